/*
 * Shows a horizontal strip of tabs above a ViewPager2 of day pages. Both are sized from the same
 * AspectRepository lines, so a tab index and a page index refer to the same entry. onViewCreated
 * builds the tab list first and then the pager, and each starts at today's index. Swiping the
 * pager highlights and scrolls to the matching tab, tapping a tab moves the pager, and a date
 * chosen in the picker is turned into an index that also moves the pager. All these paths share
 * the binding field, which is non-null only between onCreateView and onDestroyView.
 */
package app.calendar.ui;

import app.databinding.PagerBinding;

import app.ui.fragments.BaseFragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.DatePicker;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.aspects.AspectDay;
import app.aspects.AspectRepository;
import app.ui.RecyclerItemClickSupport;
import pl.braderex.astrocalendarium.R;
import pl.braderex.astrocalendarium.utils.CenterLayoutManager;

public class CalendarFragment extends BaseFragment {

    private MonthTabAdapter monthAdapter;
    private PagerBinding binding;

    /**
     * EventsAdapter receives this listener and opens a DatePickerDialog with it when a card is
     * clicked. The month arrives zero-based, as DatePicker reports it, and goes on to indexOfDate
     * unchanged.
     */
    private final DatePickerDialog.OnDateSetListener dateSetListener = (d, y, m, day) -> onDatePicked(d,
            y, m, day);

    private void onDatePicked(DatePicker datePicker, int y, int m, int d) {
        selectDate(y, m, d);
    }

