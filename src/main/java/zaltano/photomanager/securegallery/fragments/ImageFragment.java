/*
 * Shows one Media item's image by loading its URI into a GifImageView that responds to taps.
 */
package zaltano.photomanager.securegallery.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import zaltano.photomanager.securegallery.data.Media;

import pl.droidsonroids.gif.GifImageView;

public class ImageFragment extends BaseMediaFragment {
    @NonNull
    public static ImageFragment newInstance(@NonNull Media media) {
        // Built through BaseMediaFragment.newInstance, which takes the Media that onCreateView
        // later reads from the media field.
        return BaseMediaFragment.newInstance(new ImageFragment(), media);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // GifImageView can play an animated GIF from the URI as well as show a still image.
        GifImageView imageView = new GifImageView(getContext());

        imageView.setImageURI(media.getUri());

        setTapListener(imageView);

        return imageView;
    }
}
