/*
 * Stand-in for the JD ad SDK's JadInterstitial. loadAd answers on the main thread: an empty
 * placement id fails the load; else the ad is priced from its placement id and rendered as a view
 * of the requested size in dp, which fails for a size not above 0. Showing lays that view over the
 * activity's content: shown is exposed, a tap is the click, the close button takes it away.
 */
package com.jd.ad.sdk.imp.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.model.IJadExtra;
import com.jd.ad.sdk.model.error.JadErrorBuilder;
import com.jd.ad.sdk.work.JadPlacementParams;

public class JadInterstitial {
    /** Render error code for a size not above 0. */
    public static final int RENDER_SIZE_ERROR = 20001;

    private final Context mContext;
    private final JadPlacementParams mParams;
    private final JadListener mListener;
    private IJadExtra mExtra;
    private FrameLayout mAdView;

    public JadInterstitial(Context context, JadPlacementParams params, JadListener listener) {
        mContext = context;
        mParams = params;
        mListener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            String id = mParams.getPlacementId();
            if (TextUtils.isEmpty(id)) {
                mListener.onAdLoadFailed(JadErrorBuilder.PLACEMENT_ID_EMPTY, "placement id is empty");
                return;
            }
            final int price = (id.hashCode() & 0x7fffffff) % 700 + 300;
            mExtra = () -> price;
            mListener.onAdLoadSuccess();
            if (mParams.getWidth() <= 0 || mParams.getHeight() <= 0) {
                mListener.onAdRenderFailed(RENDER_SIZE_ERROR, "size not set");
                return;
            }
            float density = mContext.getResources().getDisplayMetrics().density;
            mAdView = new FrameLayout(mContext);
            mAdView.setLayoutParams(new FrameLayout.LayoutParams(Math.round(mParams.getWidth() * density),
                    Math.round(mParams.getHeight() * density)));
            mAdView.setOnClickListener(v -> mListener.onAdClicked());
            if (!mParams.isCloseHide()) {
                TextView close = new TextView(mContext);
                close.setText("×");
                close.setOnClickListener(v -> dismiss());
                mAdView.addView(close);
            }
            mListener.onAdRenderSuccess(mAdView);
        });
    }

    /** Null until the ad has loaded. */
    public IJadExtra getJadExtra() {
        return mExtra;
    }

    public void showInterstitialAd(Activity activity) {
        if (mAdView == null || mAdView.getParent() != null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(mAdView);
        mListener.onAdExposure();
    }

    private void dismiss() {
        if (mAdView != null && mAdView.getParent() != null) {
            ((ViewGroup) mAdView.getParent()).removeView(mAdView);
            mListener.onAdDismissed();
        }
    }

    public void destroy() {
        if (mAdView != null && mAdView.getParent() != null) {
            ((ViewGroup) mAdView.getParent()).removeView(mAdView);
        }
        mAdView = null;
    }
}
