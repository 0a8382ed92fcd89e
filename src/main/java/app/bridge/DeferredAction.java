package app.bridge;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.google.android.material.sidesheet.SideSheetBehavior;

import zaltano.photomanager.securegallery.data.Media;
import zaltano.photomanager.securegallery.new_album.ui.AlbumActivity;
import zaltano.photomanager.securegallery.timeline.SelectionHandler;
import zaltano.photomanager.securegallery.timeline.TimelineHost;
import zaltano.photomanager.securegallery.util.RotationListener;
import zaltano.photomanager.securegallery.util.RotationUtils;

import state.StateHolder;

/**
 * Runnable for posting an int to one of many targets; mode picks the cast and callee, and any mode
 * outside 0 to 9 falls to StateHolder.
 */
public final class DeferredAction implements Runnable {
    public final int value;
    public final int mode;
    public final Object target;

    public DeferredAction(int value, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                TextStyleFragment instance = (TextStyleFragment) target;
                // Keyboard inset: value is applied as the editor panel's bottom margin and as the
                // height of the spacer and overlay, keeping all three aligned.
                ViewGroup.MarginLayoutParams panelParams = (ConstraintLayout.LayoutParams) instance.editorPanel
                        .getLayoutParams();
                int v1 = value;
                panelParams.bottomMargin = v1;
                instance.editorPanel.setLayoutParams(panelParams);
                instance.editorPanel.invalidate();

                ViewGroup.MarginLayoutParams moreParams = (ConstraintLayout.LayoutParams) instance.keyboardSpacer
                        .getLayoutParams();
                moreParams.height = v1;
                instance.keyboardSpacer.setLayoutParams(moreParams);
                instance.keyboardSpacer.invalidate();

                ViewGroup.MarginLayoutParams darkParams = (ConstraintLayout.LayoutParams) instance.keyboardOverlay
                        .getLayoutParams();
                darkParams.height = v1;
                instance.keyboardOverlay.setLayoutParams(darkParams);
                instance.keyboardOverlay.invalidate();
                break;

            case 1:
                com.applovin.impl.adview.a_2 adView = (com.applovin.impl.adview.a_2) target;
                int point = value;
                com.applovin.impl.adview.a_2.q(adView, point);
                break;

            case 2:
                com.applovin.impl.sdk.h_2.b((com.applovin.impl.sdk.h_2.a_2) target, value);
                break;

            case 3:
                MaxAdPlacer placer = (MaxAdPlacer) target;
                MaxAdPlacer.a(placer, value);
                break;

            case 4:
                Media motion = (Media) target;
                Media.onPostedValue(motion, value);
                break;

            case 5:
                AlbumActivity ma = (AlbumActivity) target;
                AlbumActivity.onPostedValue(ma, value);
                break;

            case 6:
                TimelineHost timeline = (TimelineHost) target;
                TimelineHost.onPostedValue(timeline, value);
                break;

            case 7:
                SelectionHandler selectionHandler = (SelectionHandler) target;
                SelectionHandler.onPostedValue(selectionHandler, value);
                break;

            case 8:
                RotationListener listener = (RotationListener) target;
                RotationUtils.postRotationResult(listener, value);
                break;

            case 9:
                SideSheetBehavior b = (SideSheetBehavior) target;
                // The view is held through a reference that may be cleared; the call is skipped
                // when the view is gone.
                View v = (View) b.p.get();
                if (v != null) {
                    b.z(v, value, false);
                }
                break;
            default:
                StateHolder layer = (StateHolder) target;
                layer.applyState(value);
                break;
        }

    }
}
