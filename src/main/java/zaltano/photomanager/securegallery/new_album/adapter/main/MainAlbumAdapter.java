/*
 * Shows at most six album cells: the first five are single-album cards with name, count and a
 * Glide-loaded cover, and a sixth cell, present only with six or more albums, shows four covers
 * plus a button that opens MoreAlbumsActivity. Taps reach the private openAlbum through the static
 * openAlbumOnClick, and the button reaches openMoreAlbums through openMoreAlbumsOnClick, via
 * listener objects built from this adapter. Each album open also increments the static
 * GalleryApp.Ads_Counter. The album list is shared by reference with the caller and rewritten in
 * place by updateData.
 */
package zaltano.photomanager.securegallery.new_album.adapter.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.AlbumCoverCardBinding;
import app.puzzle.adapter.ItemCheckListener;

import com.bumptech.glide.load.engine.GlideException;

import java.util.ArrayList;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import zaltano.photomanager.securegallery.GalleryApp;
import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.activities.MoreAlbumsActivity;
import zaltano.photomanager.securegallery.new_album.adapter.item.viewHolder.ClickRouter;
import zaltano.photomanager.securegallery.new_album.data.models.Album;
import zaltano.photomanager.securegallery.new_album.data.models.AlbumItem;
import zaltano.photomanager.securegallery.new_album.ui.AlbumActivity;
import zaltano.photomanager.securegallery.new_album.ui.widget.ParallaxImageView;
import zaltano.photomanager.securegallery.new_album.util.animators.ToolbarAnimator;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

/**
 * Both cell kinds share one binding and view type, so a holder can be recycled between them; each
 * bind path resets the button visibility and card listener the other path changes.
 */
public class MainAlbumAdapter extends RecyclerView.Adapter<MainAlbumAdapter.MainAlbumViewHolder> {

    /**
     * Held by reference; updateData clears and refills this same object, and coverAt reads albums
     * beyond the six visible cells when filling the grid.
     */
    private final ArrayList<Album> mAlbumArrayList;
    private final Activity mActivity;
    /**
     * Selects PICK_PHOTOS with request code 6 when true, or VIEW_ALBUM with code 7 when false.
     */
    private final boolean pickPhotos;

    public MainAlbumAdapter(ArrayList<Album> albumArrayList, Activity activity, boolean pickPhotos) {
        mAlbumArrayList = albumArrayList;
        mActivity = activity;
        this.pickPhotos = pickPhotos;
    }

    @NonNull
    @Override
    public MainAlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored; every cell inflates the same card, which holds both the single
        // image and the four tiles.
        MainAlbumViewHolder holder = new MainAlbumViewHolder(AlbumCoverCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        return holder;

    }

    public static class MainAlbumViewHolder extends RecyclerView.ViewHolder {
        private final AlbumCoverCardBinding binding;

        public MainAlbumViewHolder(@NonNull AlbumCoverCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }


    /**
     * Static forwarder to the private openAlbum; the View argument is passed along but not read.
     */
    public static void openAlbumOnClick(MainAlbumAdapter adapter, MainAlbumViewHolder holder, int position, View v) {
        adapter.openAlbum(holder, position, v);
    }

