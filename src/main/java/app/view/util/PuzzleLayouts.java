package app.view.util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import android.graphics.RectF;

import app.puzzle.SlantPuzzleLayout;
import layout.Area;
import layout.PuzzleLayout;
import ui.animation.AnimationPattern;

/**
 * The collage layouts: every straight and slant layout for a number of photos, and a fresh layout
 * of the same shape as another one.
 */
public final class PuzzleLayouts {
    private PuzzleLayouts() {
    }

    /** A new layout with the steps, padding and corner radius of the described one. */
    public static PuzzleLayout create(PuzzleLayout.Info info) {
        PuzzleLayout layout = new PuzzleLayout() {
            @Override
            protected void build() {
                // build replays the recorded steps, so the new layout makes the same cuts once its
                // bounds are set.
                replay(info.steps);
            }
        };
        // Padding and radian are set on the layout after it is built.
        layout.setPadding(info.padding);
        layout.setRadian(info.radian);
        return layout;
    }

    /**
     * The distinct layouts with exactly the given number of areas: the straight ones first, then the
     * slant ones. Variants that repeat a layout already listed are left out.
     */
    public static List<PuzzleLayout> forCount(int count) {
        List<PuzzleLayout> found = new ArrayList<>();
        Set<String> shapes = new HashSet<>();
        // Groups 0 to 8 with variants 0 to 20 are all tried; add drops those without count areas.
        for (int group = 0; group <= 8; group++)
            for (int variant = 0; variant <= 20; variant++) add(found, shapes, new AnimationPattern(variant, group), count);
        for (int type = 0; type <= 5; type++)
            for (int variant = 0; variant <= 8; variant++) add(found, shapes, new SlantPuzzleLayout(variant, type), count);
        return found;
    }

    private static void add(List<PuzzleLayout> found, Set<String> shapes, PuzzleLayout layout, int count) {
        // Every layout gets the same 1000x1000 bounds so the rounded corners can be compared.
        layout.setOuterBounds(new RectF(0, 0, 1000, 1000));
        if (layout.getAreaCount() != count) return;
        StringBuilder shape = new StringBuilder();
        for (Area area : layout.getAreas()) {
            // Corners go in lt, rt, rb, lb order. The same areas listed in a different order count
            // as a different shape.
            for (android.graphics.PointF p : new android.graphics.PointF[]{area.lt, area.rt, area.rb, area.lb}) {
                shape.append(Math.round(p.x)).append(',').append(Math.round(p.y)).append(';');
            }
        }
        // Set.add returns false for a shape already seen, so only the first of equal layouts is
        // kept, and straight layouts come before slant ones.
        if (shapes.add(shape.toString())) found.add(layout);
    }
}
