/*
 * Binds the activity_more_albums layout: inflate builds the tree, and bind looks up the imgBack
 * ImageView, the moreAlbumsList RecyclerView, the textNoMoreData TextView and the toolbar
 * RelativeLayout in that order, then wraps them with the root. The first lookup that returns null
 * ends the search and throws a NullPointerException naming that view, so no binding is made while
 * a child is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.ViewFinder;

import zaltano.photomanager.securegallery.R;

public final class MoreAlbumsBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull public final ImageView imgBack;

    @NonNull public final RecyclerView moreAlbumsList;

    @NonNull public final TextView textNoMoreData;

    @NonNull public final RelativeLayout toolbar;

    private MoreAlbumsBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ImageView imgBack,
            @NonNull RecyclerView moreAlbumsList,
            @NonNull TextView textNoMoreData,
            @NonNull RelativeLayout toolbar) {
        this.rootView = rootView;
        this.imgBack = imgBack;
        this.moreAlbumsList = moreAlbumsList;
        this.textNoMoreData = textNoMoreData;
        this.toolbar = toolbar;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MoreAlbumsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MoreAlbumsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout root, which bind needs; attaching happens
        // afterwards through addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_more_albums, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MoreAlbumsBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup so that, after a break, it still holds the view that
        // was not found.
        missingId:
        {
            id = R.id.imgBack;
            ImageView imgBack = (ImageView) ViewFinder.findView(R.id.imgBack, rootView);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.moreAlbumsList;
            RecyclerView moreAlbumsList = (RecyclerView) ViewFinder.findView(R.id.moreAlbumsList, rootView);
            if (moreAlbumsList == null) {
                break missingId;
            }

            id = R.id.textNoMoreData;
            TextView textNoMoreData = (TextView) ViewFinder.findView(R.id.textNoMoreData, rootView);
            if (textNoMoreData == null) {
                break missingId;
            }

            id = R.id.toolbar;
            RelativeLayout toolbar = (RelativeLayout) ViewFinder.findView(R.id.toolbar, rootView);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all four lookups succeed; the cast requires the layout root to be
            // a RelativeLayout.
            return new MoreAlbumsBinding(
                    (RelativeLayout) rootView, imgBack, moreAlbumsList, textNoMoreData, toolbar);
        }
        // Converts the failing id to its full resource name, so the exception message shows which
        // view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
