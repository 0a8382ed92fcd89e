/*
 * Applies the splash template config, then checks which splash-interstitial ids resolveAdUnitId
 * gives before and after the user finishes first open: three ids for a new user, two once a
 * language is chosen and first open is done.
 */
package app.view.util;

import static org.junit.Assert.assertEquals;

import com.elrino.firstopen.core.ads.AdUnitId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pelletix.config.FirstOpenInitializer;
import prefs.ConfigManager;
import zaltano.photomanager.securegallery.activities.SplashActivityNew;

/** Template 2's splash inter ids: with the change flag on (its default), new users get the N ids, returning users the O ids. */
@RunWith(RobolectricTestRunner.class)
public class AdUnitIdResolverTest {
    private static final String UNIT = "ca-app-pub-0000000000000000/00000000";

    @Test
    public void aNewUserGetsTheNewUsersIdsAndAReturningUserTheReturningUsersIds() {
        FirstOpenInitializer.INSTANCE.applyConfig(Robolectric.buildActivity(SplashActivityNew.class).get().initTemplateConfig());

        // Suffixes 25 to 27 on the shared prefix form the new-user triple; 28 and 29 below form
        // the returning-user double.
        assertEquals(new AdUnitId.AdUnitIdTriple(UNIT + "25", UNIT + "26", UNIT + "27"), AdUnitIdResolverKt.resolveAdUnitId());

        ConfigManager.getInstance().markLanguageSelected();
        ConfigManager.getInstance().setFirstOpenDone();
        assertEquals(new AdUnitId.AdUnitIdDouble(UNIT + "28", UNIT + "29"), AdUnitIdResolverKt.resolveAdUnitId());
    }
}
