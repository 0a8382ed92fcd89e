/*
 * Handles the JSON reply to the sticker category request that StickerCategoryFragment starts. It
 * rebuilds the fragment's tab titles, the shared static category list and the local sticker table
 * from the reply's data array. Each entry's thumbnails, zip URL and name are stored as one row, so
 * the table can rebuild the tabs when the device is offline. If the fragment still has an activity
 * and a network is connected, one tab is added per title. A pager adapter is then built from the
 * tab count and titles, and a DelayedAction is posted 200 ms later.
 */
package sticker;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stickercategory.StickerCategory;
import gallery.frames.CategoryPagerAdapter;

@SuppressWarnings("WeakerAccess")
public final class CategoryResponseHandler extends JsonHttpResponseHandler {

    /**
     * The fragment whose lists, database helper, tab layout and pager this handler fills; it is
     * written to from the network callback, after onCreateView has returned.
     */
    public final StickerCategoryFragment fragment;

    public CategoryResponseHandler(StickerCategoryFragment stickerCategoryFragment) {
        this.fragment = stickerCategoryFragment;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        ArrayList<String> tabTitles = fragment.tabTitles;
        super.onSuccess(statusCode, headers, response);
        try {
            tabTitles.clear();
            // Old rows are deleted only while the static list exists. If it is null, the add
            // further down throws and the inner catch logs it, but the title is already added and
            // the row is still inserted.
            if (StickerCategoryFragment.categories != null) {
                StickerCategoryFragment.categories.clear();
                fragment.dbHelper.getReadableDatabase().execSQL("DELETE FROM sticker ");
            }
            // A missing data array, or a missing key in any entry, throws JSONException.
            // Everything cleared above stays cleared, and entries inserted before the failure
            // stay, so the tabs below show only those.
            JSONArray data = response.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                String smallThumb = item.getString("category_small_thumb");
                String zipUrl = item.getString("category_zip_url");
                String categoryName = item.getString("category_name");
                String bigThumb = item.getString("category_big_thumb");
                StickerCategory category = new StickerCategory(4);
                try {
                    tabTitles.add(categoryName);
                    StickerCategoryFragment.categories.add(category);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SQLiteDatabase database = fragment.dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("SMALL_THUMB", smallThumb);
                values.put("BIG_THUMB", bigThumb);
                values.put("ZIP", zipUrl);
                values.put("CAT_NAME", categoryName);
                database.insert("sticker", null, values);
                database.close();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Once the fragment is detached, the stored rows are kept but no view is touched, since
        // requireActivity would throw.
        if (fragment.getActivity() == null) {
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) fragment.requireActivity().getSystemService("connectivity");
        // If the device went offline by now, no tabs are added, yet the adapter below is still
        // built, with a tab count of zero.
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected()) {
            try {
                for (int i = 0; i < tabTitles.size(); i++) {
                    //add tabs
                    TabLayout.Tab tab = fragment.tabLayout.newTab();
                    tab.setText(tabTitles.get(i));
                    fragment.tabLayout.addTab(tab);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(fragment.getContext(), "Please Check your Internet connection", Toast.LENGTH_SHORT).show();
        }
        fragment.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        fragment.getActivity();
        FragmentManager fragmentManager = fragment.requireActivity().getSupportFragmentManager();
        int tabCount = fragment.tabLayout.getTabCount();
        fragment.pagerAdapter = new CategoryPagerAdapter(fragmentManager, tabCount, tabTitles);
        int pageCount = fragment.pagerAdapter.count;
        // The limit is one fewer than the page count and never below 1: 5 pages give 4, and 1 or 0
        // pages give 1. The later call that sets 3 is the limit the pager keeps.
        int limit = pageCount > 1 ? pageCount - 1 : 1;
        fragment.viewPager.setOffscreenPageLimit(limit);
        fragment.pagerAdapter.notifyDataSetChanged();
        fragment.viewPager.setAdapter(fragment.pagerAdapter);
        fragment.viewPager.setOffscreenPageLimit(3);
        // Handler() binds to the current thread's looper, so the action runs on that thread after
        // 200 ms.
        new Handler().postDelayed(new DelayedAction(this, 1), 200L);
    }
}
