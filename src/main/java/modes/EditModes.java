package modes;

/**
 * Maps a tool id of the editor and collage tool lists to the index their switches use. Ids start at
 * 1 (no tool open), so the index is the id less one; ids below 1 have no index (-1).
 */
public final class EditModes {
    private EditModes() {
    }

    public static int ordinal(int mode) {
        // ordinal(1) is 0 and ordinal(5) is 4; 0 and negatives give -1.
        return mode >= 1 ? mode - 1 : -1;
    }
}
