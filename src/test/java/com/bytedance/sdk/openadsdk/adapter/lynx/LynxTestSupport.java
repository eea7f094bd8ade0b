/*
 * Helpers the Lynx tests share. appAd builds an app-download ad whose ids, URLs and app fields the
 * tests assert against. map builds a bridge argument map from alternating keys and values. call
 * invokes the bridge as a page would and blocks for the callback. waitFor polls a condition for
 * asynchronous work such as downloads.
 */
package com.bytedance.sdk.openadsdk.adapter.lynx;

import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.core.model.MaterialMeta;
import com.lynx.react.bridge.Callback;
import com.lynx.react.bridge.JavaOnlyMap;
import com.lynx.tasm.LynxView;

import org.json.JSONObject;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** The material of an app ad, and a page's calls to the render view's "bridge" module. */
final class LynxTestSupport {
    private LynxTestSupport() {
    }

    static MaterialMeta appAd(String downloadUrl) throws Exception {
        return new MaterialMeta(new JSONObject()
                .put("creative_id", "cid-7")
                .put("log_extra", "{\"ad_id\":\"ad-3\",\"ad_site_id\":\"site-9\"}")
                .put("web_title", "Spring sale")
                .put("open_url", "shop://item/42")
                .put("target_url", "https://shop.example/lp")
                .put("ad_slot", new JSONObject().put("user_id", "user-5"))
                .put("download_conf", new JSONObject().put("download_mode", 2).put("auto_open", 1))
                .put("app", new JSONObject().put("app_name", "Shop").put("package_name", "com.example.shop")
                        .put("download_url", downloadUrl)));
    }

    static JavaOnlyMap map(Object... keysAndValues) {
        JavaOnlyMap map = new JavaOnlyMap();
        // Keys and values alternate, so an odd-length argument list throws
        // ArrayIndexOutOfBoundsException on the last key; map() with no arguments gives an empty
        // map.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Calls the bridge as the page does, with {"data": data}, and waits for the answer. */
    static JavaOnlyMap call(LynxView lynxView, String name, JavaOnlyMap data) throws Exception {
        // A null data gives a message with no data key at all, which is how the tests send a call
        // without input.
        JavaOnlyMap message = data == null ? new JavaOnlyMap() : map("data", data);
        AtomicReference<Object> answer = new AtomicReference<>();
        CountDownLatch latch = new CountDownLatch(1);
        lynxView.invokeModule("bridge", "call", name, message, (Callback) args -> {
            answer.set(args[0]);
            latch.countDown();
        });
        // The ten-second wait fails the test with the call's name instead of hanging when the
        // module never answers.
        assertTrue("no answer to " + name, latch.await(10, TimeUnit.SECONDS));
        return (JavaOnlyMap) answer.get();
    }

    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for up to ten seconds, failing with "timed out" once the deadline
        // passes without the condition holding.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
