/*
 * Hosts a TimelineFragment for the all-videos album and keeps the toolbar in step with its
 * selection state. The fragment reports through SelectionListener: entering edit mode switches the
 * toolbar to a count title with a close icon, and showDefaultToolbar later clears the selection
 * and restores the back icon. Each back press increments GalleryApp.Ads_Counter before normal back
 * handling.
 */
package zaltano.photomanager.securegallery.activities

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.binding.VideosBinding
import ui.events.MediaClickListener
import zaltano.photomanager.securegallery.AlbumHolder
import zaltano.photomanager.securegallery.GalleryApp
import zaltano.photomanager.securegallery.R
import zaltano.photomanager.securegallery.data.Album
import zaltano.photomanager.securegallery.data.Media
import zaltano.photomanager.securegallery.fragments.SelectionListener
import zaltano.photomanager.securegallery.timeline.TimelineFragment
import zaltano.photomanager.securegallery.util.AdInitializer

/**
 * Shows the timeline of every video and hands the clicked media to ItemActivityTimeline
 * through AlbumHolder.
 */
class VideosActivity : AppCompatActivity(), SelectionListener, MediaClickListener {
    /**
     * Mirrors the last mode reported to changedEditMode and is set back to false by
     * showDefaultToolbar.
     */
    private var editModeOn = false
    private lateinit var binding: VideosBinding
    /**
     * Kept so showDefaultToolbar can clear its selection; it is set in onCreate.
     */
    private var timelineFragmentVideos: TimelineFragment? = null
    override fun onBackPressed() {
        GalleryApp.Ads_Counter++
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Language is applied before super.onCreate and before the layout is inflated.
        AdInitializer.setLanguage(this)
        super.onCreate(savedInstanceState)
        SplashActivityNew.setStatusBarColor(this)
        binding = VideosBinding.inflate(this.layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        val album = Album.getAllVideosAlbum()
        timelineFragmentVideos = TimelineFragment.newInstance(album)
        // A new fragment replaces whatever is in layoutAllVideos on every onCreate, including
        // re-creation.
        loadFragment(timelineFragmentVideos!!)
    }

    private fun loadFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.layoutAllVideos, fragment, null)
        transaction.commit()
    }

    /**
     * For example, 3 selected of 10 formats toolbar_selection_count with 3 and 10.
     */
    override fun onItemsSelected(selected: Int, max: Int) {
        binding.toolbar.title =
            getString(R.string.toolbar_selection_count, selected, max)
    }

    /**
     * Only the switch into edit mode touches the toolbar: it slides to translationY 0 and shows
     * the count with a close icon. Leaving edit mode only updates the field here.
     */
    override fun changedEditMode(
        editModeOn: Boolean,
        selectedCount: Int,
        maxCount: Int,
        onCloseToolbarListener: View.OnClickListener?,
        title: String?
    ) {
        this.editModeOn = editModeOn
        if (editModeOn) {
            binding.toolbar.animate().translationY(0f)
                .setInterpolator(AccelerateInterpolator(2f))
            updateToolbar(
                getString(R.string.toolbar_selection_count, selectedCount, maxCount),
                getDrawable(R.drawable.ic_close),
                VideosClickListener(this, 0)
            )
        }
    }

    private fun updateToolbar(
        title: String,
        icon: Drawable?,
        onNavClickListener: View.OnClickListener
    ) {
        // The options menu is rebuilt so its items follow the new toolbar state.
        invalidateOptionsMenu()
        binding.toolbar.title = title
        binding.toolbar.navigationIcon = icon
        binding.toolbar.setNavigationOnClickListener(onNavClickListener)
    }

    override fun onMediaClick(
        parentMedia: Album?,
        mediaList: ArrayList<Media>,
        position: Int
    ) {
        // AlbumHolder is filled before the activity starts, so its values are in place when
        // ItemActivityTimeline opens. Any exception is printed and the user stays on this screen.
        try {
            AlbumHolder.album = parentMedia
            AlbumHolder.mediaArrayList = mediaList
            AlbumHolder.pos = position
            val intent = Intent(this, ItemActivityTimeline::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clears the fragment's selection, then restores the Videos title and back icon. If clearing
     * throws, the exception is printed and the toolbar is still reset.
     */
    fun showDefaultToolbar() {
        invalidateOptionsMenu()
        try {
            timelineFragmentVideos?.clearSelected()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        updateToolbar(
            "Videos",
            getDrawable(R.drawable.ic_back),
            VideosClickListener(this, 1))
        editModeOn = false
    }

    companion object {
        @JvmStatic
        fun onEditModeCancelClick(activity: VideosActivity, view: View) {
            activity.showDefaultToolbar()
        }

        @JvmStatic
        fun onDefaultToolbarNavigate(activity: VideosActivity, view: View) {
            // Routed through onBackPressedDispatcher, so any registered back callbacks get the
            // event first.
            activity.onBackPressedDispatcher.onBackPressed()
        }
    }
}
