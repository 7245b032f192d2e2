/*
 * Holds the fixed lookup tables that AspectDay uses to read and style the yearly aspect data. The
 * tables are line prefixes that mark aspect lines, sentence openings that cancel the "W " prefix,
 * words and codes set in a separate typeface, and lower-case month names mapped to two-digit
 * numbers. Each table is filled once in the static initialiser and shared as a public mutable
 * static, so a run-time change affects all later parsing and styling.
 */
package app.aspects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AspectConstants {
    /**
     * Tested with startsWith against each trimmed key line after the first aspect line. A match
     * makes the line an aspect line, and the first line matching none ends the aspect block and
     * starts the note.
     */
    public static final List<String> aspectLines = new ArrayList<>();
    public static final List<String> skipPhrases = new ArrayList<>();
    public static final List<String> boldWords = new ArrayList<>();
    public static final List<String> boldCodes = new ArrayList<>();
    public static final Map<String, String> monthNumbers = new HashMap<>(12);

    static {
        boldWords.clear();
        skipPhrases.clear();
        aspectLines.clear();
        boldCodes.clear();
        monthNumbers.clear();

        aspectLines.add("ASPEKTY:");
        aspectLines.add("1");
        aspectLines.add("2");
        aspectLines.add("3");
        aspectLines.add("4");
        aspectLines.add("5");
        aspectLines.add("6");
        aspectLines.add("7");
        aspectLines.add("8");
        aspectLines.add("9");
        aspectLines.add("0");
        // The letter prefixes carry a trailing space, so only the letter followed by a space
        // counts, not a word beginning with it.
        aspectLines.add("W ");
        aspectLines.add("X ");
        aspectLines.add("Y ");
        aspectLines.add("^");
        aspectLines.add("`");

        aspectLines.add("ost.");
        aspectLines.add("t ");
        aspectLines.add("o godz.");

        aspectLines.add("BRAK ASPEKTÓW!");
        aspectLines.add("BRAK ASPEKTÓW");

        // Every entry begins with W and none begins with any other prefix, so a line starting with
        // one of these is never taken as an aspect line and ends the aspect block.
        skipPhrases.add("W zasadzie ");
        skipPhrases.add("W NOCY ");
        skipPhrases.add("W nocy ");
        skipPhrases.add("W miarę ");
        skipPhrases.add("W godzinach ");
        skipPhrases.add("W naszym");
        skipPhrases.add("W niezłym");
        skipPhrases.add("W wyjątkowo");
        skipPhrases.add("W tradycji");
        skipPhrases.add("W miłości");
        skipPhrases.add("W krzątaninie");
        skipPhrases.add("W krótkie");
        skipPhrases.add("W miły");
        skipPhrases.add("W każdym");
        skipPhrases.add("W astrologii");
        skipPhrases.add("W astrologicznej");
        skipPhrases.add("W podróżach");
        skipPhrases.add("W życiu");
        skipPhrases.add("W ostatni");

        skipPhrases.add("W tradycyjnej");
        skipPhrases.add("W procesie");
        skipPhrases.add("W środku");
        skipPhrases.add("W roboczym");
        skipPhrases.add("W magii");
        skipPhrases.add("W dobrym");
        skipPhrases.add("W kończący");
        skipPhrases.add("W piątkowy");
        skipPhrases.add("W wakacyjny");
        skipPhrases.add("W zgodzie");

        skipPhrases.add("W 2005");
        skipPhrases.add("W typową");

        skipPhrases.add("W tę");
        skipPhrases.add("W klasycznej");
        skipPhrases.add("W wakacje");
        skipPhrases.add("W kolejnym");

        boldWords.add("pełnia");
        boldWords.add("ost");
        boldWords.add("kw");
        boldWords.add("aspekt");
        boldWords.add("pierw");
        boldWords.add("v/c");
        boldWords.add("w\u00A0nów");
        boldWords.add("nów");
        boldWords.add("o\u00A0godz.");
        boldWords.add("asp.");

        boldWords.add("eklipsa");
        boldWords.add("lunarna");
        boldWords.add("solarna");
        boldWords.add("całkowite");
        boldWords.add("część.");
        boldWords.add("hybr.");
        boldWords.add("zaćm.");
        boldWords.add("(częściowa)");
        boldWords.add("(całkowita)");
        boldWords.add("brak\u00A0aspektów");

        // Matched case-sensitively, unlike boldWords.
        boldCodes.add("DwD");
        boldCodes.add("DwR");

        // Keys are lower case because callers look up monthName.toLowerCase(); an unknown name
        // yields null.
        monthNumbers.put("styczeń", "01");
        monthNumbers.put("luty", "02");
        monthNumbers.put("marzec", "03");
        monthNumbers.put("kwiecień", "04");
        monthNumbers.put("maj", "05");
        monthNumbers.put("czerwiec", "06");
        monthNumbers.put("lipiec", "07");

        monthNumbers.put("sierpień", "08");
        monthNumbers.put("wrzesień", "09");
        monthNumbers.put("październik", "10");
        monthNumbers.put("listopad", "11");
        monthNumbers.put("grudzień", "12");
    }
}
