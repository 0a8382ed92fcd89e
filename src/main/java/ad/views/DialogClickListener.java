/*
 * Answers a pending dialog request when a button is clicked: the shared state is reset, the dialog
 * dismissed and a reply carrying a positive flag sent.
 */
package ad.views;

import android.content.DialogInterface;

import com.google.android.gms.internal.measurement.h4_2;

import app.view.util.JsonUtils;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Fixed per listener: 0 replies positive true and any other value replies false, while the
     * framework's which argument is never consulted.
     */
    public final int buttonType;
    public final h4_2 state;
    public final ActionMessage request;

    public DialogClickListener(h4_2 state, ActionMessage request, int buttonType) {
        this.buttonType = buttonType;
        this.state = state;
        this.request = request;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (buttonType) {
            case 0:
                {
                    h4_2 st = state;
                    st.c = null;
                    dialog.dismiss();
                    JsonObject data = new JsonObject();
                    JsonUtils.putBoolean(data, "positive", true);
                    // The state is fully reset before the reply is sent, in both branches.
                    st.a = false;
                    request.withData(data).send();
                    break;
                }
            default:
                {
                    h4_2 st = state;
                    st.c = null;
                    dialog.dismiss();
                    JsonObject data = new JsonObject();
                    JsonUtils.putBoolean(data, "positive", false);
                    st.a = false;
                    request.withData(data).send();
                    break;
                }
        }
    }
}
