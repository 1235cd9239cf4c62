/*
 * Runs on the background worker that saveItemsAsync posts it to. It logs the batch when logging is
 * enabled, then hands the copied list to ConfigManager2.writeItems, which upserts every record in
 * one transaction.
 */
package com.xiaomi.onetrack.config;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;

public class InsertConfigTask implements Runnable {
    public final ConfigManager2 manager;
    public final ArrayList items;

    public InsertConfigTask(ConfigManager2 manager, ArrayList items) {
        this.manager = manager;
        this.items = items;
    }

    @Override
    public void run() {
        if(Logger.enabled){
            Logger.debug(ByteStringDecoder.decode(new byte[]{}, 209), StringDecoder2.decode(new byte[]{}, 36)+ this.items);
        }
        ConfigManager2.writeItems(this.manager, this.items);
    }
}
