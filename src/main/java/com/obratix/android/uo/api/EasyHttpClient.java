/*
 * Sends HTTP requests over HttpURLConnection and returns the response body in several shapes.
 * openConnection applies timeouts, headers and any form body. executeForContent throws
 * HttpException with the text "HTTP <code>" for any status but 200; otherwise it returns a body
 * stream decoded according to Content-Encoding. The string, JSON, bitmap and discard variants
 * build on executeForContent and close that stream themselves. A direct caller of
 * executeForContent owns the stream, and closing it also disconnects the connection.
 */
package com.obratix.android.uo.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.obratix.android.uo.api.net.HttpGet;
import com.obratix.android.uo.api.net.HttpPost;
import com.obratix.android.uo.api.net.HttpRequestBase;
import com.obratix.android.uo.api.net.UrlEncodedFormEntity;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.BufferedReader;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class EasyHttpClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * In milliseconds, used per connection as the connect timeout and the read timeout;
     * HttpURLConnection treats 0 as no limit.
     */
    private final int connectionTimeoutMs;
    private final int soTimeoutMs;
    private final String userAgent;

    /**
     * Ties a connection's lifetime to its response stream, so whoever closes the body also
     * releases the connection.
     */
    public static class ConnectionInputStream extends FilterInputStream {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final HttpURLConnection connection;

        public ConnectionInputStream(HttpURLConnection connection, InputStream in) {
            super(in);
            this.connection = connection;
        }

        @Override
        public void close() throws IOException {
            // disconnect is in finally so the connection is released even if closing the
            // underlying stream throws.
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3091, new Class[0], void.class).isSupported) {
                try {
                    super.close();
                } finally {
                    this.connection.disconnect();
                }
            }
        }
    }

    public EasyHttpClient(int connectionTimeoutMs, int soTimeoutMs, String userAgent) {
        this.connectionTimeoutMs = connectionTimeoutMs;
        this.soTimeoutMs = soTimeoutMs;
        this.userAgent = userAgent;
    }

    private HttpURLConnection openConnection(HttpRequestBase request) throws IOException {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 3090,
                new Class[]{HttpRequestBase.class}, HttpURLConnection.class);
        if (redirect.isSupported) {
            return (HttpURLConnection) redirect.result;
        }
        URL url = request.getURI().toURL();
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(this.connectionTimeoutMs);
        connection.setReadTimeout(this.soTimeoutMs);
        // HttpURLConnection follows redirects internally, so executeForContent sees only the final
        // status.
        connection.setInstanceFollowRedirects(true);
        connection.setUseCaches(false);
        connection.setRequestMethod(request.getMethod());
        // Advertises only the two encodings that executeForContent knows how to undo.
        connection.setRequestProperty("Accept-Encoding", "gzip,deflate");
        if (!TextUtils.isEmpty(this.userAgent)) {
            connection.setRequestProperty("User-Agent", this.userAgent);
        }
        // Request headers are applied after the defaults, so one with the same name, such as
        // User-Agent, replaces the default.
        for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
            connection.setRequestProperty(entry.getKey(), entry.getValue());
        }
        // Only a POST with an entity gets a body. The body is written here, fully, before the
        // caller asks for the response.
        if (request instanceof HttpPost) {
            UrlEncodedFormEntity entity = ((HttpPost) request).getEntity();
            if (entity != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", entity.getContentType());
                byte[] body = entity.getBytes();
                // The length is the byte count of the encoded body, not its character count.
                connection.setRequestProperty("Content-Length", String.valueOf(body.length));
                OutputStream os = null;
                try {
                    os = connection.getOutputStream();
                    os.write(body);
                    os.flush();
                } finally {
                    IOUtils.closeQuietly(os);
                }
            }
        }
        return connection;
    }

    public InputStream executeForContent(HttpRequestBase request) throws IOException, HttpException {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 3084,
                new Class[]{HttpRequestBase.class}, InputStream.class);
        if (redirect.isSupported) {
            return (InputStream) redirect.result;
        }
        HttpURLConnection connection = openConnection(request);
        // getResponseCode completes the exchange, including for a GET that has written nothing
        // yet.
        int responseCode = connection.getResponseCode();
        // Any status other than exactly 200 fails, including other 2xx codes. The error body is
        // closed and the connection dropped before throwing.
        if (responseCode != 200) {
            InputStream errorStream = connection.getErrorStream();
            if (errorStream != null) {
                IOUtils.closeQuietly(errorStream);
            }
            connection.disconnect();
            throw new HttpException("HTTP " + responseCode);
        }
        // The stream is wrapped before any decoder is stacked on top, so closing the outermost
        // stream reaches ConnectionInputStream and disconnects.
        ConnectionInputStream inputStream = new ConnectionInputStream(connection, connection.getInputStream());
        String contentEncoding = connection.getHeaderField("Content-Encoding");
        if (TextUtils.isEmpty(contentEncoding)) {
            return inputStream;
        }
        // Encoding names are compared ignoring case.
        if ("deflate".equalsIgnoreCase(contentEncoding)) {
            // Inflater() expects zlib-wrapped deflate data, as HTTP deflate encoding specifies.
            return new InflaterInputStream(inputStream, new Inflater());
        }
        if ("gzip".equalsIgnoreCase(contentEncoding)) {
            return new GZIPInputStream(inputStream);
        }
        // Any other encoding is passed through undecoded.
        return inputStream;
    }

    /**
     * Issues the request only for its status. The body is closed unread, while HttpException and
     * IOException still reach the caller.
     */
    public void executeForNothing(HttpRequestBase request) throws IOException, HttpException {
        if (!PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 3085,
                new Class[]{HttpRequestBase.class}, void.class).isSupported) {
            InputStream in = null;
            try {
                in = executeForContent(request);
            } finally {
                IOUtils.closeQuietly(in);
            }
        }
    }

    public String executeForString(HttpRequestBase request) throws IOException, HttpException {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 3086,
                new Class[]{HttpRequestBase.class}, String.class);
        if (redirect.isSupported) {
            return (String) redirect.result;
        }
        InputStream in = executeForContent(request);
        BufferedReader reader = null;
        try {
            // No charset is given, so the platform default decodes the bytes.
            reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder sb = new StringBuilder();
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                // Lines are rejoined with '\n', so "a\r\nb" comes back as "a\nb\n" and a non-empty
                // body ends in a newline. An empty body gives "".
                sb.append(line).append('\n');
            }
            String text = sb.toString();
            IOUtils.closeQuietly(reader);
            IOUtils.closeQuietly(in);
            return text;
        } catch (Throwable th) {
            IOUtils.closeQuietly(reader);
            IOUtils.closeQuietly(in);
            throw th;
        }
    }

    public JSONObject executeGetForJSONObject(HttpRequestBase request) throws IOException, HttpException, JSONException {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 3087,
                new Class[]{HttpRequestBase.class}, JSONObject.class);
        if (redirect.isSupported) {
            return (JSONObject) redirect.result;
        }
        String response = executeForString(request);
        // An empty body raises a JSONException rather than yielding an empty object.
        if (TextUtils.isEmpty(response)) {
            throw new JSONException("empty response");
        }
        try {
            // Only the first JSON value is parsed. A top-level array or string raises a
            // JSONException, and a NumberFormatException from the tokenizer is rethrown as a
            // JSONException.
            Object value = new JSONTokener(response).nextValue();
            if (value instanceof JSONObject) {
                return (JSONObject) value;
            }
            throw new JSONException("failed to parse response");
        } catch (NumberFormatException e) {
            throw new JSONException("NumberFormatException " + e.getMessage());
        }
    }

    /**
     * Convenience form that wraps the URL in an HttpGet.
     */
    public Bitmap executeGetForBitmap(String url) throws IOException, HttpException, OutOfMemoryError {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 3089,
                new Class[]{String.class}, Bitmap.class);
        if (redirect.isSupported) {
            return (Bitmap) redirect.result;
        }
        return executeGetForBitmap(new HttpGet(url));
    }

    public Bitmap executeGetForBitmap(HttpRequestBase request) throws IOException, HttpException, OutOfMemoryError {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 3088,
                new Class[]{HttpRequestBase.class}, Bitmap.class);
        if (redirect.isSupported) {
            return (Bitmap) redirect.result;
        }
        InputStream in = executeForContent(request);
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Requests a full decode rather than bounds only. BitmapFactory returns null when the
            // bytes are not a supported image, and a large image can throw the declared
            // OutOfMemoryError.
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            IOUtils.closeQuietly(in);
        }
    }
}
