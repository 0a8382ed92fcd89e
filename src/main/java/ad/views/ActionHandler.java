/*
 * Carries out one bridge action per handler, chosen by the integer code fixed at construction,
 * against an incoming ActionMessage. Some actions build a JSON reply and send it at once, such as
 * a success flag, a CRC32 or SHA-1 of a string, or a batch of UUIDs. Others hand work to the UI
 * thread or to the shared executor, set the print level, post an attribution listener, or record a
 * client event into the table of a matching schema.
 */
package ad.views;

import android.content.ContentValues;

import app.logging.Logging;
import app.view.util.AdHub;
import app.view.util.JsonUtils;
import app.wrapper.TaggedWrapper;
import app.dispatch.AttributionListener;

import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.zip.CRC32;

public final class ActionHandler implements ActionSource {
    /**
     * Selects the branch execute takes: codes 0 to 8 each have a case, and any other value falls
     * to the default branch.
     */
    public final int action;

    public ActionHandler(int action) {
        this.action = action;
    }

    @Override
    public final void execute(ActionMessage message) {
        switch (this.action) {
            case 0:
                JsonObject response = new JsonObject();

                // Replies synchronously on the calling thread with just success true.
                JsonUtils.putBoolean(response, "success", true);
                message.reply(response).send();
                return;
            case 1:
                // The reply is built later by ReplyCallback mode 0 on the UI thread, so execute
                // returns before anything is sent.
                ViewUtils.runOnUiThread(new ReplyCallback(message, 0));
                return;
            case 2:
                AdConfig adConfig = AdConfig.getInstance();
                // Without a schema registry nothing can be matched, so the event is dropped with
                // no reply or log.
                if ((SchemaRegistry) adConfig.holder == null) {
                    return;
                }
                JsonObject payload = message.payload;
                if (payload == null) {
                    return;
                }
                // The event fields sit one level down, under "payload" inside the message payload.
                payload = payload.getObject("payload");
                if (payload == null) {
                    return;
                }
                String s = payload.getString("request_type");
                SchemaRegistry registry = (SchemaRegistry) adConfig.holder;
                EventSchema eventSchema = null;
                // An empty request type skips the search, leaving eventSchema null so the event is
                // dropped.
                if (!s.isEmpty()) {
                    ArrayList schemas = registry.schemas;
                    int size = schemas.size();
                    // First schema listing the request type in either of its type lists
                    search:
                    for (int j = 0; j < size; j++) {
                        EventSchema candidate = (EventSchema) schemas.get(j);
                        for (String type : candidate.primaryTypes) {
                            if (s.equals(type)) {
                                eventSchema = candidate;
                                break search;
                            }
                        }
                        // Alternates are checked only after the same schema's primaries, and an
                        // earlier schema always wins: if schema A lists "x" as an alternate and a
                        // later B lists it as primary, A is used.
                        for (String type : candidate.alternateTypes) {
                            if (s.equals(type)) {
                                eventSchema = candidate;
                                break search;
                            }
                        }
                    }
                }
                if (eventSchema == null) {
                    return;
                }
                try {
                    ContentValues contentValues = AdConfig.toContentValues(payload, eventSchema);
                    Logger.getInstance().insert(eventSchema.tableName, contentValues);
                    Logger.getInstance().publish(eventSchema, contentValues);
                    // Cleared only after both the insert and the publish return without throwing.
                    adConfig.pending = false;
                    return;
                } catch (NumberFormatException | NullPointerException e) {
                    e.printStackTrace();
                    Logging.log(0, 1, "Error parsing event:" + s + " " + payload.toString() + "Schema version: " + ((SchemaRegistry) adConfig.holder).version + " " + " e: " + e.toString(), true);
                    return;
                }
            case 3:
                AdSupportHolder.printLevel = message.payload.getInt("level");
                return;
            case 4:
                JsonObject crcResult = new JsonObject();
                String string = message.payload.getString("data");
                ThreadPoolExecutor threadPoolExecutor = ViewUtils.executor;
                CRC32 crc32 = new CRC32();
                int length = string.length();
                for (int i = 0; i < length; i++) {
                    // CRC32.update(int) uses only the low eight bits of each char, so "A" (0x41)
                    // feeds the single byte 0x41.
                    crc32.update(string.charAt(i));
                }
                // The cast keeps all 32 checksum bits, but values from 0x80000000 up come out
                // negative, e.g. 0xFFFFFFFF becomes -1; putInt takes the value before the key and
                // target.
                JsonUtils.putInt((int) crc32.getValue(), "crc32", crcResult);
                message.reply(crcResult).send();
                return;
            case 5:
                JsonObject shaResult = new JsonObject();
                JsonUtils.putString(shaResult, "sha1", ViewUtils.sha1(message.payload.getString("data")));
                message.reply(shaResult).send();
                return;
            case 6:
                JsonObject uuidResult = new JsonObject();
                ThreadPoolExecutor uuidExecutor = ViewUtils.executor;
                // A zero or negative count skips the loop and replies with an empty "uuids" list.
                int count = message.payload.getInt("number");
                TaggedWrapper uuids = new TaggedWrapper(8);
                for (int index = 0; index < count; index++) {
                    uuids.addString(ViewUtils.generateUuid());
                }
                JsonUtils.putWrapper(uuidResult, "uuids", uuids);
                message.reply(uuidResult).send();
                return;
            case 7:
                AdConfig.getInstance().post(new AttributionListener(22), -1L);
                return;
            case 8:
                JsonObject body = message.payload;
                String s2 = body.getString("type");
                String s3 = body.getString("message");
                // Type and message are passed through unchanged and reported from the UI thread.
                ViewUtils.runOnUiThread(new ErrorEvent(5, s2, s3, false));
                return;
            default:
                // Unlike case 1, this ReplyCallback (mode 1) runs on the background executor.
                ReplyCallback callback = new ReplyCallback(message, 1);
                // If the executor rejects the task, the failure is logged and the whole SDK is
                // shut down; on success the reply is sent later by the callback.
                if (!ViewUtils.submit(ViewUtils.executor, callback)) {
                    AdHub.getInstance().getLog().log(0, 0, "Error retrieving device info, disabling AdColony.", true);
                    Shutdown.shutdown();
                    return;
                }
                return;
        }
    }
}
