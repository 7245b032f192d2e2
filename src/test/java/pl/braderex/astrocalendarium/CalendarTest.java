/*
 * Drives the launched MainActivity under Robolectric to check the calendar screen: the day pager's
 * labels and aspect text, the two-way link between the month tabs, the pager and the date picker,
 * and the text the share action sends. Each test keeps the started activity in main, which the
 * page helper reads. Pager positions are not consecutive days: page 2 is 31 March 2019, page 6 is
 * 20 March 2020 and page 7 is 31 March 2020.
 */
package pl.braderex.astrocalendarium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import app.aspects.AspectRepository;
import app.calendar.ui.CalendarFragment;
import app.calendar.ui.MonthTabAdapter;
import pl.braderex.astrocalendarium.activities.MainActivity;
import spans.TypefaceSpan;

public class CalendarTest extends AppTest {
    private MainActivity main;

    /**
     * Jumps straight to the position without a smooth scroll and idles before looking. The
     * RecyclerView inside ViewPager2, its child 0, only has a view holder for a position once that
     * page is bound, so an unbound position would come back null here and throw.
     */
    private View page(int position) {
        ViewPager2 pager = main.findViewById(R.id.view_pager);
        pager.setCurrentItem(position, false);
        idle();
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        return pages.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void dayPageShowsTheDayWithTheCitysTimes() {
        main = AppStartTest.start();
        View page = page(2);
        assertEquals("31 dzień, 5 tydz.", text(page, R.id.title_view));
        assertEquals("10:25", text(page, R.id.time_label_view));
        assertEquals("niedziela", text(page, R.id.weekday_view));
        assertEquals("Warszawa", text(page, R.id.add_button));
        // Warsaw on 31 March 2019, in UTC: sunrise 04:14, sunset 17:08.
        assertEquals("wschód 04:14", text(page, R.id.sun_rise));
        assertEquals("zachód 17:08", text(page, R.id.sun_set));
        assertTrue(text(page, R.id.moon_rise).matches("wschód \\d\\d:\\d\\d"));
        assertTrue(text(page, R.id.moon_set).matches("zachód \\d\\d:\\d\\d"));
        // The offset label is the day length: sunset 17:08 minus sunrise 04:14 gives 12h 54min.
        assertEquals("12h 54min", text(page, R.id.offset_view));
        // The aspect text goes to one of two views: the styled one, carrying TypefaceSpan spans,
        // while the plain one stays gone.
        Spanned styled = (Spanned) ((TextView) page.findViewById(R.id.styled_text_view)).getText();
        assertTrue(styled.getSpans(0, styled.length(), TypefaceSpan.class).length > 0);
        assertEquals(View.GONE, page.findViewById(R.id.plain_text_view).getVisibility());
        // The moon does not set in Warsaw on 31 March 2020.
        assertEquals("zachód —:—", text(page(7), R.id.moon_set));
        // From 2025 the aspect text is plain.
        View plain = page(30);
        assertEquals(View.VISIBLE, plain.findViewById(R.id.plain_text_view).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.styled_text_view).getVisibility());
    }

    @Test
    public void tabsPagesAndTheDatePickerMoveTogether() {
        main = AppStartTest.start();
        RecyclerView tabs = main.findViewById(R.id.item_list);
        ViewPager2 pager = main.findViewById(R.id.view_pager);
        tabs.findViewHolderForAdapterPosition(3).itemView.performClick();
        idle();
        assertEquals(3, pager.getCurrentItem());
        tabs.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        idle();
        assertEquals(1, pager.getCurrentItem());

        pager.setCurrentItem(4, false);
        idle();
        assertEquals(4, ((MonthTabAdapter) tabs.getAdapter()).getSelectedIndex());

        // Tapping the card opens a DatePickerDialog whose range comes from the repository's first
        // and last entries, each shifted by one hour before conversion to milliseconds.
        page(4).findViewById(R.id.card).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        AspectRepository days = AspectRepository.getInstance(main);
        assertEquals(days.getFirstEntry().getDateTime().plusHours(1).getMillis(), dialog.getDatePicker().getMinDate());
        assertEquals(days.getLastEntry().getDateTime().plusHours(1).getMillis(), dialog.getDatePicker().getMaxDate());
        // DatePicker months count from 0, so 2 is March; picking 31 March 2020 and confirming
        // moves the pager to page 7.
        dialog.updateDate(2020, 2, 31);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(7, pager.getCurrentItem());
    }

    @Test
    public void shareSendsTheShownDaysForecast() {
        main = AppStartTest.start();
        page(6);
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        CalendarFragment calendar = (CalendarFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The shared text is the day heading, then the note of CalendarFragment's selected event
        // and a blank line, and it ends with the fixed invitation. The "null" check catches any
        // missing part printed as text.
        assertTrue(text.startsWith("Na dzień 20.3.2020 Astro Kalendarz podaje prognozę:\n\n" + calendar.getSelectedEvent(main).getNote() + "\n\n"));
        assertTrue(text.endsWith("Pobierz Astro Kalendarz i sprawdzaj prognozę na każdy dzień."));
        assertFalse(text.contains("null"));
    }
}
