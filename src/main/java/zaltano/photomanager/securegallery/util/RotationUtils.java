/*
 * Checks, off the main thread, whether a video frame is wider than it is tall, and reports the
 * answer back on the main thread. It also tells whether the current configuration is portrait.
 * rotateScreen queues the check on one shared background thread, and detectFrameOrientation
 * extracts the frame. The listener is then called through a main-looper Handler.
 */
package zaltano.photomanager.securegallery.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Utility class to help with any changes in orientation that may occur.
 */
public class RotationUtils {
  /**
   * One thread runs the checks one at a time, in the order they were submitted.
   */
  private static final ExecutorService executorService = Executors.newSingleThreadExecutor();

  private static void detectFrameOrientation(Context context, Uri selectedMediaUri, RotationListener listener) {
    // The result is 1 for a frame wider than tall and 0 otherwise, not a value in degrees; a
    // 1920x1080 frame gives 1 and a square frame gives 0.
    int rotationAngle = 0;
    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
    try {
      mmr.setDataSource(context, selectedMediaUri);
      Bitmap bmFrame = mmr.getFrameAtTime();
      // getFrameAtTime can return null, and the NullPointerException that follows is caught as a
      // RuntimeException, leaving 0, as does a failed setDataSource.
      if (bmFrame.getWidth() > bmFrame.getHeight())
        rotationAngle = 1;
    }catch (RuntimeException ignored) {
    } finally {
      try {
        // Runs even after a failure, so the retriever's native resources are freed every time.
        mmr.release();
      } catch (IOException ex) {
        Log.e("TAG", "rotateScreen: " + ex.getMessage() );
      }
    }
    final int result = rotationAngle;
    // Posting to the main looper lets the listener update views; the final local copy is needed
    // for the lambda to capture the result.
    new Handler(Looper.getMainLooper()).post(
            () -> listener.onRotationResult(result));
  }

  public static void rotateScreen(Context context, Uri selectedMediaUri, RotationListener listener) {
    Runnable detectRunnable = () -> detectFrameOrientation(context, selectedMediaUri, listener);
    executorService.execute(detectRunnable);
  }

  public static boolean isPortrait(@NonNull Resources res) {
    // Returns true when the orientation is portrait.
    return res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
  }

}
