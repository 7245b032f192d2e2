/*
 * Screen for choosing a city from a searchable list. The heading text depends on premium status.
 * Typing in the input filters the list on a background thread and posts the results back to the UI
 * thread. The send button opens the custom-city form for premium users and the premium screen for
 * everyone else. The adapter built in setupRecycler holds the full and visible city lists that the
 * search threads and the UI share.
 */
package app.cities;

import app.R;

import app.ui.fragments.BaseFragment;

import app.ui.fragments.PremiumFragment;

import app.databinding.ChatBinding;

import app.mivolix.PrefsStore;

import city.CityRegistry;

import assets.AssetUtils;

import app.util.DividerDecoration;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

public class CitySearchFragment extends BaseFragment {

    private ChatBinding binding;
    private CityAdapter adapter;
    public CitySearchFragment() {
        setTitleResId(R.id.title_box);
        setSubtitle("Wybierz Miasto");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ChatBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Premium and non-premium users see different heading texts, each read from its own asset.
        if (PrefsStore.isPremium(view.getContext())) {
            String text = AssetUtils.readAsset(view.getContext(), "texts/miastaDialogPremium.txt");
            binding.titleLabel.setText(text);
        } else {
            String text = AssetUtils.readAsset(view.getContext(), "texts/miastaDialog.txt");
            binding.titleLabel.setText(text);
        }
        // The adapter must exist before the text watcher is added, because filterCities calls
        // this.adapter.filter.
        this.setupRecycler(view.getContext());
        binding.messageInput.addTextChangedListener(searchWatcher);
        binding.sendButton.setOnClickListener(addCityClickListener);
        // Posting delays the scroll until the container has been laid out, so fullScroll sees the
        // real content height.
        binding.scrollContainer.post(() -> scrollToTop());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    private void setupRecycler(Context context) {
        // The full list of names that the adapter keeps and filters from.
        List<String> cityNames =  CityRegistry.getCityNames(context);
        this.adapter = new CityAdapter(this, cityNames);
        binding.messageList.setAdapter(this.adapter);
        binding.messageList.setLayoutManager(new LinearLayoutManager(this.requireContext()));
        binding.messageList.setItemAnimator(new DefaultItemAnimator());
        binding.messageList.addItemDecoration(new DividerDecoration(getContext(), R.drawable.divider));
    }

    private final TextWatcher searchWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            onSearchTextChanged(s);
        }
    };

    private void onSearchTextChanged(Editable s) {
        // The text is copied to a String now, because the Editable keeps changing while the thread
        // runs.
        final String query = s.toString();
        // Each text change filters on its own background thread. Only showResults changes the
        // adapter's visible list, and it runs on the UI thread, for the query still typed.
        new Thread(() -> {
            filterCities(query);
        }).start();
    }

    private void filterCities(String query) {
        // Safe to run off the UI thread only because filter reads the fixed full list and builds a
        // new one.
        List<String> results = this.adapter.filter(query);
        // The fragment may be detached, or its view destroyed, before filtering finishes, and the
        // threads may finish out of order.
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                // For example, if the thread for "Kr" finishes after the one for "Kra", its
                // results are dropped because the input no longer reads "Kr".
                if (binding != null && query.equals(binding.messageInput.getText().toString())) {
                    showResults(results);
                }
            });
        }
    }

    private void showResults(List<String> results) {
        this.adapter.setItems(results);
        // The whole list is replaced, so every row is rebound.
        this.adapter.notifyDataSetChanged();
    }

    private final View.OnClickListener addCityClickListener = view -> onAddCityClicked(view);

    /**
     * Premium status is read again on each click, so a change made elsewhere takes effect without
     * rebuilding the screen.
     */
    private void onAddCityClicked(View view) {
        Context context = view.getContext();
        if (PrefsStore.isPremium(context)) {
            CustomCityFragment fragment = new CustomCityFragment();
            replaceFragment(fragment);
        } else {
            PremiumFragment premiumFragment = new PremiumFragment();
            replaceFragment(premiumFragment);
        }
    }

    private void scrollToTop() {
        if (this.binding != null) {
            // FOCUS_UP scrolls the container to its top.
            binding.scrollContainer.fullScroll(View.FOCUS_UP);
        }
    }
}
