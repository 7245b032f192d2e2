/*
 * Binds the included app bar. bind takes its LinearLayout root and requires a toolbar child,
 * throwing a NullPointerException that names the ID when the toolbar is absent.
 * ActivityMainBinding.bind calls it on the included view.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import app.R;
import androidx.viewbinding.ViewBindings;

/**
 * Views of app_bar: the toolbar above the content frame.
 */
public final class AppBarBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  private AppBarBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar;
      toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // A root that is not a LinearLayout throws ClassCastException here rather than the
      // missing-view exception.
      return new AppBarBinding((LinearLayout) rootView, toolbar);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
