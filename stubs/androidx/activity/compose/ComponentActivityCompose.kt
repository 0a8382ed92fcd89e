// Stand-in for androidx.activity.compose.setContent (activity-compose for Android): the Android
// Compose runtime is not used here; the JetBrains desktop runtime renders the composition into an
// ComposeScene, and a plain View of the activity's window draws its frames and hands it taps.
@file:JvmName("ComponentActivityKt")
package androidx.activity.compose

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.graphics.asComposeCanvas
import androidx.compose.ui.input.InputMode
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.input.InputModeManager
import androidx.compose.ui.platform.PlatformArchitectureComponentsOwner
import androidx.compose.ui.platform.PlatformContext
import androidx.compose.ui.platform.WindowInfo
import androidx.compose.ui.scene.CanvasLayersComposeScene
import androidx.compose.ui.scene.ComposeScene
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.Dispatchers
import org.jetbrains.skia.Surface
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.unit.Density
import org.jetbrains.skia.ColorAlphaType
import org.jetbrains.skia.ColorType
import org.jetbrains.skia.ImageInfo
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Hosts [content] in this activity's window, with LocalContext and LocalConfiguration of the activity. */
fun ComponentActivity.setContent(parent: CompositionContext? = null, content: @Composable () -> Unit) {
    val activity = this
    // The parent argument is ignored here, unlike activity-compose's setContent, which makes it
    // the parent of the new composition. This stub also installs a fresh host view on every call,
    // where the library reuses a ComposeView already set as content.
    setContentView(ComposeHostView(this) {
        CompositionLocalProvider(
            LocalContext provides activity,
            LocalConfiguration provides activity.resources.configuration,
            LocalFontFamilyResolver provides resourceFontResolver(activity)
        ) { content() }
    })
}

/** A View that renders a composition frame by frame and turns its touches into pointer events. */
@OptIn(InternalComposeUiApi::class)
private class ComposeHostView(private val activity: ComponentActivity, private val content: @Composable () -> Unit) : View(activity) {
    private var scene: ComposeScene? = null
    private var frame: Bitmap? = null

    /** The activity is the composition's lifecycle, view-model and saved-state owner. */
    private val platformContext = object : PlatformContext {
        override val windowInfo = object : WindowInfo {
            // Window focus always reads true in this stub, whereas on Android it follows the
            // window's actual focus.
            override val isWindowFocused get() = true
            override val containerSize get() = IntSize(width, height)
        }
        override val inputModeManager = object : InputModeManager {
            override val inputMode get() = InputMode.Touch
            // The input mode is fixed at Touch, and a request for any other mode is refused.
            // Android's manager can switch to Keyboard mode.
            override fun requestInputMode(inputMode: InputMode) = inputMode == InputMode.Touch
        }
        override val architectureComponentsOwner = object : PlatformArchitectureComponentsOwner {
            override val lifecycleOwner get() = activity
            override val viewModelStoreOwner get() = activity
            override val savedStateRegistryOwner get() = activity
            override val navigationEventDispatcherOwner get() = activity
        }
    }

    private fun scene(): ComposeScene? {
        if (width == 0 || height == 0) return null
        val current = scene
        if (current != null && frame?.width == width && frame?.height == height) return current
        current?.close()
        val created = CanvasLayersComposeScene(
            density = Density(resources.displayMetrics.density),
            size = IntSize(width, height),
            coroutineContext = Dispatchers.Main,
            platformContext = platformContext,
            invalidate = { postInvalidate() }
        )
        created.setContent(content)
        scene = created
        frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        return created
    }

    override fun onDraw(canvas: Canvas) {
        val scene = scene() ?: return
        val surface = Surface.makeRasterN32Premul(width, height)
        scene.render(surface.canvas.asComposeCanvas(), System.nanoTime())
        // BGRA bytes read little-endian are Android's colour ints (0xAARRGGBB), whatever the bitmap's own byte order
        val info = ImageInfo(width, height, ColorType.BGRA_8888, ColorAlphaType.UNPREMUL)
        val pixels = org.jetbrains.skia.Bitmap.makeFromImage(surface.makeImageSnapshot()).readPixels(info, width * 4, 0, 0) ?: return
        val colors = IntArray(width * height)
        ByteBuffer.wrap(pixels).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer().get(colors)
        frame!!.setPixels(colors, 0, width, 0, 0, width, height)
        canvas.drawBitmap(frame!!, 0f, 0f, null)
        // animations ask for the next frame
        if (scene.hasInvalidations()) postInvalidateDelayed(16)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val scene = scene() ?: return false
        // Only the primary pointer is forwarded; other actions, such as a second finger going
        // down, are swallowed. Android's Compose host tracks every pointer.
        val type = when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> PointerEventType.Press
            MotionEvent.ACTION_MOVE -> PointerEventType.Move
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> PointerEventType.Release
            else -> return true
        }
        scene.sendPointerEvent(type, Offset(event.x, event.y), type = PointerType.Touch)
        invalidate()
        return true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scene?.close()
        scene = null
    }
}
