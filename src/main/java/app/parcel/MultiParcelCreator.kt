/*
 * Decodes parcels into objects, with the type chosen by the kind value fixed at construction:
 * kinds 0 through 28 each name one type, and any other value decodes zav. createFromParcel and
 * newArray share this kind-to-type mapping, so adding or moving a kind means changing both. Kinds
 * 0–8, 10, 11 and 24 pass the parcel to the target type's own parcel constructor. Kinds 9, 13, 14,
 * 20 and 21 read plain values in a fixed order. Every other kind walks a run of tagged fields
 * bounded by SafeParcelReader.u, where the low 16 bits of each header int choose the field, and
 * fields not present keep the defaults declared before the loop.
 */
package app.parcel

import android.accounts.Account
import android.app.PendingIntent
import android.database.CursorWindow
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.ParcelFileDescriptor
import android.os.Parcelable
import android.support.v4.os.ResultReceiver
import app.view.util.SafeParcelReader
import com.elrino.firstopen.vsltemplate1.model.VslFOLanguageModel
import com.facebook.AccessToken
import com.facebook.AuthenticationToken
import com.facebook.AuthenticationTokenClaims
import com.facebook.AuthenticationTokenHeader
import com.facebook.FacebookRequestError
import com.facebook.GraphRequest
import com.facebook.Profile
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.model.ShareStoryContent
import com.facebook.share.model.ShareVideo
import com.facebook.share.model.ShareVideoContent
import com.google.android.exoplayer2.Format
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.Feature
import com.google.android.gms.common.data.BitmapTeleporter
import com.google.android.gms.common.data.DataHolder
import com.google.android.gms.common.images.WebImage
import com.google.android.gms.common.internal.ClientIdentity
import com.google.android.gms.common.internal.MethodInvocation
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.common.internal.zat
import com.google.android.gms.common.internal.zav
import com.google.android.gms.common.zzo
import com.google.android.gms.common.zzq
import com.google.android.gms.common.zzs
import com.google.android.material.internal.ParcelableSparseBooleanArray
import com.google.android.material.internal.ParcelableSparseIntArray
import ipc.result.ResultReceiverInterface
import ipc.result.ResultReceiverProxy
import ipc.result.ResultReceiverStub

/**
 * kind is set once and read on every call, so one instance always decodes the same type; a new
 * kind needs matching branches in createFromParcel and newArray, or arrays and objects disagree.
 */
