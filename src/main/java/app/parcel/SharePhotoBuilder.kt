/*
 * Holds a photo's bitmap, image URI, user-generated flag and caption, filled by copyFrom from an
 * existing SharePhoto.
 */
package app.parcel

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import com.facebook.share.model.SharePhoto
import share.AdResponse

class SharePhotoBuilder(type : Int): AdResponse<SharePhoto?, SharePhotoBuilder?>(type) {
     @JvmField var bitmap: Bitmap? = null
     @JvmField var imageUrl: Uri? = null
     @JvmField var userGenerated = false
     @JvmField var caption: String? = null

    /**
     * A null photo returns with nothing changed. Otherwise params gains photo.a's entries,
     * overwriting shared keys.
     */
    fun copyFrom(photo: SharePhoto?) {
        if (photo == null) {
            return
        }
        val parameters: Bundle = photo.a
        (params as Bundle).putAll(parameters)
        bitmap = photo.b
        imageUrl = photo.c
        userGenerated = photo.d
        caption = photo.e
    }
}
