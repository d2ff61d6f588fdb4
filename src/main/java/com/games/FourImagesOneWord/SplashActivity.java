/*
 * Shows a splash screen while Puzzle.getInstance runs on a background AsyncTask, and animates five
 * dots through a Runnable on logoHandler that re-posts itself every 600 ms. When loading ends,
 * onPostExecute posts msplashTimeTask 100 ms later, which returns RESULT_OK and finishes with a
 * fade. onResume and onPause restart and stop the dot chain. The back key is ignored, so the
 * screen closes when loading completes rather than on back.
 */
package com.games.FourImagesOneWord;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.games.FourImagesOneWord.bll.Puzzle;

public class SplashActivity extends Activity {
    /**
     * The five dots that handlePoints fills in one at a time.
     */
    LinearLayout llPoint1, llPoint2, llPoint3, llPoint4, llPoint5;
    Context _Context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        _Context = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initMembers();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the dot animation that onPause stopped; the remove keeps it to one chain.
        logoHandler.removeCallbacks(mUpdateLogoTimeTask);
        logoHandler.postDelayed(mUpdateLogoTimeTask, 600);
    }

    @Override
    protected void onPause() {
        super.onPause();
        logoHandler.removeCallbacks(mUpdateLogoTimeTask);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Created on the UI thread during field initialization, so every Runnable posted here runs on
     * the main looper and may touch views.
     */
    private Handler logoHandler = new Handler();
    //Runnable of SplashTimeTask
    private Runnable msplashTimeTask = new Runnable() {
        public void run() {
            closeActivity();
        }
    };
    //Runnable of Logo Time Task
    private Runnable mUpdateLogoTimeTask = new Runnable() {
        public void run() {
            handlePoints();
            // Re-posting itself after each step turns one post into an endless 600 ms chain that
            // only removeCallbacks ends.
            logoHandler.postDelayed(mUpdateLogoTimeTask, 600);
        }
    };

    private void initMembers() {
        llPoint1 = (LinearLayout) findViewById(R.id.llPoint1);
        llPoint2 = (LinearLayout) findViewById(R.id.llPoint2);
        llPoint3 = (LinearLayout) findViewById(R.id.llPoint3);
        llPoint4 = (LinearLayout) findViewById(R.id.llPoint4);
        llPoint5 = (LinearLayout) findViewById(R.id.llPoint5);

        // doInBackground runs off the UI thread, while onPreExecute and onPostExecute run on it;
        // AsyncTask requires execute to be called from the UI thread, as it is here from onCreate.
        AsyncTask resTask = new AsyncTask() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Starts the dot chain before loading begins, so the dots move during the first
                // load.
                logoHandler.postDelayed(mUpdateLogoTimeTask, 600);
            }

            @Override
            protected Object doInBackground(Object[] objects) {
                // The result is discarded; the call is made here so its work happens on a worker
                // thread before the splash closes.
                Puzzle.getInstance(SplashActivity.this);
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                // onPause removes only the dot task, not this one, so closeActivity still runs 100
                // ms after loading even if the screen is paused by then.
                logoHandler.postDelayed(msplashTimeTask, 100);
            }
        };
        resTask.execute();
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * Shows the first invisible dot in order 1 to 5. Once all five are visible, it hides them all
     * and recurses once, which shows dot 1 again; the recursion stops because dot 1 is then
     * invisible. Starting from all hidden, successive calls show 1, 2, 3, 4 and 5 dots and then 1
     * again, so a full cycle is five 600 ms ticks, or 3 s.
     */
    private void handlePoints() {
        if (llPoint1.getVisibility() == View.INVISIBLE) {
            llPoint1.setVisibility(View.VISIBLE);
        } else if (llPoint2.getVisibility() == View.INVISIBLE) {
            llPoint2.setVisibility(View.VISIBLE);
        } else if (llPoint3.getVisibility() == View.INVISIBLE) {
            llPoint3.setVisibility(View.VISIBLE);
        } else if (llPoint4.getVisibility() == View.INVISIBLE) {
            llPoint4.setVisibility(View.VISIBLE);
        } else if (llPoint5.getVisibility() == View.INVISIBLE) {
            llPoint5.setVisibility(View.VISIBLE);
        } else {
            llPoint1.setVisibility(View.INVISIBLE);
            llPoint2.setVisibility(View.INVISIBLE);
            llPoint3.setVisibility(View.INVISIBLE);
            llPoint4.setVisibility(View.INVISIBLE);
            llPoint5.setVisibility(View.INVISIBLE);
            handlePoints();
        }
    }

    public void closeActivity() {
        Intent retIntent = new Intent();
        // Hands RESULT_OK with an empty Intent back to the starting activity; the transition
        // override right after finish swaps in a fade.
        setResult(Activity.RESULT_OK, retIntent);
        finish();
        overridePendingTransition(R.anim.in_alpha, R.anim.out_alpha);
    }
}
