/*
 * A two-slot holder whose `first` and `second` fields are reused for many unrelated jobs, with
 * each method casting the slots to the types it needs. The constructor decides which methods can
 * work. Item-set membership uses two item-set holders. Error-correction encoding uses a Galois
 * field plus a growing cache of generator polynomials. The synchronized queue keeps its head in
 * `first` and its tail in `second`. Subtitle lookup uses cues and sorted times, and other roles
 * cover observer mapping, trigger-registration retries and billing logging. Calling a method on an
 * instance built for another role fails with a ClassCastException or a NullPointerException.
 */
package app.core2;

import consent.ConsentChecks;
import consent.ConsentContext;
import consent.ConsentExecutor;
import app.holder.EditorController;
import consent.MainThread;
import consent.TypedSource;
import consent.ValueProvider;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;

import androidx.work.impl.WorkDatabase_Impl;

import tracking.ItemSet;
import tracking.TrackedItem;

import resource.HeldResource;

import com.airbnb.lottie.m0_2;
import com.facebook.share.model.ShareContent;
import com.google.android.gms.internal.consent_sdk.zzbv;
import com.google.android.gms.internal.play_billing.a0_2;
import com.google.android.gms.internal.play_billing.a2_2;
import com.google.android.gms.internal.play_billing.o1_2;
import com.google.android.gms.internal.play_billing.r1_2;
import com.google.android.gms.internal.play_billing.x1_2;
import com.google.android.gms.measurement.internal.zzov;

import share.LegacyShareParameters;
import share.NativeShareParameters;

import database.QueryRunner;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import app.dispatch.AppServiceHost;
import analytics.DelayedTask;
import app.dispatch.Diagnostics;
import analytics.Flags;
import analytics.Preferences;
import analytics.TriggerRegistrar;

import reactive.SingleResultObserver;

/**
 * Implements many unrelated interfaces, but only the ones matching the constructor used will work,
 * because every method casts the same two slots.
 */
public class PairHolder implements TypedSource, flow.ValueFlow, com.facebook.internal.k_2, functional.FunctionAction, subtitle.TimedSubtitle, SingleResultObserver, encoders.FileEncoder {
    /**
     * Holds whatever the chosen role needs: the head node for the queue, the Galois field for
     * encoding, the cues for subtitles, the downstream observer for mapping, or the trigger for
     * registration errors.
     */
    public Object first;
    /**
     * Holds the partner value: the tail node, the generator cache, the sorted event times, the
     * mapper, the registrar, or the billing transport.
     */
    public Object second;

