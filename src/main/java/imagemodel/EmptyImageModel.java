/*
 * Singleton ImageModelProvider that supplies no model: getModel returns null.
 */
package imagemodel;

import painting.PainterBase;

public final class EmptyImageModel implements ImageModelProvider {

    public static final EmptyImageModel INSTANCE = new EmptyImageModel();

    @Override // imagemodel.ImageModelProvider
    public final PainterBase getModel() {
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        // Every EmptyImageModel equals every other, so hashCode returns one fixed value to stay
        // consistent with equals.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EmptyImageModel)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1625786264;
    }

    @Override
    public final String toString() {
        return "Empty";
    }
}
