/*
 * Binds the activity_permission layout, whose only required child is the btnAllow Button. Both
 * inflate overloads inflate the tree detached, attach it to the parent by addView only when asked,
 * and pass the root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.ViewFinder;

import zaltano.photomanager.securegallery.R;

public final class PermissionBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull public final Button btnAllow;

    private PermissionBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAllow) {
        this.rootView = rootView;
        this.btnAllow = btnAllow;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PermissionBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PermissionBinding bind(@NonNull View rootView) {
        // With a single view to check, bind uses a plain if instead of a labeled block; a missing
        // btnAllow throws NullPointerException carrying its resource name.
        int id = R.id.btnAllow;
        Button btnAllow = (Button) ViewFinder.findView(R.id.btnAllow, rootView);
        if (btnAllow == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The layout root must be a RelativeLayout for this cast to succeed.
        return new PermissionBinding((RelativeLayout) rootView, btnAllow);
    }
}
