package app.view.util

import android.content.Context

/**
 * runCatching catches any exception, so callers must read 0 as unknown.
 */
object InstallTimeUtil {
    /** When the app was first installed, in epoch milliseconds; 0 if the package cannot be read. */
    @JvmStatic
    fun getInstallTime(context: Context): Long =
        runCatching { context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime }.getOrDefault(0L)
}
