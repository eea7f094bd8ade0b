package com.xiaomi.ad.mediation.drawad;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import com.xiaomi.ad.mediation.MMAd;

/**
 * A loaded draw (full-screen video feed) ad, laid out by the caller.
 */
public interface MMDrawAd extends MMAd {
    String getTitle();

    View getAdView();

    /**
     * Binds the ad to the container it is shown in; a click on one of the click views is the
     * ad's click.
     */
    void registerView(ViewGroup container, List<View> clickViews);
}
