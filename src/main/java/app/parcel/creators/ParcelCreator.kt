/*
 * Rebuilds objects of many unrelated types from a Parcel, choosing the type by the kind number
 * given at construction, so one class can act as the Parcelable.Creator for all of them.
 * createFromParcel reads in one of two styles. Kinds 0, 1 and 4 to 8 walk tagged fields up to an
 * end position obtained from ParcelFieldReader. The other kinds read values in a fixed order or
 * pass the Parcel to the type's own constructor. newArray must use the same kind-to-type mapping,
 * so that arrays match the objects that are created.
 */
package app.parcel.creators

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import app.view.util.ParcelFieldReader
import com.ads.control.admob.AdRequestParam
import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.vsltemplate3.model.VslTemplate3AnswerModel
import com.elrino.firstopen.vsltemplate3.model.VslTemplate3LanguageModel
import com.elrino.firstopen.vsltemplatecore.config.NativeAdConfig
import com.facebook.ads.internal.util.parcelable.WrappedParcelable
import com.google.android.exoplayer2.metadata.emsg.EventMessage
import com.google.android.exoplayer2.metadata.id3.ApicFrame
import com.google.android.exoplayer2.metadata.id3.BinaryFrame
import com.google.android.exoplayer2.metadata.id3.ChapterFrame
import com.google.android.exoplayer2.metadata.id3.ChapterTocFrame
import com.google.android.exoplayer2.metadata.id3.CommentFrame
import com.google.android.exoplayer2.metadata.id3.GeobFrame
import com.google.android.exoplayer2.metadata.id3.PrivFrame
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame
import com.google.android.exoplayer2.metadata.id3.UrlLinkFrame
import com.google.android.exoplayer2.metadata.scte35.PrivateCommand
import com.google.android.exoplayer2.metadata.scte35.SpliceInsertCommand
import com.google.android.exoplayer2.metadata.scte35.SpliceNullCommand
import com.google.android.exoplayer2.metadata.scte35.SpliceScheduleCommand
import com.google.android.exoplayer2.metadata.scte35.TimeSignalCommand
import com.google.android.exoplayer2.video.ColorInfo
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.internal.zat
import com.google.android.gms.common.internal.zav
import com.google.android.gms.common.server.response.SafeParcelResponse
import com.google.android.gms.common.server.response.zal
import com.google.android.gms.common.server.response.zam
import com.google.android.gms.common.server.response.zan
import com.google.android.gms.common.stats.WakeLockEvent
import com.google.android.gms.signin.internal.zaa
import com.google.android.gms.signin.internal.zag
import com.google.android.gms.signin.internal.zai
import com.google.android.gms.signin.internal.zak
import com.google.android.material.badge.BadgeState
import java.util.Locale

/**
 * kind is fixed for each instance. The values 0 to 28 each select one type, and every other value,
 * negative ones included, falls to the last branch in both methods.
 */
