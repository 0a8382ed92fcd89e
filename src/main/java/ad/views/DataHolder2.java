/*
 * Plain mutable holder for a code, completion flag, message and url.
 */
package ad.views;

public final class DataHolder2 {
    public int code;
    public boolean complete;
    public String message;
    public String url;
}
