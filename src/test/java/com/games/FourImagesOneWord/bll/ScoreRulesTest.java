/*
 * Checks ScoreManager against the score held by StatusManager. checkPrice tests each hint at one
 * point below its price and at exactly its price, with the toast expected on a refusal. It then
 * charges the hint and expects the score to land on zero. The rewards test starts from the fresh
 * score of 300 and adds each kind of reward in turn.
 */
package com.games.FourImagesOneWord.bll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.games.FourImagesOneWord.GameTestCase;
import com.games.FourImagesOneWord.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Supplier;

public class ScoreRulesTest extends GameTestCase {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ScoreManager scores = ScoreManager.getInstance(context);

    /**
     * At price minus one, for example 149 for a 150-point hint, the check is false and shows the
     * YouDontHaveEnoughScore toast. At exactly the price the check passes without a toast, and
     * charging leaves 0. Resetting the toasts first keeps an older toast from being counted.
     */
    private void checkPrice(Supplier<Boolean> isEnough, Runnable charge, int price) {
        StatusManager.getInstance(context).setCurrentScore(price - 1);
        ShadowToast.reset();
        assertFalse(isEnough.get());
        assertEquals(context.getString(R.string.YouDontHaveEnoughScore), ShadowToast.getTextOfLatestToast());

        StatusManager.getInstance(context).setCurrentScore(price);
        ShadowToast.reset();
        assertTrue(isEnough.get());
        assertEquals(0, ShadowToast.shownToastCount());
        charge.run();
        assertEquals(0, StatusManager.getInstance(context).getCurrentScore());
    }

    @Test
    public void eachHintIsAffordableFromItsPriceAndChargesExactlyThat() {
        checkPrice(scores::isEnoughToSetCharacter, scores::discountSetCharacter, 150);
        checkPrice(scores::isEnoughToDeleteCharacter, scores::discountDeleteCharacter, 50);
        checkPrice(scores::isEnoughToSkipLevel, scores::discountSkipLevel, 500);
        checkPrice(scores::isEnoughToDisplayCount, scores::discountDisplayCount, 50);
    }

    @Test
    public void rewardsAddTheirPoints() {
        StatusManager status = StatusManager.getInstance(context);
        assertEquals(300, status.getCurrentScore());
        // Passing a level adds 200. Rating the game adds 300 and shows an English toast with the
        // amount.
        scores.setScoreNextLevel();
        assertEquals(500, status.getCurrentScore());
        scores.addScoreForGoogleRate();
        assertEquals(800, status.getCurrentScore());
        assertEquals("You got 300 points.", ShadowToast.getTextOfLatestToast());
        scores.addScoreFor1Dollar();
        // The one, two and five dollar packs add 10000, 25000 and 80000, giving 115800 in total.
        scores.addScoreFor2Dollar();
        scores.addScoreFor5Dollar();
        assertEquals(800 + 10000 + 25000 + 80000, status.getCurrentScore());
    }
}
