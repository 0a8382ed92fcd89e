/*
 * Holds one shared scale factor of 1 on both axes.
 */
package app.draw;

import unit.ScaleFactor;

public abstract class IdentityScale {
    public static final ScaleFactor identityScale = new ScaleFactor(1.0f, 1.0f);
}
