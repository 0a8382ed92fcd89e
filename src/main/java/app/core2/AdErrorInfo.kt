package app.core2

import com.applovin.mediation.MaxError
import com.google.android.gms.ads.AdError

/**
 * An ad network's load or show error, kept as its code and message whatever the network.
 */
class AdErrorInfo(val code: Int, val message: String?) {
    /**
     * Only the code and message are kept from either network's error. The message may be null.
     */
    constructor(error: AdError) : this(error.code, error.message)

    constructor(error: MaxError) : this(error.code, error.message)

    override fun toString(): String = "AdErrorInfo(code=$code, message=$message)"
}
