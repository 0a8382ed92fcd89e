/*
 * Shows trashed media one item at a time in a swipeable pager, with a date/time header and buttons
 * to go back, restore or permanently delete the item on screen. onCreate reads the list and start
 * index from the launching intent before building the pager, and the pager's page-change listener
 * keeps `position` in step with the visible page. Restore and delete both act on
 * `trashArrayList[position]` after a confirmation dialog. Each then removes the item from the
 * shared list, refreshes the adapter, clamps the current page and closes the screen once the list
 * is empty.
 */
package zaltano.photomanager.securegallery.activities

import helpers.AlbumNameHelper
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import app.binding.RecycleBinBinding
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import zaltano.photomanager.securegallery.ControlsVisibilityListener
import zaltano.photomanager.securegallery.R
import zaltano.photomanager.securegallery.adapters.AdapterActionHandler
import zaltano.photomanager.securegallery.data.MediaAlbumRepository
import zaltano.photomanager.securegallery.data.Media
import zaltano.photomanager.securegallery.progress.ProgressCallback
import zaltano.photomanager.securegallery.util.AdInitializer
import zaltano.photomanager.securegallery.util.MediaDeleter
import app.ads.SystemBarsHelper

class ItemRecycleBinActivity : AppCompatActivity(), ControlsVisibilityListener {
    /**
     * Index of the page on screen; set from the intent, then updated on every page selection, and
     * read by the restore and delete handlers.
     */
    private var position = 0
    private var viewPagerAdapter: AdapterActionHandler? = null
    private lateinit var binding: RecycleBinBinding
    /**
     * Backing list shared by reference with the pager adapter, so removing an item here and
     * calling notifyDataSetChanged drops its page.
     */
    private var trashArrayList: ArrayList<Media> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The language is applied before super.onCreate so that resources loaded while the
        // activity is created use it.
        AdInitializer.setLanguage(this)
        super.onCreate(savedInstanceState)

