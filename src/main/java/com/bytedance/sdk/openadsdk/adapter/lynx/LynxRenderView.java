/*
 * Hosts a Lynx view inside a FrameLayout and renders a template url into it with ad data as init
 * props. Callers set the client, material and landing-page flag before the first renderUrl,
 * because that call builds the LynxView once. It registers LynxBridgeModule as "bridge" with a
 * provider for a lazily made JsDownloadManager and stores the material in shared data for that
 * module. Each render passes __globalProps with screen metrics, SDK info and, when material
 * exists, the landing-page query items. The lifecycle methods forward to the view and to the
 * download manager once each exists.
 */
package com.bytedance.sdk.openadsdk.adapter.lynx;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.lynx.LynxClientAdapter;
import com.bytedance.sdk.component.lynx.utils.LynxObjectUtils;
import com.bytedance.sdk.openadsdk.core.SdkBuildInfo;
import com.bytedance.sdk.openadsdk.core.download.JsDownloadListener;
import com.bytedance.sdk.openadsdk.core.download.JsDownloadManager;
import com.bytedance.sdk.openadsdk.core.download.JsDownloadManagerFactory;
import com.bytedance.sdk.openadsdk.core.model.AppInfo;
import com.bytedance.sdk.openadsdk.core.model.MaterialMeta;
import com.bytedance.sdk.openadsdk.core.model.MaterialUtils;
import com.bytedance.sdk.openadsdk.core.utils.UIUtils;
import com.lynx.react.bridge.JavaOnlyArray;
import com.lynx.react.bridge.JavaOnlyMap;
import com.lynx.tasm.LynxView;
import com.lynx.tasm.LynxViewBuilder;
import com.lynx.tasm.LynxViewClient;

