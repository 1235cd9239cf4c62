/*
 * Holds a lazily created singleton that wraps one OkHttpClient, with 15-second connect, write and
 * read timeouts and direct connections. postRequest sends a blocking GET and returns the body text
 * for 2xx statuses, or an empty string otherwise. executeWithBody sends a blocking POST of raw
 * bytes and hands back the whole Response. Both catch every Throwable and log it instead of
 * throwing.
 */
package analytics.device.network;

import app.storage.util.LogUtil;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

public class HttpClientHolder {
    public static final String logTag = null;
    public static HttpClientHolder instance;
    public OkHttpClient client;

    public static HttpClientHolder getInstance() {
        if (instance == null) {
            instance = new HttpClientHolder();
        }
        return instance;
    }

    /**
     * If building the client throws, client stays null; every later call then fails inside its try
     * block, so postRequest returns "" and executeWithBody returns null.
     */
    public HttpClientHolder() {
        try {
            OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
            builder.connectTimeout(15L, TimeUnit.SECONDS);
            builder.writeTimeout(15L, TimeUnit.SECONDS);
            builder.readTimeout(15L, TimeUnit.SECONDS);
            // NO_PROXY makes requests bypass any system-configured proxy.
            builder.proxy(Proxy.NO_PROXY);
            client = builder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String postRequest(String url) {
        String responseBody = "";
        try {
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            // The request is a GET despite the method name; the url is used as given.
            builder.get();
            Request request = builder.build();
            Response response = client.newCall(request).execute();
            int code = response.code();
            // Only 200 to 299 read the body: a 204 yields its (possibly empty) body, while a 302
            // or 404 leaves the result as "".
            if (code < 300 && code >= 200) {
                // body().string() reads the whole body into memory, and an OkHttp body can be
                // consumed only once.
                responseBody = response.body().string();
                LogUtil.debugText(StringDecoder2.decode(new byte[]{}, 193), ByteStringDecoder.decode(new byte[]{}, 69) + responseBody);
            }
            // Logs the status code and message for every response, including non-2xx ones.
            LogUtil.debugText(StringDecoder2.decode(new byte[]{}, 244), ByteStringDecoder.decode(new byte[]{}, 34) + code + ByteStringDecoder.decode(new byte[]{}, 150) + response.message());

        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.debugMessage(StringDecoder2.decode(new byte[]{}, 161), StringDecoder2.decode(new byte[]{}, 127) + e);
        }

        return responseBody;
    }

    /**
     * Sends the body to the given path and returns the raw response, or null on failure.
     */
    public Response executeWithBody(String path, byte[] body) {
        Response response = null;
        try {
            // If MediaType.parse returns null, OkHttp sends the body without a content type.
            RequestBody requestBody = RequestBody.create(body, MediaType.parse(StringDecoder2.decode(new byte[]{}, 233)));
            Request.Builder builder = new Request.Builder();
            builder.url(path);
            builder.post(requestBody);
            Request request = builder.build();
            // The returned Response is open, and in OkHttp the caller must close it.
            response = client.newCall(request).execute();
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.debugMessage(StringDecoder2.decode(new byte[]{}, 229), ByteStringDecoder.decode(new byte[]{}, 141) + e);
        }
        return response;
    }

}
