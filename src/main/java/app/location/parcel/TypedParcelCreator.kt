/*
 * Rebuilds instances of 29 imported parcelable classes from a Parcel, choosing the class by the
 * integer type given at construction, and writes GetServiceRequest in the same tagged format. In
 * that format an object starts with a header, and each field inside it starts with a header int
 * that carries the field id. createFromParcel reads fields until the object's end offset, in any
 * order, and skips ids it does not know. The companion's writeToParcel is the write side of type
 * 6, so its field ids must stay matched with the type-6 branch. newArray uses the same type
 * numbers as createFromParcel, so one creator instance yields one class for both calls; types
 * outside 0–28 fall back to ActivityResult in both.
 */
package app.location.parcel

import android.accounts.Account
import android.app.PendingIntent
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable

import androidx.activity.result.ActivityResult

import com.google.android.gms.common.Feature
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.BinderWrapper
import com.google.android.gms.common.internal.ClientIdentity
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration
import com.google.android.gms.common.internal.GetServiceRequest
import com.google.android.gms.common.internal.RootTelemetryConfiguration
import com.google.android.gms.common.internal.zax
import com.google.android.gms.common.internal.zzal
import com.google.android.gms.common.internal.zzk
import com.google.android.gms.internal.location.zzbe
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionEvent
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.ActivityTransitionResult
import com.google.android.gms.location.DetectedActivity
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStates
import com.google.android.gms.location.SleepClassifyEvent
import com.google.android.gms.location.SleepSegmentEvent
import com.google.android.gms.location.SleepSegmentRequest
import com.google.android.gms.location.places.PlaceReport
import com.google.android.gms.location.zzbj
import com.google.android.gms.location.zzbo
import com.google.android.gms.location.zzbq
import com.google.android.gms.location.zzbx
import com.google.android.gms.location.zzs

import app.view.util.ParcelWriter
import app.view.util.SafeParcelReader

/**
 * Shared parcel creator; [type] selects which parcelable class is read or allocated.
 * Any type not listed reads an [ActivityResult].
 */
class TypedParcelCreator<T>(val type: Int) : Parcelable.Creator<T> {
    /**
     * Holds only the write side for GetServiceRequest; the other types covered by this creator
     * have no writer here.
     */
    companion object {
        /**
         * With this annotation, Java callers can call the method as a static member of
         * TypedParcelCreator instead of going through the Companion instance.
         */
        @JvmStatic
        fun writeToParcel(request: GetServiceRequest, parcel: Parcel, flags: Int) {
            // The value returned by beginHeader is kept in l and handed to endHeader as the last
            // step, so every field written in between belongs to one object. An early return or
            // exception between the two calls leaves the object unclosed.
            val l = ParcelWriter.beginHeader(parcel, 20293)
            // Each fixed-width int field is a field header with id and a size of 4, followed by
            // the raw int. The type-6 reader reads ids 1, 2 and 3 back into i, i1 and i2, and they
            // reach the GetServiceRequest constructor in that same order.
            ParcelWriter.writeHeader(parcel, 1, 4)
            parcel.writeInt(request.a)
            ParcelWriter.writeHeader(parcel, 2, 4)
            parcel.writeInt(request.b)
            ParcelWriter.writeHeader(parcel, 3, 4)
            parcel.writeInt(request.c)
            // Field 4 carries the string that the reader stores in s.
            ParcelWriter.writeString(parcel, 4, request.d)
            // Ids are written as 7, 6, 5, not in ascending order. The reader looks each field up
            // by the id in its header, so the order on the wire does not matter, but each id must
            // keep the meaning the reader gives it: 7 is the Bundle and 6 is the Scope array.
            ParcelWriter.writeBundle(parcel, 7, request.e)
            // Field 6 holds request.f; the reader decodes it with Scope.CREATOR into o, which is
            // passed as the constructor's sixth argument.
            ParcelWriter.writeTypedArray(parcel, 6, request.f, flags)
            // Field 5 is the binder, which the reader keeps in binder.
            ParcelWriter.writeBinder(parcel, 5, request.g)
            // Field 8 is read back with Account.CREATOR, so request.h must hold an Account for the
            // round trip to succeed.
            ParcelWriter.writeParcelable(parcel, 8, request.h, flags)
            // Fields 10 and 11 are both Feature arrays. No field 9 is written, and the reader has
            // no case for 9 either.
            ParcelWriter.writeTypedArray(parcel, 10, request.i, flags)
            ParcelWriter.writeTypedArray(parcel, 11, request.j, flags)
            // Field 12 is a boolean, but it is encoded as an int with a 4-byte header: 1 for true
            // and 0 for false. The reader's case 12 decodes it with readBoolean.
            ParcelWriter.writeHeader(parcel, 12, 4)
            parcel.writeInt(if (request.k) 1 else 0)
            ParcelWriter.writeHeader(parcel, 13, 4)
            parcel.writeInt(request.l)
            // Converts the flag to 1 or 0 before its header is written, so field 14 uses the same
            // int encoding as field 12.
            val m = if (request.m) 1 else 0
            ParcelWriter.writeHeader(parcel, 14, 4)
            parcel.writeInt(m)
            // Field 15 is the last field before the object is closed. The reader places its string
            // in s1, the final constructor argument.
            ParcelWriter.writeString(parcel, 15, request.n)
            ParcelWriter.endHeader(parcel, l)
        }
    }

