/*
 * Screen that offers the one-time premium purchase. Tapping the buy button asks Play Billing for
 * the in-app product with id premium. The query result arrives in onPurchasesUpdated, which either
 * launches the billing flow for the first returned product or shows a toast. Billing is reached
 * only when the host activity implements BillingClientProvider. The description text comes from a
 * bundled HTML asset.
 */
package app.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.Collections;
import java.util.List;

import app.mivolix.BillingClientProvider;
import app.billing.ProductDetailsListener;
import app.databinding.PremiumFragmentBinding;

import assets.AssetUtils;

import pl.braderex.astrocalendarium.R;

public class PremiumFragment extends BaseFragment {
   private PremiumFragmentBinding binding;
   private final ProductDetailsListener purchasesListener;
   private final View.OnClickListener buyClickListener;

   public PremiumFragment() {
      // Both listeners are created once per instance, so the same objects are reused when the view
      // is recreated.
      this.purchasesListener = (result, productDetailsList) -> this.onPurchasesUpdated(result, productDetailsList);
      this.buyClickListener = (view) -> this.onBuyClicked(view);
      this.setTitleResId(R.id.fragment_premium);
      this.setSubtitle("Wersja Premium");
   }

   private void onPurchasesUpdated(BillingResult result, List productDetailsList) {
      FragmentActivity activity = this.getActivity();
      if (activity instanceof BillingClientProvider) {
         // Response code 0 is BillingResponseCode.OK. A non-OK code and an empty product list both
         // lead to the toast.
         if (result.getResponseCode() == 0 && !productDetailsList.isEmpty()) {
            // Only the first product is used, matching the single premium product requested in
            // onBuyClicked.
            BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails((ProductDetails)productDetailsList.get(0)).build())).build();
            BillingClient billingClient = ((BillingClientProvider)activity).getBillingClient();
            billingClient.launchBillingFlow(activity, flowParams).getResponseCode();
         } else {
            this.showPaymentUnavailable();
         }
      } else {
         this.showPaymentUnavailable();
      }

   }

   private void onBuyClicked(View view) {
      FragmentActivity activity = this.getActivity();
      // When the host does not provide a billing client, the tap does nothing and no toast is
      // shown.
      if (activity instanceof BillingClientProvider) {
         BillingClient billingClient = ((BillingClientProvider)activity).getBillingClient();
         QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder();
         // Product type inapp marks a one-time purchase rather than a subscription.
         paramsBuilder.setProductList(Collections.singletonList(QueryProductDetailsParams.Product.newBuilder().setProductId("premium").setProductType("inapp").build()));
         QueryProductDetailsParams params = paramsBuilder.build();
         // The callback may arrive after detachment. In that case getActivity() is null, the
         // instanceof check fails, and showPaymentUnavailable skips the toast.
         billingClient.queryProductDetailsAsync(params, this.purchasesListener);
      }

   }

   private void showPaymentUnavailable() {
      FragmentActivity activity = this.getActivity();
      // Guards against the fragment being detached by the time the asynchronous billing callback
      // runs.
      if (activity != null) {
         Toast.makeText(activity, "Płatność nie może być zrealizowana w Twojej konfiguracji systemu", Toast.LENGTH_SHORT).show();
      }

   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      // Super runs first so the base banner setup also happens for this screen.
      super.onViewCreated(view, savedInstanceState);
      String text = AssetUtils.readAsset(view.getContext(), "texts/buyPremium.txt");
      this.setHtmlText(this.binding.descriptionText, text);
      // The listener is set on each new view because the binding is recreated in onCreateView.
      this.binding.buyButton.setOnClickListener(this.buyClickListener);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.binding = PremiumFragmentBinding.inflate(inflater, container, false);
      return this.binding.getRoot();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.binding = null;
   }
}
