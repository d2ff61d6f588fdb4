/*
 * Checks the hourly alarm and the notices it leads to. The menu and a boot both leave one
 * repeating alarm aimed at AlarmReceiver. The receiver starts WakeLockIntentService while holding
 * a wake lock, and the service releases it when done. The service runs three date-driven checkers:
 * a score top-up, an ad for another game and a GuessThePicture promo. Each stores its next due
 * date in shared preferences as text in FORMAT. The tests set those dates with storeDate, run the
 * service, and read the dates back with storedDate.
 */
package com.games.FourImagesOneWord.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.games.FourImagesOneWord.GameTestCase;
import com.games.FourImagesOneWord.MainActivity;
import com.games.FourImagesOneWord.R;
import com.games.FourImagesOneWord.common.SharedPreferenceManager;
import com.libs.common.CommonHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class NoticesTest extends GameTestCase {
    private static final String FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    private static final long MINUTE = 60 * 1000;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void noWakeLockYet() throws Exception {
        // The static wake lock field is cleared before each test, so a lock taken in an earlier
        // test can't be mistaken for the latest one.
        Field lock = WakeLockIntentService.class.getDeclaredField("_lock");
        lock.setAccessible(true);
        lock.set(null, null);
    }

    /**
     * Stores a date the given minutes from now (seconds are dropped, as the stored text has none
     * smaller) and returns it.
     */
    private Date storeDate(String key, long minutes) throws Exception {
        // Formatting and then parsing makes the returned Date equal to what the code under test
        // will parse from the stored text, so exact comparisons hold.
        Date date = CommonHelper.getDate(CommonHelper.getDateAsString(new Date(System.currentTimeMillis() + minutes * MINUTE), FORMAT), FORMAT);
        SharedPreferenceManager.setKey(app, key, CommonHelper.getDateAsString(date, FORMAT));
        return date;
    }

    private long storedDate(String key) throws Exception {
        return CommonHelper.getDate(SharedPreferenceManager.getKey(app, key, null), FORMAT).getTime();
    }

    private ShadowAlarmManager.ScheduledAlarm onlyAlarm() {
        List<ShadowAlarmManager.ScheduledAlarm> alarms =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        // Exactly one alarm must be scheduled, aimed at AlarmReceiver and repeating every 60
        // minutes.
        assertEquals(1, alarms.size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.get(0);
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(60 * MINUTE, alarm.interval);
        return alarm;
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private void runService() {
        Robolectric.buildIntentService(WakeLockIntentService.class, new Intent(app, WakeLockIntentService.class))
                .create().handleIntent();
    }

    private static void assertNear(long expected, long actual) {
        // Allows 5 s between times: the code under test reads the clock a little before the
        // assertion does.
        assertTrue(expected + " ~ " + actual, Math.abs(expected - actual) < 5000);
    }

    @Test
    public void theMenuAndTheBootLeaveOneHourlyAlarmDueAtTheStoredDate() throws Exception {
        Date due = storeDate("AlarmDate", 30);
        Robolectric.buildActivity(MainActivity.class).setup();
        // A stored date still in the future is used as the trigger time unchanged.
        assertEquals(due.getTime(), onlyAlarm().triggerAtTime);

        // A date already past is not used after a boot. The alarm is set 60 minutes from now, and
        // that new date is stored.
        storeDate("AlarmDate", -1);
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNear(System.currentTimeMillis() + 60 * MINUTE, onlyAlarm().triggerAtTime);
        assertNear(System.currentTimeMillis() + 60 * MINUTE, storedDate("AlarmDate"));
    }

    @Test
    public void theAlarmRunsTheCheckersUnderAWakeLock() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowAlarmManager.ScheduledAlarm alarm = onlyAlarm();
        new AlarmReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(WakeLockIntentService.class.getName(), started.getComponent().getClassName());
        // The receiver must hold the wake lock while the service starts, and the service must
        // release it after handling the intent.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        Robolectric.buildIntentService(WakeLockIntentService.class, started).create().handleIntent();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // With no dates stored, one run only schedules the checkers: the score check in 5 days,
        // the ad in 12 hours and the promo in 1 day. It does not change the score and posts no
        // notice.
        assertNear(System.currentTimeMillis() + 7200 * MINUTE, storedDate("ScoreCheckerDate"));
        assertNear(System.currentTimeMillis() + 720 * MINUTE, storedDate("AdvertisingCheckerDate"));
        assertNear(System.currentTimeMillis() + 1440 * MINUTE, storedDate("GuessThePictureDate"));
        assertEquals(300, status().getCurrentScore());
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void aDueTopUpGivesALowScore350AndANoticeThatOpensTheMenu() throws Exception {
        // A due top-up adds 350 to a score below 350, so 349 becomes 699. It posts a HelpAddScore
        // notice that opens the menu, and the next check moves 5 days ahead.
        status().setCurrentScore(349);
        storeDate("ScoreCheckerDate", -1);
        runService();
        assertEquals(699, status().getCurrentScore());
        assertEquals(1, notifications().size());
        Notification notice = notifications().get(0);
        assertEquals(app.getString(R.string.HelpAddScore), shadowOf(notice).getContentText().toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
        assertNear(System.currentTimeMillis() + 7200 * MINUTE, storedDate("ScoreCheckerDate"));
    }

    @Test
    public void aTopUpIsNotDueEarlyNorForAScoreOf350() throws Exception {
        // A date one minute ahead is not due, so neither the stored date nor the score of 300
        // changes.
        Date due = storeDate("ScoreCheckerDate", 1);
        runService();
        assertEquals(due.getTime(), storedDate("ScoreCheckerDate"));
        assertEquals(300, status().getCurrentScore());

        // At 350 a due check adds nothing and posts nothing, but its date still moves 5 days
        // ahead.
        status().setCurrentScore(350);
        storeDate("ScoreCheckerDate", -1);
        runService();
        assertEquals(350, status().getCurrentScore());
        assertTrue(notifications().isEmpty());
        assertNear(System.currentTimeMillis() + 7200 * MINUTE, storedDate("ScoreCheckerDate"));
    }

    @Test
    public void eachPromoNotifiesOnceWhenDueAndNeverForAnInstalledApp() throws Exception {
        // Only the ad is due here, so one notice appears. It opens the market page of the
        // advertised game.
        storeDate("AdvertisingCheckerDate", -1);
        storeDate("GuessThePictureDate", 1);
        runService();
        assertEquals(1, notifications().size());
        Notification ants = notifications().get(0);
        assertEquals(app.getString(R.string.kill_ants_name), shadowOf(ants).getContentTitle().toString());
        assertEquals(app.getString(R.string.kill_ants_desc), shadowOf(ants).getContentText().toString());
        Intent store = shadowOf(ants.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.games.ants", store.getDataString());

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.games.GuessThePicture";
        // With GuessThePicture installed, its due promo is skipped, and the count stays at one.
        shadowOf(app.getPackageManager()).installPackage(installed);
        storeDate("AdvertisingCheckerDate", -1);
        storeDate("GuessThePictureDate", -1);
        runService();
        assertEquals(1, notifications().size());

        shadowOf(app.getPackageManager()).deletePackage("com.games.GuessThePicture");
        // After the app is removed, the next run, with no new date stored in between, posts the
        // GuessThePicture notice. The earlier ad notice is still listed. Sorting the titles makes
        // the comparison independent of the order notices are returned in.
        runService();
        List<String> titles = new ArrayList<>();
        for (Notification notice : notifications()) {
            titles.add(shadowOf(notice).getContentTitle().toString());
        }
        Collections.sort(titles);
        assertEquals(List.of(app.getString(R.string.kill_ants_name), app.getString(R.string.guess_the_picture_name)), titles);
    }
}
