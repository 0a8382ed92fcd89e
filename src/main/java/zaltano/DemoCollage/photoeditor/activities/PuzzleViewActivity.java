/*
 * Builds the collage screen from the photo ids in the intent, turning each id into a MediaStore
 * content uri string, and starts with the first layout for the photo count clamped to 2..9.
 * Loading runs through PuzzleLoaderTask runnables posted to the root view. Each image target still
 * pending sits in targets, and removing the last one calls PuzzleFragmentHost.onComplete. The
 * tools open one bottom panel at a time through openPanel, which slides the tool bar down and the
 * panel up. Back first closes an open panel, then asks before leaving if editState is 1.
 */
package zaltano.DemoCollage.photoeditor.activities;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.aspect.AspectRatio;
import app.background.BackgroundState;
import app.editing.tools.ToolSelectListener;
import app.editing.tools.ToolsAdapter;
import app.editor.async.AssetImageLoader;
import app.editor.async.PuzzleClickListener;
import app.editor.async.PuzzleFragmentHost;
import app.editor.async.PuzzleLoaderTask;
import app.editor.async.PuzzleTask;
import app.puzzle.PuzzlePiece;
import app.puzzle.adapter.PuzzleAdapter;
import app.puzzle.adapter.PuzzleHost;
import app.puzzle.adapter.SquareAdapter;
import app.ratio.FixedRatioAdapter;
import app.ratio.RatioListener;
import app.view.util.BitmapLimits;
import app.view.util.PuzzleLayouts;
import app.wrapper.TaggedWrapper;
import crop.FilterListener;
import gallery.frames.FrameCallback;
import layout.PuzzleLayout;
import modes.EditModes;
import org.wysaid.nativePort.CGENativeLibrary;
import shared.BitmapHolder;
import sticker.StickerCategoryFragment;
import stickerview.DrawableSticker;
import utils.AppAssets;
import zaltano.DemoCollage.photoeditor.features.puzzle.PuzzleView;
import zaltano.DemoCollage.photoeditor.sticker.StickerView;
import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.activities.DialogActionListener;
import zaltano.photomanager.securegallery.activities.MainHomeActivity;
import zaltano.photomanager.securegallery.util.AdInitializer;

/**
 * The collage editor for two to nine photos picked in the collage picker (extras photo_id_list and
 * photo_orientation_list). It shows them in the first layout for their number; the tools change
 * the layout, border, corner radius and ratio, filter every piece, add stickers and text, and set
 * the background (a colour, a gradient or a blurred photo). Tapping a piece opens its own tools
 * (change, crop, filter, turn, flip). Save renders the collage and opens the save and share screen.
 */
