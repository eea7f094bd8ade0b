/*
 * Tests, under Robolectric, the bridge module that a Lynx page built by LynxRenderView calls. Each
 * test gets a fresh activity and a local HTTP server on a free port that records the last request
 * in seen. The server answers .apk paths with a fixed 150 KiB byte pattern, /broken with a 500 and
 * a non-JSON body, and any other path with a JSON body echoing that path. page() renders a page
 * holding an app ad whose download URL points at that server. Fetch, logging, intents, download,
 * location, close and refused calls are then all checked through the answer maps.
 */
package com.bytedance.sdk.openadsdk.adapter.lynx;

import static com.bytedance.sdk.openadsdk.adapter.lynx.LynxTestSupport.appAd;
import static com.bytedance.sdk.openadsdk.adapter.lynx.LynxTestSupport.call;
import static com.bytedance.sdk.openadsdk.adapter.lynx.LynxTestSupport.map;
import static com.bytedance.sdk.openadsdk.adapter.lynx.LynxTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.bytedance.sdk.openadsdk.core.SdkConfig;
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.bytedance.sdk.openadsdk.core.log.LogReporter;
import com.bytedance.sdk.openadsdk.core.model.MaterialMeta;
import com.lynx.react.bridge.JavaOnlyMap;
import com.lynx.tasm.LynxView;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LynxBridgeModuleTest {
    /**
     * 150 KiB of bytes, filled in setUp with each index truncated to a byte, so the downloaded
     * file can be compared byte for byte.
     */
    private static final byte[] APK = new byte[150 * 1024];

    private Application app;
    private Activity activity;
    private HttpServer server;
    private String base;
    /**
     * Written on the server's handler thread and read on the test thread, hence volatile. It holds
     * the method, the URI with its query, the X-Page header (null when absent) and the body,
     * separated by spaces.
     */
    private volatile String seen;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Port 0 lets the system pick a free port; base is then built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            seen = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + exchange.getRequestHeaders().getFirst("X-Page") + " " + body;
            // Three kinds of answer: the APK bytes for paths ending in .apk, a non-JSON body with
            // status 500 for /broken, and a small JSON object naming the path for anything else.
            byte[] answer = path.endsWith(".apk") ? APK : path.equals("/broken")
                    ? "<html>".getBytes() : ("{\"items\":[1,2],\"path\":\"" + path + "\"}").getBytes();
            exchange.getResponseHeaders().add("X-Served-By", "local");
            exchange.sendResponseHeaders(path.equals("/broken") ? 500 : 200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Filled before any request arrives, so every test serves the same pattern: byte i is i
        // truncated to a byte, repeating every 256 bytes.
        for (int i = 0; i < APK.length; i++) {
            APK[i] = (byte) i;
        }
    }

    @After
    public void tearDown() {
        // Stopping with no delay frees the port between tests.
        server.stop(0);
    }

    /**
     * The material is set with source 4 before renderUrl, so the bridge has it from the start. The
     * download test later sees that source as "source_4", and the subscribe test covers the
     * reverse order.
     */
    private LynxView page(Context context, MaterialMeta material) {
        LynxRenderView view = new LynxRenderView(context);
        view.setMaterial(4, material);
        view.renderUrl("https://cdn.example/lynx/template.js");
        return view.lynxView;
    }

    private LynxView page() throws Exception {
        return page(activity, appAd(base + "/shop.apk"));
    }

    @Test
    public void adInfoAndAppInfoDescribeTheAdAndTheApp() throws Exception {
        // The app id given to SdkConfig is what uniAppInfo and appInfo answer as aid. The package
        // version and ANDROID_ID set next become appVersion, versionCode and device_id.
        SdkConfig.get().init(app, "5001234");
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionName = "2.5";
        info.setLongVersionCode(25);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-1");
        LynxView page = page();

        JavaOnlyMap ad = call(page, "adInfo", null);
        assertEquals(1, ad.get("code"));
        assertEquals("cid-7", ad.get("cid"));
        assertEquals("{\"ad_id\":\"ad-3\",\"ad_site_id\":\"site-9\"}", ad.get("log_extra"));

        JavaOnlyMap appInfo = call(page, "uniAppInfo", null);
        assertEquals(1, appInfo.get("code"));
        assertEquals("5001234", appInfo.get("aid"));
        assertEquals("2.5", appInfo.get("appVersion"));
        assertEquals("25", appInfo.get("versionCode"));
        assertEquals("dev-1", appInfo.get("device_id"));
        assertEquals("user-5", appInfo.get("user"));

        // without a material there is no ad to tell of, but still the app
        LynxView bare = page(activity, null);
        assertEquals(0, call(bare, "adInfo", null).get("code"));
        JavaOnlyMap bareApp = call(bare, "appInfo", null);
        assertEquals(1, bareApp.get("code"));
        assertEquals("5001234", bareApp.get("aid"));
        // Without a material the user is the empty string rather than null; with the app ad it
        // comes from ad_slot.user_id.
        assertEquals("", bareApp.get("user"));
    }

    @Test
    public void fetchSendsTheRequestAndAnswersWithTheParsedBody() throws Exception {
        LynxView page = page();
        // The params are form-encoded and appended to the query already in the URL, so the server
        // sees z=0&q=red+shoes. The GET sends an empty body, which leaves the trailing space in
        // seen.
        JavaOnlyMap answer = call(page, "x.request", map("url", base + "/items?z=0", "method", "GET",
                "params", map("q", "red shoes"), "header", map("X-Page", "lp")));
        assertEquals("GET /items?z=0&q=red+shoes lp ", seen);
        assertEquals(1, answer.get("code"));
        JavaOnlyMap data = (JavaOnlyMap) answer.getMap("data");
        assertEquals(200, data.get("httpCode"));
        // The JDK server normalizes header names to one leading capital, so X-Served-By arrives as
        // X-served-by.
        assertEquals("local", data.getMap("header").getString("X-served-by"));
        assertEquals("/items", data.getMap("response").getString("path"));
        // The JSON response is parsed into nested maps and lists, so the items array compares
        // equal to a List of Integers.
        assertEquals(List.of(1, 2), data.getMap("response").get("items"));

        // A POST with a body map and no header: seen shows null for the missing X-Page and the
        // body serialized as JSON.
        call(page, "fetch", map("url", base + "/form", "method", "POST", "body", map("n", 3)));
        assertEquals("POST /form null {\"n\":3}", seen);
    }

    @Test
    public void fetchErrorsCarryTheirHttpCode() throws Exception {
        LynxView page = page();
        // Failures answer code 0 with a message and an httpCode. Validation errors report httpCode
        // 0, while a server error keeps the server's status, here 500 with the unparseable body.
        assertFetchError(call(page, "fetch", null), "Empty param", 0);
        assertFetchError(call(page, "fetch", map("method", "GET")), "Empty url", 0);
        assertFetchError(call(page, "fetch", map("url", base + "/broken", "method", "GET")), "Parse body failed", 500);
        int closedPort;
        // Binding and then closing a socket yields a port that nothing listens on, so the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        JavaOnlyMap refused = call(page, "fetch", map("url", "http://127.0.0.1:" + closedPort + "/", "method", "GET"));
        // A request that gets no HTTP response at all reports httpCode -1.
        assertEquals(-1, refused.getMap("data").get("httpCode"));
        assertEquals(0, refused.get("code"));
    }

    private static void assertFetchError(JavaOnlyMap answer, String msg, int httpCode) {
        assertEquals(0, answer.get("code"));
        assertEquals(msg, answer.get("msg"));
        assertEquals(httpCode, answer.getMap("data").get("httpCode"));
    }

    @Test
    public void logCallsReachTheLogReporter() throws Exception {
        LynxView page = page();
        // Only events added after this count belong to this test; the three calls below add
        // exactly three, in call order.
        int before = LogReporter.getReportedEvents().size();
        assertEquals(1, call(page, "sendLog", map("eventName", "landing_ad", "labelName", "click",
                "value", "v1", "extValue", "e1", "extJson", map("pos", "top"))).get("code"));
        assertEquals(1, call(page, "sendAdLog", map("tag", "landing_ad", "label", "show", "has_ad_info", true,
                "creative_id", "cid-7", "extParam", map("dur", 5))).get("code"));
        assertEquals(1, call(page, "sendLogV3", map("eventName", "lp_load", "params", map("ms", 120))).get("code"));

        List<JSONObject> events = LogReporter.getReportedEvents().subList(before, before + 3);
        JSONObject log = events.get(0);
        assertEquals("click", log.getString("label"));
        assertEquals("v1", log.getString("value"));
        // sendLog folds extValue and the extJson entries into one ext_json object.
        assertEquals("e1", log.getJSONObject("ext_json").getString("extValue"));
        assertEquals("top", log.getJSONObject("ext_json").getString("pos"));
        JSONObject adLog = events.get(1);
        // For sendAdLog the creative_id becomes the logged value, and has_ad_info and the extParam
        // entries land in ext_json.
        assertEquals("cid-7", adLog.getString("value"));
        assertTrue(adLog.getJSONObject("ext_json").getBoolean("has_ad_info"));
        assertEquals(5, adLog.getJSONObject("ext_json").getInt("dur"));
        JSONObject v3 = events.get(2);
        assertEquals("lp_load", v3.getString("event"));
        assertEquals(120, v3.getJSONObject("params").getInt("ms"));
    }

    @Test
    public void callsWithoutDataAreRefused() throws Exception {
        LynxView page = page();
        // Each of these names answers code 0 and "Empty input message" when the call carries no
        // data key.
        for (String name : new String[] {"sendLog", "sendAdLog", "sendLogV3", "x.showToast"}) {
            JavaOnlyMap answer = call(page, name, null);
            assertEquals(name, 0, answer.get("code"));
            assertEquals(name, "Empty input message", answer.get("msg"));
        }
        assertEquals("Empty schema", call(page, "openSchema", null).get("msg"));
        // An empty url counts the same as no schema at all.
        assertEquals("Empty schema", call(page, "openAdLandPageLinks", map("url", "")).get("msg"));
    }

    @Test
    public void openCallsStartTheirIntents() throws Exception {
        LynxView page = page();
        assertEquals(1, call(page, "openAdLandPageLinks", map("url", "https://shop.example/a")).get("code"));
        // Robolectric records started intents in order, so each getNextStartedActivity takes the
        // one the preceding call started.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(TTWebPageActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://shop.example/a", web.getStringExtra("url"));

        assertEquals(1, call(page, "x.open", map("schema", "shop://item/42")).get("code"));
        Intent deepLink = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, deepLink.getAction());
        assertEquals("shop://item/42", deepLink.getDataString());

        assertEquals(1, call(page, "x.makePhoneCall", map("phoneNumber", "10086")).get("code"));
        assertEquals("tel:10086", shadowOf(activity).getNextStartedActivity().getDataString());

        // from a context that is no activity, the page starts a new task
        call(page(app, appAd("")), "openSchema", map("schema", "https://shop.example/b"));
        assertTrue((shadowOf(app).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void anIntentNothingHandlesIsReported() throws Exception {
        // checkActivities makes Robolectric treat intents that no activity resolves as
        // unresolvable, which the bridge reports as "No resolve for this scheme".
        shadowOf(app).checkActivities(true);
        LynxView page = page();
        assertEquals(1, call(page, "openSchema", map("schema", "https://shop.example/c")).get("code"));
        JavaOnlyMap answer = call(page, "openSchema", map("schema", "nowhere://x"));
        assertEquals(0, answer.get("code"));
        assertEquals("No resolve for this scheme", answer.get("msg"));
    }

    @Test
    public void downloadAppAdDownloadsTheAppAndTellsThePage() throws Exception {
        LynxView page = page();
        // The call answers at once with code 1. The download runs on asynchronously and its states
        // arrive as app_ad_event global events, hence waitFor.
        assertEquals(1, call(page, "download_app_ad", map()).get("code"));
        waitFor(() -> LynxRenderViewTest.statuses(page).contains("download_finished"));
        List<String> statuses = LynxRenderViewTest.statuses(page);
        assertEquals("download_active", statuses.get(0));
        assertEquals("download_finished", statuses.get(statuses.size() - 1));
        // The last event's data carries the source, given as 4 in page(), and the path of the
        // saved file, whose contents must match the served bytes.
        JavaOnlyMap last = (JavaOnlyMap) ((JavaOnlyMap) page.getGlobalEvents().get(statuses.size() - 1)
                .getValue().get(0)).getMap("data");
        assertEquals("source_4", last.get("source"));
        assertArrayEquals(APK, Files.readAllBytes(Paths.get((String) last.get("file_path"))));
    }

    @Test
    public void anAdWithoutAppHasNoDownloadManager() throws Exception {
        // A material without an app object: both download calls are refused and the page gets no
        // events.
        LynxView page = page(activity, new MaterialMeta(new JSONObject().put("creative_id", "cid-8")));
        for (String name : new String[] {"download_app_ad", "subscribe_app_ad"}) {
            JavaOnlyMap answer = call(page, name, map());
            assertEquals(0, answer.get("code"));
            assertEquals("No target download manager", answer.get("msg"));
        }
        assertTrue(page.getGlobalEvents().isEmpty());
    }

    @Test
    public void subscribeWorksForAMaterialSetAfterThePageWasBuilt() throws Exception {
        // Rendering first and setting the material afterwards reverses the order used in page();
        // subscribe must still find the app.
        LynxRenderView view = new LynxRenderView(activity);
        view.renderUrl("https://cdn.example/lynx/template.js");
        view.setMaterial(4, appAd(base + "/shop.apk"));
        assertEquals(1, call(view.lynxView, "subscribe_app_ad", map()).get("code"));
        // Subscribing pushes the current state once, idle before any download.
        assertEquals(List.of("idle"), LynxRenderViewTest.statuses(view.lynxView));
    }

    @Test
    public void showToastShowsTheMessage() throws Exception {
        assertEquals(1, call(page(), "x.showToast", map("message", "Saved")).get("code"));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void getCurrentLocationAnswersTheLastKnownLocation() throws Exception {
        LynxView page = page();
        // Before any location is known the call still answers with data, with latitude 0.0.
        JavaOnlyMap unknown = (JavaOnlyMap) call(page, "getCurrentLocation", null).getMap("data");
        assertEquals(0.0, unknown.get("latitude"));

        // Both the fine-location permission and a GPS last-known location are set; the answer then
        // carries their coordinates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(31.25);
        location.setLongitude(121.5);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        JavaOnlyMap answer = call(page, "getCurrentLocation", null);
        assertEquals(1, answer.get("code"));
        assertEquals(31.25, answer.getMap("data").get("latitude"));
        assertEquals(121.5, answer.getMap("data").get("longitude"));
    }

    @Test
    public void closeFinishesTheActivityAndOtherNamesAreRefused() throws Exception {
        assertEquals(1, call(page(), "close", null).get("code"));
        assertTrue(activity.isFinishing());

        // With the application as context there is no activity to close. Unknown names split into
        // "Not supported" for localPhoneNo and "Not support" with no data for x.vibrate, and
        // nothing is started.
        LynxView noActivity = page(app, appAd(""));
        assertEquals("Can't find target activity", call(noActivity, "close", null).get("msg"));
        assertEquals("Not supported", call(noActivity, "localPhoneNo", null).get("msg"));
        JavaOnlyMap unknown = call(noActivity, "x.vibrate", null);
        assertEquals(0, unknown.get("code"));
        assertEquals("Not support", unknown.get("msg"));
        assertFalse(unknown.containsKey("data"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
