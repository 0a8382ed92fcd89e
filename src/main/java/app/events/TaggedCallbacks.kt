/*
 * Routes many unrelated callback interfaces through one object whose behaviour depends on what
 * `target` holds, and sometimes on `tag`. Each override casts `target` to the type it needs and
 * forwards or acts: ad splash flow, photo-editor stickers, profile-install results, measurement
 * sessions, Task-to-continuation bridging, Matroska element parsing and a gzip JSON upload. The
 * secondary constructors pick `target` and `tag` together, so a given instance is meant to serve
 * only the methods matching its target. A call whose cast does not fit the current target throws
 * ClassCastException. The session methods share state through the SessionManager's
 * MeasurementService prefs. The parsing methods share state through the MatroskaParser fields.
 */
package app.events

import android.app.ActivityManager
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log

import androidx.profileinstaller.ProfileInstallReceiver
import androidx.profileinstaller.ProfileInstaller

import app.bridge.StickerAsset
import app.bridge.StickerPickerListener

import com.elrino.firstopen.core.splash.FOCoreSplashActivity
import com.elrino.firstopen.pelletix.splash.VslNativeSplashFullScrActivity
import com.bytedance.sdk.openadsdk.api.init.BiddingTokenCallback
import com.google.android.exoplayer2.ParserException
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks
import com.google.android.gms.internal.ads.n8_2
import com.google.android.gms.internal.ads.qc0
import com.google.android.gms.internal.ads.tu_2
import com.google.android.gms.internal.ads.zzaqd
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.perf.network.FirebasePerfUrlConnection

import pelletix.config.FirstOpenInitializer

import app.view.util.JsonFields

import fa.SplashCallback

import fp.InstallDiagnosticsCallback

import java.io.DataOutputStream
import java.io.IOException
import java.io.Serializable
import java.net.HttpURLConnection
import java.net.URL
import java.nio.channels.FileChannel
import java.util.Arrays
import java.util.Collections
import java.util.Comparator
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.GZIPOutputStream

import lh.ByteReader
import lh.EncryptionData

import app.dispatch.MeasurementService
import app.dispatch.SessionManager

import n4.MessageText

import nh.MatroskaParser
import nh.MatroskaTrack

import nt.InitCallback

import o5.FileChannelSource

import ad.views.JsonCharsets
import ad.views.JsonDates
import ad.views.JsonNode

import org.chromium.net.c_2

import zaltano.DemoCollage.photoeditor.activities.EditImageActivity

import ps.TaskContinuation

import rs.EqualityCheck
import rs.IdentityKeySelector
import rs.ValueCollector
import rs.ValueStream

import tu.AssetSticker

import uo.MessageParts

import functional.ListTransform

/**
 * The `target` field is reassignable and is the only state besides `tag`; `tag` is only consulted
 * by the splash callbacks (16) and toString (8).
 */
