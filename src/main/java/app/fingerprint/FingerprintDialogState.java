/*
 * Mutable holder for a fingerprint dialog opened from VaultActivity: its views, texts, callback,
 * handler, delays and colors, all public and unset until filled in. showStatusRes turns a string
 * resource into text and hands off to setStatus. setStatus resolves the color resource against the
 * activity theme, so activity and statusView must be set first.
 */
package app.fingerprint;

import app.holder.TaskRunnable2;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import auth.FingerprintAuthCallback;

import me.aflak.libraries.view.Fingerprint;

import zaltano.photomanager.securegallery.activities.VaultActivity;

public final class FingerprintDialogState {
  public VaultActivity activity;
  public Fingerprint fingerprint;
  public View layout;
  public TextView hintView;
  public TextView statusView;
  public TextView titleView;
  public AppCompatButton cancelButton;
  public AppCompatButton fallbackButton;
  public String title;
  public String message;
  public TaskRunnable2 options;
  public FingerprintAuthCallback callback;
  public Handler handler;
  public AlertDialog dialog;
  public int successDelay;
  public int resetDelay;
  public int errorColor;
  public int successColor;
  public int normalColor;

  public final void showStatusRes(int statusId, int colorId) {
    setStatus(colorId, activity.getResources().getString(statusId));
  }

  /**
   * color is a color resource id, not an ARGB value; note that showStatusRes passes its arguments
   * in swapped order.
   */
  public final void setStatus(int color, String text) {
    statusView.setTextColor(activity.getResources().getColor(color, activity.getTheme()));
    statusView.setText(text);
  }
}
