/*
 * Rebuilds objects from a Parcel for thirty media, sign-in, location and share-model types, with
 * one creator class whose kind value picks the type in both methods. Kinds 0 to 28 each have their
 * own branch, and any other kind, negative ones included, falls to ShareMessengerURLActionButton,
 * so the two when tables must keep the same numbering. Some branches hand the parcel to a type's
 * own constructor or creator. Others walk a field-tagged layout through ParcelReader: a header
 * gives an end bound, each field starts with an int whose low 16 bits pick the field, and fields
 * never seen keep their declared defaults. The parcel's read position is shared state that every
 * read advances, so the order of reads in a branch is the layout that branch expects.
 */
package media.parcel

import app.http.EditorHolder
import app.holder.TypedHolder
import safeparcel.ParcelReader

import android.accounts.Account
import android.app.PendingIntent
import android.graphics.Bitmap
import android.media.MediaDescription
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.ParcelableVolumeInfo
import android.support.v4.media.session.PlaybackStateCompat

import androidx.versionedparcelable.ParcelImpl

import com.facebook.share.model.AppGroupCreationContent
import com.facebook.share.model.CameraEffectArguments
import com.facebook.share.model.CameraEffectTextures
import com.facebook.share.model.GameRequestContent
import com.facebook.share.model.ShareCameraEffectContent
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.ShareMediaContent
import com.facebook.share.model.ShareMessengerURLActionButton
import com.google.android.exoplayer2.source.dash.manifest.RepresentationKey
import com.google.android.exoplayer2.source.smoothstreaming.manifest.TrackKey
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.ClientIdentity
import com.google.android.gms.internal.location.zzaa
import com.google.android.gms.internal.location.zzba
import com.google.android.gms.internal.location.zzbc
import com.google.android.gms.internal.location.zzbe
import com.google.android.gms.internal.location.zzj
import com.google.android.gms.internal.location.zzl
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.zzs

// Shared creator; kind selects which parcelable type is built.
@Suppress("UNCHECKED_CAST", "DEPRECATION")
class ParcelCreator(@JvmField val kind: Int) : Parcelable.Creator<Any> {

