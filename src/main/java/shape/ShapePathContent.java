/*
 * Produces a shape's Path from a path animation and caches it between getPath calls. Any a() call
 * clears the cache and asks the drawable to redraw. b scans the preceding contents, feeds
 * ShapeGroupContent items with merge mode 1 to the trimmer and subscribes to them, and hands r_2
 * items to the animation.
 */
package shape;

import android.graphics.ColorFilter;
import android.graphics.Path;

import com.airbnb.lottie.a0_2;
import com.airbnb.lottie.e0_2;

import shape.c_2;
import shape.d_2;
import shape.l_2;
import shape.n_2;
import shape.r_2;

import java.util.ArrayList;
import java.util.List;

public final class ShapePathContent implements n_2, e9.a_2, l_2 {
    /**
     * False until getPath builds the path; a() sets it back to false.
     */
    public boolean pathValid;
    public final e9.m pathAnimation;
    public final a0_2 lottieDrawable;
    public final Path path = new Path();
    public final c_2 trimmer = new c_2(0);
    public final boolean hidden;
    public final String name;

    public ShapePathContent(a0_2 lottieDrawable, j9.b_2 layer, i9.n_2 shapePath) {
        this.name = shapePath.a;
        this.hidden = shapePath.d;
        this.lottieDrawable = lottieDrawable;
        this.pathAnimation = new e9.m((List) shapePath.c.b);
        layer.f(this.pathAnimation);
        this.pathAnimation.a(this);
    }

    @Override
    public final void a() {
        this.pathValid = false;
        this.lottieDrawable.invalidateSelf();
    }

    @Override
    public final void b(List contentsBefore, List contentsAfter) {
        // Stays null when no r_2 content precedes this one, so pathAnimation.m is set to null
        // rather than an empty list.
        ArrayList arrayList = null;
        for (int i = 0; i < contentsBefore.size(); i++) {
            Object obj = contentsBefore.get(i);
            d_2 d = (d_2) obj;
            if (d instanceof ShapeGroupContent) {
                ShapeGroupContent trimPath = (ShapeGroupContent) d;
                // Groups with any other merge mode are neither trimmed into this path nor
                // subscribed to.
                if (trimPath.mergeMode == 1) {
                    this.trimmer.a.add(trimPath);
                    trimPath.addListener(this);
                }
            }
            if (obj instanceof r_2) {
                if (arrayList == null) {
                    arrayList = new ArrayList<>();
                }
                arrayList.add((r_2) obj);
            }
        }
        this.pathAnimation.m = arrayList;
    }

    @Override
    public final void c(g9.e_2 keyPath, int depth, ArrayList accumulator, g9.e_2 currentPartialKeyPath) {
        n9.f_2.f(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public final void d(ColorFilter colorFilter, p6.s_2 callback) {
        // Only the e0_2.K property is handled; other properties are ignored.
        if (colorFilter == e0_2.K) {
            this.pathAnimation.j(callback);
        }
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final Path getPath() {
        // The cached path is reused until an animation update invalidates it.
        boolean isValid = this.pathValid;
        Path p = this.path;
        e9.m modifier = this.pathAnimation;
        if (isValid && modifier.e == null) {
            return p;
        }
        p.reset();
        // A hidden shape yields an empty path but counts as valid, so later calls skip rebuilding
        // it.
        if (hidden) {
            this.pathValid = true;
            return p;
        }
        Path path = (Path) modifier.e();
        // Here pathValid stays false, so the next call tries to build the path again.
        if (path == null) {
            return p;
        }
        p.set(path);
        p.setFillType(Path.FillType.EVEN_ODD);
        trimmer.a(p);
        this.pathValid = true;
        return p;
    }
}
