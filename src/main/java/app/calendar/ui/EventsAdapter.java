/*
 * Supplies one page per repository entry for the day pager. Each page shows the entry's texts and
 * the sun and moon rise and set times, computed for the city that was selected when the adapter
 * was built. The item count and the city are fixed in the constructor, so a changed city or entry
 * list needs a new adapter. Each holder wires two clicks. The card opens a date picker bounded by
 * the repository's first and last entries and reports the choice to the fragment's listener; the
 * city button replaces the fragment with a city search.
 */
package app.calendar.ui;

import app.databinding.EventItemBinding;

import app.ui.fragments.BaseFragment;

import app.cities.CitySearchFragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.recyclerview.widget.RecyclerView;

import app.aspects.AspectDay;
import app.aspects.AspectRepository;
import app.astro.AstroHelper;
import app.astro.SunMoonTimes;
import app.ui.BannerAdManager;
import city.City;
import city.CityRegistry;

import org.joda.time.base.AbstractDateTime;

import pl.braderex.astrocalendarium.R;

public class EventsAdapter extends RecyclerView.Adapter {

    private final AspectRepository calendarModel;
    private final DatePickerDialog.OnDateSetListener dateSetListener;
    private final BaseFragment calendar;
    private final City selectedCity;
    private final Context context;
    private final BannerAdManager bannerAdManager = new BannerAdManager();
    /**
     * Read once from getLines, so later changes to the repository's lines are not reflected until
     * a new adapter is made.
     */
    private final int itemCount;

    public EventsAdapter(
            BaseFragment calendar,
            DatePickerDialog.OnDateSetListener dateSetListener,
            AspectRepository calendarModel
    ) {
        this.calendar = calendar;
        context = calendar.requireContext();
        this.dateSetListener = dateSetListener;
        this.calendarModel = calendarModel;
        itemCount = calendarModel.getLines().size();
        // The city is read once and used for every page this adapter binds.
        selectedCity = CityRegistry.getSelectedCity(context);
    }

    @Override
    public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.event_item, parent, false);

        return new EventViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((EventViewHolder) holder, position);
    }

    public void bindItem(EventViewHolder holder, int position) {
        // The adapter position is used directly as the entry index, which matches how
        // CalendarFragment.getSelectedEvent reads the current page.
        holder.bindEvent(calendarModel.getEntry(position));
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    public final class EventViewHolder extends RecyclerView.ViewHolder {
        private final EventItemBinding binding;

        private void bindEvent(AspectDay event) {
            // The tag carries the event to dayClickListener, so the click reads the date of
            // whatever event the recycled holder currently shows.
            binding.card.setTag(event);

            bannerAdManager.showBanner(binding.highlightView);

            // The times are computed once per bind and shared by the difference, label and offset
            // lines below.
            SunMoonTimes t = AstroHelper.computeTimesForDate(context, selectedCity, event);
            binding.minDifferenceView.setText(selectedCity.formatMinDifference(context, event, t, true));
            binding.maxDifferenceView.setText(selectedCity.formatMaxDifference(context, event, t, true));

            binding.addButton.setText(selectedCity.getName());
            binding.sunRiseView.setText(t.getLabelForId(R.id.sun_rise));
            binding.sunSetView.setText(t.getLabelForId(R.id.sun_set));
            binding.moonRiseView.setText(t.getLabelForId(R.id.moon_rise));
            binding.moonSetView.setText(t.getLabelForId(R.id.moon_set));

            binding.offsetView.setText(selectedCity.formatOffset(t, true));

            binding.noteView.setText(event.getNote());

            // Both branches set both views' visibility because a recycled holder keeps whichever
            // view the previous event left visible.
            if (event.isPlainText()) {
                binding.plainTextView.setText(event.getText());
                binding.plainTextView.setVisibility(View.VISIBLE);
                binding.styledTextView.setVisibility(View.GONE);
            } else {
                binding.styledTextView.setText(event.getText());
                binding.styledTextView.setVisibility(View.VISIBLE);
                binding.plainTextView.setVisibility(View.GONE);
            }

            binding.titleView.setText(event.getTitle());
            binding.timeLabelView.setText(event.getTimeLabel());
            binding.aspectNameView.setText(event.getAspectName());
            binding.weekdayView.setText(event.getWeekday());
            binding.descriptionView.setText(event.getDescription());
        }

        /**
         * Opens a date picker at the card's date. The choice goes to the fragment's listener,
         * which moves the pager to that day.
         */
        private final View.OnClickListener dayClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object data = v.getTag();

                if (data instanceof AspectDay) {
                    AspectDay aspectDay = (AspectDay) data;
                    AbstractDateTime date = aspectDay.getDateTime();
                    DatePickerDialog dpd = new DatePickerDialog(
                            context,
                            R.style.DatePicker,
                            dateSetListener,
                            date.getYear(),
                            date.getMonthOfYear() - 1,
                            date.getDayOfMonth()
                    );

                    DatePicker dp = dpd.getDatePicker();
                    AspectDay first = calendarModel.getFirstEntry();
                    AspectDay last = calendarModel.getLastEntry();

                    // Each bound is the first or last entry's time plus one hour, in milliseconds,
                    // which keeps the picker within the dates the repository holds.
                    dp.setMinDate(first.getDateTime().plusHours(1).getMillis());
                    dp.setMaxDate(last.getDateTime().plusHours(1).getMillis());

                    dpd.show();
                }
            }
        };

        private final View.OnClickListener addClickListener = v -> onAddClick(v);

        private void onAddClick(View v) {
            int id = v.getId();

            // Only add_button is given this listener in the constructor, so the id check passes
            // for every click it receives.
            if (id == R.id.add_button) {
                calendar.replaceFragment(new CitySearchFragment());
            }
        }

        /**
         * The listeners are set once per holder. Per-bind data reaches them only through the
         * card's tag and the adapter's fields.
         */
        private EventViewHolder(View v) {
            super(v);
            binding = EventItemBinding.bind(v);
            binding.addButton.setOnClickListener(addClickListener);
            binding.card.setOnClickListener(dayClickListener);
        }
    }
}
