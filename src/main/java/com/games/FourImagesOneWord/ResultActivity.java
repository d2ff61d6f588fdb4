/*
 * Shows the level-complete screen: the title counts up from the score passed in the intent extra
 * to the current score, the Next button shakes, and a medium-rectangle banner is shown unless ads
 * are removed. Exit finishes with RESULT_CANCELED and Next with RESULT_OK, which PuzzleActivity
 * reads in onActivityResult.
 */
package com.games.FourImagesOneWord;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.games.FourImagesOneWord.bll.SettingsManager;
import com.games.FourImagesOneWord.bll.SoundManager;
import com.games.FourImagesOneWord.bll.StatusManager;
import com.games.FourImagesOneWord.common.Fonts;
import com.games.FourImagesOneWord.common.ads.AdColonyAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class ResultActivity extends Activity {

    Context _Context;
    View vExit;
    View vNext;
    TextView tvTitle;
    AdView mAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        _Context = this;
        // AdColony is configured before the views and ads are set up, and is then resumed and
        // paused along with this screen.
        AdColonyAds.configure(this);
        initMembers();

        // admob
        mAdView = new AdView(this);
        mAdView.setAdUnitId(SettingsManager.getInstance(this).AdmobAdUnitId());
        mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        ViewGroup llAdView = (ViewGroup) findViewById(R.id.llAdView);
        llAdView.addView(mAdView);
        //sound
        SoundManager.playSound(_Context, SoundManager.Sounds.success);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try
        {
            mAdView.resume();
            AdColonyAds.resume(this);
            // The banner is hidden rather than removed when ads are disabled, so a later resume
            // can show it again.
            if (StatusManager.getInstance(this).isRemoveAds()) {
                mAdView.setVisibility(View.GONE);
            } else {
                mAdView.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try
        {
            mAdView.pause();
            AdColonyAds.pause();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void initMembers() {

        vExit = findViewById(R.id.vExit);
        vNext = findViewById(R.id.vNext);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setTypeface(Fonts.getLightFont(this));
        vExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.playSound(_Context, SoundManager.Sounds.button);
                ((Activity) _Context).setResult(RESULT_CANCELED);
                ((Activity) _Context).finish();
            }
        });
        vNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.playSound(_Context, SoundManager.Sounds.button);
                ((Activity) _Context).setResult(RESULT_OK);
                ((Activity) _Context).finish();
            }
        });
        shake();
        // The extra named item must be present and its text an integer, otherwise parsing throws
        // during onCreate.
        IncreaseNumber(Integer.parseInt(getIntent().getSerializableExtra("item").toString()), StatusManager.getInstance(this).getCurrentScore());
    }

    /**
     * The background thread only posts to the main-thread handler, so the animation itself starts
     * on the main thread; a repeat count of 1000 keeps the Next button shaking for a long time.
     */
    private void shake() {
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Animation shake = AnimationUtils.loadAnimation(_Context, R.anim.shake_right);
                        shake.setRepeatCount(1000);
                        vNext.startAnimation(shake);
                    }
                });
            }
        }).start();
    }

    /**
     * Updates the title once per value from fromScore to toScore inclusive, sleeping 20 ms between
     * updates on a background thread and posting each text change to the main thread. For example,
     * 40 to 50 gives 11 updates over about 220 ms; if fromScore exceeds toScore, nothing is set.
     */
    private void IncreaseNumber(final int fromScore, final int toScore) {

        Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = fromScore; i <= toScore; i++) {
                    // Each posted runnable needs its own final copy of the loop value.
                    final int finalI = i;
                    ((Activity) _Context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvTitle.setText(String.valueOf(finalI));
                        }
                    });
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }
        }).start();

    }

}
