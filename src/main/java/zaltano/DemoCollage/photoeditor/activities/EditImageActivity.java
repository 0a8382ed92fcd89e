/*
 * Runs the photo editing screen. onCreate builds the editor view, the tool lists, the panels and
 * the dialogs. After that, the activity reacts to tool picks, panel buttons and back presses by
 * sliding panels in and out and by starting tasks or dialogs on the current bitmap. editMode holds
 * the raw id of the active tool and is shared by onToolSelected, onBackPressed, onClick and
 * onFilterSelected; most of them map it through EditModes.ordinal before switching, and closing or
 * saving a panel sets it back to 1. Brush, adjust and filter previews go through editorController
 * and its brush and GL views, while sticker and text work goes through photoEditor, and heavy
 * steps run in EditImageTask or ImageLoadTask.
 */
package zaltano.DemoCollage.photoeditor.activities;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.EditorToolItem;
import app.editor.ToolAdapter;

import app.photoeditor.BeautyDialogFragment;
import app.photoeditor.EditorHost;
import app.photoeditor.ImageLoadTask;

import app.binding.GoBackDialogBinding;

import brush.ColorAdapter;
import brush.ColorListener;
import brush.MagicBrushAdapter;

import brushview.BrushListener;
import brushview.BrushStroke;

import callbacks.TextInputCallback;

import com.google.android.material.button.MaterialButton;

import crop.CropDialogFragment;
import crop.FilterListener;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.dispatch.DelegatingHandler;
import app.dispatch.SessionTrackingListener;

import editing.EditorCallback;

import app.holder.EditorController;

import exif.ExifReader;

import gallery.frames.FrameCallback;

import gallery.GalleryCallback;

import iconevents.EditAction;
import iconevents.FlipAction;
import iconevents.StickerAction;

import ui.insta.ImageAdapter;

import java.io.InputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Stack;

import modes.EditModes;

import operations.OperationListener;

import org.wysaid.nativePort.CGENativeLibrary;
import org.wysaid.view.ImageGLSurfaceView;

import zaltano.DemoCollage.photoeditor.photoeditor.BrushDrawingView;
import zaltano.DemoCollage.photoeditor.photoeditor.PhotoEditorView;
import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.activities.ActionClickListener;
import zaltano.photomanager.securegallery.activities.MainHomeActivity;
import zaltano.photomanager.securegallery.activities.SplashActivityNew;
import zaltano.photomanager.securegallery.location.activity.FaceClickListener;
import zaltano.photomanager.securegallery.util.AdInitializer;
import zaltano.photomanager.securegallery.util.AdManager;

import app.pipeline.ObjectHolder;

import splash.ColorSplashDialogFragment;

import sticker.StickerCategoryFragment;

import stickerview.DrawableSticker;
import stickerview.Sticker;

import app.editor.async.EditImageTask;
import app.editor.async.EditorClickAction;
import app.editor.async.EditorPostAction;
import app.editor.async.EditorSeekBarListener;
import app.editor.async.LoadImageCallback;

import app.bridge.TextStyleFragment;

import app.editing.tools.ToolSelectListener;
import app.editing.tools.ToolsAdapter;

import shared.BitmapHolder;
import utils.AppAssets;
import app.ads.DimensionUtils;

/**
 * The activity implements many callback interfaces so that the adapters, dialogs and fragments it
 * hands `this` to can call straight back into it. Those callbacks read views and editorController,
 * which are only assigned in onCreate, so none of them can be served before onCreate has run.
 */
@SuppressLint("StaticFieldLeak")
public class EditImageActivity extends AppCompatActivity implements View.OnClickListener, FrameCallback, FilterListener, ColorListener, ImageAdapter, GalleryCallback, EditorHost, EditorCallback, ToolSelectListener, OperationListener {
    /**
     * Static reference to the newest instance, assigned in onCreate; it keeps pointing at that
     * instance until another onCreate replaces it.
     */
    public static EditImageActivity instance;
    public ConstraintLayout filterLayout;
    public RelativeLayout loadingView;
    public ToolAdapter adjustAdapter;
    public RecyclerView brushColorList;
    public RecyclerView magicBrushList;
    public EditorController editorController;
    public PhotoEditorView photoEditor;
    public ConstraintLayout rootLayout;
    public RecyclerView adjustList;
    public RecyclerView filterList;
    public RecyclerView overlayList;
    public RecyclerView toolsList;
    public TextView magicTab;
    public SeekBar overlaySeekBar;
    public ConstraintLayout overlayLayout;
    public ImageView redoButton;
    public Toolbar toolbar;
    public SeekBar stickerAlphaSeekBar;
    public ConstraintLayout stickerLayout;
    public ConstraintLayout textLayout;
    public ImageView undoButton;
    public RelativeLayout photoViewWrap;
    public LinearLayout stickerListWrap;
    public StickerCategoryFragment stickerFragment;
    public FaceClickListener stickerListener;
    public AlertDialog saveDialog;
    public ImageView addStickerButton;
    public ImageView addTextButton;
    public ConstraintLayout adjustLayout;
    public SeekBar adjustSeekBar;
    public TextView drawTab;
    public TextView blurTab;
    public ConstraintLayout brushLayout;
    public SeekBar brushSizeSeekBar;
    public ImageView compareAdjustButton;
    public ImageView compareFilterButton;
    public ImageView compareOverlayButton;
    public ImageView eraseButton;
    public SeekBar eraseSizeSeekBar;
    public SeekBar filterSeekBar;
    /**
     * Holds the raw tool id, not its ordinal. It starts at 1, and closing or saving a panel
     * returns it to 1. confirmExit sets it to 0 before finishing, and with 0 onBackPressed does
     * nothing.
     */
    public int editMode = 1;
    /**
     * Filter and overlay items are kept here, and each list is cleared when its panel is backed
     * out of.
     */
    public final ArrayList filterItems = new ArrayList<>();
    public final ArrayList overlayItems = new ArrayList<>();
    public final ToolsAdapter toolsAdapter = new ToolsAdapter(this);
    public final LoadImageCallback loadImageCallback = new LoadImageCallback(this);
    /**
     * When true, confirmExit skips the bottom-sheet prompt and finishes straight away.
     */
    public Boolean skipExitDialog = Boolean.FALSE;
    /**
     * One listener instance is shared as the touch listener of all three compare buttons wired in
     * onCreate.
     */
    public final com.google.android.material.search.f_2 compareTouchListener = new com.google.android.material.search.f_2(this, 7);

