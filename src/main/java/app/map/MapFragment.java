/*
 * Shows the selected city. The constructor sets the title and subtitle, onCreateView inflates the
 * summary layout, onViewCreated fills its three values from the city, and onDestroyView drops the
 * binding. The binding is valid only between view creation and destruction.
 */
package app.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.SummaryBinding;
import app.ui.fragments.BaseFragment;
import city.City;
import city.CityRegistry;
import pl.braderex.astrocalendarium.R;

/**
 * Shows where the selected city lies: its name and its coordinates in decimal degrees.
 */
public class MapFragment extends BaseFragment {
   private SummaryBinding binding;

   public MapFragment() {
      this.setTitleResId(R.id.fragment_map);
      this.setSubtitle("Mapa");
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.binding = SummaryBinding.inflate(inflater, container, false);
      return this.binding.getRoot();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // The city is read each time a view is created, not cached in the fragment.
      City city = CityRegistry.getSelectedCity(view.getContext());
      this.binding.firstValue.setText(city.getName());
      this.binding.secondValue.setText("Szerokość geograficzna: " + city.getLatitude() + "°");
      this.binding.thirdValue.setText("Długość geograficzna: " + city.getLongitude() + "°");
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Cleared so the fragment does not keep the destroyed view tree. binding must not be used
      // after this point.
      this.binding = null;
   }
}
