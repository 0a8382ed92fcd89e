/*
 * Hosts the home screen: a three-page ViewPager of tools, albums and an all-media timeline, bound
 * to a TabLayout whose tabs use custom icon-and-text views. onCreateView finds the views, builds
 * an exit bottom sheet with a native ad, then creates the pages and wires up the tabs. The pager
 * and tab layout live in static fields, which the page listener reads back. Back navigation
 * returns to the first page, and from the first page it opens the exit sheet, whose button
 * finishes the activity stack.
 */
package zaltano.photomanager.securegallery.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;

import navigation.BackPressHandler;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import zaltano.photomanager.securegallery.GalleryApp;
import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.activities.MainHomeActivity;
import zaltano.photomanager.securegallery.adapters.FragmentListPagerAdapter;
import zaltano.photomanager.securegallery.data.Album;
import zaltano.photomanager.securegallery.timeline.TimelineFragment;
import zaltano.photomanager.securegallery.util.AdManager;

public class MainHomeFragment extends Fragment implements BackPressHandler {
    public static final String TAG_HOME = "MainHomeFragment";
    /**
     * Static, so these hold the views of the most recently created instance; the page-change
     * listener reaches tabLayout through this field.
     */
    public static TabLayout tabLayout;
    public static TimelineFragment timelineFragmentImages;
    public static ViewPager viewPagerHome;
    private BottomSheetDialog bottomSheetDialog;
    private Context context;
    public ToolsFragment editPhotoFragment;
    public HomeAlbumsFragment homeAlbumsFragment;
    FragmentListPagerAdapter homePagerAdapter;
    /**
     * pageTitles, tabIcons and tabIconsselected are indexed by tab position and must keep the same
     * order and length as the pages added in setupViewPager.
     */
    final String[] pageTitles = {"Edit", "Albums", "Photos"};
    private final int[] tabIcons = {R.drawable.edit_unpress, R.drawable.folder_unpress, R.drawable.image_unpress};
    private final int[] tabIconsselected = {R.drawable.edit_press, R.drawable.folder_press, R.drawable.image_press};

    private void init(View view) {
        viewPagerHome = (ViewPager) view.findViewById(R.id.viewPagerHome);
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
    }

    /**
     * Acts only while the sheet is showing: it dismisses the sheet, then finishes this activity
     * and every activity below it with the same affinity. context is the attached activity, cast
     * here.
     */
    private void confirmExit(View v) {
        if (this.bottomSheetDialog.isShowing()) {
            this.bottomSheetDialog.dismiss();
            ((Activity) this.context).finishAffinity();
        }
    }

    /**
     * All three page fragments must exist before setupViewPager adds them; the timeline page is
     * built over the album of all media.
     */
    private void setUpViewPager() {
        timelineFragmentImages = TimelineFragment.Companion.newInstance(Album.getAllMediaAlbum());
        this.homeAlbumsFragment = new HomeAlbumsFragment();
        this.editPhotoFragment = new ToolsFragment();
        ((TextView) MainHomeActivity.toolbar.findViewById(R.id.app_title)).setText(this.pageTitles[0]);
        setupViewPager();
    }

