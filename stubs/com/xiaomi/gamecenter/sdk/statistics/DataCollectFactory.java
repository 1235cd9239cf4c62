// Stand-in for the game-centre SDK's analytics collector (its upload is the SDK's service, not here):
// it logs the page views it is told.
package com.xiaomi.gamecenter.sdk.statistics;

import com.xiaomi.gamecenter.sdk.log.Logger;

public class DataCollectFactory {

    private static final DataCollectFactory INSTANCE = new DataCollectFactory();

    public static DataCollectFactory getInstance() {
        return INSTANCE;
    }

    public void trackPV(OneTrackEventBean bean) {
        Logger.debug("DataCollectFactory", "pv " + bean);
    }
}
