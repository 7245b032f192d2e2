/*
 * Turns one Record of the yearly aspect data into a day entry. The constructor stores the record
 * and year and takes a sequence number from a shared counter. It then reads day, month, time,
 * weekday, description, aspect name and day of month from fixed positions in the record's values,
 * using a layout chosen by year. Finally it splits the record's keys into aspect lines and a note.
 * The aspect lines become one SpannableString with typeface spans unless the year is 2025 or
 * later, and getters derive the padded day, date text, week header and a midnight DateTime.
 */
package app.aspects;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import records.Record;
import spans.TypefaceSpan;

public class AspectDay {
    /**
     * Shared by all instances and never reset, so each construction, the no-argument one included,
     * takes the next value.
     */
    private static int counter = 0;
    private Record source;
    int index;
    private String day;
    private String weekday;
    String monthName;
    private String description;
    private String header;
    private String note;
    String timeText;
    String dayOfMonth;
    private boolean plainText;
    private SpannableString spannableString;
    String aspectName;
    private int year;

    public AspectDay() {
        assignIndex();
    }

    /**
     * 2025 layout: the day of month is the part of value 4 before the first hyphen, so "12-x"
     * gives "12".
     */
    private void parseFormat2025() {
        List<String> values = source.getValues();
        monthName = values.get(0).trim();
        day = values.get(1).trim();
        timeText = values.get(2).trim();
        aspectName = values.get(3).trim();
        weekday = values.get(5).trim();
        description = values.get(8).trim();
        String[] tokens = values.get(4).split("-");
        dayOfMonth = tokens[0].trim();
        // A non-numeric day of month makes getWeekNumber throw; the exception is printed and
        // header stays null.
        try {
            buildHeader();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * With exactly two keys, the first is the aspect and the second the note. Otherwise a leading
     * all-digit key is skipped, the next key is always an aspect, and following keys are collected
     * while they start with an aspect prefix. Example: keys "7", "ASPEKTY:A", "1 B", "Spokój",
     * "dalej...." give aspects "A" and "1 B" and the note "Spokój dalej". With no keys, text and
     * note stay null.
     */
    private void buildAspects(Context context) {
        List<String> keys = this.source.getKeys();

        if (keys.isEmpty()) {
            return;
        }

        int totalCount = keys.size();

        List<String> aspects = new ArrayList<>();
        List<String> cleanedValues = new ArrayList<>();

        if (totalCount == 2) {
            String fst = keys.get(0).replaceFirst("ASPEKTY:", "").trim();
            aspects.add(fst);

            String snd = keys.get(1).trim();
            cleanedValues.add(snd);

        } else {

            int inc = 0;

            final boolean formatLiczbowy = TextUtils.isDigitsOnly(keys.get(0));
            if (formatLiczbowy) {
                inc = 1;
            }

            String fst = keys.get(inc).replaceFirst("ASPEKTY:", "");
            aspects.add(fst);

            // aspect lines come first; the first line that is not one starts the note
            int noteStart = totalCount;
            for (int i = inc + 1; i < totalCount; i++) {
                String next = keys.get(i);
                next = next.replaceFirst("ASPEKTY:", "").trim();

                // The skip test does not depend on the prefix, so a line starting with a skip
                // phrase is rejected for every prefix it matches.
                codes:
                for (String code : AspectConstants.aspectLines) {
                    if (next.startsWith(code)) {
                        for(String skip : AspectConstants.skipPhrases){
                            if(next.startsWith(skip)){
                                continue codes;
                            }
                        }

                        aspects.add(next);

                        break;
                    }
                }

                // A line equal to an aspect already collected also counts as one, even without a
                // prefix match. Otherwise it becomes the first note part, kept without dot
                // stripping, and every later key goes to the note.
                if (!aspects.contains(next)) {
                    cleanedValues.add(next);
                    noteStart = i + 1;
                    break;
                }
            }

            // notes
            for (int i = noteStart; i < keys.size(); i++) {
                String next = keys.get(i);
                // If all keys after the first aspect matched, noteStart is still totalCount, this
                // loop does nothing and the note is an empty string.
                next = stripDots(next);
                cleanedValues.add(next);
            }

        }

        setText(context, aspects);

        note = TextUtils.join(" ", cleanedValues);
    }

    /**
     * Removes runs of four or more dots and keeps shorter runs: "a.....b" becomes "ab".
     */
    private String stripDots(String input) {
        if (!input.contains("....")) {
            return input;
        }

        return input.replaceAll("[.][.][.][.]+", "");
    }

    private SpannableString createStyledText(Context context, String value) {
        value = value.replaceAll("  ", "TEMP_DOUBLE_SPACE");
        value = value.replaceAll(" ", "\u00A0");
        value = value.replaceAll("TEMP_DOUBLE_SPACE", "  ");

        SpannableString spannableString = new SpannableString(value);

        Map<Integer, Integer> intervals = findBoldRanges(value);

        // The font is loaded from assets on every call and applied to each range from
        // findBoldRanges, keyed by start with an exclusive end.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");

        for (Map.Entry<Integer, Integer> entry : intervals.entrySet()) {
            spannableString.setSpan(new TypefaceSpan("", typeface), entry.getKey(), entry.getValue(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        return spannableString;
    }

    private SpannableString createPlainText(Context context, String value) {
        value = value.replaceAll("  ", "TEMP_DOUBLE_SPACE");
        value = value.replaceAll(" ", "\u00A0");
        value = value.replaceAll("TEMP_DOUBLE_SPACE", "  ");
        return new SpannableString(value);
    }

    private Map<Integer, Integer> findBoldRanges(String chunk) {
        Map<Integer, Integer> intervals = new HashMap<>();
        String lowerCased = chunk.toLowerCase();
        for (String boldWord : AspectConstants.boldWords) {
            int lastIndex = lowerCased.lastIndexOf(boldWord);
            if (lastIndex == -1) {
                continue;
            }

            int startIndex = 0;
            // lastIndex is the last occurrence, so indexOf always finds a match here and the loop
            // stops after that occurrence.
            while (startIndex <= lastIndex) {
                int index = lowerCased.indexOf(boldWord, startIndex);
                if (!intervals.containsKey(index)) {
                    intervals.put(index, index + boldWord.length());
                }

                startIndex = index + boldWord.length();
            }
        }

        for (String boldWord : AspectConstants.boldCodes) {
            int lastIndex = chunk.lastIndexOf(boldWord);
            if (lastIndex == -1) {
                continue;
            }

            int startIndex = 0;
            while (startIndex <= lastIndex) {
                int index = chunk.indexOf(boldWord, startIndex);
                // The range covers the code: "DwD" at 4 gives 4 to 7.
                intervals.put(index, index + boldWord.length());
                startIndex = index + boldWord.length();
            }
        }

        // marks the "D" of every "HD"
        String boldWord = "HD";
        int lastIndex = chunk.lastIndexOf(boldWord);
        if (lastIndex != -1) {
            int startIndex = 0;
            while (startIndex <= lastIndex) {
                int index = chunk.indexOf(boldWord, startIndex);
                // Only the second character is covered: "xHD" has "HD" at 1, giving 2 to 3.
                intervals.put(index + 1, index + 2);
                startIndex = index + boldWord.length();
            }
        }

        return intervals;
    }

    private void assignIndex() {
        index = counter++;
    }

    /**
     * Used for every year before 2021. The day is the third space-separated token of value 0.
     * Value 2 gives weekday, month without commas, time and a one-word description as its first
     * four tokens, and the second token of value 4 is the day of month. Too few tokens in value 0
     * leave day null; other errors, such as a non-numeric day of month in buildHeader, propagate
     * out of the constructor.
     */
    private void parseFormat2019() {
        List<String> values = source.getValues();
        try {
            String value = values.get(0);
            String[] cols = value.split(" ");
            day = cols[2];
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        String value = values.get(2);
        String[] cols = value.split(" ");
        weekday = cols[0].trim();
        monthName = cols[1].replaceAll(",", "").trim();
        timeText = cols[2].trim();
        description = cols[3].trim();

        aspectName = values.get(3).trim();

        value = values.get(4);
        cols = value.split(" ");
        dayOfMonth = cols[1].replaceAll(",", "").trim();
        buildHeader();

    }

    /**
     * Used for 2021 and 2022: value 0 is the whole day, and value 3 is split as in the 2019 layout
     * but left untrimmed.
     */
    private void parseFormat2021() {
        List<String> values = source.getValues();
        try {
            String value = values.get(0);
            day = value.trim();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        String value = values.get(3);
        String[] cols = value.split(" ");
        weekday = cols[0];
        monthName = cols[1].replaceAll(",", "");
        timeText = cols[2];
        description = cols[3];

        aspectName = values.get(4);

        value = values.get(5);
        cols = value.split(" ");
        dayOfMonth = cols[1].replaceAll(",", "");
        buildHeader();
    }

    /**
     * 2023 layout: value 0 holds day, month and time, and the second token of value 8 is the day
     * of month.
     */
    private void parseFormat2023() {
        List<String> values = source.getValues();
        try {
            String value = values.get(0);
            String[] cols = value.split(" ");
            day = cols[0].trim();
            monthName = cols[1].replaceAll(",", "").trim();
            timeText = cols[2].trim();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        weekday = values.get(1);
        description = values.get(4);
        aspectName = values.get(7);
        String value = values.get(8);
        String[] cols = value.split(" ");
        dayOfMonth = cols[1].replaceAll(",", "");
        try {
            buildHeader();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 2024 layout: same value 0 as 2023, with the aspect name, day-of-month source, weekday and
     * description at values 1, 2, 3 and 6.
     */
    private void parseFormat2024() {
        List<String> values = source.getValues();
        try {
            String value = values.get(0);
            String[] cols = value.split(" ");
            day = cols[0].trim();
            monthName = cols[1].replaceAll(",", "").trim();
            timeText = cols[2].trim();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        weekday = values.get(3);
        description = values.get(6);
        aspectName = values.get(1);
        String value = values.get(2);
        String[] cols = value.split(" ");
        dayOfMonth = cols[1].replaceAll(",", "");
        try {
            buildHeader();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Midnight at a fixed UTC+1 offset; an unreadable month or day falls back to 1.
     */
    public DateTime getDateTime() {
        return new DateTime(getYear(), getMonthNumber(), getDayNumber(), 0, 0, DateTimeZone.forOffsetHours(1));
    }

    /**
     * Example: dayOfMonth "15" gives "15 dzień, 3 tydz.".
     */
    protected void buildHeader() {
        header = dayOfMonth + " " + "dzień, " + getWeekNumber() + " " + "tydz.";
    }

    public void setText(Context context, List<String> chunks) {
        String value = TextUtils.join("\n", chunks);

        if (!plainText) {
            spannableString = createStyledText(context, value);
        } else {
            spannableString = createPlainText(context, value);
        }
    }

    public SpannableString getText() {
        return spannableString;
    }

    public String getWeekday() {
        return weekday;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return header;
    }

    /**
     * Pads a one-character day, turning "5" into "05".
     */
    public String getDayString() {
        return day.length() == 1 ? "0" + day : day;
    }

    public String getTimeLabel() {
        return timeText;
    }

    /**
     * Day "5", month "marzec" and year 2024 give "05.032024", or "05.03\n2024" with newLine. The
     * first form is the key AspectRepository matches with its "dd.MMyyyy" pattern.
     */
    public String formatDate(boolean newLine) {
        StringBuilder sb = new StringBuilder();
        sb.append(getDayString());
        sb.append(".");
        sb.append(getMonthCode());

        if (newLine) {
            sb.append("\n");
        }

        sb.append(getYear());

        return sb.toString();
    }

    /**
     * Week of the month as ceil(day / 7): 14 gives 2 and 15 gives 3. Throws NumberFormatException
     * when dayOfMonth is not an integer.
     */
    public String getWeekNumber() {
        int dayNumber = Integer.parseInt(dayOfMonth);
        int weekNumber = (dayNumber / 7);
        boolean roundUp = (dayNumber % 7) != 0;
        if (roundUp) {
            ++weekNumber;
        }

        return Integer.toString(weekNumber);
    }

    public String getAspectName() {
        return aspectName;
    }

    public int getIndex() {
        return index;
    }

    public String getMonthCode() {
        return AspectConstants.monthNumbers.get(monthName.toLowerCase());
    }

    /**
     * An unknown month name returns 1 silently; only an exception, such as a null monthName, is
     * reported to Crashlytics before returning 1.
     */
    public int getMonthNumber() {
        try {
            String code = AspectConstants.monthNumbers.get(monthName.toLowerCase());
            if (code != null) {
                return Integer.parseInt(code.trim());
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(new Throwable(new StringBuilder().append("getMonthNumber():")
                    .append(" ").append(index)
                    .append(", ").append(dayOfMonth)
                    .append(", ").append(timeText)
                    .append(", ").append(monthName)
                    .append(", ").append(day)
                    .append(", year: ").append(year)
                    .toString()));
        }

        return 1;
    }

    /**
     * A day that does not parse is reported to Crashlytics with the entry's fields and replaced by
     * 1.
     */
    public int getDayNumber() {
        try {
            return Integer.parseInt(day);
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(new Throwable(new StringBuilder().append("getDayNumber():")
                    .append(" ").append(index)
                    .append(", ").append(dayOfMonth)
                    .append(", ").append(timeText)
                    .append(", ").append(monthName)
                    .append(", ").append(day)
                    .append(", year: ").append(year)
                    .toString()));
        }

        return 1;
    }

    public String getNote() {
        return note;
    }

    /**
     * plainText must be set before buildAspects runs, because setText reads it. Years from 2025
     * use the 2025 layout, 2024 and 2023 have their own, 2021 and 2022 share one, and earlier
     * years use the 2019 layout.
     */
    public AspectDay(Context context, Record record, int year) {
        this.source = record;
        this.year = year;

        assignIndex();

        if (year >= 2025) {
            plainText = true;
            parseFormat2025();
        } else if (year == 2024) {
            parseFormat2024();
        } else if (year == 2023) {
            parseFormat2023();
        } else if (year >= 2021) {
            parseFormat2021();
        } else {
            parseFormat2019();
        }

        buildAspects(context);
    }

    @Override
    public String toString() {
        return formatDate(true);
    }

    public int getYear() {
        return year;
    }

    public boolean isPlainText() {
        return plainText;
    }
}
