/*
 * Maps five style sliders and a text size slider of a TextStyleFragment onto its preview text and
 * ChipStyle, chosen by mode. Every progress change, whether or not it comes from the user, is
 * written into the style and applied to the preview at once. The touch start and stop callbacks do
 * nothing in any mode.
 */
package app.bridge;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.SeekBar;

import app.ads.DimensionUtils;

public final class SliderChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final TextStyleFragment fragment;

    public SliderChangeListener(TextStyleFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 0: {
                break;
            }
            case 1: {
                break;
            }
            case 2: {
                break;
            }
            case 3: {
                break;
            }
            case 4: {
                break;
            }
            default: {
                break;
            }
        }

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 0: {
                break;
            }
            case 1: {
                break;
            }
            case 2: {
                break;
            }
            case 3: {
                break;
            }
            case 4: {
                break;
            }
            default: {
                break;
            }
        }

    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            case 0: {
                fragment.style.cornerRadius = progress;
                // Without an active background only the radius is stored; later drawings of the
                // background read it from the style.
                if (fragment.style.selected) {
                    int radius = progress;
                    GradientDrawable background = new GradientDrawable();
                    background.setCornerRadius(DimensionUtils.dpToPx(fragment.requireContext(), radius));
                    // The background is rebuilt from the stored color, with style.alpha replacing
                    // its alpha.
                    int color = Color.argb(fragment.style.alpha, Color.red(fragment.style.color), Color.green(fragment.style.color), Color.blue(fragment.style.color));
                    background.setColor(color);
                    fragment.previewText.setBackground(background);
                }
                return;
            }
            case 1: {
                // Inverted scale: progress 0 is opaque and progress 55 gives alpha 200.
                int textAlpha = 255 - progress;
                fragment.style.textAlpha = textAlpha;
                // Only the alpha changes; the RGB comes from style.textColor.
                fragment.previewText.setTextColor(Color.argb(textAlpha, Color.red(fragment.style.textColor), Color.green(fragment.style.textColor), Color.blue(fragment.style.textColor)));
                return;
            }
            case 2: {
                // The same dp value, converted to pixels, goes to left and right while top and
                // bottom are kept; the style stores the dp value.
                fragment.previewText.setPadding(DimensionUtils.dpToPx(fragment.requireContext(), progress), fragment.previewText.getPaddingTop(), DimensionUtils.dpToPx(fragment.requireContext(), progress), fragment.previewText.getPaddingBottom());
                fragment.style.paddingHorizontal = progress;
                return;
            }
            case 3: {
                // Top and bottom get the same converted value while left and right are kept.
                fragment.previewText.setPadding(fragment.previewText.getPaddingLeft(), DimensionUtils.dpToPx(fragment.requireContext(), progress), fragment.previewText.getPaddingRight(), DimensionUtils.dpToPx(fragment.requireContext(), progress));
                fragment.style.paddingVertical = progress;
                return;
            }
            case 4: {
                // Same inverted scale as the text alpha, here applied to the background.
                fragment.style.alpha = 255 - progress;
                if (fragment.style.selected) {
                    int r = Color.red(fragment.style.color);
                    int g = Color.green(fragment.style.color);
                    int b = Color.blue(fragment.style.color);
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setColor(Color.argb(fragment.style.alpha, r, g, b));
                    drawable.setCornerRadius(DimensionUtils.dpToPx(fragment.requireContext(), fragment.style.cornerRadius));
                    fragment.previewText.setBackground(drawable);
                }
                return;
            }
            default: {
                // Text size has a floor of 15, so progress 10 applies and stores 15; setTextSize
                // with one argument uses sp units.
                if (progress < 15) {
                    progress = 15;
                }
                fragment.previewText.setTextSize(progress);
                fragment.style.textSize = progress;
            }
        }

    }
}
