/*
 * Binds the premium screen. inflate creates the premium_fragment tree and attaches it to parent
 * only on request. bind requires the description text and the buy button beneath a ScrollView
 * root. A missing view throws a NullPointerException with the ID's resource name, and a view of
 * the wrong type throws ClassCastException.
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
 * Views of premium_fragment: the offer text and the buy button.
 */
public final class PremiumFragmentBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final Button buyButton;

  private PremiumFragmentBinding(@NonNull ScrollView rootView, @NonNull TextView descriptionText,
      @NonNull Button buyButton) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.buyButton = buyButton;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static PremiumFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on here. When it is true, the root is added by addView below,
    // and parent still supplies its layout params.
    View root = inflater.inflate(R.layout.premium_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.description_text;
      TextView descriptionText;
      descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }
      // Checked after the description, so the description is the one named when both are absent.
      id = R.id.buy_button;
      Button buyButton;
      buyButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }
      return new PremiumFragmentBinding((ScrollView) rootView, descriptionText, buyButton);
    }
    // id holds whichever of the two IDs failed.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
