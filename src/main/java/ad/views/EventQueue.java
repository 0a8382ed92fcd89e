/*
 * Sends log events as AdColony.log_event messages once an API key is set and the controller's
 * options are enabled, holding earlier events in a shared synchronized list until flush replays
 * them.
 */
package ad.views;

import app.view.util.AdHub;
import app.view.util.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public abstract class EventQueue {

    /**
     * Capped at 200 entries; events arriving while it is full are dropped.
     */
    public static final List<JsonObject> pendingEvents =
            Collections.synchronizedList(new ArrayList());

    public EventQueue() {}

    public static void sendEvent(JsonObject event) {
        AdController controller = AdHub.getController();
        if (AdController.apiKey.equals("") || !controller.options.enabled) {
            // Hold the event until an API key is set and logging is enabled
            synchronized (pendingEvents) {
                if (200 > pendingEvents.size()) pendingEvents.add(event);
            }
            return;
        }
        JsonObject payload = event.getJsonObject("payload");
        // When the F flag is set, a fixed placeholder key replaces the real one.
        if (com.adcolony.sdk.l_2.F) {
            JsonUtils.put(payload, "api_key", "API_KEY_PLACEHOLDER");
        } else {
            JsonUtils.put(payload, "api_key", AdController.apiKey);
        }
        try {
            // The updated payload is written back into the event's raw JSON under that object's
            // lock.
            event.ensureCopy("payload");
            synchronized (event.raw) {
                event.raw.put("payload", payload.raw);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ActionMessage(1, "AdColony.log_event", event).send();
    }

    public static void flush() {
        AdController controller = AdHub.getController();
        if (AdController.apiKey.equals("") || !controller.options.enabled) return;
        // The list lock is held across replay and clear, so an event added by another thread
        // cannot be cleared without being sent.
        synchronized (pendingEvents) {
            for (JsonObject e : pendingEvents) {
                sendEvent(e);
            }
            pendingEvents.clear();
        }
    }
}
