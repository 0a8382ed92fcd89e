/*
 * Produces an oscillating value driven by keyframes. Callers add up to ten points with addPoint,
 * then call build, which sorts them by time, drops repeated times and fits a SplineCurve. getValue
 * then runs per frame: the curve sampled at pos gives a scale, a rate and an offset. The phase in
 * cycleOffset advances with elapsed time, is shaped by waveShape, and is mirrored into the
 * FlowProducer's per-view cache. build must run before getValue, because curve is only set there.
 */
package app.motion;

import android.view.View;

import app.ads.SplineCurve;

import app.view.util.HashUtil;

import cache.FlowProducer;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;

public abstract class KeyFrameSpline {
    public String name;
    public int count;
    public int[] times = new int[10];
    public float[][] values = new float[10][3];
    public SplineCurve curve;
    public float[] params = new float[3];
    public int waveType = 0;
    public boolean running = false;
    public float cycleOffset = Float.NaN;
    public long lastTime;

    /**
     * Maps a phase p, where one cycle is 1.0, to a wave chosen by waveType: 0 and unknown types
     * give sine, 5 cosine, 1 the sign of p, 2 gives 1 - |p|, 3 a sawtooth (p = 0.25 gives 0.5), 4
     * its inverse (p = 0.25 gives -0.5), and 6 a squared bounce (p = 0.25 gives 1, p = 0.5 gives
     * 0).
     */
    public final float waveShape(float p) {
        switch (waveType) {
            case 5:
                return (float) Math.cos(p * 2.0f * (float) Math.PI);
            case 6:
                p = 1.0f - Math.abs(((p * 4.0f) % 4.0f) - 2.0f);
                return 1.0f - (p * p);
            case 1:
                return Math.signum(p * 2.0f * (float) Math.PI);
            case 2:
                p = Math.abs(p);
                break;
            case 3:
                return (((2.0f * p) + 1.0f) % 2.0f) - 1.0f;
            case 4:
                p = ((2.0f * p) + 1.0f) % 2.0f;
                break;
            default:
                return (float) Math.sin(p * 2.0f * (float) Math.PI);
        }
        return 1.0f - p;
    }

    public final float getValue(float pos, long curTime, View view, FlowProducer point) {
        float time;
        curve.interpolate(pos, params);
        float speed = params[1];
        int i = (speed > 0f ? 1 : (speed == 0f ? 0 : -1));
        // A zero rate freezes the output at the offset params[2] and clears running; the phase is
        // left untouched.
        if (i == 0) {
            running = false;
            return params[2];
        }
        // The phase is seeded once from the producer's stored value for this view and name,
        // falling back to 0.
        if (Float.isNaN(cycleOffset)) {
            cycleOffset = point.getInitial(view, name);
            if (Float.isNaN(cycleOffset)) {
                cycleOffset = 0.0f;
            }
        }
        // Advance the phase by the elapsed nanoseconds and wrap it into [0, 1)
        time = (float) ((((cycleOffset + (curTime - lastTime) * 1E-9 * speed)) % 1.0));
        // Java's % keeps the sign, so once the sum is negative the phase lies in (-1, 0]. Example:
        // phase 0.9, 0.5 s elapsed and rate 0.4 give 1.1, wrapped to about 0.1.
        cycleOffset = time;
        String name = this.name;
        HashMap map = point.cache;
        // Stores the new phase at index 0 of the float[] kept under this view and name, creating
        // the inner map or the array when missing.
        if (!map.containsKey(view)) {
            HashMap<String, float[]> data = new HashMap<>();
            data.put(name, new float[]{time});
            map.put(view, data);
        } else {
            HashMap<String, float[]> data = (HashMap<String, float[]>) map.get(view);
            if (data == null) {
                data = new HashMap<>();
            }

            if (!data.containsKey(name)) {
                data.put(name, new float[]{time});
                map.put(view, data);
            } else {
                float[] flow = data.get(name);
                if (flow == null) {
                    flow = new float[0];
                }
                if (flow.length <= 0) {
                    flow = Arrays.copyOf(flow, 1);
                }
                flow[0] = time;
                data.put(name, flow);
            }
        }
        lastTime = curTime;
        float wave = waveShape(cycleOffset);

        float v = this.params[0] * wave + this.params[2];
        // i is nonzero by this point, so running always becomes true.
        running |= this.params[0] != 0.0f || i != 0;
        return v;
    }

