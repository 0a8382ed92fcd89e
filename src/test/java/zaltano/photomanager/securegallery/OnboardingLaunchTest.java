/*
 * Taps past the language screen and through onboarding, using Skip once. It checks which page
 * carries the Skip button, which page Skip leads to, and that the run ends on the permission
 * screen.
 */
package zaltano.photomanager.securegallery;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** The onboarding pages of the first run, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OnboardingLaunchTest {
    @Test
    public void onboardingPagesGoOnWithNextAndTheFullScreenPagesSkip() throws Exception {
        List<String> screens = new AppLauncher().run(List.of("tap:buttonLanguageNext", "tap:btnNextOnboarding",
                "tap:btnNextOnboarding", "tap:btnSkip", "tap:btnNextOnboarding"));

        // Keeps the index of the last entry that shows btnSkip; the value stays -1 when no entry
        // does.
        int skip = -1;
        for (int i = 0; i < screens.size(); i++) {
            if (screens.get(i).contains("[btnSkip]")) {
                skip = i;
            }
        }
        // skip > 0 is tested first, so skip - 1 is only looked up with a valid index. The entry
        // just before the Skip capture must show "Clean up your gallery".
        assertTrue(screens.toString(), skip > 0 && screens.get(skip - 1).contains("Clean up your gallery"));
        // The entry right after the Skip capture must be the "You are all set" page.
        assertTrue(screens.get(skip + 1), screens.get(skip + 1).contains("You are all set"));
        assertTrue(screens.toString(), screens.get(screens.size() - 1).startsWith("PermissionActivity"));
    }
}
