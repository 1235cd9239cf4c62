/*
 * Thin stand-in over okhttp3 for the obfuscated copy of OkHttp that the app bundles:
 * request headers (okhttp3.Headers) and their Builder.
 */
package I1i1ii1;

import okhttp3.Headers;

public class i11IIiiI {
    public final Headers headers;

    public i11IIiiI(Headers headers) {
        this.headers = headers;
    }

    public static class ii11Ii1_2 {
        public final Headers.Builder builder = new Headers.Builder();

        // add
        public ii11Ii1_2 ii11Ii1(String name, String value) {
            builder.add(name, value);
            return this;
        }

        // build
        public i11IIiiI i111iiII() {
            return new i11IIiiI(builder.build());
        }
    }
}
