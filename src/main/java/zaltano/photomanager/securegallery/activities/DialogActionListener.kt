package zaltano.photomanager.securegallery.activities

import android.content.DialogInterface
import com.facebook.AccessToken
import com.facebook.login.b0_2
import crashguard.CrashGuard
import java.util.Date
import loginui.LoginClickHandler
import zaltano.DemoCollage.photoeditor.activities.PuzzleViewActivity
import zaltano.photomanager.securegallery.new_album.ui.SetWallpaperActivity
import shared.AuthTokenHolder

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
                activity.editCount = 0
                activity.finish()
            }
            else -> {
                // Any kind outside 0–2 lands here and expects target to be a b0_2.
                val loginManager = owner as b0_2
                // The whole reset is skipped once CrashGuard reports this class as crashing. Any
                // throwable inside is passed to CrashGuard instead of propagating to the dialog.
                if (!CrashGuard.isCrashing(LoginClickHandler::class.java)) {
                    try {
                        // Resets the stored login state and disables express login.
                        val expiration: Date = AccessToken.l
                        com.facebook.e_2.f.y().c(null, true)
                        AuthTokenHolder.setCurrent(null)
                        com.facebook.g_2.f.o().a(null, true)
                        val editor = loginManager.c.edit()
                        // apply updates the in-memory preferences at once and writes to disk
                        // later, so later reads already see false.
                        editor.putBoolean("express_login_allowed", false)
                        editor.apply()
                    } catch (th: Throwable) {
                        CrashGuard.handleThrowable(LoginClickHandler::class.java, th)
                    }
                }
            }
        }
    }
}
