/*
 * Stand-in for the Tencent ad SDK's UnifiedBannerView: a banner view that loads its ad on the main
 * thread, priced from its placement id; an empty placement id gets onNoAD. Once received, its
 * first attach is the exposure, a tap the click and its close button the close. A refresh time
 * above 0 loads again after that many seconds.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private final String mPosId;
    private final UnifiedBannerADListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mLoad = this::answer;
    private int mRefreshSeconds;
    private boolean mReceived;
    private boolean mExposed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        mPosId = posId;
        mListener = listener;
        setOnClickListener(v -> {
            if (mReceived) {
                mListener.onADClicked();
            }
        });
        TextView close = new TextView(activity);
        close.setText("×");
        close.setOnClickListener(v -> mListener.onADClosed());
        addView(close);
    }

    public void setRefresh(int seconds) {
        mRefreshSeconds = seconds;
    }

    public void loadAD() {
        mHandler.post(mLoad);
    }

    private void answer() {
        if (TextUtils.isEmpty(mPosId)) {
            mListener.onNoAD(new AdError(AdError.POS_ID_EMPTY, "posId is empty"));
            return;
        }
        mReceived = true;
        mListener.onADReceive();
        exposeIfShown();
        if (mRefreshSeconds > 0) {
            mHandler.postDelayed(mLoad, mRefreshSeconds * 1000L);
        }
    }

    private void exposeIfShown() {
        if (mReceived && !mExposed && isAttachedToWindow()) {
            mExposed = true;
            mListener.onADExposure();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        exposeIfShown();
    }

    public int getECPM() {
        return mReceived ? (mPosId.hashCode() & 0x7fffffff) % 800 + 200 : -1;
    }

    public void destroy() {
        mHandler.removeCallbacks(mLoad);
    }
}
