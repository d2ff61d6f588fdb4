/*
 * Builds and posts notifications. The three-argument overload targets MainActivity with the
 * launcher icon and a random id, then hands off to the six-argument overload. That overload builds
 * a NotificationCompat with the given title, text, icon and PendingIntent, then posts it through
 * NotificationManager under the given id.
 */
package com.games.FourImagesOneWord.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.games.FourImagesOneWord.MainActivity;
import com.games.FourImagesOneWord.R;

public class NotificationCreator {
    public static void create(Context context,String title,String message)
    {
        // Range 0 to 999, also used as the PendingIntent request code. Two calls that draw the
        // same id replace the earlier notification.
        int notification_id = (int)(Math.random() * 1000);
        Intent notificationIntent = new Intent(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity on top of the task instead of
        // stacking a new one.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        create(context,  R.drawable.ic_launcher, notification_id,title,message, PendingIntent.getActivity(context, notification_id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT));


    }
    public static void create(Context context,int icon,int notification_id,String title,String message,PendingIntent intent)
    {
        NotificationManager mNotificationManager = (NotificationManager)  context.getSystemService(Context.NOTIFICATION_SERVICE);
        Uri defaultRingtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Lights are yellow, 1 ms on and 2 ms off. Auto-cancel removes the notification when it is
        // tapped, and the default notification sound plays.
        Notification n  = new NotificationCompat.Builder(context)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(
                        intent)
                .setSmallIcon(icon)
                .setLights(Color.YELLOW, 1, 2).setAutoCancel(true)
                .setSound(defaultRingtoneUri).getNotification();

        // Posting again with an id already showing replaces that notification.
        mNotificationManager.notify(notification_id, n);
    }
}
