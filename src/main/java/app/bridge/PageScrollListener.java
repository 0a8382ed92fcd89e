/*
 * Turns swipes on three ViewPagers of the text style editor into live changes to the preview text
 * and the fragment's ChipStyle. Mode 0 reads the text color pager, mode 1 the texture pager, and
 * any other mode the background color pager. Each scroll frame maps its fractional position to the
 * nearest page and applies that page at once, so the preview follows the finger instead of waiting
 * for a page to be selected. The state-change and selection callbacks do nothing in any mode.
 */
package app.bridge;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.ads.DimensionUtils;

public final class PageScrollListener implements ViewPager.OnPageChangeListener {
    public final int mode;
    public final TextStyleFragment fragment;

    public PageScrollListener(TextStyleFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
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
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        switch (mode) {
            case 0: {
                // Only frames with a nonzero offset act; a pager resting exactly on a page reports
                // offset 0 and changes nothing.
                if (positionOffset > 0) {
                    // Showing the color pager hides the texture pager and its indicator, so only
                    // one of the two is visible.
                    if (fragment.textColorPager.getVisibility() == View.INVISIBLE) {
                        fragment.textColorPager.setVisibility(View.VISIBLE);
                        fragment.textColorIndicator.setVisibility(View.VISIBLE);
                        fragment.texturePager.setVisibility(View.INVISIBLE);
                        fragment.textureIndicator.setVisibility(View.GONE);
                    }
                    // Rounds to the nearest page: position 2 with offset 0.6 gives round(2.6) = 3.
                    int adjustedPosition = Math.round((position + positionOffset));
                    // A paint shader overrides the text color, so any texture is removed first.
                    fragment.previewText.getPaint().setShader(null);
                    // -1 is white, used when the index runs past the color list; the current text
                    // alpha is kept.
                    int color = -1;
                    if (adjustedPosition < fragment.colors.size()) {
                        color = Color.parseColor(fragment.colors.get(adjustedPosition).getColorHex());
                    }
                    // Keeps the new color's RGB and takes the alpha of the current text color:
                    // 0xFF112233 with a current alpha of 0x80 becomes 0x80112233.
                    color = (color & 0x00FFFFFF) | (Color.alpha(fragment.previewText.getCurrentTextColor()) << 24);
                    fragment.previewText.setTextColor(color);
                    // The index is stored even when it ran past the list.
                    fragment.style.selectedIndex = adjustedPosition;
                    fragment.style.textColor = color;
                    fragment.style.shader = null;
                }
                break;
            }
            case 1: {
                if (positionOffset > 0) {
                    if (fragment.texturePager.getVisibility() == View.INVISIBLE) {
                        fragment.texturePager.setVisibility(View.VISIBLE);
                        fragment.textureIndicator.setVisibility(View.VISIBLE);
                        fragment.textColorPager.setVisibility(View.INVISIBLE);
                        fragment.textColorIndicator.setVisibility(View.GONE);
                    }
                    int adjustedPosition = Math.round((position + positionOffset));
                    Bitmap bitmap = fragment.textures.get(adjustedPosition).getBitmap();
                    BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                    fragment.previewText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    fragment.previewText.getPaint().setShader(shader);
                    // Storing the shader and its page index lets the style carry the texture along
                    // with the other settings.
                    fragment.style.shader = shader;
                    fragment.style.shaderIndex = adjustedPosition;
                }
                break;
            }
            default: {
                if (positionOffset > 0) {
                    if (fragment.backgroundColorPager.getVisibility() == View.INVISIBLE) {
                        fragment.backgroundColorPager.setVisibility(View.VISIBLE);
                        fragment.backgroundColorIndicator.setVisibility(View.VISIBLE);
                    }
                    // selected is set before the switch is checked, so a change listener that
                    // tests style.selected already sees true.
                    fragment.style.selected = true;
                    if (!fragment.backgroundSwitch.isChecked()) {
                        fragment.backgroundSwitch.setChecked(true);
                    }
                    int colorIndex = Math.round(position + positionOffset);
                    // The index is clamped to the list: with five colors, 7 becomes 4 and -1
                    // becomes 0.
                    if (colorIndex >= fragment.colors.size()) {
                        colorIndex = fragment.colors.size() - 1;
                    } else if (colorIndex < 0) {
                        colorIndex = 0;
                    }
                    int newColor = Color.parseColor(fragment.colors.get(colorIndex).getColorHex());
                    int red = Color.red(newColor);
                    int green = Color.green(newColor);
                    int blue = Color.blue(newColor);
                    GradientDrawable drawable = new GradientDrawable();
                    // The background uses the style's alpha in place of the list color's own
                    // alpha, and the stored dp corner radius converted to pixels.
                    drawable.setColor(Color.argb(fragment.style.alpha, red, green, blue));
                    drawable.setCornerRadius(DimensionUtils.dpToPx(fragment.requireContext(), fragment.style.cornerRadius));
                    fragment.previewText.setBackground(drawable);
                    fragment.style.color = newColor;
                    // Unlike the drawn color, this keeps the unclamped rounded position.
                    fragment.style.colorIndex = Math.round((position + positionOffset));
                    // Picking a background color enables the background options.
                    fragment.backgroundOptions.setEnabled(true);
                }
                break;
            }
        }
    }

    @Override
    public final void onPageSelected(int position) {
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
}
