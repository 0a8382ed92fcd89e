/*
 * Reacts to a container web page finishing loading in one of two modes chosen by the
 * construction-time type. Type 0 runs the base handling, then sends a success payload with the
 * owner's module id unless the owner is an l_2. Any other type runs an AdTask for the owner before
 * the base handling.
 */
package ad.views;

import android.webkit.WebView;

import app.dispatch.AdTask;
import app.view.util.JsonUtils;

public class ContainerWebViewClient extends BaseWebViewClient {
    /**
     * Zero selects the success-message branch; every other value takes the AdTask branch, which
     * casts owner to com.adcolony.sdk.l0_2, so the owner passed in must fit the chosen branch.
     */
    public final int type;

    public final com.adcolony.sdk.c1_2 owner;

    public ContainerWebViewClient(com.adcolony.sdk.c1_2 owner, int type) {
        super(owner);
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        switch (type) {
            case 0:
                super.onPageFinished(webView, str);
                com.adcolony.sdk.j_2 owner = (com.adcolony.sdk.j_2) this.owner;
                if (!(owner instanceof com.adcolony.sdk.l_2)) {
                    JsonObject payload = new JsonObject();
                    JsonUtils.putBoolean(payload, "success", true);
                    JsonUtils.putString(owner.getModuleId(), "id", payload);
                    ActionMessage message = owner.getMessage();
                    if (message != null) {
                        message.setData(payload).send();
                    }
                }
                return;
            default:
                new AdTask((com.adcolony.sdk.l0_2) this.owner, 5).execute();
                super.onPageFinished(webView, str);
                return;
        }
    }
}
