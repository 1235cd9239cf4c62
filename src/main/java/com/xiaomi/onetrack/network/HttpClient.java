/*
 * Sends HTTP requests over HttpURLConnection and returns the response body as a String, or null
 * when a caught failure is logged. postBytes writes a raw byte body with a fixed set of headers,
 * one of them taken from ConfigManager's hosts array. postForm and get both go through request,
 * which builds a URL-encoded query with buildQuery and either appends it to the URL or writes it
 * as the body, depending on the method string. buildQuery can add one more pair whose value comes
 * from signParams, a digest over the sorted parameters. Each call opens and closes its own
 * connection, so nothing is shared between calls except constants.
 */
package com.xiaomi.onetrack.network;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import android.text.TextUtils;

import com.xiaomi.onetrack.crypto.DigestUtil;
import com.xiaomi.onetrack.crypto.ConfigManager;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"rawtypes", "unchecked"})  public class HttpClient {

    private static String TAG = StringDecoder.decode(new byte[]{}, 181);

    private static final String CONTENT_TYPE_HEADER = StringDecoder2.decode(new byte[]{}, 14);

    private static final String METHOD_GET = StringDecoder.decode(new byte[]{}, 131);

    private static final String METHOD_POST = StringDecoder2.decode(new byte[]{}, 81);

    private static final String ACCEPT_HEADER = StringDecoder2.decode(new byte[]{}, 81);

    private static final String USER_AGENT_HEADER = StringDecoder2.decode(new byte[]{}, 192);

    private static final String CHARSET_NAME = StringDecoder.decode(new byte[]{}, 103);

    public static final String DEVICE_ID_HEADER = StringDecoder2.decode(new byte[]{}, 90);

    public static final String APP_ID_HEADER = StringDecoder.decode(new byte[]{}, 247);

    public static final String TIMESTAMP_HEADER = StringDecoder2.decode(new byte[]{}, 126);

    public static final String SIGN_HEADER = StringDecoder2.decode(new byte[]{}, 47);

    public static final String ENCODING_HEADER = StringDecoder.decode(new byte[]{}, 45);

    // Connect timeout of 10 s, set on every connection opened in postBytes and request.
    public static final int CONNECT_TIMEOUT_MS = 10000;

    // Read timeout of 15 s, set together with the connect timeout.
    public static final int READ_TIMEOUT_MS = 15000;

    // Private so the class is only used through its static methods.
    private HttpClient() {
    }

    // Sends data unchanged as the body and decodes the reply with a decoded charset name. data
    // must be non-null, because its length is read for the log line before the try block, so a
    // null array throws NullPointerException instead of returning null. An IOException from
    // connecting, writing or reading is logged and becomes a null return.
    public static String postBytes(String url, byte[] data) throws IOException {
        Logger.i(TAG, StringDecoder2.decode(new byte[]{}, 42) + url + StringDecoder.decode(new byte[]{}, 212) + data.length);
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // A malformed url throws MalformedURLException, an IOException, so it also ends in the
            // null return.
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            httpURLConnection.setReadTimeout(READ_TIMEOUT_MS);
            // Must be set before getOutputStream, which otherwise throws ProtocolException.
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setRequestMethod(StringDecoder2.decode(new byte[]{}, 123));
            httpURLConnection.setRequestProperty(StringDecoder2.decode(new byte[]{}, 22), StringDecoder.decode(new byte[]{}, 219));
            // Reads element 1, so the hosts array needs at least two entries; a shorter array
            // throws ArrayIndexOutOfBoundsException, which the IOException handler does not catch.
            String str2 = ConfigManager.getInstance().getHosts()[1];
            httpURLConnection.setRequestProperty(StringDecoder2.decode(new byte[]{}, 108), str2);
            // Current wall-clock time in milliseconds, as a decimal string.
            httpURLConnection.setRequestProperty(StringDecoder.decode(new byte[]{}, 210), Long.toString(System.currentTimeMillis()));
            // The toString form of the NetType that NetworkUtils reports for the app context.
            httpURLConnection.setRequestProperty(StringDecoder.decode(new byte[]{}, 127), NetworkUtils.getNetworkType(AppContext.getContext()).toString());
            httpURLConnection.setRequestProperty(StringDecoder.decode(new byte[]{}, 161), AppContext.getAppId());
            httpURLConnection.setRequestProperty(StringDecoder.decode(new byte[]{}, 168), StringDecoder.decode(new byte[]{}, 243));
            Logger.i(TAG, StringDecoder2.decode(new byte[]{}, 85) + str2);
            outputStream = httpURLConnection.getOutputStream();
            outputStream.write(data, 0, data.length);
            outputStream.flush();
            // The body has to be fully written first; getResponseCode sends the request and reads
            // the status line.
            int responseCode = httpURLConnection.getResponseCode();
            // HttpURLConnection throws IOException here for error statuses (400 and above), so
            // those responses return null rather than an error body.
            inputStream = httpURLConnection.getInputStream();
            byte[] readBytes = IoUtils.readBytes(inputStream);
            Logger.i(TAG, String.format(StringDecoder.decode(new byte[]{}, 122), url, Integer.valueOf(responseCode)));
            return new String(readBytes, StringDecoder.decode(new byte[]{}, 77));
        } catch (IOException e) {
            Logger.e(TAG, String.format(StringDecoder2.decode(new byte[]{}, 207), url, e.getMessage()));
            return null;
        } finally {
            // Closes the streams before the connection, whichever of them were opened before a
            // failure.
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(outputStream);
            IoUtils.closeQuietly(httpURLConnection);
        }
    }

    public static String postForm(String url, Map<String, String> params) throws IOException {
        // Signing defaults to true, so the query gets the digest pair appended.
        return postForm(url, params, true);
    }

    public static String postForm(String url, Map<String, String> params, boolean sign) throws IOException {
        // The decoded method string decides which branches of request apply.
        return request(StringDecoder2.decode(new byte[]{}, 29), url, params, sign);
    }

    public static String get(String url) throws IOException {
        // With null params, request leaves the query null and uses the URL unchanged.
        return get(url, null, false);
    }

    public static String get(String url, Map<String, String> params) throws IOException {
        // Signing defaults to true for parameterised requests.
        return get(url, params, true);
    }

    public static String get(String url, Map<String, String> params, boolean sign) throws IOException {
        return request(StringDecoder.decode(new byte[]{}, 96), url, params, sign);
    }

    // Compares method with decoded constants in three places: one decides whether the query is
    // appended to the URL, one sets a request method and sends no body, and one sets a method and
    // content type and writes the query as the body. A method matching none of these sends no body
    // and keeps HttpURLConnection's default method. Any Exception, including bad URLs and error
    // statuses, is logged and gives null.
    private static String request(String method, String baseUrl, Map<String, String> params, boolean sign) {
        String query;
        HttpURLConnection httpURLConnection = null;
        byte[] bytes;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            if (params == null) {
                // With no params, sign is ignored and no digest is computed, and the body branch
                // below is skipped.
                query = null;
            } else {
                query = buildQuery(params, sign);
            }
            // For this method the query goes into the URL instead of the body
            String url = StringDecoder.decode(new byte[]{}, 1).equals(method) && query != null
                    ? baseUrl + StringDecoder.decode(new byte[]{}, 131) + query : baseUrl;
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            httpURLConnection.setReadTimeout(READ_TIMEOUT_MS);
            // This branch only sets the method; nothing is written.
            if (StringDecoder.decode(new byte[]{}, 190).equals(method)) {
                httpURLConnection.setRequestMethod(StringDecoder.decode(new byte[]{}, 190));
            } else if (StringDecoder.decode(new byte[]{}, 44).equals(method) && query != null) {
                httpURLConnection.setRequestMethod(StringDecoder2.decode(new byte[]{}, 175));
                httpURLConnection.setRequestProperty(StringDecoder2.decode(new byte[]{}, 136), StringDecoder.decode(new byte[]{}, 249));
                // Has to come before getOutputStream.
                httpURLConnection.setDoOutput(true);
                bytes = query.getBytes(StringDecoder2.decode(new byte[]{}, 162));
                outputStream = httpURLConnection.getOutputStream();
                outputStream.write(bytes, 0, bytes.length);
                outputStream.flush();
            }
            // Sends the request; its result is used only for the log line.
            int responseCode = httpURLConnection.getResponseCode();
            inputStream = httpURLConnection.getInputStream();
            byte[] readBytes = IoUtils.readBytes(inputStream);
            // Logs baseUrl rather than url, so an appended query does not appear in the log.
            Logger.i(TAG, String.format(StringDecoder2.decode(new byte[]{}, 156), baseUrl, Integer.valueOf(responseCode)));
            return new String(readBytes, StringDecoder2.decode(new byte[]{}, 127));
        } catch (Exception e) {
            Logger.e(TAG, StringDecoder.decode(new byte[]{}, 67), e);
            return null;
        } finally {
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(outputStream);
            IoUtils.closeQuietly(httpURLConnection);
        }
    }

    // Joins entries in the map's own iteration order as encoded key, separator, encoded value.
    // Entries with an empty or null key are skipped, and a null value is replaced by a decoded
    // default before encoding. If an UnsupportedEncodingException is thrown partway, it is logged
    // and the partly built string is returned.
    private static String buildQuery(Map<String, String> map, boolean signEncoded) {
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
        try {
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                if (!TextUtils.isEmpty(entry.getKey())) {
                    // A separator goes only between pairs, never before the first one.
                    if (sb.length() > 0) {
                        sb.append(StringDecoder.decode(new byte[]{}, 118));
                    }
                    sb.append(URLEncoder.encode(entry.getKey(), StringDecoder.decode(new byte[]{}, 227)));
                    sb.append(StringDecoder2.decode(new byte[]{}, 250));
                    sb.append(URLEncoder.encode(entry.getValue() == null ? StringDecoder2.decode(new byte[]{}, 58) : entry.getValue(), StringDecoder.decode(new byte[]{}, 51)));
                }
            }
            if (signEncoded) {
                // The signature covers the whole map, including entries the loop skipped for empty
                // keys.
                String signature = signParams(map);
                // If the loop added no pairs, the signature pair becomes the only one and has no
                // leading separator.
                if (sb.length() > 0) {
                    sb.append(StringDecoder.decode(new byte[]{}, 5));
                }
                sb.append(URLEncoder.encode(StringDecoder2.decode(new byte[]{}, 217), StringDecoder2.decode(new byte[]{}, 145)));
                sb.append(StringDecoder2.decode(new byte[]{}, 76));
                sb.append(URLEncoder.encode(signature, StringDecoder2.decode(new byte[]{}, 112)));
            }
        } catch (UnsupportedEncodingException e) {
            Logger.e(TAG, StringDecoder2.decode(new byte[]{}, 239));
        }
        return sb.toString();
    }

    // Digest of the key/value pairs in sorted key order followed by a fixed suffix
    public static String signParams(Map<String, String> params) {
        // Only the digest of the suffix is computed when params is null.
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            // Sorts a copy of the keys so the map is untouched. A null key would make the
            // natural-order sort throw NullPointerException, which is not caught here.
            List keys = new ArrayList(params.keySet());
            Collections.sort(keys);
            Iterator it = keys.iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                if (!TextUtils.isEmpty(key)) {
                    // Each key is followed directly by its value with no separator, and a null
                    // value is appended as the text null; for b→2 and a→1 the string is a1b2
                    // before the suffix.
                    sb.append(key);
                    sb.append(params.get(key));
                }
            }
        }
        // The suffix is appended even when there are no parameters.
        sb.append(StringDecoder.decode(new byte[]{}, 253));
        return DigestUtil.digestUtf8Hex(sb.toString());
    }
}
