/*
 * Full-screen dialog fragment for reshaping a photo: it shows originalBitmap in a PhotoEditorView
 * backed by a GL surface, with four body-area buttons, a reset button, a two-way intensity bar, a
 * smoothing bar, a compare control and save and close buttons. Clicks, seeks, scrolling and
 * sticker events go to helper listener objects that receive this fragment and so share its public
 * fields. Views are built in onCreateView, the window is sized in onStart, and the deform filter
 * and GL surface are released in onDestroy. The instance is retained across configuration changes.
 */
package app.photoeditor;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.preference.x_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.wysaid.nativePort.CGEDeformFilterWrapper;
import org.wysaid.view.ImageGLSurfaceView;

import app.bridge.CallbackDispatcher;
import app.http.EditorHolder;
import app.holder.TypedHolder;
import zaltano.DemoCollage.photoeditor.filters.DegreeSeekBar;
import zaltano.DemoCollage.photoeditor.photoeditor.PhotoEditorView;
import zaltano.photomanager.securegallery.R;
import iconevents.StickerAction;
import stickerview.Sticker;

public class BeautyDialogFragment extends DialogFragment {

    public ImageGLSurfaceView glSurfaceView;
    public RelativeLayout loadingView;

    /**
     * May be null; onDestroy releases it only when set and clears it afterwards.
     */
    public CGEDeformFilterWrapper deformFilter;
    /**
     * Read by onCreateView to fill the editor, so it must be assigned before the view is created;
     * ImageLoadTask later replaces it with the GL surface's result.
     */
    public Bitmap originalBitmap;
    /**
     * ImageLoadTask casts this to EditImageActivity when its filter flag is on, so in that case it
     * must hold that activity.
     */
    public EditorHost editActivity;

    // --- Views ---
    public LinearLayout magicLayout;
    public RelativeLayout resetWaistView;
    public SeekBar smoothSeekBar;
    public DegreeSeekBar intensitySeekBar;
    public PhotoEditorView photoEditorView;

    /**
     * Four entries in a fixed order set in onCreateView; updateSelection indexes into it.
     */
    public ArrayList<MagicItemHolder> magicItems;

    public float lastTouchX;
    public float lastTouchY;

    /**
     * The initial 7 matches none of the four magicItems positions, 0 to 3.
     */
    public int selectedIndex = 7;
    public ViewGroup container;
    public final x_2 seekListener = new x_2(this, 1);
    /**
     * One instance serves the four item containers and the reset view; save and close get their
     * own instances with modes 1 and 2.
     */
    public final EditorClickListener clickListener = new EditorClickListener(this, 0);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // requestFeature only takes effect before the dialog's content is set, which happens after
        // this view is returned, so both window calls must stay at the top.
        requireDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        requireDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        var view = inflater.inflate(R.layout.layout_beauty, container, false);

        intensitySeekBar = view.findViewById(R.id.intensityTwoDirection);
        intensitySeekBar.setDegreeRange(-20, 20);
        intensitySeekBar.setTextColor(requireContext().getColor(R.color.textColorPrimary));

        photoEditorView = view.findViewById(R.id.photoEditorView);
        glSurfaceView = photoEditorView.getGLSurfaceView();
        loadingView = view.findViewById(R.id.loadingView);

        // bottom
        ImageView imgFace = view.findViewById(R.id.boobs);
        // The local names do not follow the ids: imgFace holds the boobs icon and imgBreast the
        // face icon.
        RelativeLayout boobContainer = view.findViewById(R.id.wrapBoobs);
        boobContainer.setOnClickListener(clickListener);

        TextView tvFace = view.findViewById(R.id.tvBoobs);
        ImageView imgWaist = view.findViewById(R.id.waist);
        RelativeLayout waistContainer = view.findViewById(R.id.wrapWaist);
        waistContainer.setOnClickListener(clickListener);

        TextView tvWaist = view.findViewById(R.id.tvWaist);
        RelativeLayout resetWaistContainer = view.findViewById(R.id.resetWaist);
        // Kept as a field so it can be shown or hidden after creation; it starts GONE at the end
        // of this method.
        this.resetWaistView = resetWaistContainer;

        resetWaistContainer.setOnClickListener(clickListener);
        ImageView imgMound = view.findViewById(R.id.seat);

        RelativeLayout moundContainer = view.findViewById(R.id.wrapHip);
        moundContainer.setOnClickListener(clickListener);

        TextView tvSeat = view.findViewById(R.id.tvSeat);
        ImageView imgBreast = view.findViewById(R.id.face);

        RelativeLayout breastContainer = view.findViewById(R.id.wrapFace);
        breastContainer.setOnClickListener(clickListener);

