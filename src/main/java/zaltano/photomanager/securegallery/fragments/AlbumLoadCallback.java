/*
 * Receives album-load results for HomeAlbumsFragment, splits them into a fixed set of top albums
 * and the rest, and pushes both onto the fragment's two grids. It reads and writes the fragment's
 * package-private views, lists, adapters and mediaProvider directly, so it has to stay in the same
 * package. UI work is posted with runOnUiThread. Once results are applied, or the load times out,
 * the fragment's provider is destroyed and cleared so the next refreshPhotos starts a fresh one.
 */
package zaltano.photomanager.securegallery.fragments;

import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import zaltano.photomanager.securegallery.new_album.data.models.Album;
import zaltano.photomanager.securegallery.new_album.data.provider.AlbumMediaProvider;

public class AlbumLoadCallback extends AlbumMediaProvider.LoadCallback {
    final HomeAlbumsFragment fragment;
    public AlbumLoadCallback(HomeAlbumsFragment base) {
        fragment = base;
    }

    @Override
    public void onMediaLoaded(@Nullable ArrayList<Album> albums) {
        // The list that gets shown is fetched again here, on the calling thread, rather than taken
        // from the argument; the argument only decides, by being non-null, whether the UI is
        // updated at all.
        ArrayList<Album> albumImage = AlbumMediaProvider.getAlbumsWithVirtualDirectories(fragment.requireActivity());
        if (albums != null) {
            fragment.requireActivity().runOnUiThread(() -> applyLoadedAlbums(albumImage));
        }
    }

    private void applyLoadedAlbums(ArrayList<Album> albums) {
        try {
            ArrayList<Album> moreAlbums = new ArrayList<>();
            ArrayList<Album> defaultTopAlbums = new ArrayList<>();
            // The split is by exact, case-sensitive name: for albums Camera, Trips and
            // Screenshots, top gets Camera and Screenshots and more gets Trips, while a folder
            // named camera would land in more.
            for (Album a : albums) {
                String name = a.getName();
                if (name.equals("All Photos and Videos") ||
                        name.equals("Camera") ||
                        name.equals("Favorites") ||
                        name.equals("Videos")) {
                    defaultTopAlbums.add(a);
                } else if (name.equals("Screenshots")) {
                    defaultTopAlbums.add(a);
                } else {
                    moreAlbums.add(a);
                }
            }
            // Each section is handled on its own; an empty section hides its grid and shows its
            // empty message.
            if (defaultTopAlbums.size() > 0) {
                fragment.topAlbumsRecyclerView.setVisibility(View.VISIBLE);
                fragment.textTopAlbumsData.setVisibility(View.GONE);
            } else {
                fragment.topAlbumsRecyclerView.setVisibility(View.GONE);
                fragment.textTopAlbumsData.setVisibility(View.VISIBLE);
            }
            if (moreAlbums.size() > 0) {
                fragment.moreAlbumsRecyclerView.setVisibility(View.VISIBLE);
                fragment.textNoMoreAlbumsData.setVisibility(View.GONE);
            } else {
                fragment.moreAlbumsRecyclerView.setVisibility(View.GONE);
                fragment.textNoMoreAlbumsData.setVisibility(View.VISIBLE);
            }
            // The fragment's lists are replaced rather than appended to, so searchFolder later
            // filters exactly the other albums from this load.
            fragment.topAlbums = defaultTopAlbums;
            fragment.topAlbumsAdapter.updateData(fragment.topAlbums);
            fragment.moreAlbums = moreAlbums;
            fragment.mainMoreAlbumsAdapter.updateData(fragment.moreAlbums);
            if (fragment.mediaProvider != null) {
                fragment.mediaProvider.onDestroy();
                fragment.mediaProvider = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void needPermission() {
    }

    @Override
    public void timeout() {
        if (fragment.mediaProvider != null) {
            fragment.mediaProvider.onDestroy();
        }
        fragment.mediaProvider = null;
    }
}
