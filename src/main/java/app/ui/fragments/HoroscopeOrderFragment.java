package app.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.HoroscopeOrderFragmentBinding;

import assets.AssetUtils;

public class HoroscopeOrderFragment extends BaseFragment {
   private HoroscopeOrderFragmentBinding binding;

   public HoroscopeOrderFragment() {
      this.setTitleResId(2131362138);
      this.setSubtitle("Zamów swój horoskop");
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      // 8 is View.GONE. This override does not call super.onViewCreated, so BaseFragment's banner
      // setup does not run for this screen.
      this.binding.extraView.setVisibility(8);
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
      // The binding is dropped here and must not be used after this call.
      this.binding = null;
   }
}
