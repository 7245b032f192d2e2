/*
 * Drives the app's screens under Robolectric and checks what a user would see and what gets
 * stored. Each test gets the main activity from AppStartTest.start() and keeps it in main. main is
 * fetched again from AppStartTest.started after any change that can replace the activity. Screens
 * are reached by handing drawer menu items to onNavigationItemSelected or by calling
 * replaceFragment. Checks then read the fragment in content_frame, the toolbar title, the drawer's
 * checked item, preferences, scheduled alarms, dialogs and started intents. The rating tests seed
 * and inspect the "RateThisApp" preferences directly to steer RateThisAppHelper.
 */
package pl.braderex.astrocalendarium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.about.AboutFragment;
import app.about.PrivacyPolicyFragment;
import app.calendar.ui.CalendarFragment;
import app.map.MapFragment;
import app.mivolix.PrefsStore;
import app.settings.SettingsFragment;
import app.ui.RateThisAppHelper;
import app.ui.fragments.HoroscopeOrderFragment;
import pl.braderex.astrocalendarium.activities.MainActivity;
import pl.braderex.astrocalendarium.activities.SplashActivity;

public class ScreensTest extends AppTest {
    /**
     * The activity under test. A configuration change or a theme switch can hand back a new
     * instance, so it must be reassigned from AppStartTest.started before its views are read
     * again.
     */
    private MainActivity main;

