/*
 * Binds the activity_main layout. inflate creates the tree, and its one-argument form neither
 * parents nor attaches it. bind resolves the app bar, whose own views AppBarBinding checks, and
 * the navigation view, and the drawer root also serves as the drawerLayout field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import app.R;
import androidx.viewbinding.ViewBindings;

/**
 * Views of activity_main: the drawer root, the included app bar and the navigation view.
 */
public final class ActivityMainBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navigationView;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull AppBarBinding appBar,
      @NonNull DrawerLayout drawerLayout, @NonNull NavigationView navigationView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.drawerLayout = drawerLayout;
    this.navigationView = navigationView;
  }

  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root takes no layout params from a parent, as suits an
    // activity's content view.
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar;
      View view_appBar;
      view_appBar = ViewBindings.findChildViewById(rootView, id);
      if (view_appBar == null) {
        break missingId;
      }
      // The included app bar is bound at once, so a missing toolbar inside it throws from
      // AppBarBinding before navigation_view is checked.
      AppBarBinding binding_appBar = AppBarBinding.bind(view_appBar);
      // The root itself is the drawer, so rootView and drawerLayout always refer to the same
      // object.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;
      id = R.id.navigation_view;
      NavigationView navigationView;
      navigationView = (NavigationView) ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }
      return new ActivityMainBinding((DrawerLayout) rootView, binding_appBar, drawerLayout,
          navigationView);
    }
    // id still holds the last ID tried, which names the view that was absent.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
