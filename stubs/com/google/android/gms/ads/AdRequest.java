// Stand-in for Google Mobile Ads (play-services-ads v20+ API): not served here at this API and no ad
// network can be reached; a request only carries the targeting the app sets.
package com.google.android.gms.ads;

import android.os.Bundle;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public final Set<String> keywords;
    public final Map<String, String> customTargeting;

    AdRequest(Builder builder) {
        keywords = builder.keywords;
        customTargeting = builder.customTargeting;
    }

    public static class Builder {
        final Set<String> keywords = new HashSet<>();
        final Map<String, String> customTargeting = new HashMap<>();

        public Builder addKeyword(String keyword) {
            keywords.add(keyword);
            return this;
        }

        public Builder addCustomTargeting(String key, String value) {
            customTargeting.put(key, value);
            return this;
        }

        /**
         * Extras are dropped here; Google Mobile Ads hands them to that adapter.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
