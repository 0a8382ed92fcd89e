package h8

/**
 * The state of one native ad slot: hidden, idle, loading, loaded with an ad, ready (nothing to
 * wait for) or showing its default view.
 */
sealed class AdState

object AdStateHidden : AdState() {
    override fun toString(): String = "AdStateHidden"
}

object AdStateIdle : AdState() {
    override fun toString(): String = "AdStateIdle"
}

object AdStateLoading : AdState() {
    override fun toString(): String = "AdStateLoading"
}

object AdStateReady : AdState() {
    override fun toString(): String = "AdStateReady"
}

object AdStateShowDefault : AdState() {
    override fun toString(): String = "AdStateShowDefault"
}

/**
 * The only state carrying data; as a data class it equals any AdStateLoaded holding an equal
 * PreloadResult.
 */
data class AdStateLoaded(val result: PreloadResult) : AdState()
