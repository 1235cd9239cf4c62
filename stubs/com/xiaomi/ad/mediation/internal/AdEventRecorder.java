// Stand-in part of the ad mediation SDK (com.xiaomi.ad.mediation): the events a network adapter's ad reports
// to the SDK, kept in order, for the SDK's ad base classes.
package com.xiaomi.ad.mediation.internal;

import java.util.ArrayList;
import java.util.List;

public class AdEventRecorder {
    public final List<String> events = new ArrayList<String>();

    protected void record(String event) {
        events.add(event);
    }
}
