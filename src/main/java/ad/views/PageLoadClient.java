/*
 * Web view client that, once a page finishes loading, runs collectAdSessionsForRestore through a
 * TaggedWrapper tagged 9 on its owner, then hands completion to the base client.
 */
package ad.views;

import android.webkit.WebView;

import app.wrapper.TaggedWrapper;

public final class PageLoadClient extends BaseWebClient {
    public final com.adcolony.sdk.l_2 owner;

    public PageLoadClient(com.adcolony.sdk.l_2 eventHandler) {
        super(eventHandler, 0);
        this.owner = eventHandler;
    }

    @Override  // android.webkit.WebViewClient
    public final void onPageFinished(WebView view, String str) {
        new TaggedWrapper(this.owner, 9).collectAdSessionsForRestore();
        super.onPageFinished(view, str);
    }
}
