package com.games.FourImagesOneWord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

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
        assertEquals("٣٠٠", ((TextView) main.findViewById(R.id.tvCoins)).getText().toString());
        assertEquals("١", ((TextView) main.findViewById(R.id.tvLevel)).getText().toString());

        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SplashActivity.class.getName(), request.intent.getComponent().getClassName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, request.intent).setup();
        later(100);
        assertTrue(splash.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(splash.get()).getResultCode());
        assertEquals("أحمر", Puzzle.getInstance(main).getPuzzle(main).getWord().getValue());
    }
}
