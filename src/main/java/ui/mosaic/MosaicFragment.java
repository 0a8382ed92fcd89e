/*
 * Shows the mosaic canvas in a dialog. The caller sets photo, blurredPhoto and activity before the
 * view is created, because onCreateView hands both bitmaps to MosaicView straight away. The seek
 * bar resizes the brush, close only dismisses, and save starts a MultiModeTask in mode 1 on this
 * fragment.
 */
package ui.mosaic;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import app.bridge.InsetsDialogFragment;

import editing.EditorCallback;
import ui.insta.MultiModeTask;
import zaltano.DemoCollage.photoeditor.features.mosaic.MosaicView;
import zaltano.photomanager.securegallery.R;

/**
 * Full-screen mosaic (blur brush) tool: the user paints the blur onto the photo; save merges the
 * strokes off the main thread and gives the result to the editor.
 */
public class MosaicFragment extends InsetsDialogFragment {
    public Bitmap photo;
    public Bitmap blurredPhoto;
    public EditorCallback activity;
    public MosaicView mosaicView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_mosaic, container, false);
        mosaicView = view.findViewById(R.id.mosaicView);
        mosaicView.setBitmaps(photo, blurredPhoto);
        // The loading view is inherited from InsetsDialogFragment and starts hidden.
        loadingView = view.findViewById(R.id.loadingView);
        loadingView.setVisibility(View.GONE);
        SeekBar size = view.findViewById(R.id.brushSize);
        size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The offset keeps the brush at 10 or wider. For example, progress 0 gives a width
                // of 10 and progress 30 gives 40, which is MosaicView's starting width.
                mosaicView.setBrushSize(progress + 10);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        view.findViewById(R.id.imgClose).setOnClickListener(v -> dismiss());
        // Each tap on save builds and executes a new task instance.
        view.findViewById(R.id.imgSave).setOnClickListener(v -> new MultiModeTask(this, 1).execute(new Void[0]));
        return view;
    }
}
