/*
 * Parcelable settings for one native ad slot: unit id, layout resource, optional limit, preload
 * flag and key, and whether the ad is cacheable.
 */
package com.elrino.firstopen.core.ads.config

import android.os.Parcelable
import androidx.annotation.LayoutRes
import com.elrino.firstopen.core.ads.AdUnitId
import kotlinx.parcelize.Parcelize

@Parcelize
open class NativeConfig(
    val adUnitId: AdUnitId,
    @LayoutRes val layoutId: Int,
    val limit: Int? = null,
    val preload: Boolean = true,
    val preloadKey: String,
    val cacheable: Boolean
) : Parcelable
