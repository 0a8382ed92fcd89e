/*
 * Abstract pair of checks: accepts says whether a FrameSource applies, and resolve returns the
 * continuations for it.
 */
package flow.util;

import continuation.Continuation2;

public abstract class FrameMatcher {
   public abstract boolean accepts(FrameSource source);

   public abstract Continuation2[] resolve(FrameSource source);
}