import adsdk.core.common.base.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class LynxRenderView extends FrameLayout {
    /**
     * Null until the first renderUrl with a non-empty url; later renders reuse it.
     */
    public LynxView lynxView = null;
    /**
     * Read only when the download manager is first created, so later changes do not reach it.
     */
    public boolean inLandingPage = false;
    public LynxViewClient viewClient;
    /**
     * Copied into Lynx shared data once, when the view is built, while getInitData reads it again
     * on every render.
     */
    public MaterialMeta material;
    public int sourceType;
    /**
     * Null until a script first calls a download handler, then kept for the life of this view.
     */
    public JsDownloadManager jsDownloadManager;

    public LynxRenderView(Context context) {
        super(context);
    }

    public void setLynxViewClient(LynxViewClient viewClient) {
        this.viewClient = viewClient;
    }

    public void setMaterial(int sourceType, MaterialMeta material) {
        this.material = material;
        this.sourceType = sourceType;
    }

    public void setIsInLandingPage(boolean inLandingPage) {
        this.inLandingPage = inLandingPage;
    }

    public void renderUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            // reportError does nothing when no view exists yet, so a first call with an empty url
            // is dropped silently.
            reportError("Lynx url is illegal.");
            return;
        }
        if (lynxView == null) {
            initLynxView();
        }
        String initData = getInitData().toString();
        lynxView.renderTemplateUrl(url, initData);
    }

    private void initLynxView() {
        LynxViewBuilder builder = LynxView.builder();
        // The provider is queried at call time, so the download manager is created only on demand,
        // and the source type the bridge sees is the current value.
        builder.registerModule("bridge", LynxBridgeModule.class, new JsDownloadProvider() {
            @Override
            public JsDownloadManager getDownloadManager() {
                return getJsDownloadManager();
            }

            @Override
            public int getSourceType() {
                return sourceType;
            }
        });
        lynxView = builder.build(getContext());
        if (viewClient != null) {
            lynxView.addLynxViewClient(viewClient);
        }
        lynxView.addLynxViewClient(new LynxClientAdapter() {
        });
        // The key must match the one LynxBridgeModule reads in its constructor.
        lynxView.getLynxContext().putSharedData("_material_meta", material);
        addView(lynxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Screen width and height are converted from pixels to dp, while statusBarHeight stays in
     * pixels. If any put throws, the object returned lacks __globalProps entirely.
     */
    private JSONObject getInitData() {
        JSONObject data = new JSONObject();
        try {
            JSONObject globalProps = new JSONObject();
            globalProps.put("statusBarHeight", getStatusBarHeight());
            globalProps.put("screenWidth", UIUtils.pxToDp(getContext(), UIUtils.getScreenWidth(getContext())));
            globalProps.put("screenHeight", UIUtils.pxToDp(getContext(), UIUtils.getScreenHeight(getContext())));
            globalProps.put("appVersion", SdkBuildInfo.VERSION_NAME);
            globalProps.put("updateVersionCode", SdkBuildInfo.UPDATE_VERSION_CODE);
            globalProps.put("os", "android");
            globalProps.put("aid", "YOUR_AID");
            globalProps.put("lynxSdkVersion", "1.4.13-rc.33");

            if (material != null) {
                JSONObject queryItems = new JSONObject();
                JSONObject lpData = new JSONObject();
                AppInfo appInfo = material.getAppInfo();
                if (appInfo != null) {
                    JSONObject appData = new JSONObject();
                    appData.put("name", appInfo.getAppName());
                    appData.put("download_url", appInfo.getDownloadUrl());
                    appData.put("quick_app_url", appInfo.getQuickAppUrl());
                    appData.put("pkg_name", appInfo.getPackageName());
                    appData.put("download_mode", MaterialUtils.getDownloadMode(material));
                    appData.put("auto_open", MaterialUtils.getAutoOpen(material));
                    appData.put("is_ad", 1);
                    appData.put("open_url", material.getOpenUrl());
                    lpData.put("appData", appData);
                }

                JSONObject pageData = new JSONObject();
                pageData.put("web_title", material.getWebTitle());
                // The log extra is parsed as JSON; for example, {"ad_id":"12","ad_site_id":"7"}
                // gives adId "12" and site_id "7". When adId ends up null, put removes the key, so
                // queryItems then has no adId.
                String adId = material.getLogExtra();
                String siteId = "";
                if (!TextUtils.isEmpty(adId)) {
                    try {
                        JSONObject logExtra = new JSONObject(adId);
                        adId = logExtra.optString("ad_id");
                        siteId = logExtra.optString("ad_site_id");
                        pageData.put("site_id", siteId);
                    } catch (JSONException e) {
                        // a log extra that is no JSON gives no ad id; the page keeps its other props
                        e.printStackTrace();
                        adId = null;
                    }
                } else {
                    adId = null;
                }
                lpData.put("pageData", pageData);

                queryItems.put("lynx_landing_page_data", lpData);
                queryItems.put("lynx_landing_page_title", material.getWebTitle());
                queryItems.put("creativeId", material.getCreativeId());
                queryItems.put("adId", adId);
                // webUrl is present only when the material has landing page info.
                if (material.getLandingPageInfo() != null) {
                    queryItems.put("webUrl", material.getLandingPageInfo().getUrl());
                }
                globalProps.put("queryItems", queryItems);
            }
            data.put("__globalProps", globalProps);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Uses double-checked creation under this view's monitor; the manager captures material and
     * inLandingPage as they are at that moment. Its listener forwards only app_ad_event, and only
     * when the page has a GlobalEventEmitter module, as a global event whose single argument is a
     * map with the event JSON under data.
     */
    private final JsDownloadManager getJsDownloadManager() {
        if (jsDownloadManager == null) {
            synchronized (this) {
                if (jsDownloadManager == null) {
                    jsDownloadManager = JsDownloadManagerFactory.create(new JsDownloadListener() {
                        @Override
                        public void onEvent(String event, JSONObject value) {
                            if ("app_ad_event".equals(event) && lynxView.getJSModule("GlobalEventEmitter") != null) {
                                JavaOnlyMap map = new JavaOnlyMap();
                                map.putMap("data", LynxObjectUtils.jsonObjectToReadableMap(value));
                                JavaOnlyArray array = new JavaOnlyArray();
                                array.pushMap(map);
                                Logger.debug("lynx-adsdk", "send app ad event: " + event + ", value: " + value);
                                lynxView.sendGlobalEvent(event, array);
                            }
                        }
                    }, material, inLandingPage);
                }
            }
        }
        return jsDownloadManager;
    }

    /**
     * Reads the platform status_bar_height dimension in pixels and returns 0 when the resource is
     * not found.
     */
    private int getStatusBarHeight() {
        int result = 0;
        Resources resource = getResources();
        int resourceId = resource.getIdentifier("status_bar_height","dimen", "android");
        if (resourceId > 0) {
            result = resource.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void reportError(String errMsg) {
        // the view may not be built yet when the url is rejected
        if (lynxView != null) {
            lynxView.getLynxContext().handleException(new Exception(errMsg));
        }
    }

    /**
     * Each target is checked separately because the manager may not exist even when the view does.
     */
    public void enterForeground() {
        if (lynxView != null) {
            lynxView.onEnterForeground();
        }
        if (jsDownloadManager != null) {
            jsDownloadManager.onResume();
        }
    }

    public void enterBackground() {
        if (lynxView != null) {
            lynxView.onEnterBackground();
        }
        if (jsDownloadManager != null) {
            jsDownloadManager.onPause();
        }
    }

    /**
     * viewClient is cleared only when a view exists. Both fields keep their references after this
     * call, so a later renderUrl reuses the same LynxView.
     */
    public void destroy() {
        if (lynxView != null) {
            viewClient = null;
            lynxView.destroy();
        }
        if (jsDownloadManager != null) {
            jsDownloadManager.onDestroy();
        }
    }
}