    /**
     * Every branch except 3 and the fallback follows the same pattern. readObjectHeader yields the
     * end offset u, the loop reads one field header at a time and dispatches on its id, and
     * finishHeader receives u after the loop. A field that never appears keeps the default its
     * local was given, so those defaults are the values of absent fields. The fallback reads a
     * result code, then a presence int; when that int is nonzero an Intent follows and is read
     * with Intent.CREATOR. For example, the ints -1 then 0 give ActivityResult(-1, null). Because
     * of erasure, each "as T" cast is unchecked.
     */
    override fun createFromParcel(parcel: Parcel?): T {
        // The branch is chosen only by the type passed to the constructor, never by the parcel
        // contents. A creator whose T does not match its type still returns an object, and the
        // mismatch surfaces as a ClassCastException where the caller uses the result.
        return when (type) {
            6 -> {
                // u is the parcel position where this object's fields end. The loop below stops
                // when dataPosition reaches it.
                val u = SafeParcelReader.readObjectHeader(parcel)
                var i = 0
                var i1 = 0
                var i2 = 0
                var s: String? = null
                var binder: IBinder? = null
                // When field 6 or field 10 is absent, o and p fall back to the static arrays
                // GetServiceRequest.o and GetServiceRequest.p.
                var o: Array<Scope>? = GetServiceRequest.o
                var p: Array<Feature>? = GetServiceRequest.p
                // The bundle starts as a new empty Bundle rather than null, so a parcel without
                // field 7 still passes a non-null Bundle to the constructor.
                var bundle: Bundle? = Bundle()
                // features takes p's starting value, not a value read from the parcel. Reading
                // field 10 later replaces p but leaves features as it was, and only field 11
                // changes features.
                var features: Array<Feature>? = p
                var account: Account? = null
                var z = false
                var i3 = 0
                var z1 = false
                var s1: String? = null

                // The loop ends only because each read or skip call moves dataPosition past the
                // field it handled. A call that consumed nothing would make the loop run forever.
                // parcel!! throws here if the parcel is null.
                while (parcel!!.dataPosition() < u) {
                    // v is the whole field header. It is matched on below and then passed
                    // unchanged to the read call, which takes the field's size from it.
                    val v = parcel.readInt()
                    when (v.toChar()) {
                        '\u0001' -> i = SafeParcelReader.readInt(parcel, v)
                        '\u0002' -> i1 = SafeParcelReader.readInt(parcel, v)
                        '\u0003' -> i2 = SafeParcelReader.readInt(parcel, v)
                        '\u0004' -> s = SafeParcelReader.readString(parcel, v)
                        '\u0005' -> binder = SafeParcelReader.readBinder(parcel, v)
                        '\u0006' -> o = SafeParcelReader.readTypedArray(parcel, v, Scope.CREATOR)
                        '\u0007' -> bundle = SafeParcelReader.readBundle(parcel, v)
                        '\u0008' -> account = SafeParcelReader.readParcelable(
                            parcel,
                            v,
                            Account.CREATOR
                        )
                        '\n' -> p = SafeParcelReader.readTypedArray(parcel, v, Feature.CREATOR)
                        '\u000b' -> features = SafeParcelReader.readTypedArray(
                            parcel, v,
                            Feature.CREATOR
                        )
                        '\u000c' -> z = SafeParcelReader.readBoolean(parcel, v)
                        '\r' -> i3 = SafeParcelReader.readInt(parcel, v)
                        '\u000e' -> z1 = SafeParcelReader.readBoolean(parcel, v)
                        '\u000f' -> s1 = SafeParcelReader.readString(parcel, v)
                        else -> SafeParcelReader.skipUnknownField(parcel, v)
                    }
                }
                // Receives the same end offset u that readObjectHeader returned, closing the
                // object that was opened before the loop.
                SafeParcelReader.finishHeader(parcel, u)
                // The constructor takes o (field 6) before bundle (field 7), then account (8), p
                // (10) and features (11). The call order must match the constructor's parameters,
                // not the order in which fields were read.
                GetServiceRequest(i, i1, i2, s, binder, o, bundle, account, p, features, z, i3, z1, s1) as T
            }
            // Type 8 reads a LocationAvailability.
            8->{
                val u = SafeParcelReader.readObjectHeader(parcel)
                // When fields are absent the result has d = 1000, a = 1, b = 1, c = 0 and e =
                // null. For example, a parcel with only field 1 = 2 gives a = 2, with d still
                // 1000.
                var i = 1000
                var i1 = 1
                var i2 = 1
                var l = 0L
                var zzbos: Array<zzbo>? = null
                while (parcel!!.dataPosition() < u) {
                    val v = parcel.readInt()
                    when (v.toChar()) {
                        '\u0001' -> i1 = SafeParcelReader.readInt(parcel, v)
                        '\u0002' -> i2 = SafeParcelReader.readInt(parcel, v)
                        '\u0003' -> l = SafeParcelReader.readLong(parcel, v)
                        '\u0004' -> i = SafeParcelReader.readInt(parcel, v)
                        '\u0005' -> zzbos = SafeParcelReader.readTypedArray(parcel, v, zzbo.CREATOR)
                        else -> SafeParcelReader.skipUnknownField(parcel, v)
                    }
                }
                SafeParcelReader.finishHeader(parcel, u)
                // The object is built with the no-arg constructor and its fields are then assigned
                // directly. Field 4 goes to d, ahead of a, b and c, which hold fields 1–3.
                val locationAvailability = LocationAvailability()
                locationAvailability.d = i
                locationAvailability.a = i1
                locationAvailability.b = i2
                locationAvailability.c = l
                locationAvailability.e = zzbos
                locationAvailability as T
            }
            // Type 20 reads four ints, ids 1–4, and passes them to the zzbx constructor in id
            // order.
            20-> {
                val u = SafeParcelReader.readObjectHeader(parcel)
                var i = 0
                var i1 = 0
                var i2 = 0
                var i3 = 0

                while (parcel!!.dataPosition() < u) {
                    val v = parcel.readInt()
                    when (v.toChar()) {
                        '\u0001' -> i = SafeParcelReader.readInt(parcel, v)
                        '\u0002' -> i1 = SafeParcelReader.readInt(parcel, v)
                        '\u0003' -> i2 = SafeParcelReader.readInt(parcel, v)
                        '\u0004' -> i3 = SafeParcelReader.readInt(parcel, v)
                        else -> SafeParcelReader.skipUnknownField(parcel, v)
                    }
                }
                SafeParcelReader.finishHeader(parcel, u)
                zzbx(i, i1, i2, i3) as T
            }
            // Type 28 reads a PlaceReport. The int in field 1 is passed first, followed by the
            // strings from fields 2, 3 and 4.
            28-> {
                val u = SafeParcelReader.readObjectHeader(parcel)
                var s: String? = null
                var s1: String? = null
                var s2: String? = null
                var i = 0

                while (parcel!!.dataPosition() < u) {
                    val v = parcel.readInt()
                    when (v.toChar()) {
                        '\u0001' -> i = SafeParcelReader.readInt(parcel, v)
                        '\u0002' -> s = SafeParcelReader.readString(parcel, v)
                        '\u0003' -> s1 = SafeParcelReader.readString(parcel, v)
                        '\u0004' -> s2 = SafeParcelReader.readString(parcel, v)
                        else -> SafeParcelReader.skipUnknownField(parcel, v)
                    }
                }
                SafeParcelReader.finishHeader(parcel, u)
                PlaceReport(i, s, s1, s2) as T
            }
            // Type 5 reads a ConnectionTelemetryConfiguration. Field 1 is decoded as a nested
            // RootTelemetryConfiguration through its CREATOR.
            5-> {
                val u = SafeParcelReader.readObjectHeader(parcel)
                var configuration: RootTelemetryConfiguration? = null
                var ints: IntArray? = null
                var ints1: IntArray? = null
                var z = false
                var z1 = false
                var i = 0

                while (parcel!!.dataPosition() < u) {
                    val v = parcel.readInt()
                    when (v.toChar()) {
                        '\u0001' -> configuration = SafeParcelReader.readParcelable(parcel, v, RootTelemetryConfiguration.CREATOR)
                        '\u0002' -> z = SafeParcelReader.readBoolean(parcel, v)
                        '\u0003' -> z1 = SafeParcelReader.readBoolean(parcel, v)
                        '\u0004' -> ints = SafeParcelReader.readIntArray(parcel, v)
                        '\u0005' -> i = SafeParcelReader.readInt(parcel, v)
                        '\u0006' -> ints1 = SafeParcelReader.readIntArray(parcel, v)
                        else -> SafeParcelReader.skipUnknownField(parcel, v)
                    }
                }
                SafeParcelReader.finishHeader(parcel, u)
                // The arguments follow field ids 1–6: configuration, the two booleans, the first
                // int array, the int and the second int array.
                ConnectionTelemetryConfiguration(configuration, z, z1, ints, i, ints1) as T
            }
            // Type 4 reads a zzk. Field 4 is decoded as a nested ConnectionTelemetryConfiguration.
            4-> {
                val u = SafeParcelReader.readObjectHeader(parcel)
                var bundle: Bundle? = null
                var features: Array<Feature>? = null
                var i = 0
                var telemetryConfiguration: ConnectionTelemetryConfiguration? = null

                while (parcel!!.dataPosition() < u) {
                    val v = parcel.readInt()
                    when (v.toChar()) {
                        '\u0001' -> bundle = SafeParcelReader.readBundle(parcel, v)
                        '\u0002' -> features = SafeParcelReader.readTypedArray(parcel, v, Feature.CREATOR)
                        '\u0003' -> i = SafeParcelReader.readInt(parcel, v)
                        '\u0004' -> telemetryConfiguration = SafeParcelReader.readParcelable(parcel, v, ConnectionTelemetryConfiguration.CREATOR)
                        else -> SafeParcelReader.skipUnknownField(parcel, v)
                    }
                }
                SafeParcelReader.finishHeader(parcel, u)
                // zzk is built with its no-arg constructor, and fields 1–4 are then assigned to a,
                // b, c and d in id order.
                zzk().apply {
                    this.a = bundle
                    this.b = features
                    this.c = i
                    this.d = telemetryConfiguration
                } as T
            }
            // Type 27 reads a zzs.
            27-> {
                val u = SafeParcelReader.readObjectHeader(parcel)
                // These locals are the defaults for absent fields. For example, a parcel carrying
                // only field 2 = 100 yields zzs(true, 100, 0.0f, Long.MAX_VALUE, Int.MAX_VALUE).
                var z = true
                var i = Int.MAX_VALUE
                var l = 50L
                var f = 0.0f
                var l1 = Long.MAX_VALUE

                while (parcel!!.dataPosition() < u) {
                    val v = parcel.readInt()
                    when (v.toChar()) {
                        '\u0001' -> z = SafeParcelReader.readBoolean(parcel, v)
                        '\u0002' -> l = SafeParcelReader.readLong(parcel, v)
                        '\u0003' -> f = SafeParcelReader.readFloat(parcel, v)
                        '\u0004' -> l1 = SafeParcelReader.readLong(parcel, v)
                        '\u0005' -> i = SafeParcelReader.readInt(parcel, v)
                        else -> SafeParcelReader.skipUnknownField(parcel, v)
                    }
                }
                SafeParcelReader.finishHeader(parcel, u)
                // The int from field 5 is passed last, after the long from field 4, so the
                // argument order differs from the id order here.
                zzs(z, l, f, l1, i) as T
            }
            // Type 1 reads a RootTelemetryConfiguration made of an int, two booleans and two ints.
            1 -> {
                val u = SafeParcelReader.readObjectHeader(parcel)
                var i = 0
                var z = false
                var z1 = false
                var i1 = 0
                var i2 = 0

                while (parcel!!.dataPosition() < u) {
                    val v = parcel.readInt()
                    when (v.toChar()) {
                        '\u0001' -> i = SafeParcelReader.readInt(parcel, v)
                        '\u0002' -> z = SafeParcelReader.readBoolean(parcel, v)
                        '\u0003' -> z1 = SafeParcelReader.readBoolean(parcel, v)
                        '\u0004' -> i1 = SafeParcelReader.readInt(parcel, v)
                        '\u0005' -> i2 = SafeParcelReader.readInt(parcel, v)
                        else -> SafeParcelReader.skipUnknownField(parcel, v)
                    }
                }
                SafeParcelReader.finishHeader(parcel, u)
                // The argument order is fields 1, 2, 4, 3, 5: the int from field 4 (i1) comes
                // before the boolean from field 3 (z1).
                RootTelemetryConfiguration(i, z, i1, z1, i2) as T
            }
            // Type 2 reads a single int, field 1, which defaults to 0 and is passed to zzal.
            2 -> {
                val u = SafeParcelReader.readObjectHeader(parcel)
                var i = 0

                while (parcel!!.dataPosition() < u) {
                    val v = parcel.readInt()
                    when (v.toChar()) {
                        '\u0001' -> i = SafeParcelReader.readInt(parcel, v)
                        else -> SafeParcelReader.skipUnknownField(parcel, v)
                    }
                }
                SafeParcelReader.finishHeader(parcel, u)
                zzal(i) as T
            }
            // Type 7 reads a GeofencingRequest. Field 1 is a typed list decoded with zzbe.CREATOR.
            7 -> {
                val u = SafeParcelReader.readObjectHeader(parcel)
                var zzbes: ArrayList<zzbe>? = null
                var s: String? = ""
                var i = 0
                var s1: String? = null

                while (parcel!!.dataPosition() < u) {
                    val v = parcel.readInt()
                    when (v.toChar()) {
                        '\u0001' -> zzbes = SafeParcelReader.readTypedList(parcel, v, zzbe.CREATOR)
                        '\u0002' -> i = SafeParcelReader.readInt(parcel, v)
                        '\u0003' -> s = SafeParcelReader.readString(parcel, v)
                        '\u0004' -> s1 = SafeParcelReader.readString(parcel, v)
                        else -> SafeParcelReader.skipUnknownField(parcel, v)
                    }
                }
                SafeParcelReader.finishHeader(parcel, u)
                // The argument order is fields 3, 1, 4, 2: the string s comes first, then the
                // list, the second string and the int.
                GeofencingRequest(s, zzbes, s1, i) as T
            }
            // Type 10 reads a LocationResult from one typed list of Location.
            10 -> {
                val u = SafeParcelReader.readObjectHeader(parcel)
                // When field 1 is absent, the list stays LocationResult.b instead of null.
                var list: List<Location>? = LocationResult.b

                while (parcel!!.dataPosition() < u) {
                    val v = parcel.readInt()
                    when (v.toChar()) {
                        '\u0001' -> list = SafeParcelReader.readTypedList(parcel, v, Location.CREATOR)
                        else -> SafeParcelReader.skipUnknownField(parcel, v)
                    }
                }
                SafeParcelReader.finishHeader(parcel, u)
                LocationResult(list) as T
            }
            // Type 12 reads a LocationSettingsRequest. There is no case for id 4, so a field with
            // that id is skipped.
            12 -> {
                val u = SafeParcelReader.readObjectHeader(parcel)
                var locations: ArrayList<LocationRequest>? = null
                var z = false
                var z1 = false
                // Field 5 is decoded as a nested zzbj, the same class that type 11 builds.
                var parcelable: zzbj? = null

                while (parcel!!.dataPosition() < u) {
                    val v = parcel.readInt()
                    when (v.toChar()){
                        '\u0001' -> locations = SafeParcelReader.readTypedList(parcel, v, LocationRequest.CREATOR)
                        '\u0002' -> z = SafeParcelReader.readBoolean(parcel, v)
                        '\u0003' -> z1 = SafeParcelReader.readBoolean(parcel, v)
                        '\u0005' -> parcelable = SafeParcelReader.readParcelable(parcel, v, zzbj.CREATOR)
                        else -> SafeParcelReader.skipUnknownField(parcel, v)
                    }
                }
                SafeParcelReader.finishHeader(parcel, u)
                LocationSettingsRequest(locations, z, z1, parcelable) as T
            }
            // Type 13 reads a LocationSettingsResult. Both creators are looked up once, before the
            // loop, and reused for every field.
            13->{
                val u = SafeParcelReader.readObjectHeader(parcel)
                var status: Status? = null
                var settingsStates: LocationSettingsStates? = null
                val statusCreator = Status.CREATOR
                val settingsStatesCreator = LocationSettingsStates.CREATOR

                while (parcel!!.dataPosition() < u) {
                    val v = parcel.readInt()
                    when (v.toChar()){
                        '\u0001' -> status = SafeParcelReader.readParcelable(parcel, v, statusCreator)
                        '\u0002' -> settingsStates = SafeParcelReader.readParcelable(parcel, v, settingsStatesCreator)
                        else -> SafeParcelReader.skipUnknownField(parcel, v)
                    }
                }
                SafeParcelReader.finishHeader(parcel, u)
                LocationSettingsResult(status, settingsStates) as T
            }
            // Type 14 reads six booleans, ids 1–6, each defaulting to false, and passes them to
            // LocationSettingsStates in id order.
            14->{
                val u = SafeParcelReader.readObjectHeader(parcel)
                var z = false
                var z1 = false
                var z2 = false
                var z3 = false
                var z4 = false
                var z5 = false

                while (parcel!!.dataPosition() < u) {
                    val v = parcel.readInt()
                    when (v.toChar()) {
                        '\u0001' -> z = SafeParcelReader.readBoolean(parcel, v)
                        '\u0002' -> z1 = SafeParcelReader.readBoolean(parcel, v)
                        '\u0003' -> z2 = SafeParcelReader.readBoolean(parcel, v)
                        '\u0004' -> z3 = SafeParcelReader.readBoolean(parcel, v)
                        '\u0005' -> z4 = SafeParcelReader.readBoolean(parcel, v)
                        '\u0006' -> z5 = SafeParcelReader.readBoolean(parcel, v)
                        else -> SafeParcelReader.skipUnknownField(parcel, v)
                    }
                }
                SafeParcelReader.finishHeader(parcel, u)
                LocationSettingsStates(z, z1, z2, z3, z4, z5) as T
            }
            // Type 15 reads a zzbo. The defaults are i = 1, i1 = 1, l = -1 and l1 = -1. The
            // constructor takes fields 3, 1, 2, 4, so a parcel with only field 1 = 5 gives
            // zzbo(-1, 5, 1, -1).
            15 -> {
                val u = SafeParcelReader.readObjectHeader(parcel)
                var i = 1
                var l = -1L
                var l1 = -1L
                var i1 = 1

                while (parcel!!.dataPosition() < u) {
                    val v = parcel.readInt()
                    when (v.toChar()) {
                        '\u0001' -> i = SafeParcelReader.readInt(parcel, v)
                        '\u0002' -> i1 = SafeParcelReader.readInt(parcel, v)
                        '\u0003' -> l = SafeParcelReader.readLong(parcel, v)
                        '\u0004' -> l1 = SafeParcelReader.readLong(parcel, v)
                        else -> SafeParcelReader.skipUnknownField(parcel, v)
                    }
                }
                SafeParcelReader.finishHeader(parcel, u)
                zzbo(l, i, i1, l1) as T
            }
            // Type 16 reads a string list, a PendingIntent and a string, ids 1–3, and passes them
            // to zzbq in id order.
            16 -> {
                val u = SafeParcelReader.readObjectHeader(parcel)
                var strings: ArrayList<String>? = null
                var parcelable: PendingIntent? = null
                var s: String? = ""

                while (parcel!!.dataPosition() < u) {
                    val v = parcel.readInt()
                    when (v.toChar()){
                        '\u0001' -> strings = SafeParcelReader.createStringList(parcel, v)
                        '\u0002' -> parcelable = SafeParcelReader.readParcelable(parcel, v, PendingIntent.CREATOR)
                        '\u0003' -> s = SafeParcelReader.readString(parcel, v)
                        else -> SafeParcelReader.skipUnknownField(parcel, v)
                    }
                }
                SafeParcelReader.finishHeader(parcel, u)
                zzbq(strings, parcelable, s) as T
            }
            // Type 17 reads a SleepClassifyEvent made of eight ints and one boolean.
            17 -> {
                val u = SafeParcelReader.readObjectHeader(parcel)
                var i = 0
                var i1 = 0
                var i2 = 0
                var i3 = 0
                var i4 = 0
                var i5 = 0
                var i6 = 0
                var i7 = 0
                var z = false

                while (parcel!!.dataPosition() < u) {
                    val v = parcel.readInt()
                    // Field 8 is the boolean and field 9 is an int. The constructor receives i7
                    // (field 9) before z (field 8), so those two arguments are in the reverse of
                    // their id order.
                    when (v.toChar()) {
                        '\u0001' -> i = SafeParcelReader.readInt(parcel, v)
                        '\u0002' -> i1 = SafeParcelReader.readInt(parcel, v)
                        '\u0003' -> i2 = SafeParcelReader.readInt(parcel, v)
                        '\u0004' -> i3 = SafeParcelReader.readInt(parcel, v)
                        '\u0005' -> i4 = SafeParcelReader.readInt(parcel, v)
                        '\u0006' -> i5 = SafeParcelReader.readInt(parcel, v)
                        '\u0007' -> i6 = SafeParcelReader.readInt(parcel, v)
                        '\u0008' -> z = SafeParcelReader.readBoolean(parcel, v)
                        '\u0009' -> i7 = SafeParcelReader.readInt(parcel, v)
                        else -> SafeParcelReader.skipUnknownField(parcel, v)
                    }
                }
                SafeParcelReader.finishHeader(parcel, u)
                SleepClassifyEvent(i, i1, i2, i3, i4, i5, i6, i7, z) as T
            }
            // Type 18 reads a SleepSegmentEvent. The constructor takes the three ints (fields 3,
            // 4, 5) before the two longs (fields 1, 2).
            18 -> {
                val u = SafeParcelReader.readObjectHeader(parcel)
                var l = 0L
                var i = 0
                var i1 = 0
                var i2 = 0
                var l1 = 0L

                while (parcel!!.dataPosition() < u) {
                    val v = parcel.readInt()
                    when (v.toChar()){
                        '\u0001' -> l = SafeParcelReader.readLong(parcel, v)
                        '\u0002' -> l1 = SafeParcelReader.readLong(parcel, v)
                        '\u0003' -> i = SafeParcelReader.readInt(parcel, v)
                        '\u0004' -> i1 = SafeParcelReader.readInt(parcel, v)
                        '\u0005' -> i2 = SafeParcelReader.readInt(parcel, v)
                        else -> SafeParcelReader.skipUnknownField(parcel, v)
                    }
                }
                SafeParcelReader.finishHeader(parcel, u)
                SleepSegmentEvent(i, i1, i2, l, l1) as T
            }
            // Type 19 reads a SleepSegmentRequest. The int from field 2 is passed before the zzbx
            // list from field 1.
            19 -> {
                val u = SafeParcelReader.readObjectHeader(parcel)
                var i = 0
                var zzbxes: ArrayList<zzbx>? = null

                while (parcel!!.dataPosition() < u) {
                    val v = parcel.readInt()
                    when (v.toChar()) {
                        '\u0001' -> zzbxes = SafeParcelReader.readTypedList(parcel, v, zzbx.CREATOR)
                        '\u0002' -> i = SafeParcelReader.readInt(parcel, v)
                        else -> SafeParcelReader.skipUnknownField(parcel, v)
                    }
                }
                SafeParcelReader.finishHeader(parcel, u)
                SleepSegmentRequest(i, zzbxes) as T
            }
            // Type 21 reads an ActivityRecognitionResult. Its two longs and its activity list are
            // checked once the whole object has been read.
            21 -> {
                val u = SafeParcelReader.readObjectHeader(parcel)
                var detectedActivities: ArrayList<DetectedActivity>? = null
                var bundle: Bundle? = null
                var l = 0L
                var num = 0
                var l1 = 0L

                while (parcel!!.dataPosition() < u) {
                    val v = parcel.readInt()
                    when (v.toChar()){
                        '\u0001' -> detectedActivities = SafeParcelReader.readTypedList(parcel, v, DetectedActivity.CREATOR)
                        '\u0002' -> l = SafeParcelReader.readLong(parcel, v)
                        '\u0003' -> l1 = SafeParcelReader.readLong(parcel, v)
                        '\u0004' -> num = SafeParcelReader.readInt(parcel, v)
                        '\u0005' -> bundle = SafeParcelReader.readBundle(parcel, v)
                        else -> SafeParcelReader.skipUnknownField(parcel, v)
                    }
                }
                SafeParcelReader.finishHeader(parcel, u)
                // These checks run after finishHeader, so the object's fields have all been
                // consumed before any rejection. A parcel without field 1 leaves the list null and
                // fails the first check. Because both longs default to 0, a parcel lacking field 2
                // or field 3 fails the second check.
                Preconditions.checkArgument(detectedActivities != null && detectedActivities.size > 0, "Must have at least 1 detected activity")
                Preconditions.checkArgument(l > 0 && l1 > 0, "Must set times")

                // The object is built with its no-arg constructor and then filled. Field 3 goes to
                // c, field 4 (num) to d and field 5 (the Bundle) to e.
                ActivityRecognitionResult().apply {
                    this.a = detectedActivities
                    this.b = l
                    this.c = l1
                    this.d = num
                    this.e = bundle
                } as T
            }
            // Type 22 reads two ints, ids 1 and 2, and passes them to ActivityTransition in that
            // order.
            22 -> {
                val u = SafeParcelReader.readObjectHeader(parcel)
                var i = 0
                var i1 = 0

                while (parcel!!.dataPosition() < u) {
                    val v = parcel.readInt()
                    when (v.toChar()){
                        '\u0001' -> i = SafeParcelReader.readInt(parcel, v)
                        '\u0002' -> i1 = SafeParcelReader.readInt(parcel, v)
                        else -> SafeParcelReader.skipUnknownField(parcel, v)
                    }
                }
                SafeParcelReader.finishHeader(parcel, u)
                ActivityTransition(i, i1) as T
            }
            // Type 23 reads an ActivityTransitionEvent.
            23 -> {
                val u = SafeParcelReader.readObjectHeader(parcel)
                var i = 0
                var l = 0L
                var i1 = 0

                while (parcel!!.dataPosition() < u) {
                    // The local names run against the ids: field 1 goes into i1 and field 2 into
                    // i. The constructor call (i1, i, l) therefore still passes fields 1, 2, 3 in
                    // order.
                    val v = parcel.readInt()
                    when (v.toChar()){
                        '\u0001' -> i1 = SafeParcelReader.readInt(parcel, v)
                        '\u0002' -> i = SafeParcelReader.readInt(parcel, v)
                        '\u0003' -> l = SafeParcelReader.readLong(parcel, v)
                        else -> SafeParcelReader.skipUnknownField(parcel, v)
                    }
                }
                SafeParcelReader.finishHeader(parcel, u)
                ActivityTransitionEvent(i1, i, l) as T
            }
            // Type 24 reads an ActivityTransitionRequest. Fields 1 and 3 are typed lists, of
            // ActivityTransition and ClientIdentity.
            24 -> {
                val u = SafeParcelReader.readObjectHeader(parcel)
                var transitions: ArrayList<ActivityTransition>? = null
                var tag: String? = null
                var trustedCallers: ArrayList<ClientIdentity>? = null
                var s: String? = null

                while (parcel!!.dataPosition() < u) {
                    val v = parcel.readInt()
                    when (v.toChar()) {
                        '\u0001' -> transitions = SafeParcelReader.readTypedList(parcel, v, ActivityTransition.CREATOR)
                        '\u0002' -> tag = SafeParcelReader.readString(parcel, v)
                        '\u0003' -> trustedCallers = SafeParcelReader.readTypedList(parcel, v, ClientIdentity.CREATOR)
                        '\u0004' -> s = SafeParcelReader.readString(parcel, v)
                        else -> SafeParcelReader.skipUnknownField(parcel, v)
                    }
                }
                SafeParcelReader.finishHeader(parcel, u)
                // The four values are passed in field id order, 1 to 4. Absent fields stay null.
                ActivityTransitionRequest(transitions, tag, trustedCallers, s) as T
            }
            // Type 25 reads a list of ActivityTransitionEvent and a Bundle, ids 1 and 2.
            25 -> {
                val u = SafeParcelReader.readObjectHeader(parcel)
                var events: ArrayList<ActivityTransitionEvent>? = null
                var bundle: Bundle? = null

                while (parcel!!.dataPosition() < u) {
                    val v = parcel.readInt()
                    when (v.toChar()) {
                        '\u0001' -> events = SafeParcelReader.readTypedList(parcel, v, ActivityTransitionEvent.CREATOR)
                        '\u0002' -> bundle = SafeParcelReader.readBundle(parcel, v)
                        else -> SafeParcelReader.skipUnknownField(parcel, v)
                    }
                }
                SafeParcelReader.finishHeader(parcel, u)
                ActivityTransitionResult(events, bundle) as T
            }
            // Type 26 reads a DetectedActivity.
            26 -> {
                val u = SafeParcelReader.readObjectHeader(parcel)
                var i = 0
                var i1 = 0

                while (parcel!!.dataPosition() < u) {
                    val v = parcel.readInt()
                    when (v.toChar()) {
                        '\u0001' -> i = SafeParcelReader.readInt(parcel, v)
                        '\u0002' -> i1 = SafeParcelReader.readInt(parcel, v)
                        else -> SafeParcelReader.skipUnknownField(parcel, v)
                    }
                }
                SafeParcelReader.finishHeader(parcel, u)
                // The object is built with its no-arg constructor, and fields 1 and 2 are then
                // assigned to a and b.
                val activity = DetectedActivity()
                activity.a = i
                activity.b = i1
                activity as T
            }
            // Type 0 reads three ints and a Scope array, ids 1–4, and passes them to zax in that
            // order.
            0 -> {
                val u = SafeParcelReader.readObjectHeader(parcel)
                var scopes: Array<Scope>? = null
                var i = 0
                var i1 = 0
                var i2 = 0

                while (parcel!!.dataPosition() < u) {
                    val v = parcel.readInt()
                    when (v.toChar()) {
                        '\u0001' -> i = SafeParcelReader.readInt(parcel, v)
                        '\u0002' -> i1 = SafeParcelReader.readInt(parcel, v)
                        '\u0003' -> i2 = SafeParcelReader.readInt(parcel, v)
                        '\u0004' -> scopes = SafeParcelReader.readTypedArray(parcel, v, Scope.CREATOR)
                        else -> SafeParcelReader.skipUnknownField(parcel, v)
                    }
                }
                SafeParcelReader.finishHeader(parcel, u)
                zax(i, i1, i2, scopes) as T
            }
            // Type 3 reads no object header and runs no field loop. The parcel goes straight to
            // BinderWrapper's constructor, which decides what it consumes.
            3 -> BinderWrapper(parcel) as T
            // Type 9 reads a LocationRequest. An absent field keeps the default its local starts
            // with, for example 102 for field 1 and 3600000 for field 2.
            9 -> {
                val u = SafeParcelReader.readObjectHeader(parcel)
                var i = 102
                var l = 3600000L
                var l1 = 600000L
                var z = false
                var l2 = 0L
                var f = 0.0f
                var i1 = Int.MAX_VALUE
                var l3 = Long.MAX_VALUE
                var z1 = false

                while (parcel!!.dataPosition() < u) {
                    val v = parcel.readInt()
                    when (v.toChar()) {
                        '\u0001' -> i = SafeParcelReader.readInt(parcel, v)
                        '\u0002' -> l = SafeParcelReader.readLong(parcel, v)
                        '\u0003' -> l1 = SafeParcelReader.readLong(parcel, v)
                        '\u0004' -> z = SafeParcelReader.readBoolean(parcel, v)
                        '\u0005' -> l3 = SafeParcelReader.readLong(parcel, v)
                        '\u0006' -> i1 = SafeParcelReader.readInt(parcel, v)
                        '\u0007' -> f = SafeParcelReader.readFloat(parcel, v)
                        '\u0008' -> l2 = SafeParcelReader.readLong(parcel, v)
                        '\u0009' -> z1 = SafeParcelReader.readBoolean(parcel, v)
                        else -> SafeParcelReader.skipUnknownField(parcel, v)
                    }
                }
                SafeParcelReader.finishHeader(parcel, u)
                // After LocationRequest(0) is constructed, all nine properties are overwritten.
                // The property letters follow the order of these assignments, not the field ids:
                // field 5 (l3) goes to e and field 8 (l2) goes to h.
                val request = LocationRequest(0)
                request.a = i
                request.b = l
                request.c = l1
                request.d = z
                request.e = l3
                request.f = i1
                request.g = f
                request.h = l2
                request.i = z1
                request as T
            }
            // Type 11 reads a zzbj. Field 5 becomes the first constructor argument, ahead of
            // fields 1 and 2. Ids 3 and 4 have no case and are skipped.
            11 -> {
                val u = SafeParcelReader.readObjectHeader(parcel)
                var s: String? = ""
                var s1: String? = ""
                var s2: String? = ""

                while (parcel!!.dataPosition() < u) {
                    val v = parcel.readInt()
                    when (v.toChar()) {
                        '\u0001' -> s1 = SafeParcelReader.readString(parcel, v)
                        '\u0002' -> s2 = SafeParcelReader.readString(parcel, v)
                        '\u0005' -> s = SafeParcelReader.readString(parcel, v)
                        else -> SafeParcelReader.skipUnknownField(parcel, v)
                    }
                }
                SafeParcelReader.finishHeader(parcel, u)
                zzbj(s, s1, s2) as T
            }
            else -> ActivityResult(
                parcel!!.readInt(), parcel.readInt().takeIf { it != 0 }?.let { Intent.CREATOR.createFromParcel(parcel) }) as T
        }
    }

