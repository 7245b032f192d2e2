/*
 * Binds the pager layout's item list and ViewPager2 to typed fields. inflate builds the layout and
 * passes its root to bind. bind finds item_list, then view_pager, and throws a
 * NullPointerException naming the first id it cannot find, so a returned binding has both fields
 * set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.R;
import androidx.viewbinding.ViewBindings;

public final class PagerBinding {
  @NonNull
  public final RecyclerView itemList;

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager2 viewPager;

  private PagerBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView itemList,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.itemList = itemList;
    this.viewPager = viewPager;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root for bind; parent still supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.activity_pager, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerBinding bind(@NonNull View rootView) {
    int id;
    // If both views are absent, only item_list is reported, because its lookup runs first and the
    // break skips the rest.
    missingId: {
      id = R.id.item_list;
      RecyclerView itemList;
      itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }
      id = R.id.view_pager;
      ViewPager2 viewPager;
      viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new PagerBinding((RelativeLayout) rootView, itemList, viewPager);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
