/*
 * Checks how AspectDay reads records: each year's record layout giving the same fields, how keys
 * are split into aspect text and a note, bold spans in the text, the week number in the title,
 * AspectRepository lookups by date, and a city's day-length differences. day2025 builds a record
 * in the 2025 layout with a chosen day of month and keys, and plain makes non-breaking spaces
 * comparable.
 */
package pl.braderex.astrocalendarium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.Spanned;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;

import app.aspects.AspectDay;
import app.aspects.AspectRepository;
import app.astro.AstroHelper;
import app.astro.SunMoonTimes;
import city.City;
import city.CityRegistry;
import records.Record;
import spans.TypefaceSpan;

public class AspectRulesTest extends AppTest {
    /**
     * Loaded for each test in loadDays; its entries are read by index and by date.
     */
    private AspectRepository days;

    @Before
    public void loadDays() {
        // Loaded before any AspectDay of these tests, so entry indexes start at 0.
        days = AspectRepository.getInstance(app);
    }

    /**
     * Builds a record in the 2025 layout, where month, day and time are separate values; the
     * chosen day of month goes into the fifth value, before "-74".
     */
    private AspectDay day2025(String dayOfMonth, String... keys) {
        Record record = new Record();
        record.setValues(Arrays.asList("marzec", "15", "09:00", "Trygon", dayOfMonth + "-74", "sobota", "x", "x", "Baran", "x", "x"));
        record.setKeys(new ArrayList<>(Arrays.asList(keys)));
        return new AspectDay(app, record, 2025);
    }

    private static String plain(CharSequence text) {
        // Non-breaking spaces become ordinary spaces, so the expected strings can be typed
        // plainly.
        return text.toString().replace('\u00A0', ' ');
    }

    @Test
    public void eachYearsRecordLayoutGivesTheSameDay() {
        for (int year = 2019; year <= 2025; year++) {
            // Each year contributes five entries and offset 2 within a year is its 31 March, so
            // 2019 reads index 2 and 2025 reads index 32.
            AspectDay day = days.getEntry((year - 2019) * 5 + 2);
            String weekday = new DateTime(year, 3, 31, 0, 0).dayOfWeek().getAsText(new java.util.Locale("pl"));
            assertEquals("31.03" + year, day.formatDate(false));
            assertEquals("31.03\n" + year, day.toString());
            assertEquals("10:25", day.getTimeLabel().trim());
            assertEquals("Sekstyl Słońca z Księżycem", day.getAspectName().trim());
            assertEquals(weekday, day.getWeekday().trim());
            assertEquals("Panna", day.getDescription().trim());
            assertEquals("31 dzień, 5 tydz.", day.getTitle());
            // Only the 2025 layout gives plain text.
            assertEquals(year == 2025, day.isPlainText());
        }
    }

    @Test
    public void aspectLinesComeFirstAndTheRestIsTheNote() {
        AspectDay two = day2025("15", "ASPEKTY: BRAK ASPEKTÓW", "Spokojny dzień.");
        // The prefix "ASPEKTY:" is dropped from the aspect text, and the remaining key becomes the
        // note.
        assertEquals("BRAK ASPEKTÓW", plain(two.getText()));
        assertEquals("Spokojny dzień.", two.getNote());

        AspectDay many = day2025("15", "3", "ASPEKTY: 08:00 Księżyc w Baranie", "W ciągu dnia trygon", "12:00 Słońce",
                "W nocy cicho.", "ost. kw", "Koniec....dnia");
        // The leading "3" makes the next three keys the aspect text, joined by line breaks; the
        // keys after them form the note.
        assertEquals(" 08:00 Księżyc w Baranie\nW ciągu dnia trygon\n12:00 Słońce", plain(many.getText()));
        // Note keys are joined with spaces, and the run of four dots is removed.
        assertEquals("W nocy cicho. ost. kw Koniecdnia", many.getNote());

        AspectDay none = day2025("15");
        // With no keys there is neither text nor note.
        assertNull(none.getNote());
        assertNull(none.getText());
    }

    @Test
    public void boldRangesMarkWordsCodesAndTheDOfHd() {
        Record record = new Record();
        // A 2024 record packs date and time into one value.
        record.setValues(Arrays.asList("15 marzec, 09:00", "Trygon", "Dzień 15,", "sobota", "x", "x", "Baran", "x", "x"));
        record.setKeys(new ArrayList<>(Arrays.asList("Nów HD i DwD kw", "Notatka.")));
        Spanned text = new AspectDay(app, record, 2024).getText();
        List<String> ranges = new ArrayList<>();
        for (TypefaceSpan span : text.getSpans(0, text.length(), TypefaceSpan.class)) {
            ranges.add(text.getSpanStart(span) + "-" + text.getSpanEnd(span));
        }
        ranges.sort(null);
        // Bold spans cover "Nów" (0-3), the D of "HD" (5-6), "DwD" (9-12) and "kw" (13-15);
        // ranges.sort(null) orders the strings lexicographically, which puts "13-15" before "5-6".
        assertEquals(Arrays.asList("0-3", "13-15", "5-6", "9-12"), ranges);
    }

    @Test
    public void weekNumberRoundsTheDayOfMonthUp() {
        // The week is the day of month divided by 7 and rounded up: 14 / 7 is exactly 2, while 15
        // / 7 is about 2.14 and gives 3.
        assertEquals("14 dzień, 2 tydz.", day2025("14").getTitle());
        assertEquals("15 dzień, 3 tydz.", day2025("15").getTitle());
    }

    @Test
    public void repositoryKeysAndGetEntryFor() {
        // indexOfDate gives an entry's position, or -1 for a date with no entry.
        assertEquals(1, days.indexOfDate(2019, 2, 20));
        assertEquals(-1, days.indexOfDate(2018, 0, 1));
        assertEquals("31.032019", days.getEntryFor(new DateTime(2019, 3, 31, 12, 0)).formatDate(false));
        assertEquals("02.012020", days.getEntryFor(new DateTime(2020, 1, 2, 6, 0)).formatDate(false));
        assertEquals("22.122025", days.getLastEntry().formatDate(false));
        // A date after the last entry still yields a day, but one without a note.
        assertNull(days.getEntryFor(new DateTime(2026, 12, 15, 6, 0)).getNote());
    }

    @Test
    public void cityDifferencesFromTheYearsShortestAndLongestDay() {
        City warszawa = CityRegistry.findCity(app, "Warszawa");
        AspectDay summer = days.getEntry(3);
        AspectDay winter = days.getEntry(4);
        SunMoonTimes june = AstroHelper.computeTimesForDate(app, warszawa, summer);
        SunMoonTimes december = AstroHelper.computeTimesForDate(app, warszawa, winter);
        // Warsaw: 16h 47min on 21 June, 7h 43min on 22 December, 7h 42min on the shortest day.
        assertEquals("16h 47min", warszawa.formatOffset(june, true));
        // 21 June is the year's longest day, so its difference from the maximum is zero; 16h 47min
        // minus the shortest 7h 42min gives 9h 5min.
        assertEquals("0h 0min", warszawa.formatMaxDifference(app, summer, june, true));
        assertEquals("9h 5min", warszawa.formatMinDifference(app, summer, june, true));
        // 22 December is one minute longer than the shortest day; false selects the long wording.
        assertEquals("0 godzin 1 minut", warszawa.formatMinDifference(app, winter, december, false));
    }
}
