/*
 * Builds, once per process, the list of all day entries. The first getInstance call reads each
 * year's data asset through RecordReader and wraps every record in an AspectDay. For each one it
 * records, in load order, its "dd.MMyyyy" key and its two-line date text. Date lookups format a
 * date with the same pattern, find its position in that key list and use the position as the entry
 * key; a missing date yields -1 and an empty AspectDay.
 */
package app.aspects;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.joda.time.DateTime;

import records.Record;
import records.RecordReader;

public class AspectRepository {
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MMyyyy", Locale.getDefault());
    /**
     * Keyed by AspectDay.getIndex(); LinkedHashMap keeps load order.
     */
    private final Map<Integer, AspectDay> entries = new LinkedHashMap<>();
    private final List<String> dateKeys = new ArrayList<>();
    private final List<String> lines = new ArrayList<>();

    private static AspectRepository instance;

    /**
     * Later calls ignore their context and return the first instance.
     */
    public static AspectRepository getInstance(Context context) {
        if (instance == null) {
            instance = new AspectRepository(context);
        }
        return instance;
    }

    /**
     * Years load in ascending order; the middle argument is handed to RecordReader for that file.
     */
    private AspectRepository(Context context) {
        loadYear(context,2019, 5,"AC2019Data/AC2019.data");
        loadYear(context,2020, 5,"AC2020Data/AC2020.data");
        loadYear(context,2021, 6,  "AC2021Data/AC2021.data");
        loadYear(context,2022, 6, "AC2022Data/AC2022.data");
        loadYear(context,2023, 9, "AC2023Data/AC2023.data");
        loadYear(context,2024, 9, "AC2024Data/AC2024.data");
        loadYear(context,2025, 11, "AC2025Data/AC2025.data");
    }

    private void loadYear(Context context,int year, int itemsPerDay, String assetName) {
        RecordReader reader = new RecordReader(itemsPerDay);
        List<Record> content = reader.readFile(context, assetName);

        for (Record record : content) {
            AspectDay day = new AspectDay(context, record, year);
            dateKeys.add(day.formatDate(false));
            lines.add(day.formatDate(true));
            entries.put(day.getIndex(), day);
        }
    }


    public List<String> getLines() {
        return lines;
    }

    public AspectDay getFirstEntry() {
        return entries.get(0);
    }

    public AspectDay getLastEntry() {
        return entries.get(entries.size() - 1);
    }

    /**
     * Any missing index, including -1 from a failed date search, returns a fresh empty AspectDay
     * rather than null.
     */
    public AspectDay getEntry(int index) {
        AspectDay day = entries.get(index);
        return day == null ? new AspectDay() : day;
    }


    public AspectDay getEntryFor(DateTime date) {
        Calendar calendar = Calendar.getInstance();

        // Joda months are 1-based and Calendar months are 0-based.
        calendar.set(date.getYear(), date.getMonthOfYear() - 1,
                date.getDayOfMonth(), date.getHourOfDay(),
                date.getMinuteOfHour(), date.getSecondOfMinute());

        String dateKey = dateFormat.format(calendar.getTime());

        int index = dateKeys.indexOf(dateKey);
        return getEntry(index);
    }


    /**
     * month is 0-based as in Calendar, so March is 2.
     */
    public int indexOfDate(int year, int month, int day) {
        Calendar calendar = new GregorianCalendar();
        calendar.set(year, month, day);

        String dateKey = dateFormat.format(calendar.getTime());
        return dateKeys.indexOf(dateKey);
    }

    public AspectDay getTodayEntry() {
        return getEntry(indexOfToday());
    }

    /**
     * Uses the device's current date and default time zone.
     */
    public int indexOfToday() {
        Calendar calendar = Calendar.getInstance();

        String dateKey = dateFormat.format(calendar.getTime());
        return dateKeys.indexOf(dateKey);
    }
}
