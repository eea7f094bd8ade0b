/*
 * Immutable login state of the player, handed to AntiInfoProvider.init and read back through
 * MiAntiSDK.getUserInfo and by the heartbeat report; every field is fixed in the constructor, so a
 * new login needs a new UserInfo and a new init call.
 */
package com.xiaomi.gamecenter.sdk.anti.bean;

/**
 * @Description 用户信息
 */
public class UserInfo {
    /**
     * A decimal long, as the report parses it.
     */
    private final String fuid;
    private final String openSession;
    private final String openId;
    private final String pi;
    private final boolean visitor;

    public UserInfo(String fuid, String openSession, String openId, String pi, boolean visitor) {
        this.fuid = fuid;
        this.openSession = openSession;
        this.openId = openId;
        this.pi = pi;
        this.visitor = visitor;
    }

    public String getFuid() {
        return fuid;
    }

    public String getOpenSession() {
        return openSession;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPi() {
        return pi;
    }

    public boolean isVisitor() {
        return visitor;
    }
}
