/*
 * Lists city names in a RecyclerView and lets the user pick one. The full list stays fixed, while
 * a second list, set through setItems, decides which rows show. filter builds such lists by prefix
 * matching that ignores case and diacritics. Tapping a row stores the chosen city, asks the host
 * to show the calendar, and then asks the host to return to the main activity.
 */
package app.cities;

import app.R;

import app.ui.fragments.BaseFragment;

import app.calendar.ui.CalendarFragment;

import app.databinding.CityItemBinding;

import city.CityRegistry;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.CityViewHolder> {
    /**
     * The list given at construction; filter always searches this one, never the visible list.
     */
    private final List<String> allCities;
    /**
     * The rows currently shown; adapter positions index into this list.
     */
    private List<String> visibleItems;
    private final BaseFragment host;

    public class CityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final CityItemBinding binding;

        public CityViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            binding = CityItemBinding.bind(view);
        }

        public void setName(String name) {
            binding.cityName.setText(name);
        }

        @Override
        public void onClick(View view) {
            int itemPosition = getAdapterPosition();
            // While the list is being refreshed the row has no position yet.
            if (itemPosition == RecyclerView.NO_POSITION) {
                return;
            }
            CityAdapter.this.selectCity(view.getContext(), itemPosition);
            CityAdapter.this.host.returnToMainActivity();
        }
    }

    public CityAdapter(BaseFragment host, List<String> cityNames) {
        this.host = host;
        this.allCities = cityNames;
        this.setItems(cityNames);
    }

    @Override
    public int getItemCount() {
        return this.visibleItems.size();
    }

    /**
     * Does not notify the RecyclerView; callers must call notifyDataSetChanged afterwards.
     */
    public void setItems(List<String> items) {
        this.visibleItems = items;
    }

    @Override
    public void onBindViewHolder(@NonNull CityViewHolder viewHolder, int position) {
        onBindCity(viewHolder, position);
    }

    /**
     * Builds a new list and leaves the adapter unchanged. For example, the query "lo" becomes "lo"
     * and "Łódź" becomes "lodz", so it matches; an empty query matches every city.
     */
    public List<String> filter(String city) {
        String searchTerm = stripDiacritics(city.toLowerCase());
        List<String> filteredList = new ArrayList<>();

        for (String name : allCities) {
            String cityName = stripDiacritics(name.toLowerCase());
            if (cityName.startsWith(searchTerm)) {
                filteredList.add(name);
            }
        }

        return filteredList;
    }

    public void onBindCity(CityViewHolder viewHolder, int position) {
        String cityName = visibleItems.get(position);
        viewHolder.setName(cityName);
    }

    @Override
    public CityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.city_item, parent, false);
        return new CityViewHolder(view);
    }

    /**
     * With no host, nothing is stored and the screen stays as it is.
     */
    public void selectCity(Context context, int position) {
        if (this.host != null) {
            String cityName = visibleItems.get(position);
            CityRegistry.setSelectedCity(context, cityName);
            CalendarFragment fragment = new CalendarFragment();
            host.replaceFragment(fragment);
        }
    }

    /**
     * NFD splits accented letters into a base letter plus combining marks, which are then removed.
     * ł has no such split, so it is replaced directly; only lowercase ł is handled, which is why
     * callers lowercase first.
     */
    public static String stripDiacritics(String string) {
        if (string == null) {
            return null;
        } else {
            string = Normalizer.normalize(string, Normalizer.Form.NFD);
            string = string.replaceAll("ł", "l");
            return string.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
        }
    }
}