class TaggedCallbacks(@JvmField var target: Any?, @JvmField val tag: Int) : InstallDiagnosticsCallback,
    FileChannelSource, c_2, BiddingTokenCallback, InitCallback, StickerPickerListener, n8_2, SplashCallback,
    ListTransform, OnCompleteListener<Any?> {

    /**
     * Leaves the editor through onBackPressed only when the photo editor holds no stickers; with
     * one or more stickers nothing happens.
     */
    override fun reset() {
        val activity = target as EditImageActivity
        if (activity.photoEditor.stickers.isEmpty()) {
            activity.onBackPressed()
        }
    }

    /**
     * Sorts the given list in place using `target` as the comparator and returns the same list
     * object. For example, [3, 1, 2] with a natural-order comparator becomes [1, 2, 3].
     */
    override fun apply(value: Any?): Any {
        val objectList = value as MutableList<Any?>
        Collections.sort(objectList, target as Comparator<in Any?>)
        return objectList
    }

    @Throws(IOException::class)
    override fun openFileChannel(): FileChannel? {
        // The descriptor is owned by this call from here on. The AutoCloseInputStream closes it
        // when the stream closes, and the error path closes it directly.
        val parcelFileDescriptor = target as ParcelFileDescriptor
        // getStatSize returns -1 when the descriptor is not a regular file, so channel-based
        // access is refused. The descriptor is closed before throwing so it is not left open.
        if (parcelFileDescriptor.getStatSize() == -1L) {
            parcelFileDescriptor.close()
            throw java.lang.IllegalArgumentException("Not a file: $parcelFileDescriptor")
        }
        return ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor).channel
    }

    /**
     * Builds the sticker with the application context rather than the activity itself, then adds
     * it to the editor's current sticker set.
     */
    override fun attachListener(listener: StickerAsset) {
        val editImageActivity = target as EditImageActivity
        val photoEditor = editImageActivity.photoEditor
        val context = editImageActivity.applicationContext
        photoEditor.addSticker(AssetSticker(context, listener))
    }

    /**
     * Must run on the worker thread after initialization; both asserts enforce this before any
     * prefs are touched.
     */
    fun refreshSession(timeMillis: Long) {
        val sessionManager = target as SessionManager
        sessionManager.assertOnWorkerThread()
        sessionManager.assertInitialized()
        val service = sessionManager.service as MeasurementService
        MeasurementService.checkPrefs(service.prefs)
        // A timed-out session marks that a new one must start and clears the per-session analytics
        // state before the activity time is overwritten below.
        if (service.prefs.isSessionTimedOut(timeMillis)) {
            MeasurementService.checkPrefs(service.prefs)
            service.prefs.startNewSession.set(true)
            service.analyticsState().resetOnNewSession()
        }
        val prefs = service.prefs
        MeasurementService.checkPrefs(prefs)
        // The activity time is always recorded, even when no new session begins, so the next
        // timeout check measures from this moment.
        prefs.lastActivityTime.set(timeMillis)
        // The flag may also have been set earlier by checkForeground, so a pending start is
        // honoured here even without a fresh timeout.
        if (prefs.startNewSession.get()) {
            startSession(timeMillis)
        }
    }

    /**
     * With tag 16 every outcome (load, error, dismiss) continues the first-open flow with the
     * activity's intent extras. Otherwise the core splash activity resumes with the ad source.
     */
    override fun onAdLoaded(source: String) {
        when (tag) {
            16 -> {
                val activity = target as VslNativeSplashFullScrActivity
                FirstOpenInitializer.onInitialize(activity, activity.intent.extras)
            }

            else -> (target as FOCoreSplashActivity).continueWithAd(source)
        }
    }

    override fun onAdError(source: String) {
        when (tag) {
            16 -> {
                val activity = target as VslNativeSplashFullScrActivity
                FirstOpenInitializer.onInitialize(activity, activity.intent.extras)
            }
            else -> (target as FOCoreSplashActivity).continueWithAd(source)
        }
    }

    /**
     * Unlike load and error, dismissal on the core splash activity moves to the next full-screen
     * action instead of continuing with the ad.
     */
    override fun onAdDismissed(source: String) {
        when (tag) {
            16 -> {
                val activity = target as VslNativeSplashFullScrActivity
                FirstOpenInitializer.onInitialize(activity, activity.intent.extras)
            }

            else -> (target as FOCoreSplashActivity).onAdFullScreenNextAction()
        }
    }

    /**
     * Passes the token to the signal callbacks unchanged, including null.
     */
    override fun onBiddingTokenCollected(token: String?) {
        (target as SignalCallbacks).onSuccess(token)
    }

    override fun onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun onCameraOpened() {
        Log.i("libCGE_java", "tryOpenCamera OK...")
    }

    /**
     * Turns the result code into its constant name for logging. A code outside the listed
     * constants gives an empty message.
     */
    override fun onInstallResult(code: Int, data: Serializable?) {
        val resultType = when (code) {
            ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            ProfileInstaller.RESULT_DESIRED_FORMAT_UNSUPPORTED -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            ProfileInstaller.RESULT_INSTALL_SKIP_FILE_SUCCESS -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            ProfileInstaller.RESULT_INSTALL_SUCCESS -> "RESULT_INSTALL_SUCCESS"
            ProfileInstaller.RESULT_ALREADY_INSTALLED -> "RESULT_ALREADY_INSTALLED"
            ProfileInstaller.RESULT_NOT_WRITABLE -> "RESULT_NOT_WRITABLE"
            ProfileInstaller.RESULT_DELETE_SKIP_FILE_SUCCESS -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            ProfileInstaller.RESULT_IO_EXCEPTION -> "RESULT_IO_EXCEPTION"
            ProfileInstaller.RESULT_PARSE_EXCEPTION -> "RESULT_PARSE_EXCEPTION"
            ProfileInstaller.RESULT_UNSUPPORTED_ART_VERSION -> "RESULT_UNSUPPORTED_ART_VERSION"
            else -> ""
        }
        // Only the three failure codes log at error level. For them, `data` is cast to Throwable
        // and may be null.
        when (code) {
            ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND,
            ProfileInstaller.RESULT_IO_EXCEPTION,
            ProfileInstaller.RESULT_PARSE_EXCEPTION -> Log.e("ProfileInstaller", resultType, data as Throwable?)
            else -> Log.d("ProfileInstaller", resultType)
        }
        (target as ProfileInstallReceiver).resultCode = code
    }

    /**
     * Does nothing when the service is disabled; in that case the startNewSession flag stays as it
     * was.
     */
    fun startSession(timeMillis: Long) {
        val sessionManager = target as SessionManager
        sessionManager.assertOnWorkerThread()
        val service = sessionManager.service as MeasurementService
        if (service.isEnabled()) {
            MeasurementService.checkPrefs(service.prefs)
            service.prefs.lastActivityTime.set(timeMillis)
            val elapsedRealtime = SystemClock.elapsedRealtime()
            MeasurementService.checkLogger(service.logger)
            service.logger.infoLog.logValue(elapsedRealtime, "Session started, time")
            // The session id is the start time in whole seconds. For example, 1700000123456 ms
            // gives 1700000123.
            val sessionId = timeMillis / 1000L
            MeasurementService.checkEventLogger(service.eventLogger)
            service.eventLogger.setUserProperty(timeMillis, sessionId, "auto", "_sid")
            MeasurementService.checkPrefs(service.prefs)
            service.prefs.sessionId.set(sessionId)
            // Clearing the flag here stops refreshSession from starting a second session for the
            // same timeout.
            service.prefs.startNewSession.set(false)
            val bundle = Bundle()
            bundle.putLong("_sid", sessionId)
            MeasurementService.checkEventLogger(service.eventLogger)
            service.eventLogger.logEvent("auto", "_s", bundle, timeMillis)
            // A referrer event is logged only when a non-empty session referrer is stored;
            // otherwise the method ends after the "_s" event.
            val referrer = service.prefs.sessionReferrer.get()
            if (TextUtils.isEmpty(referrer)) {
                return
            }
            val bundle2 = Bundle()
            bundle2.putString("_ffr", referrer)
            MeasurementService.checkEventLogger(service.eventLogger)
            service.eventLogger.logEvent("auto", "_ssr", bundle2, timeMillis)
        }
    }

    /**
     * Uses the wall clock rather than a passed-in time, and only acts when the stored session has
     * timed out.
     */
    fun checkForeground() {
        val sessionManager = target as SessionManager
        sessionManager.assertOnWorkerThread()
        val service = sessionManager.service as MeasurementService
        MeasurementService.checkPrefs(service.prefs)
        val now = System.currentTimeMillis()
        if (service.prefs.isSessionTimedOut(now)) {
            MeasurementService.checkPrefs(service.prefs)
            service.prefs.startNewSession.set(true)
            val runningAppProcessInfo = ActivityManager.RunningAppProcessInfo()
            android.app.ActivityManager.getMyMemoryState(runningAppProcessInfo)
            // The flag stays set when importance is not 100, so a later refreshSession call will
            // still start the session.
            if (runningAppProcessInfo.importance != 100) {
                return
            }
            MeasurementService.checkLogger(service.logger)
            service.logger.infoLog.log("Detected application was in foreground")
            // Takes a fresh timestamp for the session rather than reusing `now`.
            startSession(System.currentTimeMillis())
        }
    }

    /**
     * A stored exception takes priority over cancellation. A cancelled task without an exception
     * cancels the continuation with a null cause. Only a successful task resumes with its result.
     */
    override fun onComplete(task: Task<Any?>) {
        val exception = task.exception
        val continuation = target as TaskContinuation<Any?>
        if (exception == null) {
            if (task.isCanceled) {
                continuation.cancel(null)
            } else {
                continuation.resumeWith(Result.success(task.result))
            }
        } else {
            continuation.resumeWith(Result.failure(exception))
        }
    }

    override fun onInitializeSuccess() {
        (target as InitializationCompleteCallback).onInitializationSucceeded()
    }

    /**
     * Forwards the argument unchanged to the target's method of the same name.
     */
    override fun b(error: zzaqd?) {
        (target as tu_2).b(error)
    }

    /**
     * The AdError is flattened to its string form because the mediation callback takes a message.
     */
    override fun onInitFailed(error: AdError) {
        (target as InitializationCompleteCallback).onInitializationFailed(error.toString())
    }

    /**
     * Each element id either validates a header value, throwing ParserException when it is
     * unsupported, or stores the value on the parser or its current track. Unknown ids are
     * ignored.
     */
    @Throws(ParserException::class)
    fun readIntElement(id: Int, value: Long) {
        val parser = target as MatroskaParser
        when (id) {
            // Only order 0 is accepted, so a value of 1 throws with "ContentEncodingOrder 1 not
            // supported".
            20529 -> if (value != 0L) {
                throw ParserException(MessageParts.join("ContentEncodingOrder ", value, " not supported"))
            }
            20530 -> if (value != 1L) {
                throw ParserException(MessageParts.join("ContentEncodingScope ", value, " not supported"))
            }
            131 -> parser.currentTrack.type = (value.toInt())
            136 -> parser.currentTrack.flagDefault = (value == 1L)
            // Raw timecodes are converted to microseconds through the parser's scale, the same way
            // for block duration, cluster time and cue times.
            155 -> parser.blockDurationUs = (parser.scaleTimecodeToUs(value))
            159 -> parser.currentTrack.channelCount = (value.toInt())
            176 -> parser.currentTrack.width = (value.toInt())
            179 -> {
                val cueTimes = parser.cueTimesUs
                val timeUs = parser.scaleTimecodeToUs(value)
                val size = cueTimes.a
                val values = cueTimes.b
                // When the count in `a` reaches the length of `b`, the array is doubled before the
                // append. For example, a full 4-slot array grows to 8, and the value goes at index
                // 4.
                if (size == values.size) {
                    cueTimes.b = Arrays.copyOf(values, size * 2)
                }
                cueTimes.b[cueTimes.a++] = timeUs
            }
            186 -> parser.currentTrack.height = (value.toInt())
            215 -> parser.currentTrack.number = (value.toInt())
            231 -> parser.clusterTimecodeUs = (parser.scaleTimecodeToUs(value))
            // The seenClusterPositionForCurrentCuePoint flag is only set here, so later positions
            // for the same cue point are dropped until other code clears it.
            241 -> {
                // only the first cluster position of each cue point is kept
                if (!parser.seenClusterPositionForCurrentCuePoint) {
                    val positions: qc0 = parser.cueClusterPositions
                    val size = positions.a
                    val values = positions.b
                    if (size == values.size) {
                        positions.b = Arrays.copyOf(values, size * 2)
                    }
                    positions.b[positions.a++] = value
                    parser.seenClusterPositionForCurrentCuePoint = true
                }
            }
            251 -> parser.blockHasReferenceBlock = true
            16980 -> if (value != 3L) {
                throw ParserException(MessageParts.join("ContentCompAlgo ", value, " not supported"))
            }
            // Accepts exactly 1 or 2 here; 0 or 3 throws.
            17029 -> if (value < 1L || value > 2L) {
                throw ParserException(MessageParts.join("DocTypeReadVersion ", value, " not supported"))
            }
            17143 -> if (value != 1L) {
                throw ParserException(MessageParts.join("EBMLReadVersion ", value, " not supported"))
            }
            18401 -> if (value != 5L) {
                throw ParserException(MessageParts.join("ContentEncAlgo ", value, " not supported"))
            }
            18408 -> if (value != 1L) {
                throw ParserException(
                    MessageParts.join("AESSettingsCipherMode ", value, " not supported")
                )
            }
            // The stored value is relative, so the segment content start is added. For example,
            // value 100 with segment content at 4000 gives 4100.
            21420 -> parser.seekEntryPosition = (value + parser.segmentContentPosition)
            // Maps the raw value to the track's own stereo constants: 0→0, 1→2, 3→1, 15→3. Any
            // other value leaves the field unchanged.
            21432 -> when (value.toInt()) {
                0 -> parser.currentTrack.stereoMode = (0)
                1 -> parser.currentTrack.stereoMode = (2)
                3 -> parser.currentTrack.stereoMode = (1)
                15 -> parser.currentTrack.stereoMode = (3)
            }
            21680 -> parser.currentTrack.displayWidth = (value.toInt())
            21682 -> parser.currentTrack.displayUnit = (value.toInt())
            21690 -> parser.currentTrack.displayHeight = (value.toInt())
            21930 -> parser.currentTrack.flagForced = (value == 1L)
            22186 -> parser.currentTrack.codecDelayNs = (value)
            22203 -> parser.currentTrack.seekPreRollNs = (value)
            25188 -> parser.currentTrack.audioBitDepth = (value.toInt())
            2352003 -> parser.currentTrack.defaultSampleDurationNs = (value.toInt())
            2807729 -> parser.timecodeScale = (value)
            // Values 1 and 2 swap to 2 and 1; other values keep the previous colorRange.
            21945 -> when (value.toInt()) {
                1 -> parser.currentTrack.colorRange = (2)
                2 -> parser.currentTrack.colorRange = (1)
            }
            // Values 1, 6 and 7 all map to 3, 16 to 6 and 18 to 7. Unlisted values leave
            // colorTransfer as it was.
            21946 -> when (value.toInt()) {
                1 -> parser.currentTrack.colorTransfer = (3)
                16 -> parser.currentTrack.colorTransfer = (6)
                18 -> parser.currentTrack.colorTransfer = (7)
                6, 7 -> parser.currentTrack.colorTransfer = (3)
            }
            // hasColorInfo is set for any value here, even one with no colorSpace mapping.
            21947 -> {
                val track: MatroskaTrack = parser.currentTrack
                track.hasColorInfo = (true)
                when (value.toInt()) {
                    1 -> track.colorSpace = (1)
                    9 -> track.colorSpace = (6)
                    4, 5, 6, 7 -> track.colorSpace = (2)
                }
            }
            21948 -> parser.currentTrack.maxContentLuminance = (value.toInt())
            21949 -> parser.currentTrack.maxFrameAverageLuminance = (value.toInt())
            else -> {
                // ignore
            }
        }
    }

    /**
     * Handles binary elements. Ids 161 and 163 run a resumable block state machine (0: track
     * number, 1: header and lacing, 2: sample output), while the other accepted ids copy raw bytes
     * into track or parser fields.
     */
    @Throws(IOException::class, InterruptedException::class)
    fun readBlockData(id: Int, contentSize: Int, input: ByteReader) {
        val parser = target as MatroskaParser
        if (id != 161 && id != 163) {
            if (id == 16981) {
                parser.currentTrack.sampleStrippedBytes = ByteArray(contentSize)
                input.readFully(parser.currentTrack.sampleStrippedBytes, 0, contentSize, false)
                return
            } else if (id == 18402) {
                val bArr = ByteArray(contentSize)
                input.readFully(bArr, 0, contentSize, false)
                parser.currentTrack.cryptoData = EncryptionData(1, bArr, 0, 0)
                return
            } else if (id == 21419) {
                // The seek id is right-aligned into a zeroed 4-byte buffer and read as an unsigned
                // int. For example, contentSize 2 with bytes 12 34 becomes 00 00 12 34, which is
                // 0x1234 = 4660.
                val idBytes = parser.seekEntryIdBytes
                Arrays.fill(idBytes.data, 0.toByte())
                input.readFully(idBytes.data, 4 - contentSize, contentSize, false)
                idBytes.setPosition(0)
                parser.seekEntryId = idBytes.readUnsignedInt().toInt()
                return
            } else if (id == 25506) {
                parser.currentTrack.codecPrivate = ByteArray(contentSize)
                input.readFully(parser.currentTrack.codecPrivate, 0, contentSize, false)
                return
            } else if (id == 30322) {
                parser.currentTrack.projectionData = ByteArray(contentSize)
                input.readFully(parser.currentTrack.projectionData, 0, contentSize, false)
                return
            } else {
                throw ParserException(MessageText.of(id, "Unexpected id: "))
            }
        }
        val scratch = parser.scratch
        // State 0 reads the track number varint once and records its byte length. Later calls for
        // the same block skip this step.
        if (parser.blockState == 0) {
            val varintReader = parser.varintReader
            parser.blockTrackNumber = varintReader.readUnsignedVarint(input, false, true, 8).toInt()
            parser.blockTrackNumberLength = varintReader.lastLength
            parser.blockDurationUs = -9223372036854775807L
            parser.blockState = 1
            scratch.reset()
        }
        // A block for an unknown track skips the rest of its content, which is contentSize minus
        // the varint already read, and resets the state.
        val track = parser.tracks.get(parser.blockTrackNumber) as MatroskaTrack?
        if (track == null) {
            input.skipFully(contentSize - parser.blockTrackNumberLength)
            parser.blockState = 0
            return
        } else if (parser.blockState == 1) {
            parser.readScratch(input, 3)
            // Bits 1–2 of the flags byte select lacing. For example, flags 0x06 gives 3, and flags
            // 0x80 gives 0.
            val lacing = (scratch.data[2].toInt() and 6) shr 1
            if (lacing == 0) {
                parser.blockSampleCount = 1
                parser.blockSampleSizes = ensureArrayCapacity(parser.blockSampleSizes, 1)
                parser.blockSampleSizes[0] = contentSize - parser.blockTrackNumberLength - 3
            } else {
                if (id != 163) {
                    throw ParserException("Lacing only supported in SimpleBlocks.")
                }
                parser.readScratch(input, 4)
                // The lace count byte stores the sample count minus one, so 0x03 means four
                // samples.
                parser.blockSampleCount = (scratch.data[3].toInt() and 255) + 1
                parser.blockSampleSizes = ensureArrayCapacity(parser.blockSampleSizes, parser.blockSampleCount)
                // Each size byte is added until a byte below 255 appears, and the read count grows
                // by one byte each time. For example, 255 then 10 gives 265. The last sample gets
                // whatever content remains.
                if (lacing == 1) {
                    // Xiph lacing: each size is a run of 255 bytes ended by a smaller byte
                    var headerSize = 4
                    var sampleIndex = 0
                    var totalSize = 0
                    while (sampleIndex < parser.blockSampleCount - 1) {
                        parser.blockSampleSizes[sampleIndex] = 0
                        while (true) {
                            headerSize++
                            parser.readScratch(input, headerSize)
                            val byteValue = scratch.data[headerSize - 1].toInt() and 255
                            parser.blockSampleSizes[sampleIndex] = parser.blockSampleSizes[sampleIndex] + byteValue
                            if (byteValue != 255) {
                                break
                            }
                        }
                        totalSize += parser.blockSampleSizes[sampleIndex]
                        sampleIndex++
                    }
                    parser.blockSampleSizes[parser.blockSampleCount - 1] =
                        contentSize - parser.blockTrackNumberLength - headerSize - totalSize
                } else if (lacing == 2) {
                    // fixed-size lacing
                    val sampleSize = (contentSize - parser.blockTrackNumberLength - 4) / parser.blockSampleCount
                    var sampleIndex = 0
                    while (sampleIndex < parser.blockSampleCount) {
                        parser.blockSampleSizes[sampleIndex] = sampleSize
                        sampleIndex++
                    }
                } else if (lacing == 3) {
                    // EBML lacing: first size is a varint, the rest are signed differences
                    var headerSize = 4
                    var sampleIndex = 0
                    var totalSize = 0
                    while (sampleIndex < parser.blockSampleCount - 1) {
                        parser.blockSampleSizes[sampleIndex] = 0
                        var readPosition = headerSize + 1
                        parser.readScratch(input, readPosition)
                        // A zero first byte has no length marker bit, so the varint length cannot
                        // be found.
                        if (scratch.data[headerSize].toInt() == 0) {
                            throw ParserException("No valid varint length mask found")
                        }
                        var readValue = 0L
                        var maskIndex = 0
                        while (maskIndex < 8) {
                            // The position of the first set bit gives the extra byte count. That
                            // bit is masked off the first byte, and the following bytes are
                            // appended big-endian.
                            val mask = 1 shl (7 - maskIndex)
                            if ((scratch.data[headerSize].toInt() and mask) != 0) {
                                val end = readPosition + maskIndex
                                parser.readScratch(input, end)
                                readValue = (mask.inv() and (scratch.data[headerSize].toInt() and 0xff)).toLong()
                                while (readPosition < end) {
                                    readValue = (readValue shl 8) or (scratch.data[readPosition].toLong() and 0xff)
                                    readPosition++
                                }
                                if (sampleIndex > 0) {
                                    // Sizes after the first are signed deltas stored with a bias
                                    // of 2^(7n+6) - 1. For a one-byte 0xBF, 63 - 63 = 0, so the
                                    // size equals the previous sample's size.
                                    readValue -= (1L shl ((maskIndex * 7) + 6)) - 1
                                }
                                break
                            }
                            maskIndex++
                        }
                        headerSize = readPosition
                        // Rejects deltas that do not fit an Int before they are added to the
                        // previous size.
                        if (readValue < -2147483648L || readValue > 2147483647L) {
                            throw ParserException("EBML lacing sample size out of range.")
                        }
                        var sampleSize = readValue.toInt()
                        val sizes = parser.blockSampleSizes
                        if (sampleIndex != 0) {
                            sampleSize += sizes[sampleIndex - 1]
                        }
                        sizes[sampleIndex] = sampleSize
                        totalSize += sampleSize
                        sampleIndex++
                    }
                    parser.blockSampleSizes[parser.blockSampleCount - 1] =
                        contentSize - parser.blockTrackNumberLength - headerSize - totalSize
                } else {
                    throw ParserException(MessageText.of(lacing, "Unexpected lacing value: "))
                }
            }
            val bArr = scratch.data
            // The high byte is not masked, so the relative timecode is signed 16-bit. For example,
            // bytes FF FE give -2 before scaling.
            val timecode = (bArr[0].toInt() shl 8) or (bArr[1].toInt() and 255)
            val clusterTimecodeUs = parser.clusterTimecodeUs
            parser.blockTimeUs = parser.scaleTimecodeToUs(timecode.toLong()) + clusterTimecodeUs

            val flags = scratch.data[2].toInt()
            // Flag 0x08 sets the sign bit of blockFlags to mark the block invisible.
            val invisible = if ((flags and 8) == 8) Integer.MIN_VALUE else 0
            // The block is a key frame when the track type is 2, or when a SimpleBlock (163) has
            // flag 0x80. A plain Block (161) of another type is never a key frame here.
            val keyFrame = if (track.type != 2 && (id != 163 || (flags and 128) != 128)) 0 else 1
            parser.blockFlags = keyFrame or invisible

            parser.blockState = 2
            parser.blockSampleIndex = 0
        }
        if (id == 163) {
            // Resumes at blockSampleIndex, so samples already committed are not written again.
            // Each sample's time adds index × defaultSampleDurationNs / 1000. For example, index 2
            // at 20000000 ns adds 40000 µs.
            while (parser.blockSampleIndex < parser.blockSampleCount) {
                parser.writeSampleData(input, track, parser.blockSampleSizes[parser.blockSampleIndex])
                parser.commitSampleToOutput(
                    track,
                    parser.blockTimeUs + ((parser.blockSampleIndex * track.defaultSampleDurationNs) / 1000)
                )
                parser.blockSampleIndex++
            }
            parser.blockState = 0
            return
        }
        // For id 161 only the first sample size is written, and blockState is left at 2.
        parser.writeSampleData(input, track, parser.blockSampleSizes[0])
    }

    /**
     * Ensures `array` has a length of at least `requiredLength`. If `array` is null or too short, a new array is returned. Otherwise `array` is returned.
     *
     * @param array The array to ensure the capacity of.
     * @param requiredLength The required length.
     * @return An array with length at least `requiredLength`.
     */
    private fun ensureArrayCapacity(array: IntArray?, requiredLength: Int): IntArray {
        return if (array == null) {
            IntArray(requiredLength)
        } else if (array.size >= requiredLength) {
            array
        } else {
            // A grown array is fresh, so earlier contents are not copied. Growth at least doubles:
            // length 4 needing 5 gives 8, and length 4 needing 10 gives 10.
            IntArray(Math.max(array.size * 2, requiredLength))
        }
    }

    @Throws(IOException::class)
    fun postGzipJson(jSONString: String) {
        val url = target as URL
        var gZipOutputStream: GZIPOutputStream? = null
        var dataOutputStream: DataOutputStream? = null
        var dataStreamClosed = false
        var httpURLConnection: HttpURLConnection? = null
        try {
            // The connection is wrapped for performance monitoring before being used as an
            // HttpURLConnection.
            val openConnection = FirebasePerfUrlConnection.instrument(url.openConnection())
            httpURLConnection = openConnection as HttpURLConnection
            httpURLConnection.setRequestMethod("POST")
            httpURLConnection.setRequestProperty("Content-Encoding", "gzip")
            httpURLConnection.setRequestProperty("Content-Type", "application/json")
            httpURLConnection.doInput = true
            httpURLConnection.doOutput = true
            gZipOutputStream = GZIPOutputStream(httpURLConnection.outputStream)
            dataOutputStream = DataOutputStream(gZipOutputStream)
            // The JSON is encoded with JsonCharsets.charset and gzip-compressed, matching the
            // Content-Encoding header set above.
            dataOutputStream.write(jSONString.toByteArray(JsonCharsets.charset))
            // Closing the data stream also finishes the gzip trailer, which must happen before the
            // response is requested. The flag stops the finally block closing it a second time.
            dataOutputStream.close()
            dataStreamClosed = true
            // Reading the response code completes the request; the code itself is not checked.
            httpURLConnection.getResponseCode()
        } finally {
            // On an exception before the close above, the stream is closed here so the connection
            // can still be released.
            if (dataOutputStream != null && !dataStreamClosed) {
                dataOutputStream.close()
            }
            gZipOutputStream?.close()
            httpURLConnection?.apply {
                if (inputStream != null) {
                    inputStream.close()
                }
                disconnect()
            }
        }
    }

    /**
     * Only tag 8 prints the wrapped JSON payload; every other tag uses the default object string.
     */
    override fun toString(): String {
        when(tag) {
            8 -> {
                return (target as JsonNode).toString()
            }
        }
        return super.toString()
    }
    constructor(tag: Int) : this(null, tag)

    /**
     * The running state is held in an AtomicBoolean with tag 3.
     */
    constructor(isRunning: Boolean) : this(AtomicBoolean(isRunning), 3)

    constructor(isInitSdk: ValueStream, initCallback: ValueCollector) : this(isInitSdk, 19) {
        IdentityKeySelector
        EqualityCheck
    }
    /**
     * Keeps only the "payload" object of the given fields, or a new empty JsonNode when none is
     * given, with tag 8.
     */
    constructor(heartBeatRequestFields: JsonNode?) : this(
        if (heartBeatRequestFields != null) heartBeatRequestFields.optObject("payload") else JsonNode(),
        8
    ) {
        // Stamps the payload with the current time, formatted by the shared timestamp format,
        // whenever an instance is built this way.
        JsonFields.putString(target as JsonNode?, "heartbeatLastTimestamp", JsonDates.timestampFormat.format(Date()))
    }
}
