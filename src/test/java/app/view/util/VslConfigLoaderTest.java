/*
 * Exercises VslConfigLoader on three fronts. It reads the bundled paywall config and design
 * system, then a remote config cached in the vsl_billing_remote_config preferences that overrides
 * the bundled one unless it fails to parse. It also checks formatPrice, which reads store prices
 * from the BillingManager singleton's subscription details.
 */
package app.view.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.elrino.billing.model.Gradiant;
import com.elrino.billing.model.VslPayWallConfig;
import com.elrino.billing.model.VslPayWallSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import billing.BillingManager;
import billing.BillingManagerTest;

@RunWith(RobolectricTestRunner.class)
public class VslConfigLoaderTest {

    @Test
    public void theBundledConfigGivesThePlansAndItsColoursComeFromTheDesignSystem() {
        Application app = RuntimeEnvironment.getApplication();
        VslPayWallConfig config = VslConfigLoader.INSTANCE.loadPayWallConfig(app);
        // The colour getters below are resolved against this system rather than read from the
        // config alone.
        VslPayWallSystem system = VslConfigLoader.INSTANCE.loadDefaultPayWallSystem(app);

        assertEquals("premium_weekly", config.getPackages().getWeekly().getIdPackage());
        assertEquals("premium_yearly", config.getPackages().getYearly().getIdPackage());
        assertEquals(30, config.getPackages().getYearly().getDiscount());
        assertEquals("premium_lifetime", config.getPackages().getLifetime().getIdPackage());
        // The bundled config has no monthly plan, so its getter gives null rather than an empty
        // package.
        assertNull(config.getPackages().getMonthly());
        assertEquals(Boolean.TRUE, config.getExitButton().getEnableExitButton());
        assertEquals("#FFFFFFFF", config.getPackages().getYearly().getTitleColor(system));
        assertEquals("#FF1B1B2F", config.getBackgroundColor(system));
        assertTrue(config.getContinueButton().getObjectColor(system) instanceof Gradiant);
        assertEquals("#FFFFFFFF", config.getContinueButton().getTextColor(system));
    }

    @Test
    public void aCachedRemoteConfigWinsAndAMalformedOneFallsBackToTheBundledOne() {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the load on the next line already sees the cached
        // string.
        app.getSharedPreferences("vsl_billing_remote_config", 0).edit()
                .putString("paywall_config", "{\"packages\":{\"monthly\":{\"idPackage\":\"remote_monthly\"}}}").commit();
        VslPayWallConfig remote = VslConfigLoader.INSTANCE.loadPayWallConfig(app);
        assertEquals("remote_monthly", remote.getPackages().getMonthly().getIdPackage());
        // The cached config replaces the bundled one as a whole: a yearly plan absent from the
        // JSON stays null instead of being filled in from the bundle.
        assertNull(remote.getPackages().getYearly());

        // Unparseable JSON raises no error here: the loader falls back to the bundled config,
        // whose yearly id is premium_yearly.
        app.getSharedPreferences("vsl_billing_remote_config", 0).edit().putString("paywall_config", "{not json").commit();
        assertEquals("premium_yearly", VslConfigLoader.INSTANCE.loadPayWallConfig(app).getPackages().getYearly().getIdPackage());
    }

    @Test
    public void aPriceIsTheStorePriceDividedInWholeUnitsOfItsCurrency() throws Exception {
        BillingManager manager = BillingManager.Companion.getInstance();
        // Seeds the shared singleton's map with the test yearly plan, 59.99 EUR recurring; the map
        // is cleared at the end so later tests see no store details.
        manager.getSubscriptionDetails().put("premium_yearly", BillingManagerTest.yearly());
        // 59.99 a year shown a month: 4.999 rounds to 5
        assertEquals("€5", VslConfigLoader.INSTANCE.formatPrice("premium_yearly", 2, 12.0));
        // no details from the store: nothing to pay is shown in dollars
        assertEquals("$0", VslConfigLoader.INSTANCE.formatPrice("premium_weekly", 2, 1.0));
        // A null product id gives null, not a formatted zero.
        assertNull(VslConfigLoader.INSTANCE.formatPrice(null, 2, 1.0));
        manager.getSubscriptionDetails().clear();
    }
}
