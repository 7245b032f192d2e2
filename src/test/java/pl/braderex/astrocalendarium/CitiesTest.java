/*
 * Exercises city choice end to end: the search screen with its background filtering, the
 * premium-only custom city form and how its saved values feed the sun and moon times, and
 * CityRegistry's parsing and premium-dependent lists. UI tests start MainActivity and move by
 * tapping views, reading the fragment in content_frame after each step. HeldCities swaps itself
 * into CityAdapter's list by reflection, so a test can stall one filtering run and check which
 * result wins. The other tests call CityRegistry, CityAdapter and PrefsStore directly on the app
 * context, with premium turned on through the "private_pref_isPremium" preference.
 */
package pl.braderex.astrocalendarium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import org.junit.Test;

import app.aspects.AspectDay;
import app.aspects.AspectRepository;
import app.astro.AstroHelper;
import app.astro.SunMoonTimes;
import app.calendar.ui.CalendarFragment;
import app.cities.CityAdapter;
import app.cities.CitySearchFragment;
import app.cities.CustomCityFragment;
import app.mivolix.PrefsStore;
import app.ui.fragments.PremiumFragment;
import city.City;
import city.CityRegistry;
import pl.braderex.astrocalendarium.activities.MainActivity;

public class CitiesTest extends AppTest {
    private MainActivity main;

