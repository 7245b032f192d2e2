/*
 * Binds the three text views of a detail layout to typed fields. bind looks each one up by id
 * beneath the given root and passes them to the private constructor; there is no inflate here, so
 * the caller supplies an already inflated root.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.R;
import androidx.viewbinding.ViewBindings;

public final class DetailBinding {
  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  private final LinearLayout rootView;

  private DetailBinding(@NonNull LinearLayout rootView, @NonNull TextView bodyText,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.bodyText = bodyText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @NonNull
  public static DetailBinding bind(@NonNull View rootView) {
    int id;
    // On the first lookup that returns null, control leaves the block with id still set to that
    // view's id. The code after the block turns that id into its resource name for the exception
    // message.
    missingId: {
      id = R.id.body_text;
      TextView bodyText;
      bodyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }
      id = R.id.subtitle_text;
      TextView subtitleText;
      subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      id = R.id.title_text;
      TextView titleText;
      titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      // Reached only when all three lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new DetailBinding((LinearLayout) rootView, bodyText, subtitleText, titleText);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
