/*
 * Runs when the alarm's broadcast arrives. It builds a notification for the current date and time,
 * posts it, and then asks NotificationHelper to schedule the next alarm.
 */
package pl.braderex.astrocalendarium.receivers;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.joda.time.DateTime;

import app.mivolix.NotificationHelper;

/**
 * Receives the daily alarm: posts the day's notification under the id the alarm carries, then sets
 * the next day's alarm, since an exact alarm fires only once.
 */
public class NotificationPublisher extends BroadcastReceiver {
    public static final String NOTIFICATION_ID = "notification_id";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without the extra the id is 0, and notifications posted under one id replace each other.
        manager.notify(intent.getIntExtra(NOTIFICATION_ID, 0), NotificationHelper.buildNotification(context, new DateTime()));
        NotificationHelper.scheduleDaily(context, true);
    }
}
