/*
 * Sets up the sticker category screen: a tab layout paired with a view pager, with one page per
 * category title. When a network is connected, it requests the category list and leaves the tabs
 * to CategoryResponseHandler, which also refreshes the local sticker table. Otherwise it reads the
 * titles from that table and builds the tabs and adapter itself. The static categories list and
 * the tabTitles list are shared with the handler, and onCreateView resets both before each
 * request.
 */
package sticker;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;

import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.new_album.adapter.item.viewHolder.ClickRouter;

import stickercategory.StickerCategory;
import stickerdb.StickerDbHelper;
import gallery.frames.CategoryPagerAdapter;

public class StickerCategoryFragment extends Fragment {

    /**
     * Static, so every instance shares it and the handler can reach it; onCreateView replaces it
     * with a new list each time.
     */
    public static ArrayList<StickerCategory> categories;
    /**
     * Filled either by the response handler or from the cached table, then passed to the pager
     * adapter, which holds the same list.
     */
    public final ArrayList<String> tabTitles = new ArrayList<>();
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public StickerDbHelper dbHelper;
    public ImageView doneButton;
    public CategoryPagerAdapter pagerAdapter;
    public LoadCallback callback;
    public LinearLayout progressLayout;
    public TextView  internetText;
    public Context context;
    public final StickerCategoryFragment self = this;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_stick_catego_lay, container, false);
        // Reassigned and cleared here, so lists from an earlier view are dropped.
        categories = new ArrayList<>();
        tabTitles.clear();
        dbHelper = new StickerDbHelper(getContext());
        viewPager = (ViewPager) v.findViewById(R.id.bottom_sheet_viewpager);
        tabLayout = v.findViewById(R.id.bottom_sheet_tabs);
        doneButton = (ImageView) v.findViewById(R.id.btn_s_done);
        progressLayout = v.findViewById(R.id.lyt_progress);
        internetText = v.findViewById(R.id.txtinternet);
        doneButton = (ImageView) v.findViewById(R.id.btn_s_done);

        // When the fragment is not added, nothing is wired and the inflated view is returned bare.
        if (isAdded()) {
            ConnectivityManager connectivityManager = (ConnectivityManager) requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected()) {
                AsyncHttpClient client = new AsyncHttpClient();
                // The response handler builds the tabs and pager asynchronously, after this method
                // has returned.
                // The store's address is a setting (system property sticker.store.url), by default the store's own.
                client.get(System.getProperty("sticker.store.url", "https://content.example/category"), new CategoryResponseHandler(this));
            } else {
                // offline: build the tabs from the cached categories
                SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
                Cursor cursor = sqLiteDatabase.rawQuery("select * from sticker", null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            // Column index 4 of each row is read as a tab title; an empty table
                            // leaves the list empty.
                            tabTitles.add(cursor.getString(4));
                        } while (cursor.moveToNext());
                    }
                    try {
                        for (int i = 0; i < tabTitles.size(); i++) {
                            //add tabs
                            TabLayout.Tab tab = tabLayout.newTab();
                            tab.setText(tabTitles.get(i));
                            tabLayout.addTab(tab);
                        }
                        getActivity();
                        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
                        int tabCount = tabLayout.getTabCount();
                        pagerAdapter = new CategoryPagerAdapter(fragmentManager, tabCount, tabTitles);
                        pagerAdapter.notifyDataSetChanged();
                        viewPager.setAdapter(pagerAdapter);
                        // Same limit rule as the online path: the page count minus one, at least
                        // 1, then replaced by 3.
                        int i = pagerAdapter.count;
                        int limit = i > 1 ? i - 1 : 1;
                        viewPager.setOffscreenPageLimit(limit);
                        viewPager.setOffscreenPageLimit(3);
                        // With no cached rows there is nothing to page through, so the no-internet
                        // message is shown instead of posting the DelayedAction.
                        if (tabTitles.size() > 0) {
                            new Handler().postDelayed(new DelayedAction(this, 0), 200);
                        } else {
                            internetText.setText(R.string.nointernet);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            // Runs in both branches; online, the pager has no adapter yet at this point, because
            // the response handler sets it later.
            tabLayout.setupWithViewPager(viewPager);

            doneButton.setOnClickListener(new ClickRouter(this,18));
        }
        return v;
    }

}
