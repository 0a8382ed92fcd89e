/*
 * Loads an interstitial through InterstitialAdLoader under Robolectric and shows it once. It then
 * checks that the show is counted per unit in the setting_admod.pref preferences, and that a unit
 * whose count reads 100 loads nothing. The load helper drives the suspend loader from Java by
 * wrapping it in an async coroutine on the main scope and idling the main looper until it
 * finishes.
 */
package ads.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.config.AdUnitConfig;
import com.elrino.firstopen.core.ads.AdUnitId;
import com.elrino.firstopen.core.ads.InterstitialAdLoader;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;

@RunWith(RobolectricTestRunner.class)
public class LoadInterstitialTest {

    @SuppressWarnings("unchecked")
    private static AdUnitConfig load(Context context, String unit) {
        // async on MainScope only queues the work on the main looper; nothing runs until the
        // looper is idled below.
        Deferred<Object> load = BuildersKt.async(CoroutineScopeKt.MainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> InterstitialAdLoader.INSTANCE.loadInterstitial(context, new AdUnitId.AdUnitIdSingle(unit), continuation));
        shadowOf(Looper.getMainLooper()).idle();
        // getCompleted throws if the deferred has not finished, so the idle above must let the
        // whole load settle; a null result from the loader is returned as null.
        return (AdUnitConfig) load.getCompleted();
    }

    @Test
    public void anInterstitialShownAHundredTimesIsNotLoadedAgain() {
        Context context = RuntimeEnvironment.getApplication();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AdUnitConfig ad = load(context, "ca-app-pub-1/inter");
        assertNotNull(ad.getInterstitialAd());

        // each show is counted for its unit
        new InterstitialShowCallback(activity, ad, new InterstitialCallbacks(() -> null, () -> null, () -> null, activity, ad, () -> null)).invoke();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, context.getSharedPreferences("setting_admod.pref", 0).getInt("ca-app-pub-1/inter", 0));

        context.getSharedPreferences("setting_admod.pref", 0).edit().putInt("ca-app-pub-1/inter", 100).apply();
        assertNull(load(context, "ca-app-pub-1/inter"));
    }
}
