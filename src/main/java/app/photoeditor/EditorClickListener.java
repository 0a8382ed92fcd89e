/*
 * Handles taps in the body-editing dialog of BeautyDialogFragment. In mode 0, each tool id
 * (wrapFace, wrapBoobs, wrapHip, wrapWaist) shows its instruction dialog while its first-use flag
 * is set, then starts an ImageLoadTask. It then sets that tool's intensity bar, reset view, circle
 * drawing, selection index and stickers. The resetWaist id queues a DeformLayoutTask restore on
 * the GL thread. Each flag is cleared later by the InstructionDismissListener on that dialog's
 * done button.
 */
package app.photoeditor;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.ads.DimensionUtils;

import app.sticker.StickerItem;

import zaltano.photomanager.securegallery.R;

/**
 * Click handler whose mode picks the action; mode 0 switches the body tool by view id, 1 runs
 * ImageLoadTask with argument 0, others close the dialog.
 */
public final class EditorClickListener implements View.OnClickListener
{
    public final int mode;
    public final BeautyDialogFragment fragment;
    
    public EditorClickListener(final BeautyDialogFragment fragment, final int n) {
        super();
        this.mode = n;
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(final View view) {
        final BeautyDialogFragment fragment = this.fragment;
        switch (this.mode) {
            default: {
                fragment.dismiss();
                return;
            }
            case 0: {
                // Ids not listed here fall to the default branch and do nothing.
                switch (view.getId()) {
                    default: {
                        break;
                    }
                    case R.id.resetWaist: {
                        // Mode 2 is neither 0 nor 1, so DeformLayoutTask takes its default branch,
                        // which restores the filter.
                        final DeformLayoutTask restoreTask = new DeformLayoutTask(fragment, 2);
                        // The restore is queued on the GL thread.
                        fragment.glSurfaceView.queueEvent(restoreTask);
                        break;
                    }
                    case R.id.wrapBoobs: {
                        // The flag defaults to true, so the dialog appears on every tap until its
                        // done button stores false; mode 0 opens the preferences file as
                        // MODE_PRIVATE.
                        if (fragment.requireContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019", 0).getBoolean("first_boob", true)) {
                            final View inflate = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.dialog_boobs_instruction, fragment.container, false);
                            final AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
                            // Because the dialog cannot be cancelled, back and outside taps do not
                            // close it; it is closed through btnDone, whose listener also clears
                            // the flag.
                            builder.setCancelable(false);
                            builder.setView(inflate);
                            final AlertDialog dialog = builder.create();
                            // Mode 2 makes the listener write first_boob; each tool passes its own
                            // mode: wrapFace 0, wrapWaist 1, wrapBoobs 2, wrapHip 3.
                            inflate.findViewById(R.id.btnDone).setOnClickListener(new InstructionDismissListener(fragment, dialog, 2));
                            // Colour 0 is a fully transparent drawable, so the window shows only
                            // the inflated layout and not the default dialog background.
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                            dialog.show();
                        }
                        // The loader starts while the instruction dialog, if any, is still open,
                        // because show() returns without waiting for the user.
                        new ImageLoadTask(fragment).execute(new Void[0]);
                        fragment.intensitySeekBar.setVisibility(View.VISIBLE);
                        fragment.intensitySeekBar.setDegreeRange(-30, 30);
                        fragment.resetWaistView.setVisibility(View.GONE);
                        fragment.photoEditorView.setDrawCirclePoint(false);
                        // selectedIndex records the active tool for the fragment: 7 here, 9 for
                        // wrapHip, 3 for wrapWaist and 4 for wrapFace.
                        fragment.updateSelection(0);
                        fragment.magicLayout.setVisibility(View.GONE);
                        fragment.selectedIndex = 7;
                        fragment.intensitySeekBar.setCurrentDegrees(0);
                        // Stickers are cleared before new ones are added, so switching tools
                        // leaves none from the previous tool; this tool adds two circle stickers,
                        // with second arguments 0 and 1.
                        fragment.photoEditorView.getStickers().clear();
                        fragment.photoEditorView.addSticker(new StickerItem(fragment.requireContext(), 0, fragment.requireContext().getDrawable(R.drawable.circle)));
                        fragment.photoEditorView.addSticker(new StickerItem(fragment.requireContext(), 1, fragment.requireContext().getDrawable(R.drawable.circle)));
                        break;
                    }
                    case R.id.wrapHip: {
                        if (fragment.requireContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019", 0).getBoolean("first_hip", true)) {
                            final View inflate2 = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.dialog_hip_instruction, fragment.container, false);
                            final AlertDialog.Builder builder2 = new AlertDialog.Builder(fragment.requireContext());
                            builder2.setCancelable(false);
                            builder2.setView(inflate2);
                            final AlertDialog dialog2 = builder2.create();
                            inflate2.findViewById(R.id.btnDone).setOnClickListener(new InstructionDismissListener(fragment, dialog2, 3));
                            dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                            dialog2.show();
                        }
                        new ImageLoadTask(fragment).execute(new Void[0]);
                        fragment.intensitySeekBar.setVisibility(View.VISIBLE);
                        fragment.intensitySeekBar.setDegreeRange(-30, 30);
                        fragment.resetWaistView.setVisibility(View.GONE);
                        fragment.photoEditorView.setDrawCirclePoint(false);
                        fragment.updateSelection(2);
                        fragment.intensitySeekBar.setCurrentDegrees(0);
                        fragment.selectedIndex = 9;
                        fragment.photoEditorView.getStickers().clear();
                        // wrapHip uses a single hip_1 sticker with argument 2 and, unlike the
                        // other tools, leaves magicLayout as it is.
                        fragment.photoEditorView.addSticker(new StickerItem(fragment.requireContext(), 2, fragment.requireContext().getDrawable(R.drawable.hip_1)));
                        break;
                    }
                    case R.id.wrapWaist: {
                        if (fragment.requireContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019", 0).getBoolean("first_waise", true)) {
                            final View inflate3 = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.dialog_waise_instruction, fragment.container, false);
                            final AlertDialog.Builder builder3 = new AlertDialog.Builder(fragment.requireContext());
                            builder3.setCancelable(false);
                            builder3.setView(inflate3);
                            final AlertDialog dialog3 = builder3.create();
                            inflate3.findViewById(R.id.btnDone).setOnClickListener(new InstructionDismissListener(fragment, dialog3, 1));
                            dialog3.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                            dialog3.show();
                        }
                        // Unlike the other tools, wrapWaist calls updateSelection before changing
                        // visibility and sets no degree range.
                        new ImageLoadTask(fragment).execute(new Void[0]);
                        fragment.updateSelection(1);
                        fragment.magicLayout.setVisibility(View.GONE);
                        // Clearing the handled sticker along with all stickers leaves waist mode
                        // with only circle points, drawn at a 20 dp radius converted to device
                        // pixels and truncated to int.
                        fragment.photoEditorView.setHandlingSticker(null);
                        fragment.photoEditorView.setDrawCirclePoint(true);
                        fragment.resetWaistView.setVisibility(View.VISIBLE);
                        fragment.intensitySeekBar.setVisibility(View.GONE);
                        fragment.selectedIndex = 3;
                        fragment.intensitySeekBar.setCurrentDegrees(0);
                        fragment.photoEditorView.setCircleRadius((int)DimensionUtils.dpToPx(fragment.requireContext(), 20));
                        fragment.photoEditorView.getStickers().clear();
                        break;
                    }
                    case R.id.wrapFace: {
                        if (fragment.requireContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019", 0).getBoolean("first_face", true)) {
                            final View inflate4 = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.dialog_chin_instruction, fragment.container, false);
                            final AlertDialog.Builder builder4 = new AlertDialog.Builder(fragment.requireContext());
                            builder4.setCancelable(false);
                            builder4.setView(inflate4);
                            final AlertDialog dialog4 = builder4.create();
                            inflate4.findViewById(R.id.btnDone).setOnClickListener(new InstructionDismissListener(fragment, dialog4, 0));
                            dialog4.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                            dialog4.show();
                        }
                        new ImageLoadTask(fragment).execute(new Void[0]);
                        fragment.intensitySeekBar.setVisibility(View.VISIBLE);
                        // wrapFace uses the narrower -15..15 range and a single chin sticker with
                        // argument 4.
                        fragment.intensitySeekBar.setDegreeRange(-15, 15);
                        fragment.resetWaistView.setVisibility(View.GONE);
                        fragment.photoEditorView.setDrawCirclePoint(false);
                        fragment.updateSelection(3);
                        fragment.selectedIndex = 4;
                        fragment.magicLayout.setVisibility(View.GONE);
                        fragment.intensitySeekBar.setCurrentDegrees(0);
                        fragment.photoEditorView.getStickers().clear();
                        fragment.photoEditorView.addSticker(new StickerItem(fragment.requireContext(), 4, fragment.requireContext().getDrawable(R.drawable.chin)));
                        break;
                    }
                }
                return;
            }
            case 1: {
                new ImageLoadTask(fragment, 0).execute(new Void[0]);
                return;
            }
        }
    }
}
