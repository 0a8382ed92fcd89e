/*
 * Checks the areas that AnimationPattern produces for a few pairs of variant and group, all laid
 * out in a 900 by 600 outer rectangle. The tests check where the cuts fall, the order in which
 * areas are numbered, and the spiral pattern's middle square. They also check that padding insets
 * the area rectangles. The last test checks that a layout rebuilt from another's info through
 * PuzzleLayouts.create keeps its area count, its radian and its proportions at double size.
 */
package ui.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.view.util.PuzzleLayouts;
import layout.Area;
import layout.PuzzleLayout;

@RunWith(RobolectricTestRunner.class)
public class AnimationPatternTest {

    private static PuzzleLayout laidOut(PuzzleLayout layout) {
        // 900 by 600 keeps the expected edges simple: halves at 450 and 300, and thirds of the
        // height at 200 and 400.
        layout.setOuterBounds(new RectF(0, 0, 900, 600));
        return layout;
    }

    private static void assertArea(Area area, float left, float top, float right, float bottom) {
        // A tolerance of half a unit absorbs float rounding in the ratio cuts.
        assertEquals(left, area.left(), 0.5f);
        assertEquals(top, area.top(), 0.5f);
        assertEquals(right, area.right(), 0.5f);
        assertEquals(bottom, area.bottom(), 0.5f);
    }

    @Test
    public void lineCutsTheAreaAtItsRatioIntoTopAndBottom() {
        // Group 7, variant 0: a horizontal half, then the top half split down the middle.
        PuzzleLayout layout = laidOut(new AnimationPattern(0, 7));
        assertEquals(3, layout.getAreaCount());
        assertArea(layout.getArea(0), 0, 0, 450, 300);
        assertArea(layout.getArea(1), 450, 0, 900, 300);
        // The bottom half, 300 to 600, is never split, so it comes last as area 2.
        assertArea(layout.getArea(2), 0, 300, 900, 600);
    }

    @Test
    public void gridAndLaterStepsNameAreasInReadingOrder() {
        // Group 0, variant 10: a 3 x 2 grid, then areas 5 and 4 (the bottom row) split in two.
        PuzzleLayout layout = laidOut(new AnimationPattern(10, 0));
        // A grid of 2 columns by 3 rows gives six cells. Splitting the two bottom cells adds two
        // more, for eight. Reading order puts the four top-row and middle-row cells first, as
        // areas 0 to 3, and the four bottom halves at 225-wide steps as areas 4 to 7.
        assertEquals(8, layout.getAreaCount());
        assertArea(layout.getArea(0), 0, 0, 450, 200);
        assertArea(layout.getArea(3), 450, 200, 900, 400);
        assertArea(layout.getArea(4), 0, 400, 225, 600);
        assertArea(layout.getArea(7), 675, 400, 900, 600);
    }

    @Test
    public void spiralMakesFourPartsAroundAMiddleSquare() {
        PuzzleLayout layout = laidOut(new AnimationPattern(14, 1));
        assertEquals(5, layout.getAreaCount());
        boolean middle = false;
        for (Area area : layout.getAreas()) {
            // The middle square starts a third of the way across and down, at 300 and 200, and
            // ends at 600. Its bottom edge is not checked.
            if (Math.abs(area.left() - 300) < 1 && Math.abs(area.top() - 200) < 1 && Math.abs(area.right() - 600) < 1) middle = true;
        }
        assertTrue(middle);
    }

    @Test
    public void paddingInsetsEachAreaAndKeepsItsShape() {
        PuzzleLayout layout = laidOut(new AnimationPattern(1, 4));
        // The first area here spans from 0 to 450 across and reaches 600 down. Padding 10 moves
        // those edges in to 10, 440 and 590.
        layout.setPadding(10);
        RectF rect = layout.getArea(0).getAreaRect();
        assertEquals(10, rect.left, 0.01f);
        assertEquals(440, rect.right, 0.01f);
        assertEquals(590, rect.bottom, 0.01f);
    }

    @Test
    public void aLayoutMadeFromAnotherOnesInfoHasItsShapeAtAnySize() {
        PuzzleLayout source = laidOut(new AnimationPattern(6, 0));
        // A nonzero radian checks that the radian is carried in the info too.
        source.setRadian(12);
        PuzzleLayout copy = PuzzleLayouts.create(source.getInfo());
        // The copy's bounds are double the source's 900 by 600, so every edge should double. An
        // edge at 450 should become 900, within 1.
        copy.setOuterBounds(new RectF(0, 0, 1800, 1200));
        assertEquals(source.getAreaCount(), copy.getAreaCount());
        assertEquals(12, copy.getRadian(), 0);
        for (int i = 0; i < source.getAreaCount(); i++) {
            assertEquals(source.getArea(i).left() * 2, copy.getArea(i).left(), 1);
            assertEquals(source.getArea(i).bottom() * 2, copy.getArea(i).bottom(), 1);
        }
    }
}
