/*
 * Exposes native ad functions to Lynx page scripts as one bridge module. call routes each method
 * name to a private handler, and every handler answers through the script's Callback with a map
 * whose code is 1 on success or 0 on error, plus an optional msg and data. Handlers read the ad's
 * MaterialMeta, taken from the Lynx context's shared data at construction. They also read the
 * JsDownloadProvider passed as the module parameter, which supplies the download manager and
 * source type. Navigation handlers go through openUrl and launchIntent, HTTP calls go through
 * fetch, appendParams and sendHttpRequest with an asynchronous reply, and log calls build a
 * LogEvent in sendLogEvent.
 */
package com.bytedance.sdk.openadsdk.adapter.lynx;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.bytedance.sdk.component.lynx.utils.LynxObjectUtils;
import com.bytedance.sdk.openadsdk.core.SdkConfig;
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.bytedance.sdk.openadsdk.core.env.AppEnvInfo;
import com.bytedance.sdk.openadsdk.core.log.LogEvent;
import com.bytedance.sdk.openadsdk.core.log.LogReporter;
import com.bytedance.sdk.openadsdk.core.model.MaterialMeta;
import com.bytedance.sdk.openadsdk.core.net.NetworkManager;
import com.bytedance.sdk.openadsdk.core.utils.LocationUtils;
import com.bytedance.sdk.openadsdk.core.utils.ToolUtils;
import com.lynx.jsbridge.LynxContextModule;
import com.lynx.react.bridge.Callback;
import com.lynx.react.bridge.JavaOnlyMap;
import com.lynx.react.bridge.ReadableMap;
import com.lynx.react.bridge.ReadableMapKeySetIterator;
import com.lynx.react.bridge.WritableMap;
import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.utils.UIThreadUtils;

import adsdk.core.common.base.net.NetClient;
import adsdk.core.common.base.net.NetResponse;
import adsdk.core.common.base.net.request.BaseRequest;
import adsdk.core.common.base.net.request.PostRequest;
import adsdk.core.common.base.utils.Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * LynxRenderView registers this class under the name "bridge" and passes a JsDownloadProvider as
 * param; either field below stays null when the param or the shared entry is absent.
 */
public class LynxBridgeModule extends LynxContextModule {
    /**
     * Null when the module param is not a JsDownloadProvider; the download and subscribe handlers
     * then answer with an error instead of acting.
     */
    public JsDownloadProvider provider;
    /**
     * Null when no MaterialMeta was found in shared data; adInfo, appInfo and subscribeAppAd each
     * fall back to an empty or null value for it.
     */
    public MaterialMeta material;

    public LynxBridgeModule(LynxContext context, Object param) {
        super(context, param);
        if (param instanceof JsDownloadProvider) {
            this.provider = (JsDownloadProvider) param;
        }
        // the render view shares its material meta through the Lynx context
        Object meta = context.getSharedData("_material_meta");
        if (meta instanceof MaterialMeta) {
            this.material = (MaterialMeta) meta;
        }
    }

    /**
     * Several names are aliases for one handler, such as x.open and openSchema. Only exceptions
     * raised before a handler returns are caught here; the asynchronous fetch callbacks answer on
     * their own.
     */
    public void call(String name, ReadableMap message, Callback callback) {
        Logger.debug("lynx-adsdk", "js called: " + name + ", data: " + message);
        // Handlers that read fields from this map check it for null first.
        ReadableMap data = message.getMap("data");
        try {
            switch (name) {
                case "x.showToast":
                    showToast(data, callback);
                    break;
                case "download_app_ad":
                    // The two download handlers receive the whole message rather than its data map
                    // and convert it to JSON for the download manager.
                    downloadAppAd(message, callback);
                    break;
                case "subscribe_app_ad":
                    subscribeAppAd(message, callback);
                    break;
                case "x.open":
                case "openSchema":
                    openSchema(data, callback);
                    break;
                case "x.makePhoneCall":
                    makePhoneCall(data, callback);
                    break;
                case "adInfo":
                    adInfo(data, callback);
                    break;
                case "appInfo":
                case "uniAppInfo":
                    appInfo(data, callback);
                    break;
                case "x.request":
                case "fetch":
                    fetch(data, callback);
                    break;
                case "sendLog":
                    sendLog(data, callback);
                    break;
                case "sendAdLog":
                    sendAdLog(data, callback);
                    break;
                case "sendLogV3":
                    sendLogV3(data, callback);
                    break;
                case "localPhoneNo":
                    localPhoneNo(data, callback);
                    break;
                case "getCurrentLocation":
                    getCurrentLocation(data, callback);
                    break;
                case "close":
                    close(data, callback);
                    break;
                case "openAdLandPageLinks":
                    openAdLandPageLinks(data, callback);
                    break;
                default:
                    // Unknown names get an error reply rather than an exception, so the script
                    // still hears back.
                    callback.invoke(errorResult("Not support"));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                // The exception message may be null, which then becomes a null msg.
                callback.invoke(errorResult(e.getMessage()));
            }
        }
    }

