/*
 * Callback with a single onRefresh method; FrameAdapter expects whatever implements it to also be
 * an AppCompatActivity.
 */
package gallery.frames;

public interface FrameCallback {
    void onRefresh();
}
