package com.xiaomi.onetrack;

/** The pipeline's front types: the network kinds, the report mode and the event hook. */
public final class OneTrack {
    private OneTrack() {
    }

    public enum NetType {
        UNKNOWN, NOT_CONNECTED, WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G, ETHERNET
    }

    public enum Mode {
        APP;

        public String getType() {
            return name().toLowerCase(java.util.Locale.ROOT);
        }
    }

    public interface IEventHook {
        boolean isRecommendEvent(String eventName);
    }
}
