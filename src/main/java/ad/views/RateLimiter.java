/*
 * Decides whether an ad request should be throttled, using second-resolution timestamps kept in
 * static fields shared by every caller.
 */
package ad.views;

import android.os.Bundle;

import java.util.HashMap;

public abstract class RateLimiter {

    public static int lastShownTime = 0;
    public static final HashMap<String, Integer> firstRequestTimeByZone = new HashMap();
    public static final HashMap<String, Integer> requestCountByZone = new HashMap();

    public static boolean shouldThrottle(int requestType, Bundle extras) {
        int now = (int) (System.currentTimeMillis() / 1000L);

        // Type 0: at most one request every five seconds
        if (requestType == 0) {
            // Only allowed requests move lastShownTime: a request at second 100 after one at 97 is
            // refused and the mark stays 97.
            if (now - lastShownTime < 5) {
                return true;
            }
            lastShownTime = now;
            return false;
        }
        // Other request types, and type 1 without extras, are never throttled.
        if (requestType != 1) return false;
        if (extras == null) return false;

        String zoneId = extras.getString("zone_id");

        if (firstRequestTimeByZone.get(zoneId) == null) {
            firstRequestTimeByZone.put(zoneId, now);
        }
        if (requestCountByZone.get(zoneId) == null) {
            requestCountByZone.put(zoneId, 0);
        }

        // Type 1: more than three requests per zone within the current window are throttled
        if (now - firstRequestTimeByZone.get(zoneId) > 1) {
            requestCountByZone.put(zoneId, 1);
            firstRequestTimeByZone.put(zoneId, now);
            return false;
        }
        int count = requestCountByZone.get(zoneId) + 1;
        requestCountByZone.put(zoneId, count);
        return count > 3;
    }
}
