/*
 * Immutable game settings that the caller hands to AntiInfoProvider.init and that
 * MiAntiSDK.getGameInfo and the heartbeat report read back; both flags are fixed in the
 * constructor.
 */
package com.xiaomi.gamecenter.sdk.anti.bean;

/**
 * @Description 游戏信息
 */
public class GameInfo {
    private final String devAppId;
    private final boolean forceRealName;
    private final boolean singleSdk;

    public GameInfo(String devAppId, boolean forceRealName, boolean singleSdk) {
        this.devAppId = devAppId;
        this.forceRealName = forceRealName;
        this.singleSdk = singleSdk;
    }

    public String getDevAppId() {
        return devAppId;
    }

    public boolean isForceRealName() {
        return forceRealName;
    }

    public boolean isSingleSdk() {
        return singleSdk;
    }
}