    /**
     * Runs idle() before the lookup so a fragment transaction queued by the previous action is in
     * place. It gives null if content_frame holds no fragment.
     */
    private Fragment shown() {
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Imitates a tap on a drawer entry by passing the MenuItem straight to the activity, so the
     * drawer need not be open. An id missing from the menu passes a null item.
     */
    private Fragment open(int item) {
        NavigationView navigation = main.findViewById(R.id.navigation_view);
        main.onNavigationItemSelected(navigation.getMenu().findItem(item));
        return shown();
    }

    /**
     * Throws NullPointerException if the toolbar has no title, because getTitle() is null then.
     */
    private String title() {
        return ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString();
    }

    /**
     * getCheckedItem() is null when no drawer entry is checked, so this throws rather than
     * returning a value.
     */
    private int checkedItem() {
        return ((NavigationView) main.findViewById(R.id.navigation_view)).getCheckedItem().getItemId();
    }

    /**
     * Searches only the current fragment's view, so a view with the same id in the toolbar or
     * drawer is never matched.
     */
    private String text(int id) {
        return ((TextView) shown().getView().findViewById(id)).getText().toString();
    }

    /**
     * Idles after the click so a preference write, dialog or fragment change it sets off is
     * visible to the next assertion.
     */
    private void click(int id) {
        shown().getView().findViewById(id).performClick();
        idle();
    }

    @Test
    public void startAppliesTheThemeAsksForNotificationsOnceAndOpensTheCalendar() {
        // With the permission denied, the splash screen has to ask for it, and Robolectric records
        // the request instead of showing a system prompt.
        shadowOf(app).denyPermissions("android.permission.POST_NOTIFICATIONS");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals("android.permission.POST_NOTIFICATIONS", request.requestedPermissions[0]);
        // Activity.requestPermissions is delivered as a started activity with this action, so the
        // request also shows up among started activities.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash).getNextStartedActivity().getAction());
        // Answers with -1, PackageManager.PERMISSION_DENIED. The splash must still move on to
        // MainActivity, so a refusal does not block the app.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {-1});
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // Stored before start-up so the night mode has to come from saved state at launch, not
        // from a later toggle.
        PrefsStore.putBoolean(app, "pref_isDarkTheme", true);
        main = AppStartTest.start();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals("Astro Kalendarz", title());
        assertEquals(R.id.fragment_calendar, checkedItem());
        // Opening another screen must update both the toolbar title and the drawer's checked
        // entry.
        open(R.id.fragment_horoscope_order);
        assertEquals("Zamów swój horoskop", title());
        assertEquals(R.id.fragment_horoscope_order, checkedItem());
    }

    @Test
    public void settingsWriteWhatTheAppReads() {
        main = AppStartTest.start();
        assertTrue(open(R.id.fragment_settings) instanceof SettingsFragment);
        assertEquals("Ustawienia", title());
        // These labels show the stored version and notification defaults as the screen renders
        // them on first open.
        assertEquals("Wersja 2.0.7", text(R.id.version_label));
        assertEquals("Treść powiadomienia: Wschód Słońca", text(R.id.notifications_label));
        assertEquals("Godzina powiadomienia: 06:00", text(R.id.account_label));
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        // An alarm already exists after start-up, before any switch is touched, so the later
        // off/on clicks can be seen as it vanishing and coming back.
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());

        // Turning the device keeps the screen's title.
        Configuration turned = new Configuration(main.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // configurationChange can return a new activity instance, which is why main is read from
        // the controller again.
        AppStartTest.started.configurationChange(turned);
        main = AppStartTest.started.get();
        assertEquals("Ustawienia", title());

        // The dark theme recreates the activity with the night colours and the same screen.
        click(R.id.dark_mode_switch);
        assertTrue(PrefsStore.isDarkTheme(main));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // Fetched again because the theme switch replaced the instance that main pointed to.
        main = AppStartTest.started.get();
        // The raw window background colour shows that night resources took effect, not just the
        // mode flag.
        assertEquals(0xff303030, ((ColorDrawable) main.getWindow().getDecorView().getBackground()).getColor());
        assertEquals("Ustawienia", title());
        // The recreated fragment builds a fresh view, so the switch's checked state has to come
        // back from the stored preference.
        assertTrue(((SwitchCompat) shown().getView().findViewById(R.id.dark_mode_switch)).isChecked());

        // Two clicks make a round trip: the first clears the flag and cancels the alarm, the
        // second stores it and schedules again.
        click(R.id.notifications_switch);
        assertFalse(PrefsStore.getBoolean2(main, "pref_Notification_isOn"));
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        click(R.id.notifications_switch);
        assertTrue(PrefsStore.getBoolean2(main, "pref_Notification_isOn"));
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        // The switch with id auto_update_switch writes pref_Notification_przeddzien, so the id and
        // key do not share a name.
        click(R.id.auto_update_switch);
        assertTrue(PrefsStore.getBoolean2(main, "pref_Notification_przeddzien"));

        click(R.id.language_row);
        AlertDialog contents = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks list position 8 with a null view. The stored content value equals that position,
        // and the label text follows it.
        contents.getListView().performItemClick(null, 8, 8);
        idle();
        assertEquals(8, PrefsStore.getNotificationContent(main));
        assertEquals("Treść powiadomienia: Prognoza na dzień", text(R.id.notifications_label));

        click(R.id.account_row);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime only changes the picker. Nothing is saved until the positive button commits
        // it, stored zero-padded as "07:05".
        time.updateTime(7, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("07:05", PrefsStore.getString(main, "pref_Godzina"));
        assertEquals("Godzina powiadomienia: 07:05", text(R.id.account_label));

        click(R.id.about_row);
        assertTrue(shown() instanceof AboutFragment);
        // Back leaves About and returns to the settings screen, whose privacy_row the next click
        // needs.
        main.getOnBackPressedDispatcher().onBackPressed();
        click(R.id.privacy_row);
        assertTrue(shown() instanceof PrivacyPolicyFragment);
    }

    @Test
    public void aboutPrivacyHoroscopeMapAndWebsite() {
        main = AppStartTest.start();
        // The screen is replaced directly, bypassing the drawer, and the toolbar title must still
        // follow the shown fragment.
        main.replaceFragment(new AboutFragment());
        assertEquals("O Aplikacji", title());
        assertTrue(text(R.id.main_text).startsWith("Astro Kalendarz\n\nKalendarz astrologiczny"));
        assertTrue(text(R.id.footer_text).startsWith("Dane astronomiczne"));
        click(R.id.contact_button);
        // The contact button starts an intent that wraps the mail intent in EXTRA_INTENT, as a
        // chooser does. The address is the data URI's part after its scheme.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("contact@app.example", mail.getData().getSchemeSpecificPart());
        click(R.id.privacy_button);
        assertTrue(shown() instanceof PrivacyPolicyFragment);
        assertTrue(text(R.id.title_label).startsWith("Polityka prywatności"));

        assertTrue(open(R.id.fragment_horoscope_order) instanceof HoroscopeOrderFragment);
        TextView order = shown().getView().findViewById(R.id.description_text);
        assertTrue(order.getText().toString().startsWith("Zamów swój horoskop"));
        // Without LinkMovementMethod, links in the order text would be drawn but would not react
        // to taps.
        assertTrue(order.getMovementMethod() instanceof LinkMovementMethod);

        assertTrue(open(R.id.fragment_map) instanceof MapFragment);
        assertEquals("Warszawa", text(R.id.first_value));
        assertEquals("Szerokość geograficzna: 52.23°", text(R.id.second_value));
        assertEquals("Długość geograficzna: 21.02°", text(R.id.third_value));

        // The website entry opens no fragment. It starts a wrapped view intent whose data must
        // equal the website_link string.
        open(R.id.website_url_option);
        Intent site = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.website_link), site.getDataString());
    }

