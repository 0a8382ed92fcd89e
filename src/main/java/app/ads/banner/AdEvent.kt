package app.ads.banner

/**
 * The state of a banner slot: idle (able to reload again or not) or loading.
 */
sealed class AdEvent {
    /**
     * Idle is sealed, so a when over AdEvent must cover both idle states.
     */
    sealed class Idle : AdEvent() {
        object RELOADABLE : Idle() {
            override fun toString(): String = "Idle.RELOADABLE"
        }

        object DEFAULT : Idle() {
            override fun toString(): String = "Idle.DEFAULT"
        }
    }

    object Loading : AdEvent() {
        override fun toString(): String = "Loading"
    }
}
