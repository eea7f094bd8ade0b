package com.xiaomi.ad.mediation.feedad;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import com.xiaomi.ad.mediation.MMAd;

/**
 * A loaded feed ad, laid out by the caller.
 */
public interface MMFeedAd extends MMAd {
    String getTitle();

    String getDescription();

    List<String> getImageList();

    /**
     * Binds the ad to the container it is shown in; a click on one of the click views is the
     * ad's click.
     */
    void registerView(ViewGroup container, List<View> clickViews);
}
