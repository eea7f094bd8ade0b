/*
 * Drives periodic playtime reports for one package at a time. startReport records the package and
 * queues an online message. handleMessage runs on the work thread and turns each message into a
 * HeartBeatTask or LastReportTask on a cached thread pool, and each HeartBeatTask schedules the
 * next tick from the server's answer. The latest ReportResult per package is kept in reportResults
 * and passed back as the previous result on the next report. stopReport queues a final offline
 * report only when a stored result exists and a tick is pending. Each non-constructor method first
 * calls PatchProxy.proxy and returns its result when isSupported is true.
 */
package com.xiaomi.gamecenter.sdk.anti.core.reporter;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.GameInfo;
import com.xiaomi.gamecenter.sdk.anti.core.AntiInfoProvider;
import com.xiaomi.gamecenter.sdk.anti.core.SystemUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @Description HB上报
 */
public class HeartBeatTimeReporter implements Handler.Callback, ReportControl {
    public static final String TAG = "HeartBeatReporter";

    /**
     * These message codes are also passed to sendHeartBeat as the report type: 0 offline, 1
     * online, 2 tick.
     */
    public static final int MSG_OFFLINE = 0;
    public static final int MSG_ONLINE = 1;
    public static final int MSG_HEART_BEAT = 2;

    /**
     * This is static and mutable. Each tick or delayed online retry waits this long plus a random
     * 0 to 59999 ms, so with 300000 the wait falls between 300000 and 359999 ms.
     */
    public static int heartBeatInterval = 300000;  // 心跳时长
    /**
     * This is static, so it covers every instance. While it is false, startReport and stopReport
     * log and return without touching any state.
     */
    public static boolean reportSwitch = false;  // 开关
    public static final int DEFAULT_INTERVAL = 300000;  // 默认上报的心跳时长
    public static final int MAX_INTERVAL = 600000;  // 最大允许的心跳时长
    public static final int RANDOM_DELAY_BOUND = 60000;  // 随机的延时时长

    private Context context;
    // 单独工作线程，不要把逻辑放在主线程里处理
    private Handler workHandler;
    private Handler mainHandler;
    private HandlerThread handlerThread;

    private Random random = new Random(); // 随机心跳延时
    /**
     * startReport sets this and stopAndSendLast clears it. handleMessage drops online and tick
     * messages while it is null or empty, which is how stopping cancels work that is already
     * queued.
     */
    private String reportingPackage; // 正在心跳中的游戏包名
    /**
     * Network reports run here rather than on the work thread, so a slow request does not hold up
     * message handling. destroy shuts it down.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Holds the last non-null result per package. HeartBeatTask writes it and removes it after a
     * failed send, and LastReportTask takes it out. Whether an entry exists decides if stopping
     * sends an offline report.
     */
    private final ConcurrentHashMap<String, ReportResult> reportResults = new ConcurrentHashMap<String, ReportResult>();  // 记录上次的上报结果

