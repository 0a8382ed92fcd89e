/*
 * Binds the dialog_theme layout, which holds three LinearLayout rows and three RadioButtons, to
 * typed final fields. inflate creates the tree and calls bind, and bind looks each view up by id
 * in a fixed order. bind throws as soon as one lookup returns null, so every field of a returned
 * instance is non-null. The root must be a RelativeLayout because of the cast when the instance is
 * built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.ViewFinder;

import zaltano.photomanager.securegallery.R;

public final class ThemeDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnDarkMode;

  @NonNull
  public final LinearLayout btnLightMode;

  @NonNull
  public final LinearLayout btnSystemDefaultMode;

  @NonNull
  public final RadioButton imgDarkMode;

  @NonNull
  public final RadioButton imgLightMode;

  @NonNull
  public final RadioButton imgSystemDefault;

  /**
   * Private, so bind is the only path to an instance. The three LinearLayouts and three
   * RadioButtons share types, so the argument order in bind's call must match these parameters
   * exactly.
   */
  private ThemeDialogBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout btnDarkMode,
      @NonNull LinearLayout btnLightMode, @NonNull LinearLayout btnSystemDefaultMode,
      @NonNull RadioButton imgDarkMode, @NonNull RadioButton imgLightMode,
      @NonNull RadioButton imgSystemDefault) {
    this.rootView = rootView;
    this.btnDarkMode = btnDarkMode;
    this.btnLightMode = btnLightMode;
    this.btnSystemDefaultMode = btnSystemDefaultMode;
    this.imgDarkMode = imgDarkMode;
    this.imgLightMode = imgLightMode;
    this.imgSystemDefault = imgSystemDefault;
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
  public static ThemeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching, and the explicit addView below does the
    // attaching. With attachToParent true, parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeDialogBinding bind(@NonNull View rootView) {
    int id;
    // A break sends control past this block with id holding the last id tried. For example, if the
    // three rows resolve but imgDarkMode is null, the error names R.id.imgDarkMode, and the later
    // radio buttons are never looked up.
    missingId: {
      id = R.id.btnDarkMode;
      LinearLayout btnDarkMode = (LinearLayout)ViewFinder.findView(id, rootView);
      if (btnDarkMode == null) {
        break missingId;
      }

      id = R.id.btnLightMode;
      LinearLayout btnLightMode = (LinearLayout)ViewFinder.findView(id, rootView);
      if (btnLightMode == null) {
        break missingId;
      }

      id = R.id.btnSystemDefaultMode;
      LinearLayout btnSystemDefaultMode = (LinearLayout)ViewFinder.findView(id, rootView);
      if (btnSystemDefaultMode == null) {
        break missingId;
      }

      id = R.id.imgDarkMode;
      RadioButton imgDarkMode = (RadioButton)ViewFinder.findView(id, rootView);
      if (imgDarkMode == null) {
        break missingId;
      }

      id = R.id.imgLightMode;
      RadioButton imgLightMode = (RadioButton)ViewFinder.findView(id, rootView);
      if (imgLightMode == null) {
        break missingId;
      }

      id = R.id.imgSystemDefault;
      RadioButton imgSystemDefault = (RadioButton)ViewFinder.findView(id, rootView);
      if (imgSystemDefault == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The cast fails with ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new ThemeDialogBinding((RelativeLayout) rootView, btnDarkMode, btnLightMode,
          btnSystemDefaultMode, imgDarkMode, imgLightMode, imgSystemDefault);
    }
    // id here is the id of the first view that could not be found, converted to its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
