/*
 * Handles a dialog dismissed without a button press by resetting the shared state and answering
 * the pending request with positive set to false.
 */
package ad.views;

import android.content.DialogInterface;

import com.google.android.gms.internal.measurement.h4_2;

import app.view.util.JsonUtils;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final h4_2 state;
    public final ActionMessage request;

    public DialogCancelListener(h4_2 state, ActionMessage request) {
        this.state = state;
        this.request = request;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        h4_2 st = state;
        // Clears c and a before replying, the same reset the click handler performs.
        st.c = null;
        st.a = false;
        JsonObject data = new JsonObject();
        JsonUtils.putBoolean(data, "positive", false);
        request.withData(data).send();
    }
}
