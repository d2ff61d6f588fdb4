// Part of the store billing stand-in (see IabHelper): what the store reports as owned and offered,
// which here is always nothing.
package com.games.FourImagesOneWord.billing.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    /**
     * Never filled here, unlike the real store inventory.
     */
    private final Map<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();
    private final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

    public SkuDetails getSkuDetails(String sku) {
        return mSkuMap.get(sku);
    }

    public Purchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }
}
