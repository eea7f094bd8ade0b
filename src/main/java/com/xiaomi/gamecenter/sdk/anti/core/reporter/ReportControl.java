package com.xiaomi.gamecenter.sdk.anti.core.reporter;

/**
 * @Description 上报控制
 */
public interface ReportControl {

    /**
     * @param packageName 开始上报的游戏包名
     */
    void startReport(String packageName);

    /**
     * @param fromUser 是否由用户取消
     */
    void stopReport(boolean fromUser);

    void destroy();
}