    /**
     * Stores the picked id, maps it to an ordinal and opens that tool's panel, dialog or task.
     * Ordinal 22 is handled outside the switch and opens the colour splash dialog on the current
     * bitmap; ordinals not listed change only editMode. Every path ends by clearing the handled
     * sticker, so no sticker stays selected once a tool is picked.
     */
    @Override
    public final void onToolSelected(int mode) {
        editMode = mode;
        // Map the mode id to its index for the switch
        int ordinal = EditModes.ordinal(mode);
        if (ordinal != 22) {
            switch (ordinal) {
                case 1:
                    showBrushTools();
                    editorController.setBrushDrawingMode(true);
                    slideDown(toolsList);
                    slideUp(brushLayout);
                    toolbar.setVisibility(View.GONE);
                    setToolButtonsVisible(true);
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(rootLayout);
                    // The brush panel takes the bottom of the screen, so the photo wrapper is
                    // re-pinned. Its TOP (3) goes to the root's top with a 50 dp gap unless the
                    // purchase flag is set, LEFT (1) and RIGHT (2) go to the root, and BOTTOM (4)
                    // goes to the top of brushLayout. The image then sits above the panel instead
                    // of under it, and onBackPressed reverses this by pinning the bottom to
                    // toolsList again.
                    if (!getApplicationContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE).getBoolean("is_purchased", false))
                        constraintSet.connect(photoViewWrap.getId(), 3, rootLayout.getId(), 3, DimensionUtils.dpToPx(getApplicationContext(), 50));
                    else
                        constraintSet.connect(photoViewWrap.getId(), 3, rootLayout.getId(), 3, 0);
                    constraintSet.connect(photoViewWrap.getId(), 1, rootLayout.getId(), 1, 0);
                    constraintSet.connect(photoViewWrap.getId(), 4, brushLayout.getId(), 3, 0);
                    constraintSet.connect(photoViewWrap.getId(), 2, rootLayout.getId(), 2, 0);
                    constraintSet.applyTo(rootLayout);
                    ((BrushDrawingView) editorController.brushDrawingView).setDrawMode(1);
                    // EditorPostAction 1 runs 300 ms later, after the new constraints have been
                    // applied to the root.
                    scheduleRefresh();
                    break;
                case 2:
                    toolbar.setVisibility(View.INVISIBLE);
                    // The editor is unlocked while the text panel is open; saving text or backing
                    // out of it locks it again.
                    photoEditor.setLocked(false);
                    // The listener is assigned on the fragment that showDialog returns, so text
                    // entered in the dialog reaches this activity through TextInputCallback.
                    TextStyleFragment.showDialog(this).listener = new TextInputCallback(this, 14);
                    slideDown(toolsList);
                    slideUp(textLayout);
                    addTextButton.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    hideToolbar();
                    new EditImageTask(this, 0).execute();
                    break;
                case 4:
                    Bitmap bitmap = photoEditor.getCurrentBitmap();
                    CropDialogFragment cropDialogFragment = new CropDialogFragment();
                    // The crop dialog receives the current bitmap and this activity as its
                    // callback, so a finished crop comes back in onImageCropped.
                    cropDialogFragment.bitmap = bitmap;
                    cropDialogFragment.callback = this;
                    cropDialogFragment.show(getSupportFragmentManager(), "CropDialogFragment");
                    break;
                case 5:
                    hideToolbar();
                    photoEditor.setLocked(false);
                    // hideToolbar followed by showToolbar leaves the toolbar visible for this
                    // tool, unlike the other panels, which keep it hidden.
                    showToolbar();
                    showStickerFragment();
                    new EditImageTask(this, 5).execute();
                    break;
                case 6:
                    hideToolbar();
                    compareAdjustButton.setVisibility(View.VISIBLE);
                    adjustAdapter = new ToolAdapter(getApplicationContext(), this);
                    adjustList.setAdapter(adjustAdapter);
                    // A fresh adapter is built each time, and the level bar is set from its first
                    // item. For example, an intensity of 0.5 on a bar with max 100 gives progress
                    // 50. The GL view then receives the adapter's combined summary string as its
                    // filter config.
                    EditorToolItem firstItem = (EditorToolItem) adjustAdapter.items.get(0);
                    ProgressBar levelBar = ((EditImageActivity) adjustAdapter.host).adjustSeekBar;
                    levelBar.setProgress((int) (firstItem.intensity * levelBar.getMax()));
                    ((ImageGLSurfaceView) editorController.glSurfaceView).setFilterWithConfig(adjustAdapter.formatSummary());
                    slideUp(adjustLayout);
                    slideDown(toolsList);
                    break;
                case 7:
                    hideToolbar();
                    new EditImageTask(this, 1).execute();
                    break;
                case 8:
                    new EditImageTask(this, 6).execute();
                    break;
                case 9:
                    // This mode and the next start the same task and differ only in the boolean
                    // flag passed to it.
                    new ImageLoadTask(this, true).execute();
                    break;
                case 10:
                    new ImageLoadTask(this, false).execute();
                    break;
                case 11:
                    new EditImageTask(this, 7).execute();
                    break;
                case 12:
                    Bitmap bitmap2 = photoEditor.getCurrentBitmap();
                    BeautyDialogFragment dialog4 = new BeautyDialogFragment();
                    // The beauty dialog gets the current bitmap and this activity, and it is shown
                    // with the custom dialog theme.
                    dialog4.originalBitmap = bitmap2;
                    dialog4.editActivity = this;
                    dialog4.setStyle(0, R.style.CustomDialogTheme);
                    dialog4.show(getSupportFragmentManager(), "BeautyDialog");
                    break;
                default:
                    break;
            }
        } else {
            // The colour splash dialog receives only the bitmap; no callback into this activity is
            // set here.
            Bitmap bitmap3 = photoEditor.getCurrentBitmap();
            ColorSplashDialogFragment dialog3 = new ColorSplashDialogFragment();
            dialog3.bitmap = bitmap3;
            dialog3.show(getSupportFragmentManager(), "ColorSplashDialog");
        }
        photoEditor.setHandlingSticker(null);
    }

    /**
     * Applies the named effect to the editor view and resets both intensity bars, the filter bar
     * to 100 and the overlay bar to 70. Only when the raw mode id is 8 does the GL view also get
     * intensity 0.7, matching the overlay bar's 70. For any other mode, the view's intensity is
     * left as it was.
     */
    @Override
    public final void onFilterSelected(String filterShapeName) {
        ((PhotoEditorView) editorController.parentView).setFilterEffect(filterShapeName);
        filterSeekBar.setProgress(100);
        overlaySeekBar.setProgress(70);
        if (editMode == 8)
            photoEditor.getGLSurfaceView().setFilterIntensity(0.7f);
    }

    /**
     * Wraps the bitmap in BitmapHolder as a new drawable sticker on the editor. Each call adds
     * another sticker, so repeated calls stack copies of the same bitmap.
     */
    @Override
    public final void onRefresh() {
        photoEditor.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), BitmapHolder.bitmap)));
    }

    /**
     * Swaps in the cropped bitmap, goes back to mode 1 and schedules the refresh, the same steps
     * taken after a picked image is loaded in onActivityResult.
     */
    @Override
    public final void onImageCropped(Bitmap result) {
        photoEditor.setImageSource(result);
        editMode = 1;
        scheduleRefresh();
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException on any
     * other format, and nothing here catches it. When there is no brush view, the colour is parsed
     * and then dropped.
     */
    @Override
    public final void onColorSelected(String color) {
        EditorController controller = editorController;
        int parsedColor = Color.parseColor(color);
        BrushDrawingView brushDrawingView = (BrushDrawingView) controller.brushDrawingView;
        if (brushDrawingView != null)
            brushDrawingView.setBrushColor(parsedColor);
    }

    /**
     * Slides the sticker panel in place of the tool list. It then either adds a new
     * StickerCategoryFragment or shows the one already registered under the tag. In both branches
     * the fragment's callback is a single FaceClickListener that is created on first use and
     * reused after that.
     */
    public final void showStickerFragment() {
        // The sticker panel holding the fragment takes the tool list's place.
        slideDown(toolsList);
        slideUp(stickerLayout);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // An existing fragment is looked up by the tag "mytag". The new fragment is added under
        // the same tag, so later lookups find it.
        StickerCategoryFragment fragment = (StickerCategoryFragment) supportFragmentManager.findFragmentByTag("mytag");
        stickerFragment = fragment;
        if (fragment == null) {
            stickerFragment = new StickerCategoryFragment();
            // A new fragment starts with tab "0" and hex "no". A reused fragment keeps the
            // arguments it was first created with.
            Bundle bundle = new Bundle();
            bundle.putString("tabposition", "0");
            bundle.putString("hex", "no");
            stickerFragment.setArguments(bundle);
            // The add goes onto the back stack, but back presses reach onBackPressed here first.
            // In sticker mode that method hands a visible fragment's back to its callback's
            // onComplete.
            supportFragmentManager.beginTransaction()
                    .add(R.id.sticker_grid_fragment_container, stickerFragment, "mytag")
                    .addToBackStack(null)
                    .commit();
            StickerCategoryFragment newFragment = stickerFragment;
            if (stickerListener == null)
                stickerListener = new FaceClickListener(this, 18);
            newFragment.callback = stickerListener;
            return;
        }
        if (stickerListener == null)
            stickerListener = new FaceClickListener(this, 18);
        fragment.callback = stickerListener;
        getSupportFragmentManager().beginTransaction().show(stickerFragment).commit();
    }

    /**
     * Resets the brush panel on each entry to the brush tool. The first swatch is selected and
     * applied, the draw tab is highlighted and the magic and blur tabs dimmed. The erase size bar
     * and magic list are hidden, draw mode is set to 1 and the brush size to 20, so settings from
     * the last visit are not carried over.
     */
    public final void showBrushTools() {
        brushSizeSeekBar.setVisibility(View.VISIBLE);
        brushColorList.setVisibility(View.VISIBLE);
        brushColorList.scrollToPosition(0);
        // Without an adapter, the swatch reset and the colour call are skipped, and the brush
        // keeps its previous colour.
        ColorAdapter adapter = (ColorAdapter) this.brushColorList.getAdapter();
        if (adapter != null)
            adapter.selectedPosition = 0;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            // The brush draws in the swatch marked as chosen.
            onColorSelected(adapter.colors.get(0));
        }
        eraseSizeSeekBar.setVisibility(View.GONE);
        magicBrushList.setVisibility(View.GONE);
        eraseButton.setImageResource(R.drawable.eraser);
        magicTab.setBackgroundResource(0);
        magicTab.setTextColor(getColor(R.color.unselected_color));
        drawTab.setBackground(getDrawable(R.drawable.border_bottom));
        drawTab.setTextColor(getColor(R.color.textColorPrimary));
        blurTab.setBackgroundResource(0);
        blurTab.setTextColor(getColor(R.color.unselected_color));
        ((BrushDrawingView) editorController.brushDrawingView).setDrawMode(1);
        editorController.setBrushDrawingMode(true);
        // setProgress notifies EditorSeekBarListener 1 only when the value actually changes from
        // what the bar held.
        brushSizeSeekBar.setProgress(20);
    }

    /**
     * If skipExitDialog is false, a bottom sheet with a native ad and an exit button is shown, and
     * the method returns with editMode unchanged. The button's ActionClickListener is given both
     * this activity and the dialog. If the flag is true, editMode becomes 0 before finish, so any
     * later back press is ignored.
     */
    public final void confirmExit() {
        if (!skipExitDialog) {
            final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
            final GoBackDialogBinding binding = GoBackDialogBinding.inflate(getLayoutInflater());
            dialog.setContentView(binding.getRoot());

            AdManager.INSTANCE.startExitNativeAdSequence(this,
                    binding.nativeAdView, binding.shimmerNative);
            binding.txtExitConfirm.setOnClickListener(new ActionClickListener(6, this, dialog));
            // Show the dialog
            dialog.show();
            return;
        }
        editMode = 0;
        finish();
    }

    /**
     * Flag 16 is WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, so the window takes no touches
     * while the loading view shows. Each call with true needs a later call with false, or the
     * screen stays untouchable.
     */
    public final void setLoadingVisible(boolean flag) {
        if (flag) {
            getWindow().setFlags(16, 16);
            loadingView.setVisibility(View.VISIBLE);
        } else {
            getWindow().clearFlags(16);
            loadingView.setVisibility(View.GONE);
        }
    }

    public final void showToolbar() {
        toolbar.setVisibility(View.VISIBLE);
    }

    /**
     * Only request 123 is handled beyond super. RESULT_OK loads the picked image, and any other
     * result code finishes the activity.
     */
    @Override
    public final void onActivityResult(int i, int i1, Intent intent) {

        super.onActivityResult(i, i1, intent);
        if (i == 123) {
            if (i1 == RESULT_OK) {
                try {
                    Bitmap bitmapAvatarFinal;
                    final InputStream imageStream = getContentResolver().openInputStream(intent.getData());
                    Bitmap image = BitmapFactory.decodeStream(imageStream);
                    // Scales the image down so its longer side is at most 1280 px while keeping
                    // the aspect ratio. For example, 2560x1920 gives dw 2.0, dh 1.5 and e 2.0,
                    // producing 1280x960. A 1000x800 image gives e of about 0.78 and is left
                    // untouched.
                    final float dw = image.getWidth() / 1280.0f;
                    final float dh = image.getHeight() / 1280.0f;
                    float e = Math.max(dw, dh);
                    if (e > 1.0f) {
                        image = Bitmap.createScaledBitmap(image, (int) (image.getWidth() / e), (int) (image.getHeight() / e), false);
                    }
                    // A second stream is opened for the EXIF reader because decodeStream has
                    // already read the first one. The orientation it reports decides how
                    // rotateBitmap turns the scaled image.
                    ExifReader exifReader = new ExifReader(getContentResolver().openInputStream(intent.getData()));
                    int exifOrientation = exifReader.getOrientation();
                    bitmapAvatarFinal = DimensionUtils.rotateBitmap(image, exifOrientation);
                    // The unrotated bitmap is recycled only when rotation produced a new object.
                    // If rotateBitmap returned the same one, recycling it would destroy the image
                    // handed to the editor.
                    if (bitmapAvatarFinal != image) {
                        image.recycle();
                    }
                    photoEditor.setImageSource(bitmapAvatarFinal);
                    scheduleRefresh();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    Reference contextRef = ToastHolder.contextRef;
                    if (contextRef == null || contextRef.get() != this) {
                        ToastHolder.contextRef = new WeakReference(this);
                        ToastHolder.toast = Toast.makeText((Context) ToastHolder.contextRef.get(), "", Toast.LENGTH_LONG);
                        ToastHolder.toast.setDuration(Toast.LENGTH_LONG);
                    }
                    if (ToastHolder.contextRef.get() != null) {
                        Toast toast = ToastHolder.toast;
                        if (toast != null) {
                            toast.setText("Error: Can not open image");
                            ToastHolder.toast.show();
                        }
                    }
                    return;
                }
            }
            // Reached for any result other than RESULT_OK on request 123.
            finish();
        }
    }

    /**
     * With editMode 0 the press is ignored. Otherwise the ordinal decides the outcome: some
     * ordinals ask to exit, tool ordinals close their panel, clear that tool's preview and set
     * editMode back to 1, and unlisted ordinals return RESULT_CANCELED and go back. Exceptions are
     * printed and swallowed, so a branch that throws leaves its panel half closed and editMode
     * unchanged.
     */
    @Override
    public final void onBackPressed() {
        int mode = editMode;
        if (mode != 0) {
            try {
                switch (EditModes.ordinal(mode)) {
                    case 0:
                    case 4:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                        confirmExit();
                        break;
                    case 1:
                        slideDown(brushLayout);
                        slideUp(toolsList);
                        toolbar.setVisibility(View.VISIBLE);
                        undoButton.setVisibility(View.GONE);
                        redoButton.setVisibility(View.GONE);
                        eraseButton.setVisibility(View.GONE);
                        editorController.setBrushDrawingMode(false);
                        ConstraintSet constraintSet = new ConstraintSet();
                        constraintSet.clone(rootLayout);
                        // Pins the photo wrapper's bottom back to the top of the tool list,
                        // mirroring the brush setup in onToolSelected. The image grows back into
                        // the space the brush panel used.
                        if (!getApplicationContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE).getBoolean("is_purchased", false))
                            constraintSet.connect(this.photoViewWrap.getId(), 3, rootLayout.getId(), 3, DimensionUtils.dpToPx(getApplicationContext(), 50));
                        else
                            constraintSet.connect(this.photoViewWrap.getId(), 3, rootLayout.getId(), 3, 0);
                        constraintSet.connect(this.photoViewWrap.getId(), 1, rootLayout.getId(), 1, 0);
                        constraintSet.connect(this.photoViewWrap.getId(), 4, toolsList.getId(), 3, 0);
                        constraintSet.connect(this.photoViewWrap.getId(), 2, rootLayout.getId(), 2, 0);
                        constraintSet.applyTo(rootLayout);
                        // The brush mode is reset before editMode returns to 1, and the refresh is
                        // scheduled after the new constraints are applied.
                        editorController.resetBrushMode();
                        showToolbar();
                        editMode = 1;
                        scheduleRefresh();
                        return;
                    case 2:
                        // Backing out of text clears the whole sticker list, not only the text
                        // stickers.
                        if (!photoEditor.getStickers().isEmpty()) {
                            photoEditor.getStickers().clear();
                            photoEditor.setHandlingSticker(null);
                        }
                        slideDown(textLayout);
                        addTextButton.setVisibility(View.GONE);
                        photoEditor.setHandlingSticker(null);
                        slideUp(toolsList);
                        photoEditor.setLocked(true);
                        showToolbar();
                        editMode = 1;
                        return;
                    case 3:
                        slideDown(filterLayout);
                        slideUp(toolsList);
                        showToolbar();
                        ((PhotoEditorView) editorController.parentView).setFilterEffect("");
                        compareFilterButton.setVisibility(View.GONE);
                        filterItems.clear();
                        if (filterList.getAdapter() != null) {
                            filterList.getAdapter().notifyDataSetChanged();
                        }
                        editMode = 1;
                        return;
                    case 5:
                        // While the sticker fragment is visible, back is handed to the fragment's
                        // callback and editMode stays as it was. Only when the fragment is absent
                        // or hidden does back ask to exit.
                        Fragment fragment = stickerFragment;
                        if (fragment != null && fragment.isVisible()) {
                            stickerFragment.callback.onComplete();
                            return;
                        }
                        confirmExit();
                        return;
                    case 6:
                        ((PhotoEditorView) editorController.parentView).setFilterEffect("");
                        compareAdjustButton.setVisibility(View.GONE);
                        slideDown(adjustLayout);
                        slideUp(toolsList);
                        showToolbar();
                        editMode = 1;
                        return;
                    case 7:
                        ((PhotoEditorView) editorController.parentView).setFilterEffect("");
                        compareOverlayButton.setVisibility(View.GONE);
                        overlayItems.clear();
                        slideUp(toolsList);
                        slideDown(overlayLayout);
                        showToolbar();
                        RecyclerView.Adapter adapter = overlayList.getAdapter();
                        // A missing overlay adapter throws NullPointerException, which the catch
                        // below prints. In that case editMode keeps its overlay value.
                        Objects.requireNonNull(adapter);
                        adapter.notifyDataSetChanged();
                        editMode = 1;
                        return;
                    default:
                        Intent intent = new Intent(this, MainHomeActivity.class);
                        // 65536 is Intent.FLAG_ACTIVITY_NO_ANIMATION. The intent is only attached
                        // as result data; it is not started here.
                        intent.setFlags(65536);
                        setResult(RESULT_CANCELED, intent);
                        super.onBackPressed();
                        return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Close buttons go through onBackPressed, so closing a panel behaves exactly like a back press
     * in that mode. Save buttons commit the panel's work and return to the tool list with editMode
     * 1. Undo and redo work on the brush view's stroke stacks and on the controller's list of
     * added views.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgCloseAdjust:
            case R.id.imgCloseBrush:
            case R.id.imgCloseFilter:
            case R.id.imgCloseOverlay:
            case R.id.imgCloseSticker:
            case R.id.imgCloseText:
                showToolbar();
                onBackPressed();
                return;
            case R.id.imgSaveAdjust:
                // The adjust, filter and overlay saves all run EditImageTask 4.
                new EditImageTask(this, 4).execute();
                compareAdjustButton.setVisibility(View.GONE);
                slideDown(adjustLayout);
                slideUp(toolsList);
                showToolbar();
                editMode = 1;
                return;
            case R.id.imgSaveBrush:
                // Touches are blocked and the loading view shown before EditorPostAction 0 is
                // queued on the UI thread.
                setLoadingVisible(true);
                runOnUiThread(new EditorPostAction(this, 0));
                showToolbar();
                editMode = 1;
                return;
            case R.id.imgSaveFilter:
                new EditImageTask(this, 4).execute();
                compareFilterButton.setVisibility(View.GONE);
                slideDown(filterLayout);
                slideUp(toolsList);
                showToolbar();
                editMode = 1;
                return;
            case R.id.imgSaveOverlay:
                new EditImageTask(this, 4).execute();
                slideDown(overlayLayout);
                slideUp(toolsList);
                compareOverlayButton.setVisibility(View.GONE);
                showToolbar();
                editMode = 1;
                return;
            case R.id.imgSaveSticker:
                photoEditor.setHandlingSticker(null);
                photoEditor.setLocked(true);
                stickerAlphaSeekBar.setVisibility(View.GONE);
                addStickerButton.setVisibility(View.GONE);
                // Task 5 runs only when stickers exist, so saving an empty sticker panel just
                // closes it.
                if (!photoEditor.getStickers().isEmpty())
                    new EditImageTask(this, 5).execute();
                slideUp(stickerListWrap);
                slideDown(stickerLayout);
                slideUp(toolsList);
                showToolbar();
                editMode = 1;
                return;
            case R.id.imgSaveText:
                photoEditor.setHandlingSticker(null);
                photoEditor.setLocked(true);
                addTextButton.setVisibility(View.GONE);
                if (!photoEditor.getStickers().isEmpty())
                    new EditImageTask(this, 5).execute();
                slideDown(textLayout);
                slideUp(toolsList);
                showToolbar();
                editMode = 1;
                return;
            case R.id.redo:
                // Redo pops the latest undone stroke group, pushes its strokes back onto
                // drawnPaths in order and pushes the group onto undoStack, then redraws. If the
                // redo stack is empty nothing changes, but the controller's onViewAdd is still
                // called.
                BrushDrawingView brushDrawingView2 = (BrushDrawingView) editorController.brushDrawingView;
                if (brushDrawingView2 != null) {
                    Stack redoStack = brushDrawingView2.redoStack;
                    if (!redoStack.empty()) {
                        List redoneStrokes = (List) redoStack.pop();
                        for (BrushStroke stroke : (List<BrushStroke>) redoneStrokes)
                            brushDrawingView2.drawnPaths.push(stroke);
                        brushDrawingView2.undoStack.push(redoneStrokes);
                        brushDrawingView2.invalidate();
                    }
                    final BrushListener brushListener = brushDrawingView2.changeListener;
                    if (brushListener != null) {
                        ((EditorController) brushListener).onViewAdd(brushDrawingView2);
                    }
                    redoStack.empty();
                }
                break;
            case R.id.undo:
                // Undo moves the latest stroke group from undoStack to redoStack and removes its
                // strokes from drawnPaths. The controller then pops its last added view and
                // detaches it from the editor view, unless it is the brush view itself, and keeps
                // it in redoViews.
                BrushDrawingView brushDrawingView = (BrushDrawingView) editorController.brushDrawingView;
                if (brushDrawingView != null) {
                    Stack undoStack = brushDrawingView.undoStack;
                    if (!undoStack.empty()) {
                        List undoneStrokes = (List) undoStack.pop();
                        brushDrawingView.redoStack.push(undoneStrokes);
                        brushDrawingView.drawnPaths.removeAll(undoneStrokes);
                        brushDrawingView.invalidate();
                    }
                    final BrushListener brushListener = brushDrawingView.changeListener;
                    if (brushListener != null) {
                        final EditorController controller = ((EditorController) brushListener);

                        final ArrayList addedViews = (ArrayList) controller.addedViews;
                        if (addedViews.size() > 0) {
                            final View remove = (View) addedViews.remove(addedViews.size() - 1);
                            if (!(remove instanceof BrushDrawingView)) {
                                ((PhotoEditorView) controller.parentView).removeView(remove);
                            }
                            ((ArrayList) controller.redoViews).add(remove);
                        }
                        if (((EditImageActivity) controller.activity) != null) {
                            addedViews.size();
                            addedViews.size();
                        }
                    }
                    undoStack.empty();
                    return;
                }
                break;
            default:
                break;
        }

    }


    /**
     * The language is set before super.onCreate, views are found before their listeners are
     * attached, and editorController is built only once photoEditor and the lists exist. Work that
     * needs a laid-out screen is posted on the layout root. A second action is delayed by 1000 ms.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AdInitializer.INSTANCE.setLanguage(this);
        super.onCreate(savedInstanceState);
        SplashActivityNew.Companion.setStatusBarColor(this);
        setContentView(R.layout.activity_edit_image);

        // Inflate the custom dialog layout
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_save, null);

        // Build the AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.setCancelable(true);
        // The save dialog is built once and kept in saveDialog; its okay and cancel buttons run
        // EditorClickAction 4 and 5.
        saveDialog = builder.create();

        saveDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Wire the dialog buttons
        dialogView.findViewById(R.id.btn_okay).setOnClickListener(new EditorClickAction(this, 4));
        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new EditorClickAction(this, 5));

        //fetch by id
        stickerListWrap = findViewById(R.id.wrapStickerList);
        photoEditor = findViewById(R.id.photoEditorView);
        // The editor view starts invisible and the loading view visible; this method does not
        // change either again.
        photoEditor.setVisibility(View.INVISIBLE);
        toolsList = findViewById(R.id.rvConstraintTools);
        filterList = findViewById(R.id.rvFilterView);
        overlayList = findViewById(R.id.rvOverlayView);
        adjustList = findViewById(R.id.rvAdjustView);
        rootLayout = findViewById(R.id.rootView);
        filterLayout = findViewById(R.id.filterLayout);
        overlayLayout = findViewById(R.id.overlayLayout);
        adjustLayout = findViewById(R.id.adjustLayout);
        stickerLayout = findViewById(R.id.stickerLayout);
        textLayout = findViewById(R.id.textControl);
        filterSeekBar = findViewById(R.id.filterIntensity);
        overlaySeekBar = findViewById(R.id.overlayIntensity);
        stickerAlphaSeekBar = findViewById(R.id.stickerAlpha);
        stickerAlphaSeekBar.setVisibility(View.GONE);
        brushLayout = findViewById(R.id.brushLayout);
        brushColorList = findViewById(R.id.rvColorBush);
        magicBrushList = findViewById(R.id.rvMagicBush);
        photoViewWrap = findViewById(R.id.wrap_photo_view);
        drawTab = findViewById(R.id.draw);
        magicTab = findViewById(R.id.brush_magic);
        eraseButton = findViewById(R.id.erase);
        undoButton = findViewById(R.id.undo);
        undoButton.setVisibility(View.GONE);
        redoButton = findViewById(R.id.redo);
        redoButton.setVisibility(View.GONE);
        blurTab = findViewById(R.id.brush_blur);
        brushSizeSeekBar = findViewById(R.id.brushSize);
        eraseSizeSeekBar = findViewById(R.id.eraseSize);
        loadingView = findViewById(R.id.loadingView);
        loadingView.setVisibility(View.VISIBLE);
        MaterialButton save = findViewById(R.id.save);
        save.setVisibility(View.VISIBLE);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getColor(R.color.appTheme));
        ((TextView) toolbar.findViewById(R.id.app_title)).setText("");
        Drawable navigationIcon = getDrawable(R.drawable.ic_back);
        if (navigationIcon != null)
            navigationIcon.setTint(getColor(R.color.textColorPrimary));
        toolbar.setNavigationIcon(navigationIcon);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new EditorClickAction(this, 6));
        save.setOnClickListener(new EditorClickAction(this, 7));

        compareAdjustButton = (ImageView) findViewById(R.id.compareAdjust);
        compareAdjustButton.setOnTouchListener(compareTouchListener);
        compareAdjustButton.setVisibility(View.GONE);

        compareFilterButton = (ImageView) findViewById(R.id.compareFilter);
        compareFilterButton.setOnTouchListener(compareTouchListener);
        compareFilterButton.setVisibility(View.GONE);

        compareOverlayButton = (ImageView) findViewById(R.id.compareOverlay);
        compareOverlayButton.setOnTouchListener(compareTouchListener);
        compareOverlayButton.setVisibility(View.GONE);

        eraseButton.setOnClickListener(new EditorClickAction(this, 8));
        drawTab.setOnClickListener(new EditorClickAction(this, 9));
        magicTab.setOnClickListener(new EditorClickAction(this, 0));
        blurTab.setOnClickListener(new EditorClickAction(this, 1));
        eraseSizeSeekBar.setOnSeekBarChangeListener(new EditorSeekBarListener(this, 0));
        brushSizeSeekBar.setOnSeekBarChangeListener(new EditorSeekBarListener(this, 1));
        stickerAlphaSeekBar.setOnSeekBarChangeListener(new EditorSeekBarListener(this, 2));
        addStickerButton = (ImageView) findViewById(R.id.addNewSticker);
        addStickerButton.setVisibility(View.GONE);
        addStickerButton.setOnClickListener(new EditorClickAction(this, 2));
        addTextButton = (ImageView) findViewById(R.id.addNewText);
        addTextButton.setVisibility(View.GONE);
        addTextButton.setOnClickListener(new EditorClickAction(this, 3));
        adjustSeekBar = (SeekBar) findViewById(R.id.adjustLevel);
        adjustSeekBar.setOnSeekBarChangeListener(new EditorSeekBarListener(this, 3));
        // Every sticker gets five corner icons, listed in the order remove, zoom, flip, edit,
        // rotate. Zoom and rotate share 3 as their second argument and each gets its own
        // StickerAction(0).
        Sticker[] stickerArr = new Sticker[5];
        Sticker sticker1 = new Sticker(getDrawable(R.drawable.sticker_ic_close_white_18dp), 0, "REMOVE");
        sticker1.iconEvent = new SessionTrackingListener(29);
        stickerArr[0] = sticker1;
        Sticker sticker2 = new Sticker(getDrawable(R.drawable.ic_sticker_ic_scale_black_2_18dp), 3, "ZOOM");
        sticker2.iconEvent = new StickerAction(0);
        stickerArr[1] = sticker2;
        Sticker sticker3 = new Sticker(getDrawable(R.drawable.flip_btn), 1, "FLIP");
        sticker3.iconEvent = new FlipAction(0);
        stickerArr[2] = sticker3;
        Sticker sticker4 = new Sticker(getDrawable(R.drawable.ic_rotate_black_18dp), 3, "ROTATE");
        sticker4.iconEvent = new StickerAction(0);
        Sticker sticker5 = new Sticker(getDrawable(R.drawable.ic_edit_black_18dp), 1, "EDIT");
        sticker5.iconEvent = new EditAction();
        stickerArr[3] = sticker5;
        stickerArr[4] = sticker4;
        photoEditor.setIcons(Arrays.asList(stickerArr));
        photoEditor.setBackgroundColor(Color.BLACK);
        photoEditor.setLocked(false);
        photoEditor.setConstrained(true);
        // Sticker operations reach this activity through a DelegatingHandler wrapped around it.
        photoEditor.setOnStickerOperationListener(new DelegatingHandler((Object) this));
        filterSeekBar.setOnSeekBarChangeListener(new EditorSeekBarListener(this, 4));
        overlaySeekBar.setOnSeekBarChangeListener(new EditorSeekBarListener(this, 5));
        Point displaySize = new Point();
        getWindowManager().getDefaultDisplay().getSize(displaySize);
        instance = this;
        // Registers loadImageCallback with the native image library, passing no extra argument.
        CGENativeLibrary.setLoadImageCallback(this.loadImageCallback, (Object) null);
        AppAssets.label = "ABC";
        toolsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        toolsList.setAdapter(toolsAdapter);

        filterList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        overlayList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        adjustList.setLayoutManager(new GridLayoutManager(this, 4));
        adjustAdapter = new ToolAdapter(getApplicationContext(), this);
        adjustList.setAdapter(adjustAdapter);
        this.brushColorList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        this.brushColorList.setAdapter(new ColorAdapter(getApplicationContext(), this));
        magicBrushList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        magicBrushList.setAdapter(new MagicBrushAdapter(getApplicationContext(), this));
        // The controller wraps this activity and the editor view and keeps a back reference in
        // activity, which the undo branch of onClick reads.
        editorController = new EditorController(new ObjectHolder(this, photoEditor));
        editorController.activity = this;
        setToolButtonsVisible(false);
        // Every tool panel starts fully transparent; opening a tool slides its panel up in place
        // of the tool list.
        brushLayout.setAlpha(0.0f);
        adjustLayout.setAlpha(0.0f);
        filterLayout.setAlpha(0.0f);
        stickerLayout.setAlpha(0.0f);
        textLayout.setAlpha(0.0f);
        overlayLayout.setAlpha(0.0f);
        // Posting on the layout root runs EditorPostAction 2 once the root is attached. A Handler
        // on the main looper runs EditorPostAction 3 about 1000 ms later.
        findViewById(R.id.activitylayout).post(new EditorPostAction(this, 2));
        new Handler().postDelayed(new EditorPostAction(this, 3), 1000);
        // The stored keyboard height is reset to 0 on every creation of this screen.
        SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019", 0).edit();
        editor1.putInt("height_of_keyboard", 0);
        editor1.apply();
        // When the purchase flag is set, the wrapper's top margin is set to 5 dp directly in its
        // layout params. The brush constraint changes later pin it with 0 in that case.
        if (getApplicationContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019", 0).getBoolean("is_purchased", false))
            ((ConstraintLayout.LayoutParams) photoViewWrap.getLayoutParams()).topMargin = DimensionUtils.dpToPx(getApplicationContext(), 5);
        Bundle extras = getIntent().getExtras();
        // The selected photo's value from the "SELECTED_PHOTOS" extra is the single argument to
        // EditImageTask 2. Without extras, no task is started.
        if (extras != null)
            new EditImageTask(this, 2).execute(new String[]{extras.getString("SELECTED_PHOTOS")});
        AdManager.INSTANCE.loadRewardedAd(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AdManager.INSTANCE.destroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // While MainHomeActivity.homebtn is true, the editor finishes each time it resumes.
        if (MainHomeActivity.homebtn)
            finish();
    }

    public final void hideToolbar() {
        toolbar.setVisibility(View.GONE);
    }

    /**
     * Shows or hides all six brush-only controls together: the three tabs plus erase, undo and
     * redo.
     */
    public final void setToolButtonsVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        drawTab.setVisibility(visibility);
        magicTab.setVisibility(visibility);
        blurTab.setVisibility(visibility);
        eraseButton.setVisibility(visibility);
        undoButton.setVisibility(visibility);
        redoButton.setVisibility(visibility);
    }

    public final void scheduleRefresh() {
        // Runs EditorPostAction 1 on the editor view's queue 300 ms later, so it comes after
        // changes made in the same pass.
        photoEditor.postDelayed(new EditorPostAction(this, 1), 300);
    }

    public void slideDown(View view) {
        // Moves the view from its resting place down by its own height. A view that has not been
        // laid out has height 0 and does not move.
        ObjectAnimator.ofFloat(view, "translationY", new float[]{0.0f, (float) view.getHeight()}).start();
    }

    public void slideUp(View view) {
        // Animates from one height below back to the resting place. A null view is ignored.
        if (view != null) {
            ObjectAnimator.ofFloat(view, "translationY", new float[]{(float) view.getHeight(), 0.0f}).start();
        }
    }
}
