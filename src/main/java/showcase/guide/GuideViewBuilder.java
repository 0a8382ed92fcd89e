/*
 * Builder that collects a target view, title, content text, gravities and listener. build then
 * creates a GuideView for that target in the video player activity.
 */
package showcase.guide;

import android.view.View;

import app.bridge.CallbackDispatcher;

import zaltano.photomanager.securegallery.activities.VideoPlayerActivity;

import showcase.view.video.lib.GuideView;

public final class GuideViewBuilder {

    public String contentText;
    public int primaryGravity;
    public int secondaryGravity;
    public String title;
    public View target;
    public final VideoPlayerActivity activity;
    public CallbackDispatcher listener;

    public GuideViewBuilder(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    public final GuideView build() {
        View view = target;
        VideoPlayerActivity activity = this.activity;
        GuideView v = new GuideView(activity, view);
        int i = primaryGravity;
        // Zero means unset: primary gravity falls back to 1 and secondary gravity to 3.
        v.primaryGravity = i == 0 ? 1 : i;
        int j = secondaryGravity;
        v.secondaryGravity = j == 0 ? 3 : j;
        float density = activity.getResources().getDisplayMetrics().density;
        // The title is applied even when null. Content text and listener are applied only when
        // non-null, otherwise those GuideView fields are left untouched.
        v.setTitle(title);
        String str = contentText;
        if (str != null) {
            v.setContentText(str);
        }
        CallbackDispatcher callbackDispatcher = listener;
        if (callbackDispatcher != null) {
            v.listener = callbackDispatcher;
        }
        return v;
    }
}
