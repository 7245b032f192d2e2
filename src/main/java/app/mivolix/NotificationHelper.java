/*
 * Schedules and builds the app's daily notification. scheduleDaily reads the preferred hour from
 * PrefsStore, picks today or tomorrow and passes the time to scheduleAlarm, which registers a
 * broadcast to NotificationPublisher with AlarmManager. buildNotification fills a notification for
 * the astrokalendarzchannel channel, which createChannel must register on Android 8 and later. A
 * preference chooses its text: sun or moon times, day length, or the repository entry. Times are
 * local wall-clock fields stamped with a zero offset, and now and getNotificationTime both follow
 * that rule, so comparisons between them agree.
 */
package app.mivolix;

import city.CityRegistry;
import city.City;
import app.aspects.AspectDay;
import app.aspects.AspectRepository;
import app.astro.AstroHelper;
import app.astro.SunMoonTimes;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Seconds;

import pl.braderex.astrocalendarium.R;
import pl.braderex.astrocalendarium.activities.SplashActivity;
import pl.braderex.astrocalendarium.receivers.NotificationPublisher;

public abstract class NotificationHelper {

    /**
     * The request code is the position, so each position owns a separate PendingIntent.
     * FLAG_CANCEL_CURRENT replaces any earlier one with that code, and cancelDaily rebuilds the
     * same intent for position 0 to match the alarm it cancels.
     */
    private static PendingIntent createAlarmIntent(Context context, int position) {
        Intent notificationIntent = new Intent(context, NotificationPublisher.class);
        notificationIntent.putExtra(NotificationPublisher.NOTIFICATION_ID, 1);

        return PendingIntent.getBroadcast(
                context,
                position,
                notificationIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Copies the device's local year, month, day, hour and minute into a DateTime at offset zero
     * and drops the seconds. Calendar months start at 0, hence the plus one.
     */
    private static DateTime now() {
        Calendar cal = Calendar.getInstance();

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DATE);

        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int min = cal.get(Calendar.MINUTE);

        return new DateTime(year, month, day, hour, min, DateTimeZone.forOffsetHours(0));
    }

    private static String getDayPrefix(Context context) {
        if (PrefsStore.getBoolean2(context, "pref_Notification_przeddzien"))
            return "Jutro:";
        else
            return "Dziś:";

    }

    public static Notification buildNotification(Context context, DateTime dateTime) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "astrokalendarzchannel");

        builder.setSmallIcon(R.drawable.notification_icon);
        builder.setAutoCancel(true);

        fillNotificationText(context, builder, dateTime);

        Notification notification = builder.build();

        Intent notificationIntent = new Intent(context, SplashActivity.class);

