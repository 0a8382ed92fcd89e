/*
 * Walks a whole first run and a second start through the launcher's tap script. It checks the
 * order of entries in the returned list, reading each entry by the activity name it starts with.
 * The first run must pass splash, language, onboarding and permission before reaching home. After
 * the restart, none of those first-run screens may appear again and the walk must end on home.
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

/** The app's start from its launcher activity, as the launcher walks it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartPathLaunchTest {

    /**
     * Returns the first index at or after from whose entry starts with name, or -1 when there is
     * none. Starting each search at the previous hit makes the found indexes follow the required
     * order.
     */
    private static int indexOf(List<String> screens, String name, int from) {
        for (int i = from; i < screens.size(); i++) {
            if (screens.get(i).startsWith(name)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void aFirstRunGoesThroughLanguageOnboardingAndPermissionToHomeAndASecondStartGoesStraightHome() throws Exception {
        // The script taps Next once on the language screen and four times in onboarding, then taps
        // Allow and grants access, then restarts. The tap on txtSkipAd comes after the restart.
        List<String> screens = new AppLauncher().run(List.of("tap:buttonLanguageNext", "tap:btnNextOnboarding",
                "tap:btnNextOnboarding", "tap:btnNextOnboarding", "tap:btnNextOnboarding", "tap:btnAllow", "grant",
                "restart", "tap:txtSkipAd"));

        int splash = indexOf(screens, "SplashActivityNew", 0);
        int language = indexOf(screens, "VslTemplate4Language", splash);
        int onboarding = indexOf(screens, "VslTemplate4OnboardingActivity", language);
        int permission = indexOf(screens, "PermissionActivity", onboarding);
        int home = indexOf(screens, "MainHomeActivity", permission);
        // The splash must be the very first entry.
        assertEquals(0, splash);
        assertTrue(screens.toString(), language > splash && onboarding > language && permission > onboarding && home > permission);
        String homeScreen = screens.get(home);
        // Home must show its three tab labels.
        assertTrue(homeScreen, homeScreen.contains("Edit") && homeScreen.contains("Albums") && homeScreen.contains("Photos"));

        int again = indexOf(screens, "SplashActivityNew", home);
        assertTrue(again > home);
        // subList is a view of the entries from the second splash on, so the checks below search
        // only the second start.
        List<String> secondStart = screens.subList(again, screens.size());
        assertEquals(-1, indexOf(secondStart, "VslTemplate4Language", 0));
        assertEquals(-1, indexOf(secondStart, "VslTemplate4OnboardingActivity", 0));
        assertEquals(-1, indexOf(secondStart, "PermissionActivity", 0));
        // The second start ends on home.
        assertTrue(secondStart.get(secondStart.size() - 1).startsWith("MainHomeActivity"));
    }
}
