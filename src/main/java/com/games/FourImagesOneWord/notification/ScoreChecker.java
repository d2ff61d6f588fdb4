/*
 * Every 5 days, gives a low score a bonus. The first call only stores a due time 7200 minutes
 * ahead. A later call past that due time stores the next due time, and then, when StatusManager's
 * current score is below 350, adds 350 to it and posts a help notification.
 */
package com.games.FourImagesOneWord.notification;

import android.content.Context;

import com.games.FourImagesOneWord.R;
import com.games.FourImagesOneWord.bll.StatusManager;
import com.games.FourImagesOneWord.common.AppConstants;
import com.games.FourImagesOneWord.common.SharedPreferenceManager;
import com.libs.common.CommonHelper;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class ScoreChecker {
    /**
     * 120*60 = 7200 minutes, which is 5 days.
     */
    final int Checker_INTERVAL = 120*60;
    private Context _appContext;
    public ScoreChecker(Context context)
    {
        _appContext = context;
    }
    public void check() throws ParseException
    {
        String AlarmDateAsString=SharedPreferenceManager.getKey(_appContext,"ScoreCheckerDate",null);
        Date CheckerDate= null;
        if(AlarmDateAsString==null) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MINUTE, Checker_INTERVAL);
            CheckerDate = c.getTime();
            SharedPreferenceManager.setKey(_appContext, "ScoreCheckerDate", CommonHelper.getDateAsString(CheckerDate, AppConstants.DateTimeFormat));
        }
        else

            CheckerDate= CommonHelper.getDate(AlarmDateAsString,AppConstants.DateTimeFormat);
        Date CurrentDate = Calendar.getInstance().getTime();
        // The due time is moved forward whenever it has passed, whether or not a bonus is then
        // given, so a score at 350 or above waits a full 5 days before the next check.
        if(CurrentDate.getTime() -CheckerDate.getTime()>0)
        {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MINUTE, Checker_INTERVAL);
            CheckerDate = c.getTime();
            SharedPreferenceManager.setKey(_appContext,"ScoreCheckerDate", CommonHelper.getDateAsString(CheckerDate,AppConstants.DateTimeFormat));
            // Strictly below 350. Example: a score of 100 becomes 450 and a notification is
            // posted, while a score of exactly 350 gets nothing.
            if(StatusManager.getInstance(_appContext).getCurrentScore()<350)
            {

                StatusManager.getInstance(_appContext).setCurrentScore(StatusManager.getInstance(_appContext).getCurrentScore()+350);
                sendNotification();


            }

        }

    }
    private void sendNotification()
    {
        // Uses the three-argument overload, so tapping the notification opens MainActivity.
        NotificationCreator.create(_appContext,_appContext.getString(R.string.app_name), _appContext.getString(R.string.HelpAddScore));

    }
}
