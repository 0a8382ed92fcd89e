package zaltano.photomanager.securegallery.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import zaltano.photomanager.securegallery.data.Media;

/**
 * A page of the viewer showing one media, which it keeps in its arguments.
 */
public abstract class BaseMediaFragment extends Fragment implements MediaViewerMarker {
    private static final String ARG_MEDIA = "media";
    protected Media media;

    /**
     * The media goes into the arguments, which are kept when the fragment is recreated, so it
     * comes back after rotation.
     */
    @NonNull
    public static <T extends BaseMediaFragment> T newInstance(@NonNull T fragment, @NonNull Media media) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_MEDIA, media);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // media is null until onCreate. requireArguments throws for a fragment not built through
        // newInstance.
        media = requireArguments().getParcelable(ARG_MEDIA);
    }

    /** Taps on the view are reported to the viewer screen when it listens for them. */
    protected void setTapListener(View view) {
        view.setOnClickListener(v -> {
            // The check runs on each tap, because a detached fragment has no activity and then
            // reports nothing.
            if (getActivity() instanceof TapListener) {
                ((TapListener) getActivity()).onViewTapped();
            }
        });
    }
}
