/*
 * Immutable triple of a value, a long time and a TimeUnit, whose equality, hashing and text all
 * use all three fields.
 */
package util.concurrent;

import java.util.concurrent.TimeUnit;

import helpers.Preconditions;

public final class TimedValue
{
    public final Object value;
    public final long time;
    public final TimeUnit unit;

    public TimedValue(Object value, long time, TimeUnit unit)
    {
        this.value = value;
        this.time = time;
        // The unit is checked only after value and time are assigned; hashCode calls
        // unit.hashCode() without a null check and relies on this.
        Preconditions.requireNonNull(unit, "unit is null");
        this.unit = unit;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj instanceof TimedValue)
        {
            TimedValue that = (TimedValue)obj;
            // The value may be null and is compared through areEqual. The time must match exactly,
            // so 1 SECONDS and 1000 MILLISECONDS are unequal.
            return Preconditions.areEqual(value, that.value)
                    && time == that.time
                    && Preconditions.areEqual(unit, that.unit);
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        int result = value != null ? value.hashCode() : 0;
        // For a null value and time 5, result goes from 0 to 31*0 + (5 ^ 0) = 5, then to 155 plus
        // the unit's hash.
        result = 31 * result + (int)(time ^ (time >>> 31));
        result = 31 * result + unit.hashCode();
        return result;
    }

    @Override
    public String toString()
    {
        // Produces, for example, Timed[time=5, unit=SECONDS, value=x].
        StringBuilder sb = new StringBuilder()
                .append("Timed[time=").append(time)
                .append(", unit=").append(unit)
                .append(", value=").append(value)
                .append("]");

        return sb.toString();
    }
}
