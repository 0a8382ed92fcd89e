/*
 * Keeps a process-wide set of event names and a list of per-event rules built from a settings JSON
 * string, and removes matching events from a caller's list in place. loadDeprecatedEvents fills
 * the shared collections, while filterDeprecatedEvents reads only the name set and only when
 * deprecatedFilterEnabled is true. Both methods return at once while CrashGuard reports a crash
 * state, and both pass any caught Throwable to CrashGuard.handle.
 */
package app.deprecation

import app.instrument.CrashGuard
import com.facebook.appevents.e_2
import com.facebook.internal.a1_2
import com.facebook.internal.c0_2
import com.facebook.n_2
import org.json.JSONObject

internal object DeprecatedEventFilter {

    @JvmField
    val deprecatedRules = ArrayList<DeprecatedRule>()

    @JvmField
    val deprecatedEventNames = HashSet<String>()

    @JvmField
    var deprecatedFilterEnabled = false

    @JvmStatic
    fun filterDeprecatedEvents(eventsToBeReported: MutableList<e_2>) {
        if (CrashGuard.isCrashing(DeprecatedEventFilter::class.java)) {
            return
        }
        try {
            if (!deprecatedFilterEnabled) {
                return
            }
            // Removing through the iterator lets the caller's list shrink during the walk without
            // a ConcurrentModificationException.
            val it = eventsToBeReported.iterator()
            while (it.hasNext()) {
                if (deprecatedEventNames.contains(it.next().e)) {
                    it.remove()
                }
            }
        } catch (th: Throwable) {
            CrashGuard.handle(DeprecatedEventFilter::class.java, th)
        }
    }

    // Reads deprecated events and deprecated parameters from the fetched app settings
    @Synchronized
    fun loadDeprecatedEvents() {
        if (CrashGuard.isCrashing(this)) {
            return
        }
        try {
            val appSettings = c0_2.k(n_2.b(), false) ?: return

            val settingsJson = appSettings.o
            // A null or empty settings string returns here, leaving earlier rules and names
            // untouched.
            if (settingsJson == null || settingsJson.length <= 0) {
                return
            }
            val jsonObject = JSONObject(settingsJson)
            // The rules list is rebuilt on each load, while names build up in a set, so a name
            // seen twice is stored once.
            deprecatedRules.clear()
            val keys = jsonObject.keys()
            while (keys.hasNext()) {
                val next = keys.next() as String
                val optJSONObject = jsonObject.getJSONObject(next)
                if (optJSONObject != null) {
                    // Each top-level key is an event name; for example
                    // {"purchase":{"deprecated_param":["a"]}} yields a rule for purchase whose
                    // empty parameter list is replaced by a1_2.h of that array.
                    if (optJSONObject.optBoolean("is_deprecated_event")) {
                        deprecatedEventNames.add(next)
                    } else {
                        val deprecatedParams = optJSONObject.optJSONArray("deprecated_param")
                        val rule = DeprecatedRule(next, ArrayList())
                        if (deprecatedParams != null) {
                            rule.deprecatedParams = a1_2.h(deprecatedParams)
                        }
                        deprecatedRules.add(rule)
                    }
                }
            }
        } catch (e: Exception) {
        } catch (th: Throwable) {
            CrashGuard.handle(this, th)
        }
    }
}
