/*
 * Tests the play-time reporting of HeartBeatTimeReporter and InternetReporter against a local
 * ReportServer, reached as the JVM's HTTP proxy with staging on. Calls are observed through the
 * classes' static changeQuickRedirect hook. CountingRedirect counts each isSupported query by
 * method number and can take over one method, which two tests use to point InternetReporter at
 * their own HttpServer. Heartbeat tests move the Robolectric clock, poll with await and then check
 * the JSON bodies the server recorded. tearDown resets the static hooks, the report switch, the
 * reporter and the proxy properties, because these would otherwise carry over into the next test.
 */
package com.xiaomi.gamecenter.sdk.anti.core.reporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.xiaomi.gamecenter.sdk.anti.bean.GameInfo;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.anti.core.AntiInfoProvider;
import com.xiaomi.gamecenter.sdk.log.DebugUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import reportserver.ReportServer;

/**
 * The play-time reporter against the report-server stand-in, reached as the HTTP proxy of the
 * report URL's host with staging on.
 */
@RunWith(RobolectricTestRunner.class)
public class ReporterTest {
    /**
     * Method numbers passed to the redirect hook. Only their call counts, or for REPORT_URL a
     * replacement value, are used.
     */
    private static final String GAME = "com.example.game";
    private static final int SCHEDULE_TICK = 447;
    private static final int RESOLVE_RESULT_CODE = 443;
    private static final int REPORT_URL = 456;

    private final Context context = RuntimeEnvironment.getApplication();
    private ReportServer server;
    private HeartBeatTimeReporter reporter;

    /** Counts the calls by method number and replaces none (or the one given). */
    private static class CountingRedirect implements ChangeQuickRedirect {
        /**
         * computeIfAbsent creates a counter on first sight, so count gives 0 for a method not yet
         * seen. The map is concurrent because the test thread polls while calls may arrive on
         * other threads.
         */
        final Map<Integer, AtomicInteger> calls = new ConcurrentHashMap<>();
        final int replaced;
        final Object replacement;

        CountingRedirect(int replaced, Object replacement) {
            this.replaced = replaced;
            this.replacement = replacement;
        }

        int count(int methodNumber) {
            return calls.computeIfAbsent(methodNumber, k -> new AtomicInteger()).get();
        }

        @Override
        public boolean isSupported(int methodNumber, Object current, Object[] params) {
            calls.computeIfAbsent(methodNumber, k -> new AtomicInteger()).incrementAndGet();
            return methodNumber == replaced;
        }

        @Override
        public Object accessDispatch(int methodNumber, Object current, Object[] params) {
            return replacement;
        }
    }

    private void startServer(long limitMillis) throws Exception {
        // Port 0 lets the server take a free port. limitMillis is the allowance it subtracts
        // reported time from, and at 0 its answer carries a nonzero retCode.
        server = new ReportServer(0, limitMillis);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        DebugUtils.setStaging(true);
        // Reports read user, device and game info from this provider, so it must be initialised
        // before any reporter runs; fuid 10086 and the dev app id are checked in the bodies.
        AntiInfoProvider.getInstance().init(context, new GameInfo("2882303761517", false, true),
                new UserInfo("10086", "session", "open-id", "pi", false));
    }

