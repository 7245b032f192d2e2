/*
 * Checks the daily notification. AppStartTest.start() creates the channel and schedules the alarm,
 * NotificationPublisher posts the day's notification when that alarm fires, and NotificationHelper
 * fills the title and text from the content-mode and eve preferences. NotificationHelper also
 * schedules the next trigger from the stored hour. Tests that pin Joda-Time's clock rely on the
 * @After method to free it again.
 */
package pl.braderex.astrocalendarium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import app.mivolix.NotificationHelper;
import app.mivolix.PrefsStore;
import pl.braderex.astrocalendarium.activities.SplashActivity;
import pl.braderex.astrocalendarium.receivers.NotificationPublisher;

public class NotificationTest extends AppTest {
    /**
     * The day every expectation describes; its sunrise 04:14 and sunset 17:08 are those the
     * calendar page shows for it.
     */
    private static final DateTime MARCH_31 = new DateTime(2019, 3, 31, 7, 0);

    @After
    public void releaseTheClock() {
        // Without this, a clock fixed by one test would stay fixed for later ones.
        DateTimeUtils.setCurrentMillisSystem();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private String[] content(int mode, boolean eve) {
        return content(mode, eve, MARCH_31);
    }

    /**
     * Stores the mode as a string and sets the eve flag before filling a fresh builder. It reads
     * both extras through String.valueOf, so a missing text comes back as "null" rather than
     * throwing.
     */
    private String[] content(int mode, boolean eve, DateTime date) {
        PrefsStore.putString(app, "pref_NotificationContent", String.valueOf(mode));
        PrefsStore.putBoolean(app, "pref_Notification_przeddzien", eve);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(app, "astrokalendarzchannel");
        NotificationHelper.fillNotificationText(app, builder, date);
        Notification notification = builder.build();
        return new String[] {String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)),
                String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT))};
    }

    @Test
    public void alarmPostsTheDaysNotificationAndSetsTheNextOne() {
        AppStartTest.start();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel("astrokalendarzchannel"));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(NotificationPublisher.class.getName(), fired.getComponent().getClassName());

        // Fixes Joda-Time's clock to 31 March 2019 so the publisher describes that day. It clears
        // the scheduled alarms so the last check passes only if onReceive set a new one.
        DateTimeUtils.setCurrentMillisFixed(MARCH_31.getMillis());
        alarms().getScheduledAlarms().clear();
        new NotificationPublisher().onReceive(app, fired);
        // Posted under id 1, with the title and text of mode 0 below.
        Notification posted = shadowOf(manager).getNotification(1);
        assertEquals("Dziś: 04:14", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Wschód Słońca", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(SplashActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
        assertNotNull(alarms().getNextScheduledAlarm());
    }

    @Test
    public void eachContentModeHasItsTitleAndText() {
        String[][] expected = {
                {"Dziś: 04:14", "Wschód Słońca"}, {"Dziś: 17:08", "Zachód Słońca"},
                {"Dziś: 02:48", "Wschód Księżyca"}, {"Dziś: 11:43", "Zachód Księżyca"}, {"Dziś: 12h 54min", "Długość dnia"},
                {"Dziś: 5h 12min", "Dzień dłuższy o 5h 12min od najkrótszego w roku"},
                {"Dziś: 3h 53min", "Dzień krótszy o 3h 53min od najdłuższego w roku"},
                {"Dziś: Sekstyl Słońca z Księżycem", "Imieniny"}, {"Prognoza na dziś", null}};
        // A choice stored as a float is still read.
        app.getSharedPreferences("pref_NotificationContent", Context.MODE_PRIVATE).edit()
                .putFloat("pref_NotificationContent", 3f).commit();
        assertEquals(3, PrefsStore.getNotificationContent(app));

        // Mode 8's text varies, so it is only checked by its start. The 12h 54min day is 5h 12min
        // longer than the shortest, 7h 42min, and 3h 53min shorter than the longest, 16h 47min.
        for (int mode = 0; mode <= 8; mode++) {
            String[] shown = content(mode, false);
            assertEquals(expected[mode][0], shown[0]);
            if (expected[mode][1] != null) {
                assertEquals(expected[mode][1], shown[1]);
            }
        }
        assertTrue(content(8, false)[1].startsWith("W nocy spokojnie"));
        assertEquals("", content(9, false)[0]);
    }

    @Test
    public void theEveOptionDescribesTomorrow() {
        DateTime march30 = MARCH_31.minusDays(1);
        // With the eve flag, the notification for 30 March describes 31 March: the same times and
        // forecast text, under a different prefix.
        assertEquals("Jutro: 04:14", content(0, true, march30)[0]);
        assertEquals("Prognoza na jutro", content(8, true, march30)[0]);
        assertEquals(content(8, false)[1], content(8, true, march30)[1]);
    }

    @Test
    public void dailyAlarmIsSetForTheNextTimeOfTheStoredHour() {
        Calendar now = Calendar.getInstance();
        PrefsStore.putString(app, "pref_Godzina", "00:00");
        NotificationHelper.scheduleDaily(app, false);
        // The expected trigger is tomorrow at the stored hour and minute, keeping the current
        // second as the scheduled time does; the 2000 ms tolerance covers milliseconds and the
        // time spent between calls.
        Calendar midnight = Calendar.getInstance();
        midnight.add(Calendar.DATE, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, now.get(Calendar.SECOND));
        long trigger = alarms().getNextScheduledAlarm().getTriggerAtMs();
        assertEquals(midnight.getTimeInMillis(), trigger, 2000);

        alarms().getScheduledAlarms().clear();
        PrefsStore.putString(app, "pref_Godzina", "23:59");
        NotificationHelper.scheduleDaily(app, true);
        // With the second argument true, 23:59 is expected on the next day as well: tomorrow's
        // midnight plus 1439 minutes.
        midnight.add(Calendar.MINUTE, 24 * 60 - 1);
        assertEquals(midnight.getTimeInMillis(), alarms().getNextScheduledAlarm().getTriggerAtMs(), 2000);
    }
}
