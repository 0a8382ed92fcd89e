/*
 * Kotlin TimeMark that is also Comparable and gives a long measure against another mark.
 */
package util.time;

import kotlin.time.TimeMark;

public interface OrderedTimeMark extends TimeMark, Comparable
{
    long elapsedSince(OrderedTimeMark timeMark);

}
