/*
 * Sends HTTP requests through OkHttp and packs each response's status code, message and body text
 * into an EventStore. The GET, form, JSON, string and byte-body methods differ only in how they
 * build the URL or body, and all end in executeGet or executeRequest. Those two attach headers
 * from buildHeaders and run the call synchronously on the shared httpClient. Each async variant
 * runs its synchronous twin on TaskExecutor and hands the result to MainThreadRunner.post.
 * Timeouts are fixed when buildClient runs, but headers are read from the config on every request.
 */
package app.logging;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import app.strings.ByteStringDecoder;
import app.strings.ByteStringDecoderAlt;
import app.task.TaskExecutor;
import app.storage.util.MainThreadRunner;

import android.text.TextUtils;
import android.util.Log;

import java.net.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * HTTP client utility for making synchronous and asynchronous API requests.
 * Supports GET, POST (JSON, form, string and byte bodies), and basic header customization.
 */
public class ApiClient {
    /**
     * Callback interface for receiving HTTP request results.
     */
    public interface Callback {
        /**
         * Called with a non-null EventStore even when the request failed, because executeGet and
         * executeRequest catch every exception and still return their result object.
         */
        void onResult(EventStore result);
    }

    /**
     * Held by reference and read by buildHeaders on each request, so header changes made later
     * through this object apply to the next call without rebuilding the client.
     */
    public RequestConfig config;
    /**
     * Built once from the config's timeouts, so changing a timeout in config has no effect until
     * buildClient is called again.
     */
    public OkHttpClient httpClient;
    /**
     * Default constructor using default request configuration.
     */
    public ApiClient() {
        this.config = new RequestConfig();
        buildClient();
    }
    /**
     * Constructor allowing custom request configuration.
     *
     * @param config Request configuration.
     */
    public ApiClient(RequestConfig config) {
        // The config must be non-null, because buildClient reads its timeout fields right away.
        this.config = config;
        buildClient();
    }

    /**
     * Returns the request configuration.
     */
    public RequestConfig getConfig() {
        return config;
    }

    /**
     * Performs a GET request and returns the result.
     */
    public EventStore get(String url) {
        return executeGet(url, null);
    }
    /**
     * Performs a POST request with a string body and a fixed media type.
     */
    public EventStore postString(String url, String body) {
        String contentType = ByteStringDecoder.decode(new byte[]{}, 127);
        // If the decoded type does not parse, MediaType.parse returns null and the body is sent
        // without a content type.
        RequestBody requestBody = RequestBody.create(body, MediaType.parse(contentType));
        return executeRequest(url, requestBody);
    }

    /**
     * Asynchronous version of {@link #get(String)}.
     */
    public void getAsync(String url, Callback callback) {
        // The request runs off the calling thread. The null check on the callback comes only at
        // delivery, so a null callback still sends the request and drops the result.
        TaskExecutor.get().execute(() -> {
            EventStore response = get(url);
            MainThreadRunner.post(() -> {
                if (callback != null) {
                    callback.onResult(response);
                }
            });
        });
    }

    /**
     * Asynchronous POST request with JSON body.
     */
    public void postJsonAsync(String url, Map<String, String> params, Callback callback) {
        TaskExecutor.get().execute(() -> {
            EventStore response = postJson(url, params);
            MainThreadRunner.post(() -> {
                if (callback != null) {
                    callback.onResult(response);
                }
            });
        });
    }

    /**
     * Builds the request headers from the configured headers plus one fixed header.
     */
    public Headers buildHeaders() {
        // Configured headers come first, in the map's iteration order; with the default
        // LinkedHashMap that is insertion order.
        Headers.Builder builder = new Headers.Builder();
        // Add configured headers
        for (String key : config.getHeaders().keySet()) {
            String value = config.getHeaders().get(key);
            builder.add(key, value);
        }

        // Fixed header added to every request
        if (!ByteStringDecoder.decode(new byte[]{}, 38).isEmpty()) builder.add(
                ByteStringDecoder.decode(new byte[]{}, 38),
                ByteStringDecoderAlt.decode(new byte[]{}, 185)
        );

        return builder.build();
    }

