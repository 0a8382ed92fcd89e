/*
 * Wraps one component Provider in an immutable holder.
 */
package mlkit.internal;

import com.google.firebase.inject.Provider;

public final class ProviderHolder {
    public final Provider provider;

    public ProviderHolder(Provider provider) {
        this.provider = provider;
    }
}