    /**
     * Only kind decides the branch and nothing is read before it, so each branch starts at the
     * parcel's current position. The return type is nullable because kind 4 returns null when the
     * framework MediaDescription creator yields null.
     */
    override fun createFromParcel(parcel: Parcel): Any? {
        return when (kind) {
            // Kotlin evaluates arguments left to right, so the three consecutive ints fill the
            // constructor's parameters in read order.
            0 -> RepresentationKey(parcel.readInt(), parcel.readInt(), parcel.readInt())
            1 -> {
                // The returned end bounds this object's data; the loop reads one tagged field at a
                // time until the position reaches it.
                val end = ParcelReader.validateObjectHeader(parcel)
                var string2: String? = null
                var string3: String? = null
                var string4: String? = null
                var string5: String? = null
                var parcelable: Uri? = null
                var string7: String? = null
                var looping: String? = null
                var arrayList: ArrayList<Scope>? = null
                var string11: String? = null
                var string12: String? = null
                // Any field the parcel omits keeps its start value here: j and i stay 0 and every
                // reference stays null.
                var j = 0L
                var i = 0

                while (parcel.dataPosition() < end) {
                    val num = parcel.readInt()
                    // toChar keeps only the low 16 bits of the header, so a header of 0x00100003
                    // selects field 3 and fills string3. The full header is still passed to the
                    // reader call. Ids 1 to 12 are handled, any other id goes to skipUnknownField,
                    // and an id seen twice overwrites the earlier value.
                    when (num.toChar()) {
                        '\u0001' -> i = ParcelReader.readInt(parcel, num)
                        '\u0002' -> string2 = ParcelReader.createString(parcel, num)
                        '\u0003' -> string3 = ParcelReader.createString(parcel, num)
                        '\u0004' -> string4 = ParcelReader.createString(parcel, num)
                        '\u0005' -> string5 = ParcelReader.createString(parcel, num)
                        '\u0006' -> parcelable = ParcelReader.createParcelable(parcel, num, Uri.CREATOR) as Uri?
                        '\u0007' -> string7 = ParcelReader.createString(parcel, num)
                        '\b' -> j = ParcelReader.readLong(parcel, num)
                        '\t' -> looping = ParcelReader.createString(parcel, num)
                        '\n' -> arrayList = ParcelReader.createTypedList(parcel, num, Scope.CREATOR)
                        '\u000b' -> string11 = ParcelReader.createString(parcel, num)
                        '\u000c' -> string12 = ParcelReader.createString(parcel, num)
                        else -> ParcelReader.skipUnknownField(parcel, num)
                    }
                }

                // ensureAtEnd gets the same end bound the loop used and runs before the object is
                // built.
                ParcelReader.ensureAtEnd(parcel, end)
                // The arguments follow field id order 1 through 12.
                GoogleSignInAccount(i, string2, string3, string4, string5, parcelable, string7, j, looping, arrayList, string11, string12)
            }
            2 -> {
                val end = ParcelReader.validateObjectHeader(parcel)
                // Defaults for absent fields are null, 0 or false. Ids 1 to 10 are handled below,
                // and the extension list from id 9 is not passed on directly but indexed into a
                // map first.
                var extensions: ArrayList<GoogleSignInOptionsExtensionParcelable>? = null
                var arrayList: ArrayList<Scope>? = null
                var account: Account? = null
                var string7: String? = null
                var string8: String? = null
                var string10: String? = null
                var i = 0
                var flag4 = false
                var flag5 = false
                var flag6 = false

                while (parcel.dataPosition() < end) {
                    val num = parcel.readInt()
                    when (num.toChar()) {
                        '\u0001' -> i = ParcelReader.readInt(parcel, num)
                        '\u0002' -> arrayList = ParcelReader.createTypedList(parcel, num, Scope.CREATOR)
                        '\u0003' -> account = ParcelReader.createParcelable(parcel, num, Account.CREATOR) as Account?
                        '\u0004' -> flag4 = ParcelReader.readBoolean(parcel, num)
                        '\u0005' -> flag5 = ParcelReader.readBoolean(parcel, num)
                        '\u0006' -> flag6 = ParcelReader.readBoolean(parcel, num)
                        '\u0007' -> string7 = ParcelReader.createString(parcel, num)
                        '\b' -> string8 = ParcelReader.createString(parcel, num)
                        '\t' -> extensions = ParcelReader.createTypedList(parcel, num, GoogleSignInOptionsExtensionParcelable.CREATOR)
                        '\n' -> string10 = ParcelReader.createString(parcel, num)
                        else -> ParcelReader.skipUnknownField(parcel, num)
                    }
                }

                ParcelReader.ensureAtEnd(parcel, end)
                // Index the extensions by their type
                val extensionMap = HashMap<Int, GoogleSignInOptionsExtensionParcelable>()
                // A missing list leaves the map empty, not null. Extensions that share a b value
                // collapse to the last one: for a list of three where the first and third share b,
                // the map has two entries and keeps the third.
                if (extensions != null) {
                    val size = extensions.size
                    var index = 0
                    while (index < size) {
                        val extension = extensions[index]
                        index++
                        extensionMap[extension.b] = extension
                    }
                }
                // The arguments follow ids 1 to 8, then the map built from id 9, then id 10's
                // string.
                GoogleSignInOptions(i, arrayList, account, flag4, flag5, flag6, string7, string8, extensionMap, string10)
            }
            // MediaItem reads its own layout from the parcel.
            3 -> MediaBrowserCompat.MediaItem(parcel)
            4 -> {
                // The framework creator consumes the bytes. A null result leaves compat null, and
                // that null is what the branch returns.
                val framework: Any? = MediaDescription.CREATOR.createFromParcel(parcel)
                var compat: MediaDescriptionCompat? = null
                if (framework != null) {
                    val description = framework as MediaDescription
                    val mediaId: String? = description.mediaId
                    val title: CharSequence? = description.title
                    val subtitle: CharSequence? = description.subtitle
                    val descriptionText: CharSequence? = description.description
                    val iconBitmap: Bitmap? = description.iconBitmap
                    val iconUri: Uri? = description.iconUri
                    var extras: Bundle? = description.extras
                    val mediaUri: Uri?
                    if (extras != null) {
                        // This call comes before getParcelable, the first lookup on the bundle,
                        // which is when a Bundle read from a parcel unpacks its contents.
                        MediaSessionCompat.ensureClassLoader(extras)
                        mediaUri = extras.getParcelable<Uri>("android.support.v4.media.description.MEDIA_URI")
                    } else {
                        mediaUri = null
                    }
                    // Remove the keys that only carried the media URI
                    if (mediaUri != null) {
                        // mediaUri is only non-null when extras was non-null, which the !! relies
                        // on. If the bundle holds just MEDIA_URI and NULL_BUNDLE_FLAG, so its size
                        // is 2, extras becomes null. Otherwise both keys are removed and the rest
                        // is kept: {MEDIA_URI, "k"} has size 2 but no flag and becomes {"k"}, and
                        // {MEDIA_URI, NULL_BUNDLE_FLAG, "k"} also becomes {"k"}.
                        if (extras!!.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                                && extras.size() == 2) {
                            extras = null
                        } else {
                            extras.remove("android.support.v4.media.description.MEDIA_URI")
                            extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                        }
                    }
                    // A URI found in extras wins. The description's own mediaUri is used only when
                    // extras held none.
                    val uri = mediaUri ?: description.mediaUri
                    compat = MediaDescriptionCompat(mediaId, title, subtitle, descriptionText, iconBitmap, iconUri,
                            extras, uri)
                    compat.i = framework
                }
                compat
            }
            5 -> MediaMetadataCompat(parcel)
            // An int is read first and then a float, and they become the first and second
            // constructor arguments.
            6 -> RatingCompat(parcel.readInt(), parcel.readFloat())
            7 -> MediaSessionCompat.QueueItem(parcel)
            8 -> {
                val wrapper = MediaSessionCompat.ResultReceiverWrapper()
                // The wrapper is created empty and then given the ResultReceiver read from the
                // parcel; nothing else is read.
                wrapper.a = ResultReceiver.CREATOR.createFromParcel(parcel)
                wrapper
            }
            9 -> MediaSessionCompat.Token(parcel.readParcelable<Parcelable>(null), null)
            10 -> {
                val parcelableVolumeInfo = ParcelableVolumeInfo()
                // Five ints are read into a, c, d, e and b in that order. The assignment order is
                // the read order, so reordering these lines changes which value lands in which
                // field.
                parcelableVolumeInfo.a = parcel.readInt()
                parcelableVolumeInfo.c = parcel.readInt()
                parcelableVolumeInfo.d = parcel.readInt()
                parcelableVolumeInfo.e = parcel.readInt()
                parcelableVolumeInfo.b = parcel.readInt()
                parcelableVolumeInfo
            }
            11 -> PlaybackStateCompat(parcel)
            // ParcelImpl reads its own layout from the parcel.
            12 -> ParcelImpl(parcel)
            // Two ints are read, in order, as the two constructor arguments.
            13 -> TrackKey(parcel.readInt(), parcel.readInt())
            14 -> {
                // Ids 1 to 3 are handled. Absent ints stay 0 and an absent bundle stays null.
                val end = ParcelReader.validateObjectHeader(parcel)
                var bundle: Bundle? = null
                var int1 = 0
                var int2 = 0

                while (parcel.dataPosition() < end) {
                    val num = parcel.readInt()
                    when (num.toChar()) {
                        '\u0001' -> int1 = ParcelReader.readInt(parcel, num)
                        '\u0002' -> int2 = ParcelReader.readInt(parcel, num)
                        '\u0003' -> bundle = ParcelReader.createBundle(parcel, num)
                        else -> ParcelReader.skipUnknownField(parcel, num)
                    }
                }

                ParcelReader.ensureAtEnd(parcel, end)
                // The arguments follow field id order 1, 2, 3.
                GoogleSignInOptionsExtensionParcelable(int1, int2, bundle)
            }
            15 -> {
                val end = ParcelReader.validateObjectHeader(parcel)
                // Only id 1 is read. Every other id is skipped, and an absent id 1 leaves status
                // null for the constructor.
                var status: Status? = null

                while (parcel.dataPosition() < end) {
                    val num = parcel.readInt()
                    when (num.toChar()) {
                        '\u0001' -> status = ParcelReader.createParcelable(parcel, num, Status.CREATOR) as Status?
                        else -> ParcelReader.skipUnknownField(parcel, num)
                    }
                }

                ParcelReader.ensureAtEnd(parcel, end)
                zzaa(status)
            }
            16 -> {
                val end = ParcelReader.validateObjectHeader(parcel)
                // list starts as zzba.l instead of null, and longValue starts at Long.MAX_VALUE,
                // so a parcel without id 14 builds with Long.MAX_VALUE. Ids 2 to 4 have no case
                // here and go to skipUnknownField.
                var list: List<ClientIdentity>? = zzba.l
                var parcelable: LocationRequest? = null
                var tag: String? = null
                var moduleId: String? = null
                var expiryTime: String? = null
                var minDistance = false
                var maxDistance = false
                var minInterval = false
                var maxInterval = false
                var longHash = false
                var longValue = Long.MAX_VALUE

                while (parcel.dataPosition() < end) {
                    val num = parcel.readInt()
                    when (num.toChar()) {
                        '\u0001' -> parcelable = ParcelReader.createParcelable(parcel, num, LocationRequest.CREATOR) as LocationRequest?
                        '\u0005' -> list = ParcelReader.createTypedList(parcel, num, ClientIdentity.CREATOR)
                        '\u0006' -> tag = ParcelReader.createString(parcel, num)
                        '\u0007' -> minDistance = ParcelReader.readBoolean(parcel, num)
                        '\b' -> maxDistance = ParcelReader.readBoolean(parcel, num)
                        '\t' -> minInterval = ParcelReader.readBoolean(parcel, num)
                        '\n' -> moduleId = ParcelReader.createString(parcel, num)
                        '\u000b' -> maxInterval = ParcelReader.readBoolean(parcel, num)
                        '\u000c' -> longHash = ParcelReader.readBoolean(parcel, num)
                        '\r' -> expiryTime = ParcelReader.createString(parcel, num)
                        '\u000e' -> longValue = ParcelReader.readLong(parcel, num)
                        else -> ParcelReader.skipUnknownField(parcel, num)
                    }
                }

                ParcelReader.ensureAtEnd(parcel, end)
                // The arguments follow field id order: 1, then 5 through 14.
                zzba(parcelable, list, tag, minDistance, maxDistance, minInterval, moduleId, maxInterval, longHash, expiryTime, longValue)
            }
            17 -> {
                val end = ParcelReader.validateObjectHeader(parcel)
                // v starts at 1, not 0, so a parcel without id 1 builds with 1.
                var v = 1
                var item: zzba? = null
                var looping: IBinder? = null
                var pendingIntent: PendingIntent? = null
                var binder2: IBinder? = null
                var binder3: IBinder? = null

                while (parcel.dataPosition() < end) {
                    val num = parcel.readInt()
                    when (num.toChar()) {
                        '\u0001' -> v = ParcelReader.readInt(parcel, num)
                        '\u0002' -> item = ParcelReader.createParcelable(parcel, num, zzba.CREATOR) as zzba?
                        '\u0003' -> looping = ParcelReader.readIBinder(parcel, num)
                        '\u0004' -> pendingIntent = ParcelReader.createParcelable(parcel, num, PendingIntent.CREATOR) as PendingIntent?
                        '\u0005' -> binder2 = ParcelReader.readIBinder(parcel, num)
                        '\u0006' -> binder3 = ParcelReader.readIBinder(parcel, num)
                        else -> ParcelReader.skipUnknownField(parcel, num)
                    }
                }

                ParcelReader.ensureAtEnd(parcel, end)
                // The arguments follow field id order 1 through 6.
                zzbc(v, item, looping, pendingIntent, binder2, binder3)
            }
            18 -> {
                val end = ParcelReader.validateObjectHeader(parcel)
                var id: String? = null
                var type = 0
                var rate: Short = 0
                var responsiveness = 0
                var lat = 0.0
                var lng = 0.0
                var floatValue = 0.0f
                var transitionTimes = 0L
                // loiteringDelay starts at -1 while every other number starts at zero, so an
                // absent id 9 yields -1.
                var loiteringDelay = -1

                while (parcel.dataPosition() < end) {
                    val num = parcel.readInt()
                    when (num.toChar()) {
                        '\u0001' -> id = ParcelReader.createString(parcel, num)
                        '\u0002' -> transitionTimes = ParcelReader.readLong(parcel, num)
                        '\u0003' -> {
                            // Ids 3, 4 and 5 are read raw after ensureFieldSize is given the
                            // expected byte count: 4 for the int and 8 for each double.
                            ParcelReader.ensureFieldSize(parcel, num, 4)
                            // toShort keeps the low 16 bits: 40000 becomes -25536, and 65537
                            // becomes 1.
                            rate = parcel.readInt().toShort()
                        }
                        '\u0004' -> {
                            ParcelReader.ensureFieldSize(parcel, num, 8)
                            lat = parcel.readDouble()
                        }
                        '\u0005' -> {
                            ParcelReader.ensureFieldSize(parcel, num, 8)
                            lng = parcel.readDouble()
                        }
                        '\u0006' -> floatValue = ParcelReader.readFloat(parcel, num)
                        '\u0007' -> type = ParcelReader.readInt(parcel, num)
                        '\b' -> responsiveness = ParcelReader.readInt(parcel, num)
                        '\t' -> loiteringDelay = ParcelReader.readInt(parcel, num)
                        else -> ParcelReader.skipUnknownField(parcel, num)
                    }
                }

                ParcelReader.ensureAtEnd(parcel, end)
                // The argument order is not id order. It runs 1, 7, 3, 4, 5, 6, 2, 8, 9, so id 2's
                // long is passed seventh and id 7's int second. Keep this mapping when adding
                // fields.
                zzbe(id, type, rate, lat, lng, floatValue, transitionTimes, responsiveness, loiteringDelay)
            }
            19 -> {
                val end = ParcelReader.validateObjectHeader(parcel)
                // An absent id 1 or id 2 keeps zzj.e or zzj.d instead of null. An absent id 3
                // leaves tag null.
                var locationRequest: zzs? = zzj.e
                var clients: List<ClientIdentity>? = zzj.d
                var tag: String? = null

                while (parcel.dataPosition() < end) {
                    val num = parcel.readInt()
                    when (num.toChar()) {
                        '\u0001' -> locationRequest = ParcelReader.createParcelable(parcel, num, zzs.CREATOR) as zzs?
                        '\u0002' -> clients = ParcelReader.createTypedList(parcel, num, ClientIdentity.CREATOR)
                        '\u0003' -> tag = ParcelReader.createString(parcel, num)
                        else -> ParcelReader.skipUnknownField(parcel, num)
                    }
                }

                ParcelReader.ensureAtEnd(parcel, end)
                // The arguments follow field id order 1, 2, 3.
                zzj(locationRequest, clients, tag)
            }
            20 -> {
                val end = ParcelReader.validateObjectHeader(parcel)
                var locationRequest: zzj? = null
                // v starts at 1, not 0. The zzj at id 2 is read through zzj.CREATOR, which is kind
                // 19's type.
                var v = 1
                var vBinder: IBinder? = null
                var binder2: IBinder? = null

                while (parcel.dataPosition() < end) {
                    val num = parcel.readInt()
                    when (num.toChar()) {
                        '\u0001' -> v = ParcelReader.readInt(parcel, num)
                        '\u0002' -> locationRequest = ParcelReader.createParcelable(parcel, num, zzj.CREATOR) as zzj?
                        '\u0003' -> vBinder = ParcelReader.readIBinder(parcel, num)
                        '\u0004' -> binder2 = ParcelReader.readIBinder(parcel, num)
                        else -> ParcelReader.skipUnknownField(parcel, num)
                    }
                }

                ParcelReader.ensureAtEnd(parcel, end)
                // The arguments follow field id order 1 through 4.
                zzl(v, locationRequest, vBinder, binder2)
            }
            // Kinds 21 to 24 hand the parcel to each type's own constructor.
            21 -> AppGroupCreationContent(parcel)
            22 -> CameraEffectArguments(parcel)
            23 -> CameraEffectTextures(parcel)
            24 -> GameRequestContent(parcel)
            25 -> {
                // After the constructor reads, this branch keeps reading from the same position: a
                // string, then a CameraEffectArguments, then a CameraEffectTextures, each loaded
                // with its own class's loader. That order is fixed by these lines.
                val cameraEffectContent = ShareCameraEffectContent(parcel)
                cameraEffectContent.g = parcel.readString()
                // The cast below requires EditorHolder(9).value to be a Bundle, or it throws
                // ClassCastException. A null arguments entry still produces a new
                // CameraEffectArguments around the holder, with nothing copied into it.
                val editorHolder = EditorHolder(9)
                val parcelable = parcel.readParcelable<CameraEffectArguments>(CameraEffectArguments::class.java.classLoader)
                if (parcelable != null) {
                    (editorHolder.value as Bundle).putAll(parcelable.a)
                }
                cameraEffectContent.h = CameraEffectArguments(editorHolder)
                // The same pattern as the arguments above, except that TypedHolder(8).target must
                // be a Bundle.
                val holder = TypedHolder(8)
                val textures = parcel.readParcelable<CameraEffectTextures>(CameraEffectTextures::class.java.classLoader)
                if (textures != null) {
                    (holder.target as Bundle).putAll(textures.a)
                }
                cameraEffectContent.i = CameraEffectTextures(holder)
                cameraEffectContent
            }
            // Kinds 26 to 28 also read through each type's own constructor.
            26 -> ShareHashtag(parcel)
            27 -> ShareLinkContent(parcel)
            28 -> ShareMediaContent(parcel)
            else -> ShareMessengerURLActionButton(parcel)
        }
    }

