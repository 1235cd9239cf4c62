/*
 * An OkHttp interceptor that logs the request URL, passes the request down the chain, then reads
 * the whole response body as a string and logs it with the request. Log message prefixes come from
 * StringDecoder.decode and are written through LogUtil.debugText. Because reading the body
 * consumes it, the interceptor returns a rebuilt response carrying a new body made from the saved
 * string.
 */
package app.logging;

import app.storage.util.LogUtil;

import app.strings.StringDecoder;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

public class LogInterceptor implements Interceptor {
    /**
     * Tag passed to every debugText call. It is public, static and not final, so other code can
     * reassign it.
     */
    public static String TAG = "LogInterceptor";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        LogUtil.debugText(TAG, StringDecoder.decode(new byte[]{}, 246) + request.url());
        long t1 = System.currentTimeMillis();
        Response response = chain.proceed(chain.request());
        long t2 = System.currentTimeMillis();
        // The content type is read before string() so the rebuilt body can keep the same media
        // type.
        MediaType contentType = response.body().contentType();
        // string() buffers the entire body in memory, and an OkHttp body can only be read once.
        String backupBody = response.body().string();
        LogUtil.debugText(TAG, StringDecoder.decode(new byte[]{}, 81));
        LogUtil.debugText(TAG, StringDecoder.decode(new byte[]{}, 171));
        LogUtil.debugText(TAG, StringDecoder.decode(new byte[]{}, 30) + request.toString());
        LogUtil.debugText(TAG, StringDecoder.decode(new byte[]{}, 0) + backupBody);
        // The body has been consumed above, so the response is rebuilt with a fresh copy
        Response.Builder builder = response.newBuilder();
        // Without this new body, callers further up the chain would get a response whose body was
        // already read.
        builder.body(ResponseBody.create(backupBody, contentType));
        return builder.build();
    }

}
