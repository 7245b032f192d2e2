/*
 * Start-up screen that applies the stored dark-theme choice, warms the aspect repository, records
 * a launch for rating prompts, creates the notification channel and schedules daily notifications
 * when enabled. It then runs a chain that always ends by opening MainActivity and finishing
 * itself. On Android 13+ the chain first asks once for notification permission. Premium users then
 * skip ads; everyone else goes through a User Messaging Platform consent update, with the form
 * shown if required. The result stores whether ads may be requested and initialises Mobile Ads
 * when allowed.
 */
package pl.braderex.astrocalendarium.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.mivolix.AdManager;
import app.mivolix.NotificationHelper;
import app.mivolix.PrefsStore;
import app.ui.RateThisAppHelper;
import app.aspects.AspectRepository;

import androidx.core.content.ContextCompat;

import pl.braderex.astrocalendarium.R;

public class SplashActivity extends AppCompatActivity {
   /**
    * Registered in a field initializer, before the activity starts, as the Activity Result API
    * requires.
    */
   private final ActivityResultLauncher<String> notificationPermissionLauncher = this.registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::onNotificationPermissionResult);

   /**
    * The flag is true only when re-entered from the permission result, so a denied permission is
    * not requested again in the same run and the flow moves on.
    */
   private void startAdsFlow(boolean notificationFlowCompleted) {
      // On Android 13+ ask for the notification permission once before continuing
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !notificationFlowCompleted && ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
         this.notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
      } else if (PrefsStore.isPremium(this)) {
         // Premium turns ads off outright and bypasses consent entirely.
         PrefsStore.putBoolean(this, "private_pref_canShowAds", Boolean.FALSE);
         this.openMainActivity();
      } else {
         ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);
         ConsentRequestParameters params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
         consentInformation.requestConsentInfoUpdate(this, params, () -> this.onConsentInfoUpdated(consentInformation), formError -> this.onConsentInfoFailed(formError));
      }
   }

   private void loadConsentForm(ConsentInformation consentInformation) {
      UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, loadAndShowError -> this.onConsentFormDismissed(consentInformation, loadAndShowError));
   }

   private void onConsentInfoUpdated(ConsentInformation consentInformation) {
      this.loadConsentForm(consentInformation);
   }

   private void onConsentInfoFailed(FormError formError) {
      // A failed consent update is reported to Crashlytics, and the app opens without changing the
      // stored ad flag.
      FirebaseCrashlytics.getInstance().recordException(new Exception(formError.getMessage()));
      this.openMainActivity();
   }

   /**
    * Runs whether the form was shown, skipped or failed to load. loadAndShowError is not
    * inspected, and the stored flag comes from canRequestAds alone.
    */
   private void onConsentFormDismissed(ConsentInformation consentInformation, FormError loadAndShowError) {
      boolean canShowAds = consentInformation.canRequestAds();
      PrefsStore.putBoolean(this, "private_pref_canShowAds", canShowAds);
      if (canShowAds) {
         try {
            // Initialisation failures are recorded, and the app still continues to the main
            // screen.
            MobileAds.initialize(this);
         } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
         }
      }

      this.openMainActivity();
   }

   /**
    * The answer is ignored; the flow continues the same way whether or not permission was granted.
    */
   private void onNotificationPermissionResult(Boolean granted) {
      this.startAdsFlow(true);
   }

   private void openMainActivity() {
      Intent newActivityIntent = new Intent(this, MainActivity.class);
      this.startActivity(newActivityIntent);
      // Finishing removes the splash, so back from the main screen does not return here.
      this.finish();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_splash);
      // Set before MainActivity is created, so it starts in the chosen mode.
      if (PrefsStore.isDarkTheme(this)) {
         AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
      } else {
         AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
      }

      AspectRepository.getInstance(this);
      // Counted, fetched and scheduled once per start of the app.
      RateThisAppHelper.onAppLaunched(this);
      AdManager.getInstance().addConfigListener();
      NotificationHelper.createChannel(this);
      if (PrefsStore.getBoolean2(this, "pref_Notification_isOn")) {
         NotificationHelper.scheduleDaily(this, false);
      }
      this.startAdsFlow(false);
   }
}
