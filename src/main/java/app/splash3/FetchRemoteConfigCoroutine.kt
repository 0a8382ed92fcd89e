/*
 * Fetches and activates Firebase Remote Config, then always hands the shared instance to the
 * splash activity. A failed fetch is only logged, so the splash still proceeds with whatever
 * values the instance already holds.
 */
package app.splash3

import android.util.Log
import com.elrino.firstopen.core.splash.FOCoreSplashActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.time.TimeSource
import kotlinx.coroutines.tasks.await

/**
 * Fetches and activates Firebase Remote Config, then hands it to the splash activity,
 * logging how long each step took.
 */
class FetchRemoteConfigCoroutine(private val activity: FOCoreSplashActivity) {

    suspend fun run() {

        // await suspends without blocking the thread until the task finishes, and throws if the
        // task failed.
        try {
            Log.d("FirstOpenSDK", "Fetch firebase started")
            val fetchMark = TimeSource.Monotonic.markNow()
            val task = FirebaseRemoteConfig.getInstance().fetchAndActivate()
            task.await()
            val fetchDuration = fetchMark.elapsedNow()
            Log.d("FirstOpenSDK", "Fetch firebase successfully in $fetchDuration")
        } catch (exception : Throwable) {
            Log.e("FirstOpenSDK", "fatal", exception)
        }

        // The monotonic mark measures only the activity's handling, unaffected by wall-clock
        // changes.
        val timeMark = TimeSource.Monotonic.markNow()
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        activity.handleRemoteConfig(remoteConfig)
        val duration = timeMark.elapsedNow()
        Log.d("FirstOpenSDK", "Handle remote config in $duration")
    }
}
