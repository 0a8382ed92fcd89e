/*
 * Runs on-device image segmentation through a MediaPipe graph and records metrics for each graph
 * load and inference. startGraph must run before segment, because segment requires graphRunner to
 * be set; it builds the runner with fixed stream names and options and advances the sequence
 * counter. segment turns the input into a timestamped bitmap frame, sends a sequence id packet,
 * runs the graph and wraps its output, reporting the outcome through reportInference. runTask
 * schedules callables through sequenceBuffer with cancellation tied to the caller's token, and
 * requires inFlightCount above zero.
 */
package vision.segmentation;

import app.holder.EventSupplier;
import app.holder.TaskRunnable;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;

import androidx.appcompat.app.r_2;

import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.internal.ads.cw;
import com.google.android.gms.internal.mlkit_vision_mediapipe.k2_2;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzhp;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzhu;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzhv;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzhx;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;

import app.view.util.ErrorCode;
import app.view.util.EventLogger;
import app.view.util.EventType;
import app.view.util.FixedList;
import app.view.util.ImageInfo;
import app.view.util.InferenceInfo;
import app.view.util.InferenceRecord;
import app.view.util.LibraryType;
import app.view.util.ListFactory;
import app.view.util.LogBuilder;
import app.view.util.LoggedImageFormat;
import app.view.util.OptionsInfo;
import app.view.util.SegmentationLogEvent;

import app.network.OptionsConverter;

import app.location.parcel.Preconditions;

import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import callback.PacketConverter;

import ad.views.AdConfig;
import ad.views.AdSupportHolder;

import app.core2.MultiRoleAdapter;
import app.core2.PairHolder;

import app.wrapper.TelemetryClient;

import mlkit.internal.BackgroundExecutor;
import mlkit.internal.MlKitContext;

import app.pipeline.ObjectHolder;

import graph.GraphConfig;
import graph.OptionValue;
import graph.SegmentationGraph;
import graph.TimedFrame;

import image.FrameImage;

import output.GraphOutput;

import segmenter.SegmentationResult;

import settings.SegmenterOptions;

import stats.InferenceStats;

public final class ImageSegmenter {
    public final SegmenterOptions options;
    /**
     * Null until startGraph runs; segment fails its non-null check if called before then.
     */
    public ObjectHolder graphRunner;
    public final MlKitContext host;
    public final EventLogger eventLogger;
    public final OptionsInfo metricsHelper;
    public final AtomicBoolean closed = new AtomicBoolean(false);
    public final AdConfig sequenceBuffer = new AdConfig(14, false);
    /**
     * Must be above zero whenever runTask is called; nothing in this class changes it, so callers
     * own the count.
     */
    public final AtomicInteger inFlightCount = new AtomicInteger(0);
    /**
     * Stays true until the first successful segment, so the first inference log carries true.
     */
    public boolean firstFrame = true;
    /**
     * Source of the sequence id sent with each frame; startGraph adds one per load, and detector
     * mode 2 adds one per frame.
     */
    public int frameCount = 0;
    /**
     * Holds the telemetry client and the elapsed-realtime of the last recorded failure, where -1
     * means none; reportInference locks on it while checking and sending.
     */
    public final MultiRoleAdapter telemetryThrottle;

    public ImageSegmenter(MlKitContext host, SegmenterOptions options, EventLogger eventLogger) {
        this.host = host;
        this.options = options;
        this.metricsHelper = OptionsConverter.convert(options);
        this.eventLogger = eventLogger;
        Context context = host.getContext();
        this.telemetryThrottle = new MultiRoleAdapter(context);
    }

    /**
     * Builds a TaskCompletionSource bound to an inner token source and hands the callable, both
     * tokens and the completion source to sequenceBuffer along with the wrapped executor; the
     * returned task completes when that work completes it.
     */
    public final Task runTask(Executor executor, Callable callable, CancellationToken cancellationToken) {
        boolean hasUsers = this.inFlightCount.get() > 0;
        Preconditions.checkState(hasUsers);
        // A token that is already cancelled yields a cancelled task, and nothing is submitted.
        if (cancellationToken.isCancellationRequested()) {
            return Tasks.forCanceled();
        }
        CancellationTokenSource cancellationTokenSource = new CancellationTokenSource();
        CancellationToken innerToken = cancellationTokenSource.getToken();
        // Binding to the inner token means cancelling cancellationTokenSource cancels the returned
        // task if it has not yet completed.
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource<>(innerToken);
        r_2 cancellingExecutor = new r_2(executor, cancellationToken, cancellationTokenSource, taskCompletionSource);
        TaskRunnable taskRunnable = new TaskRunnable(this, cancellationToken, cancellationTokenSource, callable, taskCompletionSource, 11);
        this.sequenceBuffer.submit(taskRunnable, cancellingExecutor);
        Task task = taskCompletionSource.getTask();
        return task;
    }

