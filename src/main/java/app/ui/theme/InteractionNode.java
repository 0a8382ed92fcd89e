/*
 * Node holding an interaction stream, an enabled flag and a tint source, with elevation fixed at
 * NaN. onDrawUpdate and onResetState both run the same step: ReadObserver.observeReads on this
 * node with a NodeUpdater built from this node and 1. Redraws and resets therefore go through one
 * shared update path.
 */
package app.ui.theme;

import app.ads.ReadObserver;
import app.graphics.ColorSource;
import app.node.CompositeNode;
import app.node.LocalConsumerNode;
import app.node.ObservingNode;
import app.ripple.RippleInstance;

import util.flow.InteractionStream;

public final class InteractionNode extends CompositeNode implements LocalConsumerNode, ObservingNode {
    public final float elevation;
    public final boolean enabled;
    public final ColorSource tint;
    public RippleInstance indicationInstance;
    public final InteractionStream interactionSource;

    public InteractionNode(InteractionStream interactionSource, boolean enabled, ColorSource tint) {
        this.interactionSource = interactionSource;
        this.enabled = enabled;
        // Elevation is not a constructor argument, so it is NaN for every instance.
        this.elevation = Float.NaN;
        this.tint = tint;
    }

    @Override
    public final void onDrawUpdate() {
        ReadObserver.observeReads(this, new NodeUpdater(this, 1));
    }

    @Override
    public final void onResetState() {
        ReadObserver.observeReads(this, new NodeUpdater(this, 1));
    }
}
