/*
 * Kotlin no-argument callback that forwards to one of three splash-activity handlers chosen by
 * index: 0 for click, 1 for impression, 2 for next action.
 */
package app.splash;

import com.elrino.firstopen.vsltemplate3.splash.VslTemplate3SplashActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AdFullScreenCallback implements Function0<Unit> {
    public final VslTemplate3SplashActivity activity;
    public final int index;

    public AdFullScreenCallback(VslTemplate3SplashActivity activity, int i) {
        this.index = i;
        this.activity = activity;
    }

    @Override
    public final Unit invoke() {
        switch (this.index) {
        case 0:
            this.activity.onAdFullScreenClick();
            return Unit.INSTANCE;
        case 1:
            this.activity.onAdFullScreenImpression();
            return Unit.INSTANCE;
        case 2:
            this.activity.onAdFullScreenNextAction();
            return Unit.INSTANCE;
        // Any other index calls no handler; getClass still throws NullPointerException if activity
        // is null.
        default:
            this.activity.getClass();
            return Unit.INSTANCE;
        }
    }
}
