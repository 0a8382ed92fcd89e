/*
 * Shows one image from a Media item in a zoomable subsampling view, turned to the orientation read
 * from its EXIF data. The view is found in onCreateView, filled in onViewCreated and recycled in
 * onDestroyView, so imageView is only usable between those calls. Touches go to the shared
 * TouchEventHandler without being consumed, so a tap still reaches the click listener that toggles
 * the timeline activity's top and bottom bars. The host can call rotatePicture to turn the shown
 * image by quarter turns.
 */
package zaltano.photomanager.securegallery.fragments;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.activities.ItemActivityTimeline;
import zaltano.photomanager.securegallery.data.Media;
import zaltano.photomanager.securegallery.new_album.util.TouchEventHandler;
import zaltano.photomanager.securegallery.util.ExifUtils;

public class ImageFragment2 extends BaseMediaFragment implements View.OnClickListener {
    SubsamplingScaleImageView imageView;
    SharedPreferences preferences;
    ConstraintLayout root_layout;

    /**
     * Returns false so the touch is not consumed and the view's own gestures and click listener
     * still run after the handler has seen the event.
     */
    private boolean handleImageTouch(View view, MotionEvent motionEvent) {
        TouchEventHandler.handleEvent(requireActivity(), motionEvent);
        return false;
    }

    private static void handleImageTap(View view) {
        ItemActivityTimeline.setBottomTopVisibility();
    }

    @NonNull
    public static ImageFragment2 newInstance(@NonNull Media media) {
        return BaseMediaFragment.newInstance(new ImageFragment2(), media);
    }

    private void onSheetItemClicked(String action) {
        throw null;
    }

    @Override
    @SuppressLint({"NonConstantResourceId"})
    public void onClick(View view) {
        // Maps each bottom-sheet item id to an action string; any other id returns without doing
        // anything.
        switch (view.getId()) {
            case R.id.txtDelete:
                onSheetItemClicked("delete");
                return;
            case R.id.txtEdit:
                onSheetItemClicked("edit");
                return;
            case R.id.txtOpenWith:
                onSheetItemClicked("open_with");
                return;
            case R.id.txtPrint:
                onSheetItemClicked("print");
                return;
            case R.id.txtRename:
                onSheetItemClicked("rename");
                return;
            case R.id.txtShare:
                onSheetItemClicked("share");
                return;
            case R.id.txtSlideShow:
                onSheetItemClicked("slide_show");
                return;
            case R.id.txtUseAs:
                onSheetItemClicked("useas");
                return;
            default:
                return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo, parent, false);
        this.root_layout = (ConstraintLayout) view.findViewById(R.id.root_layout);
        this.imageView = (SubsamplingScaleImageView) view.findViewById(R.id.subsampling_view);
        this.preferences = requireActivity().getSharedPreferences("Gallery", 0);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Frees the decoded image tiles before the view hierarchy goes away; imageView is only
        // assigned in onCreateView, so this relies on that having run.
        this.imageView.recycle();
        super.onDestroyView();
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The orientation is set before setImage so the first render already uses the EXIF
        // rotation.
        this.imageView.setOrientation(ExifUtils.getOrientation(this.media.getUri(), getContext()));
        this.imageView.setImage(ImageSource.uri(this.media.getUri()));
        this.imageView.setOnTouchListener(this::handleImageTouch);
        this.imageView.setOnClickListener(ImageFragment2::handleImageTap);
    }

    /**
     * Adds direction to the current orientation and keeps the result in 0 to 359: from 90, +90
     * gives 180, and from 270, +90 gives 360 % 360 = 0. Only -90 from 0 would go below zero, which
     * the branch below turns into 270.
     */
    public void rotatePicture(int direction) {
        // Rotating left from 0 wraps to 270 instead of going negative
        if (direction == -90 && this.imageView.getOrientation() == 0) {
            this.imageView.setOrientation(270);
            return;
        }
        SubsamplingScaleImageView subsamplingScaleImageView = this.imageView;
        subsamplingScaleImageView.setOrientation(Math.abs(subsamplingScaleImageView.getOrientation() + direction) % 360);
    }
}
