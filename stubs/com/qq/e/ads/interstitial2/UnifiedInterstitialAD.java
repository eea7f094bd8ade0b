/*
 * Stand-in for the Tencent ad SDK's UnifiedInterstitialAD. A load answers on the main thread,
 * priced from the placement id (receive, for full screen the video cache, then render); an empty
 * placement id gets onNoAD. Showing lays a plain ad view over the activity's content: shown is
 * opened and exposed, a tap is the click, its close button (or close()) takes it away.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final String mPosId;
    private final UnifiedInterstitialADListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mLoaded;
    private View mAdView;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        mPosId = posId;
        mListener = listener;
    }

    public void loadAD() {
        mHandler.post(() -> answer(false));
    }

    public void loadFullScreenAD() {
        mHandler.post(() -> answer(true));
    }

    private void answer(boolean fullScreen) {
        if (TextUtils.isEmpty(mPosId)) {
            mListener.onNoAD(new AdError(AdError.POS_ID_EMPTY, "posId is empty"));
            return;
        }
        mLoaded = true;
        mListener.onADReceive();
        if (fullScreen) {
            mListener.onVideoCached();
        }
        mListener.onRenderSuccess();
    }

    public int getECPM() {
        return mLoaded ? (mPosId.hashCode() & 0x7fffffff) % 800 + 200 : -1;
    }

    public void show(Activity activity) {
        showOver(activity, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void showFullScreenAD(Activity activity) {
        showOver(activity, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void showOver(Activity activity, int size) {
        if (!mLoaded || mAdView != null) {
            return;
        }
        FrameLayout adView = new FrameLayout(activity);
        adView.setOnClickListener(v -> mListener.onADClicked());
        TextView close = new TextView(activity);
        close.setText("×");
        close.setOnClickListener(v -> close());
        adView.addView(close);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(adView, new FrameLayout.LayoutParams(size, size));
        mAdView = adView;
        mListener.onADOpened();
        mListener.onADExposure();
    }

    public void close() {
        if (mAdView != null) {
            ((ViewGroup) mAdView.getParent()).removeView(mAdView);
            mAdView = null;
            mListener.onADClosed();
        }
    }

    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        mLoaded = false;
    }
}
