// Part of the store billing stand-in (see IabHelper): a purchase, which this stand-in never makes.
package com.games.FourImagesOneWord.billing.util;

public class Purchase {
    /**
     * Never set, so null; real purchases read store data.
     */
    private String mSku;

    public String getSku() {
        return mSku;
    }
}
