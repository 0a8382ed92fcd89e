/*
 * Suspends the splash until the consent information update answers. A ConsentManager is given the
 * consent information for the app context. One listener instance per argument position of
 * requestConsentInfoUpdate (success first, then failure) shares a ContinuationCallback around the
 * suspended continuation, so either outcome is what can resume the caller.
 */
package app.splash3

import android.util.Log
import com.elrino.firstopen.core.splash.FOCoreSplashActivity
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import consent.ConsentManager
import consent.ConsentUpdateListener
import coroutinecallback.ContinuationCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Requests a consent info update and suspends until the consent callback resumes it.
 */
class ConsentCheckCoroutine(private val activity: FOCoreSplashActivity) {

    suspend fun run(coroutineScope: CoroutineScope): Any? {
        Log.d("FirstOpenSDK", "Start check consent manager")
        // Cancelling the caller's coroutine cancels this wait; the consent request itself is not
        // withdrawn by that.
        return suspendCancellableCoroutine<Any?> { continuation ->
            val instance = ConsentManager(activity)
            val callback = ContinuationCallback(continuation)
            // Marks the user as not under the age of consent for this request.
            val params = ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build()
            // Must be set before the next statement, which reads it back from the manager to send
            // the request.
            instance.consentInformation = UserMessagingPlatform.getConsentInformation(activity.applicationContext)
            instance.consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                ConsentUpdateListener(instance, callback),
                ConsentUpdateListener(instance, callback)
            )
        }
    }
}