        binding = RecycleBinBinding.inflate(layoutInflater)
        setContentView(binding.root)
        this.window.setFlags(512, 512)
        this.window.getDecorView().setSystemUiVisibility(0)
        // initIntents must run before initObjets, which indexes trashArrayList with position; a
        // missing list extra leaves the list empty and that indexing throws.
        initIntents()
        initClicks()
        initHeights()
        initObjets()
    }

    private fun initObjets() {

        // Fills the header for the starting item before any swipe happens, because onPageSelected
        // does not fire for the initial page.
        setDateAndTimeForMedia(trashArrayList[position].dateModified.toLong())

        // Set up ViewPager
        viewPagerAdapter = AdapterActionHandler(this, trashArrayList).apply {
            // Set the listener for hiding controls
            setHideControlsListener(this@ItemRecycleBinActivity)
        }
        binding.viewPager.adapter = viewPagerAdapter
        binding.viewPager.setCurrentItem(position)

        // Set up a page change listener to handle when the user swipes between pages
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Update the UI when the page is changed
                val mediaItem = trashArrayList[position]
                setDateAndTimeForMedia(mediaItem.dateModified.toLong())
                // Keeps the outer position in sync so Restore and Delete act on the page now
                // visible, not the one first opened.
                this@ItemRecycleBinActivity.position = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

    }

    private fun initHeights() {
        // These casts assume the views sit in a LinearLayout and a RelativeLayout; a different
        // parent layout would throw ClassCastException here.
        val topLayoutParams = binding.topStatusView.layoutParams as LinearLayout.LayoutParams
        val bottomLayoutParams =
            binding.bottomNavigationView.layoutParams as RelativeLayout.LayoutParams

        // The top margin equals the status bar height and the bottom margin the navigation bar
        // height, so the bars are not drawn under the system bars.
        topLayoutParams.topMargin = SystemBarsHelper.getStatusBarHeight(this)
        bottomLayoutParams.bottomMargin = SystemBarsHelper.getNavigationBarHeight(this)

        // The params are set back on the views so the changed margins are applied in the next
        // layout pass.
        binding.topStatusView.layoutParams = topLayoutParams
        binding.bottomNavigationView.layoutParams = bottomLayoutParams
    }

    private fun initClicks() {
        binding.imgBack.setOnClickListener(RecycleBinClickListener(this, 0))
        binding.btnRestore.setOnClickListener(RecycleBinClickListener(this, 1))
        binding.deleteButton.setOnClickListener(RecycleBinClickListener(this, 2))
    }

    private fun initIntents() {
        val intent = Intent()
        // Without the extra, position stays 0 and the first item is shown.
        if (getIntent().hasExtra("position")) {
            position = getIntent().getIntExtra("position", 0)
        }
        if (getIntent().hasExtra("binArraylist")) {
            // The list from the intent replaces the empty default; if the key is present with a
            // null value, the !! throws.
            trashArrayList = getIntent().getParcelableArrayListExtra("binArraylist")!!
        }
    }

    private fun openDeleteDialog(media: Media?) {
        // The dialog is not cancelable, so it closes only through its Delete or Cancel button.
        val alertDialog = AlertDialog.Builder(this).setTitle("Delete").setCancelable(false)
            .setMessage("Are you sure want to delete the selected file permanently?")
            .setPositiveButton("Delete", RecycleBinDialogListener(media, this))
            .setNegativeButton(getString(R.string.cancel)) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
            }.create()
        alertDialog.show()
    }

    /**
     * Dismisses the dialog first, then sends a one-item list to MediaDeleter; list and pager
     * updates wait for DeleteCompletionListener.onCompleted.
     */
    private fun confirmDelete(media: Media?, dialog: DialogInterface) {
        dialog.dismiss()
        if (media != null) {
            val mediaList = arrayListOf(media)
            MediaDeleter.deleteMedia(
                this,
                mediaList,
                supportFragmentManager,
                DeleteCompletionListener(this, media)
            )
        } else {
            Toast.makeText(
                this,
                "Select at least 1 file",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * A nested class, not inner, so it holds the activity explicitly and reaches its private
     * binding, list and adapter through that reference.
     */
    class DeleteCompletionListener(
        private val activity: ItemRecycleBinActivity,
        private val media: Media
    ) : ProgressCallback<Media> {

        override fun onCompleted() {
            try {
                // The page index is read before removal so the same slot can be reused. Example: 3
                // items on page 2; after removal size is 2, 2 >= 2, so the pager moves to page 1.
                // Deleting from page 0 of 3 keeps page 0, which now shows the next item.
                val currentItem = activity.binding.viewPager.currentItem
                activity.trashArrayList.remove(media)
                activity.viewPagerAdapter?.notifyDataSetChanged()
                if (currentItem >= activity.trashArrayList.size) {
                    activity.binding.viewPager.currentItem = activity.trashArrayList.size - 1
                } else {
                    activity.binding.viewPager.currentItem = currentItem
                }

                // When the last item is gone the pager has nothing to show, so the screen is
                // closed.
                if (activity.trashArrayList.isEmpty()) {
                    activity.finish()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * No per-item work is needed, since a single item is deleted at a time.
         */
        override fun onProgress(item: Media) {
        }
    }


    private fun openRestoreDialog(media: Media?) {
        AlertDialog.Builder(this).setTitle("Restore")
            .setCancelable(false).setMessage("Are you sure want to restore the selected file?")
            .setPositiveButton("Restore", RecycleBinDialogListener(this, media))
            .setNegativeButton(getString(R.string.cancel)) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
            }.create().show()
    }

    /**
     * The progress dialog is shown and dismissed within this one call, so the restore calls below
     * run before it closes.
     */
    private fun confirmRestore(media: Media?, dialog: DialogInterface) {
        val progressDialog =
            ProgressDialog(this, R.style.Widget_Gallery_ProgressDialogTheme)
        progressDialog.setCancelable(false)
        progressDialog.setTitle("Restoring...")
        progressDialog.setMessage("Please wait...")
        progressDialog.show()
        if (media != null) {
            //////////////rename && /// restore sourceFile/////////////////
            val trashedPath = media.path!!
            // The original location is recovered from the trashed file's last path segment, where
            // '%' stands for '/'. Example: "/bin/Image_%sdcard%Pics%a.jpg" gives segment
            // "Image_%sdcard%Pics%a.jpg", then "Image_/sdcard/Pics/a.jpg", originalPath
            // "/sdcard/Pics/a.jpg" and originalName "a.jpg".
            val startIndex = trashedPath.lastIndexOf("/")
            val encodedName = trashedPath.substring(startIndex + 1)
            val targetPathForCopyingString = encodedName.replace("%", "/")
            try {
                ///original Path and Original  name/////
                val originalPath = if (targetPathForCopyingString.contains("Image_")) {
                    targetPathForCopyingString.replace("Image_", "")
                } else {
                    targetPathForCopyingString.replace("Video_", "")
                }
                val originalName = File(originalPath).name
                // The repository call is chosen by whether the trashed path has a "Trash/"
                // segment: without it the file is restored by name to originalPath, with it an
                // album name and folder are derived and the album restore is used.
                if (!trashedPath.contains("Trash/")) {
                    MediaAlbumRepository.renameandrestoreMediaAlbum(
                        this@ItemRecycleBinActivity,
                        media,
                        originalName,
                        File(originalPath)
                    )
                } else {
                    // This branch uses the still-prefixed string. With the example above,
                    // decodedName is "a.jpg" and oriAlbumPath is "Image_/sdcard/Pics/", since only
                    // the last segment is removed.
                    val decodedName = File(targetPathForCopyingString).name
                    val oriAlbumName = AlbumNameHelper.formatAlbumName(decodedName)
                    val oriAlbumPath =
                        targetPathForCopyingString.replace(decodedName, "")
                    MediaAlbumRepository.renameandrestoredeleteAlbum(
                        this@ItemRecycleBinActivity,
                        media,
                        oriAlbumName,
                        oriAlbumPath
                    )
                }

                // Remove the restored item and update the pager
                val currentItem = binding.viewPager.currentItem
                trashArrayList.remove(media)
                viewPagerAdapter?.notifyDataSetChanged()
                // The same page clamping as after a delete: an index past the shortened list moves
                // to its last page, otherwise the slot is kept.
                if (currentItem >= trashArrayList.size) {
                    binding.viewPager.currentItem = trashArrayList.size - 1
                } else {
                    binding.viewPager.currentItem = currentItem
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        // Also reached when media is null, in which case nothing is restored and only the
        // empty-list check and dismissals run.
        if (trashArrayList.isEmpty()) {
            finish()
        }

        progressDialog.dismiss()
        dialog.dismiss()
    }

    private fun setBottomTopVisibility() {


        // Both bars must be visible for this branch to hide them; any other state, even one bar
        // hidden, shows both.
        if (binding.topBar.visibility == View.VISIBLE && binding.layoutBottom.visibility == View.VISIBLE) {
            // Create animators for moving views
            val topAnimator = ObjectAnimator.ofFloat(
                binding.topBar, "translationY", 0f, -binding.topBar.height.toFloat()
            )
            topAnimator.setDuration(200)
            topAnimator.setInterpolator(AccelerateDecelerateInterpolator())

            val bottomAnimator = ObjectAnimator.ofFloat(
                binding.layoutBottom,
                "translationY",
                0f,
                binding.layoutBottom.height.toFloat()
            )
            bottomAnimator.setDuration(200)
            bottomAnimator.setInterpolator(AccelerateDecelerateInterpolator())

            // Start the animations
            topAnimator.start()
            bottomAnimator.start()

            // Set visibility to gone after the animation ends
            topAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binding.topBar.visibility = View.GONE
                }
            })

            bottomAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binding.layoutBottom.visibility = View.GONE
                }
            })
            SystemBarsHelper.setSystemBarsHidden(this, true)
        } else {
            // Set both views to visible
            binding.topBar.visibility = View.VISIBLE
            binding.layoutBottom.visibility = View.VISIBLE
            SystemBarsHelper.setSystemBarsHidden(this, false)

            // Animate the views coming back to their original position
            val topAnimator = ObjectAnimator.ofFloat(
                binding.topBar, "translationY", -binding.topBar.height.toFloat(), 0f
            )
            topAnimator.setDuration(200)
            topAnimator.setInterpolator(AccelerateDecelerateInterpolator())

            val bottomAnimator = ObjectAnimator.ofFloat(
                binding.layoutBottom,
                "translationY",
                binding.layoutBottom.height.toFloat(),
                0f
            )
            bottomAnimator.setDuration(200)
            bottomAnimator.setInterpolator(AccelerateDecelerateInterpolator())

            // Start the animations
            topAnimator.start()
            bottomAnimator.start()
        }
    }

    /**
     * Receives dateModified from the item and treats it as milliseconds since the epoch; the date
     * and the time are shown in two separate views in the device locale.
     */
    private fun setDateAndTimeForMedia(dateAdded: Long) {
        // Convert dateAdded to Date
        val date = Date(dateAdded)

        // Format date to desired format
        val dateFormat = SimpleDateFormat("MMMM d, yyyy", Locale.getDefault())
        val formattedDate = dateFormat.format(date)

        // Set the formatted date to textDateMonthYear
        binding.textDateMonthYear.text = formattedDate

        // Format time to desired format (h:mm a)
        val timeFormat = SimpleDateFormat("h:mm a", Locale.getDefault())
        val formattedTime = timeFormat.format(date)
        binding.textTime.text = formattedTime
    }

    /**
     * Called through ControlsVisibilityListener; each call flips the bars between shown and
     * hidden.
     */
    override fun onAction() {
        setBottomTopVisibility()
    }

    /**
     * Static entry points that reach the activity's private dialog and confirm methods; the
     * restore and delete entries pick the item at the current position.
     */
    companion object {
        @JvmStatic
        fun onBackClicked(activity: ItemRecycleBinActivity, view: View) {
            activity.onBackPressedDispatcher.onBackPressed()
        }

        @JvmStatic
        fun onRestoreClicked(activity: ItemRecycleBinActivity, view: View) {
            activity.openRestoreDialog(activity.trashArrayList[activity.position])
        }

        @JvmStatic
        fun onDeleteClicked(activity: ItemRecycleBinActivity, view: View) {
            activity.openDeleteDialog(activity.trashArrayList[activity.position])
        }

        @JvmStatic
        fun onDeleteCancelled(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

        @JvmStatic
        fun onRestoreCancelled(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

        @JvmStatic
        fun onDeleteConfirmed(activity: ItemRecycleBinActivity, media: Media?, dialog: DialogInterface, which: Int) {
            activity.confirmDelete(media, dialog)
        }

        @JvmStatic
        fun onRestoreConfirmed(activity: ItemRecycleBinActivity, media: Media?, dialog: DialogInterface, which: Int) {
            activity.confirmRestore(media, dialog)
        }
    }
}