    /**
     * Idles before reading content_frame so that a fragment change started by the last tap is in
     * place when the test checks its type.
     */
    private Fragment shown() {
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Returns the page the pager currently shows rather than a fixed position, so it follows
     * whatever day the calendar selected at start.
     */
    private View firstPage() {
        ViewPager2 pager = main.findViewById(R.id.view_pager);
        idle();
        return ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView;
    }

    private void openSearch() {
        firstPage().findViewById(R.id.add_button).performClick();
        assertTrue(shown() instanceof CitySearchFragment);
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Filtering runs on its own thread: waits until its one-row result is shown. */
    private static void waitForOneRow(RecyclerView list) throws InterruptedException {
        // Polls up to 200 times at 10 ms, about two seconds, and does not fail on timeout; the
        // caller's own assertion on the row count reports it.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() != 1; i++) {
            Thread.sleep(10);
            idle();
        }
    }

    @Test
    public void searchFiltersAndTheChosenCityShowsOnTheCalendar() throws Exception {
        main = AppStartTest.start();
        openSearch();
        View search = shown().getView();
        idle();
        ImageView ad = search.findViewById(R.id.adLayout).findViewById(R.id.adImage);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertNotNull(ad.getDrawable());
        assertTrue(((TextView) search.findViewById(R.id.title_label)).getText().toString().startsWith("Wybierz miasto z listy"));
        RecyclerView list = search.findViewById(R.id.message_list);
        assertEquals(5, list.getAdapter().getItemCount());
        // Of the five standard cities, "lod" matches only "Łódź", since the filter compares
        // prefixes with diacritics stripped.
        type(search, R.id.message_input, "lod");
        waitForOneRow(list);
        assertEquals(1, list.getAdapter().getItemCount());
        // Measures and lays out the list by hand so that it has child views to tap; the size
        // itself is arbitrary.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // A tap while the list is being refreshed does nothing.
        list.getAdapter().notifyDataSetChanged();
        list.getChildAt(0).performClick();
        assertTrue(shown() instanceof CitySearchFragment);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        assertTrue(shown() instanceof CalendarFragment);
        assertEquals("Łódź", PrefsStore.getString(main, "pref_City"));
        assertEquals("Łódź", ((TextView) firstPage().findViewById(R.id.add_button)).getText().toString());
    }

    /** The search's city list; its first filtering waits at its start until the test lets it go. */
    private static final class HeldCities extends ArrayList<String> {
        final CountDownLatch go = new CountDownLatch(1);
        /**
         * The thread that made the first iteration, taken as the filtering thread; it is volatile
         * because it is set there and read by the test thread.
         */
        volatile Thread held;
        volatile Throwable thrown;

        @SuppressWarnings("unchecked")
        HeldCities(RecyclerView list) throws Exception {
            // Copies the adapter's current list into this one, then puts this in its place, so
            // filtering sees the same cities; a second HeldCities copies from the first and
            // replaces it.
            Field all = CityAdapter.class.getDeclaredField("allCities");
            all.setAccessible(true);
            addAll((List<String>) all.get(list.getAdapter()));
            all.set(list.getAdapter(), this);
        }

        @Override
        public Iterator<String> iterator() {
            // Only the first caller is held. Later iterations, such as a filtering started while
            // the first one waits, pass straight through.
            if (held == null) {
                held = Thread.currentThread();
                // The handler is set before the wait so that a failure after release, when the
                // thread resumes its filtering, lands in thrown instead of being lost.
                held.setUncaughtExceptionHandler((thread, e) -> thrown = e);
                try {
                    go.await();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            return super.iterator();
        }

        void waitUntilHeld() throws InterruptedException {
            // Polls up to two seconds for the filtering thread to reach iterator(); release()
            // needs held set, so this comes first.
            for (int i = 0; i < 200 && held == null; i++) {
                Thread.sleep(10);
            }
        }

        void release() throws InterruptedException {
            // Lets the held thread go and waits up to two seconds for it to finish, then idles so
            // that its outcome reaches the screen before the test checks.
            go.countDown();
            held.join(2000);
            idle();
        }
    }

    @Test
    public void searchShowsTheLastQuerysResultsAndOutlivesLeaving() throws Exception {
        main = AppStartTest.start();
        openSearch();
        View search = shown().getView();
        RecyclerView list = search.findViewById(R.id.message_list);
        // The filtering of "w" ends after that of "lod", which stays shown.
        HeldCities cities = new HeldCities(list);
        type(search, R.id.message_input, "w");
        cities.waitUntilHeld();
        type(search, R.id.message_input, "lod");
        waitForOneRow(list);
        cities.release();
        assertEquals(1, list.getAdapter().getItemCount());

        // Leaving the screen before a filtering ends.
        cities = new HeldCities(list);
        type(search, R.id.message_input, "k");
        cities.waitUntilHeld();
        // Leaves for the calendar while the run waits; after release, the late result must not
        // throw on the filtering thread.
        main.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertTrue(shown() instanceof CalendarFragment);
        cities.release();
        assertNull(cities.thrown);
    }

    @Test
    public void customCityNeedsPremiumThenSavesAndLoadsItsValues() {
        main = AppStartTest.start();
        openSearch();
        // Without premium, the custom city button leads to PremiumFragment instead of the form.
        shown().getView().findViewById(R.id.send_button).performClick();
        assertTrue(shown() instanceof PremiumFragment);

        // Setting the premium preference is enough for the same button to open CustomCityFragment
        // on return.
        PrefsStore.putBoolean(main, "private_pref_isPremium", true);
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(shown() instanceof CitySearchFragment);
        shown().getView().findViewById(R.id.send_button).performClick();
        assertTrue(shown() instanceof CustomCityFragment);
        View form = shown().getView();
        assertEquals(View.GONE, form.findViewById(R.id.adLayout).getVisibility());
        Button save = form.findViewById(R.id.submit_button);
        type(form, R.id.option_input, "Moje Miasto");
        type(form, R.id.address_input, "33");
        type(form, R.id.phone_input, "52");
        type(form, R.id.email_input, "151");
        // The save button stays disabled at half opacity until name_input is filled too.
        assertFalse(save.isEnabled());
        assertEquals(0.5f, save.getAlpha(), 0f);
        type(form, R.id.name_input, ".5");
        assertTrue(save.isEnabled());
        assertEquals(1f, save.getAlpha(), 0f);
        form.findViewById(R.id.radio_option_three).performClick();
        form.findViewById(R.id.radio_option_one).performClick();
        assertFalse(((RadioButton) form.findViewById(R.id.radio_option_two)).isChecked());
        ((Spinner) form.findViewById(R.id.country_spinner)).setSelection(22);
        ((CheckBox) form.findViewById(R.id.agree_checkbox)).setChecked(false);
        save.performClick();

        assertTrue(shown() instanceof CalendarFragment);
        assertEquals("Moje Miasto", PrefsStore.getString(main, "pref_City"));
        assertEquals("10", PrefsStore.getString(main, "private_pref_city_custom_zone"));
        City city = CityRegistry.getSelectedCity(main);
        // 33 with 52 gives 33 + 52/60 = 33.867, rounded to 33.87. 151 with .5 gives 151 + 0.5/60 =
        // 151.008, rounded to 151.01.
        assertEquals(-33.87, city.getLatitude(), 0.001);
        assertEquals(151.01, city.getLongitude(), 0.001);
        View page = firstPage();
        assertEquals("Moje Miasto", ((TextView) page.findViewById(R.id.add_button)).getText().toString());
        // Sydney's coordinates: the day's sunrise, counted from midnight in zone +10, is 18:49 in the
        // device's zone (UTC here).
        assertEquals("wschód 18:49", ((TextView) page.findViewById(R.id.sun_rise)).getText().toString());

        main.replaceFragment(new CustomCityFragment());
        form = shown().getView();
        assertEquals("Moje Miasto", ((EditText) form.findViewById(R.id.option_input)).getText().toString());
        assertEquals("33", ((EditText) form.findViewById(R.id.address_input)).getText().toString());
        assertEquals("52", ((EditText) form.findViewById(R.id.phone_input)).getText().toString());
        assertEquals("151", ((EditText) form.findViewById(R.id.email_input)).getText().toString());
        // The minutes field reloads as 1, not the typed .5: the 0.01° in the stored 151.01 is 0.6
        // minutes, rounded.
        assertEquals("1", ((EditText) form.findViewById(R.id.name_input)).getText().toString());
        assertTrue(((RadioButton) form.findViewById(R.id.radio_option_three)).isChecked());
        assertTrue(((RadioButton) form.findViewById(R.id.radio_option_one)).isChecked());
        assertEquals(22, ((Spinner) form.findViewById(R.id.country_spinner)).getSelectedItemPosition());
        assertFalse(((CheckBox) form.findViewById(R.id.agree_checkbox)).isChecked());
    }

    @Test
    public void customCitysSummerTimeCountsOnce() {
        // Joda-Time keeps a default zone of its own apart from java.util.TimeZone, so both are set
        // to Warsaw.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Warsaw"));
        DateTimeZone.setDefault(DateTimeZone.forID("Europe/Warsaw"));
        // Builds a custom city at Warsaw's coordinates with zone "1" through the same preferences
        // the form writes, then selects it.
        PrefsStore.putBoolean(app, "private_pref_isPremium", true);
        PrefsStore.putString(app, "private_pref_city_custom_name", "Dom");
        PrefsStore.putFloat(app, "private_pref_city_custom_lat", 52.23f);
        PrefsStore.putFloat(app, "private_pref_city_custom_long", 21.02f);
        PrefsStore.putString(app, "private_pref_city_custom_zone", "1");
        CityRegistry.setSelectedCity(app, "Dom");
        AspectDay june21 = AspectRepository.getInstance(app).getEntryFor(new DateTime(2019, 6, 21, 12, 0));
        SunMoonTimes times = AstroHelper.computeTimesForDate(app, CityRegistry.getSelectedCity(app), june21);
        // As in Warsaw itself, whose zone is +1 with summer time: not the rise of 20 June at 23:23.
        assertEquals("wschód 23:52", times.getLabelForId(R.id.moon_rise));
    }

    @Test
    public void coordinatesAndFixedWidthCityLines() {
        // 13' is 13/60 = 0.2167°, so 52°13'N gives 52.22, and 0°0.5' is 0.0083, which gives 0.01:
        // parsed values keep two decimal places.
        assertEquals(52.22, CityRegistry.parseCoordinate("52°13'N"), 1e-9);
        assertEquals(0.01, CityRegistry.parseCoordinate("0°0.5'"), 1e-9);
        try {
            CityRegistry.parseCoordinate("52.5");
            throw new AssertionError("a coordinate without ° and ' is refused");
        } catch (StringIndexOutOfBoundsException expected) {
        }
        City lodz = CityRegistry.findCity(app, "Łódź");
        assertEquals(51.77, lodz.getLatitude(), 1e-9);
        assertEquals(19.47, lodz.getLongitude(), 1e-9);
        assertEquals(Arrays.asList("Warszawa", "Kraków", "Łódź", "Gdańsk", "Wrocław"), CityRegistry.getCityNames(app));
    }

    @Test
    public void premiumSwitchesTheRegistryAndPutsTheCustomCityFirst() {
        // Without premium the registry has five cities. With premium it has eleven, and the custom
        // city built from the stored name and latitude comes first.
        assertEquals(5, CityRegistry.getCities(app).size());
        PrefsStore.putBoolean(app, "private_pref_isPremium", true);
        PrefsStore.putString(app, "private_pref_city_custom_name", "Dom");
        PrefsStore.putFloat(app, "private_pref_city_custom_lat", 50.5f);
        assertEquals(11, CityRegistry.getCities(app).size());
        assertEquals("Dom", CityRegistry.getCityNames(app).get(0));
        assertEquals(50.5, CityRegistry.findCity(app, "Dom").getLatitude(), 1e-6);
        // The registry follows the premium preference on each call, so switching it off hides the
        // premium-only Zakopane again.
        assertTrue(CityRegistry.hasCity(app, "Zakopane"));
        PrefsStore.putBoolean(app, "private_pref_isPremium", false);
        assertFalse(CityRegistry.hasCity(app, "Zakopane"));
    }

    @Test
    public void filterMatchesPrefixesIgnoringCaseAndDiacritics() {
        assertEquals("lodz", CityAdapter.stripDiacritics("łódź"));
        CityAdapter adapter = new CityAdapter(null, Arrays.asList("Łódź", "Gdańsk", "Łomża", "Gdynia"));
        assertEquals(Arrays.asList("Łódź", "Łomża"), adapter.filter("Ło"));
        // "dz" occurs inside "lodz" but not at its start, so nothing matches: only prefixes count.
        assertEquals(0, adapter.filter("dz").size());
    }

    @Test
    public void ensureCityResetsAnUnknownCityUnlessPremium() {
        // Zakopane is premium-only, so without premium ensureCity resets it to Warszawa. With
        // premium, even "Atlantyda", a name absent from the registry, is kept.
        PrefsStore.putString(app, "pref_City", "Zakopane");
        PrefsStore.ensureCity(app);
        assertEquals("Warszawa", PrefsStore.getString(app, "pref_City"));
        PrefsStore.putString(app, "pref_City", "Atlantyda");
        PrefsStore.putBoolean(app, "private_pref_isPremium", true);
        PrefsStore.ensureCity(app);
        assertEquals("Atlantyda", PrefsStore.getString(app, "pref_City"));
    }
}
