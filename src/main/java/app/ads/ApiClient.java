/*
 * Sends one blocking HTTP request to the promo server and passes the status code and the body text
 * to a two-method callback. The base address is read from a system property on every call, so it
 * can change between requests. request builds the URL, writes a form body when post is set, reads
 * the whole answer into memory, and then calls exactly one of the callback's methods.
 */
package app.ads;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP client of the promo server. The system property "api.base.url" points it at another
 * server, such as the stand-in on this machine.
 */
public class ApiClient {

    public static final String DEFAULT_BASE_URL = "http://apps.example/webix/";

    public interface ApiCallback {
        void onSuccess(int code, String body);

        void onFailure(int code, String body);
    }

    /**
     * Requests path under the base address and blocks until the answer, so callers run it on a
     * worker thread. params are the form-encoded body of a POST. A 2xx code
     * goes to onSuccess, any other code to onFailure, and no connection to onFailure with -1.
     */
    public static void request(String params, String path, boolean post, ApiCallback callback) {
        // path is appended with no separator, so the base address must end in a slash.
        String url = System.getProperty("api.base.url", DEFAULT_BASE_URL) + path;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(params.getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            // Codes from 400 up carry their body on the error stream, which can be null. A 3xx
            // code reads the normal stream and still goes to onFailure.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                in.close();
            }
            if (code >= 200 && code < 300) {
                callback.onSuccess(code, body.toString("UTF-8"));
            } else {
                callback.onFailure(code, body.toString("UTF-8"));
            }
        } catch (IOException e) {
            // Timeouts and refused connections land here. A null message becomes the text "null"
            // through String.valueOf.
            callback.onFailure(-1, String.valueOf(e.getMessage()));
        }
    }
}
