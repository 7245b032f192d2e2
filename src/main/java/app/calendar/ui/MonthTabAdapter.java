/*
 * Feeds the horizontal tab strip with one label per repository line and draws only the label at
 * selectedIndex as selected. The labels are copied into the adapter's own list at construction.
 * CalendarFragment moves the selection through setSelectedIndex when the pager page changes, and
 * reads it back with getSelectedIndex to center the selected tab.
 */
package app.calendar.ui;

import app.databinding.OverlayBinding;

import app.aspects.AspectRepository;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import pl.braderex.astrocalendarium.R;

public class MonthTabAdapter extends RecyclerView.Adapter {

    /**
     * The list is raw; bindItem casts each element to String.
     */
    private final List items;
    /**
     * Stays 0 until the fragment sets today's index.
     */
    private int selectedIndex = 0;

    public MonthTabAdapter(AspectRepository calendarModel) {
        this.items = new ArrayList<>(calendarModel.getLines());
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.overlay, parent, false);

        return new TabViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((TabViewHolder) holder, position);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void bindItem(TabViewHolder holder, int position) {
        holder.bindText((String) items.get(position), position == selectedIndex);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Only the old and new rows are rebound. For example, moving from 4 to 7 refreshes rows 4 and
     * 7; setting the same index notifies that row twice.
     */
    public void setSelectedIndex(int selectedIndex) {
        int old = this.selectedIndex;
        this.selectedIndex = selectedIndex;
        notifyItemChanged(old);
        notifyItemChanged(selectedIndex);
    }

    public static final class TabViewHolder extends RecyclerView.ViewHolder {
        private final OverlayBinding binding;

        /**
         * Both branches set the color and the dim view because recycled holders keep the previous
         * row's state.
         */
        private void bindText(String text, boolean isSelected) {
            binding.messageLabel.setText(text);

            if (isSelected) {
                binding.messageLabel.setTextColor(
                        ContextCompat.getColor(
                                binding.getRoot().getContext(),
                                R.color.selected_label_color
                        ));
                binding.dimView.setVisibility(View.VISIBLE);
            } else {
                binding.messageLabel.setTextColor(
                        ContextCompat.getColor(
                                binding.getRoot().getContext(),
                                R.color.text_color
                        ));
                binding.dimView.setVisibility(View.GONE);
            }
        }

        private TabViewHolder(View v) {
            super(v);
            binding = OverlayBinding.bind(v);
        }
    }
}
