/*
 * Backs a ViewPager with one page per AlbumItem. Each page is built in code as a FrameLayout
 * holding an image loaded by Glide. Video items also get a centered play button that opens
 * VideoPlayerActivity with the item's path. Built pages are kept by position in a SparseArray so
 * getHolder can reach them until destroyItem drops them. Removing an item notifies the pager, and
 * getItemPosition makes it rebuild its pages.
 */
package albumview;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.activities.VideoPlayerActivity;
import zaltano.photomanager.securegallery.new_album.adapter.item.viewHolder.AlbumItemViewHolder;
import zaltano.photomanager.securegallery.new_album.data.models.AlbumItem;
import zaltano.photomanager.securegallery.new_album.data.models.Video;

/**
 * The pages of the album item viewer: a picture, or a video's first frame with a play button.
 */
public class AlbumAdapter extends PagerAdapter {
    private final Activity activity;
    /**
     * The list is kept as given, so removeItem also changes the caller's list.
     */
    private final ArrayList<AlbumItem> items;
    /**
     * Holds only the pages the pager has currently built, keyed by position.
     */
    private final SparseArray<AlbumItemViewHolder> pages = new SparseArray<>();

    public AlbumAdapter(Activity activity, ArrayList<AlbumItem> items) {
        this.activity = activity;
        this.items = items;
    }

    /** The page shown at position, or null when it is not built. */
    public AlbumItemViewHolder getHolder(int position) {
        // SparseArray.get returns null for a key it does not hold.
        return pages.get(position);
    }

    /** Drops the holder's item; called from worker threads too, so it runs on the main thread. */
    public void removeItem(AlbumItemViewHolder holder) {
        // Off the main thread, the call is posted to rerun on the main looper, so the removal
        // happens later rather than before this method returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> removeItem(holder));
            return;
        }
        // remove(Object) matches with equals and returns false for an item that is already gone,
        // so a repeated removal or a null holder sends no notification.
        if (holder != null && items.remove(holder.item)) {
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        AlbumItem item = items.get(position);
        FrameLayout page = new FrameLayout(activity);
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Both -1 values are MATCH_PARENT, so the image fills the page.
        page.addView(image, new FrameLayout.LayoutParams(-1, -1));
        Glide.with(activity).load(item.getPath()).into(image);
        if (item instanceof Video) {
            ImageView play = new ImageView(activity);
            play.setImageResource(R.drawable.btn_play);
            play.setOnClickListener(v -> activity.startActivity(new Intent(activity, VideoPlayerActivity.class)
                    .putExtra("selectedvideo", item.getPath())));
            // Turns 64 dp into pixels; at a density of 2.0 the button is 128 px square.
            int size = Math.round(64 * activity.getResources().getDisplayMetrics().density);
            page.addView(play, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        }
        container.addView(page);
        AlbumItemViewHolder holder = new AlbumItemViewHolder(page, item);
        pages.put(position, holder);
        // The holder is the page's key object, which isViewFromObject and destroyItem cast back.
        return holder;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(((AlbumItemViewHolder) object).itemView);
        // Forgets the page, so getHolder returns null for this position afterwards.
        pages.remove(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return ((AlbumItemViewHolder) object).itemView == view;
    }

    /**
     * Every page is reported as gone, unchanged ones too, so notifyDataSetChanged destroys and
     * rebuilds all pages and the SparseArray is refilled with the new positions.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // Pages are rebuilt when an item leaves the album.
        return POSITION_NONE;
    }
}
