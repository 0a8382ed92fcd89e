/*
 * Three-argument function that ignores all its arguments and always returns null.
 */
package billing2;

public final class NullInvoker implements kotlin.jvm.functions.Function3 {
  /**
   * One shared instance, since invoke keeps no state.
   */
  public static final NullInvoker INSTANCE = new NullInvoker();

  @Override
  public final Object invoke(Object obj, Object obj2, Object obj3) {
    return null;
  }
}
