/*
 * Pager adapter that builds one StickerFragment per category tab, passing the category name and
 * tab position as fragment arguments, and uses the same names as tab titles.
 */
package gallery.frames;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import sticker.StickerFragment;

public final class CategoryPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The page count comes from the constructor, not from titles.size(). It must not exceed the
     * list size, or getItem and getPageTitle throw for the extra positions; e.g. count 4 with
     * three titles fails at position 3.
     */
    public final int count;
    public final ArrayList titles;
    public CategoryPagerAdapter(FragmentManager fragmentManager, int stickersCount, ArrayList names) {
        super(fragmentManager, 0);
        count = stickersCount;
        titles = names;
    }
    @Override
    public final int getCount() {
        return count;
    }
    @Override
    public final Fragment getItem(int position) {
        String categoryName = (String)titles.get(position);
        StickerFragment tabFragment = new StickerFragment();
        Bundle args = new Bundle();
        args.putString("categoryName", categoryName);
        args.putInt("positionIs", position);
        tabFragment.setArguments(args);
        return tabFragment;
    }
    @Override
    public final CharSequence getPageTitle(int position) {
        return (CharSequence) titles.get(position);
    }
}