class ParcelCreator(val kind: Int) : Parcelable.Creator<Any> {
  /**
   * The parcel does not record which type it holds, so this creator's kind must match the type
   * that was written. A mismatch reads the bytes under the wrong layout.
   */
  override fun createFromParcel(parcel: Parcel): Any {
    return when (kind) {
      0
      -> {
        // A field that is absent from the parcel keeps these defaults, so a missing id 1 yields 0
        // and a missing id 2 or 3 yields null.
        var number = 0
        var items: ArrayList<zam>? = null
        // readHeader is called before any field is read, and its result is the position where this
        // object's fields end. The loop stops there, so later bytes are not read by this branch.
        val end = ParcelFieldReader.readHeader(parcel)
        var text: String? = null
        while (parcel.dataPosition() < end) {
          // Each iteration reads one field header. For example, header 0x00180003 masked with
          // 65535 gives id 3, which selects the typed list branch.
          val header = parcel.readInt()
          // the low 16 bits of a field header hold the field id
          when (header and 65535) {
            1
            -> number = ParcelFieldReader.readInt(parcel, header)
            2
            -> text = ParcelFieldReader.readString(parcel, header)
            3
            -> items = ParcelFieldReader.createTypedArrayList(parcel, header, zam.CREATOR)
            else
            -> ParcelFieldReader.skipUnknownField(parcel, header)
          }
        }
        ParcelFieldReader.finishHeader(parcel, end)
        // The loop only stores values, so fields may arrive in any order. If an id repeats, the
        // later value overwrites the earlier one.
        zal(number, text, items)
      }
      1
      -> {
        var number = 0
        var data: Parcel? = null
        var nested: zan? = null
        val end = ParcelFieldReader.readHeader(parcel)
        while (parcel.dataPosition() < end) {
          val header = parcel.readInt()
          when (header and 65535) {
            1
            -> number = ParcelFieldReader.readInt(parcel, header)
            2
            -> {
              // readSize takes the payload length for field 2 from its header, and the payload
              // bytes start at the current position.
              val size = ParcelFieldReader.readSize(parcel, header)
              val dataPosition = parcel.dataPosition()
              // A length of zero gives null rather than an empty Parcel.
              data = if (size == 0) {
                null
              } else {
                val copy = Parcel.obtain()
                copy.appendFrom(parcel, dataPosition, size)
                // The source position is moved to just past the copied bytes so that the next
                // iteration reads the following header. For example, 40 bytes at position 200
                // resume the read at 240.
                parcel.setDataPosition(dataPosition + size)
                copy
              }
            }
            3
            -> nested = ParcelFieldReader.createParcelable(parcel, header, zan.CREATOR)
            else
            -> ParcelFieldReader.skipUnknownField(parcel, header)
          }
        }
        ParcelFieldReader.finishHeader(parcel, end)
        SafeParcelResponse(
          number, data, nested
        )
      }
      2
      -> {
        // This kind has no field ids, so the read order must match the writer exactly: parcelable,
        // int, presence flag with optional int, boolean, string, boolean.
        val adUnitId = parcel.readParcelable<AdUnitId>(NativeConfig::class.java.classLoader)
        val intValue = parcel.readInt()
        // A presence flag of 0 means null and no value follows. Any other flag is followed by the
        // int, so 1 then 7 gives 7.
        val optionalValue: Int? = if (parcel.readInt() == 0) {
          null
        } else {
          parcel.readInt()
        }
        // Arguments are evaluated left to right, so the first boolean int is read before the
        // string and the last boolean is read after it.
        NativeConfig(adUnitId, intValue, optionalValue, parcel.readInt() != 0, parcel.readString(), parcel.readInt() != 0)
      }
      // ColorInfo reads its own fields from the parcel in its constructor.
      3
      -> ColorInfo(parcel)
      4
      -> {
        // each value is named after the id of the field it is read from
        var int1 = 0
        var int5 = 0
        var int11 = 0
        var int14 = 0
        var string4: String? = null
        var string12: String? = null
        var string17: String? = null
        var float15 = 0.0f
        var long2: Long = 0
        var long8: Long = 0
        var long16: Long = 0
        var list6: ArrayList<String>? = null
        var string10: String? = null
        var string13: String? = null
        var flag18 = false
        // Ids 3, 7 and 9 have no branch, so they go to skipUnknownField like any other unlisted
        // id.
        val end = ParcelFieldReader.readHeader(parcel)
        while (parcel.dataPosition() < end) {
          val header = parcel.readInt()
          when (header and 65535) {
            1
            -> int1 = ParcelFieldReader.readInt(parcel, header)
            2
            -> long2 = ParcelFieldReader.readLong(parcel, header)
            4
            -> string4 = ParcelFieldReader.readString(parcel, header)
            5
            -> int5 = ParcelFieldReader.readInt(parcel, header)
            6
            -> list6 = ParcelFieldReader.createStringArrayList(parcel, header)
            8
            -> long8 = ParcelFieldReader.readLong(parcel, header)
            10
            -> string10 = ParcelFieldReader.readString(parcel, header)
            11
            -> int11 = ParcelFieldReader.readInt(parcel, header)
            12
            -> string12 = ParcelFieldReader.readString(parcel, header)
            13
            -> string13 = ParcelFieldReader.readString(parcel, header)
            14
            -> int14 = ParcelFieldReader.readInt(parcel, header)
            15
            -> float15 = ParcelFieldReader.readFloat(parcel, header)
            16
            -> long16 = ParcelFieldReader.readLong(parcel, header)
            17
            -> string17 = ParcelFieldReader.readString(parcel, header)
            18
            -> flag18 = ParcelFieldReader.readBoolean(parcel, header)
            else
            -> ParcelFieldReader.skipUnknownField(parcel, header)
          }
        }
        ParcelFieldReader.finishHeader(parcel, end)
        // The arguments follow the constructor's parameter order, not the field id order. For
        // example, int11 is passed third and string4 fourth, so swapping two values of the same
        // type would still compile.
        WakeLockEvent(
          int1,
          long2,
          int11,
          string4,
          int5,
          list6,
          string12,
          long8,
          int14,
          string10,
          string13,
          float15,
          long16,
          string17,
          flag18
        )
      }
      5
      -> {
        val end = ParcelFieldReader.readHeader(parcel)
        var first: Int = 0
        var intent: Intent? = null
        var second: Int = 0
        while (parcel.dataPosition() < end) {
          val header = parcel.readInt()
          when (header and 65535) {
              1 -> first = ParcelFieldReader.readInt(parcel, header)
            2
            -> second = ParcelFieldReader.readInt(parcel, header)
            3
            -> intent = ParcelFieldReader.createParcelable(parcel, header, Intent.CREATOR)
            else
            -> ParcelFieldReader.skipUnknownField(parcel, header)
          }
        }
        ParcelFieldReader.finishHeader(
          parcel, end
        )
        // The int from field 2 is passed before the Intent from field 3. If the Intent field is
        // absent, it stays null.
        zaa(first, second, intent)
      }
      6
      -> {
        var items: ArrayList<String?>? = null
        var text: String? = null
        val end = ParcelFieldReader.readHeader(parcel)
        while (parcel.dataPosition() < end) {
          val header = parcel.readInt()
          when (header and 65535) {
              1 -> items = ParcelFieldReader.createStringArrayList(parcel, header)
            2
            -> text = ParcelFieldReader.readString(parcel, header)
            else
            -> ParcelFieldReader.skipUnknownField(parcel, header)
          }
        }
        ParcelFieldReader.finishHeader(parcel, end)
        // The string from field 2 is the first argument and the list from field 1 is the second.
        zag(text, items)
      }
      7
      -> {
        val end = ParcelFieldReader.readHeader(parcel)
        var number: Int = 0
        var nested: zat? = null
        while (parcel.dataPosition() < end) {
          val header = parcel.readInt()
          when (header and 65535) {
              1 -> number = ParcelFieldReader.readInt(parcel, header)
            2
            -> nested = ParcelFieldReader.createParcelable(parcel, header, zat.CREATOR)
            else
            -> ParcelFieldReader.skipUnknownField(parcel, header)
          }
        }
        ParcelFieldReader.finishHeader(parcel, end)
        // A missing field 2 leaves the nested value null, and a missing field 1 leaves number at
        // 0.
        zai(
          number,
          nested
        )
      }
      8
      -> {
        var result: ConnectionResult? = null
        var number: Int = 0
        var nested: zav? = null
        val end = ParcelFieldReader.readHeader(parcel)
        while (parcel.dataPosition() < end) {
          val header = parcel.readInt()
          when (header and 65535) {
              1 -> number = ParcelFieldReader.readInt(parcel, header)
            2
            -> result = ParcelFieldReader.createParcelable(parcel, header, ConnectionResult.CREATOR)
            3
            -> nested = ParcelFieldReader.createParcelable(parcel, header, zav.CREATOR)
            else
            -> ParcelFieldReader.skipUnknownField(parcel, header)
          }
        }
        ParcelFieldReader.finishHeader(parcel, end)
        // result is declared first, but the arguments run in field order 1, 2, 3, with number
        // passed first.
        zak(number, result, nested)
      }
      9
      -> {
        // The layout is a string list, then a count, then that many key and value string pairs.
        val list = parcel.createStringArrayList()
        val count = parcel.readInt()
        // The count sizes the map in advance. A count of 0 gives an empty map, and a negative
        // count makes the LinkedHashMap constructor throw IllegalArgumentException.
        val map = LinkedHashMap<String?, String?>(count)
        for (index in 0 until count) {
          // The key is read before the value because arguments run left to right. A repeated key
          // keeps its first position but takes the later value, so the pairs a=1 and a=2 leave one
          // entry a=2.
          map.put(parcel.readString(), parcel.readString())
        }
        AdRequestParam(list, map)
      }
      10
      -> BadgeState.State(0).apply {
        i = 255
        k = -2
        l = -2
        m = -2
        t = true
        // There are no field ids here, so the interleaved ints, strings and serializable values
        // must be read in exactly the order they were written.
        a = parcel.readInt()
        // Each cast to Int? accepts null, but a serialized object of any other type throws
        // ClassCastException.
        b = parcel.readSerializable() as Int?
        c = parcel.readSerializable() as Int?
        d = parcel.readSerializable() as Int?
        e = parcel.readSerializable() as Int?
        f = parcel.readSerializable() as Int?
        g = parcel.readSerializable() as Int?
        h = parcel.readSerializable() as Int?
        i = parcel.readInt()
        j = parcel.readString()
        k = parcel.readInt()
        l = parcel.readInt()
        m = parcel.readInt()
        o = parcel.readString()
        p = parcel.readString()
        q = parcel.readInt()
        s = parcel.readSerializable() as Int?
        u = parcel.readSerializable() as Int?
        v = parcel.readSerializable() as Int?
        w = parcel.readSerializable() as Int?
        x = parcel.readSerializable() as Int?
        y = parcel.readSerializable() as Int?
        z = parcel.readSerializable() as Int?
        C = parcel.readSerializable() as Int?
        A = parcel.readSerializable() as Int?
        B = parcel.readSerializable() as Int?
        t = parcel.readSerializable() as Boolean?
        n = parcel.readSerializable() as Locale?
        D = parcel.readSerializable() as Boolean?
      }
      // Kinds 11 to 21 pass the parcel to each type's own constructor, which does the reading.
      11
      -> WrappedParcelable(parcel)
      12
      -> EventMessage(parcel)
      13
      -> ApicFrame(parcel)
      14
      -> BinaryFrame(parcel)
      15
      -> ChapterFrame(parcel)
      16
      -> ChapterTocFrame(parcel)
      17
      -> CommentFrame(parcel)
      18
      -> GeobFrame(parcel)
      19
      -> PrivFrame(parcel)
      20
      -> TextInformationFrame(parcel)
      21
      -> UrlLinkFrame(parcel)
      22
      -> {

        // Arguments run left to right: a string list, an int, then a presence flag that gives null
        // when it is 0 and otherwise precedes the int.
        NativeAdConfig(parcel.createStringArrayList(), parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt())
      }
      // Kinds 23, 24 and 26 also delegate to Parcel constructors.
      23
      -> PrivateCommand(parcel)
      24
      -> SpliceInsertCommand(parcel)
      // Nothing is read for this kind, so the parcel position stays where it was.
      25
      -> SpliceNullCommand()
      26
      -> SpliceScheduleCommand(parcel)
      // Two longs are read in order and passed as the first and second arguments.
      27
      -> TimeSignalCommand(parcel.readLong(), parcel.readLong())
      // The layout is an int, a presence flag with an optional int, then an int where any nonzero
      // value means true. For example, 5, 1, 9, 0 gives 5, 9 and false.
      28
      -> VslTemplate3AnswerModel(
        parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt() != 0
      )
      else
      -> {
        // The presence flag and optional int come before both strings in the parcel, although the
        // number is the second argument, so they are read into a local first. For example, 0
        // followed by strings s1 and s2 gives s1, null and s2.
        val number = if (parcel.readInt() == 0) null else parcel.readInt()
        VslTemplate3LanguageModel(
          parcel.readString(), number,
          parcel.readString()
        )
      }
    }
  }

