/*
 * Composable that emits a box showing a painter, with an optional tint and a semantics element
 * built from str. Image follows the composer's restart-group pattern: it records changed inputs in
 * a flag word and skips its body when the composer allows. Otherwise it resolves the default
 * modifier and remembers a tint filter and a semantics setter across recompositions. It then picks
 * a size modifier from the painter's intrinsic size and emits the box. On exit it stores an
 * ImageRestartBlock so the call can be re-run.
 */
package app.ui.theme;

import android.graphics.PorterDuffColorFilter;
import android.os.Build;

import androidx.compose.ui.semantics.AppendedSemanticsElement;

import java.util.concurrent.atomic.AtomicInteger;

import app.foundation.SemanticsSetter;
import app.geometry.SizeValues;
import app.graphics.BlendFilters;
import app.graphics.ColorMath;
import app.graphics.ColorValue;
import app.graphics.TintFilter;
import app.layout.LayoutBoxes;
import app.modifier.EmptyModifier;
import app.modifier.Modifier2;
import app.painter.PainterSource;
import app.pipeline.ComposeContext;
import app.pipeline.ComposerDefaults;
import app.pipeline.EmptySlot;
import app.pipeline.RestartScope;
import app.scale.ContentScales;
import app.semantics.SemanticsIds;
import app.tokens.SizeTokens;

import kotlin.jvm.functions.Function1;

public abstract class ImageComposables {
    /**
     * Built from EmptyModifier and SizeTokens.iconSize; Image uses it when the painter has no
     * usable intrinsic size.
     */
    public static final Modifier2 defaultModifier = androidx.compose.foundation.layout.b_2.b(EmptyModifier.instance, SizeTokens.iconSize);

    public static final void Image(PainterSource painter, String str, Modifier2 modifier2, long j, ComposeContext composer, int i, int i2) {
        composer.startRestartGroup(-2142239481);
        // 4 marks painter as changed and 2 as unchanged; the chosen value is ORed into the
        // caller's flags.
        int i3 = i | (composer.changedInstance(painter) ? 4 : 2);
        // A set 4 bit in i2 means modifier2 was omitted. Its slot is then marked with 0x180, and
        // the defaults block replaces the modifier with EmptyModifier.
        int i4 = i2 & 4;
        int i5;
        Modifier2 modifier;
        if (i4 != 0) {
            i5 = i3 | 0x180;
            modifier = modifier2;
        } else {
            modifier = modifier2;
            i5 = i3 | (composer.changed(modifier2) ? 256 : 128);
        }
        if ((i5 & 0x493) == 1170 && composer.isSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startDefaults();
            Modifier2 sizeModifier = EmptyModifier.instance;
            // When bit 1 of i is set and defaults are still valid, the previously resolved
            // defaults are kept; otherwise an omitted modifier becomes EmptyModifier.
            if ((i & 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipToGroupEnd();
            } else if (i4 != 0) {
                modifier = sizeModifier;
            }
            composer.endDefaults();
            boolean tintChanged = composer.changedLong(j);
            Object filterValue = composer.rememberedValue();
            EmptySlot empty = ComposerDefaults.empty;
            // The tint filter is remembered per slot and rebuilt when j changes; an
            // unspecified colour means no filter.
            if (tintChanged || filterValue == empty) {
                if (ColorValue.sameColor(j, ColorValue.unspecified)) {
                    filterValue = null;
                } else {
                    // On API 29 and later the filter comes from BlendFilters. Older versions use a
                    // PorterDuffColorFilter built from the ARGB value of j. Both paths pass mode
                    // 5.
                    filterValue = new TintFilter(j, 5, Build.VERSION.SDK_INT >= 29 ? BlendFilters.instance.create(j, 5) : new PorterDuffColorFilter(ColorMath.toArgb(j), ColorMath.toPorterDuffMode(5)));
                }
                composer.updateRememberedValue(filterValue);
            }
            TintFilter filter = (TintFilter) filterValue;
            composer.startGroup(-2144891392);
            // This slot is remembered without a key, so the setter is built from str only when the
            // slot is first found empty.
            Object semanticsValue = composer.rememberedValue();
            if (semanticsValue == empty) {
                semanticsValue = new SemanticsSetter(str, 2);
                composer.updateRememberedValue(semanticsValue);
            }
            Function1 function = (Function1) semanticsValue;
            AtomicInteger lastId = SemanticsIds.lastId;
            AppendedSemanticsElement element = new AppendedSemanticsElement(function);
            composer.endGroup(false);
            // 9205357640488583168L is the packed "unspecified" size.
            if (!SizeValues.sameSize(painter.intrinsicSize(), 9205357640488583168L)) {
                long size = painter.intrinsicSize();
                // A size that is infinite in both width and height also gets defaultModifier; any
                // other size leaves sizeModifier as EmptyModifier.
                if (Float.isInfinite(SizeValues.width(size)) && Float.isInfinite(SizeValues.height(size))) {
                    sizeModifier = defaultModifier;
                }
            } else {
                sizeModifier = defaultModifier;
            }
            // The chain runs in this order: caller modifier, size modifier, the call taking
            // painter, ContentScales.fit and filter, then the semantics element.
            LayoutBoxes.box(androidx.compose.ui.draw.a_2.b(modifier.then(sizeModifier), painter, ContentScales.fit, 0.0f, filter, 22).then(element), composer, 0);
        }
        RestartScope r = composer.endRestartGroup();
        // When a scope is returned, its block re-runs Image with these arguments, using the
        // modifier as resolved above rather than the raw argument.
        if (r != null) {
            r.updateBlock = new ImageRestartBlock(painter, str, modifier, j, i, i2);
        }
    }
}
