// Part of the SponsorPay stand-in (see SponsorPayPublisher): a failed currency request.
package com.sponsorpay.publisher.currency;

public class SPCurrencyServerErrorResponse {
    private String errorType;

    public String getErrorType() {
        return errorType;
    }
}
