/*
 * Starts the app through SplashActivity under Robolectric and checks that it hands over to
 * MainActivity, which shows CalendarFragment under the expected toolbar title, then prints what
 * the first screen shows. start() is also a helper for other tests: it leaves the MainActivity
 * controller in started so they can turn the device or reach the recreated activity. print
 * measures the tab list by hand before reading its children, then lists the visible views of the
 * first day page.
 */
package pl.braderex.astrocalendarium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.calendar.ui.CalendarFragment;
import pl.braderex.astrocalendarium.activities.MainActivity;
import pl.braderex.astrocalendarium.activities.SplashActivity;

/**
 * The app's start: SplashActivity opens MainActivity, which shows the calendar. Run alone
 * (mvn -q test -Dtest=AppStartTest) it prints what the first screen shows.
 */
public class AppStartTest extends AppTest {
    /** Controls the MainActivity that start() opened last: turns the device, and holds the activity once recreated. */
    static ActivityController<MainActivity> started;

    /** Starts the app as the launcher does and returns the MainActivity it opens. */
    public static MainActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        // The notification permission is granted before any activity starts.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The intent that the splash screen started is reused to build MainActivity, so
        // MainActivity receives it as its launch intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash screen finishes itself after handing over.
        assertTrue(splash.isFinishing());
        started = Robolectric.buildActivity(MainActivity.class, next).setup();
        // Runs the tasks posted to the main looper during setup, so the returned activity has
        // finished its start work.
        idle();
        return started.get();
    }

    @Test
    public void splashOpensTheCalendar() {
        MainActivity main = start();
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(fragment instanceof CalendarFragment);
        androidx.appcompat.widget.Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertEquals("Astro Kalendarz", toolbar.getTitle().toString());
        print(main, fragment);
    }

    private static void print(MainActivity main, Fragment calendar) {
        RecyclerView tabs = calendar.getView().findViewById(R.id.item_list);
        // Measuring and laying out at a fixed 1080 by 168 makes the RecyclerView create its item
        // views, which getChildCount then counts.
        tabs.measure(1080, 168);
        tabs.layout(0, 0, 1080, 168);
        StringBuilder out = new StringBuilder("Toolbar: ").append(((androidx.appcompat.widget.Toolbar) main.findViewById(R.id.toolbar)).getTitle()).append("\nTabs:");
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Line breaks in a tab label become spaces, so all the tabs print on one line.
            out.append(" [").append(((TextView) tabs.getChildAt(i).findViewById(R.id.message_label)).getText().toString().replace('\n', ' ')).append("]");
        }
        // ViewPager2 keeps its pages in an inner RecyclerView at child 0; the first child of that
        // is the first page view.
        RecyclerView pages = (RecyclerView) ((androidx.viewpager2.widget.ViewPager2) calendar.getView().findViewById(R.id.view_pager)).getChildAt(0);
        android.view.View page = pages.getChildAt(0);
        int[] ids = {R.id.title_view, R.id.time_label_view, R.id.aspect_name_view, R.id.weekday_view, R.id.description_view,
                R.id.sun_rise, R.id.sun_set, R.id.moon_rise, R.id.moon_set, R.id.offset_view, R.id.min_difference_view,
                R.id.max_difference_view, R.id.add_button, R.id.styled_text_view, R.id.plain_text_view, R.id.note_view};
        out.append("\nDay page:");
        // Only visible views are printed, each under its resource entry name.
        for (int id : ids) {
            TextView view = page.findViewById(id);
            if (view.getVisibility() == android.view.View.VISIBLE) {
                out.append("\n  ").append(main.getResources().getResourceEntryName(id)).append(": ").append(view.getText());
            }
        }
        System.out.println(out);
    }
}
