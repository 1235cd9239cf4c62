/*
 * Thin stand-in over okhttp3 for the obfuscated copy of OkHttp that the app bundles:
 * a request (okhttp3.Request) and its Builder.
 */
package I1i1ii1;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class ii1iiI1 {
    public final Request request;

    public ii1iiI1(Request request) {
        this.request = request;
    }

    // tag
    public Object iiIIIiii() {
        return request.tag();
    }

    // url
    public HttpUrl ii1IIi11() {
        return request.url();
    }

    @Override
    public String toString() {
        return request.toString();
    }

    public static class ii11Ii1_2 {
        public final Request.Builder builder = new Request.Builder();

        // url
        public ii11Ii1_2 i1IIiii(String url) {
            builder.url(url);
            return this;
        }

        // tag
        public ii11Ii1_2 iI1IiIII(Object tag) {
            builder.tag(tag);
            return this;
        }

        // get
        public ii11Ii1_2 ii1Ii11() {
            builder.get();
            return this;
        }

        // post
        public ii11Ii1_2 iiIIIiii(iiIi11Ii body) {
            builder.post(body.body);
            return this;
        }

        // headers
        public ii11Ii1_2 iiiI11I(i11IIiiI headers) {
            builder.headers(headers.headers);
            return this;
        }

        // build
        public ii1iiI1 iiI1IiI1() {
            return new ii1iiI1(builder.build());
        }
    }
}
