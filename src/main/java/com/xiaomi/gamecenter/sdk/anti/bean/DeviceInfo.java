/*
 * Immutable holder of the device identifiers given to the heartbeat report; AntiInfoProvider.init
 * builds it with IMEI, IMSI and OAID empty, the Android id (or empty) as device number and the
 * http.agent property as ua.
 */
package com.xiaomi.gamecenter.sdk.anti.bean;

/**
 * @Description 设备信息
 */
public class DeviceInfo {
    private final String imei;
    private final String imsi;
    private final String oaid;
    private final String deviceNo;
    private final String ua;

    public DeviceInfo(String imei, String imsi, String oaid, String deviceNo, String ua) {
        this.imei = imei;
        this.imsi = imsi;
        this.oaid = oaid;
        this.deviceNo = deviceNo;
        this.ua = ua;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getOaid() {
        return oaid;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public String getUa() {
        return ua;
    }
}
