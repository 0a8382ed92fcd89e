/*
 * Runs the click on an item at a fixed position through a behaviour chosen by kind, casting target
 * to the adapter or indicator that branch expects. Kinds 0 to 3 pass the position and view to
 * static handlers on list adapters. Kind 4 swaps the selected language in a language activity's
 * shared state. Kind 5 turns a frame image file into a bitmap held in a shared holder and asks the
 * host activity to refresh. The remaining kinds move a dots indicator's pager to the clicked page.
 */
package zaltano.photomanager.securegallery.adapters

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import ad.views.Dispatcher
import com.elrino.firstopen.core.data.model.FOLanguage
import com.elrino.firstopen.core.lfo.FOCoreLanguageActivity
import com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator
import gallery.frames.FrameCallback
import gallery.frames.FrameAdapter
import language.adapter.LanguageAdapter
import app.language.LanguageUiState
import zaltano.photomanager.securegallery.location.adapter.FaceListAdapter
import shared.BitmapHolder

/**
 * Click listener bound to an item [position]; runs one of several actions, chosen by [kind], on [target].
 */
class PositionClickListener(
    val position: Int,
    val kind: Int,
    val target: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        val i = position
        val owner = target
        when (kind) {
            0 -> BinAdapter.onItemClick(owner as BinAdapter, i, view)
            1 -> TrashMediaAdapter.onItemClick(owner as TrashMediaAdapter, i, view)
            2 -> AdapterActionHandler.handleItemClick(owner as AdapterActionHandler, i, view)
            3 -> FaceListAdapter.dispatchItemClick(owner as FaceListAdapter, i, view)
            4 -> {
                val languageAdapter = owner as LanguageAdapter
                val onLanguageListener: Dispatcher? = languageAdapter.callback
                // With no listener attached the click does nothing, and the language list is not
                // read.
                if (onLanguageListener != null) {
                    val fOLanguage = languageAdapter.languages[i] as FOLanguage
                    val activity = onLanguageListener.target as FOCoreLanguageActivity<*>
                    // Atomically replace the selected language, keeping the current language list.
                    do {
                        // Each retry rereads the state, so a list that changed concurrently is
                        // carried into the new LanguageUiState rather than overwritten.
                        val state = activity.state
                        val current = state.value
                        val listLanguage = (current as LanguageUiState).listLanguage
                    } while (!state.compareAndSet(current, LanguageUiState(listLanguage, fOLanguage)))
                }
            }
            5 -> {
                val imageAdapter = owner as FrameAdapter
                // A path that Drawable.createFromPath cannot decode yields null, and the click
                // ends with no bitmap stored and no refresh.
                val createFromPath = Drawable.createFromPath(imageAdapter.frames[i] as String?)
                    ?: return
                var bitmap: Bitmap? = null
                // A BitmapDrawable's own bitmap is reused directly, and any other drawable is
                // drawn into a new bitmap below.
                if (createFromPath is BitmapDrawable && createFromPath.bitmap != null) {
                    bitmap = createFromPath.bitmap
                } else {
                    // A drawable with no intrinsic size, such as one reporting -1, gets a 1x1
                    // bitmap, so createBitmap never receives a zero or negative dimension, which
                    // it rejects.
                    bitmap = if (createFromPath.intrinsicWidth <= 0 || createFromPath.intrinsicHeight <= 0) {
                        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                    } else {
                        Bitmap.createBitmap(createFromPath.intrinsicWidth, createFromPath.intrinsicHeight, Bitmap.Config.ARGB_8888)
                    }
                    val canvas = Canvas(bitmap)
                    // The bounds are set to the canvas size so the drawable fills the whole
                    // bitmap; for example, a 200x100 drawable covers all of a 200x100 canvas.
                    createFromPath.setBounds(0, 0, canvas.width, canvas.height)
                    createFromPath.draw(canvas)
                }
                // The bitmap is placed in BitmapHolder before onRefresh is called.
                BitmapHolder.bitmap = bitmap
                (imageAdapter.appActivity as FrameCallback).onRefresh()
            }
            6 -> {
                val indicator: BaseDotsIndicator = owner as DotsIndicator
                if (indicator.dotsClickable) {
                    val pager = indicator.pager
                    // A missing pager counts as zero pages, so the click is ignored; with 3 pages,
                    // positions 0 to 2 scroll the pager and position 3 does nothing.
                    if (i < (pager?.count ?: 0)) {
                        val currentPager = indicator.pager!!
                        currentPager.setCurrentItem(i, true)
                    }
                }
            }
            7 -> {
                val indicator: BaseDotsIndicator = owner as SpringDotsIndicator
                if (indicator.dotsClickable) {
                    val pager = indicator.pager
                    if (i < (pager?.count ?: 0)) {
                        val currentPager = indicator.pager!!
                        currentPager.setCurrentItem(i, true)
                    }
                }
            }
            else -> {
                // Kinds 8 and above all land here and expect a WormDotsIndicator; the page check
                // is the same as for kinds 6 and 7.
                val indicator: BaseDotsIndicator = owner as WormDotsIndicator
                if (indicator.dotsClickable) {
                    val pager = indicator.pager
                    if (i < (pager?.count ?: 0)) {
                        val currentPager = indicator.pager!!
                        currentPager.setCurrentItem(i, true)
                    }
                }
            }
        }
    }
}
