/*
 * Tests the hints on the first puzzle, whose answer is أحمر. Each hint is confirmed, then charged:
 * reveal costs 150, remove 50 and skip 500, while share is free. Too few points instead brings a
 * toast and the extra-score dialog. A hint that spends the last points also opens that dialog.
 */
package com.games.FourImagesOneWord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.games.FourImagesOneWord.dialogs.ExtraScoreDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

public class HintsTest extends GameTestCase {

    private static PuzzleActivity askFor(int hint, int score) {
        // The score is set before the puzzle starts, so the coin label shows it.
        status().setCurrentScore(score);
        PuzzleActivity puzzle = startPuzzle().get();
        puzzle.findViewById(hint).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        return puzzle;
    }

    private static boolean extraScoreDialogIsShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The instanceof check makes any other latest dialog count as not shown.
        return dialog instanceof ExtraScoreDialog && dialog.isShowing();
    }

    @Test
    public void revealPlacesAFixedGreenLetterInItsOwnSlot() {
        PuzzleActivity puzzle = askFor(R.id.tvHelpSetCharacter, 300);
        assertEquals(150, status().getCurrentScore());
        // The coin label shows the remaining 150 in Arabic-Indic digits.
        assertEquals("١٥٠", text(puzzle, R.id.tvCoins));
        String placed = slots(puzzle);
        // Three "_" left means exactly one of the four slots is filled.
        assertEquals(3, placed.replaceAll("[^_]", "").length());
        int slot = indexOfLetter(placed);
        // The row is read left to right but fills from its end, so slot i holds the answer
        // reversed; رمحأ is أحمر backwards.
        assertEquals("رمحأ".charAt(slot), placed.charAt(slot));
        TextView letter = (TextView) ((ViewGroup) puzzle.findViewById(R.id.vAnswerView)).getChildAt(slot);
        // The revealed letter is green, and tapping it leaves the row unchanged, so it cannot be
        // taken back.
        assertEquals(Color.GREEN, letter.getCurrentTextColor());
        letter.performClick();
        assertEquals(placed, slots(puzzle));
    }

    private static int indexOfLetter(String slots) {
        for (int i = 0; i < slots.length(); i++) {
            if (slots.charAt(i) != '_') {
                return i;
            }
        }
        // Returns -1 when every slot is empty.
        return -1;
    }

    @Test
    public void removeHidesOneFiller() {
        PuzzleActivity puzzle = askFor(R.id.tvHelpDeleteCharacter, 300);
        assertEquals(250, status().getCurrentScore());
        assertEquals(1, hiddenLetters(puzzle).size());
        // The hidden tile is never a letter of the answer.
        assertFalse("أحمر".contains(hiddenLetters(puzzle).get(0)));
        // Removing a filler leaves the answer row empty.
        assertEquals("____", slots(puzzle));
    }

    @Test
    public void skipToastsTheAnswerThenLoadsTheNextPuzzle() {
        PuzzleActivity puzzle = askFor(R.id.tvHelpSkip, 600);
        assertEquals("أحمر", ShadowToast.getTextOfLatestToast());
        // The next puzzle loads after a delay, and 3000 ms of clock covers it; the score drops
        // from 600 to 100.
        later(3000);
        assertEquals(100, status().getCurrentScore());
        // Level 2 is shown in Arabic-Indic digits.
        assertEquals("٢", text(puzzle, R.id.tvLevel));
        type(puzzle, "أزرق");
        // Typing the second answer fills the row from the right, proving the new puzzle is live.
        assertEquals("قرزأ", slots(puzzle));
    }

    @Test
    public void shareOffersAPictureOfTheScreen() {
        PuzzleActivity puzzle = askFor(R.id.tvHelpShare, 300);
        Intent chooser = shadowOf(puzzle).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        File picture = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The screenshot file written for the share is not empty.
        assertTrue(picture.length() > 0);
        assertEquals(300, status().getCurrentScore());
    }

    @Test
    public void aHintBeyondTheScoreOffersTheExtraScoreDialog() {
        // 149 is one point short of the reveal's 150.
        PuzzleActivity puzzle = askFor(R.id.tvHelpSetCharacter, 149);
        assertEquals(puzzle.getString(R.string.YouDontHaveEnoughScore), ShadowToast.getTextOfLatestToast());
        assertTrue(extraScoreDialogIsShown());
        assertEquals(149, status().getCurrentScore());
        // The refused hint changes nothing in the grid.
        assertEquals(Collections.emptyList(), hiddenLetters(puzzle));

        // 499 is one point short of skip's 500; waiting 3000 ms confirms that no delayed skip
        // charges anything.
        askFor(R.id.tvHelpSkip, 499);
        assertTrue(extraScoreDialogIsShown());
        later(3000);
        assertEquals(499, status().getCurrentScore());
    }

    @Test
    public void aHintThatSpendsTheLastPointsOpensTheExtraScoreDialog() {
        // 50 is exactly the remove cost, so the score reaches 0, and that opens the dialog.
        askFor(R.id.tvHelpDeleteCharacter, 50);
        assertEquals(0, status().getCurrentScore());
        assertTrue(extraScoreDialogIsShown());
    }
}
