/*
 * Common base for the app's content fragments. Each carries a title resource and an optional
 * subtitle that callers can read. It sets up a banner when its view is created and listens for a
 * local PREMIUM_VERIFIED_ACTION broadcast between attach and detach, so the banner can be rebuilt.
 * replaceFragment swaps the shown fragment in the content frame and updates MainActivity's
 * navigation and toolbar.
 */
package app.ui.fragments;

import app.ui.BannerAdManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import pl.braderex.astrocalendarium.R;
import pl.braderex.astrocalendarium.activities.MainActivity;

public class BaseFragment extends Fragment {
   /**
    * Defaults to the calendar id; subclasses change it in their constructors through
    * setTitleResId.
    */
   protected int titleResId = R.id.fragment_calendar;
   private String subtitle = null;
   private final BannerAdManager helper = new BannerAdManager();
   // Refreshes the banner once the premium purchase has been verified.
   private final BroadcastReceiver premiumReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
         BaseFragment.this.onPremiumStatusChanged();
      }
   };

   public int getTitleResId() {
      return this.titleResId;
   }

   public String getSubtitle() {
      return this.subtitle;
   }

   public boolean isNavigable() {
      return true;
   }

   /**
    * Only hides the keyboard, and only when the host is MainActivity; with any other host it does
    * nothing.
    */
   public void returnToMainActivity() {
      FragmentActivity activity = this.getActivity();
      if (activity instanceof MainActivity) {
         ((MainActivity)activity).hideKeyboard();
      }

   }

   protected void onPremiumStatusChanged() {
      // getView() is null before the view is created and after it is destroyed; setupBanner
      // receives whatever it returns.
      this.helper.setupBanner(this.getView());
   }

   public void replaceFragment(Fragment fragment) {
      FragmentTransaction transaction = this.getParentFragmentManager().beginTransaction();
      transaction.replace(R.id.content_frame, fragment);
      // Adding the transaction to the back stack lets the back button restore the previous
      // fragment.
      transaction.addToBackStack(null);
      // Lets the commit go through even after the activity has saved its state, though the change
      // may then be lost on restore.
      transaction.commitAllowingStateLoss();
      FragmentActivity activity = this.getActivity();
      if (activity instanceof MainActivity) {
         MainActivity mainActivity = (MainActivity)activity;
         // Runs after the transaction is queued, so the navigation selection is cleared and the
         // toolbar title follows the new fragment.
         mainActivity.setNavigationCheckedItem(null);
         mainActivity.updateToolbarTitle(fragment);
      }

   }

   protected void setHtmlText(TextView view, String html) {
      // Html.fromHtml with flags exists only from API 24. Older releases use the one-argument form.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
         view.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
      } else {
         view.setText(Html.fromHtml(html));
      }

      // Without LinkMovementMethod, links in the parsed HTML would show but not respond to taps.
      view.setMovementMethod(LinkMovementMethod.getInstance());
   }

   public void setTitleResId(int titleResId) {
      this.titleResId = titleResId;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      this.helper.setupBanner(view);
   }

   public void setSubtitle(String subtitle) {
      this.subtitle = subtitle;
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      // Paired with the unregister in onDetach, so the receiver is live only while the fragment is
      // attached, even when it has no view.
      LocalBroadcastManager.getInstance(context).registerReceiver(this.premiumReceiver, new IntentFilter("PREMIUM_VERIFIED_ACTION"));
   }

   @Override
   public void onDetach() {
      super.onDetach();
      Context context = this.getContext();
      // Unregisters only if a context is still available at this point.
      if (context != null) {
         LocalBroadcastManager.getInstance(context).unregisterReceiver(this.premiumReceiver);
      }

   }
}
