// Stand-in for Compose's Android resource readers (compose-ui for Android): the JetBrains desktop
// artifacts lack them. They read the app's own resources through LocalContext.
@file:JvmName("AndroidResources_androidKt")
package androidx.compose.ui.res

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toComposeImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import org.jetbrains.skia.ColorAlphaType
import org.jetbrains.skia.ColorType
import org.jetbrains.skia.Image
import org.jetbrains.skia.ImageInfo
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Android's painterResource(Int): the drawable (bitmap, vector or shape) drawn at its intrinsic size. */
@Composable
fun painterResource(id: Int): Painter {
    val context = LocalContext.current
    return remember(context, id) {
        val drawable = ContextCompat.getDrawable(context, id) ?: error("no drawable 0x" + Integer.toHexString(id))
        val width = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else 1
        val height = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else 1
        // Drawables are rasterised once at their intrinsic size here, unlike Android's
        // painterResource, which draws vectors as a VectorPainter and rejects shape drawables.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(bitmap))
        BitmapPainter(bitmap.toImageBitmap())
    }
}

/** Android's stringResource(Int). */
@Composable
fun stringResource(id: Int): String = LocalContext.current.resources.getString(id)

/** Android's stringResource(Int, vararg). */
@Composable
fun stringResource(id: Int, vararg formatArgs: Any): String = LocalContext.current.resources.getString(id, *formatArgs)

/** An Android bitmap's pixels as a Compose image (its colour ints 0xAARRGGBB, little-endian: BGRA bytes). */
internal fun Bitmap.toImageBitmap(): ImageBitmap {
    val colors = IntArray(width * height)
    getPixels(colors, 0, width, 0, 0, width, height)
    val buffer = ByteBuffer.allocate(colors.size * 4).order(ByteOrder.LITTLE_ENDIAN)
    buffer.asIntBuffer().put(colors)
    val info = ImageInfo(width, height, ColorType.BGRA_8888, ColorAlphaType.UNPREMUL)
    return Image.makeRaster(info, buffer.array(), width * 4).toComposeImageBitmap()
}
