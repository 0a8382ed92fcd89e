/*
 * Reports whether the active network is connected; a failure to get the connectivity service or
 * its info counts as not connected.
 */
package app.view.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

fun isNetworkConnected(context: Context): Boolean {
    val info: NetworkInfo? = runCatching {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        cm.activeNetworkInfo
    }.getOrNull()
    return info != null && info.isConnected
}
