/*
 * Dispatches clicks from several screens through one listener type. The request code picks a
 * static handler on an activity, fragment or view holder. Only the clicked view is passed on, so
 * nothing but that view reaches the handler.
 */
package zaltano.photomanager.securegallery.activities;

import android.view.View;

import zaltano.photomanager.securegallery.fragments.ImageFragment2;
import zaltano.photomanager.securegallery.fragments.VideoFragment;
import zaltano.photomanager.securegallery.new_album.adapter.item.viewHolder.ItemListViewHolder;
import zaltano.photomanager.securegallery.new_album.adapter.item.viewHolder.ItemViewHolder;
import zaltano.photomanager.securegallery.new_album.ui.ItemActivityAlbum;

public final class StaticClickDispatcher implements View.OnClickListener {

    public final int requestCode;

    public StaticClickDispatcher(int requestCode) {
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(View v) {
        switch (this.requestCode) {
            case 0: { // Case 0

                ItemActivityTimeline.toggleLayoutMenu(v);

                break;
            }
            case 1: { // Case 1

                ImageFragment2.onViewClicked(v);

                break;
            }
            case 2: { // Case 2

                VideoFragment.onViewClicked(v);

                break;
            }
            case 3: { // Case 3

                ItemViewHolder.onItemViewClicked(v);

                break;
            }
            // Codes 3 and 4 both target ItemViewHolder, one for the item view and one for its
            // check view.
            case 4: { // Case 4

                ItemViewHolder.onCheckViewClicked(v);

                break;
            }
            case 5: { // Case 5

                ItemListViewHolder.onViewClicked(v);

                break;
            }
            // Any code outside 0 to 5, including negatives, reaches the ItemActivityAlbum handler.
            default: { // Case 6

                ItemActivityAlbum.onViewClicked(v);

                break;
            }
        }
    }
}
