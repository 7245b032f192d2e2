/*
 * Gives typed access to the settings layout: six row containers, three switches and four text
 * labels. inflate builds the layout from R.layout.activity_settings and delegates to bind. bind
 * resolves the rows first, then the switches, then the labels, and throws a NullPointerException
 * naming the first id it cannot find. Only when all thirteen lookups succeed does it call the
 * private constructor, so every public field of a returned binding is non-null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import app.R;
import androidx.viewbinding.ViewBindings;

public final class SettingsBinding {
  @NonNull
  public final LinearLayout accountRow;

  @NonNull
  public final LinearLayout languageRow;

  @NonNull
  public final LinearLayout notificationsRow;

  @NonNull
  public final LinearLayout aboutRow;

  @NonNull
  public final LinearLayout privacyRow;

  @NonNull
  public final LinearLayout themeRow;

  /**
   * Exposed only through getRoot; typed LinearLayout because bind casts the given root to that
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat autoUpdateSwitch;

  @NonNull
  public final SwitchCompat darkModeSwitch;

  @NonNull
  public final SwitchCompat notificationsSwitch;

  @NonNull
  public final TextView accountLabel;

  @NonNull
  public final TextView privacyLabel;

  @NonNull
  public final TextView notificationsLabel;

  @NonNull
  public final TextView versionLabel;

  /**
   * Parameters follow the lookup order in bind. Six LinearLayout, three SwitchCompat and four
   * TextView parameters share types, so swapping two of them would compile and silently bind the
   * wrong view.
   */
  private SettingsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout accountRow,
      @NonNull LinearLayout notificationsRow, @NonNull LinearLayout privacyRow,
      @NonNull LinearLayout languageRow, @NonNull LinearLayout themeRow,
      @NonNull LinearLayout aboutRow, @NonNull SwitchCompat darkModeSwitch,
      @NonNull SwitchCompat notificationsSwitch, @NonNull SwitchCompat autoUpdateSwitch,
      @NonNull TextView accountLabel, @NonNull TextView notificationsLabel,
      @NonNull TextView privacyLabel, @NonNull TextView versionLabel) {
    this.rootView = rootView;
    this.accountRow = accountRow;
    this.notificationsRow = notificationsRow;
    this.privacyRow = privacyRow;
    this.languageRow = languageRow;
    this.themeRow = themeRow;
    this.aboutRow = aboutRow;
    this.darkModeSwitch = darkModeSwitch;
    this.notificationsSwitch = notificationsSwitch;
    this.autoUpdateSwitch = autoUpdateSwitch;
    this.accountLabel = accountLabel;
    this.notificationsLabel = notificationsLabel;
    this.privacyLabel = privacyLabel;
    this.versionLabel = versionLabel;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root, which bind needs, while parent
    // still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it holds the id of the absent view; none
    // of the later views are searched.
    missingId: {
      // The rows are checked first, so if account_row and version_label are both absent, only
      // account_row is reported.
      id = R.id.account_row;
      LinearLayout accountRow;
      accountRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (accountRow == null) {
        break missingId;
      }
      id = R.id.notifications_row;
      LinearLayout notificationsRow;
      notificationsRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (notificationsRow == null) {
        break missingId;
      }
      id = R.id.privacy_row;
      LinearLayout privacyRow;
      privacyRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (privacyRow == null) {
        break missingId;
      }
      id = R.id.language_row;
      LinearLayout languageRow;
      languageRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (languageRow == null) {
        break missingId;
      }
      id = R.id.theme_row;
      LinearLayout themeRow;
      themeRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (themeRow == null) {
        break missingId;
      }
      id = R.id.about_row;
      LinearLayout aboutRow;
      aboutRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (aboutRow == null) {
        break missingId;
      }
      // The casts to SwitchCompat throw ClassCastException if the layout uses another view type
      // for these ids; for example, the platform Switch does not extend SwitchCompat.
      id = R.id.dark_mode_switch;
      SwitchCompat darkModeSwitch;
      darkModeSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (darkModeSwitch == null) {
        break missingId;
      }
      id = R.id.notifications_switch;
      SwitchCompat notificationsSwitch;
      notificationsSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (notificationsSwitch == null) {
        break missingId;
      }
      id = R.id.auto_update_switch;
      SwitchCompat autoUpdateSwitch;
      autoUpdateSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (autoUpdateSwitch == null) {
        break missingId;
      }
      id = R.id.account_label;
      TextView accountLabel;
      accountLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountLabel == null) {
        break missingId;
      }
      id = R.id.notifications_label;
      TextView notificationsLabel;
      notificationsLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (notificationsLabel == null) {
        break missingId;
      }
      id = R.id.privacy_label;
      TextView privacyLabel;
      privacyLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (privacyLabel == null) {
        break missingId;
      }
      id = R.id.version_label;
      TextView versionLabel;
      versionLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (versionLabel == null) {
        break missingId;
      }
      // The root cast throws ClassCastException if the view is not a LinearLayout, even after all
      // thirteen lookups have succeeded.
      return new SettingsBinding((LinearLayout) rootView, accountRow, notificationsRow, privacyRow,
          languageRow, themeRow, aboutRow, darkModeSwitch, notificationsSwitch, autoUpdateSwitch,
          accountLabel, notificationsLabel, privacyLabel, versionLabel);
    }
    // getResourceName gives the package:type/entry form for the message, and throws
    // Resources.NotFoundException instead if id has no name.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