    /**
     * Subscribes the download manager to the item described by the message JSON, passing the
     * material's log extra or null and the provider's source type. The reply is success as soon as
     * the call returns, not when a download event arrives.
     */
    private void subscribeAppAd(ReadableMap data, Callback callback) {
        if (provider == null || provider.getDownloadManager() == null) {
            callback.invoke(errorResult("No target download manager"));
            return;
        }
        provider.getDownloadManager().subscribe(mLynxContext.getBaseContext(), LynxObjectUtils.readableMapToJSONObject(data),
                material != null ? material.getLogExtra() : null, provider.getSourceType(), true, true);
        callback.invoke(successResult());
    }

    /**
     * Hands the message JSON to the download manager with a source tag derived from the provider's
     * source type; success means only that the request was handed off.
     */
    private void downloadAppAd(ReadableMap data, Callback callback) {
        if (provider == null || provider.getDownloadManager() == null) {
            callback.invoke(errorResult("No target download manager"));
            return;
        }

        provider.getDownloadManager().download(mLynxContext.getBaseContext(), LynxObjectUtils.readableMapToJSONObject(data),
                ToolUtils.getSourceTag(provider.getSourceType()));
        callback.invoke(successResult());
    }

    /**
     * Always answers with an error; no phone number is read.
     */
    private void localPhoneNo(ReadableMap data, Callback callback) {
        callback.invoke(errorResult("Not supported"));
    }

    /**
     * When no location is available, both coordinates are reported as 0, so a reply of 0,0 can
     * mean unknown. The float values are widened to double and placed under data.
     */
    private void getCurrentLocation(ReadableMap data, Callback callback) {
        float latitude = LocationUtils.getLocation(mContext) == null ? 0 : LocationUtils.getLocation(mContext).latitude;
        float longitude = LocationUtils.getLocation(mContext) == null ? 0 : LocationUtils.getLocation(mContext).longitude;
        WritableMap location = new JavaOnlyMap();
        location.putDouble("latitude", latitude);
        location.putDouble("longitude", longitude);
        callback.invoke(buildSuccessResult(location));
    }

    /**
     * Replies with a flat map that is not wrapped by buildSuccessResult: code 0 without material,
     * otherwise code 1 with cid and log_extra at top level.
     */
    private void adInfo(ReadableMap data, Callback callback) {
        WritableMap params = new JavaOnlyMap();
        if (material == null) {
            params.putInt("code", 0);
        } else {
            params.putInt("code", 1);
            params.putString("cid", material.getCreativeId());
            params.putString("log_extra", material.getLogExtra());
        }
        callback.invoke(params);
    }

    /**
     * Also flat and always code 1; user is the ad slot's user id, or an empty string when the
     * material or its ad slot is missing.
     */
    private void appInfo(ReadableMap data, Callback callback) {
        WritableMap params = new JavaOnlyMap();
        params.putInt("code", 1);
        params.putString("aid", SdkConfig.get().getAppId());
        params.putString("appName", AppEnvInfo.getAppName());
        params.putString("appVersion", AppEnvInfo.getAppVersion());
        params.putString("device_id", AppEnvInfo.getDeviceId());
        params.putString("device_platform", "android");
        params.putString("netType", AppEnvInfo.getNetType());
        params.putString("versionCode", ToolUtils.getVersionCode());
        params.putString("user", material != null && material.getAdSlot() != null ? material.getAdSlot().getUserID() : "");

        callback.invoke(params);
    }

