/*
 * Shows the stickers of one category, named by the categoryName argument, in a five-column grid.
 * It checks whether that category's folder exists under Sticker Module in the app's files
 * directory. If it does, the folder's files fill the grid; otherwise the category's big thumbnail
 * is loaded with Glide. Sticker clicks go to an activity chosen by AppAssets.label, which must
 * implement FrameCallback whenever it is not null.
 */
package sticker;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import utils.AppAssets;

import java.io.File;
import java.util.ArrayList;

import zaltano.DemoCollage.photoeditor.activities.EditImageActivity;
import zaltano.DemoCollage.photoeditor.activities.PuzzleViewActivity;
import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.new_album.adapter.item.viewHolder.ClickRouter;

import stickerdb.StickerDbHelper;
import stickermodel.StickerItem;
import gallery.frames.FrameAdapter;
import gallery.frames.FrameCallback;

@SuppressWarnings("UnnecessaryLocalVariable")
public class StickerFragment extends Fragment {

    public String categoryName;
    public StickerDbHelper dbHelper;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public ImageView adImage;
    public ImageView bigThumb;
    public ProgressBar progressBar;
    public TextView percentageText;
    public RelativeLayout downloadLayout;

    public AppCompatActivity activity;

    public Context context;
    /**
     * Absolute paths of the files in the category folder, in the order listFiles returns them;
     * cleared on each load.
     */
    public final ArrayList<String> stickerPaths = new ArrayList<>();
    public String bigThumbUrl;
    public String smallThumbUrl;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker, container, false);
        categoryName = requireArguments().getString("categoryName");
        dbHelper = new StickerDbHelper(requireActivity());
        recyclerView = view.findViewById(R.id.Frame_Grid);
        emptyView = view.findViewById(R.id.rvvis);
        adImage = view.findViewById(R.id.btnad);
        bigThumb = view.findViewById(R.id.bigthumb);
        progressBar = view.findViewById(R.id.progressBar);
        percentageText = view.findViewById(R.id.tvPercentage);
        downloadLayout = view.findViewById(R.id.rlDownload);
        // The bar runs from 0 to 100 and starts empty each time the view is created.
        progressBar.setMax(100);
        progressBar.setProgress(0);

        // Which activity receives sticker clicks depends on AppAssets.label; for any other value
        // activity stays null and the adapter gets a null callback.
        if ("ABC".equals(AppAssets.label)) {
            activity = EditImageActivity.instance;
        } else if ("XYZ".equals(AppAssets.label)) {
            activity = PuzzleViewActivity.instance;
        }


        // Relies on the category having at least one stored entry, whose folderName locates the
        // files: a folder named hearts resolves to filesDir/Sticker Module/hearts.
        boolean isAvailable = new File(requireActivity().getFilesDir().getAbsolutePath(), "Sticker Module/" + ((StickerItem) dbHelper.getStickers(categoryName).get(0)).folderName).exists();
        if (isAvailable) {
            String input = ((StickerItem) dbHelper.getStickers(categoryName).get(0)).folderName;
            loadStickers(input);
            adImage.setVisibility(View.GONE);
            bigThumb.setVisibility(View.GONE);
        } else {
            bigThumb.setVisibility(View.VISIBLE);
            // skipMemoryCache(true) makes Glide bypass its memory cache for this load, so the
            // thumbnail comes from its disk cache or from the source.
            Glide.with(this)
                    .load(((StickerItem) dbHelper.getStickers(categoryName).get(0)).bigThumbUrl)
                    .skipMemoryCache(true)
                    .into((ImageView) bigThumb);

        }

        adImage.setOnClickListener(new ClickRouter(this, 17));


        return view;
    }

    public final void loadStickers(String input) {
        // Returns early when detached, because requireActivity below would throw.
        if (!isAdded()) {
            return;
        }
        // Cleared first, so a repeated call does not append the same paths twice.
        if (stickerPaths != null) {
            stickerPaths.clear();
        }
        String path = requireActivity().getFilesDir().getAbsolutePath();
        File stickerFolder;
        stickerFolder = new File(path, "Sticker Module/" + input);
        // A missing folder, or a plain file at that path, leaves the grid untouched; listFiles
        // returns null on an I/O error, with the same result.
        if (stickerFolder.isDirectory()) {
            File[] files = stickerFolder.listFiles();
            if (files != null) {
                for (File file : files) {
                    stickerPaths.add(file.getAbsolutePath());
                }
                // An empty folder shows the empty view, and the adapter below is still set with an
                // empty list.
                if (stickerPaths.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                }
                FrameAdapter stickerAdapter =
                        new FrameAdapter(requireActivity(), (FrameCallback) activity, stickerPaths);
                RecyclerView.LayoutManager gridLayoutManager = new GridLayoutManager(requireActivity(), 5);
                recyclerView.setAdapter(stickerAdapter);
                recyclerView.setLayoutManager(gridLayoutManager);

            }
        }
    }


}
