package com.games.FourImagesOneWord;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.games.FourImagesOneWord.bll.Puzzle;
import com.games.FourImagesOneWord.bll.SettingsManager;
import com.games.FourImagesOneWord.bll.StatusManager;
import com.games.FourImagesOneWord.common.CharacterUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;

/**
 * A fresh game for each test: the process-wide singletons are dropped, the expansion file is in
 * place, and background tasks run as soon as the main looper is idled.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestCase {

    @Before
    public void freshGame() throws Exception {
        clear(StatusManager.class, "Instance");
        clear(SettingsManager.class, "instance");
        clear(Puzzle.class, "Instance");
        CharacterUtils.setListOfCharacters(null);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        GameStart.installExpansionFile();
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses a button (AlertDialog.BUTTON_POSITIVE or _NEGATIVE) of the dialog shown last.
     */
    protected static void press(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }
}
