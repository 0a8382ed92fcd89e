/*
 * Holds the prefixed WorkManager logger tag for constraint tracking.
 */
package work.constraints

import androidx.work.Logger

internal object ConstraintsTrackerTags {
    val TAG: String = Logger.tagWithPrefix("WorkConstraintsTracker")
}
