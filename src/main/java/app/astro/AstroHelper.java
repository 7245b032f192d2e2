package app.astro;

import app.mivolix.PrefsStore;
import app.aspects.AspectDay;
import city.City;

import android.content.Context;

import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.shredzone.commons.suncalc.MoonTimes;
import org.shredzone.commons.suncalc.SunTimes;

public abstract class AstroHelper {

    /**
     * Fills only the sun entries, so moon rise and set read back as null and format as the dash
     * placeholder.
     */
    public static SunMoonTimes computeTimes(Context context, City city, DateTime date) {

        double latitude = city.getLatitude();
        double longitude = city.getLongitude();

        // Fall back to default coordinates when the city's are out of range
        if (latitude < -90 || latitude > 90) latitude = 52.237049;
        if (longitude < -180 || longitude > 180) longitude = 21.017532;

        SunTimes sunResult =
                SunTimes.compute()
                        .on(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth())
                        .at(latitude, longitude)
                        .timezone(getAdjustedTimeZone(context, date))
                        .execute();

        SunMoonTimes result = new SunMoonTimes();
        result.setSunTimes(sunResult);

        return result;
    }

    public static SunMoonTimes computeTimesForDate(Context context, City city, AspectDay day) {
        double latitude = city.getLatitude();
        double longitude = city.getLongitude();

        // Fall back to default coordinates when the city's are out of range
        if (latitude < -90 || latitude > 90) latitude = 52.237049;
        if (longitude < -180 || longitude > 180) longitude = 21.017532;

        SunTimes sunResult = SunTimes.compute()
                        .on(day.getYear(), day.getMonthNumber(), day.getDayNumber())
                        .at(latitude, longitude)
                        .timezone(getAdjustedTimeZone(context, day.getDateTime()))
                        .execute();

        MoonTimes moonResult =
                MoonTimes.compute()
                        .on(day.getYear(), day.getMonthNumber(), day.getDayNumber())
                        .at(latitude, longitude)
                        .timezone(getAdjustedTimeZone(context, day.getDateTime()))
                        .execute();

        SunMoonTimes result = new SunMoonTimes();
        result.setSunTimes(sunResult);
        result.setMoonTimes(moonResult);

        return result;
    }


    /**
     * Uses the device default zone unless a custom city is set. Then the offset comes from the
     * stored whole-hour value, and a non-integer value makes parseInt throw.
     */
    private static TimeZone getAdjustedTimeZone(Context context, DateTime dateTime) {
        TimeZone tz = TimeZone.getDefault();

        if (PrefsStore.isCustomCity(context)) {
            int zoneHours = Integer.parseInt(PrefsStore.getString(context, "private_pref_city_custom_zone"));

            boolean isSummerTime = PrefsStore.getBoolean2(context, "private_pref_city_custom_isletni");

            // Add an hour when the custom city uses summer time and the date falls in it
            if (isSummerTime) {
                Date d = new Date(dateTime.getMillis());
                // The summer-time test uses the device zone's rules for that instant, not the
                // custom zone's.
                if (tz.inDaylightTime(d)) {
                    zoneHours += 1;
                }
            }
            // Hours become milliseconds: zone 1 in summer gives 2 hours, or 7,200,000 ms.
            // A fixed zone, so the device zone's own summer time is not added on top.
            tz = new SimpleTimeZone((int) TimeUnit.HOURS.toMillis(zoneHours), tz.getID());
        }


        return tz;
    }
}