    /**
     * Performs a POST request with form-urlencoded body from parameter map.
     */
    public EventStore postForm(String url, Map<String, String> params) {
        // Convert Map parameters to a form body
        if (params == null) {
            // A null map gives an empty form body, so the POST is still sent.
            params = new HashMap<>();
        }
        FormBody.Builder formBuilder = new FormBody.Builder();
        // Add each non-empty parameter to the form body
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // TextUtils.isEmpty treats null as empty, so entries with a null or empty key or value
            // are skipped rather than sent blank.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                formBuilder.add(key, value);
            }
        }
        return executeRequest(url, formBuilder.build());
    }

    /**
     * Performs a POST request with byte array body and a fixed content type.
     */
    public EventStore postBytes(String url, String content) {
        String contentType = ByteStringDecoderAlt.decode(new byte[]{}, 64);
        // getBytes uses the platform default charset to encode the content.
        RequestBody requestBody = RequestBody.create(content.getBytes(), MediaType.parse(contentType));
        return executeRequest(url, requestBody);
    }

    /**
     * Performs a POST request with a string body; used for JSON requests.
     */
    public EventStore postBody(String url, String body) {
        String contentType = ByteStringDecoder.decode(new byte[]{}, 137);
        RequestBody requestBody = RequestBody.create(body, MediaType.parse(contentType));
        return executeRequest(url, requestBody);
    }

    /**
     * Asynchronous POST request with string body.
     */
    public void postBodyAsync(String url, String content, Callback callback) {
        TaskExecutor.get().execute(() -> {
            EventStore response = postBody(url, content);
            MainThreadRunner.post(() -> {
                if (callback != null) {
                    callback.onResult(response);
                }
            });
        });
    }

    /**
     * Asynchronous GET request with parameters.
     */
    public void getAsync(String url, Map<String, String> params, Callback callback) {
        // The query string is built on the caller's thread before the work is handed to
        // TaskExecutor.
        String fullUrl = buildUrl(url, params);
        getAsync(fullUrl, callback);
    }

    /**
     * Asynchronous POST request with form-urlencoded body.
     */
    public void postFormAsync(String url, Map<String, String> params, Callback callback) {
        TaskExecutor.get().execute(() -> {
            EventStore response = postForm(url, params);
            MainThreadRunner.post(() -> {
                if (callback != null) {
                    callback.onResult(response);
                }
            });
        });
    }

    /**
     * Asynchronous version of {@link #postString(String, String)}.
     */
    public void postStringAsync(String url, String content, Callback callback) {
        TaskExecutor.get().execute(() -> {
            EventStore response = postString(url, content);
            MainThreadRunner.post(() -> {
                if (callback != null) {
                    callback.onResult(response);
                }
            });
        });
    }


    public EventStore postJson(String url, Map<String, String> params) {
        // Every map value goes into the JSON object as a string, and the serialized text is then
        // sent through postBody.
        org.json.JSONObject jsonParams = new org.json.JSONObject(params);
        String jsonString = jsonParams.toString();
        return postBody(url, jsonString);
    }

    public static String buildUrl(String url, Map<String, String> params) {
        // A null or empty map returns the URL unchanged.
        if (params == null) {
            return url;
        }
        StringBuilder urlBuilder = new StringBuilder(url);
        boolean isFirst = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // isFirst is cleared only when the leading token is appended. If the original URL
            // already contains that token, every entry, the first included, goes through the
            // separator branch below. For example, with entries a=1 and b=2 and a URL without the
            // token, the result is URL + token + a + separator + 1, then the separator branch's
            // text + b + its separator + 2.
            if (isFirst) {
                String token = ByteStringDecoder.decode(new byte[]{}, 113);
                // The check is made against the original url argument, not the growing builder.
                if (!url.contains(token)) {
                    urlBuilder.append(token);
                    urlBuilder.append(entry.getKey());
                    urlBuilder.append(ByteStringDecoderAlt.decode(new byte[]{}, 15));
                    urlBuilder.append(entry.getValue());
                    isFirst = false;
                    continue;
                }
            }
            urlBuilder.append(ByteStringDecoder.decode(new byte[]{}, 0))
                    .append(entry.getKey())
                    .append(ByteStringDecoder.decode(new byte[]{}, 190))
                    .append(entry.getValue());
        }
        return urlBuilder.toString();
    }

    public final EventStore executeRequest(String url, RequestBody requestBody) {
        // The URL and the body object's string form are logged at info level before the request is
        // sent.
        String debugMsg = ByteStringDecoder.decode(new byte[]{}, 242) + url
                + ByteStringDecoder.decode(new byte[]{}, 28) + requestBody.toString();
        Log.i(ByteStringDecoderAlt.decode(new byte[]{}, 33), debugMsg);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.headers(buildHeaders());
        // Every call through here is a POST, whatever body type the caller built.
        requestBuilder.post(requestBody);
        Request request = requestBuilder.build();
        EventStore result = new EventStore();
        try {
            // execute blocks until the response arrives or a timeout from buildClient expires, so
            // callers must not be on a thread that cannot wait.
            Response response = httpClient.newCall(request).execute();
            result.setCode(response.code());
            result.setMessage(response.message());
            // The response body text is stored through setUrl. Reading it with string() also
            // consumes the body.
            result.setUrl(response.body().string());

        } catch (Exception e) {
        }

        return result;
    }


    public EventStore executeGet(String url, Map<String, String> params) {
        String fullUrl = buildUrl(url, params);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(fullUrl);
        requestBuilder.headers(buildHeaders());
        requestBuilder.get();
        Request request = requestBuilder.build();
        EventStore result = new EventStore();
        try {
            Response response = httpClient.newCall(request).execute();
            result.setCode(response.code());
            result.setMessage(response.message());
            result.setUrl(response.body().string());
        } catch (Exception e) {
            // Unlike executeRequest, this prints the stack trace, then returns the partly filled
            // result.
            e.printStackTrace();
        }
        return result;
    }

    public final void buildClient(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The config's timeouts are in seconds; RequestConfig defaults each to 60.
        builder.connectTimeout(config.connectTimeout,  TimeUnit.SECONDS);
        builder.writeTimeout(config.writeTimeout, TimeUnit.SECONDS);
        builder.readTimeout(config.readTimeout, TimeUnit.SECONDS);
        // NO_PROXY makes connections go direct and ignore any system proxy settings.
        builder.proxy(Proxy.NO_PROXY);
        this.httpClient = builder.build();
    }

}