    @After
    public void tearDown() {
        HeartBeatTimeReporter.changeQuickRedirect = null;
        HeartBeatTimeReporter.reportSwitch = false;
        InternetReporter.changeQuickRedirect = null;
        if (reporter != null) {
            reporter.destroy();
        }
        if (server != null) {
            server.stop();
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 times, 50 ms apart, for about ten seconds, then checks once more and
        // fails with timed out.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    @Test
    public void heartBeatReportsOnlineTicksAndOfflineOnStop() throws Exception {
        startServer(ReportServer.DEFAULT_LIMIT_MILLIS);
        CountingRedirect redirect = new CountingRedirect(-1, null);
        HeartBeatTimeReporter.changeQuickRedirect = redirect;
        // reportSwitch has to be on, or startReport sends nothing.
        HeartBeatTimeReporter.reportSwitch = true;
        reporter = new HeartBeatTimeReporter(context);

        reporter.startReport(GAME);
        // The first tick is scheduled at start. Advancing the clock by the longest interval plus
        // the random delay bound makes the next tick fire and schedule again.
        await(() -> redirect.count(SCHEDULE_TICK) == 1);
        ShadowSystemClock.advanceBy(Duration.ofMillis(HeartBeatTimeReporter.DEFAULT_INTERVAL
                + HeartBeatTimeReporter.RANDOM_DELAY_BOUND));
        await(() -> redirect.count(SCHEDULE_TICK) == 2);
        reporter.stopReport(false);
        // Three reports are expected: the start, the tick, and the offline report that stopReport
        // sends.
        await(() -> server.getReports().size() == 3);

        List<String> reports = server.getReports();
        // The first report covers no play time yet, so its deltaTime is 0.
        assertEquals(0, new JSONObject(reports.get(0)).getLong("deltaTime"));
        for (String report : reports) {
            JSONObject json = new JSONObject(report);
            assertEquals(GAME, json.getString("packageName"));
            assertEquals(10086, json.getLong("fuid"));
            assertEquals("2882303761517", json.getString("devAppId"));
        }
        // The heartbeat hands back the server time of the answer before it.
        assertTrue(new JSONObject(reports.get(1)).getLong("serviceTimeStamp") > 0);
    }

    @Test
    public void nonZeroRetCodeStopsTheHeartBeat() throws Exception {
        startServer(0);
        CountingRedirect redirect = new CountingRedirect(-1, null);
        HeartBeatTimeReporter.changeQuickRedirect = redirect;
        HeartBeatTimeReporter.reportSwitch = true;
        reporter = new HeartBeatTimeReporter(context);

        reporter.startReport(GAME);
        // With a limit of 0, the first answer's result code is resolved once; after that no tick
        // is scheduled even ten minutes on.
        await(() -> redirect.count(RESOLVE_RESULT_CODE) == 1);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        reporter.stopReport(false);
        // Gives any stray request time to arrive before counting. Only the start report must be
        // there, so stopReport adds nothing once the heartbeat has stopped.
        Thread.sleep(300);

        assertEquals(0, redirect.count(SCHEDULE_TICK));
        assertEquals(1, server.getReports().size());
    }

    @Test
    public void reportSwitchOffSendsNothing() throws Exception {
        startServer(ReportServer.DEFAULT_LIMIT_MILLIS);
        // No redirect is set and the switch is still off after tearDown, so startReport must not
        // reach the server.
        reporter = new HeartBeatTimeReporter(context);

        reporter.startReport(GAME);
        Thread.sleep(300);

        assertTrue(server.getReports().isEmpty());
    }

    @Test
    public void reportPostsAndParsesTheAnswer() throws Exception {
        startServer(ReportServer.DEFAULT_LIMIT_MILLIS);
        AntiInfoProvider info = AntiInfoProvider.getInstance();

        // 1000 ms and then 2000 ms are reported, so the server totals 3000 and leftMillis is the
        // limit minus that. The first answer's server timestamp must come back as serviceTimeStamp
        // in the second request body.
        ReportResult first = InternetReporter.report(context, null, info.getUserInfo(), info.getDeviceInfo(),
                info.getGameInfo(), GAME, 1000);
        ReportResult second = InternetReporter.report(context, first, info.getUserInfo(), info.getDeviceInfo(),
                info.getGameInfo(), GAME, 2000);

        assertNotNull(second);
        assertEquals(0, second.getRetCode());
        assertEquals(10086, second.getFuid());
        assertEquals(3000, second.getTotalMillis());
        assertEquals(ReportServer.DEFAULT_LIMIT_MILLIS - 3000, second.getLeftMillis());
        assertTrue(second.getTimeDiff() >= 0);
        assertEquals(first.getServerTimeStamp(),
                new JSONObject(server.getReports().get(1)).getLong("serviceTimeStamp"));
    }

    @Test
    public void reportTimesTheRoundTripFromBeforeTheRequest() throws Exception {
        // The handler waits 400 ms before answering, so a timeDiff of at least 400 shows the
        // timing starts before the request is sent. No proxy is set in this test, so the
        // redirected URL is reached directly.
        HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        slow.createContext("/", exchange -> {
            try {
                Thread.sleep(400);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] answer = "{\"retCode\":0}".getBytes();
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        slow.start();
        try {
            InternetReporter.changeQuickRedirect = new CountingRedirect(REPORT_URL,
                    "http://127.0.0.1:" + slow.getAddress().getPort() + "/anti-addiction/timeReport");
            // Null user, device and game info must still yield a result rather than an error.
            ReportResult result = InternetReporter.report(context, null, null, null, null, GAME, 0);
            assertTrue("time diff " + result.getTimeDiff(), result.getTimeDiff() >= 400);
        } finally {
            slow.stop(0);
        }
    }

    @Test
    public void reportGivesNullForAnAnswerOtherThan200() throws Exception {
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            // 503 with a length of -1 sends no body, and report must give null for it.
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        failing.start();
        try {
            // A patch that replaces the report URL is used in place of the code's own.
            InternetReporter.changeQuickRedirect = new CountingRedirect(REPORT_URL,
                    "http://127.0.0.1:" + failing.getAddress().getPort() + "/anti-addiction/timeReport");
            assertNull(InternetReporter.report(context, null, null, null, null, GAME, 0));
        } finally {
            failing.stop(0);
        }
    }
}
