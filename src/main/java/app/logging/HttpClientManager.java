package app.logging;

import app.strings.ii11Ii1_2;
import app.strings.i1I1I11;
import app.storage.util.LogUtil;

import I1i1ii1.I11I1I11;
import I1i1ii1.I1II1II_2;
import I1i1ii1.i111iiII_2;
import I1i1ii1.i1IIiii;
import I1i1ii1.iIiii1iI;
import I1i1ii1.ii1iiI1;
import I1i1ii1.iiIi11Ii;
import I1i1ii1.iiIi1iiI;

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
    public iiIi1iiI client;

    public static HttpClientManager instance;
    public static ReentrantLock instanceLock = new ReentrantLock();
    public static int errorCode = -1;

    public HttpClientManager(){
        try{
            config = new RequestConfig();

            iiIi1iiI.ii11Ii1_2 builder = new iiIi1iiI.ii11Ii1_2();
            builder.ii11Ii1(config.connectTimeout, TimeUnit.SECONDS);
            builder.ii1Ii11(config.writeTimeout, TimeUnit.SECONDS);
            builder.i1Ii1IIi(config.readTimeout, TimeUnit.SECONDS);
            builder.iiI1IiI1(Proxy.NO_PROXY);
            client = builder.i1I1I11();
        }catch(Exception e){
            // client stays null if setup fails
        }
    }

    public static HttpClientManager getInstance(){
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
            ii1iiI1.ii11Ii1_2 builder = new ii1iiI1.ii11Ii1_2();
            builder.i1IIiii(buildUrl(path, params));
            builder.iI1IiIII(tag);
            builder.ii1Ii11();
            ii1iiI1 request = builder.iiI1IiI1();

            final EventStore store = new EventStore();
            i111iiII_2 call = client.i11IIiiI(request);
            call.ii11Ii1(new I1II1II_2() {
                @Override
                public void i1I1I11(i111iiII_2 httpCall, iIiii1iI httpResponse)
                        throws IOException {
                    LogUtil.debug(getLogTag(), ii11Ii1_2.i1I1I11(new byte[]{}, 187)+httpResponse.toString());
                    if(callback != null){
                        store.setCode(httpResponse.iiIIIiii());
                        store.setMessage(httpResponse.iI11IIIi());
                        store.setBody(httpResponse.iiiI11I().iiI1i1ii());
                        callback.onResult(store);
                    }
                }

                @Override
                public void ii11Ii1(i111iiII_2 httpCall, IOException e) {
                	LogUtil.debug(getLogTag(), i1I1I11.i1I1I11(new byte[]{}, 223)+e.toString());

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

    public void getAsyncRaw(String path, Map<String, String> params, final ApiClient.Callback callback, String tag){
        try{
            ii1iiI1.ii11Ii1_2 builder = new ii1iiI1.ii11Ii1_2();
            builder.i1IIiii(buildUrl(path, params));
            builder.iI1IiIII(tag);
            builder.ii1Ii11();
            ii1iiI1 request = builder.iiI1IiI1();

            final EventStore store = new EventStore();
            i111iiII_2 call = client.i11IIiiI(request);
            call.ii11Ii1(new I1II1II_2() {
                @Override
                public void i1I1I11(i111iiII_2 httpCall, iIiii1iI httpResponse)
                        throws IOException {
                    LogUtil.debug(getLogTag(), i1I1I11.i1I1I11(new byte[]{}, 77)+httpResponse.toString());
                    if(callback != null){
                        store.setCode(httpResponse.iiIIIiii());
                        store.setMessage(httpResponse.iI11IIIi());
                        store.setUrl(httpResponse.iiiI11I().i1Ii1iI1());
                        callback.onResult(store);
                    }
                }

                @Override
                public void ii11Ii1(i111iiII_2 httpCall, IOException e) {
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
    	if(!TextUtils.isEmpty(tag)){
	    	for(i111iiII_2 call : client.I1i1ii1().ii1Ii11()){
	    		if(tag.equals(call.i1I1I11().iiIIIiii())){
	    			call.cancel();
	    			LogUtil.debug(logTag, i1I1I11.i1I1I11(new byte[]{}, 14) + tag);
	    		}
	        }
	    	for(i111iiII_2 call : client.I1i1ii1().iiI1IiI1()){
	    		if(tag.equals(call.i1I1I11().iiIIIiii())){
	    			call.cancel();
	    			LogUtil.debug(logTag, i1I1I11.i1I1I11(new byte[]{}, 46) + tag);
	    		}
	        }
    	}
    }

    //同步接口 post表单
    public EventStore postSyncForm(String path, Map<String, String> params){
        if(params == null){
            params = new HashMap<String, String>();
        }
        i1IIiii.ii11Ii1_2 formBody = new i1IIiii.ii11Ii1_2();
        for(Map.Entry<String, String> entry : params.entrySet()){
            String key = entry.getKey();
            String val = entry.getValue();
            if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(val)){
                formBody.i1I1I11(key, val);
            }
        }
        iiIi11Ii requestBody = formBody.ii11Ii1();

        return executeSync(path, requestBody);
    }

    //同步接口 post文本
    public EventStore postSyncText(String path, String text){
        iiIi11Ii body = iiIi11Ii.iIi1iiiI(I11I1I11.iIi1iiiI(i1I1I11.i1I1I11(new byte[]{}, 230)), text);
        return executeSync(path, body);
    }

    //同步接口 post字符串
    public EventStore postSyncString(String path, String text){
        iiIi11Ii body = iiIi11Ii.iIi1iiiI(I11I1I11.iIi1iiiI(i1I1I11.i1I1I11(new byte[]{}, 7)), text);
        return executeSync(path, body);
    }

    //同步接口 post字节
    public EventStore postSyncBytes(String path, byte[] bytes){
        iiIi11Ii body = iiIi11Ii.iiiI1I1(I11I1I11.iIi1iiiI(ii11Ii1_2.i1I1I11(new byte[]{}, 165)), bytes);
        return executeSync(path, body);
    }

    //同步接口 post
    public final EventStore executeSync(String path, iiIi11Ii body){
        LogUtil.debug(logTag, i1I1I11.i1I1I11(new byte[]{}, 190)+path+i1I1I11.i1I1I11(new byte[]{}, 128)+body.toString());
        ii1iiI1.ii11Ii1_2 builder = new ii1iiI1.ii11Ii1_2();
        builder.i1IIiii(path);
        builder.iiIIIiii(body);
        ii1iiI1 request = builder.iiI1IiI1();

        EventStore store = new EventStore();
        try{
            iIiii1iI response = client.i11IIiiI(request).iiiI1I1();

            store.setCode(response.iiIIIiii());
            store.setMessage(response.iI11IIIi());
            store.setUrl(response.iiiI11I().i1Ii1iI1());
        }catch (Exception e){
            LogUtil.debugText(logTag, e.getMessage());
        }

        return store;
    }

    //同步接口 get带链接参数的请求
    public EventStore getSyncUrl(String path){
        return getSyncWithMapParams(path, null);
    }

    //同步接口 get带map的参数的请求
    public EventStore getSyncWithMapParams(String path, Map<String, String> params){
        ii1iiI1.ii11Ii1_2 builder = new ii1iiI1.ii11Ii1_2();
        builder.i1IIiii(buildUrl(path, params));
        builder.ii1Ii11();
        ii1iiI1 request = builder.iiI1IiI1();

        EventStore store = new EventStore();
        try{
            iIiii1iI response = client.i11IIiiI(request).iiiI1I1();

            store.setCode(response.iiIIIiii());
            store.setMessage(response.iI11IIIi());
            store.setBody(response.iiiI11I().iiI1i1ii());
        }catch(Exception e){
            e.printStackTrace();
        }

        return store;
    }

    //同步接口 get请求
    public EventStore getSync(String requestUrl){
        return getSyncWithParams(requestUrl, null);
    }

    //同步接口 get带params参数的get请求
    public EventStore getSyncWithParams(String path, Map<String, String> params){
        ii1iiI1.ii11Ii1_2 builder = new ii1iiI1.ii11Ii1_2();
        builder.i1IIiii(buildUrl(path, params));
        builder.ii1Ii11();
        ii1iiI1 request = builder.iiI1IiI1();

        EventStore store = new EventStore();
        try{
            iIiii1iI response = client.i11IIiiI(request).iiiI1I1();

            store.setCode(response.iiIIIiii());
            store.setMessage(response.iI11IIIi());
            store.setUrl(response.iiiI11I().i1Ii1iI1());
        }catch(Exception e){
            e.printStackTrace();
        }

        return store;

    }

    //异步接口 post字符串
    public void postAsyncString(String path, String text, final ApiClient.Callback callback, String tag){
        iiIi11Ii body = iiIi11Ii.iIi1iiiI(I11I1I11.iIi1iiiI(i1I1I11.i1I1I11(new byte[]{}, 47)), text);

        postAsyncRequest(path, body, callback, tag);
    }

    //异步接口 post字符串
    public void postAsyncBytes(String path, String text, final ApiClient.Callback callback, String tag){
        iiIi11Ii body = iiIi11Ii.iIi1iiiI(I11I1I11.iIi1iiiI(ii11Ii1_2.i1I1I11(new byte[]{}, 52)), text);

        postAsyncRequest(path, body, callback, tag);
    }

    //异步接口 post
    public final void postAsyncRequest(String path, iiIi11Ii body, final ApiClient.Callback callback, String tag){
    	LogUtil.debug(logTag, i1I1I11.i1I1I11(new byte[]{}, 232)+path+ii11Ii1_2.i1I1I11(new byte[]{}, 37)+body.toString());
        try{
            ii1iiI1.ii11Ii1_2 builder = new ii1iiI1.ii11Ii1_2();
            builder.i1IIiii(path);
            builder.iiIIIiii(body);
            builder.iI1IiIII(tag);
            ii1iiI1 request = builder.iiI1IiI1();

            final EventStore store = new EventStore();
            i111iiII_2 call = client.i11IIiiI(request);
            call.ii11Ii1(new I1II1II_2() {
                @Override
                public void i1I1I11(i111iiII_2 httpCall, iIiii1iI httpResponse)
                        throws IOException {
                	LogUtil.debug(getLogTag(), i1I1I11.i1I1I11(new byte[]{}, 29)+httpResponse.toString());
                    if(callback != null){
                        store.setCode(httpResponse.iiIIIiii());
                        store.setMessage(httpResponse.iI11IIIi());
                        store.setUrl(httpResponse.iiiI11I().i1Ii1iI1());

                        callback.onResult(store);
                    }
                }

                @Override
                public void ii11Ii1(i111iiII_2 httpCall, IOException e) {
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

        if(params == null)
            return path;

        StringBuilder sb = new StringBuilder(path);
        boolean firstParam = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if(firstParam && !path.contains(i1I1I11.i1I1I11(new byte[]{}, 180))) {
                sb.append(ii11Ii1_2.i1I1I11(new byte[]{}, 22)).append(entry.getKey()).append(i1I1I11.i1I1I11(new byte[]{}, 53)).append(entry.getValue());
                firstParam = false;
            }
            sb.append(ii11Ii1_2.i1I1I11(new byte[]{}, 232)).append(entry.getKey()).append(ii11Ii1_2.i1I1I11(new byte[]{}, 176)).append(entry.getValue());
        }

        return sb.toString();
    }
}
