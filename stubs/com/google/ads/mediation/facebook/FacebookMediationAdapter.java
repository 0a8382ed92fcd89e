// Stand-in for Google's Meta Audience Network mediation adapter: not served here; the app only
// compares a response's adapter class name with this class's simple name.
package com.google.ads.mediation.facebook;

public final class FacebookMediationAdapter {
}
