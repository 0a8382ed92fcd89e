package resources;

/**
 * A holder of the attribute id only; abstract so it is never instantiated.
 */
public abstract class Attrs {
    /** Material's bottom-sheet attribute, aliased from R.attr of the same name. */
    public static final int enableEdgeToEdge = R.attr.enableEdgeToEdge;
}
