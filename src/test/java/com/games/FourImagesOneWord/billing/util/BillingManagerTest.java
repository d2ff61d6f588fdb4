/*
 * Checks how BillingManager settles the remove-ads flag. On creation it takes the flag from the
 * store's inventory rather than from what was saved. A paid remove-ads purchase sets the flag and
 * confirms with an alert. The second test swaps the manager's IabHelper for one whose purchase
 * flow answers at once, so the whole purchase path runs inside a single call.
 */
package com.games.FourImagesOneWord.billing.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.games.FourImagesOneWord.GameTestCase;
import com.games.FourImagesOneWord.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BillingManagerTest extends GameTestCase {

    @Test
    public void theStoresInventoryDecidesWhetherAdsAreRemoved() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The saved flag is true before the manager exists. The inventory seen here has no
        // remove-ads purchase, so getInstance clears the flag, and no SKU details are known for
        // the one-dollar item.
        status().setIsRemoveAds(true);
        BillingManager billing = BillingManager.getInstance(activity);
        assertFalse(status().isRemoveAds());
        assertNull(billing.getSKUDetailInfo(BillingManager.SKU_1Dollar));
    }

    /**
     * Remove-ads is a subscription, which the store does not consume (the stand-in's consume
     * fails), so a paid one removes the ads as it is.
     */
    @Test
    public void aPaidRemoveAdsSubscriptionRemovesTheAds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingManager billing = BillingManager.getInstance(activity);
        // The replacement helper ends every purchase flow at once with a successful result and a
        // Purchase whose getSku returns the requested SKU.
        billing.mHelper = new IabHelper(activity, "") {
            @Override
            public void launchPurchaseFlow(Activity activity, final String sku, String itemType, int requestCode,
                                           OnIabPurchaseFinishedListener listener, String payload) {
                listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Paid."), new Purchase() {
                    @Override
                    public String getSku() {
                        return sku;
                    }
                });
            }
        };
        // Buying remove-ads sets the flag and shows the SuccessOperation alert, because the
        // purchase is never consumed.
        billing.Purchase(BillingManager.SKU_RemoveAds);
        assertTrue(status().isRemoveAds());
        assertEquals(activity.getString(R.string.SuccessOperation), alertMessage());
    }
}
