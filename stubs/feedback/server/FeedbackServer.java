// Stand-in for the app's feedback server (FeedbackActivity.BASE_URL): that server cannot be had
// here. A small HTTP server on this machine takes the same form post (FeedbackApi.sendfeedback),
// keeps each feedback as a file in its inbox folder and answers with the {status, message} JSON
// the app's ApiResponse reads. The system property "feedback.base.url" points the app at it.
package feedback.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FeedbackServer {
    private final HttpServer server;
    private final File inbox;

    private FeedbackServer(HttpServer server, File inbox) {
        this.server = server;
        this.inbox = inbox;
    }

    /** Starts the server on a free port of this machine; feedback is kept in inbox. */
    public static FeedbackServer start(File inbox) throws IOException {
        inbox.mkdirs();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        FeedbackServer feedbackServer = new FeedbackServer(server, inbox);
        server.createContext("/api/sendfeedback", feedbackServer::sendFeedback);
        server.start();
        return feedbackServer;
    }

    /** The base URL the app's Retrofit client takes. */
    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/api/";
    }

    public File inbox() {
        return inbox;
    }

    public void stop() {
        server.stop(0);
    }

    private void sendFeedback(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, false, "Only POST is taken");
            return;
        }
        if (exchange.getRequestHeaders().getFirst("Authorization") == null) {
            answer(exchange, 401, false, "No Authorization");
            return;
        }
        Map<String, String> fields = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (fields.getOrDefault("subject", "").isEmpty() || fields.getOrDefault("feedback", "").isEmpty()) {
            answer(exchange, 200, false, "Subject and feedback are required");
            return;
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            text.append(field.getKey()).append(": ").append(field.getValue()).append('\n');
        }
        synchronized (this) {
            File file = new File(inbox, "feedback-" + (inbox.list().length + 1) + ".txt");
            Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        }
        answer(exchange, 200, true, "Thank you for your feedback");
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static void answer(HttpExchange exchange, int code, boolean status, String message) throws IOException {
        byte[] body = ("{\"status\":" + status + ",\"message\":\"" + message + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
