/*
 * Holds one day's rise and set times for the sun and the moon, keyed by the SUN and MOON strings,
 * and turns them into hour:minute text, alone or with a rise or set word for four known text
 * views. The two set methods fill both maps from suncalc results. A body never set, or an event
 * that does not occur that day, reads back as null and is shown as a dash placeholder.
 */
package app.astro;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.shredzone.commons.suncalc.MoonTimes;
import org.shredzone.commons.suncalc.SunTimes;

import pl.braderex.astrocalendarium.R;

public class SunMoonTimes {

    public static String SUN = "Sun";
    public static String MOON = "Moon";


    /**
     * Values are DateTime or null, and the getters cast them back.
     */
    private final Map riseTimes = new HashMap();
    private final Map setTimes = new HashMap();

    private String formatTime(DateTime time) {

        if(time == null) {
            return "—:—";
        }

        // Pads one-digit fields, so 7 hours 5 minutes becomes "07:05".
        String hodz = ""+ time.getHourOfDay();
        if(hodz.length() < 2) {
            hodz = "0" + hodz;
        }

        String minu = ""+ time.getMinuteOfHour();
        if(minu.length() < 2) {
            minu = "0" + minu;
        }

        return hodz +":"+ minu;
    }

    /**
     * A rise or set that does not happen that day stays null, as new DateTime(null) would be now.
     */
    private static DateTime toDateTime(Date time) {
        return time == null ? null : new DateTime(time);
    }

    public void setMoonTimes(MoonTimes moonResult) {
        riseTimes.put(MOON, toDateTime(moonResult.getRise()));
        setTimes.put(MOON, toDateTime(moonResult.getSet()));
    }

    public void setSunTimes(SunTimes sunResult) {
        riseTimes.put(SUN, toDateTime(sunResult.getRise()));
        setTimes.put(SUN, toDateTime(sunResult.getSet()));
    }

    /**
     * Joda reads a null instant as the current time, so this is the day length only when both
     * times exist.
     */
    public Duration getSunDuration() {
        DateTime start = getRiseTime(SUN);
        DateTime end   = getSetTime(SUN);
        return new Duration(start, end);
    }

    public DateTime getRiseTime(String astral) {
        return (DateTime) riseTimes.get(astral);
    }

    public String getFormattedRise(String astral) {
        return formatTime(getRiseTime(astral));
    }

    public DateTime getSetTime(String astral) {
        return (DateTime) setTimes.get(astral);
    }

    public String getFormattedSet(String astral) {
        return formatTime(getSetTime(astral));
    }

    /**
     * The Integer id is unboxed for each comparison, so a null id throws; an unknown id gives
     * "ERROR".
     */
    public CharSequence getLabelForId(Integer textViewId) {
        if(textViewId == R.id.sun_rise) {
            return "wschód " + formatTime((DateTime) riseTimes.get(SUN));
        } else if(textViewId ==  R.id.moon_rise) {
            return "wschód " + formatTime((DateTime) riseTimes.get(MOON));
        } else if(textViewId == R.id.sun_set) {
            return "zachód " + formatTime((DateTime) setTimes.get(SUN));
        } else if(textViewId ==  R.id.moon_set) {
            return "zachód " + formatTime((DateTime) setTimes.get(MOON));
        } else {
            return "ERROR";
        }
    }
}
