/*
 * Album view holder that, after the base image load, loads the item's file as an animated GIF into
 * the same view and plays it once ready. On ready, an item not yet faded in gets fadeIn, otherwise
 * the view's color filter is cleared.
 */
package zaltano.photomanager.securegallery.new_album.adapter.album.viewHolder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.GlideException;

import zaltano.photomanager.securegallery.new_album.data.models.AlbumItem;

import com.bumptech.glide.request.RequestOptions;

public class FadeInAlbumViewHolder extends BaseAlbumViewHolder {
    public FadeInAlbumViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void loadImage(final ImageView iv, final AlbumItem item) {
        super.loadImage(iv, item);

        // The item's Glide signature is part of the cache key, so a changed signature forces a
        // fresh load instead of a cached result.
        final RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .signature(item.getGlideSignature());

        // Decoding as GifDrawable is what lets onResourceReady start playback; the memory cache is
        // bypassed for this request.
        final RequestBuilder<com.bumptech.glide.load.resource.gif.GifDrawable> builder = com.bumptech.glide.Glide.with(iv.getContext())
                .asGif()
                .load(item.getPath()) // load the item directly instead of a thumbnail
                .skipMemoryCache(true);

        builder.addListener(new com.bumptech.glide.request.RequestListener<com.bumptech.glide.load.resource.gif.GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.gif.GifDrawable> target, boolean isFirstResource) {
                // Returning false lets Glide continue its normal failure handling on the target.
                return false;
            }

            @Override
            public boolean onResourceReady(com.bumptech.glide.load.resource.gif.GifDrawable resource, Object model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.gif.GifDrawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                if (!item.hasFadedIn) {
                    fadeIn();
                } else {
                    iv.clearColorFilter();
                }
                // start the gif animation
                resource.start();
                // Returning false lets Glide still set the drawable into the ImageView.
                return false;
            }
        }).apply(requestOptions).into(iv);
    }
}
