/*
 * Backs a ViewPager of full-size images. Each page inflates a zoomable GestureImageView, loads the
 * MediaItem path at that position through Glide, and sends taps through the static onPageClick to
 * the ClickCallback given at construction. Pages are keyed by their own root View, and every page
 * is reported as changed, so a data refresh rebuilds all of them. The list is stored as passed, so
 * the count and contents follow whatever the caller does to it.
 */
package zaltano.photomanager.securegallery.location.adapter;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

import com.alexvasilkov.gestures.Settings;

import app.onboarding.ad.ClickActionListener;

import com.bumptech.glide.request.RequestOptions;

import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.location.activity.Imageshow_Activity;
import zaltano.photomanager.securegallery.location.model.MediaItem;

import com.bumptech.glide.util.Preconditions;

public class ImagePagerAdapter extends PagerAdapter {
    final Imageshow_Activity activity;
    final ArrayList<MediaItem> data;
    final LayoutInflater inflater;
    final ClickCallback listener;

    public ImagePagerAdapter(Imageshow_Activity activity, ArrayList<MediaItem> data, ClickCallback clickCallback) {
        this.activity = activity;
        this.data = data;
        this.listener = clickCallback;
        this.inflater = LayoutInflater.from(activity);
    }

    // Entry point used by the image click listener.
    public static void onPageClick(ImagePagerAdapter adapter, View v) {
        adapter.handlePageClick(v);
    }

    /**
     * The tapped view is not used, so the callback learns nothing about which page was tapped.
     */
    private void handlePageClick(View v) {
        listener.onClick();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page root that instantiateItem returned, so it is cast back to a View
        // and detached.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.item_image_show, container, false);
        GestureImageView show_image = view.findViewById(R.id.show_image);
        Settings settings = show_image.getController().getSettings();
        // A page can be zoomed up to six times, and a double tap jumps to three times.
        settings.setMaxZoom(6.0f);
        settings.setDoubleTapZoom(3.0f);
        // Throws a NullPointerException with this message before Glide is called if the activity
        // is null.
        Preconditions.checkNotNull(activity, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        RequestManager manager = com.bumptech.glide.Glide.with(activity);
        // The image is requested at 900 by 900 pixels whatever the view size, with Glide choosing
        // what to keep in the disk cache.
        RequestOptions loadOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).override(900, 900);
        synchronized (manager) {
            // These become the default options of the activity's request manager, so later loads
            // through the same manager also get them.
            manager.applyDefaultRequestOptions(loadOptions);
        }
        RequestBuilder builder = (RequestBuilder) manager.load(data.get(position).getPath()).placeholder(activity.getDrawable(R.drawable.iv_placeholder));
        builder.into(show_image);
        show_image.setOnClickListener(new ClickActionListener(this, 29));
        // The same root view must be added and returned, because isViewFromObject compares the two
        // by identity.
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged, so
        // edits to the list show up at the cost of reloading each image.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Together with the empty restoreState, no adapter state is kept when the pager is
        // recreated.
        return null;
    }
}
