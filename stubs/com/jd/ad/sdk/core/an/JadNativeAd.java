/*
 * Stand-in for the JD ad SDK's JadNativeAd: a loaded native ad, its material and price made from
 * the request. Registered views report the container's attach as the exposure and a tap on a
 * click view as the click.
 */
package com.jd.ad.sdk.core.an;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.model.IJadExtra;
import com.jd.ad.sdk.model.JadNativeSlot;

import java.util.Collections;
import java.util.List;

public class JadNativeAd {
    private final JadNativeSlot mSlot;
    private final List<JadMaterialData> mDataList;

    public JadNativeAd(JadNativeSlot slot) {
        mSlot = slot;
        String id = slot.getPlacementId();
        mDataList = Collections.singletonList(new JadMaterialData("ad " + id, "description of ad " + id,
                Collections.singletonList("jad://image/" + id + "?w=" + Math.round(slot.getImageWidth())
                        + "&h=" + Math.round(slot.getImageHeight()))));
    }

    public List<JadMaterialData> getDataList() {
        return mDataList;
    }

    public IJadExtra getJadExtra() {
        // The price is worked out from the placement id alone: the mask keeps the hash
        // non-negative, so it always lands between 300 and 999. In the real SDK, the price comes
        // with the loaded ad instead.
        final int price = (mSlot.getPlacementId().hashCode() & 0x7fffffff) % 700 + 300;
        return () -> price;
    }

    public void registerNativeView(Activity activity, ViewGroup container, List<View> clickViews,
            final InteractionListener listener) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(listener::nativeAdDidClick);
            }
        }
        if (container.isAttachedToWindow()) {
            listener.nativeAdDidExposure();
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.nativeAdDidExposure();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void destroy() {
    }

    public interface InteractionListener {
        void nativeAdDidClick(View view);

        void nativeAdDidExposure();
    }
}
