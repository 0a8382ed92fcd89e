/*
 * Hosts a CropView in a dialog. The caller sets bitmap and callback before the view is created,
 * because onCreateView passes bitmap straight to the crop view. A horizontal list of fixed ratios
 * reports each pick through applyRatio, and save runs a MultiModeTask of kind 5 with this
 * fragment.
 */
package crop;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.bridge.InsetsDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.aspect.AspectRatio;
import app.ratio.FixedRatioAdapter;
import app.ratio.RatioListener;
import ui.insta.MultiModeTask;
import zaltano.photomanager.securegallery.R;

/**
 * Full-screen crop tool: a crop frame over the photo, free or at a picked ratio; save crops off the
 * main thread and hands the result to the callback.
 */
public class CropDialogFragment extends InsetsDialogFragment implements RatioListener {
    public Bitmap bitmap;
    public FilterListener callback;
    public CropView cropView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_crop, container, false);
        cropView = view.findViewById(R.id.cropView);
        cropView.setImageBitmap(bitmap);
        loadingView = view.findViewById(R.id.loadingView);
        loadingView.setVisibility(View.GONE);
        RecyclerView ratios = view.findViewById(R.id.fixed_ratio_list);
        ratios.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        FixedRatioAdapter adapter = new FixedRatioAdapter(1);
        // With -1 no ratio shows as picked at first, which matches the free frame a new CropView
        // starts with (ratio 0).
        adapter.selectedPosition = -1;
        adapter.listener = this;
        ratios.setAdapter(adapter);
        view.findViewById(R.id.imgClose).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.imgSave).setOnClickListener(v -> new MultiModeTask(this, 5).execute(new Void[0]));
        return view;
    }

    @Override
    public void applyRatio(AspectRatio ratio) {
        // setRatio resets the frame to the largest centred one of that ratio, so any earlier move
        // or resize is lost.
        cropView.setRatio(ratio.getValue());
    }
}
