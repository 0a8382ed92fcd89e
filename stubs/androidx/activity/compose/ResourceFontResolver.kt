// Stand-in for Android Compose's loading of font resources (Font(resId)): the desktop runtime has
// the ResourceFont class but its font loader refuses it. Before a font family is resolved, each of
// its font resources is read from the app's resources and handed to the desktop loader as data.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.activity.compose

import android.content.Context
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.FontListFontFamily
import androidx.compose.ui.text.font.PlatformResolveInterceptor
import androidx.compose.ui.text.font.ResourceFont
import androidx.compose.ui.text.font.SkiaFontLoader
import androidx.compose.ui.text.font.createPlatformResolveInterceptor
import androidx.compose.ui.text.platform.Font

/** The desktop font resolver, for a composition hosted in this context's window. */
internal fun resourceFontResolver(context: Context): FontFamily.Resolver =
    FontFamilyResolverImpl(SkiaFontLoader(), ResourceFontInterceptor(context, createPlatformResolveInterceptor()))

private class ResourceFontInterceptor(private val context: Context, private val platform: PlatformResolveInterceptor) : PlatformResolveInterceptor {
    private val loaded = HashMap<FontFamily, FontFamily>()

    override fun interceptFontFamily(fontFamily: FontFamily?): FontFamily? {
        if (fontFamily !is FontListFontFamily || fontFamily.fonts.none { it is ResourceFont }) return platform.interceptFontFamily(fontFamily)
        return loaded.getOrPut(fontFamily) {
            FontFamily(fontFamily.fonts.map { font ->
                if (font !is ResourceFont) font
                else Font("res:" + font.resId, context.resources.openRawResource(font.resId).use { it.readBytes() }, font.weight, font.style)
            })
        }
    }
}
