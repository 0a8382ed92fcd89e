package com.google.android.material.search;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import app.photoeditor.BeautyDialogFragment;
import zaltano.DemoCollage.photoeditor.activities.EditImageActivity;

/**
 * The compare buttons (the app's touch listener merged under this name): while one is held the
 * photo shows without the change being previewed, and on release the change shows again. Kind 7
 * is the photo editor's (filter, overlay and adjust); kind 3 the beauty tool's.
 */
public final class f_2 implements View.OnTouchListener {
    public final Object owner;
    public final int kind;

    public f_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        // Moves and other actions are consumed without effect, so the button never sees a click.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) return true;
        // Both UP and CANCEL count as a release, so the preview always comes back.
        boolean held = action == MotionEvent.ACTION_DOWN;
        switch (kind) {
            case 3: {
                BeautyDialogFragment fragment = (BeautyDialogFragment) owner;
                fragment.glSurfaceView.setFilterIntensity(held ? 0f : 1f);
                return true;
            }
            case 7: {
                EditImageActivity activity = (EditImageActivity) owner;
                float intensity = 1f;
                // The slider's progress sets the preview's strength, e.g. 75 gives 0.75. Edit
                // modes other than 4 and 8 show the change at full strength.
                if (activity.editMode == 4) intensity = activity.filterSeekBar.getProgress() / 100f;
                else if (activity.editMode == 8) intensity = activity.overlaySeekBar.getProgress() / 100f;
                activity.photoEditor.setFilterIntensity(held ? 0f : intensity);
                return true;
            }
            default:
                // Any other kind leaves the touch unconsumed.
                return false;
        }
    }
}
