package zaltano.photomanager.securegallery.new_album.adapter.album.viewHolder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.j_2;
import com.bumptech.glide.l_2;
import com.bumptech.glide.load.engine.GlideException;

import zaltano.photomanager.securegallery.new_album.data.models.AlbumItem;

import sd.f_2;

/**
 * Album view holder that loads the item's file directly as an animated resource and fades it in
 * the first time it appears.
 */
public class FadeInAlbumViewHolder extends BaseAlbumViewHolder {
    public FadeInAlbumViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void loadImage(final ImageView iv, final AlbumItem item) {
        super.loadImage(iv, item);

        final f_2 requestOptions = new f_2()
                .f()
                .r(item.getGlideSignature());

        final j_2<nd.b_2> builder = com.bumptech.glide.b_2.e(iv.getContext())
                .i(nd.b_2.class)
                .a(l_2.l)
                .G(item.getPath()) // load the item directly instead of a thumbnail
                .s(true);

        builder.F(new sd.e_2<nd.b_2>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, td.d_2<nd.b_2> target, boolean isFirstResource) {
                // Returning false lets Glide go on with its default failure handling.
                return false;
            }

            @Override
            public boolean onResourceReady(nd.b_2 resource, Object model, td.d_2<nd.b_2> target, ad.a_2 dataSource, boolean isFirstResource) {
                // hasFadedIn stops the fade from replaying when the view is rebound; on later
                // binds the color filter is just cleared.
                if (!item.hasFadedIn) {
                    fadeIn();
                } else {
                    iv.clearColorFilter();
                }
                // start the gif animation
                resource.start();
                // Returning false lets Glide still set the resource on the target.
                return false;
            }
        }).a(requestOptions).D(iv);
    }
}
