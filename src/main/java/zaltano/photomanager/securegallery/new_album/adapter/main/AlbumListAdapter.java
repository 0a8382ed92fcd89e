/*
 * Binds albums into RecyclerView cards showing a name, an item count and the first item as a
 * cover, and turns a tap on a non-empty card into an AlbumActivity launch. The constructor's list
 * is kept by reference, so updateData and the binding code share it with the caller. Covers load
 * through Glide with a listener that updates flags on the cover item. openAlbumOnClick is the
 * static route into the private openAlbum, whose launch mode follows the pickPhotos flag.
 */
package zaltano.photomanager.securegallery.new_album.adapter.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.AlbumCoverCardBinding;
import app.puzzle.adapter.ItemCheckListener;

import com.bumptech.glide.load.engine.GlideException;

import java.util.ArrayList;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.new_album.data.models.Album;
import zaltano.photomanager.securegallery.new_album.data.models.AlbumItem;
import zaltano.photomanager.securegallery.new_album.ui.AlbumActivity;
import zaltano.photomanager.securegallery.new_album.ui.widget.ParallaxImageView;
import zaltano.photomanager.securegallery.new_album.util.animators.ToolbarAnimator;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

public class AlbumListAdapter extends RecyclerView.Adapter<AlbumListAdapter.AlbumViewHolder> {

    /**
     * Held by reference, not copied: updateData rewrites this same list, so the caller's list
     * changes with it.
     */
    private final ArrayList<Album> mAlbumArrayList;
    private final Activity mActivity;
    /**
     * When true, an album tap starts AlbumActivity in PICK_PHOTOS mode with request code 6;
     * otherwise it uses VIEW_ALBUM with code 7.
     */
    private final boolean pickPhotos;

    public AlbumListAdapter(ArrayList<Album> albumArrayList, Activity activity, boolean pickPhotos) {
        mAlbumArrayList = albumArrayList;
        mActivity = activity;
        this.pickPhotos = pickPhotos;
    }

    @NonNull
    @Override
    public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every card uses the same AlbumCoverCardBinding layout and viewType is ignored;
        // attachToParent is false because RecyclerView attaches the root itself.
        AlbumViewHolder holder = new AlbumViewHolder(AlbumCoverCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        return holder;

    }

    public static class AlbumViewHolder extends RecyclerView.ViewHolder {
        private final AlbumCoverCardBinding binding;

        public AlbumViewHolder(@NonNull AlbumCoverCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }


    /**
     * Static entry point that forwards to the private openAlbum; v is passed along but never read.
     */
    public static void openAlbumOnClick(AlbumListAdapter adapter, AlbumViewHolder holder, int position, View v) {
        adapter.openAlbum(holder, position, v);
    }

    /**
     * Builds the AlbumActivity intent for the album at position and starts it from the card's
     * context, which must be an Activity because it is cast before starting.
     */
    private void openAlbum(AlbumViewHolder holder, int position, View v) {
        Intent resultIntent = new Intent(holder.itemView.getContext(), AlbumActivity.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        resultIntent.putExtra(
                "ALBUM_PATH",
                mAlbumArrayList.get(position).getPath()
        );

        // Pick existing photos
        if (pickPhotos) {
            boolean multiple = false;

            // The multi-select choice is inherited from the intent that launched the hosting
            // activity, and stays false when that extra is absent.
            if (holder.itemView.getContext() instanceof Activity) {
                multiple = ((Activity) holder.itemView.getContext())
                        .getIntent()
                        .getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
            }

            resultIntent.setAction("PICK_PHOTOS");
            resultIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        }
        // Open album
        else {
            resultIntent.setAction("VIEW_ALBUM");
        }

        // The result returns to this activity's onActivityResult with code 7 for VIEW_ALBUM or 6
        // for PICK_PHOTOS.
        Activity context = ((Activity) holder.itemView.getContext());
        if (!pickPhotos)
            context.startActivityForResult(resultIntent, 7);
        else
            context.startActivityForResult(resultIntent, 6);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (mAlbumArrayList == null) return 0;
        return mAlbumArrayList.size();
    }

    /**
     * Replaces the contents in place and redraws every row, since no finer change events are sent.
     */
    public void updateData(ArrayList<Album> list) {
        mAlbumArrayList.clear();
        mAlbumArrayList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumViewHolder holder, final int position) {
        // This adapter never uses the more-albums button, so it is hidden on every bind.
        getBinding(holder).btnMoreAlbums.setVisibility(View.GONE);
        getBinding(holder).name.setText(mAlbumArrayList.get(position).getName());
        getBinding(holder).name.requestLayout();

        int count = mAlbumArrayList.get(position).getAlbumItems().size();
        // Only exactly one item picks the singular string: 1 gives item_count, while 0 or 5 give
        // items_count. Html.fromHtml renders any markup in the formatted resource.
        boolean one = count == 1;

        String countText = mActivity.getString(one ? R.string.item_count : R.string.items_count, count);
        getBinding(holder).count.setText(Html.fromHtml(countText));

        if (mAlbumArrayList.get(position).getAlbumItems().isEmpty()) {
            com.bumptech.glide.Glide.with(mActivity)
                    .load(R.drawable.piclist_icon_default)
                    .transform(new CenterCrop())
                    .into(getBinding(holder).image);
            // Empty albums get no click listener; clearing it also drops one left on a recycled
            // holder from a non-empty album.
            holder.itemView.setOnClickListener(null);
        } else {
            final AlbumItem coverImage = mAlbumArrayList.get(position).getAlbumItems().get(0);
            com.bumptech.glide.Glide.with(mActivity)
                    .load(coverImage.getPath())
                    .dontAnimate()
                    .transform(new CenterCrop())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                            // Marks the cover item as failed; returning false lets Glide finish
                            // handling the failure itself.
                            coverImage.error = true;
                            if (getBinding(holder).image instanceof ParallaxImageView)
                                ((ParallaxImageView) getBinding(holder).image).setParallaxTranslation();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            // The flag lives on the item, so the saturation fade plays once per
                            // item even when the card is rebound or recycled.
                            if (!coverImage.hasFadedIn) {
                                coverImage.hasFadedIn = true;
                                ToolbarAnimator.fadeSaturation(getBinding(holder).image);
                            }
                            // The parallax offset is recomputed after success as after failure,
                            // only for a ParallaxImageView; returning false lets Glide set the
                            // drawable.
                            if (getBinding(holder).image instanceof ParallaxImageView)
                                ((ParallaxImageView) getBinding(holder).image).setParallaxTranslation();
                            return false;
                        }
                    })
                    .apply(coverImage.getGlideRequestOptions(mActivity))
                    .into(getBinding(holder).image);

            // The listener is built from this adapter, the holder, the bound position and the
            // constant 3.
            holder.itemView.setOnClickListener(new ItemCheckListener(this, holder, position, 3));
        }
    }

    /**
     * Static accessor for the holder's private binding, used by the bind code and the anonymous
     * Glide listeners.
     */
    static AlbumCoverCardBinding getBinding(AlbumViewHolder holder) {
        return holder.binding;
    }
}