    /**
     * Stores both values as given, with no checks or copies, so callers pick the role by what they
     * pass.
     */
    public PairHolder(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    // Removes the item from both holders, or only from the second one when the first does not hold it.
    public void removeEntry(TrackedItem item, boolean removeFromBoth) {
        ItemSetHolder secondHolder = (ItemSetHolder) this.second;
        ItemSetHolder firstHolder = (ItemSetHolder) this.first;
        if (removeFromBoth) {
            firstHolder.remove(item);
            secondHolder.remove(item);
            return;
        }
        // When removeFromBoth is false and the first holder contains the item, neither holder
        // changes.
        if (!((ItemSet) firstHolder.items).contains(item)) {
            secondHolder.remove(item);
        }
    }

    @Override // functional.FunctionAction
    public Object apply(Object obj) {
        // Binds `second` as the first argument of the two-argument function in `first`, so this
        // acts as a one-argument function over obj.
        return ((functional.BiFunctionAction) this.first).apply(this.second, obj);
    }

    /**
     * With firstOnly set, only the first holder is searched; otherwise a hit in either holder
     * counts.
     */
    public boolean containsEntry(TrackedItem item, boolean firstOnly) {
        boolean inFirst = ((ItemSet) ((ItemSetHolder) this.first).items).contains(item);
        if (firstOnly) {
            return inFirst;
        }
        return inFirst || ((ItemSet) ((ItemSetHolder) this.second).items).contains(item);
    }

    // Extends the cached generator polynomials up to the requested degree, divides the data by the
    // generator and writes the remainder into the trailing error-correction slots of toEncode.
    public void generateErrorCorrection(int eccBytes, int[] toEncode) {
        // toEncode must be longer than eccBytes. For example, with length 10 and eccBytes 4,
        // indices 0–5 are data and the parity is written into indices 6–9.
        if (eccBytes == 0) {
            throw new IllegalArgumentException("No error correction bytes");
        }
        int length = toEncode.length - eccBytes;
        if (length <= 0) {
            throw new IllegalArgumentException("No data bytes provided");
        }
        // The cache is indexed by degree, and the constructor seeds index 0 with the constant
        // polynomial 1, so generators.get(eccBytes) needs entries 0 through eccBytes.
        ArrayList generators = (ArrayList) this.second;
        int size = generators.size();
        galois.GaloisField field = (galois.GaloisField) this.first;
        // Builds each missing degree by multiplying the previous generator by x plus alpha raised
        // to (degree - 1 + generatorBase); factor holds those two coefficients, highest power
        // first. For example, with a cache of size 1 and eccBytes 2, degrees 1 and 2 are appended.
        if (eccBytes >= size) {
            galois.GaloisPolynomial lastGenerator = (galois.GaloisPolynomial) logging.AdLog.getFromEnd(1, generators);
            for (int degree = generators.size(); degree <= eccBytes; degree++) {
                int[] factor = {1, field.expTable[degree - 1 + field.generatorBase]};
                if (factor[0] == 0) {
                    int firstNonZero = 1;
                    while (firstNonZero < 2 && factor[firstNonZero] == 0) {
                        firstNonZero++;
                    }
                    if (firstNonZero == 2) {
                        factor = new int[]{0};
                    } else {
                        int remaining = 2 - firstNonZero;
                        int[] trimmed = new int[remaining];
                        System.arraycopy(factor, firstNonZero, trimmed, 0, remaining);
                        factor = trimmed;
                    }
                }
                galois.GaloisField generatorField = lastGenerator.field;
                if (!generatorField.equals(field)) {
                    throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
                }
                int[] generatorCoefficients = lastGenerator.coefficients;
                // A zero leading coefficient means the zero polynomial, so the product is zero.
                // Otherwise this is schoolbook multiplication with field multiply and XOR as
                // addition; lengths 3 and 2 give a product of length 4.
                if (generatorCoefficients[0] == 0 || factor[0] == 0) {
                    lastGenerator = generatorField.zero;
                } else {
                    int generatorLength = generatorCoefficients.length;
                    int factorLength = factor.length;
                    int[] product = new int[(generatorLength + factorLength) - 1];
                    for (int i = 0; i < generatorLength; i++) {
                        int coefficient = generatorCoefficients[i];
                        for (int j = 0; j < factorLength; j++) {
                            product[i + j] = generatorField.multiply(coefficient, factor[j]) ^ product[i + j];
                        }
                    }
                    lastGenerator = new galois.GaloisPolynomial(generatorField, product);
                }
                // Appending in degree order keeps each generator's index equal to its degree for
                // later calls.
                generators.add(lastGenerator);
            }
        }
        // The divisor is the generator whose degree equals the number of parity symbols wanted.
        galois.GaloisPolynomial divisor = (galois.GaloisPolynomial) generators.get(eccBytes);
        int[] data = new int[length];
        System.arraycopy(toEncode, 0, data, 0, length);
        if (length == 0) {
            throw new IllegalArgumentException();
        }
        // Drops leading zero data symbols but keeps a single zero when all are zero; for example,
        // {0,0,5,7} becomes {5,7}, and {0,0} becomes {0}.
        if (length > 1 && data[0] == 0) {
            int firstNonZero = 1;
            while (firstNonZero < length && data[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == length) {
                data = new int[]{0};
            } else {
                int remaining = length - firstNonZero;
                int[] trimmed = new int[remaining];
                System.arraycopy(data, firstNonZero, trimmed, 0, remaining);
                data = trimmed;
            }
        }
        if (eccBytes < 0) {
            throw new IllegalArgumentException();
        }
        // Multiplies the data by x^eccBytes by appending eccBytes zero slots; multiplying by 1
        // leaves each symbol unchanged, so {5,7} with eccBytes 2 becomes {5,7,0,0}.
        int[] shifted = new int[eccBytes + data.length];
        for (int i = 0; i < data.length; i++) {
            shifted[i] = field.multiply(data[i], 1);
        }
        galois.GaloisPolynomial remainder = new galois.GaloisPolynomial(field, shifted);
        int[] divisorCoefficients = divisor.coefficients;
        if (!field.equals(divisor.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        if (divisorCoefficients[0] == 0) {
            throw new IllegalArgumentException("Divide by 0");
        }
        // Reads the divisor's leading coefficient. The inverse is expTable[size - log - 1], which
        // relies on the nonzero elements forming a cyclic group of order size - 1.
        int degreeOffset = divisor.degree() + 1;
        int leadingTerm = divisorCoefficients[divisorCoefficients.length - degreeOffset];
        if (leadingTerm == 0) {
            throw new ArithmeticException();
        }
        int leadingLog = field.logTable[leadingTerm];
        int inverseLeadingTerm = field.expTable[field.size - leadingLog - 1];
        galois.GaloisPolynomial zero = field.zero;
        galois.GaloisPolynomial quotient = zero;
        galois.GaloisPolynomial term;
        // Long division: each round scales the divisor by the remainder's leading coefficient over
        // the divisor's, pads it by the degree difference, and adds it in to cancel the top term.
        // Rounds stop once the remainder's degree is below the divisor's or its leading
        // coefficient is zero.
        for (; remainder.degree() >= divisor.degree(); remainder = remainder.addOrSubtract(term)) {
            int[] remainderCoefficients = remainder.coefficients;
            if (remainderCoefficients[0] == 0) {
                break;
            }
            int degreeDifference = remainder.degree() - divisor.degree();
            int remainderDegree = remainder.degree();
            // scale is the remainder's leading coefficient multiplied by the divisor's inverse
            // leading term, which is the quotient coefficient for this round.
            int scale = field.multiply(remainderCoefficients[remainderCoefficients.length - 1 - remainderDegree], inverseLeadingTerm);
            if (degreeDifference < 0) {
                throw new IllegalArgumentException();
            }
            galois.GaloisField divisorField = divisor.field;
            if (scale == 0) {
                term = divisorField.zero;
            } else {
                int divisorLength = divisorCoefficients.length;
                // The extra degreeDifference trailing zeros shift the scaled divisor up to the
                // remainder's degree.
                int[] scaled = new int[divisorLength + degreeDifference];
                for (int i = 0; i < divisorLength; i++) {
                    scaled[i] = divisorField.multiply(divisorCoefficients[i], scale);
                }
                term = new galois.GaloisPolynomial(divisorField, scaled);
            }
            if (degreeDifference < 0) {
                throw new IllegalArgumentException();
            }
            galois.GaloisPolynomial monomial;
            if (scale == 0) {
                monomial = zero;
            } else {
                int[] monomialCoefficients = new int[degreeDifference + 1];
                monomialCoefficients[0] = scale;
                monomial = new galois.GaloisPolynomial(field, monomialCoefficients);
            }
            // The quotient is accumulated here, but only the remainder is written out below.
            quotient = quotient.addOrSubtract(monomial);
        }
        // Index 1 selects the remainder; the quotient is discarded.
        int[] remainderCoefficients = (new galois.GaloisPolynomial[]{quotient, remainder})[1].coefficients;
        // The remainder can be shorter than eccBytes when its high coefficients vanish, so zeros
        // fill the front of the parity area. For example, eccBytes 4 with a remainder of length 3
        // writes one zero, then the three coefficients right-aligned.
        int zeroCount = eccBytes - remainderCoefficients.length;
        for (int i = 0; i < zeroCount; i++) {
            toEncode[length + i] = 0;
        }
        System.arraycopy(remainderCoefficients, 0, toEncode, length + zeroCount, remainderCoefficients.length);
    }

    @Override // flow.ValueFlow
    public Object collect(flow.ValueCollector collector, continuations.Continuation2 continuation) {
        // Wraps the downstream collector, together with the value in `second`, so the flow in
        // `first` emits through the wrapper.
        androidx.slidingpanelayout.widget.c_2 wrapped = new androidx.slidingpanelayout.widget.c_2(0, collector, (androidx.slidingpanelayout.widget.e_2) this.second);
        Object result = ((flow.FlowWrapper) this.first).collect(wrapped, continuation);
        // Passes the suspension marker through unchanged so the caller suspends; any other
        // completion is reported as Unit.
        if (result == coroutines.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override // com.facebook.internal.k_2
    public Bundle d() {
        // Differs from getParameters only in using the native parameter builder instead of the
        // legacy one; both read the same app value and share content.
        return NativeShareParameters.create(((com.facebook.internal.a_2) this.first).a(), (ShareContent) this.second, false);
    }

    /**
     * An empty queue has both slots null. A null tail with a non-null head breaks the queue's
     * invariant, so enqueue refuses to continue.
     */
    public synchronized void enqueue(queue.QueueNode node) {
        Object tail = this.second;
        if (((queue.QueueNode) tail) != null) {
            ((queue.QueueNode) tail).next = node;
            this.second = node;
        } else {
            if (((queue.QueueNode) this.first) != null) {
                throw new IllegalStateException("Head present, but no tail");
            }
            this.first = node;
            this.second = node;
        }
        // Wakes any threads waiting on this object's monitor once a node is available.
        notifyAll();
    }

    @Override // subtitle.TimedSubtitle
    public List getCues(long time) {
        subtitle.SubtitleCue cue;
        // `first` holds cues parallel to the sorted times in `second`. A -1 index or a null cue
        // yields an empty list; otherwise the result is a one-element list.
        int index = util.SortedSearch.floorIndex((long[]) this.second, time, false);
        return (index == -1 || (cue = ((subtitle.SubtitleCue[]) this.first)[index]) == null) ? Collections.EMPTY_LIST : Collections.singletonList(cue);
    }

    @Override // subtitle.TimedSubtitle
    public long getEventTime(int index) {
        // Accepts only indices from 0 to times.length - 1.
        util.Checks.checkArgument(index >= 0);
        long[] times = (long[]) this.second;
        util.Checks.checkArgument(index < times.length);
        return times[index];
    }

    @Override // subtitle.TimedSubtitle
    public int getEventTimeCount() {
        return ((long[]) this.second).length;
    }

    @Override // subtitle.TimedSubtitle
    public int getNextEventTimeIndex(long time) {
        long[] times = (long[]) this.second;
        int index = util.SortedSearch.ceilIndex(times, time, false, false);
        // An index equal to the array length means no later event, which is reported as -1.
        if (index < times.length) {
            return index;
        }
        return -1;
    }

    @Override // com.facebook.internal.k_2
    public Bundle getParameters() {
        return LegacyShareParameters.create(((com.facebook.internal.a_2) this.first).a(), (ShareContent) this.second, false);
    }

    @Override // encoders.FileEncoder
    public int encodeStrategy(encoders.EncodeOptions options) {
        return 2;
    }

    public synchronized Map snapshot() {
        // The unmodifiable copy of `first` is built on the first call and cached in `second`. This
        // method never clears that cache, so later changes to `first` do not show up. The
        // synchronized modifier keeps concurrent first calls from racing on the cache.
        try {
            if (((Map) this.second) == null) {
                this.second = Collections.unmodifiableMap(new HashMap((HashMap) this.first));
            }
        } catch (Throwable error) {
            throw error;
        }
        return (Map) this.second;
    }

    @Override // encoders.FileEncoder
    public boolean encode(Object obj, File file, encoders.EncodeOptions options) {
        HeldResource heldResource = (HeldResource) obj;
        // The held resource must be a BitmapDrawable; its bitmap is paired with the store in
        // `first` and handed to the encoder in `second`.
        bitmap.BitmapHolder holder = new bitmap.BitmapHolder(((BitmapDrawable) heldResource.get()).getBitmap(), (pool.BitmapStore) this.first);
        return ((bitmap.BitmapFileEncoder) this.second).encode(holder, file, options);
    }

    public String getStringByName(String name) {
        Resources resources = (Resources) this.first;
        String packageName = (String) this.second;
        int identifier = resources.getIdentifier(name, "string", packageName);
        // Resources.getIdentifier returns 0 when no string resource has that name in the package,
        // so null signals a missing resource instead of throwing.
        if (identifier == 0) {
            return null;
        }
        return resources.getString(identifier);
    }

    public ArrayList getTagsForWork(String workSpecId) {
        sqlite.BoundQuery query = sqlite.BoundQuery.acquire(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?");
        // A null id is bound as SQL NULL, and under SQL rules `work_spec_id = NULL` matches no
        // rows, so the result is empty.
        if (workSpecId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, workSpecId);
        }
        WorkDatabase_Impl workDatabase = (WorkDatabase_Impl) this.first;
        workDatabase.b();
        Cursor cursor = QueryRunner.query(workDatabase, query);
        // The finally block closes the cursor and releases the query even if reading rows throws;
        // a NULL tag is kept as a null list entry.
        try {
            ArrayList tags = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                tags.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return tags;
        } finally {
            cursor.close();
            query.release();
        }
    }

    public Object unwrap(animation.FrameInfo frameInfo) {
        // Ignores frameInfo and returns whatever `second` holds, which is null for the type-26
        // constructor.
        return (m0_2) this.second;
    }

    public Object fillParams(float startFrame, float endFrame, Object startValue, Object endValue, float linearProgress, float interpolatedProgress, float overallProgress) {
        // Overwrites the single FrameInfo created by the type-26 constructor on every call instead
        // of allocating a new one, so earlier results share that object.
        animation.FrameInfo frameInfo = (animation.FrameInfo) this.first;
        frameInfo.startFrame = startFrame;
        frameInfo.endFrame = endFrame;
        frameInfo.startValue = startValue;
        frameInfo.endValue = endValue;
        frameInfo.linearProgress = linearProgress;
        frameInfo.interpolatedProgress = interpolatedProgress;
        frameInfo.overallProgress = overallProgress;
        return unwrap(frameInfo);
    }

    @Override // reactive.SingleResultObserver
    public void onError(Throwable error) {
        ((SingleResultObserver) this.first).onError(error);
    }

    @Override // reactive.SingleResultObserver
    public void onSubscribe(disposables.DisposableHandle handle) {
        ((SingleResultObserver) this.first).onSubscribe(handle);
    }

    @Override // reactive.SingleResultObserver
    public void onSuccess(Object value) {
        Object mapped;
        try {
            mapped = ((mapping.Mapper) this.second).apply(value);
            checks.Preconditions.requireNonNull(mapped, "The mapper function returned a null value.");
        } catch (Throwable error) {
            errors.FatalErrors.throwIfFatal(error);
            onError(error);
            return;
        }
        ((SingleResultObserver) this.first).onSuccess(mapped);
    }

    public boolean hasPending() {
        // True when either holder has at least one item, and false only when both are empty.
        return !(((ItemSet) ((ItemSetHolder) this.second).items).isEmpty() && ((ItemSet) ((ItemSetHolder) this.first).items).isEmpty());
    }

    // errorKind: 1 = retriable, 2 = retried with a growing delay, 3 = dropped.
    public void handleTriggerError(Throwable error) {
        // Clears the registering flag before classification, so a new registration can start
        // whatever the outcome.
        TriggerRegistrar registrar = (TriggerRegistrar) this.second;
        registrar.ensureInitialized();
        registrar.registering = false;
        AppServiceHost appServiceHost = (AppServiceHost) registrar.host;
        int errorKind = 2;
        // Without the classification flag every error keeps kind 2. For example, an
        // IllegalStateException whose message contains "Background" gives kind 1 and sets
        // backgroundBlocked. A SecurityException whose message ends in READ_DEVICE_CONFIG stays 2,
        // and a null message stays 2.
        if (appServiceHost.config.isEnabled(null, Flags.TRIGGER_ERROR_CLASSIFICATION)) {
            String message = error.getMessage();
            registrar.backgroundBlocked = false;
            if (message != null) {
                if ((error instanceof IllegalStateException) || message.contains("garbage collected") || error.getClass().getSimpleName().equals("ServiceUnavailableException")) {
                    if (message.contains("Background")) {
                        registrar.backgroundBlocked = true;
                    }
                    errorKind = 1;
                } else if ((error instanceof SecurityException) && !message.endsWith("READ_DEVICE_CONFIG")) {
                    errorKind = 3;
                }
            }
        }
        // Shifts the kind to 0 for retriable, 1 for growing delay and 2 for dropped, matching the
        // branches below.
        int kind = errorKind - 1;
        zzov trigger = (zzov) this.first;
        Diagnostics diagnostics = appServiceHost.diagnostics;
        if (kind != 0) {
            if (kind != 1) {
                // The dropped path logs the error, records the trigger through flushUriSources,
                // resets the delay and moves on to the next registration.
                AppServiceHost.checkDiagnostics(diagnostics);
                diagnostics.errorLog.log(Diagnostics.safeArg(appServiceHost.appInfo().appId()), error, "registerTriggerAsync failed. Dropping URI. App ID, Throwable");
                flushUriSources();
                registrar.retryDelaySeconds = 1;
                registrar.registerNext();
                return;
            }
            // Requeues the trigger, then either schedules a retry or gives up for now. If the
            // delay is 8 with a maximum of 8, a retry is scheduled in 8000 ms and the delay
            // becomes 16. The next failure finds 16 over the maximum, resets it to 1 and schedules
            // nothing.
            registrar.pendingTriggers().add(trigger);
            if (registrar.retryDelaySeconds > ((Integer) Flags.MAX_RETRY_DELAY.get(null)).intValue()) {
                registrar.retryDelaySeconds = 1;
                AppServiceHost.checkDiagnostics(diagnostics);
                diagnostics.warningLog.log(Diagnostics.safeArg(appServiceHost.appInfo().appId()), Diagnostics.safeArg(error.toString()), "registerTriggerAsync failed. May try later. App ID, throwable");
                return;
            }
            AppServiceHost.checkDiagnostics(diagnostics);
            diagnostics.warningLog.logDetailed("registerTriggerAsync failed. App ID, delay in seconds, throwable", Diagnostics.safeArg(appServiceHost.appInfo().appId()), Diagnostics.safeArg(String.valueOf(registrar.retryDelaySeconds)), Diagnostics.safeArg(error.toString()));
            int delaySeconds = registrar.retryDelaySeconds;
            // The retry task is created once and reused for every later delayed retry.
            if (registrar.retryTask == null) {
                registrar.retryTask = new DelayedTask(registrar, appServiceHost, 1);
            }
            registrar.retryTask.schedule(delaySeconds * 1000L);
            int currentDelay = registrar.retryDelaySeconds;
            registrar.retryDelaySeconds = currentDelay + currentDelay;
            return;
        }
        // Retriable errors requeue the trigger and reset the backoff to 1 without scheduling
        // anything here.
        AppServiceHost.checkDiagnostics(diagnostics);
        diagnostics.warningLog.log(Diagnostics.safeArg(appServiceHost.appInfo().appId()), Diagnostics.safeArg(error.toString()), "registerTriggerAsync failed with retriable error. Will try later. App ID, throwable");
        registrar.retryDelaySeconds = 1;
        registrar.pendingTriggers().add(trigger);
    }

    public synchronized queue.QueueNode poll() {
        queue.QueueNode head = (queue.QueueNode) this.first;
        // Removing the last node also clears the tail, keeping the both-null empty state that
        // enqueue expects; an empty queue returns null without blocking.
        if (head != null && (this.first = head.next) == null) {
            this.second = null;
        }
        return head;
    }

    public void flushUriSources() {
        AppServiceHost appServiceHost = (AppServiceHost) ((TriggerRegistrar) this.second).host;
        Preferences preferences = appServiceHost.preferences;
        AppServiceHost.checkPreferences(preferences);
        SparseArray sources = preferences.uriSources();
        zzov trigger = (zzov) this.first;
        // Adds the trigger's value b under key c to the sources array, replacing any earlier value
        // for that key.
        sources.put(trigger.c, trigger.b);
        Preferences storedPreferences = appServiceHost.preferences;
        AppServiceHost.checkPreferences(storedPreferences);
        // Copies the sparse array into parallel arrays, so sourceIds[i] and timestamps[i] describe
        // the same entry; each value must be a Long.
        int[] sourceIds = new int[sources.size()];
        long[] timestamps = new long[sources.size()];
        for (int i = 0; i < sources.size(); i++) {
            sourceIds[i] = sources.keyAt(i);
            timestamps[i] = ((Long) sources.valueAt(i)).longValue();
        }
        Bundle bundle = new Bundle();
        bundle.putIntArray("uriSources", sourceIds);
        bundle.putLongArray("uriTimestamps", timestamps);
        storedPreferences.uriSourcesBundle.set(bundle);
    }

    public void logBillingEvent(o1_2 event) {
        // A null event is ignored. The details from `first` are attached only when they are
        // present.
        if (event == null) {
            return;
        }
        try {
            a0_2 builder = a2_2.m();
            x1_2 details = (x1_2) this.first;
            if (details != null) {
                builder.c();
                a2_2.o((a2_2) builder.b, details);
            }
            builder.c();
            a2_2.p((a2_2) builder.b, event);
            ((billing.BillingTransport) this.second).send((a2_2) builder.a());
        } catch (Throwable error) {
            com.google.android.gms.internal.play_billing.n_2.e("BillingLogger", "Unable to log.");
        }
    }

    @Override // consent.TypedSource
    public zzbv get() {
        // Builds a new instance on each call, combining the provided context, the main-thread
        // handler (checked non-null) and the controller's executor.
        ConsentContext context = (ConsentContext) ((ValueProvider) this.first).get();
        Handler handler = MainThread.handler;
        ConsentChecks.checkNotNull(handler);
        ConsentExecutor executor = ((EditorController) this.second).executor();
        return new zzbv(context, handler, executor);
    }

    public void logBillingResponse(r1_2 response) {
        // Mirrors logBillingEvent but attaches a response instead of an event, with the same null
        // skip and the same swallowed failures.
        if (response == null) {
            return;
        }
        try {
            a0_2 builder = a2_2.m();
            x1_2 details = (x1_2) this.first;
            if (details != null) {
                builder.c();
                a2_2.o((a2_2) builder.b, details);
            }
            builder.c();
            a2_2.l((a2_2) builder.b, response);
            ((billing.BillingTransport) this.second).send((a2_2) builder.a());
        } catch (Throwable error) {
            com.google.android.gms.internal.play_billing.n_2.e("BillingLogger", "Unable to log.");
        }
    }

    /**
     * Leaves both slots null, which is the empty state the queue methods expect.
     */
    public PairHolder() {
    }

    /**
     * Selects the initial contents by type code. Type 24 leaves `second` null so snapshot can fill
     * it lazily. Type 26 supplies the reusable FrameInfo for fillParams. Any unlisted code gets
     * the two item-set holders used by the membership methods.
     */
    public PairHolder(int type) {
        switch (type) {
            case 6:
                this.first = new references.ReferenceArray(new Reference[16]);
                this.second = new ReferenceQueue();
                break;
            case 10:
                this.first = new Rect();
                this.second = new Rect();
                break;
            case 23:
                this.first = new LinkedHashMap();
                this.second = new LinkedHashMap();
                break;
            case 24:
                this.first = new HashMap();
                break;
            case 26:
                this.first = new animation.FrameInfo();
                this.second = null;
                break;
            case 28:
                this.first = new AtomicReference();
                this.second = new atomics.Counter(0);
                break;
            default:
                this.first = new ItemSetHolder(4);
                this.second = new ItemSetHolder(4);
                break;
        }
    }

    public PairHolder(Context context, x1_2 details) {
        billing.BillingTransport billingTransport = new billing.BillingTransport();
        // If transport setup throws, the transport is marked disabled instead of failing
        // construction; details may be null, in which case logged messages omit them.
        try {
            transport.TransportHub.initialize(context);
            billingTransport.transport = transport.TransportHub.getInstance().newFactory(destination.CloudDestination.INSTANCE).getTransport("PLAY_BILLING_LIBRARY", new payload.PayloadEncoding("proto"), com.android.billingclient.api.z_2.a);
        } catch (Throwable error) {
            billingTransport.disabled = true;
        }
        this.second = billingTransport;
        this.first = details;
    }

    public PairHolder(galois.GaloisField field) {
        this.first = field;
        ArrayList generators = new ArrayList();
        this.second = generators;
        // Seeds the cache with the degree-0 generator, the constant 1, which
        // generateErrorCorrection extends from.
        generators.add(new galois.GaloisPolynomial(field, new int[]{1}));
    }
}
