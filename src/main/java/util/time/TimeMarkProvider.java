/*
 * Single-method interface whose markNow returns an OrderedTimeMark.
 */
package util.time;

public interface TimeMarkProvider
{
    OrderedTimeMark markNow();
}