    private void setupViewPager() {
        ((TextView) MainHomeActivity.toolbar.findViewById(R.id.app_title)).setText(R.string.gallery);
        this.homePagerAdapter = new FragmentListPagerAdapter(requireActivity().getSupportFragmentManager(), 1);
        this.homePagerAdapter.addFragment(this.editPhotoFragment, getString(R.string.edit));
        this.homePagerAdapter.addFragment(this.homeAlbumsFragment, getString(R.string.albums));
        this.homePagerAdapter.addFragment(timelineFragmentImages, getString(R.string.photos));
        viewPagerHome.setAdapter(this.homePagerAdapter);
        tabLayout.setupWithViewPager(viewPagerHome);
        // With three pages the limit becomes 2, so every page stays created while swiping; the
        // floor of 1 covers adapters with one page or none.
        int pageLimit = 1;
        if (this.homePagerAdapter.getCount() > 1) {
            pageLimit = this.homePagerAdapter.getCount() - 1;
        }
        viewPagerHome.setOffscreenPageLimit(pageLimit);
        // Replaces each tab with an inflated custom layout; indexing pageTitles and tabIcons by i
        // holds only while there are at most three tabs, the arrays' length.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            LinearLayout tab = (LinearLayout) LayoutInflater.from(requireContext()).inflate(R.layout.custom_tab, null);
            ((TextView) tab.findViewById(R.id.tabContent)).setText(this.pageTitles[i]);
            ((ImageView) tab.findViewById(R.id.img)).setImageDrawable(getResources().getDrawable(this.tabIcons[i]));
            com.google.android.material.tabs.TabLayout.Tab tabItem = tabLayout.getTabAt(i);
            tabItem.setCustomView(tab);
        }
        // The listener is only added below, so selecting page 0 when the adapter was set did not
        // reach it; the first tab is highlighted by hand here.
        com.google.android.material.tabs.TabLayout.Tab tab2 = tabLayout.getTabAt(0);
        ((TextView) tab2.getCustomView().findViewById(R.id.tabContent)).setTextColor(getResources().getColor(R.color.textColor));
        ((ImageView) tab2.getCustomView().findViewById(R.id.img)).setImageDrawable(getResources().getDrawable(this.tabIconsselected[0]));
        viewPagerHome.addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
            @Override
            @SuppressLint({"ResourceType"})
            public void onPageSelected(int position) {
                // Recolors every tab on each selection: the selected one gets the selected color
                // and pressed icon, all others the unselected color and plain icon.
                for (int i = 0; i < MainHomeFragment.tabLayout.getTabCount(); i++) {
                    com.google.android.material.tabs.TabLayout.Tab tab = MainHomeFragment.tabLayout.getTabAt(i);
                    if (i == position) {
                        ((TextView) tab.getCustomView().findViewById(R.id.tabContent)).setTextColor(MainHomeFragment.this.getResources().getColor(R.color.tabSelected));
                        ((ImageView) tab.getCustomView().findViewById(R.id.img)).setImageDrawable(MainHomeFragment.this.getResources().getDrawable(MainHomeFragment.this.tabIconsselected[i]));
                    } else {
                        ((TextView) tab.getCustomView().findViewById(R.id.tabContent)).setTextColor(MainHomeFragment.this.getResources().getColor(R.color.tabUnSelected));
                        ((ImageView) tab.getCustomView().findViewById(R.id.img)).setImageDrawable(MainHomeFragment.this.getResources().getDrawable(MainHomeFragment.this.tabIcons[i]));
                    }
                }
                // Each of the three pages adds one to the shared ad counter, so every page
                // selection counts once.
                if (position == 0) {
                    GalleryApp.Ads_Counter++;
                }
                if (position == 1) {
                    GalleryApp.Ads_Counter++;
                }
                if (position == 2) {
                    GalleryApp.Ads_Counter++;
                }
            }

            @Override
            public void onPageScrolled(int position, float bg, int end) {
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }
        });
    }

    /**
     * Builds the sheet but does not show it; onBackPressed does that later. When the fragment is
     * not added, bottomSheetDialog stays null, which onBackPressed checks. The exit ad sequence
     * starts here, before the sheet is ever shown.
     */
    private void showExitBottomDialog() {
        if (isAdded()) {
            this.bottomSheetDialog = new BottomSheetDialog(this.context, R.style.BottomSheetDialogTheme);
            this.bottomSheetDialog.setContentView(View.inflate(this.context, R.layout.dialog_exit_sheet, null));
            TextView exitBtn = (TextView) this.bottomSheetDialog.findViewById(R.id.exitBtn);
            AdManager.INSTANCE.startExitNativeAdSequence(
                    requireActivity(),
                    (FrameLayout) this.bottomSheetDialog.findViewById(R.id.nativeAdView),
                    (ShimmerFrameLayout) this.bottomSheetDialog.findViewById(R.id.shimmerNative));
            exitBtn.setOnClickListener(this::confirmExit);
        }
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public void onBackPressed() {
        // From any page but the first, back returns to page 0; on page 0 it opens the exit sheet
        // only if it was built and is not already showing, so repeated presses do not reopen it.
        if (viewPagerHome.getCurrentItem() != 0) {
            viewPagerHome.setCurrentItem(0);
        } else if (this.bottomSheetDialog != null && !this.bottomSheetDialog.isShowing()) {
            this.bottomSheetDialog.show();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        // Order matters: init must fill the static views before setUpViewPager uses them, and
        // showExitBottomDialog needs the context stored in onAttach, which runs earlier.
        View view = inflater.inflate(R.layout.fragment_main_home, null, true);
        init(view);
        showExitBottomDialog();
        setUpViewPager();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ad manager's state together with this fragment.
        AdManager.INSTANCE.destroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAttach(@NonNull Context activity) {
        // Both onAttach overloads store the context that the exit sheet and confirmExit use.
        super.onAttach(activity);
        this.context = activity;
    }
}
