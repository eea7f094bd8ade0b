package com.xiaomi.gamecenter.sdk.anti.core;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.xiaomi.gamecenter.sdk.anti.bean.DeviceInfo;
import com.xiaomi.gamecenter.sdk.anti.bean.GameInfo;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;

/**
 * @Description 防沉迷所需的游戏、用户、设备信息
 */
public class AntiInfoProvider {
    public static final String SDK_VERSION = "1.0.0";

    private static final AntiInfoProvider INSTANCE = new AntiInfoProvider();

    private volatile GameInfo gameInfo;
    private volatile UserInfo userInfo;
    private volatile DeviceInfo deviceInfo;

    public static AntiInfoProvider getInstance() {
        return INSTANCE;
    }

    /**
     * The caller hands in the game and the logged-in user once; the device info is read from the
     * context. IMEI and IMSI need privileged permissions and OAID an outside service, so they stay
     * empty.
     */
    public void init(Context context, GameInfo gameInfo, UserInfo userInfo) {
        this.gameInfo = gameInfo;
        this.userInfo = userInfo;
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String ua = System.getProperty("http.agent", "Android " + Build.VERSION.RELEASE + "; " + Build.MODEL);
        this.deviceInfo = new DeviceInfo("", "", "", androidId == null ? "" : androidId, ua);
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public String getSdkVersion() {
        return SDK_VERSION;
    }
}
