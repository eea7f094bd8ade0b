/*
 * Builds a playtime report as a JSON object and POSTs it as a UTF-8 "p=" body to an endpoint
 * chosen by DebugUtils.isStaging. A 200 response is parsed into a ReportResult. The previous
 * result supplies the server timestamp sent back to the server, and the request and response times
 * taken from System.nanoTime give the stored round-trip time. A null response, any non-200 status,
 * or a JSON or encoding error yields null.
 */
package com.xiaomi.gamecenter.sdk.anti.core.reporter;

import android.content.Context;

import com.xiaomi.gamecenter.channel.v1reader.ChannelUtil;
import com.xiaomi.gamecenter.sdk.anti.bean.DeviceInfo;
import com.xiaomi.gamecenter.sdk.anti.bean.GameInfo;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.anti.core.AntiInfoProvider;
import com.xiaomi.gamecenter.sdk.log.DebugUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.request.MiHttpUtils;
import com.xiaomi.gamecenter.sdk.request.QHttpRequest;
import com.xiaomi.gamecenter.sdk.request.QHttpResponse;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 上报解耦
 */
public class InternetReporter {

    /**
     * A null userInfo, deviceInfo or gameInfo simply leaves those keys out of the request. fuid
     * stays 0 when there is no user.
     */
    public static ReportResult report(Context context, ReportResult lastReportResult,
                                      UserInfo userInfo, DeviceInfo deviceInfo, GameInfo gameInfo, String packageName, long deltaDuration) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, lastReportResult, userInfo, deviceInfo, gameInfo, packageName, new Long(deltaDuration)}, null, changeQuickRedirect, true, 455, new Class[]{Context.class, ReportResult.class, UserInfo.class, DeviceInfo.class, GameInfo.class, String.class, Long.TYPE}, ReportResult.class);
        if (proxyResult.isSupported) {
            return (ReportResult) proxyResult.result;
        }

        JSONObject params = new JSONObject();
        try {
            // 上报固有参数
            params.put("serviceTimeStamp",  lastReportResult == null ? 0L : lastReportResult.getServerTimeStamp());  // 服务时间
            params.put("deltaTime", deltaDuration);  // 时间差
            params.put("packageName", packageName);  // 包名

            // 上报uid参数
            long fuid = 0;
            if (userInfo != null) {
                // A null or non-numeric fuid makes parseLong throw NumberFormatException. The
                // catch below does not handle that exception, so it reaches the caller.
                fuid = Long.parseLong(userInfo.getFuid());
                params.put("fuid", fuid);
                params.put("openSession", userInfo.getOpenSession());
                params.put("openId", userInfo.getOpenId());
                params.put("pi", userInfo.getPi());
                params.put("visitor", userInfo.isVisitor() ? 1 : 0);
            }

            // 上报设备参数
            if (deviceInfo != null) {
                params.put("imei", deviceInfo.getImei());
                params.put("imsi", deviceInfo.getImsi());
                params.put("oaid", deviceInfo.getOaid());
                params.put("deviceNo", deviceInfo.getDeviceNo());
                params.put("ua", deviceInfo.getUa());
            }

            if (gameInfo != null) {
                params.put("devAppId", gameInfo.getDevAppId());
                // 上报强制实名
                params.put("isForceRealName", gameInfo.isForceRealName());
                // 上报channel
                params.put("channel", ChannelUtil.readChannelId(context));
                // 上报单机标识
                params.put("isSingleSdk", gameInfo.isSingleSdk());
            }

            // 上报sdk版本
            params.put("sdkVersion", AntiInfoProvider.getInstance().getSdkVersion());
            // 上报client timestamp
            params.put("clientTime", System.currentTimeMillis());


            // The whole JSON text goes into a single form field named p.
            String requestBody = "p=" + params.toString();
            Logger.d("MiAntiSDK", "report params for " + packageName);

            QHttpRequest request = QHttpRequest.create(getReportUrl(),
                    QHttpRequest.RequestMethod.POST, requestBody.getBytes("UTF-8"), null, true);
            // nanoTime divided by 1000000 gives monotonic milliseconds; for example, 5000000000 ns
            // becomes 5000. Only differences between such values mean anything.
            long requestTime = System.nanoTime() / 1000000;  // 请求时间
            QHttpResponse response = new MiHttpUtils().execute(request, false);
            // A null response or any other status falls through to return null, which the
            // heartbeat code treats as a failed send.
            if (response != null && response.getStatusCode() == 200) {
                String json = new String(response.getBody());
                Logger.d("MiAntiSDK", "report response : " + json);
                JSONObject jsonObject = new JSONObject(json);
                ReportResult result = new ReportResult(packageName);
                result.setFuid(fuid);
                result.setCached(false);
                result.setRequestTime(requestTime);
                // optInt and optLong return 0 for missing keys, so a body without retCode counts
                // as code 0 and keeps the heartbeat going.
                result.setRetCode(jsonObject.optInt("retCode"));  // 上报返回码
                result.setLimitType(jsonObject.optInt("limitType"));  // 返回限制类型
                result.setResponseTime(System.nanoTime() / 1000000);  // 响应时间
                result.setLeftMillis(jsonObject.optLong("leftMillis"));  // 返回剩余时间
                result.setServerTimeStamp(jsonObject.optLong("serverTimeStamp"));  // 返回服务时间
                result.setTotalMillis(jsonObject.optLong("totalMillis"));  // 返回总时长
                // 差值 = 响应时间 - 请求时间
                result.setTimeDiff(result.getResponseTime() - result.getRequestTime());  // 设置请求响应时间差
                return result;
            }
        } catch (JSONException | UnsupportedEncodingException e) {
            // 异常时返回 null
        }
        return null;
    }

    /**
     * The choice between the staging and production endpoint is made on every call, so it follows
     * the current DebugUtils.isStaging value.
     */
    private static String getReportUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 456, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return DebugUtils.isStaging()
                ? "http://staging.report.example/anti-addiction/timeReport"
                : "https://report.example/anti-addiction/timeReport";
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
