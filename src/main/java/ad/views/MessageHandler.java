package ad.views;

import java.util.Map;

/**
 * Listen for specific {@link ActionMessage}s to be delivered by a {@link MessageSink}
 */
public interface MessageHandler {
    /**
     * Called for each matching message; the sink is passed along so the handler can reply.
     */
    void handle(MessageSink sink, ActionMessage message, Map payload);
}
