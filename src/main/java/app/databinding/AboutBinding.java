/*
 * Holds typed references to the about layout's views. inflate builds the view tree and passes it
 * to bind, which looks up each required child by ID in a fixed order and fails on the first one
 * that is absent. getRoot returns the ScrollView root to place on screen.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.R;
import androidx.viewbinding.ViewBindings;

/**
 * Views of about: the main text, the two buttons and the footer text.
 */
public final class AboutBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView mainText;

  @NonNull
  public final Button contactButton;

  @NonNull
  public final Button privacyButton;

  @NonNull
  public final TextView footerText;

  private AboutBinding(@NonNull ScrollView rootView, @NonNull TextView mainText,
      @NonNull Button contactButton, @NonNull Button privacyButton, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.mainText = mainText;
    this.contactButton = contactButton;
    this.privacyButton = privacyButton;
    this.footerText = footerText;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build fitting layout params. Attaching is done
    // below by addView, so false here keeps the root from being added twice.
    View root = inflater.inflate(R.layout.about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored in id before its lookup, so a break leaves id naming the missing view for
    // the message below.
    missingId: {
      id = R.id.main_text;
      TextView mainText;
      mainText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }
      id = R.id.contact_button;
      Button contactButton;
      contactButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (contactButton == null) {
        break missingId;
      }
      id = R.id.privacy_button;
      Button privacyButton;
      privacyButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (privacyButton == null) {
        break missingId;
      }
      id = R.id.footer_text;
      TextView footerText;
      footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }
      // The root is cast, not looked up, so a root or child of another view type throws
      // ClassCastException instead.
      return new AboutBinding((ScrollView) rootView, mainText, contactButton, privacyButton,
          footerText);
    }
    // Reached only through a break, and the NullPointerException carries the resource name of the
    // missing ID.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
