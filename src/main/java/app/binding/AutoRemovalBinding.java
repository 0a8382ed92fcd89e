/*
 * Binds the activity_auto_removal layout to typed fields, so callers reach its eight named child
 * views without further lookups. Either inflate overload builds the view tree and passes its root
 * to bind. bind looks up each required child in a fixed order, fails on the first one it cannot
 * find, and only then calls the private constructor. A finished binding therefore holds a non-null
 * reference in every public field, and getRoot returns the ConstraintLayout the tree was inflated
 * from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import app.ads.ViewFinder;

import zaltano.photomanager.securegallery.R;

public final class AutoRemovalBinding {
    /**
     * Root of the inflated tree, kept private and handed out only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final LottieAnimationView animationView;

    @NonNull public final MaterialButton btnRemoveBg;

    @NonNull public final MaterialButton btnSaveAiRemoval;

    @NonNull public final ConstraintLayout conTool;

    @NonNull public final AppCompatImageView iconBack;

    @NonNull public final AppCompatImageView normalPreviewImage;

    @NonNull public final RelativeLayout previewImageLay;

    @NonNull public final RelativeLayout rlAutoBg;

    /**
     * Private, so bind is the only caller; it stores the views as given and does no checks of its
     * own.
     */
    private AutoRemovalBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull LottieAnimationView animationView,
            @NonNull MaterialButton btnRemoveBg,
            @NonNull MaterialButton btnSaveAiRemoval,
            @NonNull ConstraintLayout conTool,
            @NonNull AppCompatImageView iconBack,
            @NonNull AppCompatImageView normalPreviewImage,
            @NonNull RelativeLayout previewImageLay,
            @NonNull RelativeLayout rlAutoBg) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.btnRemoveBg = btnRemoveBg;
        this.btnSaveAiRemoval = btnSaveAiRemoval;
        this.conTool = conTool;
        this.iconBack = iconBack;
        this.normalPreviewImage = normalPreviewImage;
        this.previewImageLay = previewImageLay;
        this.rlAutoBg = rlAutoBg;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent the inflater has nothing to derive the root's layout params from, and the
     * result is left unattached.
     */
    @NonNull
    public static AutoRemovalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AutoRemovalBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // False is passed here even when attaching, so inflate returns the layout root rather than
        // the parent; parent still supplies layout params, and addView below does the attaching.
        View root = inflater.inflate(R.layout.activity_auto_removal, parent, false);
        // A true attachToParent requires a non-null parent, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AutoRemovalBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: each check sets id to the view about to be sought, so a break leaves id
        // naming the first missing view; when every lookup succeeds, the return inside the block
        // skips the throw.
        missingId:
        {
            id = R.id.animation_view;
            LottieAnimationView animationView =
                    (LottieAnimationView) ViewFinder.findView(R.id.animation_view, rootView);
            if (animationView == null) {
                break missingId;
            }

            id = R.id.btnRemoveBg;
            MaterialButton btnRemoveBg = (MaterialButton) ViewFinder.findView(R.id.btnRemoveBg, rootView);
            if (btnRemoveBg == null) {
                break missingId;
            }

            id = R.id.btnSaveAiRemoval;
            MaterialButton btnSaveAiRemoval =
                    (MaterialButton) ViewFinder.findView(R.id.btnSaveAiRemoval, rootView);
            if (btnSaveAiRemoval == null) {
                break missingId;
            }

            id = R.id.conTool;
            ConstraintLayout conTool = (ConstraintLayout) ViewFinder.findView(R.id.conTool, rootView);
            if (conTool == null) {
                break missingId;
            }

            id = R.id.iconBack;
            AppCompatImageView iconBack = (AppCompatImageView) ViewFinder.findView(R.id.iconBack, rootView);
            if (iconBack == null) {
                break missingId;
            }

            id = R.id.normalPreviewImage;
            AppCompatImageView normalPreviewImage =
                    (AppCompatImageView) ViewFinder.findView(R.id.normalPreviewImage, rootView);
            if (normalPreviewImage == null) {
                break missingId;
            }

            id = R.id.previewImageLay;
            RelativeLayout previewImageLay =
                    (RelativeLayout) ViewFinder.findView(R.id.previewImageLay, rootView);
            if (previewImageLay == null) {
                break missingId;
            }

            id = R.id.rlAutoBg;
            RelativeLayout rlAutoBg = (RelativeLayout) ViewFinder.findView(R.id.rlAutoBg, rootView);
            if (rlAutoBg == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
            return new AutoRemovalBinding(
                    (ConstraintLayout) rootView,
                    animationView,
                    btnRemoveBg,
                    btnSaveAiRemoval,
                    conTool,
                    iconBack,
                    normalPreviewImage,
                    previewImageLay,
                    rlAutoBg);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message;
        // for example, a missing iconBack gives a name ending in id/iconBack.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
