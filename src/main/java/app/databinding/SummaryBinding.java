/*
 * Binds the summary layout's toolbar and three value labels to typed fields. inflate builds the
 * layout and passes its root to bind. bind resolves the toolbar first, passing it to
 * ToolbarBinding.bind, then the three labels in order. The first missing id ends the search in a
 * NullPointerException, so a binding that is returned has every field set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.R;
import androidx.viewbinding.ViewBindings;

public final class SummaryBinding {
  @NonNull
  public final TextView firstValue;

  @NonNull
  public final TextView secondValue;

  @NonNull
  public final TextView thirdValue;

  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the result of ToolbarBinding.bind for the toolbar child, not the toolbar view itself.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private SummaryBinding(@NonNull RelativeLayout rootView, @NonNull ToolbarBinding toolbar,
      @NonNull TextView firstValue, @NonNull TextView secondValue, @NonNull TextView thirdValue) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.firstValue = firstValue;
    this.secondValue = secondValue;
    this.thirdValue = thirdValue;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root for bind; parent still
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_summary, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id naming the missing view, so the code after this block can report it by
    // resource name.
    missingId: {
      id = R.id.toolbar;
      View view_toolbar;
      view_toolbar = ViewBindings.findChildViewById(rootView, id);
      if (view_toolbar == null) {
        break missingId;
      }
      // ToolbarBinding.bind runs before the three label lookups, so it is called even if a label
      // later turns out to be missing.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(view_toolbar);
      id = R.id.first_value;
      TextView firstValue;
      firstValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstValue == null) {
        break missingId;
      }
      id = R.id.second_value;
      TextView secondValue;
      secondValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondValue == null) {
        break missingId;
      }
      id = R.id.third_value;
      TextView thirdValue;
      thirdValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdValue == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new SummaryBinding((RelativeLayout) rootView, binding_toolbar, firstValue, secondValue,
          thirdValue);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
