// Part of the store billing stand-in (see IabHelper): a product's store listing, which this
// stand-in never reports.
package com.games.FourImagesOneWord.billing.util;

public class SkuDetails {
    /**
     * Never set, so null; real details read store data.
     */
    private String mPrice;

    public String getPrice() {
        return mPrice;
    }
}
