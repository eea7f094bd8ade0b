/*
 * Wraps a Toutiao draw feed ad that is set after construction through setDrawFeedAd. Until then,
 * and after destroy(), the getters return null and registerView does nothing. Once the caller
 * registers its container and click views, the SDK's click and show callbacks are passed on as
 * BaseDspAd's click and show events.
 */
package adsdk.internal.ad.dsp.toutiao;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.xiaomi.ad.mediation.drawad.MMDrawAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import sdk.mediation.ad.dsp.base.BaseDspAd;

import java.util.List;

/**
 * A Toutiao draw ad that the caller lays out; its show and clicks come from the SDK once the
 * caller registers its views.
 */
public class ToutiaoDrawAd extends BaseDspAd implements MMDrawAd {
    private TTDrawFeedAd mDrawFeedAd;

    public ToutiaoDrawAd(Context context, AdInternalConfig config) {
        super(context, config);
    }

    /**
     * This is kept apart from the constructor, so the wrapper can exist before the SDK ad does.
     * Calling it again replaces the ad.
     */
    public void setDrawFeedAd(TTDrawFeedAd drawFeedAd) {
        mDrawFeedAd = drawFeedAd;
    }

    @Override
    public String getTitle() {
        return mDrawFeedAd == null ? null : mDrawFeedAd.getTitle();
    }

    @Override
    public View getAdView() {
        return mDrawFeedAd == null ? null : mDrawFeedAd.getAdView();
    }

    @Override
    public void registerView(ViewGroup container, List<View> clickViews) {
        if (mDrawFeedAd == null) {
            return;
        }
        mDrawFeedAd.registerViewForInteraction(container, clickViews, new TTDrawFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTDrawFeedAd ad) {
                onAdClick();
            }

            @Override
            public void onAdShow(TTDrawFeedAd ad) {
                ToutiaoDrawAd.this.onAdShow();
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        // Drops the reference only; afterwards every getter returns null and registerView returns
        // at once.
        mDrawFeedAd = null;
    }
}
