// Stand-in for the game-centre SDK's signed-in account: its user id and session id, and whether the user's real
// name is verified and whether they are a minor (what the game-centre service tells the anti-addiction SDK).
package com.xiaomi.gamecenter.sdk.entry;

public class MiAccountInfo {

    private final String uid;
    private final String sessionId;
    private final boolean verified = true;
    private volatile boolean minor;

    public MiAccountInfo(String uid, String sessionId) {
        this.uid = uid;
        this.sessionId = sessionId;
    }

    public String getUid() {
        return uid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isVerified() {
        return verified;
    }

    public boolean isMinor() {
        return minor;
    }

    public void setMinor(boolean minor) {
        this.minor = minor;
    }
}
