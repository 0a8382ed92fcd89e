/*
 * Backs a ViewPager with a caller-built list of fragments. addFragment appends a fragment and its
 * title at the same index, and the pager calls getCount and getItem, which index straight into the
 * fragment list.
 */
package zaltano.photomanager.securegallery.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class FragmentListPagerAdapter extends FragmentStatePagerAdapter {

    final ArrayList<Fragment> fragmentsList = new ArrayList<>();

    final ArrayList<String> titleList = new ArrayList<>();

    public void addFragment(Fragment fragment, String title) {
        fragmentsList.add(fragment);
        titleList.add(title);
    }

    public int getCount() {
        return fragmentsList.size();
    }

    @NonNull
    public Fragment getItem(int position) {
        // Positions come from getCount, so they stay within the list; an index outside it throws
        // IndexOutOfBoundsException.
        return fragmentsList.get(position);
    }

    @Nullable
    public CharSequence getPageTitle(int position) {
        return null;
    }

    public FragmentListPagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }
}
