/*
 * Plays a video file in a VideoView with a top bar, play/pause button, seek bar and elapsed-time
 * label. Playback starts once the view is prepared, which also sizes the seek bar and starts two
 * main-thread timers: one posts a progress update every half second while playing, the other hides
 * the bars three seconds after the last showControls. Each timer's posts carry their own token, so
 * one can be cancelled without the other. Clicks and insets go to listener objects built with this
 * activity and an index, and the static handlers here take the activity as their first argument.
 */
package zaltano.photomanager.securegallery.activities;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.Locale;

import zaltano.photomanager.securegallery.R;

/**
 * Plays one video file (extra "selectedvideo", its path), upright or on its side as extra
 * "vid_orientation" says (1 for a video wider than tall). A tap shows the bars, which hide again
 * after a few seconds of playing.
 */
public class VideoPlayerActivity extends AppCompatActivity {
    private static final long HIDE_DELAY_MS = 3000;
    private static final long PROGRESS_INTERVAL_MS = 500;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoView videoView;
    private View topBar;
    private View controls;
    private ImageView playPause;
    private SeekBar seekBar;
    private TextView time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        if (getIntent().hasExtra("vid_orientation")) {
            // 1 asks for landscape and any other value for portrait, both following the sensor;
            // without the extra the orientation is left alone.
            setRequestedOrientation(getIntent().getIntExtra("vid_orientation", 0) == 1
                    ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        String path = getIntent().getStringExtra("selectedvideo");
        videoView = findViewById(R.id.video_view);
        topBar = findViewById(R.id.video_top_bar);
        controls = findViewById(R.id.video_controls);
        playPause = findViewById(R.id.btnPlayPause);
        seekBar = findViewById(R.id.video_seek);
        time = findViewById(R.id.video_time);
        ((TextView) findViewById(R.id.video_title)).setText(path != null ? new File(path).getName() : "");

        findViewById(R.id.imgBack).setOnClickListener(new VideoPlayerClickListener(this, 0));
        playPause.setOnClickListener(new VideoPlayerClickListener(this, 1));
        findViewById(R.id.btnRotate).setOnClickListener(new VideoPlayerClickListener(this, 2));
        View root = findViewById(R.id.video_root);
        root.setOnApplyWindowInsetsListener(new VideoPlayerInsetsListener(this, 0));
        controls.setOnApplyWindowInsetsListener(new VideoPlayerInsetsListener(this, 1));
        // A tap anywhere on the root brings the bars back.
        root.setOnClickListener(v -> showControls(this));

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Progress is in milliseconds, the unit seekTo takes, since the max is the
                // duration; fromUser stops updateProgress's own setProgress from seeking.
                if (fromUser) videoView.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        videoView.setOnPreparedListener(player -> {
            // The duration is known only once prepared, so the seek bar is sized here.
            seekBar.setMax(videoView.getDuration());
            videoView.start();
            updateProgress(this);
            showControls(this);
        });
        // At the end the bars come back, and hideControls then leaves them because nothing is
        // playing.
        videoView.setOnCompletionListener(player -> showControls(this));
        videoView.setOnErrorListener((player, what, extra) -> {
            new AlertDialog.Builder(this)
                    .setMessage("This video can't be played.")
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok_action, (dialog, which) -> onDialogClick(this, dialog, which))
                    .show();
            // True marks the error as handled, so VideoView shows no dialog of its own.
            return true;
        });
        if (path != null) {
            videoView.setVideoPath(path);
        }
    }

    public static void onBackClick(VideoPlayerActivity activity, View view) {
        activity.onBackPressed();
    }

    public static void onPlayPauseClick(VideoPlayerActivity activity, View view) {
        if (activity.videoView.isPlaying()) {
            activity.videoView.pause();
        } else {
            activity.videoView.start();
            // Restarts the progress timer, which stops queueing while paused.
            updateProgress(activity);
        }
        showControls(activity);
    }

    /** Turns the screen between upright and on its side. */
    public static void onRotateClick(VideoPlayerActivity activity, View view) {
        boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Anything but landscape, including an undefined orientation, switches to landscape.
        activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    /** The top bar stays below the status bar. */
    public static WindowInsets applyRootInsets(VideoPlayerActivity activity, View view, WindowInsets insets) {
        activity.topBar.setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
        return insets;
    }

    /** The controls stay above the navigation bar. */
    public static WindowInsets applyControlsInsets(VideoPlayerActivity activity, View view, WindowInsets insets) {
        view.setPadding(insets.getSystemWindowInsetLeft(), 0, insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        return insets;
    }

    public static void hideControls(VideoPlayerActivity activity) {
        // The bars stay while paused or finished, so the controls remain in reach.
        if (activity.videoView.isPlaying()) {
            activity.topBar.setVisibility(View.GONE);
            activity.controls.setVisibility(View.GONE);
        }
    }

    /** Shows the bars, and hides them again after a while. */
    public static void showControls(VideoPlayerActivity activity) {
        activity.topBar.setVisibility(View.VISIBLE);
        activity.controls.setVisibility(View.VISIBLE);
        // The button is drawn half see-through while playing and solid when paused.
        activity.playPause.setImageAlpha(activity.videoView.isPlaying() ? 128 : 255);
        // Dropping the pending hide first means only the latest call counts, so the bars hide 3 s
        // after the last tap.
        activity.handler.removeCallbacksAndMessages(HIDE_TOKEN);
        activity.handler.postAtTime(new VideoPlayerRunnable(activity, 0), HIDE_TOKEN, android.os.SystemClock.uptimeMillis() + HIDE_DELAY_MS);
    }

    /** Moves the seek bar and the time to the playing position while the video plays. */
    public static void updateProgress(VideoPlayerActivity activity) {
        int position = activity.videoView.getCurrentPosition();
        activity.seekBar.setProgress(position);
        // Minutes, then seconds within the minute: 125000 ms gives 2 and 5, shown as 2:05.
        activity.time.setText(String.format(Locale.getDefault(), "%d:%02d", position / 60000, position / 1000 % 60));
        // Cancelling before reposting keeps calls from play and prepare from stacking; nothing is
        // queued once playback stops.
        activity.handler.removeCallbacksAndMessages(PROGRESS_TOKEN);
        if (activity.videoView.isPlaying()) {
            activity.handler.postAtTime(new VideoPlayerRunnable(activity, 2), PROGRESS_TOKEN, android.os.SystemClock.uptimeMillis() + PROGRESS_INTERVAL_MS);
        }
    }

    /** The unplayable-video dialog closes the player. */
    public static void onDialogClick(VideoPlayerActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }

    /**
     * Tags for the posts, so each timer can be cancelled on its own.
     */
    private static final Object HIDE_TOKEN = new Object();
    private static final Object PROGRESS_TOKEN = new Object();

    @Override
    protected void onPause() {
        // Playback stops when the activity leaves the foreground.
        videoView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // A null token clears every pending post, so no timer touches the views after the activity
        // is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
