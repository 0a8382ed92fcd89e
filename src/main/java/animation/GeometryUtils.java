/*
 * Static geometry helpers: adding points, a floor-based modulo used to wrap distances along a
 * path, turning ShapeData into an Android Path, interpolation, clamping, and recording a KeyPath
 * match for a shape node. shapeToPath keeps its running current point in the static tempPoint,
 * which every call overwrites.
 */
package animation;

import android.graphics.Path;
import android.graphics.PointF;

import content.ShapeData;
import java.util.ArrayList;
import java.util.List;
import mathutil.MathHelper;
import model.CurveSegment;
import model.KeyPath;
import shape.ShapeItem;

/** This object is a GUI rendering utility. */
public abstract class GeometryUtils {
    public static final PointF tempPoint = new PointF();

    public static PointF addPoints(PointF first, PointF second) {
        return new PointF(first.x + second.x, first.y + second.y);
    }

    public static int floorMod(float x, float y) {
        // Both arguments are cut toward zero to ints first. For example, floorMod(-3.7f, 10f) uses
        // -3 and returns 7. A divisor below 1 in size becomes 0, and the integer division then
        // throws ArithmeticException.
        final int xInt = (int) x;
        final int yInt = (int) y;
        return xInt - yInt * GeometryUtils.floorDiv(xInt, yInt);
    }

    private static int floorDiv(int x, int y) {
        final int t1 = x;
        final int t2 = y;
        final int t3 = t1 / t2;
        // Java division rounds toward zero. When the signs differ and there is a remainder,
        // subtracting one rounds toward negative infinity instead, so -7 / 2 gives -3, which is
        // adjusted to -4.
        return (((t1 ^ t2) >= 0) || (t1 % t2 == 0)) ? t3 : t3 - 1;
    }

    /**
     * Set the path to the given shape assuming that the path is empty.
     */
    public static void shapeToPath(ShapeData shape, Path output) {
        // The path is reset first, so anything already in output is discarded.
        output.reset();
        PointF moveTo = shape.start;
        output.moveTo(moveTo.x, moveTo.y);
        tempPoint.set(moveTo.x, moveTo.y);

        for (int i = 0; i < shape.curves.size(); i++) {
            CurveSegment curveData = (CurveSegment) shape.curves.get(i);
            PointF cp1 = curveData.vertex;
            PointF cp2 = curveData.inControl;
            PointF cp3 = curveData.outControl;
            // If the first control point equals the current point and the second equals the
            // endpoint, the segment is straight, so lineTo replaces cubicTo.
            if (cp1.equals(tempPoint) && cp2.equals(cp3)) {
                output.lineTo(cp3.x, cp3.y);
            } else {
                output.cubicTo(cp1.x, cp1.y, cp2.x, cp2.y, cp3.x, cp3.y);
            }
            // The endpoint becomes the current point for the next segment's straight-line test.
            tempPoint.set(cp3.x, cp3.y);
        }

        if (shape.closed) {
            output.close();
        }
    }


    /**
     * Linearly interpolate between a and b with parameter t.
     */
    public static float lerp(float a, float b, float t) {
        return MathHelper.subMulAdd(b, a, t, a);
    }

    /**
     * Makes sure that value is between min and max, inclusive.
     */
    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static void addKeyPath(
            final KeyPath keyPath,
            final int depth,
            final ArrayList accumulator,
            final KeyPath currentPartialKeyPath,
            final ShapeItem contentsNode
    ) {
        final KeyPath fullPath = keyPath;
        final int currentDepth = depth;
        final ArrayList keysCallback =
                accumulator;
        final KeyPath existingPartialKeyPathCopy =
                currentPartialKeyPath;
        final ShapeItem node =
                contentsNode;
        // When this check on the depth and the node's name passes, the name is added to the keys
        // of a new KeyPath built from currentPartialKeyPath. A further KeyPath is built from that
        // one, bound to node through resolvedElement, and added to accumulator. When the check
        // fails, nothing is added.
        if (fullPath.a(
                currentDepth,
                node.getName()
        )) {
            final String contentName = node.getName();
            final KeyPath childCopy = new KeyPath(existingPartialKeyPathCopy);
            final List keys = childCopy.keys;
            keys.add(contentName);
            final KeyPath newPartialCopy = new KeyPath(childCopy);
            newPartialCopy.resolvedElement = node;
            keysCallback.add(newPartialCopy);
        }
    }
}
