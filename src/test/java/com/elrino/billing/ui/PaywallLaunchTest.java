/*
 * Runs the app from its start with paywall_trigger set to after_onboarding. It taps through the
 * language screen and four onboarding steps, then taps a point. It checks that the last two
 * screens reported are the paywall and then the permission screen.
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

/** The paywall where the remote paywall trigger names the onboarding's end, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PaywallLaunchTest {
    @Test
    public void theOnboardingsEndOpensThePaywallWhenTheRemoteTriggerNamesItAndItsCloseGoesOnToTheApp() throws Exception {
        List<String> screens = new AppLauncher().run(List.of("--remote", "paywall_trigger=after_onboarding",
                "tap:buttonLanguageNext", "tap:btnNextOnboarding", "tap:btnNextOnboarding", "tap:btnNextOnboarding",
                "tap:btnNextOnboarding", "tap:@66,87"));

        // Reading from the end of the list keeps the check independent of how many screens come
        // first, and the full list is the failure message.
        assertTrue(screens.toString(), screens.get(screens.size() - 2).startsWith("VslBillingActivity"));
        assertTrue(screens.toString(), screens.get(screens.size() - 1).startsWith("PermissionActivity"));
    }
}
