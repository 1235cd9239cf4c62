// Stand-in for the game-centre SDK's analytics collector (its upload is the SDK's service, not here):
// it keeps the page views it is told, in order, and logs them.
package com.xiaomi.gamecenter.sdk.statistics;

import com.xiaomi.gamecenter.sdk.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class DataCollectFactory {

    private static final DataCollectFactory INSTANCE = new DataCollectFactory();

    private final List<OneTrackEventBean> pageViews = new ArrayList<>();

    public static DataCollectFactory getInstance() {
        return INSTANCE;
    }

    public synchronized void trackPV(OneTrackEventBean bean) {
        pageViews.add(bean);
        Logger.debug("DataCollectFactory", "pv " + bean);
    }

    public synchronized List<OneTrackEventBean> getPageViews() {
        return new ArrayList<>(pageViews);
    }
}
