/*
 * Shared Dispatcher constants, each wrapping a default value and created once when the class
 * loads. getBitmapConfig reads the option keyed by defaultScaleState from the given Options
 * through OptionUtils.
 */
package app.compose;

import android.graphics.Bitmap;

import ad.views.Dispatcher;

import animation.AnimationDefaults;

import app.io.Scale;

import image.OptionUtils;

import kotlin.collections.CollectionsKt;

public abstract class ImageStateDefaults {
  public static final Dispatcher emptyListState;
  public static final Dispatcher emptyAnimationState;
  public static final Dispatcher defaultScaleState;
  public static final Dispatcher nullState;
  public static final Dispatcher trueState;
  public static final Dispatcher blankState;
  public static final Dispatcher enabledState;
  public static final Dispatcher enabledCopyState;
  public static final Dispatcher disabledAfChoiceState;

  static {
    emptyListState = new Dispatcher(CollectionsKt.emptyList());
    emptyAnimationState = new Dispatcher(AnimationDefaults.EMPTY);
    defaultScaleState = new Dispatcher(Scale.DEFAULT);
    // nullState and blankState both wrap null, and trueState, enabledState and enabledCopyState
    // all wrap true, yet each one is a separate Dispatcher instance.
    nullState = new Dispatcher(null);
    trueState = new Dispatcher(true);
    blankState = new Dispatcher(null);
    enabledState = new Dispatcher(true);
    enabledCopyState = new Dispatcher(true);
    disabledAfChoiceState = new Dispatcher(false);
  }

  public static final Bitmap.Config getBitmapConfig(Options options) {
    // Whatever getOption returns is cast to Bitmap.Config.
    return (Bitmap.Config) OptionUtils.getOption(options, defaultScaleState);
  }
}