    private void openAlbum(MainAlbumViewHolder holder, int position, View v) {
        // Every album opened through this adapter, in either mode, adds one to the static counter
        // before the intent is built; AlbumListAdapter's openAlbum has no such step.
        int data = GalleryApp.Ads_Counter + 1;
        GalleryApp.Ads_Counter = data;
        Intent resultIntent = new Intent(holder.itemView.getContext(), AlbumActivity.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        resultIntent.putExtra(
                "ALBUM_PATH",
                mAlbumArrayList.get(position).getPath()
        );

        // Pick existing photos
        if (pickPhotos) {
            boolean multiple = false;

            // Multi-select is copied from the intent that started the hosting activity, defaulting
            // to false when that extra is absent.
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

        // The cast requires the card's context to be an Activity; the result returns to it with
        // request code 7 for viewing or 6 for picking.
        Activity context = ((Activity) holder.itemView.getContext());
        if (!pickPhotos)
            context.startActivityForResult(resultIntent, 7);
        else
            context.startActivityForResult(resultIntent, 6);
    }

    /**
     * Static forwarder for the more-albums button; v is not read.
     */
    public static void openMoreAlbumsOnClick(MainAlbumAdapter adapter, View v) {
        adapter.openMoreAlbums(v);
    }

    /**
     * Starts from the adapter's own activity rather than the view's context, and without a request
     * code, so no result comes back.
     */
    private void openMoreAlbums(View v) {
        Intent intent = new Intent(mActivity, MoreAlbumsActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // Caps the cells at six: 3 albums give 3 cells and no grid, while 10 albums give 6 cells
        // with the grid at position 5.
        return Math.min(mAlbumArrayList.size(), 6);
    }

    /**
     * Clears and refills the shared list, then rebinds everything because the change is not
     * described item by item; the six-cell cap still applies to the new size.
     */
    public void updateData(ArrayList<Album> list) {
        mAlbumArrayList.clear();
        mAlbumArrayList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MainAlbumViewHolder holder, final int position) {
        // Positions 0 to 4 are single-album cards; position 5 is the only other index getItemCount
        // allows, and it becomes the grid cell.
        if (position < 5) {
            // Hidden here because a holder recycled from the grid cell still has the button
            // visible.
            getBinding(holder).btnMoreAlbums.setVisibility(View.GONE);
            getBinding(holder).name.setText(mAlbumArrayList.get(position).getName());
            getBinding(holder).name.requestLayout();

            int count = mAlbumArrayList.get(position).getAlbumItems().size();
            // Exactly one item selects the singular resource, while 0 and 5 both select
            // items_count; Html.fromHtml renders markup inside the formatted string.
            boolean one = count == 1;

            String countText = mActivity.getString(one ? R.string.item_count : R.string.items_count, count);
            getBinding(holder).count.setText(Html.fromHtml(countText));

            if (mAlbumArrayList.get(position).getAlbumItems().isEmpty()) {
                com.bumptech.glide.Glide.with(mActivity)
                        .load(R.drawable.piclist_icon_default)
                        .transform(new CenterCrop())
                        .into(getBinding(holder).image);
                // No tap action for an empty album; this also clears a listener left from an
                // earlier binding of this holder.
                holder.itemView.setOnClickListener(null);
            } else {
                // The album's first item serves as its cover.
                final AlbumItem coverImage = mAlbumArrayList.get(position).getAlbumItems().get(0);
                com.bumptech.glide.Glide.with(mActivity)
                        .load(coverImage.getPath())
                        .dontAnimate()
                        .transform(new CenterCrop())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                // Marks the cover item as failed; returning false leaves the
                                // failure handling to Glide.
                                coverImage.error = true;
                                if (getBinding(holder).image instanceof ParallaxImageView)
                                    ((ParallaxImageView) getBinding(holder).image).setParallaxTranslation();
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                // The flag sits on the item, so the saturation fade plays only on
                                // that item's first successful load, not on every rebind.
                                if (!coverImage.hasFadedIn) {
                                    coverImage.hasFadedIn = true;
                                    ToolbarAnimator.fadeSaturation(getBinding(holder).image);
                                }
                                // Parallax offset is recomputed after success as after failure,
                                // only for a ParallaxImageView; returning false lets Glide set the
                                // drawable.
                                if (getBinding(holder).image instanceof ParallaxImageView)
                                    ((ParallaxImageView) getBinding(holder).image).setParallaxTranslation();
                                return false;
                            }
                        })
                        .apply(coverImage.getGlideRequestOptions(mActivity))
                        .into(getBinding(holder).image);
                // The listener receives this adapter, the holder, the position and the constant 2,
                // where AlbumListAdapter passes 3.
                holder.itemView.setOnClickListener(new ItemCheckListener(this, holder, position, 2));
            }
        } else {
            // The last cell shows four album covers and a button to the full album list
            getBinding(holder).btnMoreAlbums.setVisibility(View.VISIBLE);
            // The button listener is built from this adapter and the constant 1.
            getBinding(holder).btnMoreAlbums.setOnClickListener(new ClickRouter(this, 1));
            // Only the button responds in this cell; the whole-card tap is removed, including any
            // listener from a single-album binding.
            holder.itemView.setOnClickListener(null);
            // If the album at position is empty, all four tiles get the default drawable, even
            // when the albums after it have items.
            if (mAlbumArrayList.get(position).getAlbumItems().isEmpty()) {
                com.bumptech.glide.Glide.with(mActivity)
                        .load(R.drawable.piclist_icon_default)
                        .transform(new CenterCrop())
                        .into(getBinding(holder).image1);
                com.bumptech.glide.Glide.with(mActivity)
                        .load(R.drawable.piclist_icon_default)
                        .transform(new CenterCrop())
                        .into(getBinding(holder).image2);
                com.bumptech.glide.Glide.with(mActivity)
                        .load(R.drawable.piclist_icon_default)
                        .transform(new CenterCrop())
                        .into(getBinding(holder).image3);
                com.bumptech.glide.Glide.with(mActivity)
                        .load(R.drawable.piclist_icon_default)
                        .transform(new CenterCrop())
                        .into(getBinding(holder).image4);
            } else {
                // The four tiles take the first items of albums position through position + 3. A
                // tile whose album is missing or empty shows the default drawable instead.
                if (position < mAlbumArrayList.size()) {
                    // Item 0 exists here because the enclosing branch found this album non-empty;
                    // the next three come from coverAt and may be null. With exactly 6 albums,
                    // indexes 6, 7 and 8 are past the end, so tiles 2 to 4 get null and show the
                    // default.
                    final AlbumItem coverImage1 = mAlbumArrayList.get(position).getAlbumItems().get(0);
                    final AlbumItem coverImage2 = coverAt(position + 1);
                    final AlbumItem coverImage3 = coverAt(position + 2);
                    final AlbumItem coverImage4 = coverAt(position + 3);
                    // Each tile repeats the single-card load: center crop, no Glide animation,
                    // item flags updated by the listener, and the item's own request options
                    // applied after the listener.
                    com.bumptech.glide.Glide.with(mActivity)
                            .load(coverImage1.getPath())
                            .dontAnimate()
                            .transform(new CenterCrop())
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                    coverImage1.error = true;
                                    if (getBinding(holder).image1 instanceof ParallaxImageView)
                                        ((ParallaxImageView) getBinding(holder).image1).setParallaxTranslation();
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                    if (!coverImage1.hasFadedIn) {
                                        coverImage1.hasFadedIn = true;
                                        ToolbarAnimator.fadeSaturation(getBinding(holder).image1);
                                    }
                                    if (getBinding(holder).image1 instanceof ParallaxImageView)
                                        ((ParallaxImageView) getBinding(holder).image1).setParallaxTranslation();
                                    return false;
                                }
                            })
                            .apply(coverImage1.getGlideRequestOptions(mActivity))
                            .into(getBinding(holder).image1);
                    // A null cover means album position + 1 is missing or empty, so the tile falls
                    // back to the default drawable through loadDefaultCover.
                    if (coverImage2 != null)
                    com.bumptech.glide.Glide.with(mActivity)
                            .load(coverImage2.getPath())
                            .dontAnimate()
                            .transform(new CenterCrop())
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                    coverImage2.error = true;
                                    if (getBinding(holder).image2 instanceof ParallaxImageView)
                                        ((ParallaxImageView) getBinding(holder).image2).setParallaxTranslation();
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                    if (!coverImage2.hasFadedIn) {
                                        coverImage2.hasFadedIn = true;
                                        ToolbarAnimator.fadeSaturation(getBinding(holder).image2);
                                    }
                                    if (getBinding(holder).image2 instanceof ParallaxImageView)
                                        ((ParallaxImageView) getBinding(holder).image2).setParallaxTranslation();
                                    return false;
                                }
                            })
                            .apply(coverImage2.getGlideRequestOptions(mActivity))
                            .into(getBinding(holder).image2);
                    else
                        loadDefaultCover(getBinding(holder).image2);
                    // Same fallback for the third tile, which draws on album position + 2.
                    if (coverImage3 != null)
                    com.bumptech.glide.Glide.with(mActivity)
                            .load(coverImage3.getPath())
                            .dontAnimate()
                            .transform(new CenterCrop())
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                    coverImage3.error = true;
                                    if (getBinding(holder).image3 instanceof ParallaxImageView)
                                        ((ParallaxImageView) getBinding(holder).image3).setParallaxTranslation();
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                    if (!coverImage3.hasFadedIn) {
                                        coverImage3.hasFadedIn = true;
                                        ToolbarAnimator.fadeSaturation(getBinding(holder).image3);
                                    }
                                    if (getBinding(holder).image3 instanceof ParallaxImageView)
                                        ((ParallaxImageView) getBinding(holder).image3).setParallaxTranslation();
                                    return false;
                                }
                            })
                            .apply(coverImage3.getGlideRequestOptions(mActivity))
                            .into(getBinding(holder).image3);
                    else
                        loadDefaultCover(getBinding(holder).image3);
                    // Same fallback for the fourth tile, which draws on album position + 3.
                    if (coverImage4 != null)
                    com.bumptech.glide.Glide.with(mActivity)
                            .load(coverImage4.getPath())
                            .dontAnimate()
                            .transform(new CenterCrop())
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                    coverImage4.error = true;
                                    if (getBinding(holder).image4 instanceof ParallaxImageView)
                                        ((ParallaxImageView) getBinding(holder).image4).setParallaxTranslation();
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                    if (!coverImage4.hasFadedIn) {
                                        coverImage4.hasFadedIn = true;
                                        ToolbarAnimator.fadeSaturation(getBinding(holder).image4);
                                    }
                                    if (getBinding(holder).image4 instanceof ParallaxImageView)
                                        ((ParallaxImageView) getBinding(holder).image4).setParallaxTranslation();
                                    return false;
                                }
                            })
                            .apply(coverImage4.getGlideRequestOptions(mActivity))
                            .into(getBinding(holder).image4);
                    else
                        loadDefaultCover(getBinding(holder).image4);
                }

            }
        }
    }

    /**
     * Loads the bundled default drawable, center-cropped, into one tile with no listener, so no
     * item flags change.
     */
    private void loadDefaultCover(ImageView tile) {
        com.bumptech.glide.Glide.with(mActivity)
                .load(R.drawable.piclist_icon_default)
                .transform(new CenterCrop())
                .into(tile);
    }

    /**
     * Returns the first item of the album at index, or null when index is at or past the list end
     * or that album is empty. With 7 albums, coverAt(6) is album 6's first item if it has one, and
     * coverAt(7) is null.
     */
    private AlbumItem coverAt(int index) {
        if (index >= mAlbumArrayList.size() || mAlbumArrayList.get(index).getAlbumItems().isEmpty())
            return null;
        return mAlbumArrayList.get(index).getAlbumItems().get(0);
    }

    /**
     * Static accessor for the holder's private binding, used by the anonymous listeners, which
     * capture the holder rather than the binding.
     */
    static AlbumCoverCardBinding getBinding(MainAlbumViewHolder holder) {
        return holder.binding;
    }
}
