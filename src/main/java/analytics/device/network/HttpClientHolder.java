package analytics.device.network;

import app.storage.util.LogUtil;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import I1i1ii1.I11I1I11;
import I1i1ii1.iIiii1iI;
import I1i1ii1.ii1iiI1;
import I1i1ii1.iiIi11Ii;
import I1i1ii1.iiIi1iiI;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

public class HttpClientHolder {
    public static final String logTag = null;
    public static HttpClientHolder instance;
    public iiIi1iiI client;

    public static HttpClientHolder getInstance() {
        if (instance == null) {
            instance = new HttpClientHolder();
        }
        return instance;
    }

    public HttpClientHolder() {
        try {
            iiIi1iiI.ii11Ii1_2 builder = new iiIi1iiI().ii1iIIi1();
            builder.ii11Ii1(15L, TimeUnit.SECONDS);
            builder.ii1Ii11(15L, TimeUnit.SECONDS);
            builder.i1Ii1IIi(15L, TimeUnit.SECONDS);
            builder.iiI1IiI1(Proxy.NO_PROXY);
            client = builder.i1I1I11();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String postRequest(String params) {
        String response = "";
        try {
            ii1iiI1.ii11Ii1_2 builder = new ii1iiI1.ii11Ii1_2();
            builder.i1IIiii(params);
            builder.ii1Ii11();
            ii1iiI1 request = builder.iiI1IiI1();
            iIiii1iI responseOne = client.i11IIiiI(request).iiiI1I1();
            int code = responseOne.iiIIIiii();
            if (code < 300 && code >= 200) {
                response = responseOne.iiiI11I().i1Ii1iI1();
                LogUtil.debugText(StringDecoder2.decode(new byte[]{}, 193), ByteStringDecoder.decode(new byte[]{}, 69) + response);
            }
            LogUtil.debugText(StringDecoder2.decode(new byte[]{}, 244), ByteStringDecoder.decode(new byte[]{}, 34) + code + ByteStringDecoder.decode(new byte[]{}, 150) + responseOne.iI11IIIi());

        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.debugMessage(StringDecoder2.decode(new byte[]{}, 161), StringDecoder2.decode(new byte[]{}, 127) + e);
        }

        return response;
    }

    /**
     * Sends the body to the given path and returns the raw response, or null on failure.
     */
    public iIiii1iI executeWithBody(String path, byte[] body) {
        iIiii1iI execute = null;
        try {
            iiIi11Ii create = iiIi11Ii.iiiI1I1(I11I1I11.iIi1iiiI(StringDecoder2.decode(new byte[]{}, 233)), body);
            ii1iiI1.ii11Ii1_2 builder = new ii1iiI1.ii11Ii1_2();
            builder.i1IIiii(path);
            builder.iiIIIiii(create);
            ii1iiI1 request = builder.iiI1IiI1();
            execute = client.i11IIiiI(request).iiiI1I1();
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.debugMessage(StringDecoder2.decode(new byte[]{}, 229), ByteStringDecoder.decode(new byte[]{}, 141) + e);
        }
        return execute;
    }

}
