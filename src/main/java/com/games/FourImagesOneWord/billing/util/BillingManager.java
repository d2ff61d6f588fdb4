/*
 * Wraps IabHelper for one remove-ads subscription and three coin packs. The constructor starts
 * billing setup. On success, it lists the four SKUs and queries the inventory, whose callback
 * caches product details, writes the remove-ads flag into StatusManager and consumes a pending
 * coin purchase. Purchase launches a purchase flow, and its callback either grants remove-ads
 * directly or consumes a coin pack. Each coin consume callback adds score, shows an alert and
 * calls BillingListener.OnUpdate. Alerts are dialogs on the given context, and Purchase casts that
 * context to Activity, so it must be an Activity.
 */
package com.games.FourImagesOneWord.billing.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.games.FourImagesOneWord.R;
import com.games.FourImagesOneWord.bll.ScoreManager;
import com.games.FourImagesOneWord.bll.SettingsManager;
import com.games.FourImagesOneWord.bll.StatusManager;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;

public class BillingManager {
    // Debug tag, for logging
    String TAG = "BillingManager";
    /**
     * These ids are also written out literally in the setup callback's SKU list, so a changed id
     * must be updated in both places.
     */
    public static final String SKU_RemoveAds = "sku_remove_ads";
    public static final String SKU_1Dollar = "sku_1_dollar";
    public static final String SKU_2Dollar = "sku_2_dollar";
    public static final String SKU_5Dollar = "sku_5_dollar";
    Context context;
    boolean mIsRemoveAds = false;
    String base64EncodedPublicKey;
    ScoreManager scoreManager;
    StatusManager statusManager;
    BillingListener billingListener;

    public BillingManager(Context context) {
        this.context = context;
        base64EncodedPublicKey = SettingsManager.getInstance(context).getBase64EncodedPublic();
        scoreManager = ScoreManager.getInstance(context);
        statusManager = StatusManager.getInstance(context);
        // Create the helper, passing it our context and the public key to verify signatures with
        mHelper = new IabHelper(context, base64EncodedPublicKey);
        // Setup completes asynchronously, so skuArray and skuDetails stay null until the callbacks
        // run. A failed setup only logs, leaving StatusManager unchanged.
        mHelper.startSetup(new
                                   IabHelper.OnIabSetupFinishedListener() {
                                       public void onIabSetupFinished(IabResult result) {
                                           if (!result.isSuccess()) {
                                               // Oh noes, there was a problem.
                                               Log.d(TAG, "In-app Billing setup failed: " +
                                                       result);
                                           } else {

                                               // Hooray, IAB is fully set up. Now, let's get an inventory of stuff we own.
                                               ArrayList<String> skuList = new ArrayList<String>();
                                               skuList.add("sku_remove_ads");
                                               skuList.add("sku_1_dollar");
                                               skuList.add("sku_2_dollar");
                                               skuList.add("sku_5_dollar");

                                               // Set before the inventory query starts, so the
                                               // inventory callback finds it non-null and reads the
                                               // SKUs back by index.
                                               skuArray = new JSONArray(skuList);

                                               mHelper.queryInventoryAsync(mGotInventoryListener);
                                           }
                                       }
                                   });
    }

    /**
     * Not a singleton: each call builds a new manager with its own IabHelper and setup, and
     * instances share no state.
     */
    public static BillingManager getInstance(Context context) {
        return new BillingManager(context);
    }

    // The helper object
    IabHelper mHelper;

    // (arbitrary) request code for the purchase flow
    static final int RC_REQUEST = 10001;

