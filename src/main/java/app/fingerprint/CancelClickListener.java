/*
 * On tap, calls cancel on fingerprint.d and run on fingerprint.o, reports onAuthenticationCancel
 * to the callback, then cancels the dialog; each of these state fields must already be set.
 */
package app.fingerprint;

import android.view.View;

import me.aflak.libraries.view.Fingerprint;

public final class CancelClickListener implements View.OnClickListener {

  public final FingerprintDialogState state;

  public CancelClickListener(FingerprintDialogState state) {
    this.state = state;
  }

  @Override
  public void onClick(View v) {
    Fingerprint fingerprint = state.fingerprint;
    fingerprint.d.cancel();
    fingerprint.o.run();
    state.callback.onAuthenticationCancel();
    state.dialog.cancel();
  }
}