    public abstract boolean sample(float pos, long curTime, View view, FlowProducer point);

    /**
     * Capacity is ten points, and an eleventh call throws ArrayIndexOutOfBoundsException. Each row
     * is stored as [position, period, offset], and waveType keeps the largest shape passed so far.
     */
    public void addPoint(float position, float offset, float period, int time, int shape) {
        times[count] = time;
        float[] arr = values[count];
        arr[0] = position;
        arr[1] = period;
        arr[2] = offset;
        waveType = Math.max(waveType, shape);
        count++;
    }

    public void build(int type) {
        if (count == 0) {
            // With no points, build only prints an error and curve stays unset.
            System.err.println("Error no points added to " + name);
            return;
        }

        // Sort the points by time with an iterative quicksort
        int[] stack = new int[times.length + 10];
        int write = 0;
        int[] age = times;
        stack[write++] = count - 1;
        stack[write++] = 0;
        int read = 0;
        float[][] values = this.values;
        // Each popped pair is a range to sort, with tmp its low end and left its high end. The
        // range is partitioned around age[left], values rows move with their times, and both sides
        // of the pivot's final slot are pushed.
        while (write > 0) {
            int tmp = stack[--write];
            int left = stack[--write];
            if (tmp < left) {
                int pivot = age[left];
                int store = tmp;
                for (int k = tmp; k < left; k++) {
                    if (age[k] <= pivot) {
                        int temp = age[store];
                        age[store] = age[k];
                        age[k] = temp;
                        float[] temp2 = values[store];
                        values[store] = values[k];
                        values[k] = temp2;
                        store++;
                    }
                }
                int temp = age[store];
                age[store] = age[left];
                age[left] = temp;
                float[] temp2 = values[store];
                values[store] = values[left];
                values[left] = temp2;
                stack[write++] = store - 1;
                stack[write++] = tmp;
                stack[write++] = left;
                stack[write++] = store + 1;
            }
        }


        // Count the distinct timestamps
        int count = 1;
        for (int k = 1; k < this.count; k++) {
            if (times[k] != times[k - 1]) {
                count += 1;
            }
        }
        if (count == 0) {
            count = 1;
        }
        double[] tmpTimes = new double[count];
        double[][] tmpValues = new double[count][3];

        // Add the values to tmpTimes and tmpValues, dropping duplicates

        for (int k = 0; k < this.count; k++) {
            // Only the first row of each run of equal times is kept; the sort is not stable, so
            // that row need not be the one added first with that time.
            if (k <= 0 || times[k] != times[k - 1]) {
                // For example, time 50 becomes 0.5 and time 100 becomes 1.0.
                tmpTimes[read] = times[k] * 0.01;     // scale it into normalized time
                double[] tmpY = tmpValues[read++];
                float[] tmpV = values[k];
                tmpY[0] = tmpV[0];
                tmpY[1] = tmpV[1];
                tmpY[2] = tmpV[2];
            }
        }
        curve = SplineCurve.create(type, tmpTimes, tmpValues);
    }

    @Override
    public final String toString() {
        String text = name;
        // Each point is appended as [time , v0 , v1 , v2] with at most two decimals: 1.234 prints
        // as 1.23 and 2.0 prints as 2.
        DecimalFormat form = new DecimalFormat("##.##");
        for (int k = 0; k < count; k++) {
            text = HashUtil.concat(text, "[").append(times[k]).append(" , ").append(form.format(values[k][0])).append(" , ").append(form.format(values[k][1])).append(" , ").append(form.format(values[k][2])).append("] ").toString();
        }
        return text;
    }
}
