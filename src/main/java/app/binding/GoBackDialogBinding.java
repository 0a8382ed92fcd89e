/*
 * Wraps the dialog_go_back layout in a typed holder for its ad container, shimmer frame and
 * exit-confirm text. The inflate overloads build the view tree and pass it to bind, which looks up
 * each view by id and throws if any lookup returns null. As a result, a constructed instance holds
 * every field non-null. The fields are final and set once, so callers read them directly and reach
 * the tree through getRoot or getRootView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.ads.ViewFinder;

import zaltano.photomanager.securegallery.R;

public final class GoBackDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout nativeAdView;

  @NonNull
  public final ShimmerFrameLayout shimmerNative;

  @NonNull
  public final AppCompatTextView txtExitConfirm;

  private GoBackDialogBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout nativeAdView,
      @NonNull ShimmerFrameLayout shimmerNative, @NonNull AppCompatTextView txtExitConfirm) {
    this.rootView = rootView;
    this.nativeAdView = nativeAdView;
    this.shimmerNative = shimmerNative;
    this.txtExitConfirm = txtExitConfirm;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static GoBackDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoBackDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when the view is not attached, so the inflater can build matching
    // layout params. Attaching is done separately below. If attachToParent is true, parent must
    // not be null, or addView throws.
    View root = inflater.inflate(R.layout.dialog_go_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoBackDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nativeAdView;
      FrameLayout nativeAdView = (FrameLayout)ViewFinder.findView(id, rootView);
      if (nativeAdView == null) {
        break missingId;
      }

      id = R.id.shimmerNative;
      ShimmerFrameLayout shimmerNative = (ShimmerFrameLayout)ViewFinder.findView(id, rootView);
      if (shimmerNative == null) {
        break missingId;
      }

      id = R.id.txtExitConfirm;
      AppCompatTextView txtExitConfirm = (AppCompatTextView)ViewFinder.findView(id, rootView);
      if (txtExitConfirm == null) {
        break missingId;
      }

      return new GoBackDialogBinding((LinearLayout) rootView, nativeAdView, shimmerNative,
          txtExitConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
