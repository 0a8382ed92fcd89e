/*
 * Filter picker for one collage piece. onCreateView reads bitmap, thumbnails and listener, so all
 * three must be set before the view is created. The preview starts on the unfiltered bitmap, and a
 * tap in the horizontal list arrives at onFilterSelected, which starts a MultiModeTask with this
 * fragment as owner. Save passes the preview's current bitmap out through onImageCropped.
 */
package ui.filter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.bridge.InsetsDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import crop.FilterListener;
import ui.insta.MultiModeTask;
import zaltano.photomanager.securegallery.R;

/**
 * Full-screen filter picker for one collage piece: a tap on a preview filters the piece's bitmap
 * off the main thread; save hands the filtered bitmap to the listener.
 */
public class FilterDialogFragment extends InsetsDialogFragment implements FilterListener {
    public Bitmap bitmap;
    public FilterListener listener;
    public List thumbnails;
    public ImageView previewView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_filter, container, false);
        previewView = view.findViewById(R.id.imgFilterPreview);
        previewView.setImageBitmap(bitmap);
        loadingView = view.findViewById(R.id.loadingView);
        loadingView.setVisibility(View.GONE);
        RecyclerView list = view.findViewById(R.id.rvFilterView);
        list.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        // The adapter matches thumbnails to FILTERS by index, and the order of
        // BitmapScaler.getBitmaps keeps that match.
        list.setAdapter(new PuzzleAdapter(thumbnails, this, requireContext(), Arrays.asList(BitmapScaler.FILTERS)));
        view.findViewById(R.id.imgClose).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.imgSave).setOnClickListener(v -> {
            // A bitmap is handed out only when the preview holds a BitmapDrawable; any other
            // drawable just closes the dialog without calling the listener.
            if (previewView.getDrawable() instanceof BitmapDrawable) {
                onImageCropped(((BitmapDrawable) previewView.getDrawable()).getBitmap());
            } else {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onFilterSelected(String config) {
        // Mode 4 of MultiModeTask is the filter kind, and the chosen config is its only parameter.
        new MultiModeTask(this, 4).execute(new String[]{config});
    }

    @Override
    public void onImageCropped(Bitmap filtered) {
        listener.onImageCropped(filtered);
        dismiss();
    }
}
