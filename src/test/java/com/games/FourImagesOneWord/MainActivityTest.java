/*
 * Drives the main menu through Robolectric. The first test starts the menu and checks its buttons
 * and header. It then runs the splash screen that the menu starts for a result, and checks that
 * the first puzzle is loaded once the splash is done. The second test keeps two menus and two
 * puzzle screens, destroys one of each, and waits past the first ten-second tick. It then compares
 * the live screens with the closed ones.
 */
package com.games.FourImagesOneWord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.games.FourImagesOneWord.bll.Puzzle;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class MainActivityTest extends GameTestCase {

    @Test
    public void menuStartsWithItsHeaderAndTheSplashFinishesOnceThePuzzlesAreLoaded() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int id : new int[]{R.id.llPlay, R.id.llShare, R.id.llApps, R.id.llBuyScore, R.id.llRemoveAds, R.id.llFacebook}) {
            assertTrue(main.findViewById(id).hasOnClickListeners());
        }
        // A fresh game shows 300 coins and level 1, both written in Arabic-Indic digits.
        assertEquals("٣٠٠", ((TextView) main.findViewById(R.id.tvCoins)).getText().toString());
        assertEquals("١", ((TextView) main.findViewById(R.id.tvLevel)).getText().toString());

        // Setting up the menu starts the splash for a result. Robolectric does not launch started
        // activities, so the test builds the splash from that same intent. It expects the splash
        // to finish with RESULT_OK and the first puzzle's word to be loadable afterwards.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SplashActivity.class.getName(), request.intent.getComponent().getClassName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, request.intent).setup();
        later(100);
        assertTrue(splash.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(splash.get()).getResultCode());
        assertEquals("أحمر", Puzzle.getInstance(main).getPuzzle(main).getWord().getValue());
    }

    /**
     * The lamp flips and the hints shake after 10 s, then again every 10 s, but not for a closed
     * screen.
     */
    @Test
    public void theLampAndTheHintShakeRepeatOnlyWhileTheirScreensLive() throws Exception {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The closed screens are set up like the live ones and are destroyed before the wait, so
        // any tick still due for them would show on their views.
        ActivityController<MainActivity> closedMenu = Robolectric.buildActivity(MainActivity.class).setup();
        PuzzleActivity puzzle = startPuzzle().get();
        ActivityController<PuzzleActivity> closedPuzzle = startPuzzle();
        closedMenu.pause().stop().destroy();
        closedPuzzle.pause().stop().destroy();
        // The 10.5 s wait falls after the first 10 s tick and before the second, so each live
        // screen has had one tick; idle then runs the work that was posted.
        Thread.sleep(10500);
        idle();
        // Child 1 means the live menu's lamp has flipped once. The destroyed menu stays on child
        // 0, and the destroyed puzzle has no shake animation on its skip hint.
        assertEquals(1, ((ViewSwitcher) menu.findViewById(R.id.switcher)).getDisplayedChild());
        assertEquals(0, ((ViewSwitcher) closedMenu.get().findViewById(R.id.switcher)).getDisplayedChild());
        assertNotNull(puzzle.findViewById(R.id.tvHelpSkip).getAnimation());
        assertNull(closedPuzzle.get().findViewById(R.id.tvHelpSkip).getAnimation());
    }
}
