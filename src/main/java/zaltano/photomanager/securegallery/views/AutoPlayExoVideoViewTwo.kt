/*
 * Plays one bundled raw video in a loop inside a VideoView from the moment it is constructed. The
 * URI is set first, and playback begins only from the prepared callback, after looping is enabled
 * there.
 */
package zaltano.photomanager.securegallery.views

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.MediaController
import android.widget.VideoView

class AutoPlayExoVideoViewTwo @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : VideoView(context, attrs) {
    init {
        playRawVideo()
    }
    private fun playRawVideo() {
        // Raw video resource addressed by its numeric id
        val videoUri = "android.resource://" + context.packageName + "/2131886101"
        val uri = Uri.parse(videoUri)
        setVideoURI(uri)
        val mediaController = MediaController(context)
        mediaController.setAnchorView(this)
        setMediaController(null)
        setOnPreparedListener { mediaPlayer ->
            mediaPlayer.isLooping = true
            start()
        }
        setOnCompletionListener { mediaPlayer ->
            start()
        }
    }
}
