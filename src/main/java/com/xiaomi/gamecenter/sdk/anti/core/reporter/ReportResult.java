/*
 * Mutable record of one report's outcome for a game package: the package is fixed at construction,
 * and every other field starts at zero or false until its setter runs. HeartBeatReporter subtracts
 * the previous result's responseTime from the current System.nanoTime reading in milliseconds to
 * get the play time it reports, so responseTime must be kept in that same clock; a response stored
 * at 5000 and a heartbeat at 65000 report 60000 ms.
 */
package com.xiaomi.gamecenter.sdk.anti.core.reporter;

/**
 * @Description 一次上报的结果
 */
public class ReportResult {
    private final String packageName;
    /**
     * When the request was sent, in the same clock as responseTime: monotonic nanoTime in
     * milliseconds.
     */
    private long requestTime;
    private long fuid;
    private boolean cached;
    private int retCode;
    private int limitType;
    /**
     * Read by HeartBeatReporter as the start of the next interval; left at 0, the next delta would
     * be the whole current clock reading.
     */
    private long responseTime;
    private long leftMillis;
    private long serverTimeStamp;
    private long totalMillis;
    private long timeDiff;

    public ReportResult(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public long getFuid() {
        return fuid;
    }

    public void setFuid(long fuid) {
        this.fuid = fuid;
    }

    public boolean isCached() {
        return cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public int getLimitType() {
        return limitType;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public long getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

    public long getLeftMillis() {
        return leftMillis;
    }

    public void setLeftMillis(long leftMillis) {
        this.leftMillis = leftMillis;
    }

    public long getServerTimeStamp() {
        return serverTimeStamp;
    }

    public void setServerTimeStamp(long serverTimeStamp) {
        this.serverTimeStamp = serverTimeStamp;
    }

    public long getTotalMillis() {
        return totalMillis;
    }

    public void setTotalMillis(long totalMillis) {
        this.totalMillis = totalMillis;
    }

    public long getTimeDiff() {
        return timeDiff;
    }

    public void setTimeDiff(long timeDiff) {
        this.timeDiff = timeDiff;
    }
}
