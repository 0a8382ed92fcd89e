/*
 * Builds the splash and blur dialog's view. The SplashView gets bitmap as its source and shows
 * filteredBitmap or scaledBitmap, depending on isSplash. Every tab, undo, redo, save and close
 * click goes to one SplashModeClickListener type, told apart by a code. Two seek bars drive the
 * brush size and the blur strength, and a horizontal list offers four shape drawables. Blur
 * strength is applied only when the finger leaves its bar, by starting a SplashBitmapTask. The
 * hint methods show a non-cancellable dialog whose Done button is handled by
 * FirstUseDismissListener.
 */
package app.gallery;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import app.bridge.InsetsDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import adapters.SplashAdapter;
import gallery.GalleryCallback;
import shapes.SplashItem;
import zaltano.DemoCollage.photoeditor.features.splash.SplashView;
import zaltano.photomanager.securegallery.R;

/**
 * The colour splash and blur tool (isSplash picks which): the effect photo (grey, or blurred by the
 * blur strength bar) with the original showing where the user draws (draw tab) or inside a placed
 * shape (shape tab). Save renders it at the photo's size for the editor.
 */
public class ResultDialog extends InsetsDialogFragment {
    /**
     * The source photo for setSourceBitmap. It must be set before onCreateView runs, because the
     * view reads it at once.
     */
    public Bitmap bitmap;
    public GalleryCallback activity;
    /**
     * True shows filteredBitmap and hides the blur bar; false shows scaledBitmap and shows the
     * blur bar.
     */
    public boolean isSplash;
    public Bitmap scaledBitmap;
    public Bitmap filteredBitmap;
    public SplashView splashView;
    public TextView drawTab;
    public TextView shapeTab;
    public View drawPanel;
    public View shapePanel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_splash, container, false);
        splashView = view.findViewById(R.id.splashView);
        splashView.setSourceBitmap(bitmap);
        splashView.setImageBitmap(isSplash ? filteredBitmap : scaledBitmap);
        drawTab = view.findViewById(R.id.tabDraw);
        shapeTab = view.findViewById(R.id.tabShape);
        drawPanel = view.findViewById(R.id.drawPanel);
        shapePanel = view.findViewById(R.id.shapePanel);
        // Hidden at first; setLoading toggles progress from then on.
        loadingView = view.findViewById(R.id.loadingView);
        loadingView.setVisibility(View.GONE);
        // The listener tells the buttons apart by these codes: 2 is the draw tab, 3 the shape tab,
        // 0 undo, 1 redo, 4 save and 5 close.
        drawTab.setOnClickListener(new SplashModeClickListener(this, 2));
        shapeTab.setOnClickListener(new SplashModeClickListener(this, 3));
        view.findViewById(R.id.undo).setOnClickListener(new SplashModeClickListener(this, 0));
        view.findViewById(R.id.redo).setOnClickListener(new SplashModeClickListener(this, 1));
        view.findViewById(R.id.imgSave).setOnClickListener(new SplashModeClickListener(this, 4));
        view.findViewById(R.id.imgClose).setOnClickListener(new SplashModeClickListener(this, 5));
        SeekBar brushSize = view.findViewById(R.id.brushSize);
        // Bar kind 0 moves only the brush size, and it does so on every progress change.
        brushSize.setOnSeekBarChangeListener(new Bar(0));
        SeekBar blurLevel = view.findViewById(R.id.blurLevel);
        blurLevel.setVisibility(isSplash ? View.GONE : View.VISIBLE);
        blurLevel.setOnSeekBarChangeListener(new Bar(1));
        List<SplashItem> shapes = new ArrayList<>();
        // The four shapes are wrapped in SplashItem in this fixed order, which is the order the
        // list shows them in.
        for (int res : new int[]{R.drawable.splash_shape_1, R.drawable.splash_shape_2, R.drawable.splash_shape_3, R.drawable.splash_shape_4}) {
            shapes.add(new SplashItem(requireContext().getDrawable(res)));
        }
        // Uses the same id as shapePanel, so shapeList and shapePanel are one view: the panel is
        // the shape RecyclerView itself.
        RecyclerView shapeList = view.findViewById(R.id.shapePanel);
        shapeList.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        shapeList.setAdapter(new SplashAdapter(this, shapes));
        // The dialog opens in splash mode 0 with the shape panel hidden.
        splashView.setCurrentSplashMode(0);
        shapePanel.setVisibility(View.GONE);
        return view;
    }

    /** Touches are blocked while the photo is being blurred. */
    public void setLoading(boolean loading) {
        setProgressVisible(loading);
    }

    public void showDrawHint() {
        showHint(R.string.splash_draw_hint, 0);
    }

    public void showShapeHint() {
        showHint(R.string.splash_shape_hint, 1);
    }

    /** A first-use hint; its Done button records it as seen (mode 0 the draw hint, 1 the shape hint). */
    private void showHint(int text, int mode) {
        // Inflated with no parent, because the AlertDialog hosts it through setView.
        View hint = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_splash_instruction, null, false);
        ((TextView) hint.findViewById(R.id.txtHint)).setText(text);
        // Not cancellable, so back presses and outside touches leave the hint open.
        AlertDialog dialog = new AlertDialog.Builder(requireContext()).setView(hint).setCancelable(false).create();
        hint.findViewById(R.id.btnDone).setOnClickListener(new FirstUseDismissListener(this, dialog, mode));
        dialog.show();
    }

    /** The brush size bar (0) and, for the blur tool, the blur strength bar (1). */
    private final class Bar implements SeekBar.OnSeekBarChangeListener {
        private final int kind;

        Bar(int kind) {
            this.kind = kind;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Size is progress + 10, so a bar at 0 gives 10 and a bar at 50 gives 60. A
            // non-negative progress never gives less than 10.
            if (kind == 0) splashView.setBrushSize(progress + 10);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Runs once per drag, on release, with strength max(1, progress), so a bar left at 0
            // blurs with strength 1.
            if (kind == 1) new SplashBitmapTask(ResultDialog.this, Math.max(1, seekBar.getProgress())).execute();
        }
    }
}
