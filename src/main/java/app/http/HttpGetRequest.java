/*
 * Builds and sends one HTTPS GET request. The params map is URL-encoded into a query string that
 * is appended to the base URL, and headers added through addHeader are set on the connection.
 * execute returns the status code and the whole body read as UTF-8. It calls
 * ThreadChecks.ensureBackground first, so it is meant to run off the main thread. The stream and
 * the connection are closed in finally, whether the request succeeds or throws.
 */
package app.http;

import app.concurrency.ThreadChecks;

import app.logging.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpGetRequest {
    private final String url;
    private final Map<String, String> params;
    private final Map<String, String> headers;

    public HttpGetRequest(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
        this.headers = new HashMap<>();
    }

    /**
     * Only values are encoded; keys are appended as given, and a null value yields "key=". For
     * example, {"q": "a b", "n": null} gives "q=a+b&n=" in the map's iteration order.
     */
    private String buildQuery(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder queryBuffer = new StringBuilder();
        Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
        if (!iter.hasNext()) {
            return "";
        }

        Map.Entry<String, String> entry = iter.next();
        queryBuffer.append(entry.getKey()).append("=")
                .append(entry.getValue() != null ? URLEncoder.encode(entry.getValue(), "UTF-8") : "");

        while (iter.hasNext()) {
            entry = iter.next();
            queryBuffer.append("&").append(entry.getKey()).append("=")
                    .append(entry.getValue() != null ? URLEncoder.encode(entry.getValue(), "UTF-8") : "");
        }

        return queryBuffer.toString();
    }

    private String appendQuery(String url, Map<String, String> params) throws UnsupportedEncodingException {
        String query = buildQuery(params);
        if (query.isEmpty()) {
            return url;
        }

        if (url.contains("?")) {
            if (!url.endsWith("&")) {
                query = "&" + query;
            }
        } else {
            query = "?" + query;
        }

        return url + query;
    }

    /**
     * Reads until end of stream in chunks of 8192 characters; it does not close the reader, since
     * execute closes the stream.
     */
    private String readStream(InputStream in) throws IOException {
        Reader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        final char[] buffer = new char[8192];
        StringBuilder out = new StringBuilder();
        int read;

        while ((read = reader.read(buffer)) != -1) {
            out.append(buffer, 0, read);
        }

        return out.toString();
    }

    public HttpResponse execute() throws IOException {
        ThreadChecks.ensureBackground();

        HttpsURLConnection conn = null;
        InputStream in = null;
        int code;
        String data = null;

        try {
            String url = this.appendQuery(this.url, this.params);
            Logger.getInstance().info("GET Request URL: " + url);
            // The cast throws ClassCastException for a URL that does not use https.
            conn = (HttpsURLConnection) new URL(url).openConnection();
            // Both timeouts are in milliseconds, so each waits 10 seconds.
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(10000);
            conn.setRequestMethod("GET");

            for (Map.Entry<String, String> header : this.headers.entrySet()) {
                conn.addRequestProperty(header.getKey(), header.getValue());
            }

            conn.connect();
            code = conn.getResponseCode();
            in = conn.getInputStream();
            if (in != null) {
                data = this.readStream(in);
            }
        } finally {
            if (in != null) {
                in.close();
            }

            if (conn != null) {
                conn.disconnect();
            }
        }

        return new HttpResponse(code, data);
    }

    /**
     * A header name that was already added gets its value replaced. Headers only apply if added
     * before execute, and the method returns this so calls can be chained.
     */
    public HttpGetRequest addHeader(String header, String value) {
        this.headers.put(header, value);
        return this;
    }
}
