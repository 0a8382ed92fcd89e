/*
 * Shows a grid of every album except five fixed names, and reloads it each time the screen
 * resumes. onCreate sets up the grid and an adapter over an empty list. refreshPhotos then starts
 * an AlbumMediaProvider, and its MoreAlbumsLoadCallback filters the loaded albums on the UI
 * thread, hands them to the adapter and stops the provider. The mediaProvider field is shared with
 * that callback, which clears it after a load or a timeout so the next refresh builds a new
 * provider.
 */
package zaltano.photomanager.securegallery.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.MoreAlbumsBinding
import zaltano.photomanager.securegallery.GalleryApp
import zaltano.photomanager.securegallery.new_album.adapter.main.AlbumListAdapter
import zaltano.photomanager.securegallery.new_album.data.models.Album
import zaltano.photomanager.securegallery.new_album.data.provider.AlbumMediaProvider
import zaltano.photomanager.securegallery.util.AdInitializer
import common.AppSettings

class MoreAlbumsActivity: AppCompatActivity() {

    /**
     * True only when the launching intent's action is exactly "PICK_PHOTOS"; the style lookup and
     * the adapter both receive it.
     */
    private var pick_photos = false
    lateinit var binding: MoreAlbumsBinding
    private var settings: AppSettings? = null
    private var moreAlbumsAdapter: AlbumListAdapter ?= null
    private var moreAlbumsArrayList: ArrayList<Album> = ArrayList()
    private var mediaProvider: AlbumMediaProvider? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        AdInitializer.setLanguage(this)
        super.onCreate(savedInstanceState)

        SplashActivityNew.setStatusBarColor(this)

        pick_photos = this.intent.action != null && this.intent.action == "PICK_PHOTOS"
        settings = AppSettings.getInstance(this)

        SplashActivityNew.setStatusBarColor(this)
        binding = MoreAlbumsBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())

        initViews()
        initObjects()
        initClicks()
        refreshPhotos()

    }

    private fun initViews() {

        // The grid's span count comes from the style that AppSettings returns for the current pick
        // mode.
        val styleMaster = settings?.getStyleInstance(this, pick_photos)

        val columnCount = styleMaster?.getColumnCount(this)
        binding.moreAlbumsList.layoutManager = GridLayoutManager(this, columnCount!!)
        binding.moreAlbumsList.itemAnimator = DefaultItemAnimator()
        binding.moreAlbumsList.setHasFixedSize(true)
    }

    private fun initObjects() {
        // The adapter starts on the empty list; results arrive later through updateData.
        moreAlbumsAdapter = AlbumListAdapter(moreAlbumsArrayList,this@MoreAlbumsActivity, pick_photos)
        binding.moreAlbumsList.adapter = moreAlbumsAdapter
    }

    private fun initClicks() {
        binding.imgBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    /**
     * A provider still loading is destroyed before a new one starts. onCreate and onResume both
     * call this, so the load begun in onCreate is replaced by the one begun in the first onResume.
     */
    private fun refreshPhotos() {
        if (mediaProvider != null) {
            mediaProvider!!.onDestroy()
            mediaProvider = null
        }
        val callback: AlbumMediaProvider.LoadCallback = MoreAlbumsLoadCallback(this)
        mediaProvider = AlbumMediaProvider(this)
        mediaProvider!!.loadAlbums(this, false, callback)
    }

    override fun onBackPressed() {
        // Each call adds one to the app-wide GalleryApp.Ads_Counter before the normal back
        // handling.
        GalleryApp.Ads_Counter=GalleryApp.Ads_Counter+1
        super.onBackPressed()
    }

    /**
     * Holds the activity so it can reach the activity's private provider, list, adapter and views.
     */
    internal class MoreAlbumsLoadCallback(private val activity: MoreAlbumsActivity) : AlbumMediaProvider.LoadCallback() {

        override fun needPermission() {
        }

        override fun onMediaLoaded(albums: ArrayList<Album>?) {
            // The albums argument is not used: the list is read again from
            // getAlbumsWithVirtualDirectories on the calling thread, and only the view update is
            // posted to the UI thread.
            val albumsWithVirtualDirectories = AlbumMediaProvider.getAlbumsWithVirtualDirectories(activity)
            activity.runOnUiThread { applyFilteredAlbums(albumsWithVirtualDirectories, activity) }
        }

        override fun timeout() {
            // After a timeout the provider is destroyed and cleared, and the list stays as it was
            // until the next refresh.
            if (activity.mediaProvider != null) {
                activity.mediaProvider!!.onDestroy()
            }
            activity.mediaProvider = null
        }

        companion object {
            private fun applyFilteredAlbums(
                albums: ArrayList<Album>, activity: MoreAlbumsActivity) {
                try {
                    val filteredAlbums = ArrayList<Album>()

                    // Names are compared exactly and case-sensitively, so "camera" would stay in
                    // the list.
                    for (i in albums.indices) {
                        val album = albums[i]

                        // Exclude albums by name
                        if (album.name == "All Photos and Videos" || album.name == "Camera" || album.name == "Favorites" || album.name == "Videos" || album.name == "Screenshots") {
                            // Skip this album
                        } else {
                            filteredAlbums.add(album)
                        }
                    }

                    // Example: Camera, Trips and Screenshots in gives only Trips out, size 1, so
                    // the grid shows and the empty-state text hides.
                    if (filteredAlbums.size > 0) {
                        activity.binding.moreAlbumsList.visibility = View.VISIBLE
                        activity.binding.textNoMoreData.visibility = View.GONE
                    } else {
                        activity.binding.moreAlbumsList.visibility = View.GONE
                        activity.binding.textNoMoreData.visibility = View.VISIBLE
                    }
                    // The field is pointed at the new list and the adapter is given that same
                    // list, so the two refer to the same data.
                    activity.moreAlbumsArrayList = filteredAlbums
                    activity.moreAlbumsAdapter?.updateData(activity.moreAlbumsArrayList)

                    // Stop provider
                    if (activity.mediaProvider != null) {
                        activity.mediaProvider?.onDestroy()
                        activity.mediaProvider = null
                    }

                } catch (e: Exception) {
                    // Any failure while filtering or updating views is only logged.
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        refreshPhotos()
    }

}
