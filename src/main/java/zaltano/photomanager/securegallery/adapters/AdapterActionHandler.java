package zaltano.photomanager.securegallery.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import zaltano.photomanager.securegallery.ControlsVisibilityListener;
import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.activities.VideoPlayerActivity;
import zaltano.photomanager.securegallery.data.Media;

/**
 * The pages of the trash item viewer: each shows a trashed photo, or a video's first frame with a
 * play button. A tap on a page shows or hides the viewer's bars.
 */
public class AdapterActionHandler extends PagerAdapter {
    /**
     * Only this adapter's own methods read activity and media, and the static handlers below reach
     * them through the handler they are given.
     */
    private final Activity activity;
    /**
     * The list is kept as given and getCount reads its size each time, so the caller changes it in
     * place when items are restored or deleted.
     */
    private final ArrayList<Media> media;
    private ControlsVisibilityListener hideControlsListener;

    public AdapterActionHandler(Activity activity, ArrayList<Media> media) {
        this.activity = activity;
        this.media = media;
    }

    public void setHideControlsListener(ControlsVisibilityListener listener) {
        hideControlsListener = listener;
    }

    /** A tap on the page at position. */
    public static void handleItemClick(AdapterActionHandler handler, int position, View view) {
        handler.toggleControls();
    }

    public static void onSelectClick(AdapterActionHandler handler, View view) {
        handler.toggleControls();
    }

    /** The play button: plays the video of the page, whose position is the view's tag. */
    public static void onOpenClick(AdapterActionHandler handler, View view) {
        // The tag is the Integer position set when the play button was built. A view without that
        // tag cannot be passed here.
        Media item = handler.media.get((Integer) view.getTag());
        handler.activity.startActivity(new Intent(handler.activity, VideoPlayerActivity.class)
                .putExtra("selectedvideo", item.getPath()));
    }

    /** Touches on a page are left to its click. */
    public static boolean onHandleTouch(AdapterActionHandler handler, View view, MotionEvent event) {
        return false;
    }

    /**
     * Returning false leaves the touch unconsumed, so the page's click still fires.
     */
    public static boolean onItemTouch(AdapterActionHandler handler, View view, MotionEvent event) {
        return false;
    }

    private void toggleControls() {
        // With no listener set, a tap does nothing.
        if (hideControlsListener != null) {
            hideControlsListener.onAction();
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Media item = media.get(position);
        FrameLayout page = new FrameLayout(activity);
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // -1 is MATCH_PARENT, so the image fills the page both ways.
        page.addView(image, new FrameLayout.LayoutParams(-1, -1));
        Glide.with(activity).load(item.getPath()).into(image);
        if (item.isVideo()) {
            ImageView play = new ImageView(activity);
            play.setImageResource(R.drawable.btn_play);
            // onOpenClick reads this position back to find the video.
            play.setTag(position);
            play.setOnClickListener(new AdapterClickListener(this, 1));
            // 64 dp in pixels. For example, density 2.0 gives 128 px and density 1.5 gives 96 px.
            int size = Math.round(64 * activity.getResources().getDisplayMetrics().density);
            // The button is added after the image so it is drawn on top, centred.
            page.addView(play, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        }
        page.setOnClickListener(new AdapterClickListener(this, 0));
        // The page must be in the container and returned as the key, because isViewFromObject
        // compares the view with this exact object.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the page that instantiateItem returned.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return media.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Pages are rebuilt after an item is restored or deleted.
        return POSITION_NONE;
    }
}
