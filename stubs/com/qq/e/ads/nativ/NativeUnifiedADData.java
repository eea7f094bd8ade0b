/*
 * Stand-in for the Tencent ad SDK's NativeUnifiedADData: one native ad's material, made from its
 * placement id and place. Bound to a container, the container's attach is the exposure and a tap
 * on a click view the click.
 */
package com.qq.e.ads.nativ;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class NativeUnifiedADData {
    private final String mPosId;
    private final int mIndex;
    private NativeADEventListener mListener;

    NativeUnifiedADData(String posId, int index) {
        mPosId = posId;
        mIndex = index;
    }

    public String getTitle() {
        return "ad " + mPosId + "#" + mIndex;
    }

    public String getDesc() {
        return "description of ad " + mPosId + "#" + mIndex;
    }

    public String getImgUrl() {
        return "gdt://image/" + mPosId + "/" + mIndex;
    }

    /**
     * The price here comes from the placement id's hash plus 5 for each place in the load, so the
     * ads at places 0 and 2 differ by 10; in the SDK, the price arrives with each loaded ad.
     */
    public int getECPM() {
        return (mPosId.hashCode() & 0x7fffffff) % 800 + 200 + mIndex * 5;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        mListener = listener;
    }

    public void bindAdToView(ViewGroup container, List<View> clickViews) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onADClicked();
                    }
                });
            }
        }
        if (container.isAttachedToWindow()) {
            exposed();
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                exposed();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private void exposed() {
        if (mListener != null) {
            mListener.onADExposed();
        }
    }

    public void destroy() {
        mListener = null;
    }
}