    /**
     * Returns an array of the same class that createFromParcel builds for this type, with every
     * element null. The branches cover the same types, 0–28, as createFromParcel, and any other
     * type gets an ActivityResult array. Each cast to Array<T?> is unchecked, so a T that does not
     * match the type fails only when elements are used as T.
     */
    override fun newArray(size: Int): Array<T?> {
        // Only the type chosen at construction matters here. size is passed straight to
        // arrayOfNulls, which throws for a negative size.
        return when (type) {
            7 -> arrayOfNulls<GeofencingRequest>(size) as Array<T?>
            20 -> arrayOfNulls<zzbx>(size) as Array<T?>
            1 -> arrayOfNulls<RootTelemetryConfiguration>(size) as Array<T?>
            4 -> arrayOfNulls<zzk>(size) as Array<T?>
            5 -> arrayOfNulls<ConnectionTelemetryConfiguration>(size) as Array<T?>
            21 -> arrayOfNulls<ActivityRecognitionResult>(size) as Array<T?>
            15 -> arrayOfNulls<zzbo>(size) as Array<T?>
            10 -> arrayOfNulls<LocationResult>(size) as Array<T?>
            26 -> arrayOfNulls<DetectedActivity>(size) as Array<T?>
            9 -> arrayOfNulls<LocationRequest>(size) as Array<T?>
            25 -> arrayOfNulls<ActivityTransitionResult>(size) as Array<T?>
            17 -> arrayOfNulls<SleepClassifyEvent>(size) as Array<T?>
            24 -> arrayOfNulls<ActivityTransitionRequest>(size) as Array<T?>
            8 -> arrayOfNulls<LocationAvailability>(size) as Array<T?>
            2 -> arrayOfNulls<zzal>(size) as Array<T?>
            16 -> arrayOfNulls<zzbq>(size) as Array<T?>
            13 -> arrayOfNulls<LocationSettingsResult>(size) as Array<T?>
            0 -> arrayOfNulls<zax>(size) as Array<T?>
            28 -> arrayOfNulls<PlaceReport>(size) as Array<T?>
            11->arrayOfNulls<zzbj>(size) as Array<T?>
            27->arrayOfNulls<zzs>(size) as Array<T?>
            12->arrayOfNulls<LocationSettingsRequest>(size) as Array<T?>
            3->arrayOfNulls<BinderWrapper>(size) as Array<T?>
            18->arrayOfNulls<SleepSegmentEvent>(size) as Array<T?>
            22->arrayOfNulls<ActivityTransition>(size) as Array<T?>
            // Type 6 is the only type that also has a writer, the companion's writeToParcel.
            6->arrayOfNulls<GetServiceRequest>(size) as Array<T?>
            19->arrayOfNulls<SleepSegmentRequest>(size) as Array<T?>
            23->arrayOfNulls<ActivityTransitionEvent>(size) as Array<T?>
            14->arrayOfNulls<LocationSettingsStates>(size) as Array<T?>
            else -> arrayOfNulls<ActivityResult>(size) as Array<T?>
        }
    }
}
