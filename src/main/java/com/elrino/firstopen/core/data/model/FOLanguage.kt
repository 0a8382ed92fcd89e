/*
 * Parcelable language type keyed by a string code, passed in intent extras.
 */
package com.elrino.firstopen.core.data.model

import android.os.Parcelable

interface FOLanguage : Parcelable {
    val code: String
}
