/*
 * Application plugin that only writes log lines under the tag held in logTag: once when attached
 * to the application and its base context, and once when the application is created. It reports
 * priority 0 to the plugin host.
 */
package com.quabeno;

import app.strings.StringDecoder2;
import app.storage.util.LogUtil;

import android.app.Application;
import android.content.Context;

import com.apphost.plugin.ApplicationPlugin;

public class AppInitializer extends ApplicationPlugin {
    public String logTag = StringDecoder2.decode(new byte[]{}, 37);

    @Override // com.apphost.plugin.ApplicationPlugin
    public int getPriority() {
        return 0;
    }

    @Override // com.apphost.plugin.ApplicationPlugin
    public void onAttach(Application application, Context context) {
        LogUtil.log(this.logTag, StringDecoder2.decode(new byte[]{}, 98));
    }

    @Override // com.apphost.plugin.ApplicationPlugin
    public void onApplicationCreate(Application application) {
        LogUtil.log(this.logTag, StringDecoder2.decode(new byte[]{}, 159));
    }
}
