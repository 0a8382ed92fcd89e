/*
 * Task hooks with no-op defaults: collect returns Unit at once, and start and stop do nothing.
 */
package app.compose;

import image.SizeRequest;

import kotlin.Unit;

public interface LifecycleTask {
  default Object collect(SizeRequest request) {
    return Unit.INSTANCE;
  }

  default void start() {
  }

  default void stop() {
  }
}
