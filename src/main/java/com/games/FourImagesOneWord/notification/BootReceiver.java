/*
 * Calls AlarmScheduler.startService on every broadcast it receives. A ParseException from an
 * unreadable stored alarm time is only printed, and since start has already cancelled the old
 * alarm, no alarm stays scheduled.
 */
package com.games.FourImagesOneWord.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.text.ParseException;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            AlarmScheduler.startService(context);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
