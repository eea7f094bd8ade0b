/*
 * Tests LynxRenderView under Robolectric, each test starting from a view in a fresh activity that
 * holds the material of an app ad. The tests check three things. First, renderUrl adds a LynxView
 * as the first child, with the template URL and global props built from the material and the
 * screen width. Second, an empty or null URL is reported to the view client and leaves any page
 * already built in place. Third, background, foreground and destroy reach both the page and the
 * download manager. statuses() reads the download states the page received and is shared with the
 * bridge tests.
 */
package com.bytedance.sdk.openadsdk.adapter.lynx;

import static com.bytedance.sdk.openadsdk.adapter.lynx.LynxTestSupport.appAd;
import static com.bytedance.sdk.openadsdk.adapter.lynx.LynxTestSupport.call;
import static com.bytedance.sdk.openadsdk.adapter.lynx.LynxTestSupport.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.lynx.react.bridge.JavaOnlyArray;
import com.lynx.react.bridge.JavaOnlyMap;
import com.lynx.tasm.LynxView;
import com.lynx.tasm.LynxViewClient;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LynxRenderViewTest {
    private static final String URL = "https://cdn.example/lynx/landing/template.js";

    private LynxRenderView view;

    @Before
    public void setUp() throws Exception {
        view = new LynxRenderView(Robolectric.buildActivity(Activity.class).setup().get());
        view.setMaterial(3, appAd("https://apps.example/shop.apk"));
    }

    @Test
    public void renderUrlBuildsThePageWithTheBridgeAndTheInitData() throws Exception {
        view.renderUrl(URL);

        LynxView lynxView = view.lynxView;
        assertSame(lynxView, view.getChildAt(0));
        assertEquals(URL, lynxView.getTemplateUrl());
        JSONObject props = new JSONObject(lynxView.getTemplateData()).getJSONObject("__globalProps");
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        // The expected width is the screen width in dp, rounded: for example 1080 px at density
        // 2.625 gives 411.4, so 411.
        assertEquals(Math.round(metrics.widthPixels / metrics.density), props.getInt("screenWidth"));
        JSONObject query = props.getJSONObject("queryItems");
        assertEquals("cid-7", query.getString("creativeId"));
        assertEquals("ad-3", query.getString("adId"));
        assertEquals("https://shop.example/lp", query.getString("webUrl"));
        JSONObject lpData = query.getJSONObject("lynx_landing_page_data");
        assertEquals("site-9", lpData.getJSONObject("pageData").getString("site_id"));
        JSONObject appData = lpData.getJSONObject("appData");
        assertEquals("com.example.shop", appData.getString("pkg_name"));
        // download_mode 2 comes from the material's download_conf, not from its app object.
        assertEquals(2, appData.getInt("download_mode"));
        assertEquals("shop://item/42", appData.getString("open_url"));
        // the module the page calls is the registered "bridge", with the view's material
        assertEquals("cid-7", call(lynxView, "adInfo", map()).get("cid"));
    }

    @Test
    public void anEmptyUrlIsReportedToTheViewClient() throws Exception {
        List<String> errors = new ArrayList<>();
        view.setLynxViewClient(new LynxViewClient() {
            @Override
            public void onReceivedError(String message) {
                errors.add(message);
            }
        });
        view.renderUrl("");
        // An empty URL builds no page, so lynxView stays null.
        assertNull(view.lynxView);

        view.renderUrl(URL);
        view.renderUrl(null);
        // Across the empty and the null URL only one error reaches the client, and the page built
        // from URL survives the null call.
        assertEquals(List.of("Lynx url is illegal."), errors);
        assertEquals(URL, view.lynxView.getTemplateUrl());
    }

    @Test
    public void lifecycleAndDownloadEventsReachThePageAndTheDownloadManager() throws Exception {
        view.renderUrl(URL);
        LynxView lynxView = view.lynxView;
        assertEquals(1, call(lynxView, "subscribe_app_ad", map()).get("code"));
        assertEquals(List.of("idle"), statuses(lynxView));

        // Going to the background must pause the download manager as well as the page.
        view.enterBackground();
        assertTrue(lynxView.isInBackground());
        assertTrue(view.jsDownloadManager.isPaused());

        view.enterForeground();
        assertFalse(lynxView.isInBackground());
        assertFalse(view.jsDownloadManager.isPaused());
        // the subscribed page gets the download state again on its return
        assertEquals(List.of("idle", "idle"), statuses(lynxView));

        view.destroy();
        assertTrue(lynxView.isDestroyed());
        assertTrue(view.jsDownloadManager.isDestroyed());
    }

    /** The status of each app_ad_event the page got, as {"data": state}. */
    static List<String> statuses(LynxView lynxView) {
        // Each event must be an app_ad_event. The state map sits under data in the event's first
        // argument, and its status string is collected in arrival order.
        List<String> statuses = new ArrayList<>();
        for (Map.Entry<String, JavaOnlyArray> event : lynxView.getGlobalEvents()) {
            assertEquals("app_ad_event", event.getKey());
            JavaOnlyMap state = (JavaOnlyMap) ((JavaOnlyMap) event.getValue().get(0)).getMap("data");
            statuses.add(state.getString("status"));
        }
        return statuses;
    }
}
