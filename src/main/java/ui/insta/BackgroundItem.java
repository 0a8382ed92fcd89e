/*
 * Holds one background choice: a value with a type label, or a color value flagged by isColor with
 * an empty type.
 */
package ui.insta;

public final class BackgroundItem {
  public final int value;
  public final String type;
  public boolean isColor;

  public BackgroundItem(int value, String type) {
    this.value = value;
    this.type = type;
  }

  public BackgroundItem(int value) {
    this.value = value;
    this.type = "";
    this.isColor = true;
  }
}
