/*
 * Holds a city's name and coordinates and turns lengths of sunlight into text. AstroHelper
 * computes sun times for the city, getOffsetMinutes takes the sunlight length in whole minutes,
 * and the format methods render durations. The year's shortest and longest sunlight are found by
 * sampling days near both solstices. They are cached in minOffset and maxOffset and tagged by
 * year. The two difference methods refresh that cache whenever the requested year differs from the
 * cached one.
 */
package city;

import app.aspects.AspectDay;
import app.astro.AstroHelper;
import app.astro.SunMoonTimes;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;

public class City {
    /**
     * Longest sampled sunlight in minutes; starts at zero so any real sample replaces it.
     */
    long maxOffset = 0;
    /**
     * Shortest sampled sunlight in minutes; starts at a full day, 1440 minutes, so any real sample
     * replaces it.
     */
    long minOffset = 1440;
    double latitude;
    double longitude;
    String name;
    /**
     * Year the cached extremes belong to; zero means none has been computed yet.
     */
    int year = 0;

    // Samples the days around both solstices to find the year's shortest and longest day.
    private void updateDstOffsets(Context context, int year) {
        // Covers June 19 to 22 and then December 20 to 23, each day at 01:00 in UTC+1.
        scanOffsets(context, new DateTime(year, DateTimeConstants.JUNE, 19, 1, 0, 0, DateTimeZone.forOffsetHours(1)), 3);
        scanOffsets(context, new DateTime(year, DateTimeConstants.DECEMBER, 20, 1, 0, 0, DateTimeZone.forOffsetHours(1)), 3);
        // Set only after both scans, so later calls for the same year skip the refresh.
        this.year = year;
    }

    public static String formatDuration(Duration duration, boolean form) {
        return formatMillis(duration.getMillis(), form);
    }

    public static String formatMillis(long ms, boolean form) {
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // Truncates to whole hours and remaining whole minutes: 5,430,000 ms is 90.5 minutes,
        // giving 1 hour and 90 - 60 = 30 minutes, so "1h 30min" when form is true.
        long hours = timeUnit.toHours(ms);
        long minutes = timeUnit.toMinutes(ms) - (hours * 60);
        if (form) {
            return hours + "h " + minutes + "min";
        }
        return hours + " godzin " + minutes + " minut";
    }

    private void scanOffsets(Context context, DateTime time, int days) {
        // The end day is inclusive, so days + 1 dates are sampled.
        int end = time.getDayOfYear() + days;
        while (time.getDayOfYear() <= end) {
            long offset = getOffsetAt(context, time);
            if (offset < this.minOffset) {
                this.minOffset = offset;
            }
            if (offset > this.maxOffset) {
                this.maxOffset = offset;
            }
            time = time.plusDays(1);
        }
    }

    public long getOffsetAt(Context context, DateTime time) {
        return getOffsetMinutes(AstroHelper.computeTimes(context, this, time));
    }

    public long getOffsetMinutes(SunMoonTimes astroTimes) {
        // getStandardMinutes drops leftover seconds, so 10 h 30 min 59 s counts as 630 minutes.
        return astroTimes.getSunDuration().getStandardMinutes();
    }

    public CharSequence formatMaxDifference(Context context, AspectDay aspectDay, SunMoonTimes astroTimes, boolean form) {
        // Recomputes the yearly extremes the first time a year is asked for and again whenever the
        // year changes.
        if (this.year != aspectDay.getYear()) {
            this.updateDstOffsets(context, aspectDay.getYear());
        }
        Duration duration = astroTimes.getSunDuration();
        // Longest day minus today: 990 minus 600 minutes is 390, shown as "6h 30min".
        return formatDuration(Duration.standardMinutes(this.maxOffset).minus(duration), form);
    }

    public CharSequence formatMinDifference(Context context, AspectDay aspectDay, SunMoonTimes astroTimes, boolean form) {
        if (this.year != aspectDay.getYear()) {
            this.updateDstOffsets(context, aspectDay.getYear());
        }
        // Today minus the shortest day: 600 minus 470 minutes is 130, shown as "2h 10min".
        return formatDuration(astroTimes.getSunDuration().minus(Duration.standardMinutes(this.minOffset)), form);
    }

    public String getName() {
        return this.name;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String formatOffset(SunMoonTimes astroTimes, boolean form) {
        return formatDuration(Duration.standardMinutes(this.getOffsetMinutes(astroTimes)), form);
    }

    public double getLatitude() {
        return this.latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    @Override
    public String toString() {
        // Uppercased name, then latitude, then longitude, separated by spaces.
        return getName().toUpperCase() + " " + getLatitude() + " " + getLongitude();
    }
}
