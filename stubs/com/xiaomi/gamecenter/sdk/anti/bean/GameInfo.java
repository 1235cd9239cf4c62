// Stand-in for the anti-addiction SDK's game bean: the game, and whether the anti-addiction rules apply to it.
package com.xiaomi.gamecenter.sdk.anti.bean;

public class GameInfo {

    private final String gameId;
    private final String packageName;
    private final boolean antiEnabled;
    private final boolean realNameEnabled;

    public GameInfo(String gameId, String packageName, boolean antiEnabled, boolean realNameEnabled) {
        this.gameId = gameId;
        this.packageName = packageName;
        this.antiEnabled = antiEnabled;
        this.realNameEnabled = realNameEnabled;
    }

    public boolean isAntiEnabled() {
        return antiEnabled;
    }

    @Override
    public String toString() {
        return "GameInfo{" + gameId + ", " + packageName + ", anti=" + antiEnabled + ", realName=" + realNameEnabled + "}";
    }
}