@SuppressLint("StaticFieldLeak")
public class PuzzleViewActivity extends AppCompatActivity implements FilterListener, FrameCallback, RatioListener,
        ToolSelectListener, PuzzleHost, PuzzleView.OnPieceSelectedListener {
    /**
     * This is set in onCreate and cleared in onDestroy only while it still points at this
     * activity, so destroying an older screen never clears a newer one.
     */
    public static PuzzleViewActivity instance;

    public PuzzleView puzzleView;
    /**
     * Assigned the same object as puzzleView, so stickers and pieces share one view.
     */
    public StickerView stickerView;
    public PuzzleLayout puzzleLayout;
    /**
     * Filled together with selectedImages in intent order, so index i of each list refers to the
     * same photo.
     */
    public final ArrayList<String> imagePaths = new ArrayList<>();
    public final ArrayList<Long> selectedImages = new ArrayList<>();
    public boolean useFilePaths;
    public int imageSize;
    /** The image targets still waiting for their photo; loading is over once it is empty. */
    public final ArrayList<Object> targets = new ArrayList<Object>() {
        // Only remove(Object) fires completion; clear, removeAll and remove(int) bypass this
        // override.
        @Override
        public boolean remove(Object o) {
            boolean removed = super.remove(o);
            // Completion fires only when an element was really removed and the list just became
            // empty. Any later remove returns false and cannot fire it a second time.
            if (removed && isEmpty()) new PuzzleFragmentHost(PuzzleViewActivity.this).onComplete();
            return removed;
        }
    };
    /**
     * This is the same list object as targets, not a copy, so a removal made through either name
     * can trigger completion.
     */
    public final ArrayList<Object> pendingLoaders = targets;
    public final ArrayList<Drawable> pieceDrawables = new ArrayList<>();
    public final ArrayList<Bitmap> filterThumbnails = new ArrayList<>();
    public RecyclerView filterRecyclerView;
    public final BackgroundState backgroundState = new BackgroundState();
    /** 1 once a panel's change has been saved: leaving then asks first. */
    public int editState;
    public float aspectRatio;
    public float pieceRadian;
    public float piecePadding;
    public AlertDialog confirmDialog;
    public Fragment loadingFragment;

    public View layoutPanel, stickerLayout, textLayout, filterLayout, backgroundLayout, ratioLayout;
    public RecyclerView toolsLayout, pieceToolsLayout;
    public RecyclerView blurList, colorList, radianList, layoutList, ratioList;
    public TextView blurTab, colorTab, radianTab, layoutTab, borderTab, ratioTab;
    public View borderControls, stickerControls, textControls;
    public View loadingView, toolbar;

    /** A plain progress page shown while the photos load. */
    public static class LoadingFragment extends Fragment {
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = new ProgressBar(inflater.getContext());
            view.setBackgroundColor(Color.WHITE);
            return view;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AdInitializer.INSTANCE.setLanguage(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle);
        instance = this;
        AppAssets.label = "XYZ";
        CGENativeLibrary.setLoadImageCallback(new AssetImageLoader(this), null);
        toolbar = findViewById(R.id.toolbar);
        puzzleView = findViewById(R.id.puzzle_view);
        // PuzzleView is a StickerView, so sticker calls such as addSticker and getCurrentSticker
        // act on the collage view itself.
        stickerView = puzzleView;
        puzzleView.onPieceSelectedListener = this;
        puzzleView.setOnStickerOperationListener(new TaggedWrapper(this, 0));
        loadingView = findViewById(R.id.loadingView);
        layoutPanel = findViewById(R.id.layoutPanel);
        stickerLayout = findViewById(R.id.stickerLayout);
        textLayout = findViewById(R.id.textLayout);
        filterLayout = findViewById(R.id.filterLayout);
        backgroundLayout = findViewById(R.id.backgroundLayout);
        ratioLayout = findViewById(R.id.ratioLayout);
        borderControls = findViewById(R.id.changeBorder);
        stickerControls = findViewById(R.id.stickerAlpha);
        textControls = findViewById(R.id.textControl);
        filterRecyclerView = findViewById(R.id.rvFilterView);
        blurList = findViewById(R.id.blurList);
        colorList = findViewById(R.id.colorList);
        radianList = findViewById(R.id.radianList);
        layoutList = findViewById(R.id.puzzleList);
        ratioList = findViewById(R.id.radioLayout);
        blurTab = findViewById(R.id.tv_blur);
        colorTab = findViewById(R.id.tv_color);
        radianTab = findViewById(R.id.tv_radian);
        layoutTab = findViewById(R.id.tv_change_layout);
        borderTab = findViewById(R.id.tv_change_border);
        ratioTab = findViewById(R.id.tv_change_ratio);
        // All six option lists scroll horizontally.
        for (RecyclerView list : new RecyclerView[]{filterRecyclerView, blurList, colorList, radianList, layoutList, ratioList}) {
            list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        }
        toolsLayout = findViewById(R.id.rvConstraintTools);
        toolsLayout.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // The main tool row uses ToolsAdapter mode 0, and the row shown while a piece is selected
        // uses mode 1.
        toolsLayout.setAdapter(new ToolsAdapter(this, 0));
        pieceToolsLayout = findViewById(R.id.rvPieceControl);
        pieceToolsLayout.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        pieceToolsLayout.setAdapter(new ToolsAdapter(this, 1));

        // One listener in mode 0 is shared by all sixteen of these views: five close buttons, five
        // save buttons and six tabs.
        PuzzleClickListener panels = new PuzzleClickListener(this, 0);
        for (int id : new int[]{R.id.imgCloseBackground, R.id.imgCloseFilter, R.id.imgCloseLayout, R.id.imgCloseSticker, R.id.imgCloseText,
                R.id.imgSaveBackground, R.id.imgSaveFilter, R.id.imgSaveLayout, R.id.imgSaveSticker, R.id.imgSaveText,
                R.id.tv_blur, R.id.tv_change_border, R.id.tv_change_layout, R.id.tv_change_ratio, R.id.tv_color, R.id.tv_radian}) {
            findViewById(id).setOnClickListener(panels);
        }
        // Back, add text and save each get their own listener mode: 3, 4 and 5.
        findViewById(R.id.imgBack).setOnClickListener(new PuzzleClickListener(this, 3));
        findViewById(R.id.addNewText).setOnClickListener(new PuzzleClickListener(this, 4));
        findViewById(R.id.save).setOnClickListener(new PuzzleClickListener(this, 5));
        // The confirm dialog is built once here and reused. Its window is made transparent so that
        // only the inflated layout's own background shows.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_save, null);
        confirmDialog = new AlertDialog.Builder(this).setView(dialogView).setCancelable(true).create();
        confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogView.findViewById(R.id.btn_okay).setOnClickListener(new PuzzleClickListener(this, 1));
        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new PuzzleClickListener(this, 2));
        ((SeekBar) findViewById(R.id.sk_border)).setOnSeekBarChangeListener(new Slider(0));
        ((SeekBar) findViewById(R.id.sk_border_radius)).setOnSeekBarChangeListener(new Slider(1));
        ((SeekBar) stickerControls).setOnSeekBarChangeListener(new Slider(2));

        // If the extra is absent, both lists stay empty, and the empty case below finishes loading
        // at once.
        long[] ids = getIntent().getLongArrayExtra("photo_id_list");
        if (ids != null) {
            for (long id : ids) {
                selectedImages.add(id);
                imagePaths.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id).toString());
            }
        }
        imageSize = BitmapLimits.maxDimension();
        // Clamping keeps the layout lookup in range. Zero or one photo gets the two-piece layouts,
        // and twelve photos get the nine-piece ones.
        List<PuzzleLayout> layouts = PuzzleLayouts.forCount(Math.max(2, Math.min(9, imagePaths.size())));
        puzzleLayout = layouts.get(0);
        puzzleView.setPuzzleLayout(puzzleLayout);
        puzzleView.setBackgroundColor(Color.WHITE);
        PuzzleAdapter layoutAdapter = new PuzzleAdapter();
        layoutAdapter.activity = this;
        layoutAdapter.layouts = new ArrayList<>(layouts);
        layoutList.setAdapter(layoutAdapter);
        FixedRatioAdapter ratioAdapter = new FixedRatioAdapter(1);
        // A position of -1 means no ratio is highlighted at first.
        ratioAdapter.selectedPosition = -1;
        ratioAdapter.listener = this;
        ratioList.setAdapter(ratioAdapter);
        colorList.setAdapter(new SquareAdapter(getApplicationContext(), this));
        radianList.setAdapter(new SquareAdapter(getApplicationContext(), this, 0));

        loadingFragment = new LoadingFragment();
        // commitNow attaches the progress page synchronously, so it is already in place if
        // onComplete runs on the next line.
        getSupportFragmentManager().beginTransaction().add(R.id.loadingFragmentContainer, loadingFragment).commitNow();
        // With no photos, no target will ever be removed, so completion is called directly.
        // Otherwise the targets list triggers it.
        if (imagePaths.isEmpty()) new PuzzleFragmentHost(this).onComplete();
        // post queues these loaders on the main thread until after onCreate returns. Loader 0 is
        // delayed by one second.
        findViewById(R.id.puzzleRoot).post(new PuzzleLoaderTask(this, 1));
        findViewById(R.id.puzzleRoot).post(new PuzzleLoaderTask(this, 2));
        findViewById(R.id.puzzleRoot).postDelayed(new PuzzleLoaderTask(this, 0), 1000);
        // Panels start fully transparent. onBackPressed treats an alpha of 0 as closed, and
        // slideUp sets alpha to 1.
        for (View panel : new View[]{layoutPanel, stickerLayout, textLayout, filterLayout, backgroundLayout}) panel.setAlpha(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Home on the save and share screen closes the collage on the way back home, as it does the editor.
        if (MainHomeActivity.homebtn) finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) instance = null;
    }

    /** The photos of the pieces, kept once loaded so filters always start from them. */
    private void keepPieceDrawables() {
        // Only the first call collects drawables. Once the list is non-empty, later calls keep
        // that first set.
        if (!pieceDrawables.isEmpty()) return;
        for (PuzzlePiece piece : puzzleView.getPuzzlePieces()) pieceDrawables.add(piece.drawable);
        // The layout previews show no pieces until the photos are in (a null list).
        ((PuzzleAdapter) layoutList.getAdapter()).bitmaps = new ArrayList<>();
        // Only BitmapDrawables give a bitmap, so the preview list can be shorter than the piece
        // list.
        for (Drawable drawable : pieceDrawables) {
            if (drawable instanceof BitmapDrawable) ((PuzzleAdapter) layoutList.getAdapter()).bitmaps.add(((BitmapDrawable) drawable).getBitmap());
        }
        // Redraws the layout previews with the photos they now have.
        layoutList.getAdapter().notifyDataSetChanged();
    }

    /**
     * FLAG_NOT_TOUCHABLE blocks touches on the whole window for as long as the loading view shows.
     * Touch comes back only with a later call passing false.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.VISIBLE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.GONE);
        }
    }

    public void slideDown(View view) {
        // Moves the view down by its own height, so it slides off the bottom.
        ObjectAnimator.ofFloat(view, "translationY", 0, view.getHeight()).start();
        // The 300 ms delay matches ObjectAnimator's default duration, so the view hides right when
        // the slide ends. Its alpha stays 1, which is why onBackPressed also checks visibility.
        view.postDelayed(() -> view.setVisibility(View.GONE), 300);
    }

    public void slideUp(View view) {
        // The view is made visible and opaque before the animation, so the rise from one height
        // below is seen.
        view.setVisibility(View.VISIBLE);
        view.setAlpha(1);
        ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0).start();
    }

    /** Back to the main tool bar: the title shows and no piece is selected. */
    public void resetToolbar() {
        toolbar.setVisibility(View.VISIBLE);
        pieceToolsLayout.setVisibility(View.GONE);
        toolsLayout.setVisibility(View.VISIBLE);
    }

    public void refreshPuzzle() {
        // Clearing the handled piece before invalidate redraws the collage with no piece
        // highlighted.
        puzzleView.handlingPiece = null;
        puzzleView.invalidate();
    }

    /**
     * The selected tab gets the bottom border and dark text, and every other tab loses the border
     * and is greyed. Only the matching content is shown. For example, showBorderOptions shows
     * borderControls and hides layoutList and ratioLayout.
     */
    private void selectTab(TextView selected, View shown, TextView[] tabs, View[] contents) {
        for (TextView tab : tabs) {
            tab.setBackgroundResource(tab == selected ? R.drawable.border_bottom : 0);
            tab.setTextColor(getColor(tab == selected ? R.color.dark_black : R.color.unselected_color));
        }
        for (View content : contents) content.setVisibility(content == shown ? View.VISIBLE : View.GONE);
    }

    public void showLayoutOptions() {
        selectTab(layoutTab, layoutList, new TextView[]{layoutTab, borderTab, ratioTab}, new View[]{layoutList, borderControls, ratioLayout});
    }

    public void showBorderOptions() {
        selectTab(borderTab, borderControls, new TextView[]{layoutTab, borderTab, ratioTab}, new View[]{layoutList, borderControls, ratioLayout});
    }

    public void showRatioOptions() {
        selectTab(ratioTab, ratioLayout, new TextView[]{layoutTab, borderTab, ratioTab}, new View[]{layoutList, borderControls, ratioLayout});
    }

    public void showColorOptions() {
        selectTab(colorTab, colorList, new TextView[]{colorTab, radianTab, blurTab}, new View[]{colorList, radianList, blurList});
    }

    private void openPanel(View panel) {
        // The order matters: the original drawables are kept first, the piece selection is
        // dropped, and the main bar is restored before the tool row and the panel swap places.
        keepPieceDrawables();
        puzzleView.handlingPiece = null;
        resetToolbar();
        slideDown(toolsLayout);
        slideUp(panel);
    }

    @Override
    public void onToolSelected(int toolId) {
        // Tool ids are mapped to mode ordinals first. Ordinals not listed here are ignored.
        switch (EditModes.ordinal(toolId)) {
            case 2: // text
                puzzleView.setLocked(false);
                puzzleView.setTouchEnable(false);
                textControls.setVisibility(View.VISIBLE);
                openPanel(textLayout);
                return;
            case 3: // filter
                // The filter tool opens no panel here. It keeps the original drawables before
                // PuzzleTask mode 1 runs.
                keepPieceDrawables();
                new PuzzleTask(this, 1).execute();
                return;
            case 5: // sticker
                puzzleView.setLocked(false);
                puzzleView.setTouchEnable(false);
                stickerControls.setVisibility(View.VISIBLE);
                showStickerFragment();
                openPanel(stickerLayout);
                return;
            // Of the three layout-panel tools, only the layout tab unlocks the puzzle view.
            case 13: // layout
                puzzleView.setLocked(false);
                openPanel(layoutPanel);
                showLayoutOptions();
                return;
            case 14: // border
                openPanel(layoutPanel);
                showBorderOptions();
                return;
            case 15: // ratio
                openPanel(layoutPanel);
                showRatioOptions();
                return;
            case 16: // background
                openPanel(backgroundLayout);
                showColorOptions();
                return;
            default:
        }
    }

    private void showStickerFragment() {
        // The sticker grid is added only once. Reopening the sticker panel reuses the fragment
        // already in the container.
        if (getSupportFragmentManager().findFragmentById(R.id.sticker_grid_fragment_container) != null) return;
        StickerCategoryFragment fragment = new StickerCategoryFragment();
        Bundle arguments = new Bundle();
        arguments.putString("tabposition", "0");
        arguments.putString("hex", "no");
        fragment.setArguments(arguments);
        // Unlike the progress page, this commit is asynchronous.
        getSupportFragmentManager().beginTransaction().add(R.id.sticker_grid_fragment_container, fragment).commit();
    }

    @Override
    public void onPieceSelected(PuzzlePiece piece, int position) {
        // Selecting a piece swaps the main tool row for the piece tool row, and onPieceUnselected
        // swaps them back.
        toolsLayout.setVisibility(View.GONE);
        pieceToolsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPieceUnselected() {
        resetToolbar();
    }

    /** A filter for the whole collage, applied to every piece's photo. */
    @Override
    public void onFilterSelected(String config) {
        // The filter config is passed as a one-element array to PuzzleTask in TASK_LOAD mode.
        new PuzzleTask(this, PuzzleTask.TASK_LOAD).execute(new String[]{config});
    }

    /** A cropped or filtered photo for the selected piece. */
    @Override
    public void onImageCropped(Bitmap bitmap) {
        puzzleView.replace(bitmap);
        // Marks the collage as edited, so that back asks before leaving.
        editState = 1;
    }

    /** A sticker picked in the sticker grid. */
    @Override
    public void onRefresh() {
        // The sticker bitmap comes from the shared BitmapHolder, so the grid must set it before
        // calling this.
        stickerView.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), BitmapHolder.bitmap)));
    }

    @Override
    public void applyRatio(AspectRatio ratio) {
        puzzleView.setAspectRatio(ratio.getValue());
    }

    @Override
    public void onBackPressed() {
        // Only the first visible, opaque panel is closed, one per back press. Panels never opened
        // keep an alpha of 0 and are skipped even if they are visible.
        for (View panel : new View[]{layoutPanel, stickerLayout, textLayout, filterLayout, backgroundLayout}) {
            if (panel.getVisibility() == View.VISIBLE && panel.getAlpha() > 0) {
                slideDown(panel);
                slideUp(toolsLayout);
                resetToolbar();
                // Locking and touch are restored after text or sticker mode turned them off.
                puzzleView.setLocked(true);
                puzzleView.setTouchEnable(true);
                return;
            }
        }
        // Without saved edits, back leaves at once.
        if (editState == 0) {
            super.onBackPressed();
            return;
        }
        // OK hands off to DialogActionListener mode 2. Cancel only closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage("Discard this collage?")
                .setPositiveButton(android.R.string.ok, new DialogActionListener(this, 2))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** The border (0) and corner radius (1) bars, and the sticker opacity bar (2). */
    private final class Slider implements SeekBar.OnSeekBarChangeListener {
        /**
         * 0 is the border bar, 1 is corner radius, and anything else is sticker opacity.
         */
        private final int kind;

        Slider(int kind) {
            this.kind = kind;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress is passed on unscaled as the padding or the radius.
            if (kind == 0) puzzleView.setPiecePadding(progress);
            else if (kind == 1) puzzleView.setPieceRadian(progress);
            else if (stickerView.getCurrentSticker() != null) {
                // Opacity changes only when a sticker is current; otherwise the bar's movement is
                // ignored.
                stickerView.getCurrentSticker().setOpacity(progress);
                stickerView.invalidate();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