        TextView tvBreast = view.findViewById(R.id.tvFace);
        magicLayout = view.findViewById(R.id.magicLayout);
        this.container = container;

        smoothSeekBar = view.findViewById(R.id.intensitySmooth);
        smoothSeekBar.setOnSeekBarChangeListener(seekListener);

        // bottom
        magicItems = new ArrayList<>();
        // The pairs follow the view ids: index 0 is boobs, 1 waist, 2 hip, 3 face, each with its
        // unselected and selected drawables, and updateSelection positions refer to this order.
        magicItems.add(new MagicItemHolder(imgFace, tvFace, R.drawable.boob_unpress, R.drawable.boob_press));
        magicItems.add(new MagicItemHolder(imgWaist, tvWaist, R.drawable.waist, R.drawable.waist_selected));
        magicItems.add(new MagicItemHolder(imgMound, tvSeat, R.drawable.hip_unpress, R.drawable.hip_press));
        magicItems.add(new MagicItemHolder(imgBreast, tvBreast, R.drawable.face_unpress, R.drawable.face_press));

        intensitySeekBar.setScrollingListener(new EditorHolder(this, 18));
        // init icon
        Sticker[] stickers = new Sticker[2];
        // Two zoom handles share StickerAction mode 0 and differ only in drawable and in the int
        // passed to Sticker.
        Sticker sticker = new Sticker(requireContext().getDrawable(R.drawable.ic_sticker_ic_scale_black_18dp), 3, "ZOOM");
        Sticker sticker1 = new Sticker(requireContext().getDrawable(R.drawable.ic_sticker_ic_scale_black_2_18dp), 2, "ZOOM");
        stickers[0] = sticker;
        stickers[1] = sticker1;
        sticker.iconEvent = new StickerAction(0);
        sticker1.iconEvent = new StickerAction(0);
        List<Sticker> stickerList = Arrays.asList(stickers);

        photoEditorView.setIcons(stickerList);
        photoEditorView.setBackgroundColor(Color.BLACK);
        photoEditorView.setLocked(false);
        photoEditorView.setConstrained(true);

        photoEditorView.setOnStickerOperationListener(new TypedHolder(this, 18));

        ImageView compareView = view.findViewById(R.id.compare);
        compareView.setOnTouchListener(new com.google.android.material.search.f_2(this, 3));
        View btnSave = view.findViewById(R.id.imgSave);
        btnSave.setOnClickListener(new EditorClickListener(this, 1));

        View btnClose = view.findViewById(R.id.imgClose);
        btnClose.setOnClickListener(new EditorClickListener(this, 2));

        // Loads the photo into the editor and hands a CallbackDispatcher for its completion.
        this.photoEditorView.setImageSource(this.originalBitmap, new CallbackDispatcher(this, 20));

        // post queues the task on the view's message loop, so it runs after this method returns
        // and the view is attached.
        photoEditorView.post(new DeformLayoutTask(this, 0));

        // All four start hidden; only the item containers, save, close and compare remain visible
        // after creation.
        intensitySeekBar.setVisibility(View.GONE);
        this.resetWaistView.setVisibility(View.GONE);
        this.magicLayout.setVisibility(View.GONE);
        this.loadingView.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the field after release keeps a later check from releasing the native filter
        // twice.
        if (deformFilter != null) {
            deformFilter.release(true);
            deformFilter = null;
        }

        ImageGLSurfaceView glSurfaceView = this.glSurfaceView;
        // Releases the surface's image handler, then pauses the surface on every destroy.
        glSurfaceView.release();
        this.glSurfaceView.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.requireDialog();

        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Sized after super.onStart, once the dialog window is shown, so MATCH_PARENT in both
            // directions fills the screen on each start.
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Changes the window attributes object in place; the animation style applies when the
        // window is next shown or hidden.
        this.requireDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeping the instance means fields such as originalBitmap and deformFilter survive
        // activity recreation.
        setRetainInstance(true);
    }

    /**
     * Marks only the item at position selected, with its selected drawable and primary text
     * colour, and resets every other item; for example position 2 highlights the hip entry, and a
     * position outside 0 to 3 leaves all four unselected.
     */
    public void updateSelection(int position) {
        for (int i = 0; i < magicItems.size(); i++) {
            if (i == position) {
                var item = magicItems.get(i);
                item.icon.setImageResource(item.selectedDrawable);
                item.label.setTextColor(requireContext().getColor(R.color.textColorPrimary));
            } else {
                var item = magicItems.get(i);
                item.icon.setImageResource(item.unselectedDrawable);
                item.label.setTextColor(requireContext().getColor(R.color.unselected_color));
            }
        }
    }
}
