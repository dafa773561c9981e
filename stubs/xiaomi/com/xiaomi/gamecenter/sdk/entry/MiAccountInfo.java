/*
 * Stand-in for the Xiaomi game SDK's account of a sign-in: its session and uid.
 */
package com.xiaomi.gamecenter.sdk.entry;

public class MiAccountInfo {
    private final String sessionId;
    private final String uid;

    public MiAccountInfo(String sessionId, String uid) {
        this.sessionId = sessionId;
        this.uid = uid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUid() {
        return uid;
    }
}
