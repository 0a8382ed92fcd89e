/*
 * Plays one bundled raw video in a loop inside a VideoView as soon as the view is built. The URI
 * is set first, and playback begins only from the prepared callback, which turns looping on.
 */
package zaltano.photomanager.securegallery.views

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.MediaController
import android.widget.VideoView

class AutoPlayExoVideoViewThree @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : VideoView(context, attrs) {
    init {
        playRawVideo()
    }
    private fun playRawVideo() {
        // Raw video resource addressed by its numeric id
        val videoUri = "android.resource://" + context.packageName + "/2131886080"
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
