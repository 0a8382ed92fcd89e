/*
 * Builds and tears down native image, video, text and button views inside an AdContainer in answer
 * to incoming messages. Each handler instance serves one type, and onMessage switches on it. A
 * create branch reads the layout and content fields from the message data, adds the view to the
 * container hidden, and stores it in both a per-kind map and the shared views map under the
 * message id. Image, video and editable text creation also register per-view commands with AdHub
 * and record them in the container's command lists. A remove branch must find the id in both maps
 * before it detaches the view.
 */
package ad.views;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.dispatch.TaskRunner;
import app.view.util.AdHub;
import logging.AdLog;
import tracking.ViewPurpose;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.Executors;

/**
 * Creates and destroys the native video, text, button and image views of an ad container;
 * the type selects which message this handler serves.
 */
public final class ViewCommandHandler implements ActionSource {
    /**
     * Fixed at construction: 6 creates images, 0 creates videos, 1 removes videos, 4 creates text
     * or buttons, 5 removes text or buttons, 2 and 3 post their work to the UI thread, and any
     * other value removes images.
     */
    public final int type;

    public final AdContainer container;

    public ViewCommandHandler(AdContainer container, int type) {
        this.type = type;
        this.container = container;
    }

    /**
     * Every branch first asks the container to accept the message, and silently returns when it
     * refuses, with no reply or log.
     */
    @Override
    public final void onMessage(ActionMessage message) {
        switch (type) {
            case 6:
                {
                    AdContainer container = this.container;
                    if (!container.accepts(message)) {
                        return;
                    }

                    // The id taken from the message is the key under which the view is stored in
                    // imageViews and views; the remove branch later looks it up by the same key.
                    int id = message.data.getInt("id");
                    AdImageView imageView = new AdImageView(container.context);
                    imageView.id = id;
                    imageView.container = container;

                    JsonObject data = message.data;

                    imageView.adSessionId = data.getString("ad_session_id");
                    imageView.x = data.getInt("x");
                    imageView.y = data.getInt("y");
                    imageView.width = data.getInt("width");
                    imageView.height = data.getInt("height");
                    imageView.filepath = data.getString("filepath");
                    imageView.dpi = data.getBoolean("dpi");
                    imageView.invertY = data.getBoolean("invert_y");
                    imageView.wrapContent = data.getBoolean("wrap_content");

                    // The image is loaded from the local file path given in the message data
                    // before any scaling, because the dpi step below needs the drawable's
                    // intrinsic size.
                    Uri imageUri = Uri.fromFile(new File(imageView.filepath));
                    imageView.setImageURI(imageUri);

                    // Resizes the image so its height equals the requested height times the device
                    // scale, keeping the drawable's aspect ratio. For example, height 50 with
                    // scale 2 gives a 100 px target; with an intrinsic size of 300x200 the ratio
                    // is 0.5, so the size becomes 150x100.
                    if (imageView.dpi && imageView.getDrawable() != null) {
                        AdHub.controller().getDeviceScale();
                        float scale = DeviceScale.getScale();
                        float js_pixels_to_pixels = (float) imageView.height * scale;
                        float originalHeight = (float) imageView.getDrawable().getIntrinsicHeight();
                        float ratio = js_pixels_to_pixels / originalHeight;

                        imageView.height = (int) ((float) imageView.getDrawable().getIntrinsicHeight() * ratio);
                        imageView.width = (int) ((float) imageView.getDrawable().getIntrinsicWidth() * ratio);

                        // After dpi scaling, x is shifted left by the new width, and y is shifted
                        // by the new height, down when invert_y is set and up otherwise. With
                        // width 150 and x 400, x becomes 250.
                        imageView.x = imageView.x - imageView.width;
                        if (imageView.invertY)
                            imageView.y = imageView.y + imageView.height;
                        else
                            imageView.y = imageView.y - imageView.height;
                    }

                    // Added hidden so it is not drawn before a later set_visible message.
                    imageView.setVisibility(View.INVISIBLE);
                    FrameLayout.LayoutParams layoutParams;
                    // wrap_content ignores the computed width and height and lets the drawable
                    // size the view, but the x and y margins still apply.
                    if (imageView.wrapContent) {
                        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    } else {
                        layoutParams = new FrameLayout.LayoutParams(imageView.width, imageView.height);
                    }
                    // Gravity 0 places the child at the top left of the FrameLayout, so the left
                    // and top margins act as absolute x and y offsets.
                    layoutParams.setMargins(imageView.x, imageView.y, 0, 0);
                    layoutParams.gravity = 0;
                    container.addView(imageView, layoutParams);
                    // Each command wraps this same image view with an index. The name registered
                    // with AdHub and the matching commandNames entry must stay paired with that
                    // index.
                    ImageViewCommand setVisible = new ImageViewCommand(imageView, 0);
                    AdHub.register("ImageView.set_visible", setVisible);
                    container.commands.add(setVisible);
                    ImageViewCommand setBounds = new ImageViewCommand(imageView, 1);
                    AdHub.register("ImageView.set_bounds", setBounds);
                    container.commands.add(setBounds);
                    ImageViewCommand setImage = new ImageViewCommand(imageView, 2);
                    AdHub.register("ImageView.set_image", setImage);
                    container.commands.add(setImage);
                    container.commandNames.add("ImageView.set_visible");
                    container.commandNames.add("ImageView.set_bounds");
                    container.commandNames.add("ImageView.set_image");
                    // The view goes into both imageViews and views; the default remove branch
                    // needs it in both, or it logs instead of removing.
                    container.imageViews.put(id, imageView);
                    container.views.put(id, imageView);
                    container.track(imageView, ViewPurpose.OTHER);
                }
                break;
            case 0:
                {
                    AdContainer container = this.container;
                    if (!container.accepts(message)) {
                        return;
                    }

                    // Same id contract as the image branch, but stored in videoViews, which the
                    // type 1 branch reads when tearing down.
                    int id = message.data.getInt("id");
                    AdVideoView videoView = new AdVideoView(container.context);
                    videoView.enabled = true;
                    videoView.paint = new Paint();
                    videoView.antiAliasPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    videoView.rect = new RectF();
                    videoView.info = new JsonObject();
                    // One single-thread executor per video view; the type 1 branch shuts it down
                    // when the view is removed.
                    videoView.executor = Executors.newSingleThreadExecutor();
                    videoView.container = container;
                    videoView.id = id;
                    // The view listens to its own surface texture, so playback surface setup is
                    // handled inside AdVideoView.
                    videoView.setSurfaceTextureListener(videoView);

                    JsonObject data = message.data;

                    videoView.adSessionId = data.getString("ad_session_id");
                    videoView.x = data.getInt("x");
                    videoView.y = data.getInt("y");
                    videoView.width = data.getInt("width");
                    videoView.height = data.getInt("height");
                    videoView.enableTimer = data.getBoolean("enable_timer");
                    videoView.enableProgress = data.getBoolean("enable_progress");
                    videoView.filepath = data.getString("filepath");
                    videoView.videoWidth = data.getInt("video_width");
                    videoView.videoHeight = data.getInt("video_height");

                    // The device scale is stored on the view and used below to size the progress
                    // spinner.
                    AdHub.controller().getDeviceScale();
                    videoView.scale = DeviceScale.getScale();
                    AdLog.debug(0, 3, "Original video dimensions = " + videoView.videoWidth + "x" + videoView.videoHeight, true);

                    // Like the image view, the video is added hidden at the requested bounds.
                    // Gravity 0 makes the margins act as x and y offsets.
                    videoView.setVisibility(View.INVISIBLE);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(videoView.width, videoView.height);
                    layoutParams.setMargins(videoView.x, videoView.y, 0, 0);
                    layoutParams.gravity = 0;
                    container.addView(videoView, layoutParams);

                    // The spinner is only created when progress is enabled and AdHub has a
                    // context. It is 100 units scaled by the device factor and centred; for
                    // example, scale 2 gives 200x200 px.
                    if (videoView.enableProgress) {
                        Context context = AdHub.context;
                        if (context != null) {
                            videoView.progressBar = new ProgressBar(context);
                            container.addView(videoView.progressBar, new FrameLayout.LayoutParams(
                                    (int) (100.0f * videoView.scale),
                                    (int) (100.0f * videoView.scale),
                                    Gravity.CENTER
                            ));
                        }
                    }

                    // completed starts false for every newly created player.
                    videoView.mediaPlayer = new MediaPlayer();
                    videoView.completed = false;

                    try {
                        // Any path starting with "http", including https, is streamed by URL and
                        // marks the view as streaming. Other paths are opened as local files and
                        // passed by file descriptor.
                        if (!videoView.filepath.startsWith("http")) {
                            FileInputStream inputStream = new FileInputStream(videoView.filepath);
                            videoView.mediaPlayer.setDataSource(inputStream.getFD());
                        } else {
                            videoView.streaming = true;
                            videoView.mediaPlayer.setDataSource(videoView.filepath);
                        }

                        // The video view is the error, prepared and completion listener, and
                        // prepareAsync returns at once, so readiness arrives through the view's
                        // prepared callback.
                        videoView.mediaPlayer.setOnErrorListener(videoView);
                        videoView.mediaPlayer.setOnPreparedListener(videoView);
                        videoView.mediaPlayer.setOnCompletionListener(videoView);
                        videoView.mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        AdHub.controller().getLog().error(0, 0, "Failed to create/prepare MediaPlayer: " + e.toString(), false);
                        videoView.destroy();
                    }

                    // Six commands share this video view, each chosen by the index it is built
                    // with. The AdHub name, the commands entry and the commandNames entry are
                    // added for each.
                    VideoViewCommand play = new VideoViewCommand(videoView, 0);
                    AdHub.register("VideoView.play", play);
                    container.commands.add(play);
                    VideoViewCommand setBounds = new VideoViewCommand(videoView, 1);
                    AdHub.register("VideoView.set_bounds", setBounds);
                    container.commands.add(setBounds);
                    VideoViewCommand setVisible = new VideoViewCommand(videoView, 2);
                    AdHub.register("VideoView.set_visible", setVisible);
                    container.commands.add(setVisible);
                    VideoViewCommand pause = new VideoViewCommand(videoView, 3);
                    AdHub.register("VideoView.pause", pause);
                    container.commands.add(pause);
                    VideoViewCommand seekToTime = new VideoViewCommand(videoView, 4);
                    AdHub.register("VideoView.seek_to_time", seekToTime);
                    container.commands.add(seekToTime);
                    VideoViewCommand setVolume = new VideoViewCommand(videoView, 5);
                    AdHub.register("VideoView.set_volume", setVolume);
                    container.commands.add(setVolume);
                    container.commandNames.add("VideoView.play");
                    container.commandNames.add("VideoView.set_bounds");
                    container.commandNames.add("VideoView.set_visible");
                    container.commandNames.add("VideoView.pause");
                    container.commandNames.add("VideoView.seek_to_time");
                    container.commandNames.add("VideoView.set_volume");
                    // Stored under the same id in videoViews and views; removal needs both.
                    container.videoViews.put(id, videoView);
                    container.views.put(id, videoView);
                    container.track(videoView, ViewPurpose.OTHER);
                }
                break;
            case 1:
                {
                    AdContainer container = this.container;
                    if (!container.accepts(message)) {
                        return;
                    }

                    int id = message.data.getInt("id");
                    // Both maps are emptied for this id before the check, so an entry found in
                    // only one map is still dropped from it.
                    View baseView = (View) container.views.remove(id);
                    AdVideoView videoView = (AdVideoView) container.videoViews.remove(id);

                    // A missing entry in either map is reported to the log sink with the message
                    // type and a name built from the id, and nothing is detached.
                    if (baseView == null || videoView == null) {
                        AdHub.controller().getLogSink().b(message.type, AdLog.nameOf(id, ""));
                    } else {
                        // The player is released only if one exists, and a running timer is only
                        // flagged to stop through stopRequested rather than cancelled here.
                        if (videoView.mediaPlayer != null) {
                            videoView.release();
                        }
                        if (videoView.timer != null) {
                            videoView.stopRequested = true;
                        }
                        // Shutting down the executor lets queued tasks finish but accepts no new
                        // ones; the view is then detached from the container.
                        videoView.executor.shutdown();
                        container.removeView(videoView);
                    }
                }
                break;
            case 2:
                {
                    AdContainer container = this.container;
                    if (!container.accepts(message)) {
                        return;
                    }
                    // The work for this type is posted to the UI thread as a TaskRunner holding
                    // this handler and the message, not done on the calling thread.
                    AdUtils.runOnUiThread(new TaskRunner(26, this, message));
                }
                break;
            case 3:
                {
                    AdContainer container = this.container;
                    if (!container.accepts(message)) {
                        return;
                    }
                    // Same pattern as type 2 with a different task code, posted to the UI thread.
                    AdUtils.runOnUiThread(new TaskRunner(27, this, message));
                }
                break;
            case 4:
                {
                    AdContainer container = this.container;
                    if (!container.accepts(message)) {
                        return;
                    }

                    JsonObject data = message.data;
                    int id = data.getInt("id");
                    TextView baseView;

                    // Three cases: editable creates a fully configured AdTextView here; otherwise
                    // the button flag picks between a plain AdButton and one built with the device
                    // default button style, and both initialise themselves from the message.
                    if (data.getBoolean("editable")) {
                        AdTextView textView = new AdTextView(container.context);
                        baseView = textView;
                        textView.id = id;
                        textView.container = container;
                        textView.adSessionId = data.getString("ad_session_id");
                        textView.x = data.getInt("x");
                        textView.y = data.getInt("y");
                        textView.width = data.getInt("width");
                        textView.height = data.getInt("height");
                        textView.fontFamily = data.getInt("font_family");
                        textView.fontStyle = data.getInt("font_style");
                        textView.fontSize = data.getInt("font_size");
                        textView.backgroundColor = data.getString("background_color");
                        textView.fontColor = data.getString("font_color");
                        textView.text = data.getString("text");
                        textView.alignX = data.getInt("align_x");
                        textView.alignY = data.getInt("align_y");

                        baseView.setVisibility(View.INVISIBLE);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(textView.width, textView.height);
                        layoutParams.setMargins(textView.x, textView.y, 0, 0);
                        layoutParams.gravity = 0;
                        // The view is added to the container before its typeface, text and colours
                        // are set.
                        container.addView(baseView, layoutParams);

                        // Font family codes 0 to 3 map to DEFAULT, SERIF, SANS_SERIF and
                        // MONOSPACE; any other code leaves the current typeface in place.
                        switch (textView.fontFamily) {
                            case 1:
                                baseView.setTypeface(Typeface.SERIF);
                                break;
                            case 2:
                                baseView.setTypeface(Typeface.SANS_SERIF);
                                break;
                            case 3:
                                baseView.setTypeface(Typeface.MONOSPACE);
                                break;
                            case 0:
                                baseView.setTypeface(Typeface.DEFAULT);
                                break;
                        }

                        // Style is applied after the family because it derives from getTypeface();
                        // applying it first would lose it when the family is set. Codes outside 0
                        // to 3 leave the style as is.
                        switch (textView.fontStyle) {
                            case 1:
                                baseView.setTypeface(baseView.getTypeface(), Typeface.BOLD);
                                break;
                            case 2:
                                baseView.setTypeface(baseView.getTypeface(), Typeface.ITALIC);
                                break;
                            case 3:
                                baseView.setTypeface(baseView.getTypeface(), Typeface.BOLD_ITALIC);
                                break;
                            case 0:
                                baseView.setTypeface(baseView.getTypeface(), Typeface.NORMAL);
                                break;
                        }

                        baseView.setText(textView.text);
                        // TextView.setTextSize with a bare float uses scaled pixels, so font_size
                        // is read as an sp value.
                        baseView.setTextSize(textView.fontSize);
                        // alignment is called with true for the horizontal value and false for the
                        // vertical one, and the two gravity flags are OR-ed into one setting.
                        baseView.setGravity(AdTextView.alignment(textView.alignX, true) | AdTextView.alignment(textView.alignY, false));

                        // An empty colour string skips the call and keeps the platform default; a
                        // non-empty one is parsed by AdUtils.parseColor.
                        if (!textView.backgroundColor.equals("")) {
                            baseView.setBackgroundColor(AdUtils.parseColor(textView.backgroundColor));
                        }
                        if (!textView.fontColor.equals("")) {
                            baseView.setTextColor(AdUtils.parseColor(textView.fontColor));
                        }

                        // Ten commands are built for the editable view. align uses index 0 but is
                        // registered last, so the indices do not follow registration order.
                        TextViewCommand setVisible = new TextViewCommand(textView, 1);
                        AdHub.register("TextView.set_visible", setVisible);
                        container.commands.add(setVisible);
                        TextViewCommand setBounds = new TextViewCommand(textView, 2);
                        AdHub.register("TextView.set_bounds", setBounds);
                        container.commands.add(setBounds);
                        TextViewCommand setFontColor = new TextViewCommand(textView, 3);
                        AdHub.register("TextView.set_font_color", setFontColor);
                        container.commands.add(setFontColor);
                        TextViewCommand setBackgroundColor = new TextViewCommand(textView, 4);
                        AdHub.register("TextView.set_background_color", setBackgroundColor);
                        container.commands.add(setBackgroundColor);
                        TextViewCommand setTypeface = new TextViewCommand(textView, 5);
                        AdHub.register("TextView.set_typeface", setTypeface);
                        container.commands.add(setTypeface);
                        TextViewCommand setFontSize = new TextViewCommand(textView, 6);
                        AdHub.register("TextView.set_font_size", setFontSize);
                        container.commands.add(setFontSize);
                        TextViewCommand setFontStyle = new TextViewCommand(textView, 7);
                        AdHub.register("TextView.set_font_style", setFontStyle);
                        container.commands.add(setFontStyle);
                        TextViewCommand getText = new TextViewCommand(textView, 8);
                        AdHub.register("TextView.get_text", getText);
                        container.commands.add(getText);
                        TextViewCommand setText = new TextViewCommand(textView, 9);
                        AdHub.register("TextView.set_text", setText);
                        container.commands.add(setText);
                        TextViewCommand align = new TextViewCommand(textView, 0);
                        AdHub.register("TextView.align", align);
                        container.commands.add(align);
                        container.commandNames.add("TextView.set_visible");
                        container.commandNames.add("TextView.set_bounds");
                        container.commandNames.add("TextView.set_font_color");
                        container.commandNames.add("TextView.set_background_color");
                        container.commandNames.add("TextView.set_typeface");
                        container.commandNames.add("TextView.set_font_size");
                        container.commandNames.add("TextView.set_font_style");
                        container.commandNames.add("TextView.get_text");
                        container.commandNames.add("TextView.set_text");
                        container.commandNames.add("TextView.align");
                        container.textViews.put(id, baseView);
                        container.views.put(id, baseView);
                        // The editable flag records which map holds this id; the type 5 branch
                        // uses it to decide whether to look in textViews or buttons.
                        container.editableFlags.put(id, true);
                    } else if (!data.getBoolean("button")) {
                        AdButton button = new AdButton(container.context);
                        baseView = button;
                        button.id = id;
                        button.message = message;
                        button.container = container;
                        button.init();
                        // Buttons are stored in buttons and views with a false editable flag;
                        // unlike editable text, no per-view commands are registered here.
                        container.buttons.put(id, baseView);
                        container.views.put(id, baseView);
                        container.editableFlags.put(id, false);
                    } else {
                        AdButton button = new AdButton(container.context, null, android.R.style.Widget_DeviceDefault_Button);
                        baseView = button;
                        button.id = id;
                        button.message = message;
                        button.container = container;
                        button.init();
                        container.buttons.put(id, baseView);
                        container.views.put(id, baseView);
                        container.editableFlags.put(id, false);
                    }

                    // Every view made by this branch, editable text or button, is tracked with
                    // purpose OTHER.
                    container.track(baseView, ViewPurpose.OTHER);
                }
                break;
            case 5:
                {
                    AdContainer container = this.container;
                    if (!container.accepts(message)) {
                        return;
                    }

                    int id = message.data.getInt("id");
                    // The view is removed from views before the per-kind map is checked, so a
                    // partial entry is still cleared from views.
                    View baseView = (View) container.views.remove(id);
                    TextView textView;
                    // remove returns null for an unknown id, and Boolean.TRUE.equals treats that
                    // as false, so unknown ids fall through to the buttons map.
                    if (Boolean.TRUE.equals(container.editableFlags.remove(id))) {
                        textView = (TextView) container.textViews.remove(id);
                    } else {
                        textView = (TextView) container.buttons.remove(id);
                    }

                    // The view is detached only when both lookups succeeded; otherwise the id is
                    // reported to the log sink and the container is left unchanged.
                    if (baseView != null && textView != null) {
                        container.removeView(textView);
                    } else {
                        AdHub.controller().getLogSink().b(message.type, AdLog.nameOf(id, ""));
                    }
                }
                break;
            default:
                {
                    AdContainer container = this.container;
                    if (!container.accepts(message)) {
                        return;
                    }

                    int id = message.data.getInt("id");
                    // Same two-map contract as the video and text removals, here with imageViews;
                    // both entries are removed before the check.
                    View baseView = (View) container.views.remove(id);
                    AdImageView imageView = (AdImageView) container.imageViews.remove(id);

                    // Detaches the image only if both maps held it; otherwise it logs the message
                    // type and id name to the sink.
                    if (baseView != null && imageView != null) {
                        container.removeView(imageView);
                    } else {
                        AdHub.controller().getLogSink().b(message.type, AdLog.nameOf(id, ""));
                    }
                }
                break;
        }
    }
}
