/*
 * Wraps one OkHttpClient and turns each request into an EventStore. getInstance lazily builds a
 * shared instance under instanceLock, and the constructor takes its timeouts from RequestConfig.
 * Synchronous GET and POST methods block, catch any exception and return the store with whatever
 * fields were set by then. Asynchronous ones enqueue the call and hand the filled store to
 * ApiClient.Callback on OkHttp's callback thread. GET URLs come from buildUrl, POST bodies are
 * built by the postSync and postAsync helpers and go through executeSync or postAsyncRequest, and
 * tags on async requests let cancelByTag stop them.
 */
package app.logging;

import app.strings.ii11Ii1_2;
import app.strings.i1I1I11;
import app.storage.util.LogUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import android.text.TextUtils;

import java.io.IOException;
import java.net.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class HttpClientManager{

    public static String logTag = "HttpClientManager";
    public RequestConfig config;
    public OkHttpClient client;

    /**
     * Set on the first getInstance call; the constructor is public too, so other instances, each
     * with its own client, can also exist.
     */
    public static HttpClientManager instance;
    public static ReentrantLock instanceLock = new ReentrantLock();
    /**
     * Written into the store when an async call fails with an IOException, which sets it apart
     * from HTTP status codes and from the 500 default left by a failed synchronous call.
     */
    public static int errorCode = -1;

    public HttpClientManager(){
        try{
            config = new RequestConfig();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // RequestConfig values are read as seconds, so a value of 10 gives a ten second limit.
            builder.connectTimeout(config.connectTimeout, TimeUnit.SECONDS);
            builder.writeTimeout(config.writeTimeout, TimeUnit.SECONDS);
            builder.readTimeout(config.readTimeout, TimeUnit.SECONDS);
            // NO_PROXY makes every connection go direct and ignore any system proxy setting.
            builder.proxy(Proxy.NO_PROXY);
            client = builder.build();
        }catch(Exception e){
            // client stays null if setup fails
        }
    }

    public static HttpClientManager getInstance(){
        // The outer check skips the lock once the instance exists; the inner check keeps a thread
        // that waited on the lock from building a second instance.
        if(instance==null){
            instanceLock.lock();
            if(instance==null){
                instance = new HttpClientManager();
            }
            instanceLock.unlock();
        }

        return instance;
    }

    public static String getLogTag(){
        return logTag;
    }

    //异步接口 get请求
    public void getAsync(String path, Map<String, String> params, final ApiClient.Callback callback, String tag){
        try{
            Request.Builder builder = new Request.Builder();
            // Query parameters are added by buildUrl; the tag set next is what cancelByTag matches
            // against.
            builder.url(buildUrl(path, params));
            builder.tag(tag);
            builder.get();
            Request request = builder.build();

            // One store per request, captured by the callback and filled only once the call
            // completes.
            final EventStore store = new EventStore();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call httpCall, Response httpResponse)
                        throws IOException {
                    LogUtil.debug(getLogTag(), ii11Ii1_2.i1I1I11(new byte[]{}, 187)+httpResponse.toString());
                    // With a null callback the response body is never read.
                    if(callback != null){
                        store.setCode(httpResponse.code());
                        store.setMessage(httpResponse.message());
                        // The whole body is read into memory as bytes; an IOException here
                        // propagates out of onResponse to OkHttp.
                        store.setBody(httpResponse.body().bytes());
                        callback.onResult(store);
                    }
                }

                @Override
                public void onFailure(Call httpCall, IOException e) {
                	LogUtil.debug(getLogTag(), i1I1I11.i1I1I11(new byte[]{}, 223)+e.toString());

                	if(callback != null){
                        store.setCode(errorCode);//unify exception here
                        store.setMessage(e.getMessage());

                        // Failure results carry no body, so body stays null.
                        callback.onResult(store);
                    }
                }
            });
        }catch(Exception e){
        	// Errors while building or enqueuing, such as an unparsable URL, are only printed, and
        	// the callback is not invoked.
        	e.printStackTrace();
        }
    }

    /**
     * Same flow as getAsync, but the body is decoded as a string and stored in the url field
     * instead of body.
     */
    public void getAsyncRaw(String path, Map<String, String> params, final ApiClient.Callback callback, String tag){
        try{
            Request.Builder builder = new Request.Builder();
            builder.url(buildUrl(path, params));
            builder.tag(tag);
            builder.get();
            Request request = builder.build();

            final EventStore store = new EventStore();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call httpCall, Response httpResponse)
                        throws IOException {
                    LogUtil.debug(getLogTag(), i1I1I11.i1I1I11(new byte[]{}, 77)+httpResponse.toString());
                    if(callback != null){
                        store.setCode(httpResponse.code());
                        store.setMessage(httpResponse.message());
                        store.setUrl(httpResponse.body().string());
                        callback.onResult(store);
                    }
                }

                @Override
                public void onFailure(Call httpCall, IOException e) {
                    LogUtil.debug(getLogTag(), ii11Ii1_2.i1I1I11(new byte[]{}, 35)+e.toString());

                    if(callback != null){
                        store.setCode(errorCode);//unify exception here
                        store.setMessage(e.getMessage());

                        callback.onResult(store);
                    }
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    //异步接口 取消请求
    public void cancelByTag(String tag){
    	// Null or empty tags do nothing. Matching uses equals on the request tag, so only calls
    	// built by getAsync, getAsyncRaw or postAsyncRequest with an equal tag are hit; the
    	// synchronous methods set no tag. Queued calls are checked before running ones.
    	if(!TextUtils.isEmpty(tag)){
	    	for(Call call : client.dispatcher().queuedCalls()){
	    		if(tag.equals(call.request().tag())){
	    			// A cancelled enqueued call reaches onFailure, so its callback still runs with
	    			// errorCode.
	    			call.cancel();
	    			LogUtil.debug(logTag, i1I1I11.i1I1I11(new byte[]{}, 14) + tag);
	    		}
	        }
	    	for(Call call : client.dispatcher().runningCalls()){
	    		if(tag.equals(call.request().tag())){
	    			call.cancel();
	    			LogUtil.debug(logTag, i1I1I11.i1I1I11(new byte[]{}, 46) + tag);
	    		}
	        }
    	}
    }

    //同步接口 post表单
    public EventStore postSyncForm(String path, Map<String, String> params){
        // A null map gives an empty form body instead of an exception.
        if(params == null){
            params = new HashMap<String, String>();
        }
        FormBody.Builder formBuilder = new FormBody.Builder();
        for(Map.Entry<String, String> entry : params.entrySet()){
            String key = entry.getKey();
            String val = entry.getValue();
            // Entries with a null or empty key or value are skipped; for example {a=1, b=""} posts
            // only a=1.
            if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(val)){
                formBuilder.add(key, val);
            }
        }
        RequestBody requestBody = formBuilder.build();

        return executeSync(path, requestBody);
    }

    //同步接口 post文本
    public EventStore postSyncText(String path, String text){
        // Sends the text with a media type from the i1I1I11 helper; postSyncString differs only in
        // the media type string it passes.
        RequestBody body = RequestBody.create(text, MediaType.parse(i1I1I11.i1I1I11(new byte[]{}, 230)));
        return executeSync(path, body);
    }

    //同步接口 post字符串
    public EventStore postSyncString(String path, String text){
        RequestBody body = RequestBody.create(text, MediaType.parse(i1I1I11.i1I1I11(new byte[]{}, 7)));
        return executeSync(path, body);
    }

    //同步接口 post字节
    public EventStore postSyncBytes(String path, byte[] bytes){
        // Posts the raw bytes as given under a media type from ii11Ii1_2.
        RequestBody body = RequestBody.create(bytes, MediaType.parse(ii11Ii1_2.i1I1I11(new byte[]{}, 165)));
        return executeSync(path, body);
    }

    //同步接口 post
    public final EventStore executeSync(String path, RequestBody body){
        // Logs the target path and the body object's toString before sending.
        LogUtil.debug(logTag, i1I1I11.i1I1I11(new byte[]{}, 190)+path+i1I1I11.i1I1I11(new byte[]{}, 128)+body.toString());
        Request.Builder builder = new Request.Builder();
        builder.url(path);
        builder.post(body);
        Request request = builder.build();

        // The store starts at code 500 with an empty message; if execute or reading the body
        // throws, it is logged and returned as it stands, so callers check the code rather than
        // catch.
        EventStore store = new EventStore();
        try{
            Response response = client.newCall(request).execute();

            store.setCode(response.code());
            store.setMessage(response.message());
            // The response text goes into the url field, and body stays null for POST results.
            store.setUrl(response.body().string());
        }catch (Exception e){
            LogUtil.debugText(logTag, e.getMessage());
        }

        return store;
    }

    //同步接口 get带链接参数的请求
    public EventStore getSyncUrl(String path){
        // Null params make buildUrl return the path unchanged.
        return getSyncWithMapParams(path, null);
    }

    //同步接口 get带map的参数的请求
    public EventStore getSyncWithMapParams(String path, Map<String, String> params){
        Request.Builder builder = new Request.Builder();
        builder.url(buildUrl(path, params));
        builder.get();
        Request request = builder.build();

        EventStore store = new EventStore();
        try{
            Response response = client.newCall(request).execute();

            store.setCode(response.code());
            store.setMessage(response.message());
            // Unlike getSyncWithParams this keeps the raw bytes in body rather than text in url.
            store.setBody(response.body().bytes());
        }catch(Exception e){
            // Failures only print the stack trace, so the store keeps code 500.
            e.printStackTrace();
        }

        return store;
    }

    //同步接口 get请求
    public EventStore getSync(String requestUrl){
        // Null params here too, so the URL is used as given.
        return getSyncWithParams(requestUrl, null);
    }

    //同步接口 get带params参数的get请求
    public EventStore getSyncWithParams(String path, Map<String, String> params){
        Request.Builder builder = new Request.Builder();
        builder.url(buildUrl(path, params));
        builder.get();
        Request request = builder.build();

        EventStore store = new EventStore();
        try{
            Response response = client.newCall(request).execute();

            store.setCode(response.code());
            store.setMessage(response.message());
            // Text result goes into the url field, as in executeSync.
            store.setUrl(response.body().string());
        }catch(Exception e){
            e.printStackTrace();
        }

        return store;

    }

    //异步接口 post字符串
    public void postAsyncString(String path, String text, final ApiClient.Callback callback, String tag){
        RequestBody body = RequestBody.create(text, MediaType.parse(i1I1I11.i1I1I11(new byte[]{}, 47)));

        postAsyncRequest(path, body, callback, tag);
    }

    //异步接口 post字符串
    public void postAsyncBytes(String path, String text, final ApiClient.Callback callback, String tag){
        // Also sends a String, but with the media type from ii11Ii1_2 rather than i1I1I11.
        RequestBody body = RequestBody.create(text, MediaType.parse(ii11Ii1_2.i1I1I11(new byte[]{}, 52)));

        postAsyncRequest(path, body, callback, tag);
    }

    //异步接口 post
    public final void postAsyncRequest(String path, RequestBody body, final ApiClient.Callback callback, String tag){
    	// Logging runs before the try block, so it happens even if building the request then
    	// fails.
    	LogUtil.debug(logTag, i1I1I11.i1I1I11(new byte[]{}, 232)+path+ii11Ii1_2.i1I1I11(new byte[]{}, 37)+body.toString());
        // Errors while building or enqueuing are swallowed with no log, and the callback is not
        // called.
        try{
            Request.Builder builder = new Request.Builder();
            builder.url(path);
            builder.post(body);
            builder.tag(tag);
            Request request = builder.build();

            final EventStore store = new EventStore();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call httpCall, Response httpResponse)
                        throws IOException {
                	LogUtil.debug(getLogTag(), i1I1I11.i1I1I11(new byte[]{}, 29)+httpResponse.toString());
                    if(callback != null){
                        store.setCode(httpResponse.code());
                        store.setMessage(httpResponse.message());
                        // The response text lands in url, as in the synchronous POST path.
                        store.setUrl(httpResponse.body().string());

                        callback.onResult(store);
                    }
                }

                @Override
                public void onFailure(Call httpCall, IOException e) {
                	LogUtil.debug(getLogTag(), i1I1I11.i1I1I11(new byte[]{}, 139)+e.toString());

                	if(callback != null){
                        store.setCode(errorCode);//unify exception here
                        store.setMessage(e.getMessage());

                        callback.onResult(store);
                    }
                }
            });
        }catch(Exception e){
        }
    }

    //辅助方法
    public final String buildUrl(String path, Map<String, String> params){

        // A null map returns the path unchanged; an empty map also yields the path, since the loop
        // appends nothing.
        if(params == null)
            return path;

        StringBuilder sb = new StringBuilder(path);
        boolean firstParam = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Only the first entry can take the opening separator, and only when the path lacks
            // the marker tested here; a path that already holds that marker gets every entry
            // joined with the later separator. Keys and values are appended as given, with no
            // encoding in this method, and order follows the map's iteration order.
            if(firstParam && !path.contains(i1I1I11.i1I1I11(new byte[]{}, 180))) {
                sb.append(ii11Ii1_2.i1I1I11(new byte[]{}, 22)).append(entry.getKey()).append(i1I1I11.i1I1I11(new byte[]{}, 53)).append(entry.getValue());
                firstParam = false;
                continue;
            }
            sb.append(ii11Ii1_2.i1I1I11(new byte[]{}, 232)).append(entry.getKey()).append(ii11Ii1_2.i1I1I11(new byte[]{}, 176)).append(entry.getValue());
        }

        return sb.toString();
    }
}
