/*
 * Parses major.minor.patch with an optional hyphen suffix into a Version, returning null for blank
 * or non-matching input.
 */
package app.view.util

import app.version.Version
import java.util.regex.Pattern

fun parseVersion(versionString: String?): Version? {
    if (versionString.isNullOrBlank()) return null
    // All three numbers are required. For example, "1.2.3-beta" gives 1, 2, 3, "beta", while "1.2"
    // returns null.
    val regex = Pattern.compile("(\\d+)(?:\\.(\\d+))(?:\\.(\\d+))(?:-(.+))?")
    val matcher = regex.matcher(versionString)
    return if (matcher.matches()) {
        val major = matcher.group(1)?.toInt() ?: return null
        val minor = matcher.group(2)?.toInt() ?: return null
        val patch = matcher.group(3)?.toInt() ?: return null
        val suffix = matcher.group(4) ?: ""
        Version(major, minor, patch, suffix)
    } else {
        null
    }
}
