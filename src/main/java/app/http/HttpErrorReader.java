/*
 * Wraps an HttpURLConnection to turn a failed response into a readable message, and disconnects it
 * on close. readErrorBody returns null for any 2xx status. Otherwise it returns a header line with
 * the URL and status code, followed by the error body line by line.
 */
package app.http;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import logging.AppLogger;

public final class HttpErrorReader implements Closeable {

    public final HttpURLConnection connection;

    public HttpErrorReader(HttpURLConnection connection) {
        this.connection = connection;
    }

    @Override
    public final void close() {
        connection.disconnect();
    }

    public final String readErrorBody() {
        HttpURLConnection conn = this.connection;
        boolean successful = false;
        try {
            // Integer division keeps only the status class: 204 / 100 == 2 counts as success, 404
            // / 100 == 4 does not. If getResponseCode throws, successful stays false and the error
            // text is built.
            if (conn.getResponseCode() / 100 == 2) {
                successful = true;
            }
        } catch (IOException ignored) {
        }
        if (successful) {
            // chỉ đọc lỗi khi response không phải 2xx
            return null;
        }
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("Unable to fetch ")
                    .append(conn.getURL())
                    .append(". Failed with ")
                    .append(conn.getResponseCode())
                    .append("\n");

            // getErrorStream can return null, and an empty stream stands in so the loop reads
            // nothing and only the header line is returned.
            InputStream errorStream = conn.getErrorStream();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(errorStream != null ? errorStream : new ByteArrayInputStream(new byte[0]))
            );

            StringBuilder errPart = new StringBuilder();
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine strips line terminators, so '\n' is added back after each line; the
                    // body therefore always ends with a newline when it is non-empty.
                    errPart.append(line).append('\n');
                }
            } finally {
                try {
                    // Closing in finally releases the stream even if readLine throws; a failure
                    // while closing is ignored, so a read error still reaches the outer catch.
                    reader.close();
                } catch (Exception ignored) {
                }
            }
            sb.append(errPart.toString());
            return sb.toString();
        } catch (IOException e) {
            AppLogger.error("get error failed ", e);
            return e.getMessage();
        }
    }
}
