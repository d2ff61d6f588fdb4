/*
 * Posts, at most once, a notification linking to the store page of another game, and only while
 * that game's package is not installed. The first call only stores a due time 24 hours ahead. A
 * later call that finds the current time past that due time stores a new due time 24 hours ahead,
 * posts the notification and sets a flag. Once that flag is set, every later call returns at once.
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

public class AdvertisingGuessThePictureChecker {
    /**
     * Minutes: 1440 is 24 hours.
     */
    final int Checker_INTERVAL = 1440;
    final String packageName="com.games.GuessThePicture";
    private Context _appContext;
    public AdvertisingGuessThePictureChecker(Context context)
    {
        _appContext = context;
    }
    public void check() throws ParseException
    {
        if(Helper.appInstalledOrNot(_appContext,packageName))
            return;
        // The flag is written only after the notification is posted, so this stops any second
        // notification.
        if(SharedPreferenceManager.getBooleanKey(_appContext,"GuessThePictureIsShow",false)==true)
            return;
        String AlarmDateAsString=SharedPreferenceManager.getKey(_appContext, "GuessThePictureDate",null);
        Date CheckerDate= null;
        // On the first call the due time is set in the future, so the test below fails and nothing
        // is shown until a later call.
        if(AlarmDateAsString==null) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MINUTE, Checker_INTERVAL);
            CheckerDate = c.getTime();
            SharedPreferenceManager.setKey(_appContext, "GuessThePictureDate", CommonHelper.getDateAsString(CheckerDate, AppConstants.DateTimeFormat));
        }
        else

            CheckerDate= CommonHelper.getDate(AlarmDateAsString,AppConstants.DateTimeFormat);
        Date CurrentDate = Calendar.getInstance().getTime();
        // Strictly after: when the current time equals the due time, nothing is posted.
        if(CurrentDate.getTime() -CheckerDate.getTime()>0)
        {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MINUTE, Checker_INTERVAL);
            // The due time moves forward before the notification is posted. If sendNotification
            // throws, the flag stays unset and the next attempt waits another 24 hours.
            CheckerDate = c.getTime();
            SharedPreferenceManager.setKey(_appContext,"GuessThePictureDate", CommonHelper.getDateAsString(CheckerDate, AppConstants.DateTimeFormat));
            sendNotification();
            SharedPreferenceManager.setBooleanKey(_appContext, "GuessThePictureIsShow", true);
        }

    }
    private void sendNotification()
    {
        // A random id from 0 to 999 that is also the PendingIntent request code. Two notifications
        // that draw the same id replace each other, and their PendingIntents are updated in place
        // through FLAG_UPDATE_CURRENT.
        int notification_id = (int)(Math.random() * 1000);
        // A market: URI for the target package, opened through ACTION_VIEW.
        Intent notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );
        NotificationCreator.create(_appContext, R.drawable.ic_guess_the_picture, notification_id,  _appContext.getString(R.string.guess_the_picture_name), _appContext.getString(R.string.guess_the_picture_desc), PendingIntent.getActivity(_appContext, notification_id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT));

    }
}
