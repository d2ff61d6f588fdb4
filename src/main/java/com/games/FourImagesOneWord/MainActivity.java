/*
 * Main menu screen, launched behind a splash screen, that routes taps to the puzzle, sharing,
 * store search, score purchase, ad removal and the Facebook page. onCreate reads the purchase
 * setting first, then wires views and billing in initMembers, then builds the extra-score dialog,
 * which needs the billing and score managers set up by initMembers. Billing and dialog callbacks
 * call headerView.update so the header reflects score changes. The destroyed flag, set in
 * onDestroy, is what ends the recurring switcher animation.
 */
package com.games.FourImagesOneWord;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.games.FourImagesOneWord.billing.util.BillingManager;
import com.games.FourImagesOneWord.bll.ScoreManager;
import com.games.FourImagesOneWord.bll.SettingsManager;
import com.games.FourImagesOneWord.bll.SoundManager;
import com.games.FourImagesOneWord.bll.StatusManager;
import com.games.FourImagesOneWord.common.ads.AdColonyAds;
import com.games.FourImagesOneWord.dialogs.BuyScoreDialog;
import com.games.FourImagesOneWord.dialogs.ExtraScoreDialog;
import com.games.FourImagesOneWord.notification.AlarmScheduler;
import com.games.FourImagesOneWord.views.HeaderView;
import com.libs.common.CommonHelper;
import com.libs.common.DialogHelper;

import java.text.ParseException;

public class MainActivity extends Activity {

    LinearLayout llPlay;
    Context _Context;
    ViewSwitcher switcher;
    LinearLayout llShare;
    LinearLayout llApps;
    LinearLayout llBuyScore;
    LinearLayout llRemoveAds;
    LinearLayout llFacebook;
    BillingManager billingManager;
    boolean inPurchasesIsEnabled;
    HeaderView headerView;
    private Intent mIntent;
    private static final String TAG = "InterstitialMainActivity";
    private static final int INTERSTITIAL_REQUEST_CODE = 2114;
    ScoreManager scoreManager;
    ExtraScoreDialog extraScoreDialog;
    /**
     * Set in onDestroy and read on the UI thread by each posted flip, so the switchLamp loop stops
     * after the activity is gone.
     */
    boolean destroyed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Read before initMembers, which uses this flag to hide the buy-score and remove-ads
        // entries.
        inPurchasesIsEnabled = SettingsManager.getInstance(this).inPurchasesIsEnabled();

        // Uses request code 1, the same code the play button passes when starting the puzzle.
        startSplashScreen();

        initMembers();

        createExtraScoreDialog();

        // A player with a score of exactly zero is offered extra score right away; any other score
        // skips the dialog.
        if (StatusManager.getInstance(this).getCurrentScore()==0){
            showExtraScoreDialog();
        }

