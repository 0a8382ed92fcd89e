/*
 * Builds one fixed layout by issuing a hard-coded series of calls to the PatternBase helpers
 * cutGrid, cutEqualParts, addLine, addCross and cutSpiral. Two integers set at construction choose
 * the series. Nothing is computed at run time: each group and variant pair maps to a literal list
 * of calls, and applyPattern runs that list in its written order each time it is invoked. An
 * unknown variant either falls back to a listed layout or issues no calls, depending on its group.
 * Any group outside 0 to 7 uses the last table.
 */
package ui.animation;

import pattern.PatternBase;

public final class AnimationPattern extends PatternBase
{
    /**
     * Selects the outer switch in applyPattern; values 0 to 7 have their own tables, and any other
     * value, negative ones included, uses the final default table.
     */
    public final int group;
    /**
     * Selects the entry within the group's table; each table has its own range and its own
     * handling of values beyond it.
     */
    public final int variant;

    /**
     * Takes the variant first and the group second, the reverse of the field order, so new
     * AnimationPattern(3, 1) selects group 1, variant 3.
     */
    public AnimationPattern(int variant, int group)
    {
        super();
        this.group = group;
        this.variant = variant;
    }

    // The group selects a family of layouts, the variant one layout within it
    @Override
    public void applyPattern()
    {
        // Every group case ends with break, so exactly one group table runs per call.
        switch (group)
        {
            // Group 0 lists variants 0 to 10; any other variant reaches a default that makes no
            // helper call, so applyPattern adds nothing.
            case 0:
                switch (variant)
                {
                    case 0:
                        // Variants 0 and 1 pass the same grid arguments with the counts 3 and 1
                        // swapped.
                        cutGrid(0, 3, 1);
                        break;
                    case 1:
                        cutGrid(0, 1, 3);
                        break;
                    case 2:
                        // Variants 2 to 5 pair a split of count 4 with four addLine calls whose
                        // fractions step by 0.2 while the index argument runs 3, 2, 1, 0. Variant
                        // 2 pairs 0.8 with index 3, while variant 4 pairs 0.2 with it. Variants 3
                        // and 5 repeat 2 and 4 with every final argument 1 and 2 swapped.
                        cutEqualParts(0, 4, 2);
                        addLine(0.8f, 3, 1);
                        addLine(0.6f, 2, 1);
                        addLine(0.4f, 1, 1);
                        addLine(0.2f, 0, 1);
                        break;
                    case 3:
                        cutEqualParts(0, 4, 1);
                        addLine(0.8f, 3, 2);
                        addLine(0.6f, 2, 2);
                        addLine(0.4f, 1, 2);
                        addLine(0.2f, 0, 2);
                        break;
                    case 4:
                        cutEqualParts(0, 4, 2);
                        addLine(0.2f, 3, 1);
                        addLine(0.4f, 2, 1);
                        addLine(0.6f, 1, 1);
                        addLine(0.8f, 0, 1);
                        break;
                    case 5:
                        cutEqualParts(0, 4, 1);
                        addLine(0.2f, 3, 2);
                        addLine(0.4f, 2, 2);
                        addLine(0.6f, 1, 2);
                        addLine(0.8f, 0, 2);
                        break;
                    case 6:
                        // Variants 6 and 7 issue the same four cutEqualParts calls in the same
                        // order and differ only in that every final argument 1 becomes 2 and the
                        // reverse.
                        cutEqualParts(0, 3, 1);
                        cutEqualParts(2, 3, 2);
                        cutEqualParts(1, 2, 2);
                        cutEqualParts(0, 3, 2);
                        break;
                    case 7:
                        cutEqualParts(0, 3, 2);
                        cutEqualParts(2, 3, 1);
                        cutEqualParts(1, 2, 1);
                        cutEqualParts(0, 3, 1);
                        break;
                    case 8:
                        // Variant 8 begins with the same two calls as group 6 variant 6 and then
                        // adds two half lines.
                        addLine(0.8f, 0, 1);
                        cutEqualParts(1, 5, 2);
                        addLine(0.5f, 0, 1);
                        addLine(0.5f, 1, 2);
                        break;
                    case 9:
                        cutEqualParts(0, 3, 1);
                        cutEqualParts(2, 2, 2);
                        cutEqualParts(1, 3, 2);
                        addLine(0.75f, 0, 2);
                        // The literals 0.33333333f and 0.66666667f used throughout are the float
                        // values nearest one third and two thirds.
                        addLine(0.33333333f, 0, 2);
                        break;
                    case 10:
                        cutGrid(0, 2, 1);
                        addLine(0.5f, 5, 2);
                        addLine(0.5f, 4, 2);
                        break;
                    default:
                        break;
                }
                break;
            // Group 1 lists variants 0 to 16; any other variant falls back to the same single call
            // as variant 15.
            case 1:
                switch (variant)
                {
                    case 0:
                        addLine(0.25f, 0, 2);
                        addLine(0.66666667f, 1, 2);
                        addLine(0.5f, 0, 1);
                        addLine(0.5f, 2, 1);
                        break;
                    case 1:
                        addLine(0.6f, 0, 1);
                        cutEqualParts(0, 3, 2);
                        addLine(0.5f, 3, 2);
                        break;
                    case 2:
                        addLine(0.4f, 0, 2);
                        cutEqualParts(0, 3, 1);
                        addLine(0.5f, 1, 1);
                        break;
                    case 3:
                        addLine(0.4f, 0, 2);
                        cutEqualParts(1, 3, 1);
                        addLine(0.5f, 0, 1);
                        break;
                    case 4:
                        // Variants 4 and 6 differ only by swapping the final arguments 1 and 2, as
                        // do variants 5 and 7. Variants 4 and 5 differ by adding the line at 0.75
                        // or 0.25 and then splitting index 1 or index 0 into four.
                        addLine(0.75f, 0, 1);
                        cutEqualParts(1, 4, 2);
                        break;
                    case 5:
                        addLine(0.25f, 0, 1);
                        cutEqualParts(0, 4, 2);
                        break;
                    case 6:
                        addLine(0.75f, 0, 2);
                        cutEqualParts(1, 4, 1);
                        break;
                    case 7:
                        addLine(0.25f, 0, 2);
                        cutEqualParts(0, 4, 1);
                        break;
                    case 8:
                        addLine(0.25f, 0, 1);
                        addLine(0.66666667f, 1, 1);
                        addLine(0.5f, 0, 2);
                        addLine(0.5f, 3, 2);
                        break;
                    case 9:
                        addLine(0.4f, 0, 1);
                        addLine(0.5f, 0, 2);
                        cutEqualParts(2, 3, 2);
                        break;
                    case 10:
                        // Variants 10 to 13 place a cross at each combination of one third and two
                        // thirds, then add a half line whose index argument is 2, 1, 3 and 0
                        // respectively.
                        addCross(0, 0.33333333f, 0.33333333f);
                        addLine(0.5f, 2, 1);
                        break;
                    case 11:
                        addCross(0, 0.66666667f, 0.66666667f);
                        addLine(0.5f, 1, 1);
                        break;
                    case 12:
                        addCross(0, 0.33333333f, 0.66666667f);
                        addLine(0.5f, 3, 1);
                        break;
                    case 13:
                        addCross(0, 0.66666667f, 0.33333333f);
                        addLine(0.5f, 0, 1);
                        break;
                    case 14:
                        // This is the only call to cutSpiral in the class.
                        cutSpiral(0);
                        break;
                    case 15:
                        cutEqualParts(0, 5, 1);
                        break;
                    case 16:
                        cutEqualParts(0, 5, 2);
                        break;
                    default:
                        cutEqualParts(0, 5, 1);
                        break;
                }
                break;
            // Group 2 lists variants 0 to 7; any other variant repeats variant 6, a single split
            // into four with final argument 1.
            case 2:
                switch (variant)
                {
                    case 0:
                        addCross(0, 0.5f, 0.5f);
                        break;
                    case 1:
                        addLine(0.33333333f, 0, 1);
                        cutEqualParts(0, 3, 2);
                        break;
                    case 2:
                        addLine(0.66666667f, 0, 1);
                        cutEqualParts(1, 3, 2);
                        break;
                    case 3:
                        addLine(0.33333333f, 0, 2);
                        cutEqualParts(0, 3, 1);
                        break;
                    case 4:
                        addLine(0.66666667f, 0, 2);
                        cutEqualParts(1, 3, 1);
                        break;
                    case 5:
                        addLine(0.5f, 0, 2);
                        addLine(0.66666667f, 1, 1);
                        addLine(0.33333333f, 1, 1);
                        break;
                    case 6:
                        cutEqualParts(0, 4, 1);
                        break;
                    case 7:
                        cutEqualParts(0, 4, 2);
                        break;
                    default:
                        cutEqualParts(0, 4, 1);
                        break;
                }
                break;
            // Group 3 lists variants 0 to 7; as in group 0, any other variant issues no calls.
            case 3:
                switch (variant)
                {
                    case 0:
                        cutGrid(0, 2, 2);
                        break;
                    case 1:
                        // Variants 1 and 2 add lines at 0.75 and one third on index 0, then split
                        // index 2 before index 0 into four; the two variants differ only by
                        // swapping the final arguments 1 and 2.
                        addLine(0.75f, 0, 2);
                        addLine(0.33333333f, 0, 2);
                        cutEqualParts(2, 4, 1);
                        cutEqualParts(0, 4, 1);
                        break;
                    case 2:
                        addLine(0.75f, 0, 1);
                        addLine(0.33333333f, 0, 1);
                        cutEqualParts(2, 4, 2);
                        cutEqualParts(0, 4, 2);
                        break;
                    case 3:
                        // Variants 3 and 4 interleave two line pairs at 0.75 and one third, first
                        // on index 0 and then on index 1, with splits into three of index 2 and
                        // then index 0. Variant 4 is variant 3 with the final arguments swapped,
                        // and variants 5 and 6 mirror each other the same way.
                        addLine(0.75f, 0, 1);
                        addLine(0.33333333f, 0, 1);
                        cutEqualParts(2, 3, 2);
                        addLine(0.75f, 1, 2);
                        addLine(0.33333333f, 1, 2);
                        cutEqualParts(0, 3, 2);
                        break;
                    case 4:
                        addLine(0.75f, 0, 2);
                        addLine(0.33333333f, 0, 2);
                        cutEqualParts(2, 3, 1);
                        addLine(0.75f, 1, 1);
                        addLine(0.33333333f, 1, 1);
                        cutEqualParts(0, 3, 1);
                        break;
                    case 5:
                        cutEqualParts(0, 3, 2);
                        addLine(0.75f, 2, 1);
                        addLine(0.33333333f, 2, 1);
                        cutEqualParts(1, 3, 1);
                        addLine(0.75f, 0, 1);
                        addLine(0.33333333f, 0, 1);
                        break;
                    case 6:
                        cutEqualParts(0, 3, 1);
                        addLine(0.75f, 2, 2);
                        addLine(0.33333333f, 2, 2);
                        cutEqualParts(1, 3, 2);
                        addLine(0.75f, 0, 2);
                        addLine(0.33333333f, 0, 2);
                        break;
                    case 7:
                        addLine(0.5f, 0, 1);
                        cutGrid(1, 1, 3);
                        break;
                    default:
                        break;
                }
                break;
            // Group 4 lists variants 0 to 5, each a single call: a half line with final argument 1
            // or 2, a centred cross, or a grid with arguments (2,1), (1,2) or (2,2). Any other
            // variant uses the variant 0 line.
            case 4:
                switch (variant)
                {
                    case 0:
                        addLine(0.5f, 0, 1);
                        break;
                    case 1:
                        addLine(0.5f, 0, 2);
                        break;
                    case 2:
                        addCross(0, 0.5f, 0.5f);
                        break;
                    case 3:
                        cutGrid(0, 2, 1);
                        break;
                    case 4:
                        cutGrid(0, 1, 2);
                        break;
                    case 5:
                        cutGrid(0, 2, 2);
                        break;
                    default:
                        addLine(0.5f, 0, 1);
                }
                break;
            // Group 5 lists variants 0 to 8; any other variant issues no calls.
            case 5:
                switch (variant)
                {
                    case 0:
                        // Variants 0 and 1, like variants 5 and 6, are the same calls with every
                        // final argument 1 and 2 swapped.
                        addLine(0.5f, 0, 1);
                        cutEqualParts(1, 4, 2);
                        cutEqualParts(0, 3, 2);
                        break;
                    case 1:
                        addLine(0.5f, 0, 2);
                        cutEqualParts(1, 4, 1);
                        cutEqualParts(0, 3, 1);
                        break;
                    case 2:
                        addLine(0.5f, 0, 1);
                        cutGrid(1, 1, 2);
                        break;
                    case 3:
                        addLine(0.66666667f, 0, 1);
                        cutEqualParts(1, 3, 2);
                        addCross(0, 0.5f, 0.5f);
                        break;
                    case 4:
                        cutEqualParts(0, 3, 2);
                        cutEqualParts(2, 3, 1);
                        cutEqualParts(0, 3, 1);
                        break;
                    case 5:
                        addLine(0.66666667f, 0, 1);
                        addLine(0.75f, 1, 2);
                        addLine(0.5f, 0, 1);
                        addLine(0.4f, 1, 2);
                        cutEqualParts(0, 3, 2);
                        break;
                    case 6:
                        addLine(0.66666667f, 0, 2);
                        addLine(0.75f, 1, 1);
                        addLine(0.5f, 0, 2);
                        addLine(0.4f, 1, 1);
                        cutEqualParts(0, 3, 1);
                        break;
                    case 7:
                        addLine(0.25f, 0, 2);
                        addLine(0.66666667f, 1, 2);
                        addLine(0.5f, 2, 1);

                        addLine(0.75f, 1, 1);
                        addLine(0.33333333f, 1, 1);

                        addLine(0.5f, 0, 1);
                        break;
                    case 8:
                        addLine(0.25f, 0, 1);
                        addLine(0.66666667f, 1, 1);

                        cutEqualParts(2, 3, 2);

                        // Variant 8 has no break, so control continues into default, which only
                        // breaks; any statement later placed in default would also run for variant
                        // 8.
                        cutEqualParts(0, 3, 2);
                    default:
                        break;
                }
                break;
            // Group 6 lists variants 0 to 12; any other variant repeats variant 2's cross at two
            // thirds and one half and its two half lines.
            case 6:
                switch (variant)
                {
                    case 0:
                        cutGrid(0, 2, 1);
                        break;
                    case 1:
                        cutGrid(0, 1, 2);
                        break;
                    case 2:
                        addCross(0, 0.66666667f, 0.5f);
                        addLine(0.5f, 3, 2);
                        addLine(0.5f, 2, 2);
                        break;
                    case 3:
                        addCross(0, 0.5f, 0.66666667f);
                        addLine(0.5f, 3, 1);
                        addLine(0.5f, 1, 1);
                        break;
                    case 4:
                        addCross(0, 0.5f, 0.33333333f);
                        addLine(0.5f, 2, 1);
                        addLine(0.5f, 0, 1);
                        break;
                    case 5:
                        addCross(0, 0.33333333f, 0.5f);
                        addLine(0.5f, 1, 2);
                        addLine(0.5f, 0, 2);
                        break;
                    case 6:
                        addLine(0.8f, 0, 1);
                        cutEqualParts(1, 5, 2);
                        break;
                    case 7:
                        addLine(0.25f, 0, 1);
                        addLine(0.66666667f, 1, 1);
                        addLine(0.25f, 1, 2);
                        addLine(0.66666667f, 2, 2);
                        addLine(0.5f, 4, 2);
                        break;
                    case 8:
                        // Variants 8 to 12 place a cross at thirds positions, as group 1 does, but
                        // follow each cross with two half lines, one with final argument 1 and one
                        // with final argument 2.
                        addCross(0, 0.33333333f, 0.33333333f);
                        addLine(0.5f, 1, 2);
                        addLine(0.5f, 4, 1);
                        break;
                    case 9:
                        addCross(0, 0.66666667f, 0.33333333f);
                        addLine(0.5f, 3, 2);
                        addLine(0.5f, 0, 1);
                        break;
                    case 10:
                        addCross(0, 0.66666667f, 0.66666667f);
                        addLine(0.5f, 2, 2);
                        addLine(0.5f, 1, 1);
                        break;
                    case 11:
                        addCross(0, 0.33333333f, 0.66666667f);
                        addLine(0.5f, 3, 1);
                        addLine(0.5f, 0, 2);
                        break;
                    case 12:
                        addCross(0, 0.33333333f, 0.33333333f);
                        addLine(0.5f, 2, 1);
                        addLine(0.5f, 1, 2);
                        break;
                    default:
                        addCross(0, 0.66666667f, 0.5f);
                        addLine(0.5f, 3, 2);
                        addLine(0.5f, 2, 2);
                }
                break;
            // Group 7 lists variants 0 to 5. Variants 0 and 2 issue the same two half-line calls
            // in opposite order, and variants 1 and 3 swap the final arguments of their two calls.
            // Any other variant repeats variant 4.
            case 7:
                switch (variant)
                {
                    case 0:
                        addLine(0.5f, 0, 1);
                        addLine(0.5f, 0, 2);
                        break;
                    case 1:
                        addLine(0.5f, 0, 1);
                        addLine(0.5f, 1, 2);
                        break;
                    case 2:
                        addLine(0.5f, 0, 2);
                        addLine(0.5f, 0, 1);
                        break;
                    case 3:
                        addLine(0.5f, 0, 2);
                        addLine(0.5f, 1, 1);
                        break;
                    case 4:
                        cutEqualParts(0, 3, 1);
                        break;
                    case 5:
                        cutEqualParts(0, 3, 2);
                        break;
                    default:
                        cutEqualParts(0, 3, 1);
                        break;
                }
                break;
            // Any group outside 0 to 7, negative ones included, lands here. Each variant makes one
            // addLine call at one half, one third or two thirds with final argument 1 or 2, and
            // unknown variants use the variant 0 line.
            default:
                switch (variant)
                {
                    case 0:
                        addLine(0.5f, 0, 1);
                        break;
                    case 1:
                        addLine(0.5f, 0, 2);
                        break;
                    case 2:
                        addLine(0.33333333f, 0, 1);
                        break;
                    case 3:
                        addLine(0.66666667f, 0, 1);
                        break;
                    case 4:
                        addLine(0.33333333f, 0, 2);
                        break;
                    case 5:
                        addLine(0.66666667f, 0, 2);
                        break;
                    default:
                        addLine(0.5f, 0, 1);

                }
                break;
        }
    }

}