    // The inventory we are getting from the Google's Billing API
    JSONArray skuArray = null;
    /**
     * Created lazily by the first successful inventory callback; it stays null until then.
     */
    Hashtable<String, SkuDetails> skuDetails = null;

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result,
                                             Inventory inventory) {
            // Is it a failure?
            if (result.isFailure()) {
                Log.v("Menu", "RESULT FALIURE");
                return;
            } else {

                try {
                    if (skuArray != null) {
                        if (skuDetails == null) skuDetails = new Hashtable<String, SkuDetails>();

                        for (int i = 0; i < skuArray.length(); i++) {
                            String SKU = skuArray.getString(i);
                            // SKUs missing from the inventory are logged and left out, so
                            // getSKUDetailInfo returns null for them.
                            if (inventory.getSkuDetails(SKU) != null) {
                                Log.v("Menu_SKU", "SKU = " + SKU);
                                Log.v("Menu_SKU", "SKU" + SKU + "= " + inventory.getSkuDetails(SKU));
                                skuDetails.put(SKU, inventory.getSkuDetails(SKU));
                            } else {
                                Log.v("Menu_SKU", "SKU RETURNED NULL" + SKU);
                            }
                        }
                    }

                } catch (Exception ex) {
                    // A JSON error stops caching the remaining details, but the purchase checks
                    // below still run.
                    ex.printStackTrace();
                }

                // Do we have the RemoveAds?

                Purchase removeAdsPurchase = inventory.getPurchase(SKU_RemoveAds);
                // The flag is rewritten on every query, so an inventory without the purchase turns
                // remove-ads off in StatusManager, just as one with it turns it on.
                mIsRemoveAds = (removeAdsPurchase != null);

                if (mIsRemoveAds) {
                    statusManager.setIsRemoveAds(true);
                } else {
                    statusManager.setIsRemoveAds(false);
                }

                // Consume at most one pending coin purchase
                Purchase _1DollarPurchase = inventory.getPurchase(SKU_1Dollar);
                // Checks the 1-dollar, then 2-dollar, then 5-dollar pack. If two are pending, only
                // the first is consumed now, and the other waits for a later inventory query, such
                // as the one a new manager runs after setup.
                if (_1DollarPurchase != null) {
                    mHelper.consumeAsync(inventory.getPurchase(SKU_1Dollar), m1DollarConsumeFinishedListener);
                } else {
                    Purchase _2DollarPurchase = inventory.getPurchase(SKU_2Dollar);
                    if (_2DollarPurchase != null) {
                        mHelper.consumeAsync(inventory.getPurchase(SKU_2Dollar), m2DollarConsumeFinishedListener);
                    } else {
                        Purchase _5DollarPurchase = inventory.getPurchase(SKU_5Dollar);
                        if (_5DollarPurchase != null) {
                            mHelper.consumeAsync(inventory.getPurchase(SKU_5Dollar), m5DollarConsumeFinishedListener);
                        }
                    }
                }

            }
        }
    };

    // Callback for when the remove-ads purchase is finished; the subscription is not consumed
    IabHelper.OnConsumeFinishedListener mRemoveAdsConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        // Invoked directly by the purchase callback with the purchase result, not by IabHelper.
        public void onConsumeFinished(Purchase purchase, IabResult
                result) {
            if (result.isSuccess()) {
                statusManager.setIsRemoveAds(true);
                alert(R.string.SuccessOperation);
            } else {
                complain(context.getString(R.string.FailedOperation) + ":" + result);
            }
        }
    };

    // Callback for when a consumption is finished
    IabHelper.OnConsumeFinishedListener m1DollarConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult
                result) {
            if (result.isSuccess()) {
                scoreManager.addScoreFor1Dollar();
                alert(R.string.SuccessOperation);
            } else {
                complain(context.getString(R.string.FailedOperation) + ":" + result);
            }
            // Runs on success and failure alike, so setBillingListener must be called before any
            // coin consume finishes.
            billingListener.OnUpdate();
        }
    };
    // Callback for when a consumption is finished
    IabHelper.OnConsumeFinishedListener m2DollarConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult
                result) {
            if (result.isSuccess()) {
                scoreManager.addScoreFor2Dollar();
                alert(R.string.SuccessOperation);
            } else {
                complain(context.getString(R.string.FailedOperation) + ":" + result);
            }
            billingListener.OnUpdate();
        }
    };
    // Callback for when a consumption is finished
    IabHelper.OnConsumeFinishedListener m5DollarConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult
                result) {
            if (result.isSuccess()) {
                scoreManager.addScoreFor5Dollar();
                alert(R.string.SuccessOperation);
            } else {
                complain(context.getString(R.string.FailedOperation) + ":" + result);
            }
            billingListener.OnUpdate();
        }
    };


    void complain(String message) {
        // Logs at error level, then shows the same text as a dialog.
        Log.e(TAG, "**** TrivialDrive Error: " + message);
        alert(message);
    }

    /**
     * Takes a string resource id, so the log line shows the number rather than the text.
     */
    void alert(int message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(context);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }

    void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(context);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }

    public BillingListener getBillingListener() {
        return billingListener;
    }

    public void setBillingListener(BillingListener billingListener) {
        this.billingListener = billingListener;
    }

    // Listener that's called when we finish a purchase flow
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase
                purchase) {
            // Every failure, not only a user cancel, shows the cancel message and grants nothing.
            if (result.isFailure()) {
                alert(context.getString(R.string.CancelOperation));
                return;
            } else {
                // Coin packs are consumed, and their reward is granted only in the consume
                // callback; the remove-ads subscription can't be consumed, so it is granted at once.
                if (purchase.getSku().equals(SKU_RemoveAds)) {
                    mRemoveAdsConsumeFinishedListener.onConsumeFinished(purchase, result);
                }
                // The SKUs are distinct, so at most one of these branches matches, and an unknown
                // SKU is ignored.
                if (purchase.getSku().equals(SKU_1Dollar)) {
                    mHelper.consumeAsync(purchase, m1DollarConsumeFinishedListener);
                }
                if (purchase.getSku().equals(SKU_2Dollar)) {
                    mHelper.consumeAsync(purchase, m2DollarConsumeFinishedListener);
                }
                if (purchase.getSku().equals(SKU_5Dollar)) {
                    mHelper.consumeAsync(purchase, m5DollarConsumeFinishedListener);
                }
            }
        }
    };

    public void Purchase(String SKU) {
        // An owned remove-ads skips the flow; the status is read from StatusManager, which each
        // inventory query rewrites.
        if (SKU.equals(SKU_RemoveAds) && statusManager.isRemoveAds()) {
            alert(R.string.alreadyRemoveAds);
        } else {
            String payload = "";
            if (SKU.equals(SKU_RemoveAds)) {
                // Remove-ads is bought as a subscription through the item-type argument; coin
                // packs use the overload without it.
                mHelper.launchPurchaseFlow((Activity) context, SKU, "subs",
                        RC_REQUEST, mPurchaseFinishedListener, payload);
            } else {
                mHelper.launchPurchaseFlow((Activity) context, SKU,
                        RC_REQUEST, mPurchaseFinishedListener, payload);
            }
        }
    }


    public SkuDetails getSKUDetailInfo(String sku_id) {
        // Returns null until an inventory query has cached details, and for any SKU that was not
        // cached.
        if (skuDetails != null && skuDetails.size() != 0) {
            return skuDetails.get(sku_id);
        }
        return null;
    }

    public IabHelper getHelper() {
        return mHelper;
    }

    public interface BillingListener {
        public void OnUpdate();
    }
}
