/*
 * Wraps an app-open ad result so it can travel as an AdResult.
 */
package app.splash3

data class AppOpenAd(
    val appOpenResult: AppOpenAdResult
) : AdResult
