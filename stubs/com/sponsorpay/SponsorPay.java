// Stand-in for the SponsorPay offer-wall SDK (see SponsorPayPublisher): starting it reaches no
// server.
package com.sponsorpay;

import android.app.Activity;

public class SponsorPay {
    public static void start(String appId, String userId, String securityToken, Activity activity) {
    }
}
