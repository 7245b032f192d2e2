/*
 * Binds the horoscope order screen. inflate builds the layout and hands it to bind, which requires
 * the extra_view area and the description text under a ScrollView root. It throws a
 * NullPointerException naming the first ID that is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.R;
import androidx.viewbinding.ViewBindings;

/**
 * Views of horoscope_order_fragment: the included banner area and the order text.
 */
public final class HoroscopeOrderFragmentBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Kept as a plain View, so its type is not checked here and its children are not bound.
   */
  @NonNull
  public final View extraView;

  @NonNull
  public final TextView descriptionText;

  private HoroscopeOrderFragmentBinding(@NonNull ScrollView rootView, @NonNull View extraView,
      @NonNull TextView descriptionText) {
    this.rootView = rootView;
    this.extraView = extraView;
    this.descriptionText = descriptionText;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static HoroscopeOrderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent only for its layout params. Attaching is left to the branch below,
    // so the root is added at most once.
    View root = inflater.inflate(R.layout.horoscope_order_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HoroscopeOrderFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // extra_view is checked first, so when both views are absent the exception names it.
      id = R.id.extra_view;
      View extraView;
      extraView = ViewBindings.findChildViewById(rootView, id);
      if (extraView == null) {
        break missingId;
      }
      id = R.id.description_text;
      TextView descriptionText;
      descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }
      // The ScrollView cast fails with ClassCastException for any other root type.
      return new HoroscopeOrderFragmentBinding((ScrollView) rootView, extraView, descriptionText);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
