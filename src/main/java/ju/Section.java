package ju;

import java.util.ArrayList;
import java.util.List;

/**
 * An album of the collage picker and its photos, newest first.
 */
public final class Section {
    public final String name;
    /**
     * Final, so never replaced: photos are added to this same list.
     */
    public final List<SectionItem> items = new ArrayList<>();

    public Section(String name) {
        this.name = name;
    }
}
