/*
 * Routes a click to one of many onboarding, ad, sticker, brush, tool and puzzle-editor actions,
 * chosen by the integer actionId fixed at construction. The target field holds the object that
 * action works on. onClick casts target to the type its actionId expects and calls into it, so the
 * creator must pair each id with a matching target or the cast throws. Any id not matched
 * explicitly is handled as a piece-tool click in the puzzle editor, which can rotate, flip, crop
 * or replace the selected piece.
 */
package zaltano.photomanager.securegallery.new_album.adapter.item.viewHolder

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.support.v4.media.session.f_2
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import billing.BillingManager
import brush.ColorListener
import brush.ColorViewHolder
import brush.MagicBrushAdapter
import brush.MagicBrushViewHolder
import androidx.core.os.bundleOf
import com.ads.control.ads.interstitial.nativead.InterstitialNativeAdActivity
import com.elrino.billing.ui.VslBillingActivity
import com.elrino.firstopen.core.data.model.FOLanguage
import com.elrino.firstopen.core.onboarding.FOCoreOnboardingActivity
import com.elrino.firstopen.vsltemplate3.model.VslTemplate3LanguageModel
import com.elrino.firstopen.pelletix.onboarding.reuse.VslNativeFullScrReuseActivity
import com.elrino.firstopen.pelletix.splash.VslNativeSplashFullScrActivity
import com.google.firebase.analytics.FirebaseAnalytics
import crop.CropDialogFragment
import ui.insta.MultiModeTask
import app.language.LanguageUiState
import brush.MagicBrush
import onboarding.NativeOnboardingFragment as Onboarding4Fragment
import app.onboarding3.OnboardingNativeAdFragment as Onboarding3Fragment
import zaltano.DemoCollage.photoeditor.activities.PuzzleViewActivity
import zaltano.DemoCollage.photoeditor.features.picker.CollageAlbumActivity
import zaltano.DemoCollage.photoeditor.features.puzzle.PuzzleView
import zaltano.DemoCollage.photoeditor.photoeditor.BrushDrawingView
import zaltano.photomanager.securegallery.new_album.adapter.main.MainAlbumAdapter
import zaltano.photomanager.securegallery.new_album.ui.AlbumActivity
import zaltano.photomanager.securegallery.timeline.TimelineAdapter
import zaltano.photomanager.securegallery.timeline.TimelineFragment
import puzzlecore.PuzzleMatrixUtils
import app.editor.async.PuzzleTask
import pelletix.config.FirstOpenInitializer
import sticker.StickerCategoryFragment
import sticker.StickerFragment
import app.editing.tools.PieceToolItem
import app.editing.tools.ToolItem
import app.editing.tools.PieceToolViewHolder
import app.editing.tools.ToolSelectListener
import app.editing.tools.EditToolViewHolder
import modes.EditModes
import app.config.FlagDefaults
import app.config.ShowQuestionScreenFlag
import app.remoteconfig.keys.AfterSplashAdsTutorialBackup
import app.remoteconfig.keys.ConfigDefaults
import com.elrino.firstopen.pelletix.admanager.Position
import com.elrino.firstopen.pelletix.admanager.SplashInventoryManager
import com.elrino.firstopen.vsltemplate3.language.VslTemplate3LanguageActivity
import com.elrino.firstopen.vsltemplate3.onboarding.VslTemplate3OnboardingActivity
import com.elrino.firstopen.vsltemplate3.question.VslTemplate3Question1Activity

/**
 * A single View.OnClickListener used for many kinds of views; it keeps no state of its own beyond
 * the target and the action id, and each click is handled by the branch for actionId.
 */
