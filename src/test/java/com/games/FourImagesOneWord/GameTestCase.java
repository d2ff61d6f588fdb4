/*
 * Base for the game's Robolectric tests. @Before drops the static singleton fields by reflection
 * and resets the shuffled letter list. It makes background tasks run inline and installs the
 * expansion file. The helpers drive the UI through grid taps, answer slots and dialog buttons, and
 * read back state; each helper that acts idles the main looper, so posted work finishes before a
 * test asserts.
 */
package com.games.FourImagesOneWord;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.games.FourImagesOneWord.adapters.RandomCharacterAdapter;
import com.games.FourImagesOneWord.bll.Puzzle;
import com.games.FourImagesOneWord.bll.SettingsManager;
import com.games.FourImagesOneWord.bll.StatusManager;
import com.games.FourImagesOneWord.common.CharacterUtils;
import com.games.FourImagesOneWord.model.CharacterInfo;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A fresh game for each test: the process-wide singletons are dropped, the expansion file is in
 * place, and background tasks run as soon as the main looper is idled.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestCase {

    @Before
    public void freshGame() throws Exception {
        // The names must match the declared static fields exactly, including the lowercase
        // instance in SettingsManager; a rename makes getDeclaredField throw and every test fail
        // in setup.
        clear(StatusManager.class, "Instance");
        clear(SettingsManager.class, "instance");
        clear(Puzzle.class, "Instance");
        // Null makes getListOfCharacters build and shuffle a fresh list on its next call.
        CharacterUtils.setListOfCharacters(null);
        // Runnable::run executes each queued task on the calling thread at once, so no test waits
        // on another thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The expansion file is copied again for every test.
        GameStart.installExpansionFile();
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // The receiver is null because the fields are static.
        field.set(null, null);
    }

    protected static void idle() {
        // This runs only tasks that are due now; delayed posts need later.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void later(long millis) {
        // Advances the clock so delayed posts run, such as the 3000 ms wait after a skip in
        // HintsTest.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static ActivityController<PuzzleActivity> startPuzzle() {
        ActivityController<PuzzleActivity> puzzle = Robolectric.buildActivity(PuzzleActivity.class).setup();
        // Lets the work posted during setup finish before a test reads the grid.
        idle();
        return puzzle;
    }

    protected static GridView grid(Activity activity) {
        return (GridView) activity.findViewById(R.id.gvItems);
    }

    /**
     * The grid's tiles, in grid order.
     */
    private static List<CharacterInfo> tiles(Activity activity) {
        // The grid's adapter must be a RandomCharacterAdapter.
        return ((RandomCharacterAdapter) grid(activity).getAdapter()).getItems();
    }

    /**
     * Taps the first shown grid tile that holds the letter.
     */
    protected static void tapLetter(Activity activity, String letter) {
        List<CharacterInfo> tiles = tiles(activity);
        for (int i = 0; i < tiles.size(); i++) {
            // Hidden tiles are skipped, and with duplicate letters the first shown tile is used.
            if (tiles.get(i).getCharacter().equals(letter) && !tiles.get(i).isHidden()) {
                // The position i is the tile's index in the adapter's list.
                grid(activity).performItemClick(null, i, 0);
                idle();
                return;
            }
        }
        throw new AssertionError("no shown tile holds " + letter);
    }

    /**
     * Taps the answer's letters in reading order, as a player spells it.
     */
    protected static void type(Activity activity, String answer) {
        // Spaces are dropped, as WordInfo drops them. Letters go in reading order while the row
        // fills from its end, so typing أزرق shows قرزأ.
        for (char letter : answer.replace(" ", "").toCharArray()) {
            tapLetter(activity, String.valueOf(letter));
        }
    }

    /**
     * index counts the answer row's children from left to right.
     */
    protected static void tapSlot(Activity activity, int index) {
        ((ViewGroup) activity.findViewById(R.id.vAnswerView)).getChildAt(index).performClick();
        idle();
    }

    /**
     * The letters of the hidden grid tiles, sorted.
     */
    protected static List<String> hiddenLetters(Activity activity) {
        List<String> letters = new ArrayList<>();
        for (CharacterInfo tile : tiles(activity)) {
            if (tile.isHidden()) {
                letters.add(tile.getCharacter());
            }
        }
        // Sorting makes comparisons independent of the grid's shuffled order.
        Collections.sort(letters);
        return letters;
    }

    /**
     * A shown grid letter that is not in the answer.
     */
    protected static String filler(Activity activity) {
        for (CharacterInfo tile : tiles(activity)) {
            // A tile that is not correct is not a letter of the answer.
            if (!tile.isCorrect() && !tile.isHidden()) {
                return tile.getCharacter();
            }
        }
        throw new AssertionError("no filler is shown");
    }

    protected static StatusManager status() {
        // This is the same singleton the activities use, since they share the test application.
        return StatusManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * The answer row from left to right, "_" for an empty slot.
     */
    protected static String slots(Activity activity) {
        ViewGroup row = (ViewGroup) activity.findViewById(R.id.vAnswerView);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            // Each slot view holds its letter in a TextView with the id tv.
            CharSequence letter = ((TextView) row.getChildAt(i).findViewById(R.id.tv)).getText();
            // An empty text becomes "_", so an unfilled four-letter row reads "____".
            text.append(letter.length() == 0 ? "_" : letter);
        }
        return text.toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The message of the alert shown last.
     */
    protected static String alertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Presses a button (AlertDialog.BUTTON_POSITIVE or _NEGATIVE) of the dialog shown last.
     */
    protected static void press(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        // Idling lets the button's consequences run before the test checks them.
        idle();
    }
}
