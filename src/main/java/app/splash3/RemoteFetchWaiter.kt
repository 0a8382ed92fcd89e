/*
 * Suspends until the activity's showAdTask completes, returning its result.
 */
package app.splash3

import com.elrino.firstopen.core.splash.FOCoreSplashActivity

suspend fun RemoteFetchWaiter(activity: FOCoreSplashActivity) =
    activity.showAdTask.await()
