package com.games.FourImagesOneWord.billing.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.games.FourImagesOneWord.GameTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BillingManagerTest extends GameTestCase {

    @Test
    public void theStoresInventoryDecidesWhetherAdsAreRemoved() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        status().setIsRemoveAds(true);
        BillingManager billing = BillingManager.getInstance(activity);
        assertFalse(status().isRemoveAds());
        assertNull(billing.getSKUDetailInfo(BillingManager.SKU_1Dollar));
    }
}
