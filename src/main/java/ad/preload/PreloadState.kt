package ad.preload

import com.google.android.gms.ads.nativead.NativeAd

/**
 * What the preload queue of one key last did: nothing yet, a batch loading or completed, an ad
 * loaded, or an ad handed over (Consume).
 */
sealed class PreloadState

object IdleState : PreloadState() {
    /**
     * Prints the name, which an object would not do by default.
     */
    override fun toString(): String = "IdleState"
}

/**
 * A data class, so two states are equal when they hold the same ad or both hold none.
 */
data class LoadedState(val nativeAd: NativeAd?) : PreloadState()

/**
 * `is Request2` matches either batch state.
 */
sealed class Request2 : PreloadState() {
    object LOADING : Request2() {
        override fun toString(): String = "LOADING"
    }

    object COMPLETED : Request2() {
        override fun toString(): String = "COMPLETED"
    }
}
