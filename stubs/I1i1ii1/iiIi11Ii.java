/*
 * Thin stand-in over okhttp3 for the obfuscated copy of OkHttp that the app bundles:
 * a request body (okhttp3.RequestBody).
 */
package I1i1ii1;

import okhttp3.RequestBody;

public class iiIi11Ii {
    public final RequestBody body;

    public iiIi11Ii(RequestBody body) {
        this.body = body;
    }

    // create(MediaType, String)
    public static iiIi11Ii iIi1iiiI(I11I1I11 contentType, String content) {
        return new iiIi11Ii(RequestBody.create(content, I11I1I11.of(contentType)));
    }

    // create(MediaType, byte[])
    public static iiIi11Ii iiiI1I1(I11I1I11 contentType, byte[] content) {
        return new iiIi11Ii(RequestBody.create(content, I11I1I11.of(contentType)));
    }

    @Override
    public String toString() {
        return body.toString();
    }
}
