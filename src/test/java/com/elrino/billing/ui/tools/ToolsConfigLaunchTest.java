/*
 * Writes a tools config to a temporary properties file and points the remote.config.file system
 * property at it. It then opens the tools screen through VslToolsActivityTest's helpers. It checks
 * which of the five listed tools remain, that the banner ends up null, and that tapping the second
 * remaining tool starts a view intent for its link.
 */
package com.elrino.billing.ui.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.elrino.billing.model.VslToolConfig;

/**
 * The tools config from Remote Config (a JVM of its own, as the remote values are read once): it
 * wins over the bundled one, and only tools and a banner with what their kind needs are shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ToolsConfigLaunchTest {
    @Test
    public void theRemoteConfigKeepsOnlyCompleteToolsAndALinkToolOpensItsLink() throws Exception {
        Path remote = Files.createTempFile("remote", ".properties");
        // Only Feature (a feature with a title, a file image and a direction) and Link (not a
        // feature, with an https direction) are expected to remain. The others have an empty
        // title, a non-link direction while not being a feature, or an image value that is not a
        // URL.
        Files.writeString(remote, "tools_config={\"bannerTool\":{\"bannerTitle\":\"No kind\",\"bannerSubtitle\":\"s\","
                + "\"imageUrl\":\"file:///b.png\",\"bannerDirection\":\"edit\"},\"listTools\":["
                + "{\"isFeature\":true,\"toolTitle\":\"Feature\",\"toolSubtitle\":\"s\",\"imageUrl\":\"file:///1.png\",\"toolDirection\":\"edit\"},"
                + "{\"isFeature\":true,\"toolTitle\":\"\",\"toolSubtitle\":\"s\",\"imageUrl\":\"file:///2.png\",\"toolDirection\":\"edit\"},"
                + "{\"isFeature\":false,\"toolTitle\":\"No link\",\"toolSubtitle\":\"s\",\"imageUrl\":\"file:///3.png\",\"toolDirection\":\"edit\"},"
                + "{\"isFeature\":false,\"toolTitle\":\"Link\",\"toolSubtitle\":\"s\",\"imageUrl\":\"file:///4.png\",\"toolDirection\":\"https://example.org/app\"},"
                + "{\"isFeature\":true,\"toolTitle\":\"No image\",\"toolSubtitle\":\"s\",\"imageUrl\":\"picture\",\"toolDirection\":\"edit\"}]}\n");
        // Must be set before open() below; set later, it would come after the remote values were
        // read.
        System.setProperty("remote.config.file", remote.toString());

        VslToolsActivity activity = VslToolsActivityTest.open();
        List<String> titles = new ArrayList<>();
        for (VslToolConfig tool : VslToolsActivityTest.viewModel(activity).getToolsConfig().getValue().getListTools()) {
            titles.add(tool.getToolTitle());
        }
        // The remaining tools keep the order they had in the JSON.
        assertEquals(List.of("Feature", "Link"), titles);
        assertNull(VslToolsActivityTest.viewModel(activity).getToolsConfig().getValue().getBannerTool());

        View host = VslToolsActivityTest.draw(activity, "tools-remote");
        // no banner: the second tool under the bar (12 + 52 + 9), the first tool (92) and its gap (15)
        VslToolsActivityTest.tap(host, 200, 12 + 52 + 9 + 92 + 15 + 46);
        // In screen units the tap above is at (200, 226), where 46 is half a 92-unit tool. Scaled
        // by PX (about 1.674), that is roughly (335, 378) px. getNextStartedActivity yields the
        // intent that tap started.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.org/app", started.getDataString());
    }
}
