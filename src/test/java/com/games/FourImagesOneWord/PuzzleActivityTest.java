/*
 * Plays the puzzle screen end to end under Robolectric: placing and removing letters, wrong and
 * right answers, the result screen and moving to the next puzzle or level. It also covers resuming
 * a saved half-typed answer, rejecting saved state that no longer fits, the enlarged picture, the
 * back confirmation, the mute setting and the ad banner. A result screen is reached by fetching
 * the activity the puzzle started for a result and building it from that intent. The outcome goes
 * back to the puzzle by calling receiveResult by hand.
 */
package com.games.FourImagesOneWord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.games.FourImagesOneWord.bll.StatusManager;
import com.games.FourImagesOneWord.model.AnswerViewStateInfo;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PuzzleActivityTest extends GameTestCase {

    @Test
    public void playSpellsTheAnswerRightToLeftAndMovesToTheNextPuzzle() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Setting up the menu has already started the splash; taking that intent off the queue
        // lets the next started activity be the puzzle launched by Play.
        shadowOf(main).getNextStartedActivity();
        main.findViewById(R.id.llPlay).performClick();
        ActivityController<PuzzleActivity> controller = Robolectric.buildActivity(PuzzleActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        idle();
        PuzzleActivity puzzle = controller.get();
        for (int id : new int[]{R.id.img1, R.id.img2, R.id.img3, R.id.img4}) {
            assertNotNull(((ImageView) puzzle.findViewById(id)).getDrawable());
        }
        // The first word has four letters, so the answer row has four empty slots, and the letter
        // grid offers 12 letters.
        assertEquals("____", slots(puzzle));
        assertEquals(12, grid(puzzle).getCount());

        // Letters fill the row from the right end of the slot string: the first tap lands in the
        // last slot and the second tap lands just before it.
        tapLetter(puzzle, "أ");
        assertEquals("___أ", slots(puzzle));
        tapLetter(puzzle, "ح");
        assertEquals("__حأ", slots(puzzle));
        // Tapping slot 2, which holds the second letter, sends that letter back and leaves only
        // the first.
        tapSlot(puzzle, 2);
        assertEquals("___أ", slots(puzzle));
        // Typing these three after the first letter fills the row with its middle letters in the
        // wrong order, so the full row fails with the WordIsWrong toast.
        type(puzzle, "حرم");
        assertEquals(puzzle.getString(R.string.WordIsWrong), ShadowToast.getTextOfLatestToast());

        // Clearing slots 0 to 2 removes the three wrong letters and keeps the first letter in slot
        // 3.
        for (int i = 0; i < 3; i++) {
            tapSlot(puzzle, i);
        }
        // With the letters in this order, the row read right to left spells the answer, so the
        // puzzle counts as solved.
        type(puzzle, "حمر");
        assertEquals("رمحأ", slots(puzzle));
        later(50);
        ShadowActivity.IntentForResult result = shadowOf(puzzle).getNextStartedActivityForResult();
        assertEquals(ResultActivity.class.getName(), result.intent.getComponent().getClassName());
        // The result screen gets the score before the reward as its "item" extra. Solving adds
        // 200, so the stored score goes from 300 to 500.
        assertEquals("300", result.intent.getSerializableExtra("item"));
        assertEquals(500, StatusManager.getInstance(puzzle).getCurrentScore());

        ResultActivity next = Robolectric.buildActivity(ResultActivity.class, result.intent).setup().get();
        // The result screen counts its title up to the new score. The loop polls up to 200 times
        // at 50 ms, which is about 10 s, before the assertion below.
        for (int i = 0; i < 200 && !text(next, R.id.tvTitle).equals("500"); i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals("500", text(next, R.id.tvTitle));
        next.findViewById(R.id.vNext).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(next).getResultCode());
        // Next sets RESULT_OK on the result screen, and handing that result to the puzzle moves it
        // to the second puzzle with an empty row.
        shadowOf(puzzle).receiveResult(result.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals("٢", text(puzzle, R.id.tvLevel));
        assertEquals("____", slots(puzzle));
        type(puzzle, "أزرق");
        assertEquals("قرزأ", slots(puzzle));

        // A second result screen built from the same intent checks the other button: Exit answers
        // RESULT_CANCELED, and the puzzle screen finishes on that result.
        ResultActivity exit = Robolectric.buildActivity(ResultActivity.class, result.intent).setup().get();
        exit.findViewById(R.id.vExit).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(exit).getResultCode());
        shadowOf(puzzle).receiveResult(result.intent, Activity.RESULT_CANCELED, null);
        assertTrue(puzzle.isFinishing());
    }

    /**
     * Types the answer, lets the delayed success run, and then answers the result screen with
     * RESULT_OK as if Next were pressed, so the puzzle loads what comes after.
     */
    private static PuzzleActivity solve(PuzzleActivity puzzle, String answer) {
        type(puzzle, answer);
        later(50);
        ShadowActivity.IntentForResult result = shadowOf(puzzle).getNextStartedActivityForResult();
        shadowOf(puzzle).receiveResult(result.intent, Activity.RESULT_OK, null);
        idle();
        return puzzle;
    }

    @Test
    public void afterALevelsLastPuzzleTheNextLevelLoads() {
        // Puzzle 3 of level 1 is the last of that level. Solving it moves to level 2, and the
        // header shows the fourth puzzle overall.
        status().setCurrentPuzzleNumber(3);
        PuzzleActivity puzzle = solve(startPuzzle().get(), "أخضر");
        assertEquals(2, status().getCurrentLevel());
        assertEquals("٤", text(puzzle, R.id.tvLevel));
        type(puzzle, "أصفر");
        assertEquals("رفصأ", slots(puzzle));
    }

    @Test
    public void afterTheLastPuzzleTheFinishedAlertClosesThePuzzleScreen() {
        // Level 2, puzzle 3 is the last puzzle of the game, so solving it shows the
        // AllLevelsAreFinished alert instead of another puzzle.
        status().setCurrentLevel(2);
        status().setCurrentPuzzleNumber(3);
        PuzzleActivity puzzle = solve(startPuzzle().get(), "أسود");
        assertEquals(puzzle.getString(R.string.AllLevelsAreFinished),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(puzzle.isFinishing());
    }

    @Test
    public void anUnfinishedPuzzleResumesWithItsLettersInPlace() {
        ActivityController<PuzzleActivity> first = startPuzzle();
        tapLetter(first.get(), "أ");
        // A correct first letter and a letter from filler are placed. The row and the letters
        // taken out of the grid are recorded so they can be compared after the screen is
        // recreated.
        tapLetter(first.get(), filler(first.get()));
        String placed = slots(first.get());
        List<String> hidden = hiddenLetters(first.get());
        first.get().onBackPressed();
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(first.get().isFinishing());
        first.pause().stop().destroy();

        PuzzleActivity second = startPuzzle().get();
        assertEquals(placed, slots(second));
        assertEquals(hidden, hiddenLetters(second));
        // Slot 2 holds the filler letter. Removing it and typing the remaining three letters must
        // still solve the restored puzzle.
        tapSlot(second, 2);
        type(second, "حمر");
        later(50);
        assertEquals(ResultActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSavedStateThatDoesNotFitThePuzzleIsNotRestored() {
        ActivityController<PuzzleActivity> first = startPuzzle();
        tapLetter(first.get(), "أ");
        // Pausing saves the answer state. Each block below spoils one part of what is saved and
        // expects the next puzzle screen to start with an empty row.
        first.pause();
        // Saved state from puzzle 1 is not restored when the current puzzle number is 2.
        status().setCurrentPuzzleNumber(2);
        assertEquals("____", slots(startPuzzle().get()));

        status().setCurrentPuzzleNumber(1);
        // Resuming and pausing the first screen again saves its state anew before the next part is
        // spoiled.
        first.resume().pause();
        status().saveImageGalleryViewState(null);
        assertEquals("____", slots(startPuzzle().get()));

        first.resume().pause();
        AnswerViewStateInfo answer = status().restoreAnswerViewState();
        // An answer whose saved letters are all null is not restored either. The grid also hides
        // no letters, so the letter state is dropped as well.
        Collections.fill(answer.getChars(), null);
        status().saveAnswerViewState(answer);
        PuzzleActivity fresh = startPuzzle().get();
        assertEquals("____", slots(fresh));
        assertEquals(Collections.emptyList(), hiddenLetters(fresh));
    }

    @Test
    public void tappingAPictureShowsItLargeUntilTheLargeOneIsTapped() {
        PuzzleActivity puzzle = startPuzzle().get();
        // Tapping the third picture opens the large view with the very same bitmap, and tapping
        // the large image hides it again.
        puzzle.findViewById(R.id.img3).performClick();
        assertEquals(View.VISIBLE, puzzle.findViewById(R.id.llImage).getVisibility());
        assertSame(((BitmapDrawable) ((ImageView) puzzle.findViewById(R.id.img3)).getDrawable()).getBitmap(),
                ((BitmapDrawable) ((ImageView) puzzle.findViewById(R.id.img)).getDrawable()).getBitmap());
        puzzle.findViewById(R.id.img).performClick();
        assertEquals(View.GONE, puzzle.findViewById(R.id.llImage).getVisibility());
    }

    @Test
    public void backAsksFirstAndOnlyYesClosesThePuzzle() {
        PuzzleActivity puzzle = startPuzzle().get();
        puzzle.onBackPressed();
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(puzzle.isFinishing());
        puzzle.onBackPressed();
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(puzzle.isFinishing());
    }

    @Test
    public void theSpeakerMutesAndKeepsTheChoice() {
        List<MediaPlayer> players = new ArrayList<>();
        // The create listener records every MediaPlayer made from here on, so an empty list after
        // a tap means no sound was played.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        PuzzleActivity puzzle = startPuzzle().get();
        View speaker = puzzle.findViewById(R.id.llSpeaker);
        speaker.performClick();
        assertTrue(status().isMute());
        assertEquals(R.drawable.header_speaker_mute, shadowOf(speaker.getBackground()).getCreatedFromResId());
        players.clear();
        tapLetter(puzzle, "أ");
        assertTrue(players.isEmpty());

        // A new puzzle screen reads the stored mute choice and shows the muted speaker. Tapping
        // the speaker unmutes it, and the next letter tap creates a player.
        PuzzleActivity again = startPuzzle().get();
        assertEquals(R.drawable.header_speaker_mute,
                shadowOf(again.findViewById(R.id.llSpeaker).getBackground()).getCreatedFromResId());
        again.findViewById(R.id.llSpeaker).performClick();
        tapLetter(again, "أ");
        assertFalse(players.isEmpty());
    }

    @Test
    public void theBannerShowsOnThePuzzleAndResultScreensUntilAdsAreRemoved() {
        ActivityController<PuzzleActivity> puzzle = startPuzzle();
        ViewGroup puzzleAds = (ViewGroup) puzzle.get().findViewById(R.id.llAdView);
        assertTrue(puzzleAds.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, puzzleAds.getChildAt(0).getVisibility());
        // The result screen needs its "item" extra; "300" is what the puzzle itself passes.
        ActivityController<ResultActivity> result = Robolectric.buildActivity(ResultActivity.class,
                new Intent().putExtra("item", "300")).setup();
        ViewGroup resultAds = (ViewGroup) result.get().findViewById(R.id.llAdView);
        assertEquals(View.VISIBLE, resultAds.getChildAt(0).getVisibility());

        // Both screens check the remove-ads flag on resume, so pausing and resuming after setting
        // it hides the banner on each.
        status().setIsRemoveAds(true);
        puzzle.pause().resume();
        result.pause().resume();
        assertEquals(View.GONE, puzzleAds.getChildAt(0).getVisibility());
        assertEquals(View.GONE, resultAds.getChildAt(0).getVisibility());
    }
}
