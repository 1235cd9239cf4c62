/*
 * Thin stand-in over okhttp3 for the obfuscated copy of OkHttp that the app bundles:
 * the client (OkHttpClient) and its Builder.
 */
package I1i1ii1;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class iiIi1iiI {
    public final OkHttpClient client;

    public iiIi1iiI() {
        this(new OkHttpClient());
    }

    public iiIi1iiI(OkHttpClient client) {
        this.client = client;
    }

    // newCall
    public i111iiII_2 i11IIiiI(ii1iiI1 request) {
        return new i111iiII_2(client.newCall(request.request));
    }

    // dispatcher
    public Dispatcher I1i1ii1() {
        return new Dispatcher(client.dispatcher());
    }

    // newBuilder
    public ii11Ii1_2 ii1iIIi1() {
        return new ii11Ii1_2(client.newBuilder());
    }

    public static class ii11Ii1_2 {
        public final OkHttpClient.Builder builder;

        public ii11Ii1_2() {
            this(new OkHttpClient.Builder());
        }

        public ii11Ii1_2(OkHttpClient.Builder builder) {
            this.builder = builder;
        }

        // connectTimeout
        public ii11Ii1_2 ii11Ii1(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        // writeTimeout
        public ii11Ii1_2 ii1Ii11(long timeout, TimeUnit unit) {
            builder.writeTimeout(timeout, unit);
            return this;
        }

        // readTimeout
        public ii11Ii1_2 i1Ii1IIi(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        // proxy
        public ii11Ii1_2 iiI1IiI1(Proxy proxy) {
            builder.proxy(proxy);
            return this;
        }

        // build
        public iiIi1iiI i1I1I11() {
            return new iiIi1iiI(builder.build());
        }
    }
}
