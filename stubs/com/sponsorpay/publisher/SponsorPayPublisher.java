// Stand-in for the SponsorPay offer wall: its intent names an offer wall that nothing here serves,
// and the currency server always answers that no coins were earned.
package com.sponsorpay.publisher;

import android.content.Context;
import android.content.Intent;

import com.sponsorpay.publisher.currency.SPCurrencyServerListener;
import com.sponsorpay.publisher.currency.SPCurrencyServerSuccesfulResponse;

public class SponsorPayPublisher {
    public static final String OFFER_WALL_ACTION = "com.sponsorpay.publisher.OFFER_WALL";

    public static Intent getIntentForOfferWallActivity(Context context, Boolean shouldStayOpen) {
        return new Intent(OFFER_WALL_ACTION).putExtra("EXTRA_SHOULD_STAY_OPEN", shouldStayOpen);
    }

    public static void requestNewCoins(Context context, SPCurrencyServerListener listener) {
        // Zero coins at once; the real SDK asks its server.
        listener.onSPCurrencyDeltaReceived(new SPCurrencyServerSuccesfulResponse(0, ""));
    }
}
