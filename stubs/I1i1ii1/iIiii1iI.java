/*
 * Thin stand-in over okhttp3 for the obfuscated copy of OkHttp that the app bundles:
 * a response (okhttp3.Response) and its Builder.
 */
package I1i1ii1;

import okhttp3.Response;

public class iIiii1iI {
    public final Response response;

    public iIiii1iI(Response response) {
        this.response = response;
    }

    // code
    public int iiIIIiii() {
        return response.code();
    }

    // message
    public String iI11IIIi() {
        return response.message();
    }

    // body
    public iIIi1i1I iiiI11I() {
        return response.body() == null ? null : new iIIi1i1I(response.body());
    }

    // newBuilder
    public ii11Ii1_2 iIIiiii() {
        return new ii11Ii1_2(response.newBuilder());
    }

    @Override
    public String toString() {
        return response.toString();
    }

    public static class ii11Ii1_2 {
        public final Response.Builder builder;

        public ii11Ii1_2(Response.Builder builder) {
            this.builder = builder;
        }

        // body
        public ii11Ii1_2 iIIIii(iIIi1i1I body) {
            builder.body(body == null ? null : body.body);
            return this;
        }

        // build
        public iIiii1iI iiIIIiii() {
            return new iIiii1iI(builder.build());
        }
    }
}
