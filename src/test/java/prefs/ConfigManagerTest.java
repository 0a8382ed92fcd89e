/*
 * Checks ConfigManager's first-open gating and its two language values. On a fresh instance every
 * first-open screen is due. Marking a language selected and storing "fr" stops the language screen
 * and writes the code through to PreferenceHelper. prepare then makes the user a returning one who
 * skips the onboarding. Setting only the display language with setLanguage leaves the selected
 * code empty, so the language screen still shows.
 */
package prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zaltano.photomanager.securegallery.util.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    @Test
    public void theFirstOpenFlowShowsItsScreensUntilItHandsOverToTheApp() {
        ConfigManager prefs = ConfigManager.getInstance();
        assertTrue(prefs.isFirstOpen());
        assertTrue(prefs.shouldShowLanguage());
        assertTrue(prefs.shouldShowOnboarding());

        // Done on the language screen stores the picked language
        prefs.markLanguageSelected();
        prefs.setLanguageCode("fr");
        assertFalse(prefs.shouldShowLanguage());
        // The picked code is written through to PreferenceHelper's preferences, not only kept in
        // ConfigManager.
        assertEquals("fr", PreferenceHelper.getPrefsInstance().getSelectedLanguageCode());
        assertEquals("fr", prefs.getLanguageCode());

        // the hand-over to the app's main screen: the next start goes straight from the splash to it
        prefs.prepare();
        assertTrue(prefs.isReturningUser());
        assertFalse(prefs.shouldShowOnboarding());
    }

    @Test
    public void theSplashsDisplayLanguageIsNotAPickedLanguage() {
        ConfigManager prefs = ConfigManager.getInstance();
        prefs.setLanguage("en-US");

        // getLanguageCode reports the display language, while getSelectedLanguageCode reports only
        // a picked one.
        assertEquals("en-US", prefs.getLanguageCode());
        assertEquals("", prefs.getSelectedLanguageCode());
        assertTrue(prefs.shouldShowLanguage());
    }
}
