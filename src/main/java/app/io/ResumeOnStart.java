/*
 * Lifecycle observer that resumes the stored continuation with a successful Unit result whenever
 * its owner reaches the started state.
 */
package app.io;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.Result;
import kotlin.Unit;

public final class ResumeOnStart implements DefaultLifecycleObserver {
    public final ps.l_2 continuation;

    public ResumeOnStart(
            ps.l_2 continuation
    ) {
        super();
        this.continuation = continuation;
    }

    @Override
    public final void onStart(
            final LifecycleOwner owner
    ) {
        // The Result wraps Unit as a success value, so the resumed code continues normally rather
        // than receiving an exception.
        Object obj = Result.constructor_impl(Unit.INSTANCE);
        this.continuation.resumeWith(obj);
    }
}