    /**
     * Keeps the tab strip in step with the pager: the tab at the new page position is highlighted
     * and smoothly scrolled into view.
     */
    private final ViewPager2.OnPageChangeCallback pageChangeCallback =
            new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);

                    // monthAdapter exists only after setupMonthList has run, so the highlight is
                    // skipped until then.
                    if (monthAdapter != null) {
                        monthAdapter.setSelectedIndex(position);
                    }

                    binding.itemList.smoothScrollToPosition(position);
                }
            };

    /**
     * Clicks and long clicks both just move the pager. The pager's page callback then moves the
     * highlight, so selection flows from tab to pager and back to the tabs.
     */
    private final RecyclerItemClickSupport.OnItemClickListener scrollListener =
            new RecyclerItemClickSupport.OnItemClickListener() {
                private void selectPage(int position) {
                    // Clicks that arrive after onDestroyView has cleared binding are ignored.
                    if (binding != null) {
                        binding.viewPager.setCurrentItem(position);
                    }
                }

                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                    selectPage(position);
                }

                @Override
                public void onItemLongClicked(RecyclerView recyclerView, int position, View v) {
                    selectPage(position);
                }
            };

    public static CalendarFragment newInstance() {
        return new CalendarFragment();
    }

    /**
     * Centers the highlighted tab in the strip. For example, with a list 1080 px wide and 200 px
     * cards, the offset is 540 − 100 = 440, so the card spans 440–640 px around the center at 540.
     * An index of 0 leaves the list where it is.
     */
    private void scrollToSelected() {
        Context context = getContext();

        if (context != null && binding != null) {
            if (monthAdapter != null) {
                int selectedIndex = monthAdapter.getSelectedIndex();

                if (selectedIndex > 0) {
                    RecyclerView.LayoutManager lm = binding.itemList.getLayoutManager();

                    if (lm instanceof LinearLayoutManager) {
                        Resources res = getResources();
                        int cardWidth =
                                res.getDimensionPixelSize(R.dimen.overlay_card_size);
                        // Offset that places the selected card in the middle of the list
                        int middle = (int) ((binding.itemList.getWidth() / 2f)
                                - (cardWidth / 2f));

                        ((LinearLayoutManager) lm).scrollToPositionWithOffset(selectedIndex, middle);
                    } else {
                        binding.itemList.scrollToPosition(selectedIndex);
                    }
                }
            }
        }
    }

    /**
     * Maps the picked date to a pager index through the repository. setCurrentItem animates the
     * pager, and pageChangeCallback then updates the tabs.
     */
    private void selectDate(int year, int month, int day) {
        Context context = getContext();

        if (context != null) {
            AspectRepository calendarModel = AspectRepository.getInstance(context);
            int position = calendarModel.indexOfDate(year, month, day);
            binding.viewPager.setCurrentItem(position);
        }
    }

    /**
     * Builds the horizontal tab list on a CenterLayoutManager and starts it at today's entry. The
     * scroll here only brings today into view; centering happens later in scrollToSelected, once
     * the list has a width.
     */
    private void setupMonthList() {
        Context context = getContext();

        if (binding != null && context != null) {
            AspectRepository calendarModel = AspectRepository.getInstance(context);
            LinearLayoutManager lm = new CenterLayoutManager(context);

            lm.setOrientation(RecyclerView.HORIZONTAL);

            binding.itemList.setLayoutManager(lm);

            int todayIndex = calendarModel.indexOfToday();

            monthAdapter = new MonthTabAdapter(calendarModel);
            // Set before the adapter is attached, so the first bind already draws today as
            // selected.
            monthAdapter.setSelectedIndex(todayIndex);

            binding.itemList.setAdapter(monthAdapter);
            binding.itemList.scrollToPosition(todayIndex);

            // Attaches scrollListener so that a tab click drives the pager.
            RecyclerItemClickSupport.of(binding.itemList)
                    .setOnItemClickListener(scrollListener);
        }
    }

    /**
     * Creates a fresh EventsAdapter on each call, which rebinds every page and returns the pager
     * to today.
     */
    private void setupDayPager() {
        Context context = getContext();

        if (binding != null && context != null) {
            AspectRepository calendarModel = AspectRepository.getInstance(context);
            EventsAdapter adapter = new EventsAdapter(
                    this,
                    dateSetListener,
                    calendarModel
            );

            int todayIndex = calendarModel.indexOfToday();

            // The callback is registered before the jump to today, so that jump fires
            // onPageSelected, which highlights today's tab and scrolls the strip to it.
            binding.viewPager.registerOnPageChangeCallback(pageChangeCallback);
            binding.viewPager.setAdapter(adapter);
            // false jumps straight to the page without animation.
            binding.viewPager.setCurrentItem(todayIndex, false);
            // Keeps three pages on each side of the current one built, so nearby days are ready
            // before a swipe.
            binding.viewPager.setOffscreenPageLimit(3);
        }
    }

    private void setupViews() {
        setupMonthList();
        setupDayPager();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Scroll to the selected tab once, after the list has been laid out
        binding.itemList.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (binding != null) {
                            // The listener removes itself first so that later layouts, including
                            // the one the scroll causes, do not scroll again.
                            binding.itemList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        scrollToSelected();
                    }
                });
    }

    @Override
    protected void onPremiumStatusChanged() {
        super.onPremiumStatusChanged();
        // Rebuilding the pager gives the pages a new EventsAdapter and moves the pager back to
        // today's page.
        setupDayPager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // binding was set in onCreateView, which runs before this method, so the setup methods
        // find it non-null.
        setupViews();
    }

    /**
     * binding must be non-null here, which holds between onCreateView and onDestroyView. The pager position
     * is used directly as the entry index.
     */
    public AspectDay getSelectedEvent(Context context) {
        int position = binding.viewPager.getCurrentItem();
        AspectRepository calendarModel = AspectRepository.getInstance(context);
        return calendarModel.getEntry(position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleResId(R.id.fragment_calendar);
        setSubtitle("Astro Kalendarz");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is not attached to the container here; the fragment returns it and the
        // framework adds it.
        binding = PagerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (binding != null) {
            // Detaching the adapter makes the pager drop its pages before binding is cleared, so
            // the views no longer hold this adapter.
            binding.viewPager.setAdapter(null);
        }

        binding = null;
    }
}
