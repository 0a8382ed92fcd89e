/*
 * Holds three animations taken from an i9.p_2 description, with its hidden flag and merge mode,
 * and relays each a() notification to the listeners added through addListener. The constructor
 * hands each animation to layer.f and passes itself to each animation's a method.
 */
package shape;

import shape.d_2;

import java.util.ArrayList;
import java.util.List;

public final class ShapeGroupContent implements d_2, e9.a_2 {
    public final e9.h_2 startAnimation;
    public final e9.h_2 endAnimation;
    public final e9.h_2 offsetAnimation;
    public final int mergeMode;
    public final boolean hidden;
    /**
     * ShapePathContent.b adds itself here for mergeMode 1, so this content's a() marks that path
     * stale.
     */
    public final ArrayList listeners = new ArrayList();

    public ShapeGroupContent(j9.b_2 layer, i9.p_2 shapeTrimPath) {
        this.hidden = shapeTrimPath.e;
        this.mergeMode = shapeTrimPath.a;
        this.startAnimation = shapeTrimPath.b.k();
        this.endAnimation = shapeTrimPath.c.k();
        this.offsetAnimation = shapeTrimPath.d.k();
        layer.f(this.startAnimation);
        layer.f(this.endAnimation);
        layer.f(this.offsetAnimation);
        this.startAnimation.a(this);
        this.endAnimation.a(this);
        this.offsetAnimation.a(this);
    }

    @Override
    public final void a() {
        // size() is read on each pass, so a listener added during the loop is also called.
        int i = 0;
        while (true) {
            ArrayList arrayList = listeners;
            if (i < arrayList.size()) {
                e9.a_2 listener = (e9.a_2) arrayList.get(i);
                listener.a();
                i++;
            } else {
                return;
            }
        }
    }

    @Override
    public final void b(List contentsBefore, List contentsAfter) {
    }

    public final void addListener(e9.a_2 listener) {
        listeners.add(listener);
    }
}
