package ui.filter;

/**
 * A named filter of the filter and overlay lists, with the filter config it applies.
 */
public final class FilterItem {
    public final String name;
    public final String config;

    public FilterItem(String name, String config) {
        this.name = name;
        // An empty config means the unfiltered original, as in the first entry of FILTERS.
        this.config = config;
    }
}
