/*
 * Static entry that reads the game and user info from the AntiInfoProvider singleton; both stay
 * null until that provider's init has run.
 */
package com.xiaomi.gamecenter.sdk.anti;

import com.xiaomi.gamecenter.sdk.anti.bean.GameInfo;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.anti.core.AntiInfoProvider;

/**
 * @Description 防沉迷 SDK 入口
 */
public class MiAntiSDK {

    public static UserInfo getUserInfo() {
        return AntiInfoProvider.getInstance().getUserInfo();
    }

    public static GameInfo getGameInfo() {
        return AntiInfoProvider.getInstance().getGameInfo();
    }
}
