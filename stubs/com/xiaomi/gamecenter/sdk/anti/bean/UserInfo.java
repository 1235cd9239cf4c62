// Stand-in for the anti-addiction SDK's user bean: the signed-in user as the game-centre service describes them.
// A minor is the user whom the anti-addiction rules limit.
package com.xiaomi.gamecenter.sdk.anti.bean;

public class UserInfo {

    private final String userId;
    private final String name;
    private final String token;
    private String extra;
    private boolean verified;
    private boolean minor;

    public UserInfo(String userId, String name, String token) {
        this.userId = userId;
        this.name = name;
        this.token = token;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setMinor(boolean minor) {
        this.minor = minor;
    }

    public boolean isLimited() {
        return minor;
    }

    @Override
    public String toString() {
        return "UserInfo{" + userId + ", verified=" + verified + ", minor=" + minor + "}";
    }
}
