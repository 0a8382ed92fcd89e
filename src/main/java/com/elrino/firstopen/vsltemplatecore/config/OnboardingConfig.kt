/*
 * Groups the parcelable descriptions of onboarding pages: a content page with its layout and
 * segment layouts, and a full-screen ad page, each carrying a NativeAdConfig.
 */
package com.elrino.firstopen.vsltemplatecore.config

import android.os.Parcelable
import androidx.annotation.LayoutRes
import kotlinx.parcelize.Parcelize

object OnboardingConfig {

    /**
     * Both implementations shown return nativeAd from adConfig, so the two properties refer to the
     * same object.
     */
    interface IOnboardingData : Parcelable {
        val adConfig: NativeAdConfig
        val nativeAd: NativeAdConfig

        @Parcelize
        data class OnboardingContent(
            @LayoutRes val layoutId: Int,
            val layoutSegments: List<Int>,
            override val nativeAd: NativeAdConfig,
        ) : IOnboardingData {
            override val adConfig: NativeAdConfig
                get() = nativeAd
        }

        @Parcelize
        data class OnboardingAdFullScreen(
            @LayoutRes val layoutId: Int,
            override val nativeAd: NativeAdConfig,
        ) : IOnboardingData {
            override val adConfig: NativeAdConfig
                get() = nativeAd
        }
    }
}
