/*
 * PatternBaseTwo subclass whose no-argument constructor passes 0 to the superclass.
 */
package util.time;

public class DefaultClock extends PatternBaseTwo
{
    public DefaultClock()
    {
        super(0);
    }
}
