package com.xiaomi.gamecenter.sdk.anti.core.reporter;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.anti.bean.DeviceInfo;
import com.xiaomi.gamecenter.sdk.anti.bean.GameInfo;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;

/**
 * @Description 心跳上报：计算距上次上报的游戏时长，交给 InternetReporter
 */
public class HeartBeatReporter {

    /**
     * @param reportType 0 下线  1 上线 2 心跳
     * @param lastResult 上次结果，没有时本次时长为 0
     * @return 上报结果，失败时为 null
     */
    public static ReportResult report(Context context, int reportType, ReportResult lastResult, UserInfo userInfo,
                                      DeviceInfo deviceInfo, GameInfo gameInfo, String packageName) {
        // The time played since the last answer, in the monotonic clock of ReportResult.
        long deltaDuration = lastResult == null ? 0 : System.nanoTime() / 1000000 - lastResult.getResponseTime();
        Logger.d("MiAntiSDK", "report type " + reportType + " delta " + deltaDuration);
        return InternetReporter.report(context, lastResult, userInfo, deviceInfo, gameInfo, packageName, deltaDuration);
    }
}
