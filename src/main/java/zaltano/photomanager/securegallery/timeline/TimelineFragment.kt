/*
 * Shows one album, passed in as a Parcelable argument, in a four-column grid driven by
 * TimelineAdapter, with header rows spanning the full width. On each resume the album's media are
 * loaded on a new thread and posted to the adapter on the main thread, and the empty-state text is
 * shown or hidden to match. The host activity is cast to the click and selection listener
 * interfaces, and either may be missing. While the adapter is selecting, the options menu is
 * replaced, and its actions pass a copy of the media, the selected items and the adapter to
 * FileDialogs, using the video or the image variant by host type.
 */
package zaltano.photomanager.securegallery.timeline

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.FileDialogs
import ui.events.MediaClickListener
import zaltano.photomanager.securegallery.R
import zaltano.photomanager.securegallery.activities.MainHomeActivity
import zaltano.photomanager.securegallery.activities.VideosActivity
import zaltano.photomanager.securegallery.data.Album
import zaltano.photomanager.securegallery.fragments.SelectionController
import zaltano.photomanager.securegallery.fragments.SelectionListener

/**
 * The photos grid of an album under day headers (the Photos tab, the Videos screen and an opened
 * album). Taps go to the host's MediaClickListener and selection changes to its SelectionListener;
 * in selection mode the menu moves the selected media to the trash or the private folder.
 */
class TimelineFragment : Fragment(), SelectionController {
    private lateinit var album: Album
    private var adapter: TimelineAdapter? = null
    private var emptyText: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        album = requireArguments().getParcelable(ARG_ALBUM)!!
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_timeline, container, false)
        val host = requireActivity()
        // as? gives null when the host does not implement an interface, and the adapter then skips
        // those calls.
        val timelineAdapter = TimelineAdapter(album, host as? MediaClickListener, host as? SelectionListener)
        adapter = timelineAdapter
        emptyText = view.findViewById(R.id.textNoMedia)
        val grid = GridLayoutManager(requireContext(), COLUMNS)
        grid.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Headers take all 4 spans and each media takes 1, so each day starts on a new grid
            // row.
            override fun getSpanSize(position: Int) = if (timelineAdapter.isHeader(position)) COLUMNS else 1
        }
        val list = view.findViewById<RecyclerView>(R.id.timeline_list)
        list.layoutManager = grid
        list.adapter = timelineAdapter
        return view
    }

    override fun onResume() {
        super.onResume()
        // Files may have been moved or deleted in the viewer meanwhile.
        loadAlbum()
    }

    /** Reads the album's media again, off the main thread, and shows them. */
    fun loadAlbum() {
        // Takes the application context so the worker thread does not hold the activity, and
        // returns without loading when the fragment is not attached.
        val context = context?.applicationContext ?: return
        Thread {
            val media = album.loadMedia(context)
            Handler(Looper.getMainLooper()).post {
                // Skips the update when no adapter has been created.
                val timelineAdapter = adapter ?: return@post
                timelineAdapter.setMedia(media)
                emptyText?.visibility = if (media.isEmpty()) View.VISIBLE else View.GONE
            }
        }.start()
    }

    fun exitContextMenu() {
        adapter?.clearSelected()
    }

    override fun clearSelected(): Boolean = adapter?.clearSelected() ?: false

    /**
     * The comparison with true turns a missing adapter into false.
     */
    override fun editMode(): Boolean = adapter?.isSelecting == true

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is replaced only in selection mode; otherwise the host's items stay as they
        // are.
        if (editMode()) {
            menu.clear()
            inflater.inflate(R.menu.menu_timeline, menu)
            // Moving to private ends on the home or Videos screen.
            val host = activity
            menu.findItem(R.id.timeline_move_private).isVisible = host is MainHomeActivity || host is VideosActivity
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val timelineAdapter = adapter ?: return false
        // getSelected builds a new list, in timeline order, on each call.
        val selected = timelineAdapter.selected
        val host = requireActivity()
        when (item.itemId) {
            R.id.timeline_select_all -> timelineAdapter.selectAll()
            R.id.timeline_delete -> if (selected.isNotEmpty()) {
                if (host is VideosActivity) {
                    // The media list is copied, so the list handed over does not change when
                    // removeItem later edits the adapter's own list.
                    FileDialogs.deleteVideosToTrash(host, ArrayList(timelineAdapter.media), selected, timelineAdapter)
                } else {
                    FileDialogs.deleteImagesToTrash(host, ArrayList(timelineAdapter.media), selected, timelineAdapter)
                }
            }
            R.id.timeline_move_private -> if (selected.isNotEmpty()) {
                if (host is VideosActivity) {
                    FileDialogs.moveVideosToPrivate(host, ArrayList(timelineAdapter.media), selected, timelineAdapter)
                } else {
                    FileDialogs.moveImagesToPrivate(host, ArrayList(timelineAdapter.media), selected, timelineAdapter)
                }
            }
            else -> return false
        }
        return true
    }

    companion object {
        private const val ARG_ALBUM = "album"
        /**
         * The grid's span count, which is also the width of a header row.
         */
        private const val COLUMNS = 4

        @JvmStatic
        fun newInstance(album: Album): TimelineFragment {
            val fragment = TimelineFragment()
            fragment.arguments = Bundle().apply { putParcelable(ARG_ALBUM, album) }
            return fragment
        }
    }
}
