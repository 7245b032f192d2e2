/*
 * Static screen describing horoscope ordering. It inflates a view binding, hides the extra view,
 * and fills the description with HTML read from a bundled text asset. The binding is set in
 * onCreateView and cleared in onDestroyView, so it is valid only in between.
 */
package app.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.HoroscopeOrderFragmentBinding;

import assets.AssetUtils;

import pl.braderex.astrocalendarium.R;

public class HoroscopeOrderFragment extends BaseFragment {
   private HoroscopeOrderFragmentBinding binding;

   public HoroscopeOrderFragment() {
      this.setTitleResId(R.id.fragment_horoscope_order);
      // The title id and subtitle are fixed at construction, before the fragment is attached.
      this.setSubtitle("Zamów swój horoskop");
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      // This override does not call super.onViewCreated, so BaseFragment's banner setup does not
      // run for this screen.
      this.binding.extraView.setVisibility(View.GONE);
      String text = AssetUtils.readAsset(view.getContext(), "texts/orderHoroskop.txt");
      this.setHtmlText(this.binding.descriptionText, text);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.binding = HoroscopeOrderFragmentBinding.inflate(inflater, container, false);
      return this.binding.getRoot();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Dropping the binding releases the destroyed view hierarchy while the fragment instance
      // lives on.
      this.binding = null;
   }
}
