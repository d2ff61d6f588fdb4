/*
 * Schedules a repeating hourly RTC_WAKEUP alarm that broadcasts to AlarmReceiver, with its first
 * trigger time stored under the preference key "AlarmDate".
 */
package com.games.FourImagesOneWord.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.games.FourImagesOneWord.common.AppConstants;
import com.games.FourImagesOneWord.common.SharedPreferenceManager;
import com.libs.common.CommonHelper;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class AlarmScheduler {
    public static final int ALARM_INTERVAL = 60;

    /**
     * Cancels any earlier alarm first, then works out the first trigger. When no time is stored,
     * it stores the current time. When the stored time has already passed, it stores the current
     * time plus 60 minutes. A stored time still in the future is kept. Example: stored 10:00 and
     * start runs at 10:30, so the first trigger becomes 11:30. Stored 11:30 and start runs at
     * 11:00, so 11:30 stays.
     */
    public static void start(Context context) throws ParseException {
        stop(context);
        // Throws ParseException when the stored value does not parse. Because stop has already
        // run, no alarm is left scheduled in that case.
        String AlarmDateAsString = SharedPreferenceManager.getKey(context, "AlarmDate", null);
        Date AlarmDate = null;
        if (AlarmDateAsString == null) {
            AlarmDate = Calendar.getInstance().getTime();
            SharedPreferenceManager.setKey(context, "AlarmDate", CommonHelper.getDateAsString(AlarmDate, AppConstants.DateTimeFormat));
        } else
            AlarmDate = CommonHelper.getDate(AlarmDateAsString, AppConstants.DateTimeFormat);
        Date CurrentDate = Calendar.getInstance().getTime();
        if (CurrentDate.getTime() - AlarmDate.getTime() > 0) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MINUTE, ALARM_INTERVAL);
            AlarmDate = c.getTime();
            SharedPreferenceManager.setKey(context, "AlarmDate", CommonHelper.getDateAsString(AlarmDate, AppConstants.DateTimeFormat));
        }

        Calendar AlarmCalendar = Calendar.getInstance();
        AlarmCalendar.setTime(AlarmDate);
        Intent intent = new Intent(context, AlarmReceiver.class);
        // Request code 0, flags 0 and the same target component. stop builds an identical
        // PendingIntent, which is what lets cancel match this alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // One hour, matching ALARM_INTERVAL of 60 minutes.
        long interval = AlarmManager.INTERVAL_HOUR;
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, AlarmCalendar.getTimeInMillis(), interval, pendingIntent);
    }

    /**
     * Any exception from cancel is swallowed, so stop never throws from here.
     */
    public static void stop(Context context) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        try {
            alarmManager.cancel(pendingIntent);
        } catch (Exception e) {
        }
    }

    /**
     * Delegates to start with no extra work.
     */
    public static void startService(Context context) throws ParseException {
        start(context);
    }
}