        try {
            startAlarmScheduler();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Refreshes the header on every return to this screen, so score changes made in other
            // activities show up here.
            headerView.update();
            extraScoreDialog.onResume(this);
            AdColonyAds.resume(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            extraScoreDialog.onPause();
            AdColonyAds.pause();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing helper gets the result first; the superclass sees it only when purchases are
        // enabled and the helper does not claim the request.
        if (SettingsManager.getInstance(_Context).inPurchasesIsEnabled() &&
                !billingManager.getHelper().handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        try {
            if (billingManager != null && billingManager.getHelper() != null) {
                // Disposed only when both the manager and its helper exist, and the reference is
                // then cleared.
                billingManager.getHelper().dispose();
            }

            billingManager = null;

            extraScoreDialog.onDestroy();
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    /**
     * Must run before createExtraScoreDialog, because it assigns billingManager and scoreManager,
     * which the dialog takes in its constructor.
     */
    private void initMembers() {
        _Context = this;
        billingManager = BillingManager.getInstance(_Context);
        scoreManager = ScoreManager.getInstance(_Context);
        llPlay = (LinearLayout) findViewById(R.id.llPlay);
        switcher = (ViewSwitcher) findViewById(R.id.switcher);
        llShare = (LinearLayout) findViewById(R.id.llShare);
        llApps = (LinearLayout) findViewById(R.id.llApps);
        llBuyScore = (LinearLayout) findViewById(R.id.llBuyScore);
        llRemoveAds = (LinearLayout) findViewById(R.id.llRemoveAds);
        llFacebook = (LinearLayout) findViewById(R.id.llFacebook);
        headerView = (HeaderView) findViewById(R.id.headerView);

        if (!inPurchasesIsEnabled) {
            llBuyScore.setVisibility(View.GONE);
            llRemoveAds.setVisibility(View.GONE);
        }

        // Purchase updates from billing trigger a header refresh, so a completed score purchase
        // shows at once.
        billingManager.setBillingListener(new BillingManager.BillingListener() {
            @Override
            public void OnUpdate() {
                headerView.update();
            }
        });

        llPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SoundManager.playSound(_Context, SoundManager.Sounds.button);
                CommonHelper.startActivityForResult(_Context, PuzzleActivity.class, 1, null);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(_Context, SoundManager.Sounds.button);
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The shared text is the app URL from settings, and the subject is the app name.
                sendIntent.putExtra(Intent.EXTRA_TEXT, SettingsManager.getInstance(_Context).getApplicationURL());
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, _Context.getString(R.string.app_name));
                startActivity(Intent.createChooser(sendIntent, _Context.getString(R.string.Share)));
            }
        });

        llApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(_Context, SoundManager.Sounds.button);
                Intent marketFeedIntent = new Intent(Intent.ACTION_VIEW);
                marketFeedIntent.setData(Uri.parse("market://search?q=pub:SampleStudio"));
                startActivity(marketFeedIntent);
            }
        });

        llBuyScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BuyScoreDialog(_Context, billingManager).show();
            }
        });

        llRemoveAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(_Context, SoundManager.Sounds.button);

                // Receives the confirm dialog's answer; only Result_YES starts the remove-ads
                // purchase, and any other answer does nothing.
                Handler h = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == DialogHelper.Result_YES){
                            billingManager.Purchase("sku_remove_ads");
                        }
                    }
                };

                DialogHelper.confirm(_Context, _Context.getString(R.string.RemoveAdsTitle),
                        _Context.getString(R.string.RemoveAdsDesc), _Context.getString(R.string.Yes),
                        _Context.getString(R.string.No), h);

            }
        });

        llFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(_Context, SoundManager.Sounds.button);
                CommonHelper.startInternetActivity(_Context, SettingsManager.getInstance(_Context).getFacebookURL());
            }
        });

        // This starts an alternating switcher animation that repeats until the activity is
        // destroyed.
        switchLamp();
    }

    // Flips the switcher every 10 seconds, rescheduling itself each time
    private void switchLamp() {
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Seconds between flips, converted to milliseconds for sleep: 10 * 1000 = 10000.
                int timeToBlink = 10;
                try {
                    Thread.sleep(timeToBlink*1000);
                } catch (Exception e) {}
                // The Handler was created on the thread that called switchLamp, which is the UI
                // thread, so the view flip runs there and not on the background thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Stops the loop once the activity is destroyed; without this check the
                        // chain would keep spawning threads and touching a dead view.
                        if (destroyed) return;
                        // Alternates between the two children, for example 0 to 1 on one cycle and
                        // 1 back to 0 on the next.
                        if (switcher.getDisplayedChild()==0) switcher.showNext();
                        else switcher.showPrevious();
                        // Each cycle starts a new sleeping thread, so only one timer is pending at
                        // a time.
                        switchLamp();
                    }
                });
            }
        }).start();
    }

    private void startAlarmScheduler() throws ParseException {
        // The ParseException declared here is caught and printed in onCreate, so a failure to
        // schedule does not stop the menu from loading.
        AlarmScheduler.startService(this);
    }

    private void startSplashScreen() {
        startActivityForResult(new Intent(this, SplashActivity.class), 1);
    }

    private void showExtraScoreDialog(){
        // Creates the dialog on demand if it is missing, although onCreate already creates it
        // before this is called.
        if (extraScoreDialog == null) createExtraScoreDialog();
        extraScoreDialog.show();
    }

    private void createExtraScoreDialog(){
        extraScoreDialog = new ExtraScoreDialog(this, billingManager, scoreManager);
        // After the dialog changes the score, the header is redrawn to show the new value.
        extraScoreDialog.setExtraScoreDialogEvents(new ExtraScoreDialog.ExtraScoreDialogEvents() {
            @Override
            public void OnChangeScore() {
                headerView.update();
            }
        });
    }
}
