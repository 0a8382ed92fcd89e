/*
 * Opens NativeAdActivity for a single ad unit id. The preload key and id are packed into a
 * NativeData parcel in the intent extras, and onClose is stored in the activity's companion before
 * the activity is started.
 */
package com.elrino.firstopen.pelletix.admanager

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.elrino.firstopen.core.ads.AdUnitId

object NativeAdLauncher {
    fun launch(
        context: AppCompatActivity,
        preloadKey: String,
        adUnitId: AdUnitId.AdUnitIdSingle,
        onClose: () -> Unit,
    ) {
        Bundle()
            .apply {
                NativeAdActivity.NativeData(
                    preloadKey = preloadKey,
                    adUnitId = adUnitId,
                )
                    .let {
                        // The key must match the "nativeData" key that NativeAdActivity reads in
                        // updateUI.
                        putParcelable("nativeData", it)
                    }
            }.let {
                Intent(context, NativeAdActivity::class.java).apply {
                    putExtras(it)
                }
            }.run {
                // The callback is stored before startActivity, so it is already in place when the
                // new activity is created.
                NativeAdActivity.onCloseCallback = onClose
                context.startActivity(this)
            }
    }
}
