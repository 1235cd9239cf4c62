/*
 * Thin stand-in over okhttp3 for the obfuscated copy of OkHttp that the app bundles:
 * a form body (okhttp3.FormBody) and its Builder.
 */
package I1i1ii1;

import okhttp3.FormBody;

public class i1IIiii extends iiIi11Ii {

    public i1IIiii(FormBody body) {
        super(body);
    }

    public static class ii11Ii1_2 {
        public final FormBody.Builder builder = new FormBody.Builder();

        // add
        public ii11Ii1_2 i1I1I11(String name, String value) {
            builder.add(name, value);
            return this;
        }

        // build
        public i1IIiii ii11Ii1() {
            return new i1IIiii(builder.build());
        }
    }
}
