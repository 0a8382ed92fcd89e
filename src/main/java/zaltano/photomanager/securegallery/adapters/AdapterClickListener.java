/*
 * Routes clicks inside an adapter's views to AdapterActionHandler by type code: 0 calls the select
 * handler, and any other value calls the open handler, passing the clicked view along.
 */
package zaltano.photomanager.securegallery.adapters;

import android.view.View;

public final class AdapterClickListener implements View.OnClickListener {
    public final int type;
    public final AdapterActionHandler owner;

    public AdapterClickListener(AdapterActionHandler adapterActionHandler, int i) {
        this.type = i;
        this.owner = adapterActionHandler;
    }

    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                AdapterActionHandler.onSelectClick(this.owner, view);
                return;
            default:
                AdapterActionHandler.onOpenClick(this.owner, view);
                return;
        }
    }
}