class MultiParcelCreator(@JvmField val kind: Int) :
    Parcelable.Creator<Any> {

    /**
     * Reads from the parcel's current position, so the caller must place the parcel at the start
     * of this object's data; callers reading later values depend on where decoding leaves the
     * position.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        when(kind) {
            // For kinds 0 through 8 the byte layout is whatever each type's parcel constructor
            // reads; nothing here checks it.
            0 -> return SharePhoto(parcel)
            1 -> return SharePhotoContent(parcel)
            2 -> return ShareStoryContent(parcel)
            3 -> return ShareVideo(parcel)
            4 -> return ShareVideoContent(parcel)
            5 -> return AccessToken(parcel)
            6 -> return AuthenticationToken(parcel)
            7 -> return AuthenticationTokenClaims(parcel)
            8 -> return AuthenticationTokenHeader(parcel)
            9 -> {
                // The reads must follow the writer's order exactly: three ints, then four nullable
                // strings. Swapping any two would shift every later value.
                val statusCode = parcel.readInt()
                val errorCode = parcel.readInt()
                val subErrorCode = parcel.readInt()
                val errorType = parcel.readString()
                val errorMessage = parcel.readString()
                val userTitle = parcel.readString()
                val userMessage = parcel.readString()
                // Only the seven values read above come from the parcel; the last three
                // constructor arguments are always null, null and false.
                return FacebookRequestError(
                    statusCode,
                    errorCode,
                    subErrorCode,
                    errorType,
                    errorMessage,
                    userTitle,
                    userMessage,
                    null,
                    null,
                    false
                )
            }
            10 -> return GraphRequest.ParcelableResourceWithMimeType<Parcelable>(parcel)
            11 -> return Profile(parcel)
            12 -> {
                // The loop runs only while dataPosition is below end, so each branch must move the
                // position forward or the loop never ends.
                val end = SafeParcelReader.u(parcel)
                var versionCode = 0
                var url: Uri? = null
                var width = 0
                var height = 0
                while (parcel.dataPosition() < end) {
                    // The whole header is passed to each reader call, not just its id. The mask
                    // keeps the low 16 bits, so a header of 0x00080003 gives id 3 and sets width.
                    // Any id other than 1–4 goes to SafeParcelReader.t instead of being stored.
                    val readInt = parcel.readInt()
                    when ((65535 and readInt).toChar()) {
                        '\u0001' -> {
                            versionCode = SafeParcelReader.p(parcel, readInt)
                        }
                        '\u0002' -> {
                            url = SafeParcelReader.f(parcel, readInt, Uri.CREATOR) as Uri?
                        }
                        '\u0003' -> {
                            width = SafeParcelReader.p(parcel, readInt)
                        }
                        '\u0004' -> {
                            height = SafeParcelReader.p(parcel, readInt)
                        }
                        else -> {
                            SafeParcelReader.t(parcel, readInt)
                        }
                    }
                }
                // Runs once after the loop with the same end value. Absent ids keep their 0 or
                // null defaults, so a WebImage can be built with a null url and zero size.
                SafeParcelReader.l(parcel, end)
                return WebImage(versionCode, url, width, height)
            }
            13 -> {

                // The count comes first and sizes both arrays. A negative count throws
                // NegativeArraySizeException, and Parcel.readIntArray and readBooleanArray throw
                // if the stored array length differs from size.
                val size: Int = parcel.readInt()

                val parcelableSparseBooleanArray =
                    ParcelableSparseBooleanArray(size)
                val iArr = IntArray(size)
                val zArr = BooleanArray(size)
                parcel.readIntArray(iArr)
                parcel.readBooleanArray(zArr)

                // Keys and values pair by index, so key iArr[i] gets value zArr[i]. For a repeated
                // key the later put replaces the earlier value.
                for (index in 0 until size) {
                    parcelableSparseBooleanArray.put(iArr[index], zArr[index])
                }
                return parcelableSparseBooleanArray

            }
            14 -> {

                // Uses the same layout as kind 13, with an int value array in place of the boolean
                // one. For example, size 2, keys [4, 9] and values [1, 7] give 4→1 and 9→7.
                val size = parcel.readInt()
                val parcelableSparseIntArray = ParcelableSparseIntArray(size)
                val iArr = IntArray(size)
                val iArr2 = IntArray(size)
                parcel.readIntArray(iArr)
                parcel.readIntArray(iArr2)

                for (index in 0 until size) {
                    parcelableSparseIntArray.put(iArr[index], iArr2[index])
                }
                return parcelableSparseIntArray

            }
            15 -> {
                // Ids 1–4 line up with the constructor's argument order. A parcel without id 3
                // leaves pendingIntent null.
                val end = SafeParcelReader.u(parcel)
                var versionCode = 0
                var string: String? = null
                var pendingIntent: PendingIntent? = null
                var statusCode = 0

                while (parcel.dataPosition() < end) {
                    val readInt = parcel.readInt()
                    when ((65535 and readInt).toChar()) {
                        '\u0001' -> {
                            versionCode = SafeParcelReader.p(parcel, readInt)
                        }
                        '\u0002' -> {
                            statusCode = SafeParcelReader.p(parcel, readInt)
                        }
                        '\u0003' -> {
                            pendingIntent = SafeParcelReader.f(
                                parcel,
                                readInt,
                                PendingIntent.CREATOR
                            ) as PendingIntent?
                        }
                        '\u0004' -> {
                            string = SafeParcelReader.g(parcel, readInt)
                        }
                        else -> {
                            SafeParcelReader.t(parcel, readInt)
                        }
                    }
                }
                SafeParcelReader.l(parcel, end)
                return ConnectionResult(versionCode, statusCode, pendingIntent, string)
            }
            16 -> {
                val end = SafeParcelReader.u(parcel)
                var text: String? = null
                var version = 0
                // long defaults to -1 rather than 0, so a parcel without id 3 yields Feature(text,
                // version, -1).
                var long = -1L
                while (parcel.dataPosition() < end) {
                    val readInt = parcel.readInt()
                    when ((65535 and readInt).toChar()) {
                        '\u0001' -> {
                            text = SafeParcelReader.g(parcel, readInt)
                        }
                        '\u0002' -> {
                            version = SafeParcelReader.p(parcel, readInt)
                        }
                        '\u0003' -> {
                            long = SafeParcelReader.q(parcel, readInt)
                        }
                        else -> {
                            SafeParcelReader.t(parcel, readInt)
                        }
                    }
                }
                SafeParcelReader.l(parcel, end)
                return Feature(text, version, long)
            }
            17 -> {

                val end = SafeParcelReader.u(parcel)
                var text: String? = null

                var iBinder: IBinder? = null
                var firstFlag = false
                var secondFlag = false
                var thirdFlag = false
                var fourthFlag = false
                while (parcel.dataPosition() < end) {
                    // Id 4 carries a binder and sits between the flag ids. The constructor
                    // receives text, the flags from ids 2 and 3, the binder, then the flags from
                    // ids 5 and 6.
                    val header = parcel!!.readInt()
                    when ((65535 and header).toChar()) {
                        '\u0001' -> text = SafeParcelReader.g(parcel, header)
                        '\u0002' -> firstFlag = SafeParcelReader.m(parcel, header)
                        '\u0003' -> secondFlag = SafeParcelReader.m(parcel, header)
                        '\u0004' -> iBinder = SafeParcelReader.o(parcel, header)

                        '\u0005' -> thirdFlag = SafeParcelReader.m(parcel, header)
                        '\u0006' -> fourthFlag = SafeParcelReader.m(parcel, header)
                        else -> SafeParcelReader.t(parcel, header)
                    }
                }
                SafeParcelReader.l(parcel, end)
                return zzo(text, firstFlag, secondFlag, iBinder, thirdFlag, fourthFlag)
            }
            18 -> {


                // Wire ids do not follow the constructor order here. Id 1 is the flag and id 2 the
                // text, yet zzq takes the two ints first, then the text, and the flag last.
                val end = SafeParcelReader.u(parcel)
                var text: String? = null

                var flag = false
                var firstValue = 0
                var secondValue = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when ((header and 65535).toChar()) {
                        '\u0001' -> flag = SafeParcelReader.m(parcel, header)
                        '\u0002' -> text = SafeParcelReader.g(parcel, header)
                        '\u0003' -> firstValue = SafeParcelReader.p(parcel, header)
                        '\u0004' -> secondValue = SafeParcelReader.p(parcel, header)
                        else -> SafeParcelReader.t(parcel, header)
                    }
                }
                SafeParcelReader.l(parcel, end)
                return zzq(firstValue, secondValue, text, flag)
            }
            19 -> {


                // Ids 1–4 are text, binder and two flags, passed to zzs in that same order.
                val end = SafeParcelReader.u(parcel)
                var text: String? = null
                var firstFlag = false
                var secondFlag = false
                var binder : IBinder? = null

                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when ((header and 65535).toChar()) {
                        '\u0001' -> text = SafeParcelReader.g(parcel, header)
                        '\u0002' -> binder = SafeParcelReader.o(parcel, header)
                        '\u0003' -> firstFlag = SafeParcelReader.m(parcel, header)
                        '\u0004' -> secondFlag = SafeParcelReader.m(parcel, header)
                        else -> SafeParcelReader.t(parcel, header)
                    }
                }
                SafeParcelReader.l(parcel, end)
                return zzs(
                    text,
                    binder,
                    firstFlag,
                    secondFlag
                )
            }
            20 -> {
                // The receiver is created empty and then given an interface derived from the
                // parcel's strong binder. A null binder leaves that interface null.
                val resultReceiver = ResultReceiver()
                val strongBinder: IBinder? = parcel.readStrongBinder()
                ResultReceiverStub.transactionCode
                var receiverInterface: ResultReceiverInterface? = null
                if (strongBinder != null) {
                    // queryLocalInterface returns an object only for a binder in this process
                    // registered under that descriptor. The is-check rejects an object of another
                    // type, and in every other case calls go through a proxy holding the raw
                    // binder.
                    val localInterface: IInterface? =
                        strongBinder.queryLocalInterface(ResultReceiverInterface.DESCRIPTOR)
                    receiverInterface = if (localInterface != null && localInterface is ResultReceiverInterface) {
                        localInterface
                    } else {
                        val resultReceiverProxy = ResultReceiverProxy()
                        resultReceiverProxy.remote = strongBinder
                        resultReceiverProxy
                    }
                }
                resultReceiver.a = receiverInterface
                return resultReceiver
            }
            21 -> {
                var icon: Int? = null
                // A leading int acts as a presence flag. With 0, nothing more is read for the
                // icon; with any other value, the next int is the icon. So [1, 42, code, name]
                // gives icon 42, while [0, code, name] gives a null icon.
                val hasIcon: Int = parcel.readInt()
                if (hasIcon != 0) {
                    val readInt: Int = parcel.readInt()
                    icon = readInt
                }
                val code : String? = parcel.readString()
                val name : String? = parcel.readString()
                return VslFOLanguageModel(code, icon, name)
            }
            22 -> {

                // The nested ifs act as a switch on ids 1, 2 and 3 (versionCode, file descriptor,
                // scale). Every other id goes to SafeParcelReader.t.
                val end: Int = SafeParcelReader.u(parcel)

                var parcelFileDescriptor: ParcelFileDescriptor? = null
                var versionCode: Int = 0
                var scale: Int = 0
                while (parcel.dataPosition() < end) {
                    val header: Int = parcel.readInt()
                    val tag: Char = (65535 and header).toChar()
                    if (tag != '\u0001') {
                        if (tag != '\u0002') {
                            if (tag != '\u0003') {
                                SafeParcelReader.t(parcel, header)
                            } else {
                                scale = SafeParcelReader.p(parcel, header)
                            }
                        } else {
                            parcelFileDescriptor = SafeParcelReader.f(
                                parcel,
                                header,
                                ParcelFileDescriptor.CREATOR
                            ) as ParcelFileDescriptor?
                        }
                    } else {
                        versionCode = SafeParcelReader.p(parcel, header)
                    }
                }

                SafeParcelReader.l(parcel, end)
                return BitmapTeleporter(versionCode, parcelFileDescriptor, scale)
            }
            23 -> {

                val end = SafeParcelReader.u(parcel)
                var columns : Array<String>? = null
                var windows : Array<CursorWindow>? = null
                var bundle : Bundle? = null
                var versionCode = 0
                var statusCode = 0

                while (parcel.dataPosition() < end) {
                    val readInt = parcel.readInt()
                    val tag: Char = (65535 and readInt).toChar()
                    when (tag) {
                        '\u0001' -> columns = SafeParcelReader.h(parcel, readInt)
                        '\u0002' -> windows = SafeParcelReader.j(
                            parcel,
                            readInt,
                            CursorWindow.CREATOR
                        ) as Array<CursorWindow>?
                        '\u0003' -> statusCode = SafeParcelReader.p(parcel, readInt)
                        '\u0004' -> bundle = SafeParcelReader.b(parcel, readInt)
                        '\u03e8' -> versionCode = SafeParcelReader.p(parcel, readInt)
                        else -> SafeParcelReader.t(parcel, readInt)
                    }
                }
                SafeParcelReader.l(parcel, end)
                val dataHolder = DataHolder(
                    versionCode,
                    columns,
                    windows,
                    statusCode,
                    bundle
                )
                // Map each column name to its index
                dataHolder.c = Bundle()
                var columnIndex = 0
                while (true) {
                    // Names are read back from dataHolder.b, not from the local columns, so the
                    // map follows whatever the constructor stored. With duplicate names the later
                    // index wins, since putInt overwrites.
                    val columnNames = dataHolder.b

                    if (columnIndex >= columnNames.size) {
                        break
                    }
                    dataHolder.c.putInt(columnNames[columnIndex], columnIndex)
                    columnIndex++
                }
                // Record the first row of each cursor window
                val cursorWindows = dataHolder.d
                // For each window, g stores the running total before it. The total then grows by
                // numRows minus the overlap with rows already counted (rowOffset - startPosition).
                // Example: windows (start 0, 10 rows) and (start 8, 5 rows) give g = [0, 10]; the
                // second adds 5 - (10 - 8) = 3, so h ends at 13.
                dataHolder.g = IntArray(cursorWindows.size)
                var rowOffset = 0
                for (windowIndex in cursorWindows.indices) {
                    dataHolder.g[windowIndex] = rowOffset
                    val skipped = rowOffset - cursorWindows[windowIndex].startPosition
                    rowOffset += cursorWindows[windowIndex].numRows - skipped
                }
                dataHolder.h = rowOffset
                return dataHolder

            }
            24 -> {
                // Kind 24 leaves the layout entirely to Format's parcel constructor.
                return Format(parcel)
            }
            25 -> {

                // Id 1 is the int and id 2 the text, matching ClientIdentity's argument order;
                // absent ids give 0 and null.
                val end = SafeParcelReader.u(parcel)
                var text : String? = null
                var id = 0
                while (parcel.dataPosition() < end) {
                    val readInt = parcel.readInt()
                    when ((65535 and readInt).toChar()) {
                        '\u0001' -> id = SafeParcelReader.p(parcel, readInt)
                        '\u0002' -> text = SafeParcelReader.g(parcel, readInt)
                        else -> SafeParcelReader.t(parcel, readInt)
                    }
                }
                SafeParcelReader.l(parcel, end)
                return ClientIdentity(id, text)

            }
            26 -> {

                // The list under id 2 has its elements decoded by MethodInvocation.CREATOR. When
                // id 2 is absent the list stays null.
                val end = SafeParcelReader.u(parcel)
                var version = 0

                var methodInvocations: ArrayList<MethodInvocation>? = null
                while (parcel.dataPosition() < end) {
                    val readInt = parcel.readInt()
                    when ((65535 and readInt).toChar()) {
                        '\u0001' -> version = SafeParcelReader.p(parcel, readInt)
                        '\u0002' -> methodInvocations =
                            SafeParcelReader.k(parcel, readInt, MethodInvocation.CREATOR)
                        else -> SafeParcelReader.t(parcel, readInt)
                    }
                }
                SafeParcelReader.l(parcel, end)
                return TelemetryData(version, methodInvocations)

            }
            27 -> {

                // Nine fields use ids 1 to 9, where '\b' and '\t' are the char escapes for 8 and
                // 9. Each value goes to the constructor slot of the same position. lastInt
                // defaults to -1, while the rest default to 0 or null.
                val end = SafeParcelReader.u(parcel)
                var text : String? =  null
                var text2 : String? = null
                var firstInt = 0
                var secondInt = 0
                var thirdInt = 0
                var firstLong = 0L
                var secondLong = 0L
                var fourthInt = 0
                var lastInt = -1

                while (parcel.dataPosition() < end) {
                    val readInt = parcel.readInt()

                    when ((65535 and readInt).toChar()) {
                        '\u0001' -> firstInt = SafeParcelReader.p(parcel, readInt)
                        '\u0002' -> secondInt = SafeParcelReader.p(parcel, readInt)
                        '\u0003' -> thirdInt = SafeParcelReader.p(parcel, readInt)
                        '\u0004' -> firstLong = SafeParcelReader.q(parcel, readInt)
                        '\u0005' -> secondLong = SafeParcelReader.q(parcel, readInt)
                        '\u0006' -> text = SafeParcelReader.g(parcel, readInt)
                        '\u0007' -> text2 = SafeParcelReader.g(parcel, readInt)
                        '\b' -> fourthInt = SafeParcelReader.p(parcel, readInt)
                        '\t' -> lastInt = SafeParcelReader.p(parcel, readInt)
                        else -> SafeParcelReader.t(parcel, readInt)
                    }
                }
                SafeParcelReader.l(parcel, end)
                return MethodInvocation(firstInt, secondInt, thirdInt, firstLong, secondLong, text, text2, fourthInt, lastInt)

            }
            28 -> {

                // Ids 2 and 4 hold nested objects read with Account.CREATOR and
                // GoogleSignInAccount.CREATOR. Each stays null when its id is absent.
                val end = SafeParcelReader.u(parcel)
                var version = 0
                var account : Account? = null
                var secondInt = 0

                var signInAccount : GoogleSignInAccount? = null
                while (parcel.dataPosition() < end) {
                    val readInt = parcel.readInt()

                    when ((65535 and readInt).toChar()) {
                        '\u0001' -> version = SafeParcelReader.p(parcel, readInt)
                        '\u0002' -> account = SafeParcelReader.f(parcel, readInt, Account.CREATOR) as Account?
                        '\u0003' -> secondInt = SafeParcelReader.p(parcel, readInt)
                        '\u0004' -> signInAccount = SafeParcelReader.f(
                            parcel,
                            readInt,
                            GoogleSignInAccount.CREATOR
                        ) as GoogleSignInAccount?
                        else -> SafeParcelReader.t(parcel, readInt)
                    }
                }
                SafeParcelReader.l(parcel, end)
                return zat(version, account, secondInt, signInAccount)

            }
            else -> {
                // Reached by every kind other than 0–28, including negatives, so an unexpected
                // kind decodes as zav rather than raising an error. Id 3 nests a ConnectionResult
                // read through its CREATOR.
                val end = SafeParcelReader.u(parcel)
                var version = 0
                var binder : IBinder? = null
                var connectionResult : ConnectionResult? = null
                var firstFlag = false
                var secondFlag  = false
                while (parcel.dataPosition() < end) {
                    val readInt = parcel.readInt()

                    when ((65535 and readInt).toChar()) {
                        '\u0001' -> version = SafeParcelReader.p(parcel, readInt)
                        '\u0002' -> binder = SafeParcelReader.o(parcel, readInt)
                        '\u0003' -> connectionResult =
                            SafeParcelReader.f(
                                parcel,
                                readInt,
                                ConnectionResult.CREATOR
                            ) as ConnectionResult?
                        '\u0004' -> firstFlag = SafeParcelReader.m(parcel, readInt)
                        '\u0005' -> secondFlag = SafeParcelReader.m(parcel, readInt)
                        else -> SafeParcelReader.t(parcel, readInt)
                    }
                }
                SafeParcelReader.l(parcel, end)
                return zav(version, binder, connectionResult, firstFlag, secondFlag)

            }
        }
    }

    /**
     * Must mirror createFromParcel's mapping so each array's element type matches the objects,
     * with zav again for every other kind. size goes straight to arrayOfNulls, so a negative size
     * throws NegativeArraySizeException.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when (kind) {
            0 -> arrayOfNulls<SharePhoto>(size)
            1 -> arrayOfNulls<SharePhotoContent>(size)
            2 -> arrayOfNulls<ShareStoryContent>(size)
            3 -> arrayOfNulls<ShareVideo>(size)
            4 -> arrayOfNulls<ShareVideoContent>(size)
            5 -> arrayOfNulls<AccessToken>(size)
            6 -> arrayOfNulls<AuthenticationToken>(size)
            7 -> arrayOfNulls<AuthenticationTokenClaims>(size)
            8 -> arrayOfNulls<AuthenticationTokenHeader>(size)
            9 -> arrayOfNulls<FacebookRequestError>(size)
            10 -> arrayOfNulls<GraphRequest.ParcelableResourceWithMimeType<*>?>(size)
            11 -> arrayOfNulls<Profile>(size)
            12 -> arrayOfNulls<WebImage?>(size)
            13 -> arrayOfNulls<ParcelableSparseBooleanArray>(size)
            14 -> arrayOfNulls<ParcelableSparseIntArray>(size)
            15 -> arrayOfNulls<ConnectionResult?>(size)
            16 -> arrayOfNulls<Feature?>(size)
            17 -> arrayOfNulls<zzo?>(size)
            18 -> arrayOfNulls<zzq>(size)
            19 -> arrayOfNulls<zzs?>(size)
            20 -> arrayOfNulls<ResultReceiver>(size)
            21 -> arrayOfNulls<VslFOLanguageModel>(size)
            22 -> arrayOfNulls<BitmapTeleporter>(size)
            23 -> arrayOfNulls<DataHolder>(size)
            24 -> arrayOfNulls<Format>(size)
            25 -> arrayOfNulls<ClientIdentity>(size)
            26 -> arrayOfNulls<TelemetryData?>(size)
            27 -> arrayOfNulls<MethodInvocation>(size)
            28 -> arrayOfNulls<zat?>(size)
            else -> arrayOfNulls<zav?>(size)
        }
    }

}
