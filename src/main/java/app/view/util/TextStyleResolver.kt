/*
 * Returns a TextStyle in which each unspecified or null span and paragraph attribute is replaced
 * by a fixed default. Text direction is resolved against the given layout direction. Values that
 * are already set are kept, while the paragraph's platformStyle and lineHeightStyle and the
 * style's platformStyle are copied unchanged, null included.
 */
package app.view.util

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.text.DefaultBackgroundColor
import androidx.compose.ui.text.DefaultColorForegroundStyle
import androidx.compose.ui.text.DefaultFontSize
import androidx.compose.ui.text.DefaultLetterSpacing
import androidx.compose.ui.text.DefaultLineHeight
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.LocaleList as ComposeLocaleList
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextForegroundStyle
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.style.TextMotion
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.isUnspecified

fun resolveTextStyle(style: TextStyle, layoutDirection: LayoutDirection): TextStyle {
    val span = style.spanStyle
    // Arguments are positional in SpanStyle's constructor order, so reordering them would assign
    // values to the wrong attributes. A style with only fontSize 20.sp keeps 20.sp and gains
    // Normal weight, Default family, empty feature settings and the locale list current at call
    // time.
    val newSpan = SpanStyle(
        if (span.textForegroundStyle == TextForegroundStyle.Unspecified) DefaultColorForegroundStyle else span.textForegroundStyle,
        if (span.fontSize.isUnspecified) DefaultFontSize else span.fontSize,
        span.fontWeight ?: FontWeight.Normal,
        span.fontStyle ?: FontStyle.Normal,
        span.fontSynthesis ?: FontSynthesis.All,
        span.fontFamily ?: FontFamily.Default,
        span.fontFeatureSettings ?: "",
        if (span.letterSpacing.isUnspecified) DefaultLetterSpacing else span.letterSpacing,
        span.baselineShift ?: BaselineShift.None,
        span.textGeometricTransform ?: TextGeometricTransform.None,
        span.localeList ?: ComposeLocaleList.current,
        if (span.background == Color.Unspecified) DefaultBackgroundColor else span.background,
        span.textDecoration ?: TextDecoration.None,
        span.shadow ?: Shadow.None,
        span.drawStyle ?: Fill
    )

    val paragraph = style.paragraphStyle
    // Content-based directions are resolved against the layout direction
    val textDirection = when (paragraph.textDirection) {
        TextDirection.Content -> when (layoutDirection) {
            LayoutDirection.Ltr -> TextDirection.ContentOrLtr
            LayoutDirection.Rtl -> TextDirection.ContentOrRtl
        }
        // Unspecified becomes the plain layout direction, while Content keeps content detection
        // with a fallback. For example, an Rtl layout turns Unspecified into Rtl and Content into
        // ContentOrRtl; any other value passes through.
        TextDirection.Unspecified -> when (layoutDirection) {
            LayoutDirection.Ltr -> TextDirection.Ltr
            LayoutDirection.Rtl -> TextDirection.Rtl
        }
        else -> paragraph.textDirection
    }
    // Unspecified alignment becomes Start, line break becomes Simple, hyphens become None and a
    // null motion becomes Static. Arguments are positional here as well.
    val newParagraph = ParagraphStyle(
        if (paragraph.textAlign == TextAlign.Unspecified) TextAlign.Start else paragraph.textAlign,
        textDirection,
        if (paragraph.lineHeight.isUnspecified) DefaultLineHeight else paragraph.lineHeight,
        paragraph.textIndent ?: TextIndent.None,
        paragraph.platformStyle,
        paragraph.lineHeightStyle,
        if (paragraph.lineBreak == LineBreak.Unspecified) LineBreak.Simple else paragraph.lineBreak,
        if (paragraph.hyphens == Hyphens.Unspecified) Hyphens.None else paragraph.hyphens,
        paragraph.textMotion ?: TextMotion.Static
    )

    // The resolved span and paragraph are combined with the original style's platformStyle.
    return TextStyle(
        newSpan,
        newParagraph,
        style.platformStyle
    )
}
