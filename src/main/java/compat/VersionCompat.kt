package compat

import compat.throwable.ThrowableSuppressor
import legacy.LegacyDelegate
import policy.ApiDelegate
import policy.CachePolicy

open class VersionCompat : ThrowableSuppressor {
    constructor() : super(0)

    constructor(variant: Int) : super(0)

    /** Platform SDK level read by reflection; null when it cannot be read or is not positive. */
    object SdkInt {
        // SDK_INT is read by reflection, so off Android the lookup fails and the value is null
        // instead of throwing.
        val sdkVersion: Int? = runCatching {
            val versionClass = Class.forName("android.os.Build\$VERSION")
            val field = versionClass.getField("SDK_INT")
            field.get(null) as? Int
        }.getOrNull()?.takeIf { it > 0 }
    }

    fun createDelegate(): CachePolicy {
        // Below 34 this gives ApiDelegate. At 34 or above, or when the level is unknown, it gives
        // LegacyDelegate.
        return if (SdkInt.sdkVersion?.let { it < 34 } == true) {
            ApiDelegate()
        } else {
            LegacyDelegate(0)
        }
    }
}
