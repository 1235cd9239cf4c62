package com.veltatra;

import app.config.xml.SdkBridge;
import app.config.xml.XmlConfig;

import com.promo.core.BaseAdController;

/**
 * The billing points: a product of a pay plugin's product table.
 */
public final class TrackPoint {

    private TrackPoint() {
    }

    /** The product with this id in the table of the plugin of this pay type, or null. */
    public static XmlConfig.ConfigItem getGood(int id, int payType) {
        BaseAdController plugin = SdkBridge.getSharedBridge().findPluginById(payType);
        XmlConfig config = plugin == null ? null : plugin.getManager();
        return config == null ? null : config.findById(id);
    }
}
