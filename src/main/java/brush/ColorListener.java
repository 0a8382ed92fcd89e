package brush;

/**
 * Told which colour ("#rrggbb") was picked in a colour list.
 */
public interface ColorListener {
    /**
     * Receives the colour as a string for Color.parseColor.
     */
    void onColorSelected(String color);
}
