/*
 * Binds the settings rows to stored preferences. onViewCreated sets each switch from PrefsStore
 * before attaching its listener, so restoring the state triggers no write. Each change is saved at
 * once, and the notification changes also schedule or cancel the daily alarm through
 * NotificationHelper. The content and hour rows open dialogs whose results are saved and then
 * shown again by showNotificationSettings. That refresh runs only while binding is non-null,
 * because a dialog can outlive the view.
 */
package app.settings;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import java.util.Locale;

import org.joda.time.DateTime;

import app.about.AboutFragment;
import app.about.PrivacyPolicyFragment;
import app.databinding.SettingsBinding;
import app.mivolix.NotificationHelper;
import app.mivolix.PrefsStore;
import app.ui.fragments.BaseFragment;
import pl.braderex.astrocalendarium.R;

/**
 * Sets the preferences that the rest of the app reads: the theme, the daily notification (on or
 * off, for today or the eve, its content and its hour), and opens the about and privacy screens.
 */
public class SettingsFragment extends BaseFragment {
   private SettingsBinding binding;

   public SettingsFragment() {
      this.setTitleResId(R.id.fragment_settings);
      this.setSubtitle("Ustawienia");
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.binding = SettingsBinding.inflate(inflater, container, false);
      return this.binding.getRoot();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      Context context = view.getContext();
      this.binding.darkModeSwitch.setChecked(PrefsStore.isDarkTheme(context));
      // notificationsSwitch holds pref_Notification_isOn and autoUpdateSwitch holds
      // pref_Notification_przeddzien.
      this.binding.notificationsSwitch.setChecked(PrefsStore.getBoolean2(context, "pref_Notification_isOn"));
      this.binding.autoUpdateSwitch.setChecked(PrefsStore.getBoolean2(context, "pref_Notification_przeddzien"));
      this.binding.darkModeSwitch.setOnCheckedChangeListener((button, checked) -> this.onDarkThemeChanged(button.getContext(), checked));
      this.binding.notificationsSwitch.setOnCheckedChangeListener((button, checked) -> this.onNotificationsChanged(button.getContext(), checked));
      this.binding.autoUpdateSwitch.setOnCheckedChangeListener((button, checked) -> PrefsStore.putBoolean(button.getContext(), "pref_Notification_przeddzien", checked));
      // languageRow opens the notification content dialog, and accountRow opens the hour picker.
      this.binding.languageRow.setOnClickListener(row -> this.chooseNotificationContent(row.getContext()));
      this.binding.accountRow.setOnClickListener(row -> this.chooseNotificationTime(row.getContext()));
      this.binding.aboutRow.setOnClickListener(row -> this.replaceFragment(new AboutFragment()));
      this.binding.privacyRow.setOnClickListener(row -> this.replaceFragment(new PrivacyPolicyFragment()));
      this.binding.versionLabel.setText("Wersja " + PrefsStore.getAppVersion(context));
      this.showNotificationSettings(context);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.binding = null;
   }

   private void showNotificationSettings(Context context) {
      int content = PrefsStore.getNotificationContent(context);
      // content is the index the content dialog saves, read back here with the same
      // notification_contents array the dialog lists.
      this.binding.notificationsLabel.setText("Treść powiadomienia: " + PrefsStore.getStringArrayItem(context, content, R.array.notification_contents));
      // Shows pref_Godzina exactly as stored, which the time picker writes in the HH:mm form.
      this.binding.accountLabel.setText("Godzina powiadomienia: " + PrefsStore.getString(context, "pref_Godzina"));
   }

   // Applied at once, as SplashActivity applies the stored theme at every start.
   private void onDarkThemeChanged(Context context, boolean dark) {
      PrefsStore.putBoolean(context, "pref_isDarkTheme", dark);
      // Changing the default night mode can recreate running activities, so this fragment's view
      // may be rebuilt right afterwards.
      AppCompatDelegate.setDefaultNightMode(dark ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
   }

   private void onNotificationsChanged(Context context, boolean on) {
      PrefsStore.putBoolean(context, "pref_Notification_isOn", on);
      if (on) {
         NotificationHelper.scheduleDaily(context, false);
      } else {
         NotificationHelper.cancelDaily(context);
      }
   }

   private void chooseNotificationContent(Context context) {
      new AlertDialog.Builder(context)
         .setTitle("Treść powiadomienia")
         .setSingleChoiceItems(R.array.notification_contents, PrefsStore.getNotificationContent(context), (dialog, which) -> {
            PrefsStore.putString(context, "pref_NotificationContent", String.valueOf(which));
            dialog.dismiss();
            // The dialog can still be open after the view is destroyed, when binding is null, so
            // the labels are refreshed only while the view exists.
            if (this.binding != null) {
               this.showNotificationSettings(context);
            }
         })
         .show();
   }

   private void chooseNotificationTime(Context context) {
      DateTime time = NotificationHelper.getNotificationTime(context);
      // Opens on the current notification hour in 24-hour mode, and the chosen hour and minute go
      // to onNotificationTimeSet.
      new TimePickerDialog(context, (picker, h, m) -> this.onNotificationTimeSet(context, h, m), time.getHourOfDay(), time.getMinuteOfHour(), true).show();
   }

   private void onNotificationTimeSet(Context context, int hour, int minute) {
      // Locale.ROOT keeps ASCII digits, so an hour of 7 and a minute of 5 are stored as 07:05
      // whatever the device locale.
      PrefsStore.putString(context, "pref_Godzina", String.format(Locale.ROOT, "%02d:%02d", hour, minute));
      // A scheduled alarm moves to the new hour.
      if (PrefsStore.getBoolean2(context, "pref_Notification_isOn")) {
         NotificationHelper.scheduleDaily(context, false);
      }
      // Same guard as in the content dialog, because the picker may outlive the view.
      if (this.binding != null) {
         this.showNotificationSettings(context);
      }
   }
}
