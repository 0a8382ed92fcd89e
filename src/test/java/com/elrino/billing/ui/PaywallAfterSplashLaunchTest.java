/*
 * Launches the whole app through AppLauncher with a remote paywall_trigger of inter_lfo and a
 * single tap at a point. It then checks the order of the screens it reports: the screen right
 * after the last paywall entry must be the template 4 language screen.
 */
package com.elrino.billing.ui;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import zaltano.photomanager.securegallery.AppLauncher;

/** The paywall where the remote paywall trigger names the splash's ad, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PaywallAfterSplashLaunchTest {
    @Test
    public void closingThePaywallThatFollowsTheSplashOpensTheLanguageScreen() throws Exception {
        List<String> screens = new AppLauncher().run(List.of("--remote", "paywall_trigger=inter_lfo", "tap:@66,87"));

        // -1 means no paywall was seen. The loop overwrites it on every match, so the index of the
        // last paywall entry wins.
        int paywall = -1;
        for (int i = 0; i < screens.size(); i++) {
            if (screens.get(i).startsWith("VslBillingActivity")) paywall = i;
        }
        // The paywall > 0 test short-circuits before get, so a missing paywall (-1) fails with the
        // screen list as its message instead of reaching the list.
        assertTrue(screens.toString(), paywall > 0 && screens.get(paywall + 1).startsWith("VslTemplate4Language"));
    }
}
