/*
 * Binds the banner area. bind takes the FrameLayout root as both rootView and adContainer and
 * requires the adImage child, so getRoot and adContainer return the same view.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.R;
import androidx.viewbinding.ViewBindings;

/**
 * Views of toolbar, the banner area. The root itself is the container that an AdMob banner
 * is added to; the image shows an internal ad.
 */
public final class ToolbarBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView adImage;

  private ToolbarBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull ImageView adImage) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adImage = adImage;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches below the root, not the root itself, so the
      // container is taken by cast and can never be the missing view.
      FrameLayout adContainer = (FrameLayout) rootView;
      id = R.id.adImage;
      ImageView adImage;
      adImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }
      return new ToolbarBinding((FrameLayout) rootView, adContainer, adImage);
    }
    // Only adImage can be named here.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
