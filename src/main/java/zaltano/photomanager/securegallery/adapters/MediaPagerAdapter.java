/*
 * Supplies one full-screen fragment per Media item to a ViewPager and tracks which page fragments
 * currently exist. getItem picks the fragment kind from the medium, and instantiateItem and
 * destroyItem keep registeredFragments in step with the pager. removeItem deletes a medium from
 * the shared list and forces every page to be rebuilt.
 */
package zaltano.photomanager.securegallery.adapters;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import zaltano.photomanager.securegallery.data.Media;
import zaltano.photomanager.securegallery.fragments.ImageFragment;
import zaltano.photomanager.securegallery.fragments.ImageFragment2;
import zaltano.photomanager.securegallery.fragments.VideoFragment;
import timeline.TimelineEntry;

public class MediaPagerAdapter extends FragmentStatePagerAdapter {
    private final ArrayList<Media> media;

    /**
     * Live fragments keyed by page position; getRegisteredFragment returns null for any position
     * not currently instantiated.
     */
    private final SparseArray<Fragment> registeredFragments = new SparseArray<>();

    public void destroyItem(@NotNull ViewGroup container, int position, @NonNull Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public int getCount() {
        return media.size();
    }

    @NonNull
    public Fragment getItem(int position) {
        Media medium = media.get(position);

        // Video is tested first, so a medium reporting both video and GIF gets a VideoFragment;
        // anything that is neither gets ImageFragment2.
        if (medium.isVideo()) {
            return VideoFragment.newInstance(medium);
        } else if (medium.isGif()) {
            return ImageFragment.newInstance(medium);
        } else {
            return ImageFragment2.newInstance(medium);
        }
    }

    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }

    // POSITION_NONE: pages are always recreated on data change
    public int getItemPosition(@NonNull Object object) {
        return -2;
    }

    @NonNull
    public Object instantiateItem(@NotNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    /**
     * Removes only the first equal entry and skips entries of timeline type 101. It edits the list
     * passed to the constructor, since the field holds that same reference.
     */
    public void removeItem(@Nullable Media medium) {
        for (int i = 0; i < media.size(); i++) {
            TimelineEntry entry = media.get(i);
            if (entry.getTimelineType() != 101) {
                if (((Media) entry).equals(medium)) {
                    media.remove(i);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    public MediaPagerAdapter(FragmentManager fm, ArrayList<Media> media2) {
        super(fm, 0);
        media = media2;
    }
}
