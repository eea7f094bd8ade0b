package com.xiaomi.ad.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's shared background executor; adapters move their callbacks' work onto it.
 */
public class ExecutorHolder {
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "mediation-worker");
        thread.setDaemon(true);
        return thread;
    });
}
