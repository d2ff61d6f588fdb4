/*
 * An IntentService that holds a partial wake lock while the three checkers run, so the device
 * stays awake until the work finishes. startService acquires the lock before starting the service,
 * onStartCommand acquires it again only when needed, and onHandleIntent releases it once after
 * doServiceTask. The lock is static and reference counted, so every acquire needs a matching
 * release before the device may sleep.
 */
package com.games.FourImagesOneWord.notification;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

public class WakeLockIntentService extends IntentService {
    /**
     * A single lock shared by every instance in the process. It is created on first use under the
     * class lock in getLock.
     */
    private static volatile PowerManager.WakeLock _lock = null;

    private static synchronized PowerManager.WakeLock getLock(Context context) {
        if (_lock == null) {
            PowerManager mgr = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            _lock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    "com.games.FourImagesOneWord.notification.IntentService");
            _lock.setReferenceCounted(true);
        }
        return (_lock);
    }

    public WakeLockIntentService() {
        super("FourImagesOneWordService");
        // Together with returning START_REDELIVER_INTENT, this asks the system to deliver the
        // intent again if the process is killed before the work finishes.
        setIntentRedelivery(true);
    }

    public static void startService(Context context, Intent intent) {
        // Acquired before the service starts, so the device cannot sleep between this call and
        // onStartCommand.
        getLock(context.getApplicationContext()).acquire();
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PowerManager.WakeLock lock = getLock(getApplicationContext());
        // After a redelivery the process may be new, with a fresh lock that the earlier
        // startService never acquired, so the lock is acquired here. It is also acquired when
        // startService was bypassed and nothing holds it.
        if (!lock.isHeld() || (flags & START_FLAG_REDELIVERY) != 0) {
            lock.acquire();
        }
        super.onStartCommand(intent, flags, startId);
        return (START_REDELIVER_INTENT);
    }

    @Override
    final protected void onHandleIntent(Intent intent) {
        try {
            doServiceTask();
        } finally {
            PowerManager.WakeLock lock = getLock(getApplicationContext());
            if (lock.isHeld()) {
                lock.release();
            }
        }
    }

    /**
     * Runs the score checker, then the two advertising checkers, in that order. An exception from
     * any of them skips the ones after it and is swallowed, so onHandleIntent always reaches its
     * release.
     */
    protected void doServiceTask() {
        Log.v("FourImagesOneWordService", "Service started ...");
        try {
            ScoreChecker scoreChecker = new ScoreChecker(getApplicationContext());
            scoreChecker.check();
            AdvertisingKillAntsChecker killAntsChecker = new AdvertisingKillAntsChecker(getApplicationContext());
            killAntsChecker.check();
            AdvertisingGuessThePictureChecker guessThePictureChecker = new AdvertisingGuessThePictureChecker(getApplicationContext());
            guessThePictureChecker.check();

        } catch (Exception ex) {}
    }

}
