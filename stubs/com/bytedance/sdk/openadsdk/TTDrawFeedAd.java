/*
 * Stand-in for the Toutiao (Pangle) ad SDK's TTDrawFeedAd: a draw (full-screen video feed) ad
 * the app lays out. Its material is made from the request; once registered, the container's
 * attach is the show and a tap on a click view the click.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TTDrawFeedAd {
    private final Context mContext;
    private final AdSlot mSlot;
    private final int mIndex;
    private final int mPrice;
    private View mAdView;

    TTDrawFeedAd(Context context, AdSlot slot, int index, int price) {
        mContext = context;
        mSlot = slot;
        mIndex = index;
        mPrice = price;
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("price", mPrice);
        return info;
    }

    public String getTitle() {
        return "draw " + mSlot.getCodeId() + "#" + mIndex;
    }

    public String getDescription() {
        return "video " + mSlot.getImgAcceptedWidth() + "x" + mSlot.getImgAcceptedHeight();
    }

    /** The video view, of the image size the request accepts. */
    public View getAdView() {
        if (mAdView == null) {
            mAdView = new FrameLayout(mContext);
            mAdView.setMinimumWidth(mSlot.getImgAcceptedWidth());
            mAdView.setMinimumHeight(mSlot.getImgAcceptedHeight());
        }
        return mAdView;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
            final AdInteractionListener listener) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> listener.onAdClicked(v, this));
            }
        }
        if (container.isAttachedToWindow()) {
            listener.onAdShow(this);
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onAdShow(TTDrawFeedAd.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTDrawFeedAd ad);

        void onAdShow(TTDrawFeedAd ad);
    }
}
