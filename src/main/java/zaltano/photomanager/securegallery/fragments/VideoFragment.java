/*
 * Shows a still preview of one video Media item and starts the video player when the play icon is
 * tapped. The tap goes through RotationUtils.rotateScreen first, whose callback hands an
 * orientation status to startVideoPlayer, which sends it with the video path as intent extras.
 * Preview touches reach the shared TouchEventHandler without being consumed, and a click toggles
 * the timeline activity's top and bottom bars.
 */
package zaltano.photomanager.securegallery.fragments;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.activities.ItemActivityTimeline;
import zaltano.photomanager.securegallery.activities.VideoPlayerActivity;
import zaltano.photomanager.securegallery.data.Media;
import zaltano.photomanager.securegallery.new_album.util.TouchEventHandler;
import zaltano.photomanager.securegallery.util.RotationUtils;

public class VideoFragment extends BaseMediaFragment {
    ImageView playVideoIcon;
    ImageView previewView;

    /**
     * status comes from the RotationUtils callback and is sent as the vid_orientation extra, next
     * to the media path under selectedvideo.
     */
    private void startVideoPlayer(int status) {
        Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
        intent.putExtra("selectedvideo", this.media.getPath());
        intent.setFlags(65536);
        intent.putExtra("vid_orientation", status);
        intent.addFlags(1);
        startActivity(intent);
    }

    private void rotateVideoScreen(View view) {
        // The media path is parsed as a Uri for the rotation check, and startVideoPlayer runs as
        // its callback.
        RotationUtils.rotateScreen(requireActivity(), Uri.parse(this.media.getPath()), this::startVideoPlayer);
    }

    /**
     * Returns false so the click listener set in onViewCreated still receives taps on the preview.
     */
    private boolean handlePreviewTouch(View view, MotionEvent motionEvent) {
        TouchEventHandler.handleEvent(requireActivity(), motionEvent);
        return false;
    }

    // Entry point for StaticClickDispatcher
    public static void onViewClicked(View view) {
        // Does the same as a direct click on the preview.
        toggleBottomTopBars(view);
    }

    private static void toggleBottomTopBars(View view) {
        ItemActivityTimeline.setBottomTopVisibility();
    }

    @NonNull
    public static VideoFragment newInstance(@NonNull Media media) {
        return BaseMediaFragment.newInstance(new VideoFragment(), media);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, parent, false);
        this.previewView = (ImageView) view.findViewById(R.id.media_view);
        this.playVideoIcon = (ImageView) view.findViewById(R.id.video_play_icon);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.playVideoIcon.setOnClickListener(this::rotateVideoScreen);
        // Disk caching is turned off here and the memory cache is skipped below, with the media
        // signature attached, so the preview is decoded fresh each time the view is created.
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions().signature(this.media.getSignature()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
        com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(requireContext());
        Uri uri = this.media.getUri();
        com.bumptech.glide.RequestBuilder<Drawable> drawableBuilder = requestManager.as(Drawable.class);
        // Resource URIs also get the theme and signature applied (inside load)
        com.bumptech.glide.RequestBuilder<Drawable> loadBuilder = drawableBuilder.load(uri);
        loadBuilder.skipMemoryCache(true)
                .apply(options).into(this.previewView);
        this.previewView.setOnTouchListener(this::handlePreviewTouch);
        this.previewView.setOnClickListener(VideoFragment::toggleBottomTopBars);
    }
}
