/*
 * Wraps a loaded Tencent banner view for the mediation layer. The view comes in through the
 * constructor and the container through setAdContainer, which must be called before show(). show()
 * attaches the view to that container so it fills it. destroy() detaches the view, destroys the
 * SDK view and drops the reference, so a later show() only logs an error.
 */
package sdk.mediation.ad.dsp.tencent;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import sdk.mediation.ad.dsp.base.BaseDspAd;

/**
 * A loaded Tencent banner view; show() puts it into the container the adapter gave it.
 */
public class TencentBannerAd extends BaseDspAd implements MMBannerAd {
    private static final String TAG = "TencentBannerAd";

    private UnifiedBannerView mBannerView;
    private ViewGroup mAdContainer;

    public TencentBannerAd(Context context, UnifiedBannerView bannerView, AdInternalConfig config) {
        super(context, config);
        mBannerView = bannerView;
    }

    public void setAdContainer(ViewGroup container) {
        mAdContainer = container;
    }

    @Override
    public void show() {
        if (mBannerView == null || mAdContainer == null) {
            MLog.e(TAG, "can not show banner ad, ad is destroyed or container is null");
            return;
        }
        // A second show() on the same container finds the view already its child and adds nothing;
        // addView would throw for a child that already has a parent.
        if (mBannerView.getParent() != mAdContainer) {
            mAdContainer.addView(mBannerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mBannerView != null) {
            if (mAdContainer != null) {
                mAdContainer.removeView(mBannerView);
            }
            mBannerView.destroy();
            mBannerView = null;
        }
    }
}
