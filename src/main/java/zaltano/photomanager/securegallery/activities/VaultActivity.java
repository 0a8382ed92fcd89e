/*
 * Guards the private media screen behind a four-digit PIN, with a fingerprint dialog as another
 * way in. Only the PIN's SHA-256 hash is kept, in app-private shared preferences. When no hash is
 * stored, the activity enters create mode: the PIN is entered twice through the PinLockView
 * listener, the hash is saved, and TrashMediaActivity opens in Private mode under request code
 * 1001. An OK return from that code switches to entry mode, where each PIN is hashed and compared
 * and a match opens the same screen under 2002. mSetPin and mFirstPin carry the mode and the first
 * entry between listener callbacks, and any result other than an OK for 1001 closes the activity.
 */
package zaltano.photomanager.securegallery.activities;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import me.aflak.libraries.view.Fingerprint;

import app.http.FingerprintHolder;
import app.onboarding.ad.ClickActionListener;
import auth.FingerprintAuthCallback;
import fingerprintcompat.FingerprintSupport;
import app.fingerprint.CancelClickListener;
import app.fingerprint.FingerprintDialogState;
import fingerprintres.FingerprintColors;
import fingerprintres.FingerprintIds;
import fingerprintres.FingerprintLayouts;
import fingerprintres.FingerprintStrings;
import hashing.PinHashUtil;
import app.holder.TaskRunnable2;

import zaltano.photomanager.securegallery.GalleryApp;
import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.util.AdInitializer;
import zaltano.photomanager.securegallery.util.lockview.IndicatorDots;
import zaltano.photomanager.securegallery.util.lockview.PinLockListener;
import zaltano.photomanager.securegallery.util.lockview.PinLockView;

public class VaultActivity extends AppCompatActivity  {

    /**
     * Passed to the PinLockView so onComplete fires after four digits; onActivityResult passes it
     * again after creation.
     */
    private static final int PIN_LENGTH = 4;
    /**
     * Used only after a PIN is created; an OK result under this code is what moves the screen from
     * create to entry mode.
     */
    private static final int REQUEST_CODE_VAULT = 1001;
    private static final String PREFERENCES = "zaltano.photomanager.securegallery.lockscreen";
    /**
     * The stored value is the PinHashUtil.sha256 result, never the raw PIN; the default returned
     * when the key is absent is what sends onCreate into create mode.
     */
    private static final String KEY_PIN = "pin";

    private TextView mTextTitle;
    private TextView mTextFingerText;
    private IndicatorDots mIndicatorDots;
    private PinLockView mPinLockView;
    private AppCompatImageView mImageViewFingerView;
    /**
     * True while creating a PIN; read at every completion to send the entry to setPin or checkPin.
     */
    private boolean mSetPin = false;
    /**
     * Holds the first entry during creation; while it is empty, the next completed PIN counts as
     * the first of the pair.
     */
    private String mFirstPin = "";

    FingerprintSupport fingerprintManagerCompat;
    Toolbar toolbar;