    @Test
    public void backClosesTheDrawerThenPopsThenAsksTwice() {
        main = AppStartTest.start();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opened without animation so it is fully open at once; the close that back triggers still
        // animates.
        drawer.openDrawer(Gravity.START, false);
        idle();
        main.getOnBackPressedDispatcher().onBackPressed();
        // The drawer slides shut as it is drawn, and Robolectric draws nothing.
        for (int i = 0; i < 50; i++) {
            // 50 steps of 20 ms give the closing slide one simulated second; each computeScroll
            // advances it one step.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // No toast yet: the drawer consumed this back press, so the exit warning was not reached.
        assertNull(ShadowToast.getLatestToast());

        main.replaceFragment(new MapFragment());
        idle();
        // Back from a replaced screen must return to the calendar, and the title must follow it.
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(shown() instanceof CalendarFragment);
        assertEquals("Astro Kalendarz", title());

        // At the calendar, the first back only warns with a toast and leaves the activity open;
        // the second, straight after, finishes it.
        main.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("Nacisnij wstecz ponownie aby zamknąć Astro Kalendarz", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * The file RateThisAppHelper keeps its counters in; mode 0 is Context.MODE_PRIVATE.
     */
    private SharedPreferences rating() {
        return app.getSharedPreferences("RateThisApp", 0);
    }

    @Test
    public void ratingDialogIsDueAfterLaunchesAndItsButtonsDecideTheNextTime() throws Exception {
        set(MainActivity.class, "ratingRequested", false);
        // 13 stored launches become 14 with this start, and the dialog is then expected to be
        // showing.
        rating().edit().putInt("rta_launch_times", 13).commit();
        main = AppStartTest.start();
        assertEquals(14, rating().getInt("rta_launch_times", 0));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The neutral button removes the launch count and stamps an ask-later time.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertFalse(rating().contains("rta_launch_times"));
        assertTrue(rating().getLong("rta_ask_later_date", 0) > 0);

        // The positive button opens the store page and opts out, so the dialog is not offered
        // again.
        RateThisAppHelper.showRateDialog(main);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=pl.braderex.astrocalendarium", shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(rating().getBoolean("rta_opt_out", false));

        // Cleared first so the opt-out from the positive button does not mask what cancelling
        // does.
        rating().edit().clear().commit();
        RateThisAppHelper.showRateDialog(main);
        // Cancelling counts as "later": it sets the ask-later time and leaves the opt-out unset.
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertTrue(rating().getLong("rta_ask_later_date", 0) > 0);
        assertFalse(rating().getBoolean("rta_opt_out", false));
        RateThisAppHelper.showRateDialog(main);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(rating().getBoolean("rta_opt_out", false));
    }

    @Test
    public void shouldShowRateDialogRules() {
        // One day in milliseconds, 86,400,000. The L on 1000 makes the product a long, so
        // multiples such as 10 * day do not overflow int.
        long day = 24 * 3600 * 1000L;
        long now = System.currentTimeMillis();
        // Installed 10 days ago, but ask-later was 3 days ago, fewer than the 7 passed below, so
        // the dialog is not due.
        rating().edit().putLong("rta_install_date", now - 10 * day).putInt("rta_launch_times", 3)
                .putLong("rta_ask_later_date", now - 3 * day).commit();
        // shouldShowRateDialog takes no context, so stored changes reach it only through
        // onAppLaunched(app), which is called after every edit.
        RateThisAppHelper.onAppLaunched(app);
        assertFalse(RateThisAppHelper.shouldShowRateDialog(7, 15));
        // Moving ask-later back to 8 days, past 7, makes the dialog due.
        rating().edit().putLong("rta_ask_later_date", now - 8 * day).commit();
        RateThisAppHelper.onAppLaunched(app);
        assertTrue(RateThisAppHelper.shouldShowRateDialog(7, 15));
        rating().edit().putLong("rta_install_date", now - day).putInt("rta_launch_times", 14).commit();
        RateThisAppHelper.onAppLaunched(app);
        assertTrue(RateThisAppHelper.shouldShowRateDialog(7, 15));
        // Opt-out wins over every other condition: the same values that were due now give false.
        rating().edit().putBoolean("rta_opt_out", true).commit();
        RateThisAppHelper.onAppLaunched(app);
        assertFalse(RateThisAppHelper.shouldShowRateDialog(7, 15));
    }
}
