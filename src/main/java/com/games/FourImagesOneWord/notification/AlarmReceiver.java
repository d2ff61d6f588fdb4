package com.games.FourImagesOneWord.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Target of AlarmScheduler's hourly alarm: runs the checkers in WakeLockIntentService.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The received intent is not passed on; the service is started with a fresh one naming
        // only its class.
        WakeLockIntentService.startService(context, new Intent(context, WakeLockIntentService.class));
    }
}
