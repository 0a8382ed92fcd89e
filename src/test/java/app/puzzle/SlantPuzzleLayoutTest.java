package app.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import layout.Area;

@RunWith(RobolectricTestRunner.class)
public class SlantPuzzleLayoutTest {

    @Test
    public void aSlantLineMeetsTheTwoSidesAtItsOwnRatios() {
        // Type 1, variant 1: one vertical line from 56% along the top to 44% along the bottom.
        SlantPuzzleLayout layout = new SlantPuzzleLayout(1, 1);
        // Areas are only laid out once outer bounds are set.
        layout.setOuterBounds(new RectF(0, 0, 1000, 500));
        assertEquals(2, layout.getAreaCount());
        Area left = layout.getArea(0), right = layout.getArea(1);
        // 56% of a 1000 width gives x = 560 at the top; 44% gives 440 at the bottom. The 0.5 delta
        // absorbs float rounding.
        assertEquals(560, left.rt.x, 0.5f);
        assertEquals(440, left.rb.x, 0.5f);
        // Both parts share the slant line exactly, with no gap or overlap.
        assertEquals(left.rt.x, right.lt.x, 0);
        assertFalse(left.isRectangle());
        // A point under the slant near the bottom belongs to the right part only.
        assertTrue(right.contains(500, 480));
        assertFalse(left.contains(500, 480));
    }

    @Test
    public void aSlantCrossMakesFourPartsMeetingAtOnePoint() {
        SlantPuzzleLayout layout = new SlantPuzzleLayout(2, 1);
        layout.setOuterBounds(new RectF(0, 0, 1000, 1000));
        assertEquals(4, layout.getAreaCount());
        // The two slant lines (56% to 44% each way) cross in the middle; every part has that corner.
        for (Area area : layout.getAreas()) {
            boolean corner = false;
            for (android.graphics.PointF p : new android.graphics.PointF[]{area.lt, area.rt, area.rb, area.lb}) {
                // A corner counts as the crossing when it is within 0.5 of (500, 500).
                corner |= Math.abs(p.x - 500) < 0.5f && Math.abs(p.y - 500) < 0.5f;
            }
            assertTrue(corner);
        }
    }

    @Test
    public void unknownVariantsLeaveOneArea() {
        SlantPuzzleLayout layout = new SlantPuzzleLayout(7, 2);
        layout.setOuterBounds(new RectF(0, 0, 100, 100));
        // Type 7, variant 2 adds no lines: the whole bounds stay one area.
        assertEquals(1, layout.getAreaCount());
    }
}
