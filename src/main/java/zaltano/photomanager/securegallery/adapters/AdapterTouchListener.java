/*
 * Routes touch events to AdapterActionHandler by type code, 0 to the handle-touch handler and any
 * other value to the item-touch handler. The handler's boolean is returned unchanged, so the
 * handler decides whether the touch is consumed.
 */
package zaltano.photomanager.securegallery.adapters;

import android.view.MotionEvent;
import android.view.View;

public final class AdapterTouchListener implements View.OnTouchListener {
    public final int type;
    public final AdapterActionHandler owner;

    public AdapterTouchListener(AdapterActionHandler adapterActionHandler, int i) {
        this.type = i;
        this.owner = adapterActionHandler;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.type) {
            case 0:
                return AdapterActionHandler.onHandleTouch(this.owner, view, motionEvent);
            default:
                return AdapterActionHandler.onItemTouch(this.owner, view, motionEvent);
        }
    }
}