class ClickRouter(
    val target: Any,
    val actionId: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Each branch casts target before using it, so a target of the wrong type for its actionId
        // fails with ClassCastException at click time, not at construction.
        when (actionId) {
            1 -> MainAlbumAdapter.openMoreAlbumsOnClick(target as MainAlbumAdapter, view)
            11 -> {
                val fragment = target as Onboarding3Fragment
                // engagement_time is the time since the fragment's startTimeMillis; for example,
                // if the fragment started 4500 ms before the click, the bundle carries 4500.
                val bundle = bundleOf("engagement_time" to (System.currentTimeMillis() - fragment.startTimeMillis))
                // The event is only logged when f_2.a is non-null; either way the parent
                // onboarding activity is still told to move to the next page.
                val analytics: FirebaseAnalytics? = f_2.a
                analytics?.logEvent("ob3_complete", bundle)
                (fragment.getParentOnboarding() as FOCoreOnboardingActivity).onNextClicked()
            }
            12 -> {
                val fragment = target as Onboarding4Fragment
                // Same flow as the previous branch, but for the other onboarding fragment type and
                // with its own event name.
                val bundle = bundleOf("engagement_time" to (System.currentTimeMillis() - fragment.startTimeMillis))
                val analytics: FirebaseAnalytics? = f_2.a
                analytics?.logEvent("ob4_complete", bundle)
                (fragment.getParentOnboarding() as FOCoreOnboardingActivity).onNextClicked()
            }
            13 -> {
                val interstitialNativeAdActivity = (target as InterstitialNativeAdActivity)
                // Closing the interstitial screen is the whole action; no analytics or navigation
                // happens here.
                interstitialNativeAdActivity.finish()
            }
            14 -> {
                val activity = (target as VslNativeFullScrReuseActivity)
                // Load-when-show is turned on only when the remote list holds the exact entry
                // "OBD5-Home", the same placement name passed to showAd below.
                val isEnableLoadWhenShow = ConfigDefaults.reader.readStringList(AfterSplashAdsTutorialBackup.INSTANCE)
                    .contains("OBD5-Home")
                // navigateNext is passed as the completion lambda, so the screen advances only
                // when showAd invokes it.
                SplashInventoryManager.instance.value.showAd(
                    activity,
                    Position("OBD5-Home"),
                    isEnableLoadWhenShow,
                ) { activity.navigateNext() }
            }
            16 -> {
                val activity = (target as VslTemplate3LanguageActivity)
                val prefs = activity.getVslPrefsManager()
                // The selection is marked and the language code is saved before navigating, so the
                // next screen can already read them.
                prefs.markLanguageSelected()
                // The !! requires a language to have been chosen; if languageSelected is still
                // null this throws NullPointerException.
                val language: FOLanguage = activity.readOnlyState.value.languageSelected!!
                prefs.setLanguageCode((language as VslTemplate3LanguageModel).languageCode)
                // The remote flag picks the next screen: the question screen when enabled,
                // otherwise the onboarding screen directly.
                if (FlagDefaults.DEFAULT_FLAG.isEnabled(ShowQuestionScreenFlag.INSTANCE)) {
                    activity.startActivity(
                        Intent(
                            activity,
                            VslTemplate3Question1Activity::class.java
                        )
                    )
                } else {
                    activity.startActivity(
                        Intent(
                            activity,
                            VslTemplate3OnboardingActivity::class.java
                        )
                    )
                }
                // Finishing after startActivity removes the language screen, so pressing back from
                // the next screen does not return to it.
                activity.finish()
            }
            17 -> {
                val fragment: Fragment = target as StickerFragment
                // Network state is read from the host activity's connectivity service; a null
                // activeNetworkInfo means there is no active network.
                val connectivityManager = fragment.requireActivity().getSystemService("connectivity") as ConnectivityManager
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                    // The task starts only when a connected network exists and is given no
                    // arguments; without a connection the user sees a short toast instead.
                    MultiModeTask(fragment, 6).execute(*arrayOf<String>())
                } else Toast.makeText(fragment.requireActivity(), "Check Internet Connection", 0).show()
            }
            18 -> {
                val categoryFragment = target as StickerCategoryFragment
                val supportFragmentManager = categoryFragment.requireActivity().supportFragmentManager
                // Hides this category fragment's self in a transaction on the activity's
                // fragment manager.
                supportFragmentManager.beginTransaction().hide(categoryFragment.self).commit()
            }
            19 -> {
                // layoutPosition is the holder's current position in the list and is used as the
                // index into the adapter's colors.
                val holder = target as ColorViewHolder
                val position = holder.layoutPosition
                val adapter = holder.adapter
                // The selected position is stored before notifying, so the rebind after
                // notifyDataSetChanged can mark the tapped color; for example, tapping the third
                // row sets selectedPosition to 2 and sends colors[2] to the listener.
                adapter.selectedPosition = position
                (adapter.colors[position] as String).apply { (adapter.listener as ColorListener).onColorSelected(this) }
                // The whole list is rebound so that the previously selected row loses its
                // selection state as well.
                adapter.notifyDataSetChanged()
            }
            20 -> {
                val holder = target as MagicBrushViewHolder
                // Same selection pattern as the color list, but the chosen entry comes from the
                // shared static MagicBrushAdapter.brushes list and goes to the editor's brush
                // drawing view.
                val position = holder.layoutPosition
                val adapter = holder.adapter
                adapter.selectedPosition = position
                val brush = MagicBrushAdapter.brushes[position] as MagicBrush
                (adapter.editor.editorController.brushDrawingView as BrushDrawingView).setCurrentMagicBrush(brush)
                adapter.notifyDataSetChanged()
            }
            22 -> {
                val holder = target as EditToolViewHolder
                val adapter = holder.adapter
                (adapter.activity as ToolSelectListener).onToolSelected((adapter.items[holder.layoutPosition] as ToolItem).actionId)
            }
            else -> {
                // Every actionId not matched above lands here, so the target must be a
                // PieceToolViewHolder whose adapter's activity is a PuzzleViewActivity.
                val toolsItemViewHolder = (target as PieceToolViewHolder)
                val adapter = toolsItemViewHolder.adapter
                val type: Int = (adapter.items[toolsItemViewHolder.layoutPosition] as PieceToolItem).actionId
                val activity = adapter.activity as PuzzleViewActivity
                // The tool type is mapped through EditModes.ordinal before matching; types whose
                // ordinal is not listed below do nothing.
                when (EditModes.ordinal(type)) {
                    // Starts PuzzleTask on the activity with mode argument 2 and no parameters.
                    3 -> PuzzleTask(activity, 2).execute(*arrayOf<Void?>())
                    4 -> {
                        // The crop dialog receives the selected piece's bitmap, with the activity
                        // as its callback, so the crop result goes back to the puzzle screen.
                        val bitmap: Bitmap = (activity.puzzleView.getHandlingPiece().drawable as BitmapDrawable).bitmap
                        val cropDialog = CropDialogFragment()
                        cropDialog.bitmap = bitmap
                        cropDialog.callback = activity
                        cropDialog.show(activity.supportFragmentManager, "CropDialogFragment")
                    }
                    17 -> {
                        val puzzleView: PuzzleView = activity.puzzleView
                        val handlingPiece = puzzleView.handlingPiece
                        if (handlingPiece != null) {
                            val centerX = handlingPiece.area.centerX()
                            val centerY = handlingPiece.area.centerY()
                            val matrix = handlingPiece.matrix
                            // Rotates the piece by a quarter turn about the centre of its area,
                            // not about the piece's own centre.
                            matrix.postRotate(90f, centerX, centerY)
                            val minScale = PuzzleMatrixUtils.minScale(handlingPiece)
                            // If rotation left the piece scaled below the smallest scale that
                            // still covers its area, it is scaled back up about the centre of its
                            // mapped bounds; for example, a scale of 0.8 with a minimum of 1.0
                            // gives a factor of 1.25.
                            if (PuzzleMatrixUtils.scaleOf(matrix) < minScale) {
                                val piecePoint = PointF()
                                // The mapped bound is refreshed first so that its centre reflects
                                // the rotation just applied.
                                handlingPiece.updateMappedBound()
                                val pieceCenter = handlingPiece.mappedCenterPoint
                                val mappedBound = handlingPiece.mappedBound
                                pieceCenter.x = mappedBound.centerX()
                                pieceCenter.y = mappedBound.centerY()
                                piecePoint.set(pieceCenter)
                                matrix.postScale(
                                    minScale / PuzzleMatrixUtils.scaleOf(matrix), minScale / PuzzleMatrixUtils.scaleOf(matrix),
                                    piecePoint.x, piecePoint.y
                                )
                            }
                            // To compare the piece with its area, both sets of corners are turned
                            // by minus the piece's current angle, so the two boxes line up with
                            // the piece's own axes.
                            val currentAngle = handlingPiece.getMatrixAngle()
                            val rotateMatrix = PuzzleMatrixUtils.tempMatrix
                            rotateMatrix.reset()
                            rotateMatrix.setRotate(-currentAngle)
                            val tempPiecePoints = FloatArray(8)
                            val tempBorderPoints = FloatArray(8)
                            val pointsOri = handlingPiece.drawablePoints
                            val pointsVal = handlingPiece.mappedDrawablePoints
                            // The piece's drawable corners are mapped through its current matrix
                            // into mappedDrawablePoints before being unrotated.
                            matrix.mapPoints(pointsVal, pointsOri)
                            rotateMatrix.mapPoints(tempPiecePoints, pointsVal)
                            val targetRect = handlingPiece.area.getAreaRect()
                            // The area rectangle is unrotated as its four corners in clockwise
                            // order from top-left, giving eight floats that match the piece's
                            // point array.
                            rotateMatrix.mapPoints(tempBorderPoints, floatArrayOf(targetRect.left, targetRect.top, targetRect.right, targetRect.top, targetRect.right, targetRect.bottom, targetRect.left, targetRect.bottom))
                            val realPieceRect = PuzzleMatrixUtils.boundsOf(tempPiecePoints)
                            val targetRectRotated = PuzzleMatrixUtils.boundsOf(tempBorderPoints)
                            // After rotating, move the piece back so it still covers its whole area
                            if (!realPieceRect.contains(targetRectRotated)) {
                                rotateMatrix.reset()
                                rotateMatrix.setRotate(-handlingPiece.getMatrixAngle())
                                // The piece's corners are remapped from the current matrix, and a
                                // copy is unrotated so that mappedDrawablePoints itself is left as
                                // the mapped result.
                                matrix.mapPoints(pointsVal, handlingPiece.drawablePoints)
                                val redressedPoints = pointsVal.copyOf()
                                val targetRectUnrotated = handlingPiece.area.getAreaRect()
                                val originalTargetPoints = floatArrayOf(
                                    targetRectUnrotated.left,
                                    targetRectUnrotated.top,
                                    targetRectUnrotated.right,
                                    targetRectUnrotated.top,
                                    targetRectUnrotated.right,
                                    targetRectUnrotated.bottom,
                                    targetRectUnrotated.left,
                                    targetRectUnrotated.bottom
                                )
                                rotateMatrix.mapPoints(redressedPoints)
                                rotateMatrix.mapPoints(originalTargetPoints)
                                val r1 = PuzzleMatrixUtils.boundsOf(redressedPoints)
                                val r2 = PuzzleMatrixUtils.boundsOf(originalTargetPoints)
                                // Each difference is an edge of the piece's box minus the same
                                // edge of the area's box, both in the unrotated frame.
                                val tedBtm = r1.bottom - r2.bottom
                                val tedTop = r1.top - r2.top
                                val tedLeft = r1.left - r2.left
                                val tedRight = r1.right - r2.right
                                val d = FloatArray(4)
                                // A positive left or top difference means a gap on that side, and
                                // the piece must move toward it; for example, piece left 10 and
                                // area left 0 give d[0] = 10, so the later translate shifts the
                                // piece by -10.
                                d[0] = when {
                                    tedLeft <= 0F -> 0F
                                    else -> tedLeft
                                }
                                d[1] = when {
                                    tedTop <= 0F -> 0F
                                    else -> tedTop
                                }
                                // A negative right or bottom difference means a gap on that side;
                                // for example, piece right 90 and area right 100 give d[2] = -10,
                                // so the translate moves the piece by +10.
                                d[2] = when {
                                    tedRight >= 0F -> 0F
                                    else -> tedRight
                                }
                                d[3] = when {
                                    tedBtm >= 0F -> 0F
                                    else -> tedBtm
                                }
                                rotateMatrix.reset()
                                // The corrections are rotated back by the piece's angle, with d
                                // read as two points, so that the shift is expressed in view
                                // coordinates; because the rotation is about the origin, adding
                                // the two rotated pairs equals rotating their sum.
                                rotateMatrix.setRotate(handlingPiece.getMatrixAngle())
                                rotateMatrix.mapPoints(d)
                                val tranX = d[0] + d[2]
                                val tranY = d[1] + d[3]
                                // The translation is negated because each correction was measured
                                // as piece minus area.
                                handlingPiece.postTranslate(-tranX, -tranY)
                            }
                            // record runs only after the matrix holds its final rotation, scale
                            // and shift, and invalidate then redraws the puzzle view.
                            puzzleView.handlingPiece!!.record()
                            puzzleView.invalidate()
                        }
                    }
                    18 -> {
                        val puzzleView: PuzzleView = activity.puzzleView
                        val handlingPiece = puzzleView.handlingPiece
                        if (handlingPiece != null) {
                            val centerX = handlingPiece.area.centerX()
                            val centerY = handlingPiece.area.centerY()
                            val matrix = handlingPiece.matrix
                            // Mirrors the piece horizontally about its area's centre: with centerX
                            // 50, a point at x = 20 moves to x = 80, while y is unchanged.
                            matrix.postScale(-1f, 1f, centerX, centerY)
                            puzzleView.handlingPiece!!.record()
                            puzzleView.invalidate()
                        }
                    }
                    19 -> {
                        val puzzleView: PuzzleView = activity.puzzleView
                        val handlingPiece = puzzleView.handlingPiece
                        if (handlingPiece != null) {
                            val centerX = handlingPiece.area.centerX()
                            val centerY = handlingPiece.area.centerY()
                            val matrix = handlingPiece.matrix
                            // Mirrors the piece vertically about its area's centre, the same way
                            // as the horizontal case but on y.
                            matrix.postScale(1f, -1f, centerX, centerY)
                            puzzleView.handlingPiece!!.record()
                            puzzleView.invalidate()
                        }
                    }
                    // Opens the album picker from the puzzle screen with request value 1 and the
                    // tag "change".
                    20 -> CollageAlbumActivity.start(activity, 1, "change")
                }
            }
        }
    }
}
