package com.xiaomi.ad.mediation.internal.loader;

import android.content.Context;

import com.xiaomi.ad.common.util.MLog;

/**
 * What every network adapter shares: the context, the unit id, the request being served, and the
 * load tracking, which is a log line naming the network, the ad count and the code.
 */
public abstract class MMAdAdapter {
    private static final String TAG = "MMAdAdapter";

    public Context mContext;
    public String mAdUnitId;
    public AdInternalConfig mConfig;

    public MMAdAdapter(Context context, String adUnitId) {
        mContext = context;
        mAdUnitId = adUnitId;
    }

    public abstract String getDspName();

    protected void track(String event, int count, String code, String msg) {
        MLog.i(TAG, event + " dsp=" + getDspName() + " unit=" + mAdUnitId + " count=" + count
                + " code=" + code + " msg=" + msg);
    }

    /**
     * Records that the network cached the ad's material (e.g. its video).
     */
    public void trackCached() {
        track("cached", 1, null, null);
    }

    public void destroy() {
        mConfig = null;
    }
}
