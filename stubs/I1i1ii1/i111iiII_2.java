/*
 * Thin stand-in over okhttp3 for the obfuscated copy of OkHttp that the app bundles:
 * a call (okhttp3.Call).
 */
package I1i1ii1;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class i111iiII_2 {
    public final Call call;

    public i111iiII_2(Call call) {
        this.call = call;
    }

    // request
    public ii1iiI1 i1I1I11() {
        return new ii1iiI1(call.request());
    }

    // execute
    public iIiii1iI iiiI1I1() throws IOException {
        return new iIiii1iI(call.execute());
    }

    // enqueue
    public void ii11Ii1(final I1II1II_2 callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                callback.ii11Ii1(new i111iiII_2(c), e);
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                callback.i1I1I11(new i111iiII_2(c), new iIiii1iI(response));
            }
        });
    }

    public void cancel() {
        call.cancel();
    }
}
