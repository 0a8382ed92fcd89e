/*
 * Routes addSuppressed by Android API level: below 19 it uses the PlatformSupport base
 * implementation, otherwise Throwable.addSuppressed; SdkVersion reads the level once by
 * reflection.
 */
package compat.throwable

import platform.PlatformSupport

open class ThrowableSuppressor() : PlatformSupport(0) {

    constructor(i: Int) : this()

    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        val sdkInt = SdkVersion.sdkInt
        
        // Below API 19, defer to the base implementation.
        if (sdkInt != null && sdkInt < 19) {
            super.addSuppressed(cause, exception)
        } else {
            // A null level, as when the lookup fails, also lands here.
            cause.addSuppressed(exception)
        }
    }

    object SdkVersion {
        /**
         * Any thrown error, a non-Int value, or a level of zero or below yields null.
         */
        val sdkInt: Int? = (try {
            val sdkIntField = Class.forName("android.os.Build\$VERSION").getField("SDK_INT")
            sdkIntField.get(null) as? Int
        } catch (e: Throwable) {
            null
        }).takeIf { 
            it != null && it > 0 
        }
    }
}
