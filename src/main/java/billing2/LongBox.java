/*
 * Immutable holder for one long value, set once at construction.
 */
package billing2;

public final class LongBox {
  public final long value;

  public LongBox(long z) {
    this.value = z;
  }
}
