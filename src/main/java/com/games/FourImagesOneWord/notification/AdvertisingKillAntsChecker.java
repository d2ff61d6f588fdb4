/*
 * Works the same way as the guess-the-picture checker, but for the ants game and on a 12-hour
 * interval. It uses its own preference keys, so the two schedules and their shown-once flags never
 * affect each other. The first call stores a due time 12 hours ahead. Once the current time passes
 * it, the next call stores a new due time, posts one store-page notification and sets the flag
 * that makes every later call return early.
 */
package com.games.FourImagesOneWord.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.games.FourImagesOneWord.R;
import com.games.FourImagesOneWord.common.AppConstants;
import com.games.FourImagesOneWord.common.Helper;
import com.games.FourImagesOneWord.common.SharedPreferenceManager;
import com.libs.common.CommonHelper;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class AdvertisingKillAntsChecker {
    /**
     * Minutes: 720 is 12 hours.
     */
    final int Checker_INTERVAL = 720;
    final String packageName="com.games.ants";
    private Context _appContext;
    public AdvertisingKillAntsChecker(Context context)
    {
        _appContext = context;
    }
    public void check() throws ParseException
    {
        if(Helper.appInstalledOrNot(_appContext,packageName))
            return;
        // Skipped for good once the notification has been posted, because the flag is set only
        // after sendNotification runs.
        if(SharedPreferenceManager.getBooleanKey(_appContext,"AdvertisingAntsIsShow",false)==true)
            return;
        String AlarmDateAsString=SharedPreferenceManager.getKey(_appContext,"AdvertisingCheckerDate",null);
        Date CheckerDate= null;
        // No stored time means this is the first run: the due time is set in the future, so no
        // notification this time.
        if(AlarmDateAsString==null) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MINUTE, Checker_INTERVAL);
            CheckerDate = c.getTime();
            SharedPreferenceManager.setKey(_appContext, "AdvertisingCheckerDate", CommonHelper.getDateAsString(CheckerDate, AppConstants.DateTimeFormat));
        }
        else

            CheckerDate= CommonHelper.getDate(AlarmDateAsString,AppConstants.DateTimeFormat);
        Date CurrentDate = Calendar.getInstance().getTime();
        // Example: a due time of 08:00 checked at 08:05 passes, so the due time becomes 20:05 and
        // the notification is posted.
        if(CurrentDate.getTime() -CheckerDate.getTime()>0)
        {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MINUTE, Checker_INTERVAL);
            CheckerDate = c.getTime();
            SharedPreferenceManager.setKey(_appContext,"AdvertisingCheckerDate", CommonHelper.getDateAsString(CheckerDate,AppConstants.DateTimeFormat));
            sendNotification();
            SharedPreferenceManager.setBooleanKey(_appContext, "AdvertisingAntsIsShow", true);
        }

    }
    private void sendNotification()
    {
        // The random id from 0 to 999 also serves as the request code, so the store intent gets a
        // PendingIntent of its own unless two ids collide.
        int notification_id = (int)(Math.random() * 1000);
        Intent notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );
        NotificationCreator.create(_appContext, R.drawable.ic_kill_ants, notification_id,  _appContext.getString(R.string.kill_ants_name), _appContext.getString(R.string.kill_ants_desc), PendingIntent.getActivity(_appContext, notification_id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT));

    }
}
