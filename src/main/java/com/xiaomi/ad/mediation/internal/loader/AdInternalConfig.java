package com.xiaomi.ad.mediation.internal.loader;

import android.app.Activity;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * One ad request as the adapters read it. Sizes are in px for the image and in dp for the view.
 * Activities and the banner container are held weakly, so a pending request keeps no screen alive.
 */
public class AdInternalConfig {
    public String adPositionId;
    /** Tag of the mediation slot; see AdTagUtils. */
    public String tagId;
    public int adCount = 1;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public boolean supportDeeplink;
    public boolean isExpress;
    public MMAdConfig.Orientation interstitialOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
    /** Words whose ads the caller does not want; see filterByBlackList. */
    public List<String> blackList;

    private WeakReference<Activity> mBannerActivity;
    private WeakReference<ViewGroup> mBannerContainer;
    private WeakReference<Activity> mFeedActivity;
    private WeakReference<Activity> mInsertActivity;

    private static <T> T get(WeakReference<T> ref) {
        return ref == null ? null : ref.get();
    }

    public Activity getBannerActivity() {
        return get(mBannerActivity);
    }

    public void setBannerActivity(Activity activity) {
        mBannerActivity = new WeakReference<>(activity);
    }

    public ViewGroup getBannerContainer() {
        return get(mBannerContainer);
    }

    public void setBannerContainer(ViewGroup container) {
        mBannerContainer = new WeakReference<>(container);
    }

    public Activity getFeedActivity() {
        return get(mFeedActivity);
    }

    public void setFeedActivity(Activity activity) {
        mFeedActivity = new WeakReference<>(activity);
    }

    public Activity getInsertActivity() {
        return get(mInsertActivity);
    }

    public void setInsertActivity(Activity activity) {
        mInsertActivity = new WeakReference<>(activity);
    }
}
