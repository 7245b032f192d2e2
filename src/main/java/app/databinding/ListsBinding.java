/*
 * Binds the list layout's toolbar, three list views and a footer to typed fields. inflate builds
 * the layout and passes its root to bind. bind looks each view up in order, wraps the toolbar with
 * ToolbarBinding.bind, and throws a NullPointerException naming the first missing id, so a
 * returned binding has every field set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.R;
import androidx.viewbinding.ViewBindings;

public final class ListsBinding {
  @NonNull
  public final ListView firstList;

  @NonNull
  public final ListView secondList;

  @NonNull
  public final ListView thirdList;

  @NonNull
  public final LinearLayout footerLayout;

  /**
   * Exposed through getRoot; typed RelativeLayout because bind casts the given root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ToolbarBinding toolbar;

  private ListsBinding(@NonNull RelativeLayout rootView, @NonNull ToolbarBinding toolbar,
      @NonNull ListView firstList, @NonNull ListView secondList, @NonNull ListView thirdList,
      @NonNull LinearLayout footerLayout) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.firstList = firstList;
    this.secondList = secondList;
    this.thirdList = thirdList;
    this.footerLayout = footerLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects, while
    // parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_lists, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListsBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the view that was missing;
    // later views are not searched.
    missingId: {
      id = R.id.toolbar;
      View view_toolbar;
      view_toolbar = ViewBindings.findChildViewById(rootView, id);
      if (view_toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(view_toolbar);
      id = R.id.first_list;
      ListView firstList;
      firstList = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (firstList == null) {
        break missingId;
      }
      id = R.id.second_list;
      ListView secondList;
      secondList = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }
      id = R.id.third_list;
      ListView thirdList;
      thirdList = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (thirdList == null) {
        break missingId;
      }
      // This footer is looked up by list_footer_layout, while the field and parameter keep the
      // name footerLayout.
      id = R.id.list_footer_layout;
      LinearLayout footerLayout;
      footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }
      // Reached only when all five lookups succeed; the cast throws ClassCastException if the root
      // is not a RelativeLayout.
      return new ListsBinding((RelativeLayout) rootView, binding_toolbar, firstList, secondList,
          thirdList, footerLayout);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