    /**
     * Synchronized and a no-op once graphRunner is set, so repeated or concurrent calls load the
     * graph only once.
     */
    public final synchronized void startGraph() throws MlKitException {
        ObjectHolder objectHolder = this.graphRunner;
        if (objectHolder != null) {
            return;
        }
        // The field starts at 0, so after the first load the sequence id is at least 1.
        ++this.frameCount;
        this.reportEvent(EventType.ON_DEVICE_SEGMENTATION_LOAD);
        HashMap hashMap = new HashMap<>();
        OptionValue optionValue = new OptionValue(1);
        hashMap.put("combine_with_previous_ratio", optionValue);
        optionValue = new OptionValue(0);
        hashMap.put("use_optimal_output_mask_size", optionValue);
        MlKitContext mlKitContext = this.host;
        FixedList inputStreams = ListFactory.of("input_frames");
        FixedList outputStreams = ListFactory.of("output_frames");
        GraphConfig graphConfig = new GraphConfig(mlKitContext, inputStreams, outputStreams, hashMap);
        objectHolder = new ObjectHolder(graphConfig);
        // Assigned before start(), so if start() throws, later calls still return early without
        // retrying.
        this.graphRunner = objectHolder;
        objectHolder.start();
    }

    /**
     * Throws MlKitException through rethrowUnchecked even though the signature declares none, so
     * callers must catch it as Exception or Throwable.
     */
    public final SegmentationResult segment(FrameImage objectInput) {
        try {
            long startTime = SystemClock.elapsedRealtime();
            k2_2 conversionTrace = k2_2.h("ImageConvertNativeUtils#getRgbBuffer");
            conversionTrace.d();
            conversionTrace.close();
            // Frame timestamp in microseconds, shared by the sequence packet and the frame; for
            // example 5_000_000_000 ns gives 5_000_000.
            long timestampMicros = SystemClock.elapsedRealtimeNanos() / 1000L;
            Bitmap sourceBitmap = objectInput.bitmap;
            Bitmap bitmap;
            if (sourceBitmap != null) {
                // Crops from the origin to the stated width and height.
                bitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, objectInput.width, objectInput.height);
            } else {
                int format = objectInput.format;
                if (format != -1) {
                    if (format == 17) {
                        Preconditions.checkNotNull(null);
                        throw null;
                    }
                    if (format == 35) {
                        Preconditions.checkNotNull(null);
                        throw null;
                    }
                    // Any format other than -1 and the three codes above ends here as unsupported.
                    if (format != 842094169) {
                        throw new MlKitException("Unsupported image format");
                    }
                    Preconditions.checkNotNull(null);
                    throw null;
                }
                Bitmap inputBitmap = objectInput.bitmap;
                Preconditions.checkNotNull(inputBitmap);
                bitmap = Bitmap.createBitmap(inputBitmap, 0, 0, objectInput.width, objectInput.height);
            }
            TimedFrame frame = new TimedFrame(timestampMicros, bitmap);
            // In mode 2 each frame takes a fresh sequence id: after one load frameCount is 1, so
            // the first frame sends 2 and the next sends 3; other modes resend the id set at load.
            if (this.options.detectorMode == 2) {
                this.frameCount++;
            }
            ObjectHolder graphRunner = this.graphRunner;
            // Requires startGraph to have run first.
            Preconditions.checkNotNull(graphRunner);
            int frameCount = this.frameCount;
            // A closed runner refuses input; a runner whose graph is missing starts it on demand
            // below.
            if (((AtomicBoolean) graphRunner.closed).get()) {
                throw new MlKitException("close() already called, can't send any more inputs.");
            }
            if ((SegmentationGraph) graphRunner.graph == null) {
                graphRunner.start();
            }
            SegmentationGraph segmentationGraph = (SegmentationGraph) graphRunner.graph;
            Preconditions.checkNotNull(segmentationGraph);
            zzhx packetCreator = segmentationGraph.packetCreator;
            Preconditions.checkNotNull(packetCreator);
            zzhv sequencePacket = packetCreator.zzd(frameCount);
            try {
                zzhp nativeGraph = segmentationGraph.nativeGraph;
                Preconditions.checkNotNull(nativeGraph);
                // The id packet goes to the "seq_id" stream at the frame's timestamp, before the
                // frame itself is run.
                nativeGraph.zzc("seq_id", sequencePacket, timestampMicros);
            } catch (zzhu mediapipeError) {
                sequencePacket.zze();
                Log.e("d", "Mediapipe error: ", mediapipeError);
                String message = String.valueOf(mediapipeError.getMessage());
                throw new MlKitException("Mediapipe failed with message: ".concat(message));
            }
            try {
                ObjectHolder runner = this.graphRunner;
                Preconditions.checkNotNull(runner);
                FixedList inputs = ListFactory.of(frame);
                PacketConverter packetConverter = new PacketConverter(29);
                // Repeats the closed and graph checks, with the runner read again from the field.
                if (((AtomicBoolean) runner.closed).get()) {
                    throw new MlKitException("close() already called, can't send any more inputs.");
                }
                if ((SegmentationGraph) runner.graph == null) {
                    runner.start();
                }
                k2_2 runTrace = k2_2.h("MediaPipeGraphRunner#run");
                runTrace.d();
                Object runResult;
                // Closes the trace on failure and attaches any close error as suppressed, matching
                // try-with-resources.
                try {
                    SegmentationGraph runnerGraph = (SegmentationGraph) runner.graph;
                    Preconditions.checkNotNull(runnerGraph);
                    runResult = runnerGraph.run(inputs, packetConverter);
                } catch (Throwable runError) {
                    try {
                        runTrace.close();
                    } catch (Throwable closeError) {
                        runError.addSuppressed(closeError);
                    }
                    throw runError;
                }
                runTrace.close();
                GraphOutput graphOutput = (GraphOutput) runResult;
                // Reported before firstFrame is cleared, so the first success is logged as the
                // first frame.
                this.reportInference(ErrorCode.NO_ERROR, objectInput, startTime);
                this.firstFrame = false;
                return new SegmentationResult(graphOutput);
            } catch (MlKitException mlKitException) {
                this.reportInference(ErrorCode.MEDIAPIPE_ERROR, objectInput, startTime);
                throw mlKitException;
            }
        } catch (Throwable undeclared) {
            // Rethrows checked exceptions such as MlKitException unwrapped, although the method
            // declares none.
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * Sends up to three records per call: a detailed event only when eventLogger.shouldLog allows
     * it, an aggregate record every time, and a telemetry entry unless the throttle blocks it.
     */
    public final void reportInference(ErrorCode errorCode, FrameImage objectInput, long startTime) {
        // Duration in milliseconds, measured on the same monotonic clock as startTime.
        long duration = SystemClock.elapsedRealtime() - startTime;
        EventLogger eventLogger = this.eventLogger;
        EventType defaultEvent = EventType.UNKNOWN_EVENT;
        EventType eventType = EventType.ON_DEVICE_SEGMENTATION_INFERENCE;
        long now = SystemClock.elapsedRealtime();
        if (eventLogger.shouldLog(eventType, now)) {
            // Records this send time for the event type before the event is built.
            eventLogger.lastLogTimes.put(eventType, now);
            AdSupportHolder adSupportHolder = new AdSupportHolder(18, false);
            adSupportHolder.holder = LibraryType.TYPE_THICK;
            LogBuilder segmentationInfo = new LogBuilder();
            AdSupportHolder inferenceStats = new AdSupportHolder(17, false);
            // Clears the sign bit: non-negative durations pass unchanged, while -1 would become
            // Long.MAX_VALUE.
            inferenceStats.owner = 0x7fffffffffffffffL & duration;
            inferenceStats.target = errorCode;
            inferenceStats.holder = this.firstFrame;
            inferenceStats.cache = inferenceStats.store = Boolean.TRUE;
            segmentationInfo.primary = new InferenceInfo(inferenceStats);
            int format = objectInput.format;
            int allocationByteCount;
            // The byte size comes from the bitmap only for format -1; formats not listed below log
            // 0.
            if (format == -1) {
                Bitmap bitmap = objectInput.bitmap;
                Preconditions.checkNotNull(bitmap);
                allocationByteCount = bitmap.getAllocationByteCount();
            } else {
                if (format == 17 || format == 842094169) {
                    Preconditions.checkNotNull(null);
                    throw null;
                }
                if (format == 35) {
                    Preconditions.checkNotNull(null);
                    throw null;
                }
                allocationByteCount = 0;
            }
            PairHolder imageStats = new PairHolder();
            // Maps format codes to the logged enum: -1 is BITMAP, 35 YUV_420_888, 842094169 YV12,
            // 16 NV16, 17 NV21, and anything else UNKNOWN_FORMAT.
            imageStats.first = format != -1
                    ? format != 35
                    ? format != 842094169 ? format != 16 ? format != 17 ? LoggedImageFormat.UNKNOWN_FORMAT : LoggedImageFormat.NV21 : LoggedImageFormat.NV16 : LoggedImageFormat.YV12
                    : LoggedImageFormat.YUV_420_888 : LoggedImageFormat.BITMAP;
            // Masked to a non-negative int.
            imageStats.second = allocationByteCount & 0x7fffffff;
            segmentationInfo.secondary = new ImageInfo(imageStats);
            segmentationInfo.options = this.metricsHelper;
            adSupportHolder.store = new SegmentationLogEvent(segmentationInfo);
            EventSupplier eventSupplier = new EventSupplier(adSupportHolder, 0);
            String identifier = eventLogger.getIdentifier();
            // Posted to the background executor, so building and sending the log does not run on
            // the calling thread.
            BackgroundExecutor.INSTANCE.execute(new androidx.media.g_2(eventLogger, eventSupplier, eventType, identifier));
        }
        // The aggregate record is queued on every call, whether or not the detailed event was
        // throttled.
        LogBuilder aggregateInfo = new LogBuilder();
        aggregateInfo.options = this.metricsHelper;
        aggregateInfo.primary = errorCode;
        aggregateInfo.secondary = this.firstFrame;
        InferenceRecord inferenceRecord = new InferenceRecord(aggregateInfo);
        InferenceStats stats = new InferenceStats();
        BackgroundExecutor.INSTANCE.execute(new cw(this.eventLogger, inferenceRecord, duration, stats));
        long currentTimeMillis = System.currentTimeMillis();
        // Wall-clock start derived from the duration: at 10_000 ms with 250 ms elapsed, the start
        // is 9_750.
        long startTimeMillis = currentTimeMillis - duration;
        int statusCode = errorCode.code;
        MultiRoleAdapter telemetryThrottle = this.telemetryThrottle;
        // The check and the send happen under the throttle's lock, so concurrent calls read one
        // consistent failure time.
        synchronized (telemetryThrottle) {
            AtomicLong lastFailureTime = (AtomicLong) telemetryThrottle.second;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // Telemetry is sent unless a failure was recorded within the last 30 minutes
            if (lastFailureTime.get() == -1L || elapsedRealtime - ((AtomicLong) telemetryThrottle.second).get() > TimeUnit.MINUTES.toMillis(30L)) {
                ((TelemetryClient) telemetryThrottle.first)
                        .log(new TelemetryData(0,
                        Arrays.asList(new MethodInvocation[]{new MethodInvocation(24314, statusCode, 0, startTimeMillis, currentTimeMillis,
                        null, null, 0, -1)})))
                        .addOnFailureListener(new androidx.recyclerview.widget.c_2(telemetryThrottle, elapsedRealtime, 7));
                return;
            }
        }
    }

    /**
     * Queues a bare event that carries only the converted options and the given type, with no
     * shouldLog check, unlike reportInference.
     */
    public final void reportEvent(EventType eventType) {
        AdSupportHolder adSupportHolder = new AdSupportHolder(18, false);
        adSupportHolder.holder = LibraryType.TYPE_THICK;
        LogBuilder logBuilder = new LogBuilder();
        OptionsInfo metricsHelper = this.metricsHelper;
        logBuilder.options = metricsHelper;
        SegmentationLogEvent logEvent = new SegmentationLogEvent(logBuilder);
        adSupportHolder.store = logEvent;
        EventSupplier eventSupplier = new EventSupplier(adSupportHolder, 0);
        EventLogger eventLogger = this.eventLogger;
        String identifier = eventLogger.getIdentifier();
        BackgroundExecutor.INSTANCE.execute(new androidx.media.g_2(eventLogger, eventSupplier, eventType, identifier));
    }

    /**
     * Erasure makes the cast unchecked, so any throwable, checked or not, is thrown as is; the
     * RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
