package zaltano.photomanager.securegallery.activities

import android.content.DialogInterface
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import java.util.Date
import zaltano.DemoCollage.photoeditor.activities.PuzzleViewActivity
import zaltano.photomanager.securegallery.new_album.ui.SetWallpaperActivity

/**
 * Dialog button listener that runs one of several actions, chosen by [kind], on [target].
 */
class DialogActionListener(val target: Any, val kind: Int) :
    DialogInterface.OnClickListener {

    /**
     * Only kinds 0 and 1 receive the dialog and the pressed button. The other kinds act the same
     * whichever button was pressed.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        val owner = target
        when (kind) {
            0 -> VideoPlayerActivity.onDialogClick(owner as VideoPlayerActivity, dialog, which)
            1 -> SetWallpaperActivity.onDialogClick(owner as SetWallpaperActivity, dialog, which)
            2 -> {
                val activity = owner as PuzzleViewActivity
                activity.editState = 0
                activity.finish()
            }
            else -> {
                // Any kind outside 0–2 lands here and expects target to be a LoginManager.
                (owner as LoginManager).logOut()
            }
        }
    }
}
