/*
 * Binds the activity_videos layout's title text, video container and toolbar to typed final
 * fields. inflate builds the tree and calls bind, which resolves the three views by id in order.
 * If any lookup is null, bind throws with that view's resource name instead of returning a
 * binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.ads.ViewFinder;

import zaltano.photomanager.securegallery.R;

public final class VideosBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView appTitle;

  @NonNull
  public final FrameLayout layoutAllVideos;

  @NonNull
  public final Toolbar toolbar;

  private VideosBinding(@NonNull RelativeLayout rootView, @NonNull TextView appTitle,
      @NonNull FrameLayout layoutAllVideos, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appTitle = appTitle;
    this.layoutAllVideos = layoutAllVideos;
    this.toolbar = toolbar;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static VideosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // If attachToParent is true, parent must not be null, or the addView call below throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_videos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideosBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The layout id is app_title while the field is appTitle. Renaming the id in the layout
      // changes this constant, so this line must follow.
      id = R.id.app_title;
      TextView appTitle = (TextView)ViewFinder.findView(id, rootView);
      if (appTitle == null) {
        break missingId;
      }

      id = R.id.layoutAllVideos;
      FrameLayout layoutAllVideos = (FrameLayout)ViewFinder.findView(id, rootView);
      if (layoutAllVideos == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Cast to the androidx Toolbar, so the layout must use that class, or a subclass, for this
      // id. SettingsBinding casts the same id name to RelativeLayout for its own layout.
      Toolbar toolbar = (Toolbar)ViewFinder.findView(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      // Only reached when all three views resolved. The root cast requires the layout's top
      // element to be a RelativeLayout.
      return new VideosBinding((RelativeLayout) rootView, appTitle, layoutAllVideos, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
