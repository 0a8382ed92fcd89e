/*
 * Runs one of four controller jobs chosen by taskType: type 0 activates Omid and creates its
 * partner, type 1 posts launch metadata to the controller's URL through its web services, type 2
 * starts a new thread running type 1 when the settings allow fetching, and any other type starts
 * the sessions. Types 0 and 1 read and write state on the shared AdController owner.
 */
package ad.views;

import android.content.Context;

import app.dispatch.OmidPartner;
import app.dispatch.ResponseHandler;
import app.log.AdLog;
import app.omid.OmidManager;
import app.view.util.AdHub;
import app.view.util.JsonUtils;
import app.view.util.StringChecks;

public final class ModuleTask implements Runnable {

    public final int taskType;
    public final AdController owner;

    public ModuleTask(AdController owner, int taskType) {
        this.taskType = taskType;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                {
                    Context ctx = AdHub.context;
                    AdController module = owner;
                    // Activation is tried only while Omid is off and a context exists; a failure
                    // leaves omidEnabled false, so a later run can try again.
                    if (!module.omidEnabled && ctx != null) {
                        try {
                            OmidManager.activate(ctx.getApplicationContext());
                            module.omidEnabled = true;
                        } catch (IllegalArgumentException e) {
                            AdLog.log(0, 0, "IllegalArgumentException when activating Omid", true);
                            module.omidEnabled = false;
                        }
                    }
                    // The partner is built only after activation succeeded; if the name or version
                    // check throws, Omid is turned off for the controller.
                    if (module.omidEnabled && module.omidPartner == null) {
                        try {
                            StringChecks.requireNonEmpty("AdColony", "Name is null or empty");
                            StringChecks.requireNonEmpty("4.8.0", "Version is null or empty");
                            module.omidPartner = new OmidPartner(20);
                        } catch (IllegalArgumentException e) {
                            AdLog.log(0, 0, "IllegalArgumentException when creating Omid Partner", true);
                            module.omidEnabled = false;
                        }
                    }
                    break;
                }
            case 1:
                {
                    JsonObject req = new JsonObject();
                    JsonUtils.put(req, "url", AdController.url);
                    JsonUtils.put(req, "content_type", "application/json");
                    AdController module2 = owner;

                    JsonObject metadata;
                    MetadataSource source = module2.metadataSource();
                    // If the latch's b flag is unset, a snapshot is taken before waiting, so the
                    // merge uses that earlier snapshot rather than one taken after the wait; any
                    // exception falls back to a fresh snapshot so the post still goes out.
                    if (!source.latch.b) {
                        try {
                            JsonObject prefetched = source.snapshot();
                            // Wait up to two seconds for the metadata to be ready
                            if (!source.latch.b) source.latch.c(2000L);
                            metadata = JsonUtils.merge(prefetched, source.extras());
                            // The launch_metadata copy step runs in every branch before the merged
                            // object is serialized into content.
                            metadata.ensureCopy("launch_metadata");
                        } catch (Exception e2) {
                            metadata = JsonUtils.merge(source.snapshot(), source.extras());
                            metadata.ensureCopy("launch_metadata");
                        }
                    } else {
                        metadata = JsonUtils.merge(source.snapshot(), source.extras());
                        metadata.ensureCopy("launch_metadata");
                    }
                    JsonUtils.put(req, "content", metadata.toString());
                    JsonUtils.put(req, "url", AdController.url);
                    // With dictionaries enabled, the request names the la-req-01 and la-res-01
                    // mappings.
                    if (module2.dictionariesEnabled) {
                        JsonObject mapping = new JsonObject();
                        JsonUtils.put(mapping, "request", "la-req-01");
                        JsonUtils.put(mapping, "response", "la-res-01");
                        JsonUtils.putObject(req, "dictionaries_mapping", mapping);
                    }
                    // The reply is routed to a ResponseHandler that holds this task.
                    module2.webServices.send(new PostRequest(new ActionMessage(0, "WebServices.post", req), new ResponseHandler(this)));
                    break;
                }
            case 2:
                if (AdHub.getController().settings().fetch) {
                    AdController module = owner;
                    // Type 1 can block on the latch for up to two seconds, so it runs on its own
                    // thread instead of the caller's.
                    new Thread(new ModuleTask(module, 1)).start();
                }
                break;
            default:
                owner.sessions.start();
                break;
        }
    }
}
