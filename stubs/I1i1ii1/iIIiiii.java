/*
 * Thin stand-in over okhttp3 for the obfuscated copy of OkHttp that the app bundles:
 * an interceptor (okhttp3.Interceptor) and its Chain.
 */
package I1i1ii1;

import java.io.IOException;

public interface iIIiiii {
    // intercept
    iIiii1iI i1I1I11(i1I1I11 chain) throws IOException;

    interface i1I1I11 {
        // request
        ii1iiI1 i1I1I11();

        // proceed
        iIiii1iI ii11Ii1(ii1iiI1 request) throws IOException;
    }
}
