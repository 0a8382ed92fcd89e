/*
 * Gives typed access to the views of the activity_settings layout. Either inflate overload creates
 * the tree, then bind resolves 24 child views by id in a fixed order and passes them, with the
 * root, to the private constructor. If any lookup returns null, bind stops at that view and throws
 * with its resource name, so a partly filled binding is never returned. All fields are final, so
 * one instance stays tied to the single view tree it was bound from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import app.ads.ViewFinder;

import zaltano.photomanager.securegallery.R;

public final class SettingsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout RVPremium;

  @NonNull
  public final LinearLayout RVSettings;

  @NonNull
  public final RelativeLayout btnCollage;

  @NonNull
  public final RelativeLayout btnFeedback;

  @NonNull
  public final RelativeLayout btnLocation;

  @NonNull
  public final RelativeLayout btnPrivacyPolicy;

  @NonNull
  public final RelativeLayout btnRateApp;

  @NonNull
  public final RelativeLayout btnShareApp;

  @NonNull
  public final RelativeLayout btnTheme;

  @NonNull
  public final RelativeLayout btnVault;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView imgCollage;

  @NonNull
  public final ImageView imgDarkMode;

  @NonNull
  public final ImageView imgFeedback;

  @NonNull
  public final ImageView imgLocation;

  @NonNull
  public final ConstraintLayout imgMain;

  @NonNull
  public final ImageView imgPrivacyPolicy;

  @NonNull
  public final ImageView imgRateApp;

  @NonNull
  public final ImageView imgShareApp;

  @NonNull
  public final ImageView imgVault;

  @NonNull
  public final LottieAnimationView subscriptionAnim;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. Many parameters
   * share a type, such as the RelativeLayout buttons and the ImageViews. Swapping two arguments in
   * bind's final call would still compile but would wire the wrong views to these fields.
   */
  private SettingsBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout RVPremium,
      @NonNull LinearLayout RVSettings, @NonNull RelativeLayout btnCollage,
      @NonNull RelativeLayout btnFeedback, @NonNull RelativeLayout btnLocation,
      @NonNull RelativeLayout btnPrivacyPolicy, @NonNull RelativeLayout btnRateApp,
      @NonNull RelativeLayout btnShareApp, @NonNull RelativeLayout btnTheme,
      @NonNull RelativeLayout btnVault, @NonNull View dividerView,
      @NonNull ImageView imgCollage, @NonNull ImageView imgDarkMode, @NonNull ImageView imgFeedback,
      @NonNull ImageView imgLocation, @NonNull ConstraintLayout imgMain,
      @NonNull ImageView imgPrivacyPolicy, @NonNull ImageView imgRateApp,
      @NonNull ImageView imgShareApp, @NonNull ImageView imgVault,
      @NonNull LottieAnimationView subscriptionAnim, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.RVPremium = RVPremium;
    this.RVSettings = RVSettings;
    this.btnCollage = btnCollage;
    this.btnFeedback = btnFeedback;
    this.btnLocation = btnLocation;
    this.btnPrivacyPolicy = btnPrivacyPolicy;
    this.btnRateApp = btnRateApp;
    this.btnShareApp = btnShareApp;
    this.btnTheme = btnTheme;
    this.btnVault = btnVault;
    this.dividerView = dividerView;
    this.imgCollage = imgCollage;
    this.imgDarkMode = imgDarkMode;
    this.imgFeedback = imgFeedback;
    this.imgLocation = imgLocation;
    this.imgMain = imgMain;
    this.imgPrivacyPolicy = imgPrivacyPolicy;
    this.imgRateApp = imgRateApp;
    this.imgShareApp = imgShareApp;
    this.imgVault = imgVault;
    this.subscriptionAnim = subscriptionAnim;
    this.textView2 = textView2;
    this.textView3 = textView3;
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
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout-param generation even when not attaching, and the add is done
    // explicitly below. Calling with attachToParent true and a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed. The error message after the block reads it.
    int id;
    // Each break leaves this block with id set to the view just tried. For example, if RVPremium
    // and RVSettings resolve but btnCollage does not, id is R.id.btnCollage when the message is
    // built. Only the first missing view in this order is reported, even if later ones are also
    // absent.
    missingId: {
      id = R.id.RVPremium;
      RelativeLayout RVPremium = (RelativeLayout)ViewFinder.findView(id, rootView);
      if (RVPremium == null) {
        break missingId;
      }

      id = R.id.RVSettings;
      LinearLayout RVSettings = (LinearLayout)ViewFinder.findView(id, rootView);
      if (RVSettings == null) {
        break missingId;
      }

      id = R.id.btnCollage;
      RelativeLayout btnCollage = (RelativeLayout)ViewFinder.findView(id, rootView);
      if (btnCollage == null) {
        break missingId;
      }

      id = R.id.btnFeedback;
      RelativeLayout btnFeedback = (RelativeLayout)ViewFinder.findView(id, rootView);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.btnLocation;
      RelativeLayout btnLocation = (RelativeLayout)ViewFinder.findView(id, rootView);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.btnPrivacyPolicy;
      RelativeLayout btnPrivacyPolicy = (RelativeLayout)ViewFinder.findView(id, rootView);
      if (btnPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.btnRateApp;
      RelativeLayout btnRateApp = (RelativeLayout)ViewFinder.findView(id, rootView);
      if (btnRateApp == null) {
        break missingId;
      }

      id = R.id.btnShareApp;
      RelativeLayout btnShareApp = (RelativeLayout)ViewFinder.findView(id, rootView);
      if (btnShareApp == null) {
        break missingId;
      }

      id = R.id.btnTheme;
      RelativeLayout btnTheme = (RelativeLayout)ViewFinder.findView(id, rootView);
      if (btnTheme == null) {
        break missingId;
      }

      id = R.id.btnVault;
      RelativeLayout btnVault = (RelativeLayout)ViewFinder.findView(id, rootView);
      if (btnVault == null) {
        break missingId;
      }

      id = R.id.dividerView;
      // No cast is applied because the field is typed as plain View, so a view of any class
      // carrying this id is accepted.
      View dividerView = ViewFinder.findView(id, rootView);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.imgCollage;
      ImageView imgCollage = (ImageView)ViewFinder.findView(id, rootView);
      if (imgCollage == null) {
        break missingId;
      }

      id = R.id.imgDarkMode;
      ImageView imgDarkMode = (ImageView)ViewFinder.findView(id, rootView);
      if (imgDarkMode == null) {
        break missingId;
      }

      id = R.id.imgFeedback;
      ImageView imgFeedback = (ImageView)ViewFinder.findView(id, rootView);
      if (imgFeedback == null) {
        break missingId;
      }

      id = R.id.imgLocation;
      ImageView imgLocation = (ImageView)ViewFinder.findView(id, rootView);
      if (imgLocation == null) {
        break missingId;
      }

      id = R.id.imgMain;
      // Cast to ConstraintLayout, so the layout must put this id on that class or a subclass. A
      // mismatched type fails with ClassCastException here instead of the missing-view error.
      ConstraintLayout imgMain = (ConstraintLayout)ViewFinder.findView(id, rootView);
      if (imgMain == null) {
        break missingId;
      }

      id = R.id.imgPrivacyPolicy;
      ImageView imgPrivacyPolicy = (ImageView)ViewFinder.findView(id, rootView);
      if (imgPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.imgRateApp;
      ImageView imgRateApp = (ImageView)ViewFinder.findView(id, rootView);
      if (imgRateApp == null) {
        break missingId;
      }

      id = R.id.imgShareApp;
      ImageView imgShareApp = (ImageView)ViewFinder.findView(id, rootView);
      if (imgShareApp == null) {
        break missingId;
      }

      id = R.id.imgVault;
      ImageView imgVault = (ImageView)ViewFinder.findView(id, rootView);
      if (imgVault == null) {
        break missingId;
      }

      // The resource id is subscription_anim while the field is subscriptionAnim. Renaming the id
      // in the layout changes this constant's name, so this line must change with it.
      id = R.id.subscription_anim;
      LottieAnimationView subscriptionAnim = (LottieAnimationView)ViewFinder.findView(id, rootView);
      if (subscriptionAnim == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = (TextView)ViewFinder.findView(id, rootView);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = (TextView)ViewFinder.findView(id, rootView);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Cast to RelativeLayout here, while VideosBinding casts the same R.id.toolbar to Toolbar.
      // Each binding's cast follows its own layout file.
      RelativeLayout toolbar = (RelativeLayout)ViewFinder.findView(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all 24 lookups returned non-null. The cast of rootView still throws
      // ClassCastException if the root is not a RelativeLayout.
      return new SettingsBinding((RelativeLayout) rootView, RVPremium, RVSettings, btnCollage,
          btnFeedback, btnLocation, btnPrivacyPolicy, btnRateApp, btnShareApp, btnTheme, btnVault,
          dividerView, imgCollage, imgDarkMode, imgFeedback, imgLocation, imgMain,
          imgPrivacyPolicy, imgRateApp, imgShareApp, imgVault, subscriptionAnim, textView2,
          textView3, toolbar);
    }
    // Runs only after a break. getResourceName turns the numeric id into its package:type/entry
    // name, so the message names the failing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying the id name. No binding object is
    // created in this case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
