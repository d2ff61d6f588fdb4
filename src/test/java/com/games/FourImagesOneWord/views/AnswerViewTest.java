/*
 * Exercises AnswerView on its own with a four-letter word, recording each OnRemoveChar and
 * OnComplete callback in events. The tests cover when a full row succeeds or fails. They also
 * check that a fixed letter goes to its own slot and pushes out the letter that was there, and
 * that undo never removes a fixed letter. saveState exposes the row's letters by slot, so the
 * tests can check which letter sits where.
 */
package com.games.FourImagesOneWord.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.games.FourImagesOneWord.GameTestCase;
import com.games.FourImagesOneWord.model.CharacterInfo;
import com.games.FourImagesOneWord.model.WordInfo;
import com.games.FourImagesOneWord.views.interfaces.AnswerViewEvents;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class AnswerViewTest extends GameTestCase {
    private final List<Object> events = new ArrayList<>();
    private AnswerView view;
    private WordInfo word;

    @Before
    public void emptyRow() {
        // Rebuilt before each test; the failure test also calls it by hand to get a fresh row,
        // clearing events itself.
        view = new AnswerView(Robolectric.buildActivity(Activity.class).setup().get(), null);
        view.setAnswerViewEvents(new AnswerViewEvents() {
            @Override
            public void OnRemoveChar(CharacterInfo info) {
                events.add(info);
            }

            @Override
            public void OnComplete(CompleteResults result) {
                events.add(result);
            }
        });
        word = new WordInfo("أحمر");
        view.setWord(word);
    }

    /**
     * Adds the word's letters in the order given, as ids into getChars (last letter first).
     */
    private void add(int... ids) {
        for (int id : ids) {
            view.addChar(word.getChars().get(id));
        }
    }

    @Test
    public void theRightLettersInReadingOrderSucceedOnceTheRowIsFull() {
        // Three correct letters produce no event. Even the fourth reports nothing at once: Success
        // arrives only after the delay, and the saved row then holds the word's own letters.
        add(3, 2, 1);
        later(50);
        assertEquals(0, events.size());
        add(0);
        assertEquals(0, events.size());
        later(50);
        assertEquals(List.of(AnswerViewEvents.CompleteResults.Success), events);
        assertEquals(word.getChars(), view.saveState().getChars());
    }

    @Test
    public void aFullRowFailsWithALetterOutOfPlaceOrNotFromTheWord() {
        // Swapping the first two letters fails as soon as the row is full, without waiting.
        add(2, 3, 1, 0);
        assertEquals(List.of(AnswerViewEvents.CompleteResults.Failed), events);

        emptyRow();
        events.clear();
        add(3, 2, 1);
        // A separately built letter with the same text as the word's last letter still makes the
        // row fail.
        view.addChar(new CharacterInfo(0, "ر", false, false));
        assertEquals(List.of(AnswerViewEvents.CompleteResults.Failed), events);
    }

    @Test
    public void aFixedLetterTakesItsOwnSlotAndUndoLeavesIt() {
        // Letter 2 first lands in slot 3, where the first letter belongs. Adding that first letter
        // as fixed puts it in slot 3 and reports letter 2 as removed.
        add(2);
        CharacterInfo fixed = word.getChars().get(3);
        fixed.setIsFixed(true);
        view.addChar(fixed);
        assertEquals(List.of(word.getChars().get(2)), events);
        assertSame(fixed, view.saveState().getChars().get(3));

        add(1);
        events.clear();
        // The first undo takes back the last free letter and reports it. The second returns false
        // because only the fixed letter remains, and that letter stays in slot 3.
        assertTrue(view.undoCharacter());
        assertEquals(List.of(word.getChars().get(1)), events);
        assertFalse(view.undoCharacter());
        assertSame(fixed, view.saveState().getChars().get(3));
    }
}
