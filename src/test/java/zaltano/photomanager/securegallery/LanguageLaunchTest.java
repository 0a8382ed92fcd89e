/*
 * Runs the first start through the launcher, taps one language and then Next, and checks three
 * things: the order of the language list, the stored choice, and the screen the app goes to next.
 * Because last picks the latest entry recorded for a screen, the language screen is checked as it
 * stood after the tap.
 */
package zaltano.photomanager.securegallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.Locale;

import zaltano.photomanager.securegallery.util.PreferenceHelper;

/** The language screens of the first run, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LanguageLaunchTest {
    /**
     * Searches from the end, so the latest entry starting with name wins. When no entry matches,
     * the AssertionError lists every entry, which shows the path the run took.
     */
    private static String last(List<String> screens, String name) {
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (screens.get(i).startsWith(name)) {
                return screens.get(i);
            }
        }
        throw new AssertionError("no " + name + " in " + screens);
    }

    @Test
    public void aTappedLanguageIsStoredAndShownInOnDone() throws Exception {
        // The tap names an item of the language list, and the assertions below expect that item to
        // be Hindi.
        List<String> screens = new AppLauncher().run(List.of("tap:titleLanguageItem#3", "tap:buttonLanguageNext"));

        String language = last(screens, "VslTemplate4Language24Activity");
        // the list as the splash gives it, the device's English kept second
        assertTrue(language, language.indexOf("French") < language.indexOf("English")
                && language.indexOf("English") < language.indexOf("Hindi"));
        // Both the stored preference and the JVM's default locale must follow the choice.
        assertEquals("hi", PreferenceHelper.INSTANCE.getPrefsInstance().getSelectedLanguageCode());
        assertEquals("hi", Locale.getDefault().getLanguage());
        // Next on the language screen leads to onboarding, which is the last screen of this run.
        assertTrue(screens.get(screens.size() - 1).startsWith("VslTemplate4OnboardingActivity"));
    }
}
