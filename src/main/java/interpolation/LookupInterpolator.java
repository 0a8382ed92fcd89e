/*
 * Maps animation progress through a table of equally spaced samples, interpolating linearly
 * between neighboring samples. Inputs at or beyond 0 and 1 return 0 and 1 rather than the end
 * samples.
 */
package interpolation;

import android.view.animation.Interpolator;

import app.view.util.HashUtil;

public abstract class LookupInterpolator implements Interpolator {
  public final float[] values;
  public final float step;
  public LookupInterpolator(float[] values) {
    this.values = values;
    step = 1f / (values.length - 1);
  }
  @Override
  public final float getInterpolation(float input) {
    if (input >= 1) return 1;
    if (input <= 0) return 0;
    // The segment index is capped at length-2 so that position+1 stays in bounds, which needs at
    // least two samples. With 5 samples, input 0.6 gives position 2, offset 0.1 and fraction 0.4,
    // between values[2] and values[3].
    int position = Math.min((int) (input * (values.length - 1)), values.length - 2);
    float quantized = position * step;
    float diff = input - quantized;
    float start = values[position];
    return HashUtil.lerp(values[position + 1], start, diff / step, start);
  }
}
