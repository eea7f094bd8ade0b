/*
 * Stand-in for the Toutiao (Pangle) ad SDK's TTNativeExpressAd: an ad the SDK renders itself.
 * render() builds, on the main thread, a view of the requested express size with a dislike button;
 * the view reports its first attach as the show, a tap as the click, and the dislike button as the
 * "not interested" choice followed by the dismiss.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class TTNativeExpressAd {
    /** Render error code for a request without an express size. */
    public static final int ERROR_RENDER_SIZE = 107;

    private final Context mContext;
    private final AdSlot mSlot;
    private final int mPrice;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ExpressAdInteractionListener mListener;
    private TTAdDislike.DislikeInteractionCallback mDislikeCallback;
    private FrameLayout mExpressView;
    private int mSlideIntervalTime;

    TTNativeExpressAd(Context context, AdSlot slot, int price) {
        mContext = context;
        mSlot = slot;
        mPrice = price;
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("price", mPrice);
        return info;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mListener = listener;
    }

    /**
     * The activity argument is ignored in this stub, which keeps only the callback, unlike the
     * SDK, which uses the activity to show its own dislike dialog.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        mDislikeCallback = callback;
    }

    /**
     * The interval is only stored, and nothing in this stub reads it, unlike the SDK, where it
     * sets how often a banner's carousel turns.
     */
    public void setSlideIntervalTime(int intervalMillis) {
        mSlideIntervalTime = intervalMillis;
    }

    public View getExpressAdView() {
        return mExpressView;
    }

    public void render() {
        mHandler.post(() -> {
            ExpressAdInteractionListener listener = mListener;
            float width = mSlot.getExpressViewAcceptedWidth();
            float height = mSlot.getExpressViewAcceptedHeight();
            if (width <= 0) {
                if (listener != null) {
                    listener.onRenderFail(null, "express view size not set", ERROR_RENDER_SIZE);
                }
                return;
            }
            float density = mContext.getResources().getDisplayMetrics().density;
            mExpressView = new FrameLayout(mContext);
            mExpressView.setMinimumWidth((int) (width * density));
            mExpressView.setMinimumHeight((int) (height * density));
            mExpressView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onAdClicked(v, 0);
                }
            });
            mExpressView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (mListener != null) {
                        mListener.onAdShow(v, 0);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            TextView dislike = new TextView(mContext);
            dislike.setText("×");
            dislike.setOnClickListener(v -> dislike());
            mExpressView.addView(dislike);
            if (listener != null) {
                listener.onRenderSuccess(mExpressView, width, height);
            }
        });
    }

    /**
     * A tap calls onShow and then onSelected with position 0 at once, so onCancel is never called,
     * unlike the SDK, whose dialog lets the user pick a reason or cancel.
     */
    private void dislike() {
        if (mDislikeCallback != null) {
            mDislikeCallback.onShow();
            mDislikeCallback.onSelected(0, "not interested", false);
        }
        if (mListener instanceof AdInteractionListener) {
            ((AdInteractionListener) mListener).onAdDismiss();
        }
    }

    public void destroy() {
        if (mExpressView != null && mExpressView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mExpressView.getParent()).removeView(mExpressView);
        }
        mExpressView = null;
        mListener = null;
        mDislikeCallback = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
