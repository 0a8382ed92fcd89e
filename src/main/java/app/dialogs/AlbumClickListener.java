/*
 * Click listener that forwards a tap to one of three FileDialogs album handlers, passing the album
 * item, context, list, adapter, view holder and dialog captured at construction plus the clicked
 * view. The int mode picks the handler, and the untyped target field holds the extra object that
 * handler needs: a second AlbumAdapter for the image and video move handlers, a ViewPager for the
 * delete handler.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import albumview.AlbumAdapter;
import zaltano.photomanager.securegallery.new_album.data.models.AlbumItem;
import zaltano.photomanager.securegallery.new_album.adapter.item.viewHolder.AlbumItemViewHolder;

public final class AlbumClickListener implements View.OnClickListener {
    public final AlbumItem albumItem;
    public final Context context;
    public final ArrayList items;
    public final AlbumAdapter albumAdapter;
    public final AlbumItemViewHolder viewHolder;
    public final Dialog dialog;
    public final int mode;
    /**
     * Typed as Object because its real type depends on mode; onClick casts it, so the stored
     * object must match the mode.
     */
    public final Object target;

    /**
     * Fixes mode 2, so clicks always reach deleteAlbumItemInBackground with the pager as target.
     */
    public AlbumClickListener(AlbumItem albumItem, Context context, ArrayList currentList, AlbumAdapter albumAdapter, AlbumItemViewHolder viewHolder, Dialog dialog, ViewPager pager) {
        this.mode = 2;
        this.albumItem = albumItem;
        this.context = context;
        this.items = currentList;
        this.albumAdapter = albumAdapter;
        this.viewHolder = viewHolder;
        this.dialog = dialog;
        this.target = pager;
    }

    /**
     * Suits only mode 0 or 1: any other value reaches the default branch, which would cast the
     * stored AlbumAdapter to ViewPager and throw ClassCastException. The fourth argument becomes
     * albumAdapter and the sixth becomes target.
     */
    public AlbumClickListener(AlbumItem currentAlbumItem, Context context, ArrayList currentList, AlbumAdapter currentList2, AlbumItemViewHolder albumItemViewHolder, AlbumAdapter recyclerViewAdapter, Dialog dialog, int i) {
        this.mode = i;
        this.albumItem = currentAlbumItem;
        this.context = context;
        this.items = currentList;
        this.albumAdapter = currentList2;
        this.viewHolder = albumItemViewHolder;
        this.target = recyclerViewAdapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        switch (mode) {
            case 0:
                var albumDialog = this.dialog;
                FileDialogs.moveImageAlbumSingleClick(albumItem, context, items, albumAdapter, viewHolder, (AlbumAdapter) target, albumDialog, view);
                return;
            case 1:
                albumDialog = this.dialog;
                FileDialogs.moveVideoAlbumSingleClick(albumItem, context, items, albumAdapter, viewHolder, (AlbumAdapter) target, albumDialog, view);
                return;
            default:
                albumDialog = this.dialog;
                FileDialogs.deleteAlbumItemInBackground(albumItem, context, items, albumAdapter, viewHolder, albumDialog, (ViewPager) target, view);
                return;
        }
    }
}
