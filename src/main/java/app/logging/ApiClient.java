package app.logging;

import I1i1ii1.I11I1I11;
import I1i1ii1.i11IIiiI;
import I1i1ii1.i1IIiii;
import I1i1ii1.iIiii1iI;
import I1i1ii1.ii1iiI1;
import I1i1ii1.iiIi11Ii;
import I1i1ii1.iiIi1iiI;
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
        void onResult(EventStore result);
    }

    public RequestConfig config;
    public iiIi1iiI httpClient;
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
        iiIi11Ii requestBody = iiIi11Ii.iIi1iiiI(I11I1I11.iIi1iiiI(contentType), body);
        return executeRequest(url, requestBody);
    }

    /**
     * Asynchronous version of {@link #get(String)}.
     */
    public void getAsync(String url, Callback callback) {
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
    public i11IIiiI buildHeaders() {
        i11IIiiI.ii11Ii1_2 builder = new i11IIiiI.ii11Ii1_2();
        // Add configured headers
        for (String key : config.getHeaders().keySet()) {
            String value = config.getHeaders().get(key);
            builder.ii11Ii1(key, value);
        }

        // Fixed header added to every request
        if (!ByteStringDecoder.decode(new byte[]{}, 38).isEmpty()) builder.ii11Ii1(
                ByteStringDecoder.decode(new byte[]{}, 38),
                ByteStringDecoderAlt.decode(new byte[]{}, 185)
        );

        return builder.i111iiII();
    }

    /**
     * Performs a POST request with form-urlencoded body from parameter map.
     */
    public EventStore postForm(String url, Map<String, String> params) {
        // Convert Map parameters to a form body
        if (params == null) {
            params = new HashMap<>();
        }
        i1IIiii.ii11Ii1_2 formBuilder = new i1IIiii.ii11Ii1_2();
        // Add each non-empty parameter to the form body
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                formBuilder.i1I1I11(key, value);
            }
        }
        return executeRequest(url, formBuilder.ii11Ii1());
    }

    /**
     * Performs a POST request with byte array body and a fixed content type.
     */
    public EventStore postBytes(String url, String content) {
        String contentType = ByteStringDecoderAlt.decode(new byte[]{}, 64);
        iiIi11Ii requestBody = iiIi11Ii.iiiI1I1(I11I1I11.iIi1iiiI(contentType), content.getBytes());
        return executeRequest(url, requestBody);
    }

    /**
     * Performs a POST request with a string body; used for JSON requests.
     */
    public EventStore postBody(String url, String body) {
        String contentType = ByteStringDecoder.decode(new byte[]{}, 137);
        iiIi11Ii requestBody = iiIi11Ii.iIi1iiiI(I11I1I11.iIi1iiiI(contentType), body);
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
        org.json.JSONObject jsonParams = new org.json.JSONObject(params);
        String jsonString = jsonParams.toString();
        return postBody(url, jsonString);
    }

    public static String buildUrl(String url, Map<String, String> params) {
        if (params == null) {
            return url;
        }
        StringBuilder urlBuilder = new StringBuilder(url);
        boolean isFirst = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (isFirst) {
                String token = ByteStringDecoder.decode(new byte[]{}, 113);
                if (!url.contains(token)) {
                    urlBuilder.append(token);
                    urlBuilder.append(entry.getKey());
                    urlBuilder.append(ByteStringDecoderAlt.decode(new byte[]{}, 15));
                    urlBuilder.append(entry.getValue());
                    isFirst = false;
                }
            }
            urlBuilder.append(ByteStringDecoder.decode(new byte[]{}, 0))
                    .append(entry.getKey())
                    .append(ByteStringDecoder.decode(new byte[]{}, 190))
                    .append(entry.getValue());
        }
        return urlBuilder.toString();
    }

    public final EventStore executeRequest(String url, iiIi11Ii requestBody) {
        String debugMsg = ByteStringDecoder.decode(new byte[]{}, 242) + url
                + ByteStringDecoder.decode(new byte[]{}, 28) + requestBody.toString();
        Log.i(ByteStringDecoderAlt.decode(new byte[]{}, 33), debugMsg);

        ii1iiI1.ii11Ii1_2 requestBuilder = new ii1iiI1.ii11Ii1_2();
        requestBuilder.i1IIiii(url);
        requestBuilder.iiiI11I(buildHeaders());
        requestBuilder.iiIIIiii(requestBody);
        ii1iiI1 request = requestBuilder.iiI1IiI1();
        EventStore result = new EventStore();
        try {
            iIiii1iI response = httpClient.i11IIiiI(request).iiiI1I1();
            result.setCode(response.iiIIIiii());
            result.setMessage(response.iI11IIIi());
            result.setUrl(response.iiiI11I().i1Ii1iI1());

        } catch (Exception e) {
        }

        return result;
    }


    public EventStore executeGet(String url, Map<String, String> params) {
        String fullUrl = buildUrl(url, params);
        ii1iiI1.ii11Ii1_2 requestBuilder = new ii1iiI1.ii11Ii1_2();
        requestBuilder.i1IIiii(fullUrl);
        requestBuilder.iiiI11I(buildHeaders());
        requestBuilder.ii1Ii11();
        ii1iiI1 request = requestBuilder.iiI1IiI1();
        EventStore result = new EventStore();
        try {
            iIiii1iI response = httpClient.i11IIiiI(request).iiiI1I1();
            result.setCode(response.iiIIIiii());
            result.setMessage(response.iI11IIIi());
            result.setUrl(response.iiiI11I().i1Ii1iI1());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public final void buildClient(){
        iiIi1iiI.ii11Ii1_2 builder = new iiIi1iiI.ii11Ii1_2();
        builder.ii11Ii1(config.connectTimeout,  TimeUnit.SECONDS);
        builder.ii1Ii11(config.writeTimeout, TimeUnit.SECONDS);
        builder.i1Ii1IIi(config.readTimeout, TimeUnit.SECONDS);
        builder.iiI1IiI1(Proxy.NO_PROXY);
        this.httpClient = builder.i1I1I11();
    }

}
