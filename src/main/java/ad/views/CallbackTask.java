/*
 * Delivers one ad lifecycle callback to a listener when run, picking the callback from an integer
 * kind fixed at construction.
 */
package ad.views;

import app.view.util.AdHub;

public final class CallbackTask implements Runnable {

    public final int kind;
    public final Ad ad;
    public final AdListener2 listener;

    public CallbackTask(Ad ad, AdListener2 listener, int kind) {
        this.kind = kind;
        this.ad = ad;
        this.listener = listener;
    }

    /**
     * Shorthand for kind 2, which falls to the default branch and so reports a close.
     */
    public CallbackTask(AdListener2 listener, Ad ad) {
        this.kind = 2;
        this.listener = listener;
        this.ad = ad;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    // Kind 0 builds a not-filled notice from the ad's id.
                    AdNotFilled notFilled = AdNotFilledFactory.create(ad.adId);
                    listener.onRequestNotFilled(notFilled);
                    break;
                }
            case 1:
                listener.onExpiring(ad);
                break;
            default:
                // Any kind other than 0 or 1 lands here, and the controller's shown flag is
                // cleared before the listener hears of the close.
                AdHub.getController().shown = false;
                listener.onClosed(ad);
                break;
        }
    }
}
