/*
 * Ties a Job to a lifecycle. start and stop pass this observer to the lifecycle's a and b methods,
 * onDestroy cancels the job, and collect waits through LifecycleUtils.awaitState.
 */
package app.compose;

import androidx.lifecycle.d0_2;
import androidx.lifecycle.t_2;

import app.view.util.LifecycleUtils;

import image.SizeRequest;

import intrinsics.CoroutineSingletons;

import jobs.Job;

import kotlin.Unit;

public final class LifecycleJobObserver implements LifecycleTask, androidx.lifecycle.e_2 {
  public final t_2 lifecycle;
  public final Job job;

  public LifecycleJobObserver(t_2 lifecycle, Job job) {
    this.lifecycle = lifecycle;
    this.job = job;
  }

  @Override
  public final Object collect(SizeRequest request) {
    Object outcome = LifecycleUtils.awaitState(this.lifecycle, request);
    // The suspension marker is passed up unchanged; any other outcome becomes Unit.
    if(outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
      return outcome;
    }
    return Unit.INSTANCE;
  }

  @Override
  public final void onDestroy(d0_2 owner) {
    // The job is cancelled with no cause.
    this.job.cancel(null);
  }

  @Override
  public final void start() {
    this.lifecycle.a(this);
  }

  @Override
  public final void stop() {
    this.lifecycle.b(this);
  }
}
