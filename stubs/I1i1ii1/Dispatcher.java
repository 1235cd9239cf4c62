/*
 * Thin stand-in over okhttp3 for the obfuscated copy of OkHttp that the app bundles:
 * the client's dispatcher (okhttp3.Dispatcher), which callers reach only through iiIi1iiI.
 */
package I1i1ii1;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class Dispatcher {
    public final okhttp3.Dispatcher dispatcher;

    public Dispatcher(okhttp3.Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    // queuedCalls
    public List<i111iiII_2> ii1Ii11() {
        return wrap(dispatcher.queuedCalls());
    }

    // runningCalls
    public List<i111iiII_2> iiI1IiI1() {
        return wrap(dispatcher.runningCalls());
    }

    static List<i111iiII_2> wrap(List<Call> calls) {
        List<i111iiII_2> list = new ArrayList<>();
        for (Call call : calls) {
            list.add(new i111iiII_2(call));
        }
        return list;
    }
}