    /**
     * The element type for each kind mirrors createFromParcel. The typed array is cast to
     * Array<Any?>, which the JVM accepts because arrays are covariant at runtime, but storing an
     * object of another type into it throws ArrayStoreException.
     */
    override fun newArray(size: Int): Array<Any?> {
        return when (kind) {
            0 -> arrayOfNulls<RepresentationKey>(size) as Array<Any?>
            1 -> arrayOfNulls<GoogleSignInAccount>(size) as Array<Any?>
            2 -> arrayOfNulls<GoogleSignInOptions>(size) as Array<Any?>
            3 -> arrayOfNulls<MediaBrowserCompat.MediaItem>(size) as Array<Any?>
            4 -> arrayOfNulls<MediaDescriptionCompat>(size) as Array<Any?>
            5 -> arrayOfNulls<MediaMetadataCompat>(size) as Array<Any?>
            6 -> arrayOfNulls<RatingCompat>(size) as Array<Any?>
            7 -> arrayOfNulls<MediaSessionCompat.QueueItem>(size) as Array<Any?>
            8 -> arrayOfNulls<MediaSessionCompat.ResultReceiverWrapper>(size) as Array<Any?>
            9 -> arrayOfNulls<MediaSessionCompat.Token>(size) as Array<Any?>
            10 -> arrayOfNulls<ParcelableVolumeInfo>(size) as Array<Any?>
            11 -> arrayOfNulls<PlaybackStateCompat>(size) as Array<Any?>
            12 -> arrayOfNulls<ParcelImpl>(size) as Array<Any?>
            13 -> arrayOfNulls<TrackKey>(size) as Array<Any?>
            14 -> arrayOfNulls<GoogleSignInOptionsExtensionParcelable>(size) as Array<Any?>
            15 -> arrayOfNulls<zzaa>(size) as Array<Any?>
            16 -> arrayOfNulls<zzba>(size) as Array<Any?>
            17 -> arrayOfNulls<zzbc>(size) as Array<Any?>
            18 -> arrayOfNulls<zzbe>(size) as Array<Any?>
            19 -> arrayOfNulls<zzj>(size) as Array<Any?>
            20 -> arrayOfNulls<zzl>(size) as Array<Any?>
            21 -> arrayOfNulls<AppGroupCreationContent>(size) as Array<Any?>
            22 -> arrayOfNulls<CameraEffectArguments>(size) as Array<Any?>
            23 -> arrayOfNulls<CameraEffectTextures>(size) as Array<Any?>
            24 -> arrayOfNulls<GameRequestContent>(size) as Array<Any?>
            // Kind 25 uses ShareCameraEffectContent, the type createFromParcel returns for 25
            // after its extra reads, and any kind outside 0 to 28 gets
            // ShareMessengerURLActionButton, just as it does there.
            25 -> arrayOfNulls<ShareCameraEffectContent>(size) as Array<Any?>
            26 -> arrayOfNulls<ShareHashtag>(size) as Array<Any?>
            27 -> arrayOfNulls<ShareLinkContent>(size) as Array<Any?>
            28 -> arrayOfNulls<ShareMediaContent>(size) as Array<Any?>
            else -> arrayOfNulls<ShareMessengerURLActionButton>(size) as Array<Any?>
        }
    }
}
