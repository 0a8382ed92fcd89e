/*
 * Binds the activity_item_recyle_bin layout, which has eleven required children: three
 * LinearLayouts, two TextViews, an ImageView, two RelativeLayouts, a ViewPager and two untyped
 * Views. The three-argument inflate always inflates detached, attaches through addView only when
 * asked, and hands the root to bind. bind checks the children in declaration order and builds the
 * binding only when all eleven are present. The first absent one becomes a NullPointerException
 * naming its resource, and later children are not looked up at all.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.ads.ViewFinder;

import zaltano.photomanager.securegallery.R;

public final class RecycleBinBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull public final View bottomNavigationView;

    @NonNull public final LinearLayout btnRestore;

    @NonNull public final LinearLayout deleteButton;

    @NonNull public final ImageView imgBack;

    @NonNull public final RelativeLayout layoutBottom;

    @NonNull public final TextView textDateMonthYear;

    @NonNull public final TextView textTime;

    @NonNull public final RelativeLayout toolbar;

    @NonNull public final LinearLayout topBar;

    @NonNull public final View topStatusView;

    @NonNull public final ViewPager viewPager;

    /**
     * Stores the eleven views exactly as bind passes them; it is private, so only bind calls it.
     */
    private RecycleBinBinding(
            @NonNull RelativeLayout rootView,
            @NonNull View bottomNavigationView,
            @NonNull LinearLayout btnRestore,
            @NonNull LinearLayout deleteButton,
            @NonNull ImageView imgBack,
            @NonNull RelativeLayout layoutBottom,
            @NonNull TextView textDateMonthYear,
            @NonNull TextView textTime,
            @NonNull RelativeLayout toolbar,
            @NonNull LinearLayout topBar,
            @NonNull View topStatusView,
            @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.bottomNavigationView = bottomNavigationView;
        this.btnRestore = btnRestore;
        this.deleteButton = deleteButton;
        this.imgBack = imgBack;
        this.layoutBottom = layoutBottom;
        this.textDateMonthYear = textDateMonthYear;
        this.textTime = textTime;
        this.toolbar = toolbar;
        this.topBar = topBar;
        this.topStatusView = topStatusView;
        this.viewPager = viewPager;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecycleBinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecycleBinBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the call returns the layout root; a true attachToParent with a null
        // parent makes the addView call below throw NullPointerException.
        View root = inflater.inflate(R.layout.activity_item_recyle_bin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecycleBinBinding bind(@NonNull View rootView) {
        int id;
        // Block label: any break jumps past the return to the throw, with id already set to the
        // view that failed.
        missingId:
        {
            id = R.id.bottomNavigationView;
            // No cast here: the result is kept as a plain View, so any widget type with this id is
            // accepted.
            View bottomNavigationView = ViewFinder.findView(R.id.bottomNavigationView, rootView);
            if (bottomNavigationView == null) {
                break missingId;
            }

            id = R.id.btnRestore;
            // Each typed cast throws ClassCastException if the view under this id is of another
            // type; a null passes the cast and is caught by the check below.
            LinearLayout btnRestore = (LinearLayout) ViewFinder.findView(R.id.btnRestore, rootView);
            if (btnRestore == null) {
                break missingId;
            }

            // The Java field deleteButton maps to the layout id delete_button, and viewPager to
            // view_pager further down.
            id = R.id.delete_button;
            LinearLayout deleteButton = (LinearLayout) ViewFinder.findView(R.id.delete_button, rootView);
            if (deleteButton == null) {
                break missingId;
            }

            id = R.id.imgBack;
            ImageView imgBack = (ImageView) ViewFinder.findView(R.id.imgBack, rootView);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.layoutBottom;
            RelativeLayout layoutBottom = (RelativeLayout) ViewFinder.findView(R.id.layoutBottom, rootView);
            if (layoutBottom == null) {
                break missingId;
            }

            id = R.id.textDateMonthYear;
            TextView textDateMonthYear = (TextView) ViewFinder.findView(R.id.textDateMonthYear, rootView);
            if (textDateMonthYear == null) {
                break missingId;
            }

            id = R.id.textTime;
            TextView textTime = (TextView) ViewFinder.findView(R.id.textTime, rootView);
            if (textTime == null) {
                break missingId;
            }

            id = R.id.toolbar;
            RelativeLayout toolbar = (RelativeLayout) ViewFinder.findView(R.id.toolbar, rootView);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.topBar;
            LinearLayout topBar = (LinearLayout) ViewFinder.findView(R.id.topBar, rootView);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.topStatusView;
            View topStatusView = ViewFinder.findView(R.id.topStatusView, rootView);
            if (topStatusView == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager viewPager = (ViewPager) ViewFinder.findView(R.id.view_pager, rootView);
            if (viewPager == null) {
                break missingId;
            }

            // Every local here has passed its null check; the root itself must be a
            // RelativeLayout.
            return new RecycleBinBinding((RelativeLayout) rootView, bottomNavigationView,
                    btnRestore, deleteButton, imgBack, layoutBottom, textDateMonthYear, textTime,
                    toolbar, topBar, topStatusView, viewPager);
        }
        // The message names the view by its resource name, for example ending in id/view_pager
        // when the ViewPager is the one absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
