// Stand-in for the sticker store's server: it cannot be reached from here. A small HTTP server on this
// machine serves the store from files: each folder of the store folder is a category, its PNG files
// are the category's stickers. GET /category answers the category list as the sticker picker parses
// it; /thumb/NAME is a category's first sticker (its small and big thumbnail); /zip/NAME.zip packs
// the category's stickers as NAME/FILE entries. The app reaches it through the system property
// sticker.store.url (the /category address), which the launcher and the tests set.
package stickerstore;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StickerStoreServer {
    private final File folder;
    private final HttpServer server;
    private final String base;

    private StickerStoreServer(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a store serving FOLDER and points the app at it (sticker.store.url). */
    public static StickerStoreServer start(File folder) throws IOException {
        StickerStoreServer store = new StickerStoreServer(folder);
        System.setProperty("sticker.store.url", store.base + "/category");
        return store;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), StandardCharsets.UTF_8);
        byte[] body = null;
        String type = "application/octet-stream";
        try {
            if (path.equals("/category")) {
                body = categories().toString().getBytes(StandardCharsets.UTF_8);
                type = "application/json";
            } else if (path.startsWith("/thumb/") && stickers(path.substring(7)).length > 0) {
                body = Files.readAllBytes(stickers(path.substring(7))[0].toPath());
                type = "image/png";
            } else if (path.startsWith("/zip/") && path.endsWith(".zip")) {
                body = zip(path.substring(5, path.length() - 4));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject categories() throws JSONException {
        JSONArray data = new JSONArray();
        File[] names = folder.listFiles(File::isDirectory);
        if (names != null) {
            Arrays.sort(names);
            for (File category : names) {
                String name = URLEncoder.encode(category.getName(), StandardCharsets.UTF_8).replace("+", "%20");
                data.put(new JSONObject()
                        .put("category_name", category.getName())
                        .put("category_small_thumb", base + "/thumb/" + name)
                        .put("category_big_thumb", base + "/thumb/" + name)
                        .put("category_zip_url", base + "/zip/" + name + ".zip"));
            }
        }
        return new JSONObject().put("data", data);
    }

    private File[] stickers(String category) {
        File[] files = new File(folder, category).listFiles((dir, name) -> name.endsWith(".png"));
        if (files == null || category.contains("..")) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    private byte[] zip(String category) throws IOException {
        File[] files = stickers(category);
        if (files.length == 0) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (File file : files) {
                zip.putNextEntry(new ZipEntry(category + "/" + file.getName()));
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }
}