        // From Android 12 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is added
        // there. Tapping the notification opens SplashActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            notification.contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        else
            notification.contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        return notification;

    }

    /**
     * Both ends use the same zero-offset labelling, so their difference is the real wait, and it
     * is added to the current epoch time. A target already past returns -1. Example: now 10:00 and
     * target 12:00 give 7200 seconds, so the result is the current time plus 7,200,000 ms.
     */
    private static long millisUntil(DateTime targetTs) {

        int seconds = Seconds.secondsBetween(now(), targetTs).getSeconds();
        if (seconds < 0)
            return -1;

        return System.currentTimeMillis() + seconds * 1000L;
    }

    public static DateTime getNotificationTime(Context context) {

        // Expects hour and minute split by a colon. For 08:07 the colon is at index 2, giving hour
        // 8 and minute 7. A value with no colon makes substring throw.
        String timeOfDay = PrefsStore.getString(context, "pref_Godzina"); //"08:07"
        int hrIdx = timeOfDay.indexOf(":");
        int hrOfDay = Integer.parseInt(timeOfDay.substring(0, hrIdx));
        int min = Integer.parseInt(timeOfDay.substring(hrIdx + 1));

        DateTime today = now();
        int year = today.getYear();
        int month = today.getMonthOfYear();
        int day = today.getDayOfMonth();

        return new DateTime(year, month, day, hrOfDay, min, DateTimeZone.forOffsetHours(0));
    }

    public static void createChannel(Context context) {
        // Channels exist only from Android 8. The id must match the one given to the builder in
        // buildNotification, and creating it again with the same id does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("astrokalendarzchannel", "Astro Kalendarz", NotificationManager.IMPORTANCE_DEFAULT);

            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    public static void scheduleDaily(Context context, boolean notify) {
        DateTime scheduledTime = now(); //in utc
        DateTime timeFromPrefs = getNotificationTime(context); //in utc

        //since the alarmmanager needs a calendar in the future to schedule delay, we'll have to schedule for tomorrow, if it's before now
        if (timeFromPrefs.isBefore(scheduledTime) || notify)
            scheduledTime = timeFromPrefs.plusDays(1);
        else
            scheduledTime = timeFromPrefs;

        scheduleAlarm(context, 0, scheduledTime);
    }

    public static void cancelDaily(Context context) {
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(createAlarmIntent(context, 0));
    }

    public static void scheduleAlarm(Context context, int position, DateTime scheduledTime) {
        PendingIntent pendingIntent = NotificationHelper.createAlarmIntent(context, position);
        long triggerTime = NotificationHelper.millisUntil(scheduledTime);

        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        // There are three cases. On Android 12 and later without exact-alarm permission, a daily
        // inexact repeating alarm is set. From Android 6 the alarm is a one-shot that does not
        // recur on its own. Older versions get setRepeating with a one-day interval.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms())
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, triggerTime, AlarmManager.INTERVAL_DAY, pendingIntent);
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)  //will always trigger even when device is in low power mode
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
        else
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerTime, AlarmManager.INTERVAL_DAY, pendingIntent);//all rest: only repeating

    }

    public static void fillNotificationText(Context context, NotificationCompat.Builder builder, DateTime dateTime) {
        // contentMode picks one of nine texts, 0 to 8. Any other value leaves the title and text
        // empty.
        int contentMode = PrefsStore.getNotificationContent(context);

        StringBuilder summary = new StringBuilder();
        StringBuilder details = new StringBuilder();

        // When this preference is set, the data and wording refer to the next day: effectiveDT is
        // shifted by one day, and getDayPrefix returns Jutro: instead of Dziś:.
        boolean przeddzien =  PrefsStore.getBoolean2(context, "pref_Notification_przeddzien");
        DateTime effectiveDT = przeddzien ? dateTime.plusDays(1) : dateTime;

        City city = CityRegistry.getSelectedCity(context);
        AspectDay ad = AspectRepository.getInstance(context).getEntryFor(effectiveDT);
        // The city, the repository entry for effectiveDT, and the sun and moon times computed from
        // both feed every mode below.
        SunMoonTimes sunMoonTimes = AstroHelper.computeTimesForDate(context, city, ad);

        if (contentMode == 0) {
            summary.append(getDayPrefix(context));
            summary.append(" ");
            summary.append(sunMoonTimes.getFormattedRise(SunMoonTimes.SUN));
            details.append("Wschód Słońca");
        } else if (contentMode == 1) {
            summary.append(getDayPrefix(context));
            summary.append(" ");
            summary.append(sunMoonTimes.getFormattedSet(SunMoonTimes.SUN));
            details.append("Zachód Słońca");
        } else if (contentMode == 2) {
            summary.append(getDayPrefix(context));
            summary.append(" ");
            summary.append(sunMoonTimes.getFormattedRise(SunMoonTimes.MOON));
            details.append("Wschód Księżyca");
        } else if (contentMode == 3) {
            summary.append(getDayPrefix(context));
            summary.append(" ");
            summary.append(sunMoonTimes.getFormattedSet(SunMoonTimes.MOON));
            details.append("Zachód Księżyca");
        } else if (contentMode == 4) {
            summary.append(getDayPrefix(context));
            summary.append(" ");
            summary.append(city.formatOffset(sunMoonTimes, true));
            details.append("Długość dnia");
        } else if (contentMode == 5) {
            // The formatted difference is computed once and used in both the title and the longer
            // text.
            CharSequence formatMinDifference = city.formatMinDifference(context, ad, sunMoonTimes, true);
            summary.append(getDayPrefix(context));
            summary.append(" ");
            summary.append(formatMinDifference);

            details.append("Dzień dłuższy o ");
            details.append(formatMinDifference);
            details.append(" od najkrótszego w roku");
        } else if (contentMode == 6) {
            CharSequence formatMaxDiff = city.formatMaxDifference(context, ad, sunMoonTimes, true);
            summary.append(getDayPrefix(context));
            summary.append(" ");
            summary.append(formatMaxDiff);

            details.append("Dzień krótszy o ");
            details.append(formatMaxDiff);
            details.append(" od najdłuższego w roku");
        } else if (contentMode == 7) {
            summary.append(getDayPrefix(context));
            summary.append(" ");
            summary.append(ad.getAspectName());
            details.append("Imieniny");
        } else if (contentMode == 8) {
            // Only mode 8 skips the day prefix, and it puts the entry's note in the text instead
            // of a fixed label.
            summary.append("Prognoza na ");
            if (przeddzien)
                summary.append("jutro");
            else
                summary.append("dziś");

            details.append(ad.getNote());
        }

        builder.setContentTitle(summary.toString());
        builder.setContentText(details);

    }
}