    /**
     * One listener instance is attached in onCreate and again in onActivityResult, so a mode
     * change takes effect through mSetPin without swapping listeners.
     */
    final PinLockListener pinLockListener = new PinLockListener() {
        @Override
        public void onComplete(String pin) {
            if (mSetPin) {
                setPin(pin);
            } else {
                checkPin(pin);
            }
        }

        @Override
        public void onEmpty() {
        }

        @Override
        public void onPinChange(int pinLength, String intermediatePin) {
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Runs first, ahead of super.onCreate and setContentView, so what it sets is in place
        // before any view is inflated.
        AdInitializer.INSTANCE.setLanguage(this);

        super.onCreate(savedInstanceState);

        SplashActivityNew.Companion.setStatusBarColor(VaultActivity.this);
        setContentView(R.layout.activity_vault);
        fingerprintManagerCompat = new FingerprintSupport();


        // FingerprintManager is requested only when the package manager reports the feature;
        // otherwise the value stays null and the check below takes the else branch.
        FingerprintManager fingerprintManagerx = getPackageManager().hasSystemFeature("android.hardware.fingerprint") ? getSystemService(FingerprintManager.class) : null;
        if (fingerprintManagerx != null && fingerprintManagerx.isHardwareDetected()) {
            findViewById(R.id.fingerView).setVisibility(View.GONE);
            findViewById(R.id.fingerText).setVisibility(View.GONE);
        } else {
            findViewById(R.id.fingerView).setVisibility(View.GONE);
            findViewById(R.id.fingerText).setVisibility(View.GONE);
        }

        Drawable backIcon = getDrawable(R.drawable.ic_back);
        backIcon.setTint(getColor(R.color.textColorPrimary));

        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(backIcon);
        toolbar.setBackgroundColor(getColor(R.color.appTheme));
        setSupportActionBar(toolbar);
        ((TextView) findViewById(R.id.app_title)).setText("Gallery Vault");
        toolbar.setNavigationOnClickListener(new ClickActionListener(VaultActivity.this, 23));




        mTextTitle = findViewById(R.id.title);
        mIndicatorDots = findViewById(R.id.indicator_dots);
        mImageViewFingerView = findViewById(R.id.fingerView);
        mTextFingerText = findViewById(R.id.fingerText);
        mPinLockView = findViewById(R.id.pinlockView);
        mIndicatorDots = findViewById(R.id.indicator_dots);
        mPinLockView.attachIndicatorDots(mIndicatorDots);
        mPinLockView.setPinLockListener(pinLockListener);
        mPinLockView.setPinLength(PIN_LENGTH);


        // On success the fingerprint path follows a correct PIN through showMainFragment(null), so
        // its return also finishes this activity; cancel only shows a toast and leaves the pad
        // usable.
        FingerprintAuthCallback fingerprintAuthCallback = new FingerprintAuthCallback() {
            @Override
            public void onAuthenticationSucceeded() {
                Toast.makeText(VaultActivity.this, "Unlocked", Toast.LENGTH_SHORT).show();
                showMainFragment(null);
            }

            @Override
            public void onAuthenticationCancel() {
                Toast.makeText(VaultActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
            }
        };
        mIndicatorDots.setIndicatorType(2);
        mImageViewFingerView.setOnClickListener(new ActionClickListener(0, VaultActivity.this, fingerprintAuthCallback));

        // Create mode is chosen when no hash is stored; the flag is raised after the layout change
        // so the next completed PIN goes to setPin.
        if (mSetPin) {
            changeLayoutForSetPin();
        } else if (getPinFromSharedPreferences().equals(""))
        {
            changeLayoutForSetPin();
            mSetPin = true;
        }
    }



    /**
     * Hides the fingerprint view and its label and shows the create title; setting mSetPin is left
     * to the caller.
     */
    private void changeLayoutForSetPin() {
        mImageViewFingerView.setVisibility(View.GONE);
        mTextFingerText.setVisibility(View.GONE);
        mTextTitle.setText(R.string.create_pin);

    }

    /**
     * Hashes the entry with the same function used when saving: after creating 1234, a later entry
     * of 1234 hashes to the stored string and unlocks. A mismatch shakes the pad and clears it for
     * another try.
     */
    private void checkPin(String pin) {
        String encryptedPin = PinHashUtil.sha256(pin);

        if (encryptedPin.equals(getPinFromSharedPreferences())) {
            showMainFragment(null);
            Toast.makeText(VaultActivity.this, "Unlocked", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(VaultActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
            shake();
            mPinLockView.resetPinLockView();
        }

    }

    /**
     * Returns the stored hash, or an empty string when none has been written.
     */
    private String getPinFromSharedPreferences() {
        return getSharedPreferences(PREFERENCES, MODE_PRIVATE).getString(KEY_PIN, "");
    }

    /**
     * These static bridges let listener objects that hold the activity reach its private handlers.
     */
    public static void forwardBackPressClick(VaultActivity activity, View view) {
        activity.onToolbarBackClick(view);
    }

    public static void forwardFingerprintClick(VaultActivity activity, FingerprintAuthCallback callback, View view) {
        activity.showFingerprintDialog(callback, view);
    }

    /**
     * Bumps the shared GalleryApp.Ads_Counter on every toolbar back press before going back.
     */
    private void onToolbarBackClick(View view) {
        GalleryApp.Ads_Counter++;
        onBackPressed();
    }

    // Builds and shows the fingerprint dialog, then starts scanning when a sensor with enrolled fingerprints is present.
    private void showFingerprintDialog(FingerprintAuthCallback callback, View view) {
        FingerprintDialogState dialogState = new FingerprintDialogState();
        dialogState.activity = this;
        dialogState.title = "";
        dialogState.message = "";
        LayoutInflater inflater = LayoutInflater.from(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // TaskRunnable2 and FingerprintHolder are both built around dialogState, so they share one
        // state object with the dialog.
        dialogState.options = new TaskRunnable2(dialogState, 25);
        FingerprintHolder fingerprintCallback = new FingerprintHolder(dialogState, 17);
        // The no-argument Handler binds to the calling thread's looper, which for a click is the
        // UI thread.
        dialogState.handler = new Handler();
        dialogState.successDelay = 1200;
        dialogState.resetDelay = 1200;
        dialogState.normalColor = FingerprintColors.status_scanning;
        dialogState.successColor = FingerprintColors.status_success;
        dialogState.errorColor = FingerprintColors.status_error;
        dialogState.layout = inflater.inflate(FingerprintLayouts.fingerprint_dialog, null);
        dialogState.fingerprint = (Fingerprint) dialogState.layout.findViewById(FingerprintIds.fingerprint_dialog_fp);
        dialogState.titleView = (TextView) dialogState.layout.findViewById(FingerprintIds.fingerprint_dialog_title);
        dialogState.hintView = (TextView) dialogState.layout.findViewById(FingerprintIds.fingerprint_dialog_message);
        dialogState.statusView = (TextView) dialogState.layout.findViewById(FingerprintIds.fingerprint_dialog_status);
        dialogState.cancelButton = (AppCompatButton) dialogState.layout.findViewById(FingerprintIds.fingerprint_dialog_cancel);
        dialogState.fallbackButton = (AppCompatButton) dialogState.layout.findViewById(FingerprintIds.fingerprint_dialog_use_password);
        // These overwrite the blank title and message set earlier; only these values reach the
        // views through setText below.
        dialogState.title = "Finger test";
        dialogState.message = "Authenticate using fingerprint";
        Fingerprint scanView = dialogState.fingerprint;
        scanView.j = R.color.colorAccent;
        scanView.b.setBackgroundTintList(ColorStateList.valueOf(scanView.getContext().getColor(R.color.colorAccent)));
        dialogState.callback = callback;
        dialogState.fingerprint.e = fingerprintCallback;
        dialogState.titleView.setText(dialogState.title);
        dialogState.hintView.setText(dialogState.message);
        dialogState.cancelButton.setText(FingerprintStrings.fingerprint_cancel);
        dialogState.fallbackButton.setText(FingerprintStrings.fingerprint_use_password);
        // Starts the status line with the scanning text and normal color before the dialog is
        // shown.
        dialogState.showStatusRes(FingerprintStrings.fingerprint_state_scanning, dialogState.normalColor);
        builder.setView(dialogState.layout);
        dialogState.dialog = builder.create();
        dialogState.cancelButton.setOnClickListener(new CancelClickListener(dialogState));
        dialogState.fallbackButton.setVisibility(View.GONE);
        dialogState.dialog.getWindow();
        // Outside touches and the back key cannot close the dialog, so the cancel button is the
        // way out while scanning; the fallback button is hidden above.
        dialogState.dialog.setCanceledOnTouchOutside(false);
        dialogState.dialog.setCancelable(false);
        dialogState.dialog.show();
        Fingerprint scanner = dialogState.fingerprint;
        // fingerprintCallback was assigned to this same field above, so this method does not reach
        // the exception.
        if (scanner.e == null) {
            throw new RuntimeException("You must specify a callback.");
        }
        // A fresh CancellationSignal is made for each showing, because a signal that has been
        // cancelled stays cancelled.
        scanner.d = new CancellationSignal();
        // Scanning starts only when both checks pass; otherwise the dialog is already on screen
        // and only an error is logged.
        if (scanner.c.isHardwareDetected() && scanner.c.hasEnrolledFingerprints()) {
            scanner.c.authenticate(null, scanner.d, 0, new app.fingerprint2.FingerprintAuthCallback(scanner), null);
            return;
        }
        Log.e("FingerprintView",
                "Fingerprint scanner not detected or no fingerprint enrolled. Use FingerprintView#isAvailable(Context) before.");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only a result under 1001, sent after a PIN is created, can keep this activity open.
        if ((requestCode == REQUEST_CODE_VAULT)) {
            // OK moves from create to entry mode: the title, the mode flag and the pad are reset
            // so the next PIN goes through checkPin.
            if (resultCode == RESULT_OK) {


                mTextTitle.setText(R.string.enter_pin);
                mSetPin = false;
                mPinLockView.resetPinLockView();
                mPinLockView.attachIndicatorDots(mIndicatorDots);
                mPinLockView.setPinLockListener(pinLockListener);
                // The listener and length are attached again as well, after setPin has already
                // cleared mFirstPin on success... mSetPin is reset above, so a later
                // entry runs through checkPin.
                mPinLockView.setPinLength(PIN_LENGTH);

            } else {
                // A non-OK return after creation closes the vault.
                finish();

            }
        } else {
            // Reached for 2002, the code used after a successful unlock, so returning from the
            // private screen closes this activity instead of showing the pad again.
            finish();

        }
    }

    /**
     * Creation takes two passes: the first completed PIN goes into mFirstPin and the title asks
     * for confirmation, then the second is compared with it. For example, 1234 then 1234 saves the
     * hash and opens the private screen under 1001. 1234 then 4321 shakes the pad, shows the retry
     * title and clears mFirstPin, so the next entry starts over as a first pass.
     */
    private void setPin(String firstPin) {
        if (mFirstPin.equals("")) {
            mFirstPin = firstPin;
            mTextTitle.setText(R.string.confirm_pin);
            mPinLockView.resetPinLockView();
        } else {
            if (firstPin.equals(mFirstPin)) {
                // Only the hash is persisted, and apply writes it asynchronously.
                writePinToSharedPreferences(firstPin);
                Toast.makeText(VaultActivity.this, "Pin created", Toast.LENGTH_SHORT).show();
                // The non-empty argument selects request code 1001, which onActivityResult uses to
                // leave create mode.
                showMainFragment("done");
            } else {
                shake();
                mTextTitle.setText(R.string.try_photo);
                mPinLockView.resetPinLockView();
                mFirstPin = "";
            }
        }
    }

    private void shake() {
        ObjectAnimator objectAnimator = new ObjectAnimator();
        // The translationX keyframes swing right and left with shrinking amplitude (25, 15, 6)
        // over one second and end at 0, so the pad settles back in place.
        objectAnimator = ObjectAnimator.ofFloat(mPinLockView, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0).setDuration(1000);
        objectAnimator.start();
    }

    /**
     * Clears the pad, then opens TrashMediaActivity with activity_type Private. A null or empty
     * forResult picks code 2002 and anything else picks 1001, which decides what onActivityResult
     * does on return.
     */
    private void showMainFragment(String forResult) {
        mPinLockView.resetPinLockView();

        if (!TextUtils.isEmpty(forResult)) {
            startActivityForResult(new Intent(VaultActivity.this, TrashMediaActivity.class).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION).putExtra("activity_type", "Private"), REQUEST_CODE_VAULT);
        } else {
            startActivityForResult(new Intent(VaultActivity.this, TrashMediaActivity.class).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION).putExtra("activity_type", "Private"), 2002);

        }
    }

    /**
     * Hashes before writing, so checkPin must hash each entry the same way for it to match.
     */
    private void writePinToSharedPreferences(String pin) {
        getSharedPreferences(PREFERENCES, MODE_PRIVATE)
                .edit()
                .putString(KEY_PIN, PinHashUtil.sha256(pin))
                .apply();
    }

}
