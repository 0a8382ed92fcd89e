/*
 * Two shared Dispatcher constants built at class load: one wraps a ResolvedSize of two 4096
 * Dimensions, the other wraps false.
 */
package app.compose;

import ad.views.Dispatcher;
import ui.size.Dimension;
import ui.size.ResolvedSize;

public abstract class MemoryCacheStates {
  public static final Dispatcher memoryCache;
  public static final Dispatcher falseState;

  static {
    memoryCache = new Dispatcher(new ResolvedSize(new Dimension(4096), new Dimension(4096)));
    falseState = new Dispatcher(false);
  }
}
