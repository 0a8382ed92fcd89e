// Stand-in for Google's User Messaging Platform (UMP consent SDK): not served here and no consent server
// can be reached; the consent information of this device.
package com.google.android.ump;

import android.content.Context;

public final class UserMessagingPlatform {
    private static ConsentInformation information;

    private UserMessagingPlatform() {}

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (information == null) information = new ConsentInformation();
        return information;
    }
}