    /**
     * ACTION_DIAL opens the dialer prefilled with the number rather than placing the call; with no
     * data the uri is just "tel:".
     */
    private void makePhoneCall(ReadableMap data, Callback callback) {
        String phone = data != null ? data.getString("phoneNumber") : "";
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        launchIntent(intent, callback);
    }

    private void openSchema(ReadableMap data, Callback callback) {
        // A missing data map gives an empty url, which openUrl rejects with "Empty schema".
        String url = data != null ? data.getString("schema") : "";
        openUrl(url, callback);
    }

    /**
     * Replies asynchronously from the network callback. Errors before sending use httpCode 0,
     * while transport failures and a missing response use -1. A body that is not a JSON object
     * yields "Parse body failed" with the real status code. Example: a 200 reply with body {"a":1}
     * gives code 1 with data.httpCode 200, data.response {a:1}, and data.header holding the
     * response headers that have a non-null key and value.
     */
    private void fetch(ReadableMap data, Callback callback) {
        if (data == null) {
            callback.invoke(buildHttpErrorResultWithCode("Empty param", 0));
            return;
        }
        String url = data.getString("url");
        if (TextUtils.isEmpty(url)) {
            callback.invoke(buildHttpErrorResultWithCode("Empty url", 0));
            return;
        }

        ReadableMap params = data.getMap("params");
        try {
            // An encoding failure ends the call here, before any request is made.
            url = appendParams(url, params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            callback.invoke(buildHttpErrorResultWithCode("Encode param failed", 0));
            return;
        }
        if (TextUtils.isEmpty(url)) {
            callback.invoke(buildHttpErrorResultWithCode("Empty url", 0));
            return;
        }

        // Any method other than a case-insensitive "GET", null included, is sent as a POST by
        // sendHttpRequest.
        String method = data.getString("method");
        ReadableMap body = data.getMap("body");
        Map headerMap = LynxObjectUtils.readableMapToMap(data.getMap("header"));
        sendHttpRequest(method, url, body == null ? null :
                LynxObjectUtils.readableMapToJSONObject(body), headerMap, new NetClient.NetCallback() {
            @Override
            public void onResponse(BaseRequest request, NetResponse response) {
                if (response != null) {
                    WritableMap header = new JavaOnlyMap();
                    Map<String, String> responseHeaders = response.getHeaders();
                    if (responseHeaders != null) {
                        for (Map.Entry<String, String> entry : responseHeaders.entrySet()) {
                            if (entry != null && entry.getKey() != null && entry.getValue() != null) {
                                header.putString(entry.getKey(), entry.getValue());
                            }
                        }
                    }
                    String responseBody = response.getBody();
                    // An empty string fails JSON parsing, so a missing body also ends as "Parse
                    // body failed".
                    if (responseBody == null) {
                        responseBody = "";
                    }
                    try {
                        // Only a JSON object parses; a JSON array or plain-text body goes to the
                        // error branch too.
                        JSONObject bodyJson = new JSONObject(responseBody);
                        WritableMap responseMap = LynxObjectUtils.jsonObjectToReadableMap(bodyJson);
                        callback.invoke(buildResponseResult(response.getCode(), responseMap, header));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.invoke(buildHttpErrorResultWithCode("Parse body failed",
                                response.getCode()));
                    }
                } else {
                    callback.invoke(buildHttpErrorResultWithCode("No response", -1));
                }
            }

            @Override
            public void onFailure(BaseRequest request, IOException e) {
                // The exception message may be null, giving a null msg with httpCode -1.
                callback.invoke(buildHttpErrorResultWithCode(e.getMessage(), -1));
            }
        });
    }

    /**
     * Passes eventName and the params map, as JSON, to the v3 reporter without checking either, so
     * a missing name is forwarded as is.
     */
    private void sendLogV3(ReadableMap data, Callback callback) {
        if (data == null) {
            callback.invoke(errorResult("Empty input message"));
            return;
        }
        String label = data.getString("eventName");
        ReadableMap params = data.getMap("params");
        LogReporter.reportV3(mContext, null, "",
                label, LynxObjectUtils.readableMapToJSONObject(params));
        callback.invoke(successResult());
    }

    /**
     * value is sent both as the event value and inside extJson, next to extValue. org.json put
     * with a null value removes the key, so an absent value or extValue leaves no entry rather
     * than a null one.
     */
    private void sendLog(ReadableMap data, Callback callback) {
        if (data == null) {
            callback.invoke(errorResult("Empty input message"));
            return;
        }
        String tag = data.getString("eventName");
        String label = data.getString("labelName");
        String value = data.getString("value");
        String extValue = data.getString("extValue");
        JSONObject params = LynxObjectUtils.readableMapToJSONObject(data.getMap("extJson"));
        try {
            params.put("extValue", extValue);
            params.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendLogEvent(tag, label, value, params);
        callback.invoke(successResult());
    }

    private void sendLogEvent(String tag, String label, String value, JSONObject params) {
        // The null cast picks the send overload that takes a LogCallback, so the event is sent
        // without a completion callback.
        new LogEvent.Builder().tag(tag)
                .label(label)
                .value(value)
                .extJson(params)
                .send((com.bytedance.sdk.openadsdk.stats.event.LogCallback) null);
    }

    /**
     * Merges the ad fields into extParam with putOpt, which skips null values, so absent fields
     * are left out rather than stored as null. The creative id also serves as the event value.
     */
    private void sendAdLog(ReadableMap data, Callback callback) {
        if (data == null) {
            callback.invoke(errorResult("Empty input message"));
            return;
        }
        String tag = data.getString("tag");
        String label = data.getString("label");
        Boolean hasAdInfo = data.getBoolean("has_ad_info");
        String logExtra = data.getString("log_extra");
        String creativeId = data.getString("creative_id");
        String isLynx = data.getString("is_lynx");
        JSONObject extParams = LynxObjectUtils.readableMapToJSONObject(data.getMap("extParam"));
        try {
            extParams.putOpt("has_ad_info", hasAdInfo);
            extParams.putOpt("log_extra", logExtra);
            extParams.putOpt("creative_id", creativeId);
            extParams.putOpt("is_lynx", isLynx);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendLogEvent(tag, label, creativeId, extParams);
        callback.invoke(successResult());
    }

    /**
     * Finishes the host only when the Lynx base context is an Activity; success is reported right
     * after finish is requested, not after the activity closes.
     */
    private void close(ReadableMap data, Callback callback) {
        if (mLynxContext.getBaseContext() instanceof Activity) {
            ((Activity) mLynxContext.getBaseContext()).finish();
            callback.invoke(successResult());
        } else {
            callback.invoke(errorResult("Can't find target activity"));
        }
    }

    /**
     * Follows the same path as openSchema but reads the url key.
     */
    private void openAdLandPageLinks(ReadableMap data, Callback callback) {
        String url = data != null ? data.getString("url") : "";
        openUrl(url, callback);
    }

    private void openUrl(String url, Callback callback) {
        if (TextUtils.isEmpty(url)) {
            callback.invoke(errorResult("Empty schema"));
            return;
        }
        Intent intent;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            intent = new Intent(mLynxContext, TTWebPageActivity.class);
            intent.putExtra("url", url);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
        }
        launchIntent(intent, callback);
    }

    /**
     * A non-Activity base context needs FLAG_ACTIVITY_NEW_TASK to start an activity. When
     * ToolUtils asks for a resolve check, an intent with no handler is refused before starting;
     * otherwise the start is tried and any Throwable gives the same error reply.
     */
    private void launchIntent(Intent intent, Callback callback) {
        if (!(mLynxContext.getBaseContext() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (ToolUtils.shouldCheckResolve(mLynxContext)) {
            if (intent.resolveActivity(mLynxContext.getPackageManager()) != null) {
                mLynxContext.startActivity(intent);
                callback.invoke(successResult());
            } else {
                callback.invoke(errorResult("No resolve for this scheme"));
            }
        } else {
            try {
                mLynxContext.startActivity(intent);
                callback.invoke(successResult());
            } catch (Throwable e) {
                callback.invoke(errorResult("No resolve for this scheme"));
            }
        }
    }

    /**
     * Caller headers are added first and the SDK User-Agent after them. enqueue returns at once,
     * and the listener runs when the request completes or fails.
     */
    private void sendHttpRequest(String method, String url, JSONObject body, Map<String, String> header,
                                 NetClient.NetCallback listener) {
        BaseRequest request;
        if ("GET".equalsIgnoreCase(method)) {
            request = NetworkManager.getInstance().getHttpClient().newGetRequest();
        } else {
            request = NetworkManager.getInstance().getHttpClient().newPostRequest();
            // A POST with no body is sent without a JSON body set.
            if (body != null) {
                ((PostRequest) request).setJsonBody(body.toString());
            }
        }
        request.setUrl(url);
        if (header != null) {
            request.addHeaders(header);
        }
        request.addHeader("User-Agent", ToolUtils.getUserAgent());
        request.enqueue(listener);
    }

    private WritableMap errorResult(String msg) {
        return buildErrorResult(msg, null);
    }

    /**
     * Error results carry code 0 and msg; data is attached only when given, as the HTTP errors do
     * to carry httpCode.
     */
    private WritableMap buildErrorResult(String msg, WritableMap dataMap) {
        WritableMap errorEvent = new JavaOnlyMap();
        errorEvent.putInt("code", 0);
        errorEvent.putString("msg", msg);
        if (dataMap != null) {
            errorEvent.putMap("data", dataMap);
        }
        return errorEvent;
    }

    private WritableMap successResult() {
        return buildSuccessResult(null);
    }

    /**
     * Success results carry code 1 and no msg.
     */
    private WritableMap buildSuccessResult(WritableMap dataMap) {
        WritableMap successEvent = new JavaOnlyMap();
        successEvent.putInt("code", 1);
        if (dataMap != null) {
            successEvent.putMap("data", dataMap);
        }
        return successEvent;
    }

    /**
     * httpCode 0 marks errors found before any request, and -1 marks a missing response or
     * transport failure.
     */
    private WritableMap buildHttpErrorResultWithCode(String msg, int code) {
        WritableMap dataMap = new JavaOnlyMap();
        dataMap.putInt("httpCode", code);
        return buildErrorResult(msg, dataMap);
    }

    private WritableMap buildResponseResult(int code, WritableMap response, WritableMap header) {
        WritableMap dataMap = new JavaOnlyMap();
        dataMap.putInt("httpCode", code);
        dataMap.putMap("header", header);
        dataMap.putMap("response", response);
        return buildSuccessResult(dataMap);
    }

    private void showToast(ReadableMap data, Callback callback) {
        if (data == null) {
            callback.invoke(errorResult("Empty input message"));
            return;
        }
        String msg = data.getString("message");
        // The message is captured in the runnable, and success is returned without waiting for the
        // toast to be shown.
        UIThreadUtils.runOnUiThread(new Runnable() {
            @Override public void run() {
                Toast toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
        callback.invoke(successResult());
    }

    public static final String appendParams(final String url, final ReadableMap params)
            throws UnsupportedEncodingException {
        if (url == null || params == null || params.size() == 0) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        int i = url.indexOf('?');
        if (i < 0) {
            builder.append("?");
        } else if (i != url.length() - 1) {
            builder.append('&');
        }
        ReadableMapKeySetIterator iterator = params.keySetIterator();
        while (iterator.hasNextKey()) {
            final String key = iterator.nextKey();
            final Object value = LynxObjectUtils.getReadableMapValue(params, key);
            if (key == null || value == null) {
                continue;
            }
            builder.append(URLEncoder.encode(key, "UTF-8"));
            builder.append("=");
            builder.append(URLEncoder.encode(value.toString(), "UTF-8"));
            builder.append("&");
        }
        // remove the trailing separator
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }
}