    public HeartBeatTimeReporter(Context context) {
        // Keeps the application context rather than the caller's context, since the reporter holds
        // it for its whole life.
        this.context = context.getApplicationContext();
        handlerThread = new HandlerThread(this.getClass().getSimpleName());
        // The thread must be started before getLooper is used, so the work handler gets a live
        // looper.
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper(), this);
        mainHandler = new Handler(Looper.getMainLooper(), this);
    }

    /**
     * @param result 结果
     * @return 解析结果code
     * @Description 主动上报的结果处理，MSG_HEART_BEAT，MSG_ONLINE
     * 返回码为 0 时返回 0，否则返回 2
     */
    private int resolveResultCode(ReportResult result) {
        // HeartBeatTask stops scheduling ticks when this returns 2. For example, retCode 1 is
        // logged, yields 2, and ends the heartbeat loop.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 443, new Class[]{ReportResult.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        if (result.getRetCode() == 0) {
            return 0;
        }
        Logger.i(TAG, "heart beat got : " + result.getRetCode());
        return 2;
    }

    /**
     * @param reportType  0 下线  1 上线 2 心跳
     * @param lastResult  上次结果
     * @param packageName 包名
     * @param isCanceled  是否由用户取消
     * @return 上报结果，网络不可用时为 null
     */
    private ReportResult sendHeartBeat(int reportType, ReportResult lastResult, String packageName, boolean isCanceled) {
        // This returns null without making any request when the network is unavailable, and
        // HeartBeatTask treats that null as a failed send. User, game and device info are read at
        // call time, not cached.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(reportType), lastResult, packageName, new Byte(isCanceled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 448, new Class[]{Integer.TYPE, ReportResult.class, String.class, Boolean.TYPE}, ReportResult.class);
        if (proxyResult.isSupported) {
            return (ReportResult) proxyResult.result;
        }
        Logger.e(TAG, "heartBeat: " + reportType + "  " + packageName);
        if (SystemUtils.isNetworkAvailable(context)) {
            return HeartBeatReporter.report(context, reportType, lastResult, MiAntiSDK.getUserInfo(), AntiInfoProvider.getInstance().getDeviceInfo(), MiAntiSDK.getGameInfo(), packageName);
        }
        return null;
    }

    /**
     * @param packageName 包名
     * @param delay       时长
     * @Description 定时发送HB上报
     */
    private void scheduleTick(String packageName, long delay) {
        if (PatchProxy.proxy(new Object[]{packageName, new Long(delay)}, this, changeQuickRedirect, false, 447, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Removing any pending tick first keeps at most one tick queued, so rescheduling replaces
        // a pending tick rather than adding a second one.
        workHandler.removeMessages(MSG_HEART_BEAT);
        Message message = workHandler.obtainMessage(MSG_HEART_BEAT);
        message.obj = packageName;
        workHandler.sendMessageDelayed(message, delay);
        Logger.d(TAG, packageName + " heartBeat after " + delay);
    }

    /**
     * The offline report is only queued while a tick is pending, that is, while the heartbeat loop
     * is alive. If a retCode-2 stop, an online retry, or a first online report without a result
     * left no tick queued, nothing is sent.
     */
    private void stopAndSendLast(boolean isCanceled, boolean sendLastTick) {
        if (PatchProxy.proxy(new Object[]{new Byte(isCanceled ? (byte) 1 : (byte) 0), new Byte(sendLastTick ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 440, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (sendLastTick && !TextUtils.isEmpty(reportingPackage) && workHandler.hasMessages(MSG_HEART_BEAT)) {
            String info = "";
            // 没有成功的上报结果时，不发送最后一次心跳
            ReportResult lastReportResult = reportResults.get(reportingPackage);
            if (lastReportResult != null) {
                info = " send " + "HEART_BEAT_OFFLINE";
                // MSG_OFFLINE is not among the messages removed below, so it survives. It carries
                // the package because reportingPackage is cleared a few lines later, and arg1
                // becomes LastReportTask's forceSend.
                Message message = workHandler.obtainMessage(MSG_OFFLINE);
                message.arg1 = isCanceled ? 1 : 0;
                message.obj = reportingPackage;
                message.sendToTarget();
            } else {
                info = "no success report, do not send last";
                reportResults.remove(reportingPackage);
            }
            Logger.i(TAG, info);
        }

        // These removals run whether or not an offline report was queued. A HeartBeatTask still
        // running on the executor may queue another tick, but handleMessage ignores it while
        // reportingPackage is empty.
        workHandler.removeMessages(MSG_HEART_BEAT);
        workHandler.removeMessages(MSG_ONLINE);
        reportingPackage = null;
    }

    /**
     * @param packageName 包名
     * @Description 发送上线上报
     */
    private void reportOnline(String packageName) {
        if (PatchProxy.proxy(new Object[]{packageName}, this, changeQuickRedirect, false, 444, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Dropping any pending online message, including a delayed retry, means the new online
        // report goes out at once and only once.
        workHandler.removeMessages(MSG_ONLINE);
        Message message = workHandler.obtainMessage(MSG_ONLINE);
        message.obj = packageName;
        workHandler.sendMessage(message);
        Logger.d(TAG, packageName + " report online ");
    }


    private void reportOnlineDelayed(String packageName) {
        if (PatchProxy.proxy(new Object[]{packageName}, this, changeQuickRedirect, false, 445, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Uses the same randomised wait as ticks. For example, with a 300000 interval and a random
        // value of 12000, the online retry fires after 312000 ms.
        long delay = heartBeatInterval + random.nextInt(RANDOM_DELAY_BOUND);

        workHandler.removeMessages(MSG_ONLINE);
        Message message = workHandler.obtainMessage(MSG_ONLINE);
        message.obj = packageName;
        workHandler.sendMessageDelayed(message, delay);
        Logger.d(TAG, packageName + " report online delay " + delay);
    }

    /**
     * @param packageName 包名
     * @Description 发送下次心跳
     */
    private void scheduleHeartBeat(String packageName) {
        if (PatchProxy.proxy(new Object[]{packageName}, this, changeQuickRedirect, false, 446, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The random part spreads reports over up to a minute after the interval instead of firing
        // exactly on it.
        long delay = heartBeatInterval + random.nextInt(RANDOM_DELAY_BOUND);
        scheduleTick(packageName, delay);
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 441, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Queued messages are cleared before the looper quits. shutdown lets running tasks finish
        // but refuses new ones.
        workHandler.removeCallbacksAndMessages(null);
        handlerThread.quit();
        mainHandler.removeCallbacksAndMessages(null);
        executor.shutdown();
    }

    @Override
    public void startReport(String packageName) {
        if (PatchProxy.proxy(new Object[]{packageName}, this, changeQuickRedirect, false, 438, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without the switch, game info carrying a dev app id, and user info, this returns
        // silently and reportingPackage keeps its old value.
        if (!reportSwitch) {
            Logger.i(TAG, "stopReport: REPORT_SWITCH not opened " + reportSwitch);
            return;
        }
        GameInfo gameInfo = AntiInfoProvider.getInstance().getGameInfo();
        if (gameInfo == null || gameInfo.getDevAppId() == null) {
            return;
        }
        if (AntiInfoProvider.getInstance().getUserInfo() == null) {
            return;
        }

        // This must be set before reportOnline, because handleMessage drops MSG_ONLINE while
        // reportingPackage is empty.
        reportingPackage = packageName;
        Logger.i(TAG, packageName + " startReport");
        reportOnline(packageName);
    }

    @Override
    public void stopReport(boolean fromUser) {
        if (PatchProxy.proxy(new Object[]{new Byte(fromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 439, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!reportSwitch) {
            Logger.i(TAG, "stopReport: REPORT_SWITCH not opened " + reportSwitch);
            return;
        }
        // Without user info this returns before stopAndSendLast, so reportingPackage stays set and
        // queued ticks still run.
        if (AntiInfoProvider.getInstance().getUserInfo() == null) {
            return;
        }
        Logger.i(TAG, reportingPackage + " stopReport");
        // fromUser is passed on as isCanceled and ends up as the offline message's arg1.
        stopAndSendLast(fromUser, true);
    }

    @Override
    public boolean handleMessage(Message msg) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 442, new Class[]{Message.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // obj is the package the message was queued for. Only the emptiness of reportingPackage is
        // checked, not whether the two names match.
        String packageName = (String) msg.obj;
        switch (msg.what) {
            // Offline runs even though reportingPackage is already empty, because stopAndSendLast
            // clears it right after queuing this message.
            case MSG_OFFLINE:
                Logger.i(TAG, packageName + " send " + "offline message!");
                executor.execute(new LastReportTask(packageName, msg.arg1 == 1));
                break;
            case MSG_ONLINE:
                if (TextUtils.isEmpty(reportingPackage)) {
                    return true;
                }
                Logger.i(TAG, packageName + " send " + "online message!");
                executor.execute(new HeartBeatTask(packageName, MSG_ONLINE));
                break;
            case MSG_HEART_BEAT:
                if (TextUtils.isEmpty(reportingPackage)) {
                    return true;
                }
                Logger.i(TAG, packageName + " send " + "tick message!");
                executor.execute(new HeartBeatTask(packageName, MSG_HEART_BEAT));
                break;
        }
        // Returning true marks every message as handled, including codes that match no case.
        return true;
    }

    /**
     * 心跳 task，上线心跳上报，普通心跳上报
     */
    public class HeartBeatTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String packageName;
        private int reportType;

        public HeartBeatTask(String packageName, int reportType) {
            this.packageName = packageName;
            this.reportType = reportType;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 453, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Without game info the task returns and schedules nothing, so the heartbeat or retry
            // chain ends here.
            if (MiAntiSDK.getGameInfo() == null) {
                return;
            }
            Logger.d(TAG, packageName + " send " + "report");
            // 进行上报
            ReportResult result = sendHeartBeat(reportType, reportResults.get(packageName), packageName, false);
            if (result == null) {
                // 上报失败
                ReportResult reportResult = reportResults.get(packageName);
                // On failure, the heartbeat continues only if the last stored code was 0 (success);
                // otherwise the online report is retried after a delay. The stored result is
                // removed either way, so the next failure takes the retry path unless a new result
                // was stored in between.
                if (reportResult != null && reportResult.getRetCode() == 0) {
                    // 安排下一次心跳
                    scheduleHeartBeat(packageName);
                } else {
                    // 延时重新上线上报
                    reportOnlineDelayed(packageName);
                }
                reportResults.remove(packageName);
                return;
            }
            // 上报成功
            reportResults.put(packageName, result);
            // The result is stored even when the code resolves to 2. In that case no tick is
            // queued, the loop ends, and a later stop sends no offline report because no tick is
            // pending.
            int code = resolveResultCode(result);
            switch (code) {
                case 2:
                    // 不再安排心跳
                    break;
                default:
                    // 安排下一次心跳
                    scheduleHeartBeat(packageName);
                    break;
            }
        }
    }

    /**
     * 最后一次心跳 task，非上线心跳上报
     */
    public class LastReportTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String packageName;
        private boolean forceSend;

        /**
         * forceSend comes from the offline message's arg1 being 1, which is stopReport's fromUser.
         */
        public LastReportTask(String packageName, boolean forceSend) {
            this.packageName = packageName;
            this.forceSend = forceSend;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 454, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (MiAntiSDK.getGameInfo() == null) {
                return;
            }
            // Taking the result out leaves the next session with no previous result. It can be
            // null if a failed HeartBeatTask removed it after the offline message was queued, and
            // the report is still sent in that case.
            ReportResult lastReportResult = reportResults.get(packageName);
            reportResults.remove(packageName);

            // 进行上报，如果有也不会处理结果
            sendHeartBeat(MSG_OFFLINE, lastReportResult, packageName, forceSend);
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
