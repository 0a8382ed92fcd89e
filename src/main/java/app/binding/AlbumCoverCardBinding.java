/*
 * Wraps the item_album_cover_card layout in an object whose final public fields point straight at
 * its child views, so callers can reach each child without looking it up again. Instances come
 * only from bind, either on a view that already exists or through inflate, which inflates the
 * layout first and then delegates to bind. bind resolves the eleven children in a fixed order and
 * builds the object only when all are present. If one is missing, it throws a NullPointerException
 * naming that ID, so a caller never holds a partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import app.ads.ViewFinder;

import zaltano.photomanager.securegallery.R;

public final class AlbumCoverCardBinding implements ViewBinding {
    /**
     * Kept private and handed out by getRoot, which narrows ViewBinding's View return type to
     * RelativeLayout so callers need no cast.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout btnMoreAlbums;

    @NonNull
    public final CardView btnMoreCard;

    @NonNull
    public final TextView count;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final AppCompatImageView image1;

    @NonNull
    public final AppCompatImageView image2;

    @NonNull
    public final AppCompatImageView image3;

    @NonNull
    public final AppCompatImageView image4;

    @NonNull
    public final MaterialCardView imageCard;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView textMore;

    /**
     * Private, so bind is the only way to get an instance, and every field it fills has already
     * been checked for null there.
     */
    private AlbumCoverCardBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout btnMoreAlbums, @NonNull CardView btnMoreCard,
            @NonNull TextView count, @NonNull AppCompatImageView image,
            @NonNull AppCompatImageView image1, @NonNull AppCompatImageView image2,
            @NonNull AppCompatImageView image3, @NonNull AppCompatImageView image4,
            @NonNull MaterialCardView imageCard, @NonNull TextView name,
            @NonNull TextView textMore) {
        this.rootView = rootView;
        this.btnMoreAlbums = btnMoreAlbums;
        this.btnMoreCard = btnMoreCard;
        this.count = count;
        this.image = image;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.imageCard = imageCard;
        this.name = name;
        this.textMore = textMore;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so no container supplies LayoutParams; the root's layout
     * attributes in the XML are then not turned into LayoutParams until it is added somewhere.
     */
    @NonNull
    public static AlbumCoverCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlbumCoverCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, because LayoutInflater returns the
        // parent rather than the new view when it attaches; adding it by hand keeps root as the
        // card itself while the parent still supplies layout params. When attachToParent is true,
        // parent must be non-null.
        View root = inflater.inflate(R.layout.item_album_cover_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlbumCoverCardBinding bind(@NonNull View rootView) {
        // Looks up every required child; the first one missing is reported by its resource name.
        int id;
        missingId: {
            id = R.id.btnMoreAlbums;
            RelativeLayout btnMoreAlbums = ViewFinder.findChildViewById(R.id.btnMoreAlbums, rootView);
            if (btnMoreAlbums == null) {
                break missingId;
            }

            id = R.id.btnMoreCard;
            CardView btnMoreCard = ViewFinder.findChildViewById(R.id.btnMoreCard, rootView);
            if (btnMoreCard == null) {
                break missingId;
            }

            id = R.id.count;
            TextView count = ViewFinder.findChildViewById(R.id.count, rootView);
            if (count == null) {
                break missingId;
            }

            // This ID comes from another package's R class rather than the app's own, so when this
            // view is missing the error names that package's resource.
            id = com.appsflyer.R.id.image;
            AppCompatImageView image = ViewFinder.findChildViewById(com.appsflyer.R.id.image, rootView);
            if (image == null) {
                break missingId;
            }

            id = R.id.image1;
            AppCompatImageView image1 = ViewFinder.findChildViewById(R.id.image1, rootView);
            if (image1 == null) {
                break missingId;
            }

            id = R.id.image2;
            AppCompatImageView image2 = ViewFinder.findChildViewById(R.id.image2, rootView);
            if (image2 == null) {
                break missingId;
            }

            id = R.id.image3;
            AppCompatImageView image3 = ViewFinder.findChildViewById(R.id.image3, rootView);
            if (image3 == null) {
                break missingId;
            }

            id = R.id.image4;
            AppCompatImageView image4 = ViewFinder.findChildViewById(R.id.image4, rootView);
            if (image4 == null) {
                break missingId;
            }

            id = R.id.imageCard;
            MaterialCardView imageCard = ViewFinder.findChildViewById(R.id.imageCard, rootView);
            if (imageCard == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewFinder.findChildViewById(R.id.name, rootView);
            if (name == null) {
                break missingId;
            }

            id = R.id.textMore;
            TextView textMore = ViewFinder.findChildViewById(R.id.textMore, rootView);
            if (textMore == null) {
                break missingId;
            }

            // The cast runs only after every lookup succeeds, so a missing child is reported
            // before a root of the wrong type would raise ClassCastException.
            return new AlbumCoverCardBinding((RelativeLayout) rootView, btnMoreAlbums, btnMoreCard,
                    count, image, image1, image2, image3, image4, imageCard, name, textMore);
        }
        // getResourceName gives the form package:type/entry. For example, if image2 is absent, id
        // was last set to R.id.image2, and the message ends with ":id/image2".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
