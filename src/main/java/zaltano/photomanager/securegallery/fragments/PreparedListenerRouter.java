/*
 * Lets one MediaPlayer.OnPreparedListener class route to one of six ToolsFragment video-prepared
 * handlers, chosen by the type given at construction.
 */
package zaltano.photomanager.securegallery.fragments;

import android.media.MediaPlayer;

// Класс-обёртка: при готовности видео (onPrepared)
// перенаправляем в конкретный onVideoXPrepared(mp)
public final class PreparedListenerRouter implements MediaPlayer.OnPreparedListener {
    /**
     * The fragment whose handler is called.
     */
    public final ToolsFragment owner;

    // Какой именно обработчик вызвать
    public final int type;

    public PreparedListenerRouter(ToolsFragment owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        // Types 0 to 4 map to videos one to five. Any other value, negatives included, goes to
        // onVideoSixPrepared, and the prepared MediaPlayer is passed through to the handler.
        switch (type) {
            case 0:
                owner.onVideoOnePrepared(mp);
                break;
            case 1:
                owner.onVideoTwoPrepared(mp);
                break;
            case 2:
                owner.onVideoThreePrepared(mp);
                break;
            case 3:
                owner.onVideoFourPrepared(mp);
                break;
            case 4:
                owner.onVideoFivePrepared(mp);
                break;
            default:
                owner.onVideoSixPrepared(mp);
                break;
        }
    }
}