  /**
   * Each branch builds a typed array of nulls for the same kind as createFromParcel. The unchecked
   * cast works because JVM arrays are covariant, but storing an object of another type into the
   * result throws ArrayStoreException.
   */
  @Suppress("UNCHECKED_CAST")
  override fun newArray(i: Int): Array<Any?> {
    return when (kind) {
      // i is the array length, and a negative i throws NegativeArraySizeException.
      0 -> kotlin.arrayOfNulls<zal>(i)
      1 -> kotlin.arrayOfNulls<SafeParcelResponse>(i)
      2 -> kotlin.arrayOfNulls<NativeConfig>(i)
      // This branch returns an array of length i.
      3 -> kotlin.arrayOfNulls<ColorInfo>(i)
      4 -> kotlin.arrayOfNulls<WakeLockEvent>(i)
      5 -> kotlin.arrayOfNulls<zaa>(i)
      6 -> kotlin.arrayOfNulls<zag>(i)
      7 -> kotlin.arrayOfNulls<zai>(i)
      8 -> kotlin.arrayOfNulls<zak>(i)
      9 -> kotlin.arrayOfNulls<AdRequestParam>(i)
      10 -> kotlin.arrayOfNulls<BadgeState.State>(i)
      11 -> kotlin.arrayOfNulls<WrappedParcelable>(i)
      12 -> kotlin.arrayOfNulls<EventMessage>(i)
      13 -> kotlin.arrayOfNulls<ApicFrame>(i)
      14 -> kotlin.arrayOfNulls<BinaryFrame>(i)
      15 -> kotlin.arrayOfNulls<ChapterFrame>(i)
      16 -> kotlin.arrayOfNulls<ChapterTocFrame>(i)
      17 -> kotlin.arrayOfNulls<CommentFrame>(i)
      18 -> kotlin.arrayOfNulls<GeobFrame>(i)
      19 -> kotlin.arrayOfNulls<PrivFrame>(i)
      20 -> kotlin.arrayOfNulls<TextInformationFrame>(i)
      21 -> kotlin.arrayOfNulls<UrlLinkFrame>(i)
      22 -> kotlin.arrayOfNulls<NativeAdConfig>(i)
      23 -> kotlin.arrayOfNulls<PrivateCommand>(i)
      24 -> kotlin.arrayOfNulls<SpliceInsertCommand>(i)
      25 -> kotlin.arrayOfNulls<SpliceNullCommand>(i)
      26 -> kotlin.arrayOfNulls<SpliceScheduleCommand>(i)
      27 -> kotlin.arrayOfNulls<TimeSignalCommand>(i)
      28 -> kotlin.arrayOfNulls<VslTemplate3AnswerModel>(i)
      else -> kotlin.arrayOfNulls<VslTemplate3LanguageModel>(i)
    } as Array<Any?>
  }
}
