/*
 * Thin stand-in over okhttp3 for the obfuscated copy of OkHttp that the app bundles:
 * a response body (okhttp3.ResponseBody).
 */
package I1i1ii1;

import java.io.IOException;

import okhttp3.ResponseBody;

public class iIIi1i1I {
    public final ResponseBody body;

    public iIIi1i1I(ResponseBody body) {
        this.body = body;
    }

    // create(MediaType, String)
    public static iIIi1i1I iIII111I(I11I1I11 contentType, String content) {
        return new iIIi1i1I(ResponseBody.create(content, I11I1I11.of(contentType)));
    }

    // contentType
    public I11I1I11 iIii1III() {
        return body.contentType() == null ? null : new I11I1I11(body.contentType());
    }

    // string
    public String i1Ii1iI1() throws IOException {
        return body.string();
    }

    // bytes
    public byte[] iiI1i1ii() throws IOException {
        return body.bytes();
    }
}
