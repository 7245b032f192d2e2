/*
 * Keeps the known cities, loaded from a fixed-width asset file into a lazily built static
 * instance, and tracks the city the user selected. getCities rebuilds the instance when the
 * premium flag no longer matches the one it was built with. For premium users it also puts a
 * custom city read from preferences first. findCity, getSelectedCity and getDefaultCity all
 * resolve names through getCities, and the selected city stays cached until setSelectedCity clears
 * it.
 */
package city;

import assets.AssetUtils;
import assets.Iterator;

import app.mivolix.PrefsStore;

import android.content.Context;
import android.util.Log;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CityRegistry {
    /**
     * Cache for getSelectedCity; stays null while the stored name matches no city.
     */
    private static City selectedCity;
    private static CityRegistry instance;
    protected Map cities = new LinkedHashMap();
    /**
     * Premium flag at build time, compared by getCities to detect a change.
     */
    private boolean premium;

    private static LinkedHashMap buildCityMap(Context context) {
        City customCity = loadCustomCity(context);
        LinkedHashMap map = new LinkedHashMap();

        if (null != customCity) {
            map.put(customCity.getName(), customCity);
        }
        // Runs after the custom city is added, so a listed city with the same name replaces its
        // value while the key keeps first place. Needs instance built, which getCities ensures.
        map.putAll(instance.cities);
        return map;
    }

    private static City loadCustomCity(Context context) {
        String name = PrefsStore.getString(context, "private_pref_city_custom_name");
        if (name == null) {
            return null;
        }
        City customCity = new City();
        try {

            customCity.setName(name);

            float longitude = PrefsStore.getFloat(context, "private_pref_city_custom_long");
            customCity.setLongitude(toDouble(longitude));
            float latitude = PrefsStore.getFloat(context, "private_pref_city_custom_lat");
            customCity.setLatitude(toDouble(latitude));

        } catch (NullPointerException e) {
            customCity = CityRegistry.getDefaultCity(context);
            Log.e(CityRegistry.class.getSimpleName(), "not able to create customCity, returning default", e);
        }

        return customCity;
    }

    public static double toDouble(float value) {
        // Plain widening: the double keeps the float's rounding, so 52.23f does not become exactly
        // 52.23.
        return value;
    }

    public static Map getCities(Context context) {
        boolean premium = PrefsStore.isPremium(context);
        if (null == instance) {
            instance = new CityRegistry(context);
        } else if (instance.premium != premium) {
            instance = new CityRegistry(context);
        }

        if (premium) {
            // Premium callers get a new map on each call; free callers get the instance's own map,
            // so changes to it persist.
            return buildCityMap(context);
        } else {
            return instance.cities;
        }
    }

    private CityRegistry(Context context) {
        Iterator textsIterator;
        // The assignment stores the flag that getCities later compares against.
        if (premium = PrefsStore.isPremium(context)) {
           textsIterator = AssetUtils.open(context, "coordinatesData/CitiesPremium.data");
        } else {
            textsIterator = AssetUtils.open(context, "coordinatesData/Cities.data");
        }
        // Fixed-width lines: name in columns 0-23, longitude in 24-38, latitude from 39 on.
        while (textsIterator.hasNext()) {
            String nextText = textsIterator.next();
            // A line shorter than 39 characters makes substring throw; a repeated name replaces
            // the earlier city.
            String name = nextText.substring(0, 24).trim();
            String longitude = nextText.substring(24, 39).trim();
            String latitude = nextText.substring(39).trim();
            double parsedLongitude = parseCoordinate(longitude);
            double parsedLatitude = parseCoordinate(latitude);
            City city = new City();
            city.setName(name);
            city.setLongitude(parsedLongitude);
            city.setLatitude(parsedLatitude);
            this.cities.put(name, city);
        }
    }

    // Parses "degrees°minutes'" into decimal degrees.
    public static double parseCoordinate(String coordinate) {
        int degreeIndex = coordinate.indexOf("°");
        int minuteIndex = coordinate.indexOf("'");
        // For "52°13'": degrees are 52, and 13 / 60 rounded half up to two places is 0.22, so the
        // result is 52.22. Without ° or ', indexOf returns -1 and substring throws.
        double degrees = new BigDecimal(coordinate.substring(0, degreeIndex)).doubleValue();
        BigDecimal minutes = new BigDecimal(coordinate.substring(degreeIndex + 1, minuteIndex));
        BigDecimal minutesDecimal = minutes.divide(new BigDecimal(60), 2, RoundingMode.HALF_UP);
        return new BigDecimal(degrees).add(minutesDecimal).doubleValue();
    }

    public static List getCityNames(Context context) {
        return new ArrayList(getCities(context).keySet());
    }

    public static City findCity(Context context, String name) {
        City city = (City) getCities(context).get(name);
        // An unknown name rebuilds the instance from the asset file and still returns null.
        if (null == city) {
            instance = new CityRegistry(context);
        }
        return city;
    }

    public static City getSelectedCity(Context context) {
        if (null == selectedCity) {
            // A null result leaves the cache empty, so the next call looks the name up again.
            selectedCity = findCity(context, PrefsStore.getString(context, "pref_City"));
        }
        return selectedCity;
    }

    public static City getDefaultCity(Context context) {
        return findCity(context, (String) PrefsStore.getDefault("pref_City"));
    }

    public static boolean hasCity(Context context, String city) {
        return getCities(context).containsKey(city);
    }

    public static void setSelectedCity(Context context, String city) {
        // Clearing first makes the next getSelectedCity read the newly stored name.
        selectedCity = null;
        PrefsStore.putString(context, "pref_City", city);
    }
}
