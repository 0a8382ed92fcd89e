/*
 * Composable that provides the theme to a content block. When defaults are evaluated, it reads
 * shapes and typography from ShapesLocal and DefaultLocalHolder instead of using the arguments. It
 * then builds a ripple and remembered selection colours, and provides six locals around content
 * run in a remembered lambda. On exit it stores a ThemeRestart carrying the resolved values so the
 * call can be re-invoked.
 */
package app.ui.theme;

import app.foundation.RippleIndication;
import app.graphics.ColorValue;
import app.lambda.ComposableBlock;
import app.lambda.LambdaFactory;
import app.pipeline.ComposeContext;
import app.pipeline.ComposerDefaults;
import app.pipeline.ProvidableLocal;
import app.pipeline.ProvidedEntry;
import app.pipeline.ResourceIds;
import app.pipeline.RestartScope;
import app.restart.ThemeRestart;
import app.ripple.RippleStyleLocal;
import app.selection.SelectionColors;
import app.selection.SelectionColorsLocal;

public abstract class ThemeProvider {
    static {
        // Created for its side effects only; the instance is not kept.
        new ProvidableLocal(DefaultValueFactory.rippleConfiguration);
    }

    public static final void provideThemeLocals(ThemeColors colors, ThemeShapes shapes, ThemeTypography typography, ComposableBlock content, ComposeContext composer, int i) {
        composer.startRestartGroup(-2127166334);
        ThemeShapes shapes1;
        ThemeTypography typography1;
        // Colours add 4 or 2 and content adds 2048 or 1024, and 0x90 is always set. With i = 0 and
        // neither input changed, 2 | 0x90 | 1024 is 0x492, which masked with 0x493 is exactly
        // 1170, so the body can be skipped.
        if (((i | (composer.changed(colors) ? 4 : 2) | 0x90 | (composer.changedInstance(content) ? 2048 : 1024)) & 0x493) == 1170 && composer.isSkipping()) {
            composer.skipToGroupEnd();
            shapes1 = shapes;
            typography1 = typography;
        } else {
            composer.startDefaults();
            if ((i & 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipToGroupEnd();
                shapes1 = shapes;
                typography1 = typography;
            } else {
                // The shapes and typography arguments are replaced here by the values currently
                // provided through ShapesLocal and DefaultLocalHolder.
                shapes1 = (ThemeShapes) composer.consume(ShapesLocal.local);
                typography1 = (ThemeTypography) composer.consume(DefaultLocalHolder.localValue);
            }
            composer.endDefaults();
            RippleIndication ripple = Ripples.rememberRipple(composer);
            long primary = colors.primary;
            boolean primaryChanged = composer.changedLong(primary);
            Object remembered = composer.rememberedValue();
            // Rebuilt only when primary changes. The selection colours are primary itself and
            // primary at alpha 0.4.
            if (primaryChanged || remembered == ComposerDefaults.empty) {
                remembered = new SelectionColors(primary, ColorValue.withAlpha(primary, 0.4f));
                composer.updateRememberedValue(remembered);
            }
            // The six entries provide, in order: colours through lightLocal, the ripple, the
            // content colour provider, shapes, selection colours and typography.
            ProvidedEntry[] entries = new ProvidedEntry[6];
            SelectionColors selectionColors = (SelectionColors) remembered;
            entries[0] = ContentColorMapping.lightLocal.provides(colors);
            entries[1] = androidx.compose.foundation.c_2.a.provides(ripple);
            entries[2] = RippleStyleLocal.local.provides(DefaultContentColorProvider.instance);
            entries[3] = ShapesLocal.local.provides(shapes1);
            entries[4] = SelectionColorsLocal.local.provides(selectionColors);
            entries[5] = DefaultLocalHolder.localValue.provides(typography1);
            // Content runs inside a lambda remembered under a fixed key, together with
            // typography1.
            ResourceIds.provide(entries, LambdaFactory.rememberLambda(-1066563262, new androidx.compose.foundation.lazy.layout.r_2(6, typography1, content), composer), composer, 56);
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart block keeps the resolved shapes1 and typography1, not the original
            // shapes and typography arguments.
            scope.updateBlock = new ThemeRestart(colors, shapes1, typography1, content, i);
        }
    }
}
