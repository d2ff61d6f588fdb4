/*
 * Walks the puzzle sequence kept by Puzzle together with the level and puzzle counters in
 * StatusManager. Level 1 holds three puzzles and level 2 holds three. Passing the last puzzle of a
 * level moves the level on and resets the puzzle number. Past the end, and also when the expansion
 * file is missing, no puzzle is returned.
 */
package com.games.FourImagesOneWord.bll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.games.FourImagesOneWord.GameTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

public class PuzzleRulesTest extends GameTestCase {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void puzzlesRunThroughEachLevelAndThenEnd() throws Exception {
        Puzzle puzzles = Puzzle.getInstance(context);
        StatusManager status = StatusManager.getInstance(context);
        // Before any puzzle has been loaded, getNextPuzzle returns null and leaves the puzzle
        // number at 1.
        assertNull(puzzles.getNextPuzzle(context));
        assertEquals(1, status.getCurrentPuzzleNumber());

        assertEquals("أحمر", puzzles.getPuzzle(context).getWord().getValue());
        assertEquals("أزرق", puzzles.getNextPuzzle(context).getWord().getValue());
        assertEquals("أخضر", puzzles.getNextPuzzle(context).getWord().getValue());
        assertEquals("أصفر", puzzles.getNextPuzzle(context).getWord().getValue());
        // The puzzle after level 1's third one opens level 2, and the puzzle number starts over at
        // 1.
        assertEquals(2, status.getCurrentLevel());
        assertEquals(1, status.getCurrentPuzzleNumber());
        assertEquals("أزرق فاتح", puzzles.getNextPuzzle(context).getWord().getValue());
        // The second puzzle of level 2 has a two-word answer and still has four images.
        assertEquals(4, puzzles.getPuzzle(context).getImages().size());
        assertEquals("أسود", puzzles.getNextPuzzle(context).getWord().getValue());

        // Moving past the last puzzle returns null and pushes the level to 3, which has no
        // puzzles, so getPuzzle is null too.
        assertNull(puzzles.getNextPuzzle(context));
        assertEquals(3, status.getCurrentLevel());
        assertNull(puzzles.getPuzzle(context));
    }

    @Test
    public void withoutTheExpansionFileThereIsNoPuzzle() throws Exception {
        // The expansion file must exist for the game under test. The test deletes it, and the
        // assertion confirms it was there, so Puzzle has nothing to load.
        File obb = new File(Environment.getExternalStorageDirectory(),
                "Android/obb/com.games.FourImagesOneWord/main.1.com.games.FourImagesOneWord.obb");
        assertTrue(obb.delete());
        assertNull(Puzzle.getInstance(context).getPuzzle(context));
    }
}
