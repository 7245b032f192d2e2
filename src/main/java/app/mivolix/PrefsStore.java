/*
 * Reads and writes app settings, keeping each key in its own SharedPreferences file named after
 * the key. Static maps cache the last value read or written per type, so after the first read a
 * getter answers from memory. The put methods update the cache at once, while apply writes to disk
 * asynchronously. A key that was never saved reads as its value in defaults. preloadPrefs warms
 * the caches, and ensureCity resets a non-premium user's city when the registry does not list it.
 */
package app.mivolix;

import android.content.Context;
import android.content.SharedPreferences;

import city.CityRegistry;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public abstract class PrefsStore {

    /**
     * Keys absent here have no default. getBoolean2 and getFloat then unbox null and throw on any
     * cache miss.
     */
    private static final Map defaults = new HashMap(); //default values
    private static final Map booleanCache = new HashMap(); //currentvalues
    private static final Map stringCache = new HashMap(); //currentvalues
    private static final Map floatCache = new HashMap(); //currentvalues

    static {
        defaults.put("pref_City", "Warszawa");
        defaults.put("pref_isDarkTheme", false);
        defaults.put("pref_NotificationContent", "0");
        defaults.put("pref_Notification_przeddzien",  false);
        defaults.put("pref_Notification_isOn",  true);
        defaults.put("pref_Godzina",  "06:00");
        defaults.put("private_pref_isPremium", false);
        defaults.put("private_pref_canShowAds", true);
        defaults.put("private_pref_city_custom_name", null);
        defaults.put("private_pref_city_custom_isletni", true);
        // This is evaluated once at class load, so the default is the device's whole-hour offset
        // at that moment, stored as a string.
        defaults.put("private_pref_city_custom_zone", String.valueOf(PrefsStore.getTimezoneOffset()));
        defaults.put("private_pref_city_custom_long",  0.0f);
        defaults.put("private_pref_city_custom_lat",  0.0f);
    }

    public static boolean canShowAds(final Context context) {
        return getBoolean2(context, "private_pref_canShowAds");
    }

    public static void preloadPrefs(Context context) { //preload all values into the caches
        // Any exception is reported to Crashlytics and stops the remaining reads, so those keys
        // load on first use instead.
        try {
            getBoolean2(context, "pref_isDarkTheme");
            getBoolean2(context, "pref_Notification_przeddzien");
            getBoolean2(context, "pref_Notification_isOn");
            getBoolean2(context, "private_pref_isPremium");
            getBoolean2(context, "private_pref_canShowAds");
            getBoolean2(context, "private_pref_city_custom_isletni");

            getString(context, "pref_City");
            getNotificationContent(context);
            getString(context, "pref_Godzina");
            getString(context, "private_pref_city_custom_zone");
            getString(context, "private_pref_city_custom_name");

            getFloat(context, "private_pref_city_custom_long");
            getFloat(context, "private_pref_city_custom_lat");

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    public static String getAppVersion(final Context context) {
        String tmp = "2.0.7";

        // Premium status comes from the cached private_pref_isPremium flag.
        if (isPremium(context))
            tmp += " Premium";

        return tmp;
    }

    /**
     * A key written as a float makes getString throw ClassCastException, so the float reading is
     * tried next, with a float default, as the key's own default is a String. If both fail, the
     * result is 0 (sunrise).
     */
    public static int getNotificationContent(final Context context) {
        try {
            // A stored string that is not a number also throws here, with NumberFormatException,
            // and falls through to the float attempt.
            return Integer.parseInt(getString(context, "pref_NotificationContent"));
        } catch (Exception err) {
            try { //try to parse this off of a float instead
                return (int) context.getSharedPreferences("pref_NotificationContent", Context.MODE_PRIVATE)
                        .getFloat("pref_NotificationContent", 0f);

            } catch (Exception e) {
                return 0;
            }

        }
    }

    public static Object getDefault(final String name) {
        return defaults.get(name);
    }

    public static String getStringArrayItem(final Context context, int index, int id) {
        return getStringArray(context, id)[index];
    }

    /**
     * Each getter is keyed by name alone, so one name read through two types uses separate caches.
     */
    public static boolean getBoolean2(final Context context, final String id) {

        Map map = booleanCache;

        // A cached null counts as a miss and is read again from storage.
        if (map.containsKey(id)) {
            Boolean value =(Boolean)map.get(id);

            if (value != null)
                return value;
        }

        boolean result = context
                .getSharedPreferences(id, Context.MODE_PRIVATE)
                .getBoolean(id, (Boolean)getDefault(id));

        map.put(id, result);

        return result;
    }

    public static float getFloat(final Context context, final String id) {

        Map map = floatCache;

        if (map.containsKey(id)) {
            Float value =(Float)map.get(id);

            if (value != null)
                return value;
        }

        float result = context
                .getSharedPreferences(id, Context.MODE_PRIVATE)
                .getFloat(id, (Float)getDefault(id));

        //add it to the cache
        map.put(id, result);

        return result;
    }

    public static String getString(final Context context, final String id) {

        Map map = stringCache;

        if (map.containsKey(id)) {
            String value =(String)map.get(id);

            if (value != null)
                return value;
        }

        // Unlike the boolean and float getters, this one allows a null default, so
        // private_pref_city_custom_name reads as null until it is set.
        String result = context
                .getSharedPreferences(id, Context.MODE_PRIVATE)
                .getString(id, (String)getDefault(id));

        map.put(id, result);

        return result;
    }

    public static String[] getStringArray(final Context context, int id) {
        return context.getResources().getStringArray(id);
    }

    public static int getTimezoneOffset() {
        DateTime dt = new DateTime();
        DateTime utc = dt.toDateTime(DateTimeZone.UTC);

        int hourOfDay = dt.getHourOfDay();
        int hourOfDayUtc = utc.getHourOfDay();

        // Only hour-of-day values are compared, and the result is folded into the range -12 to 14.
        // Example: local 01:00 at UTC+2 is 23:00 UTC; 1 - 23 = -22, and adding 24 gives 2.
        int offset = hourOfDay - hourOfDayUtc;
        // the UTC time may fall on the other side of midnight
        if (offset > 14)
            offset -= 24;
        else if (offset < -12)
            offset += 24;

        return offset;
    }

    public static boolean isCustomCity(final Context context) {
        String selectedCity = getString(context, "pref_City");
        String prefVal = getString(context, "private_pref_city_custom_name");

        // While no custom name is saved, prefVal is null and equals returns false.
        return selectedCity != null && selectedCity.equals(prefVal);
    }

    public static boolean isDarkTheme(final Context context) {
        return getBoolean2(context, "pref_isDarkTheme");
    }

    public static boolean isPremium(final Context context) {
        return getBoolean2(context, "private_pref_isPremium");
    }

    private static void resetToDefault(final Context context, final String id) {
        // The default is cast to String, so this applies only to keys with string defaults. For
        // pref_City the default is Warszawa.
        putString(context, id, (String)getDefault(id));
    }

    public static void putFloat(final Context context, final String name, float value) {
        SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putFloat(name, value);
        floatCache.put(name, value);
        editor.apply();
    }

    public static void putBoolean(final Context context, final String name, Boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean(name, value);
        booleanCache.put(name, value);
        editor.apply();
    }

    public static void putString(final Context context, final String name, String value) {
        SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString(name, value);
        stringCache.put(name, value);
        editor.apply();
    }

    public static void ensureCity(final Context context) {
        // Premium users keep any city. For other users, the city falls back to the default when
        // CityRegistry does not list the saved name.
        if (isPremium(context))
            return;

        if (!CityRegistry.hasCity(context, getString(context, "pref_City")))
            resetToDefault(context, "pref_City");
    }

}
