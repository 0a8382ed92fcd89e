/*
 * Holds a screen's native ad unit ids and up to two layouts; being Parcelable lets it travel
 * inside a Bundle or Intent.
 */
package com.elrino.firstopen.vsltemplatecore.config

import android.os.Parcelable
import androidx.annotation.LayoutRes
import kotlinx.parcelize.Parcelize
import remotekeys.LayoutType

@Parcelize
data class NativeAdConfig(
    val nativeAdIds: List<String>,
    @LayoutRes val layoutId: Int,
    @LayoutRes val layoutId2: Int?,
) : Parcelable {

    /**
     * LAYOUT_2 picks layoutId2, falling back to layoutId when it is null; every other LayoutType
     * gets layoutId.
     */
    fun resolveLayoutId(remoteLayoutValue: LayoutType): Int {
        return when (remoteLayoutValue) {
            LayoutType.LAYOUT_2 -> layoutId2 ?: layoutId
            else -> layoutId
        }
    }
}
