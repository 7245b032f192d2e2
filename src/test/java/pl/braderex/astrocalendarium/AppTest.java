/*
 * Base class of the Robolectric tests. Before each test it fixes the time zone to UTC and resets
 * static caches and singletons of the app and its libraries by reflection, so one test's state
 * does not carry into the next. get, set and idle are helpers that subclasses use for the same
 * reflection and for running queued main looper work.
 */
package pl.braderex.astrocalendarium;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import app.mivolix.AdManager;
import app.mivolix.PrefsStore;
import app.ui.RateThisAppHelper;
import city.CityRegistry;
import pl.braderex.astrocalendarium.activities.MainActivity;

/**
 * Base of the Robolectric tests. The app keeps caches in static fields, which outlive the
 * application that Robolectric makes anew for every test; they are emptied before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The application Robolectric created for the current test, refreshed in resetStaticState.
     */
    protected Application app;

    @Before
    public void resetStaticState() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Times are shown in the device's zone; the tests fix it.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // Joda-Time keeps its own default zone, so both it and the java.util default are set.
        DateTimeZone.setDefault(DateTimeZone.UTC);
        // The preference caches are cleared in place, so the map objects the class holds stay the
        // same.
        for (String cache : new String[] {"booleanCache", "stringCache", "floatCache"}) {
            ((Map<?, ?>) get(PrefsStore.class, cache)).clear();
        }
        set(CityRegistry.class, "selectedCity", null);
        set(CityRegistry.class, "instance", null);
        set(AdManager.class, "instance", null);
        set(FirebaseRemoteConfig.class, "instance", null);
        // SERVER is cleared alongside the instance.
        FirebaseRemoteConfig.SERVER.clear();
        set(RateThisAppHelper.class, "dialogRef", null);
        // Android creates the providers of the manifest before the app; Robolectric leaves it to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Picasso's threads end with each test, so each test gets its own Picasso.
        set(Picasso.class, "singleton", null);
        // AppCompat recreates every activity it knows of when the night mode changes, those of
        // earlier tests too; it starts each test knowing none, in day mode.
        ((Collection<?>) get(AppCompatDelegate.class, "sActivityDelegates")).clear();
        set(AppCompatDelegate.class, "sDefaultNightMode", AppCompatDelegate.MODE_NIGHT_NO);
        // The rating dialog is tested on its own; elsewhere it would cover the screen.
        set(MainActivity.class, "ratingRequested", true);
    }

    protected static Object get(Class<?> type, String name) throws Exception {
        // Works only for static fields, since null is passed as the receiver; setAccessible
        // reaches private fields.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    protected static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected static void idle() {
        // Runs the tasks queued on the main looper up to now.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
