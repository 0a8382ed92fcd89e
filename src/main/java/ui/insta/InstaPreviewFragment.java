/*
 * Full-screen dialog that previews a photo inside a resizable frame over a blurred copy. The user
 * can pick an aspect ratio, a background colour and a border padding. onCreateView wires three
 * horizontal lists and five buttons, sizes the frame as a square the width of the display, and
 * centres it in ratioLayout. Ratio picks come back through applyRatio, which recomputes the frame
 * from the display width and the layout height, and colour picks come back through
 * onColorSelected. photo and blurredPhoto are read in onCreateView, so they need to be assigned
 * before it runs; onDestroy recycles the blurred one.
 */
package ui.insta;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.DialogFragment;
import androidx.preference.x_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.DimensionUtils;
import app.aspect.AspectRatio;
import app.editor.ToolAdapter;
import app.ratio.FixedRatioAdapter;
import app.ratio.RatioListener;
import brush.ColorAdapter;
import brush.ColorListener;

import zaltano.photomanager.securegallery.R;

public class InstaPreviewFragment extends DialogFragment implements RatioListener, ColorListener {
    public RecyclerView ratioList;
    public ImageAdapter imageAdapter;

    public RelativeLayout loadingView;
    /**
     * Bitmaps shown inside the frame and behind it; onDestroy recycles blurredPhoto and drops
     * photo without recycling it.
     */
    public Bitmap photo, blurredPhoto;
    public ImageView instagramPhoto;
    public ConstraintLayout ratioLayout;
    public TextView borderButton, backgroundButton, ratioButton;
    public LinearLayout instagramPadding;
    public RecyclerView backgroundList;
    /**
     * Frame whose size applyRatio changes; its id is the one the constraint sets centre.
     */
    public FrameLayout wrapInstagram;
    public ImageView blurView;

