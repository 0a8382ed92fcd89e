package com.elrino.billing.base

import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.ThemeDefaults
import billing.ui.PlanOptionItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import androidx.compose.ui.text.font.FontFamily

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VslBillingBaseComposeActivityTest {

    /** A billing screen drawing one plan row in the app's theme; a tap picks the row. */
    class PlanScreen : VslBillingBaseComposeActivity() {
        var picked by mutableStateOf(false)

        // as the paywall sets it
        override var themeColor: Long = Color.Unspecified.value.toLong()

        @Composable
        override fun DrawContent() {
            ThemeDefaults.applyThemedContent(FontFamily.Default) {
                Box(Modifier.fillMaxSize().clickable { picked = true }) {
                    PlanOptionItem(picked, Modifier, "Yearly", Color.Black, "Best value", Color.Gray, 30, "$99", "$59", "year")
                }
            }
        }
    }

    @Test
    fun aBillingScreenDrawsItsComposeContentPortraitAndTakesTaps() {
        val activity = Robolectric.buildActivity(PlanScreen::class.java).setup().get()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
        val host = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        host.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        host.layout(0, 0, 480, 200)
        val before = Bitmap.createBitmap(480, 200, Bitmap.Config.ARGB_8888).also { host.draw(Canvas(it)) }
        val drawn = IntArray(480 * 200).also { before.getPixels(it, 0, 480, 0, 0, 480, 200) }.count { it != 0 }
        assertNotEquals(0, drawn)

        val now = SystemClock.uptimeMillis()
        host.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 240f, 100f, 0))
        host.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 240f, 100f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, activity.picked)
    }
}
