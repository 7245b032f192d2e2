/*
 * Binds an overlay's dimming view and message label to typed fields. bind takes an already
 * inflated root, finds both views by id, and throws a NullPointerException naming the first
 * missing id; a FrameLayout root is required by the final cast.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.R;
import androidx.viewbinding.ViewBindings;

public final class OverlayBinding {
  /**
   * Kept as a plain View with no cast, so any view type carrying dim_view is accepted.
   */
  @NonNull
  public final View dimView;

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView messageLabel;

  private OverlayBinding(@NonNull FrameLayout rootView, @NonNull View dimView,
      @NonNull TextView messageLabel) {
    this.rootView = rootView;
    this.dimView = dimView;
    this.messageLabel = messageLabel;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the view that was not found; the code after the block turns it into
    // the resource name for the message.
    missingId: {
      id = R.id.dim_view;
      View dimView;
      dimView = ViewBindings.findChildViewById(rootView, id);
      if (dimView == null) {
        break missingId;
      }
      id = R.id.message_label;
      TextView messageLabel;
      messageLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageLabel == null) {
        break missingId;
      }
      return new OverlayBinding((FrameLayout) rootView, dimView, messageLabel);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
