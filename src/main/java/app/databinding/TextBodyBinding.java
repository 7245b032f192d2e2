/*
 * Binds one text view inside a ScrollView root. inflate builds R.layout.activity_text_body and
 * passes its root to bind, which finds the view by id and throws a NullPointerException naming
 * that id if it is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.R;
import androidx.viewbinding.ViewBindings;

public final class TextBodyBinding {
  @NonNull
  public final TextView bodyText;

  /**
   * Returned by getRoot; typed ScrollView because bind casts the given root to that type.
   */
  @NonNull
  private final ScrollView rootView;

  private TextBodyBinding(@NonNull ScrollView rootView, @NonNull TextView bodyText) {
    this.rootView = rootView;
    this.bodyText = bodyText;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root for bind; a true attachToParent
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_text_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextBodyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The single required view is looked up by title_label and stored as bodyText.
      id = R.id.title_label;
      TextView bodyText;
      bodyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the root is not a ScrollView.
      return new TextBodyBinding((ScrollView) rootView, bodyText);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
