/*
 * Thin stand-in over okhttp3 for the obfuscated copy of OkHttp that the app bundles:
 * the call callback (okhttp3.Callback).
 */
package I1i1ii1;

import java.io.IOException;

public interface I1II1II_2 {
    // onResponse
    void i1I1I11(i111iiII_2 call, iIiii1iI response) throws IOException;

    // onFailure
    void ii11Ii1(i111iiII_2 call, IOException e);
}
