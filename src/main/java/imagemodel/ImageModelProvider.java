/*
 * Interface for objects that supply a PainterBase model, which may be null.
 */
package imagemodel;

import painting.PainterBase;

public interface ImageModelProvider {
    PainterBase getModel();
}
