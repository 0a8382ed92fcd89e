package app.util

/**
 * The paid-ad value (in micros) gathered since the last 0.01 USD event.
 */
object PaidAd001Utils {
    /**
     * Not synchronized, so update it from one thread. 0.01 USD is 10000 micros.
     */
    @JvmField
    var value: Float = 0f
}
