package androidx.preference;

import android.widget.SeekBar;

import app.ads.DimensionUtils;
import app.photoeditor.BeautyDialogFragment;
import ui.insta.InstaPreviewFragment;

/**
 * Slider listeners of the app merged under this name. Kind 1: the beauty tool's smooth bar, how
 * strongly the reshaping shows. Kind 2: the square preview's border bar, the padding around the
 * photo in dp.
 */
public final class x_2 implements SeekBar.OnSeekBarChangeListener {
    public final Object owner;
    public final int kind;

    public x_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so changes made in code apply too.
        switch (kind) {
            case 1:
                ((BeautyDialogFragment) owner).glSurfaceView.setFilterIntensity((float) progress / seekBar.getMax());
                return;
            case 2: {
                InstaPreviewFragment fragment = (InstaPreviewFragment) owner;
                // Progress is taken as dp: 10 at density 3 gives 30 px on every side.
                int padding = DimensionUtils.dpToPx(fragment.requireContext(), progress);
                fragment.instagramPhoto.setPadding(padding, padding, padding, padding);
                return;
            }
            // Any other kind ignores the change.
            default:
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
