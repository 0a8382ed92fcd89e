/*
 * Ad session lifecycle callbacks: six abstract methods must be implemented, while click, in-app
 * purchase and the two deprecated audio hooks default to doing nothing.
 */
package ad.views;

public abstract class AdListener2 {
    public abstract void onClosed(AdSession adSession);

    public abstract void onExpiring(AdSession adSession);

    public abstract void onLeftApplication(AdSession adSession);

    public abstract void onOpened(AdSession adSession);

    public abstract void onRequestFilled(AdSession adSession);

    /**
     * The only callback given the request rather than a session, since no session was filled.
     */
    public abstract void onRequestNotFilled(AdRequest request);

    @Deprecated
    public void onAudioStarted(AdSession adSession) {
    }

    @Deprecated
    public void onAudioStopped(AdSession adSession) {
    }

    public void onClicked(AdSession adSession) {
    }

    public void onIAPEvent(AdSession adSession, String str, int i) {
    }
}