    /**
     * Picks the largest frame of the chosen ratio that stays within the display width and
     * ratioLayout's height, then centres it again.
     */
    @Override
    public void applyRatio(AspectRatio ratio) {
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int[] parentSize = new int[]{size.x, size.y};
        // getHeight reflects the last layout pass, so this relies on ratioLayout having been laid
        // out already.
        int parentHeight = ratioLayout.getHeight();
        // size of the photo frame for the ratio, bounded by the screen width and the layout height
        int width, height;
        if (ratio.height > ratio.width) {

            // The (int) casts truncate, so a size can end up just under the exact product.
            width = (int) (ratio.getValue() * parentHeight);

            // Example with v = ratio.getValue(): display 1080 wide, layout 1500 tall, v 0.8 gives
            // width 1200, which is not under 1080, so the else branch yields 1080 by 1350.
            if (width < parentSize[0]) {

                width = (int) (ratio.getValue() * parentHeight);
                height = parentHeight;

            } else {

                width = parentSize[0];
                height = (int) (parentSize[0] / ratio.getValue());
            }
        } else {

            height = (int) (parentSize[0] / ratio.getValue());

            // Example: display 1080, layout 1500, v 1.5 gives height 720, which fits, so the frame
            // is 1080 by 720; with a layout of 600 it clamps to 600 tall and 900 wide.
            if (height > parentHeight) {

                height = parentHeight;
                width = (int) (ratio.getValue() * parentHeight);
            } else {

                width = parentSize[0];
                height = (int) (parentSize[0] / ratio.getValue());
            }
        }

        // New LayoutParams carry no constraints, so the constraint set below attaches all four
        // sides again.
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(width, height);
        wrapInstagram.setLayoutParams(lp);
        ConstraintSet set = new ConstraintSet();
        set.clone(ratioLayout);
        // Pinning opposite edges to the parent with zero margin centres the fixed-size frame in
        // ratioLayout.
        set.connect(wrapInstagram.getId(), ConstraintSet.TOP, ratioLayout.getId(), ConstraintSet.TOP, 0);
        set.connect(wrapInstagram.getId(), ConstraintSet.LEFT, ratioLayout.getId(), ConstraintSet.LEFT, 0);
        set.connect(wrapInstagram.getId(), ConstraintSet.BOTTOM, ratioLayout.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(wrapInstagram.getId(), ConstraintSet.RIGHT, ratioLayout.getId(), ConstraintSet.RIGHT, 0);
        set.applyTo(ratioLayout);

    }


    /**
     * Sets the photo view's background to the chosen colour and shows it as a 3dp border through
     * padding. Color.parseColor throws on a string it cannot parse.
     */
    @Override
    public void onColorSelected(String color) {
        instagramPhoto.setBackgroundColor(Color.parseColor(color));
        // Only this exact string removes the padding; the comparison is case-sensitive.
        if (!color.equals("#00000000")) {
            int padding = DimensionUtils.dpToPx(requireContext(), 3);
            instagramPhoto.setPadding(padding, padding, padding, padding);
        } else {
            instagramPhoto.setPadding(0, 0, 0, 0);

        }
    }

    /**
     * FLAG_NOT_TOUCHABLE on the host activity's window blocks touches while the loading view
     * shows, and only the hide branch clears it, so show and hide calls need to be paired.
     */
    public void setProgressVisible(boolean visible) {
        if (visible) {
            requireActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.VISIBLE);
        } else {
            requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set here, once the dialog exists, so showing and dismissing use the DialogAnimation
        // style.
        requireDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment object, including its bitmap fields, across configuration changes
        // instead of recreating it.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature has to run before the dialog's content is set, which is why it happens in
        // onCreateView.
        requireDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        requireDialog().getWindow().setFlags(1024, 1024);
        View layout = inflater.inflate(R.layout.layout_insta, container, false);
        FixedRatioAdapter ratioAdapter = new FixedRatioAdapter(0);
        ratioAdapter.listener = this;
        loadingView = layout.findViewById(R.id.loadingView);
        loadingView.setVisibility(View.GONE);
        ratioList = layout.findViewById(R.id.fixed_ratio_list);
        ratioList.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        ratioList.setAdapter(ratioAdapter);
        backgroundList = layout.findViewById(R.id.rv_background);
        backgroundList.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        backgroundList.setAdapter(new ToolAdapter(requireContext(), this));
        // The background list and the padding row start hidden, so the ratio list is the first
        // panel shown.
        backgroundList.setVisibility(View.GONE);
        ratioButton = layout.findViewById(R.id.ratio);
        // All five buttons share InstaClickListener and are told apart by the index 0 to 4 passed
        // with each.
        ratioButton.setOnClickListener(new InstaClickListener(this, 0));
        backgroundButton = layout.findViewById(R.id.background);
        backgroundButton.setOnClickListener(new InstaClickListener(this, 1));
        instagramPadding = layout.findViewById(R.id.instagramPadding);
        instagramPadding.setVisibility(View.GONE);
        borderButton = layout.findViewById(R.id.border);
        borderButton.setOnClickListener(new InstaClickListener(this, 2));
        RecyclerView colorList = layout.findViewById(R.id.rv_colors);
        colorList.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        colorList.setHasFixedSize(true);
        colorList.setAdapter(new ColorAdapter(requireContext(), this));
        SeekBar padding = layout.findViewById(R.id.paddingInsta);
        padding.setOnSeekBarChangeListener(new x_2(this, 2));
        instagramPhoto = layout.findViewById(R.id.instagramPhoto);
        instagramPhoto.setImageBitmap(photo);
        instagramPhoto.setAdjustViewBounds(true);
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        ratioLayout = layout.findViewById(R.id.ratioLayout);
        blurView = layout.findViewById(R.id.blurView);
        blurView.setImageBitmap(blurredPhoto);
        wrapInstagram = layout.findViewById(R.id.wrapInstagram);
        // Before any ratio is picked, the frame is a square as wide as the display.
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(size.x, size.x);
        wrapInstagram.setLayoutParams(lp);

        // Same four-sided centring that applyRatio uses for later resizes.
        ConstraintSet set = new ConstraintSet();
        set.clone(ratioLayout);
        set.connect(wrapInstagram.getId(), ConstraintSet.TOP, ratioLayout.getId(), ConstraintSet.TOP, 0);
        set.connect(wrapInstagram.getId(), ConstraintSet.LEFT, ratioLayout.getId(), ConstraintSet.LEFT, 0);
        set.connect(wrapInstagram.getId(), ConstraintSet.BOTTOM, ratioLayout.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(wrapInstagram.getId(), ConstraintSet.RIGHT, ratioLayout.getId(), ConstraintSet.RIGHT, 0);
        set.applyTo(ratioLayout);

        layout.findViewById(R.id.imgClose).setOnClickListener(new InstaClickListener(this, 3));
        layout.findViewById(R.id.imgSave).setOnClickListener(new InstaClickListener(this, 4));

        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the field to null after recycle keeps later code from drawing a recycled bitmap.
        if (blurredPhoto != null) {
            blurredPhoto.recycle();
            blurredPhoto = null;
        }
        photo = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // MATCH_PARENT in both directions plus a black background make the dialog cover the whole
        // screen.
        Dialog dialog = requireDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }
}
