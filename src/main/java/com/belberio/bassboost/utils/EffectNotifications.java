package com.belberio.bassboost.utils;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.belberio.bassboost.receivers.NotificationBarIntentReceiver;
import com.belberio.bassboost.ui.activities.MainActivity;
import com.belberio.bassboostforandroidpro.R;

/**
 * The ongoing effect notification: it opens MainActivity, and its exit action stops the effect
 * service and takes the notification away through NotificationBarIntentReceiver.
 */
public class EffectNotifications {

    public static final String ACTION_EFFECT_RUNNING_EXIT = "com.belberio.bassboost.intent.action.ACTION_EFFECT_RUNNING_EXIT";

    /**
     * One fixed id, so showing again replaces the notification rather than adding a second, and
     * cancel removes whichever one is shown.
     */
    private static final int NOTIFICATION_ID = 1;

    /**
     * Posts the notification, or replaces it when it is already shown.
     */
    public static void showEffectNotification(Context context) {
        // Request code 0 with no flags makes an equal intent get back the existing PendingIntent
        // rather than a new one.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                new Intent(context, MainActivity.class), 0);

        // The receiver is not exported, so the exit intent names it.
        Intent exitIntent = new Intent(ACTION_EFFECT_RUNNING_EXIT);
        exitIntent.setClass(context, NotificationBarIntentReceiver.class);
        PendingIntent exitPendingIntent = PendingIntent.getBroadcast(context, 0, exitIntent, 0);

        // The user cannot swipe an ongoing notification away. It leaves through
        // cancelEffectNotification.
        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.notification_effect_text))
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .addAction(android.R.drawable.ic_menu_close_clear_cancel,
                        context.getString(R.string.notification_effect_exit), exitPendingIntent)
                .build();

        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, notification);
    }

    public static void cancelEffectNotification(Context context) {
        NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID);
    }
}
