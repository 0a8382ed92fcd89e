/*
 * Relays fingerprint authentication results from the platform FingerprintManager to two places:
 * the Fingerprint object passed in, and the FingerprintDialogState reached through that object's e
 * field, which must hold a FingerprintHolder. Error, failure and help each call c with the error
 * resource and post o (failure also posts p) on f after m. Each of them then shows an
 * error-coloured status and posts the dialog's options runnable after resetDelay. Success removes
 * those pending runnables first, shows the success status, and posts a TaskRunnable2 after
 * successDelay.
 */
package app.fingerprint2;

import android.hardware.fingerprint.FingerprintManager;

import app.fingerprint.FingerprintDialogState;

import app.fingerprintres.FingerprintConstants;

import app.fingerprintres.FingerprintStateConstants;

import app.holder.TaskRunnable2;

import app.http.FingerprintHolder;

import me.aflak.libraries.view.Fingerprint;

public final class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {
    public final Fingerprint fingerprint;

    public FingerprintAuthCallback(final Fingerprint fingerprint) {
        super();
        this.fingerprint = fingerprint;
    }

    @Override
    public final void onAuthenticationError(final int n, final CharSequence charSequence) {
        super.onAuthenticationError(n, charSequence);
        this.fingerprint.c(FingerprintConstants.fingerprint_error, this.fingerprint.i, this.fingerprint.l);
        this.fingerprint.f.postDelayed(this.fingerprint.o, (long) this.fingerprint.m);
        // charSequence must be non-null, because toString() on null throws before the dialog
        // status is touched.
        final String message = charSequence.toString();
        // Both casts are checked at run time, so a holder or target of another type throws
        // ClassCastException here.
        final FingerprintDialogState dialogState = (FingerprintDialogState) ((FingerprintHolder) this.fingerprint.e).target;
        dialogState.setStatus(dialogState.errorColor, message);
        dialogState.handler.postDelayed(dialogState.options, dialogState.resetDelay);
    }

    @Override
    public final void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        this.fingerprint.c(FingerprintConstants.fingerprint_error, this.fingerprint.i, this.fingerprint.l);
        this.fingerprint.f.postDelayed(this.fingerprint.o, (long) this.fingerprint.m);
        this.fingerprint.f.postDelayed(this.fingerprint.p, (long) this.fingerprint.m);
        final FingerprintDialogState dialogState = (FingerprintDialogState) ((FingerprintHolder) this.fingerprint.e).target;
        // The failure callback carries no message, so a fixed string resource is shown instead of
        // the setStatus text used by error and help.
        dialogState.showStatusRes(FingerprintStateConstants.fingerprint_state_failure, dialogState.errorColor);
        // Only the success path removes options, so a runnable posted by an earlier error stays
        // queued until success or until it runs.
        dialogState.handler.postDelayed(dialogState.options, dialogState.resetDelay);
    }

    @Override
    public final void onAuthenticationHelp(final int n, final CharSequence charSequence) {
        super.onAuthenticationHelp(n, charSequence);
        this.fingerprint.c(FingerprintConstants.fingerprint_error, this.fingerprint.i, this.fingerprint.l);
        this.fingerprint.f.postDelayed(this.fingerprint.o, (long) this.fingerprint.m);
        final String message = charSequence.toString();
        final FingerprintDialogState dialogState = (FingerprintDialogState) ((FingerprintHolder) this.fingerprint.e).target;
        dialogState.setStatus(dialogState.errorColor, message);
        dialogState.handler.postDelayed(dialogState.options, dialogState.resetDelay);
    }

    @Override
    public final void onAuthenticationSucceeded(final FingerprintManager.AuthenticationResult authenticationResult) {
        super.onAuthenticationSucceeded(authenticationResult);
        // Removing o first keeps a delayed runnable posted by an earlier error, failure or help
        // from running after the success state is shown.
        this.fingerprint.f.removeCallbacks(this.fingerprint.o);
        this.fingerprint.c(FingerprintConstants.fingerprint_success, this.fingerprint.h, this.fingerprint.k);
        final FingerprintHolder holder = (FingerprintHolder) this.fingerprint.e;
        final FingerprintDialogState dialogState = (FingerprintDialogState) holder.target;
        // Cancels any reset posted by earlier error callbacks, so it cannot run after the success
        // status is shown.
        dialogState.handler.removeCallbacks(dialogState.options);
        dialogState.showStatusRes(FingerprintStateConstants.fingerprint_state_success, dialogState.successColor);
        // The follow-up task is deferred by successDelay, so the success status is shown first;
        // the 26 is passed to TaskRunnable2 unchanged.
        dialogState.handler.postDelayed(new TaskRunnable2(holder, 26), dialogState.successDelay);
    }
}
