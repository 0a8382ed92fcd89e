/*
 * Singleton RippleStyle that reports two values: the current content colour, read from
 * ContentColorDefaults.localContentColor, and the fixed RippleAlphas.defaultAlpha set. Each read
 * is wrapped in its own composer group, and ThemeProvider provides this instance through
 * RippleStyleLocal.
 */
package app.ui.theme;

import app.graphics.ColorValue;
import app.pipeline.ComposeContext;
import app.ripple.RippleAlphaSet;
import app.ripple.RippleStyle;

public final class DefaultContentColorProvider implements RippleStyle {
    public static final DefaultContentColorProvider instance = new DefaultContentColorProvider();

    @Override
    public final long contentColor(ComposeContext composer) {
        composer.startGroup(-1844533201);
        long j = ((ColorValue) composer.consume(ContentColorDefaults.localContentColor)).value;
        composer.endGroup(false);
        return j;
    }

    @Override
    public final RippleAlphaSet indication(ComposeContext composer) {
        composer.startGroup(-290975286);
        RippleAlphaSet rippleAlpha = RippleAlphas.defaultAlpha;
        composer.endGroup(false);
        return rippleAlpha;
    }
}
