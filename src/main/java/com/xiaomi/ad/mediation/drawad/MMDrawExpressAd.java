package com.xiaomi.ad.mediation.drawad;

import android.view.View;

import com.xiaomi.ad.mediation.MMAd;

/**
 * A loaded draw ad rendered by the network.
 */
public interface MMDrawExpressAd extends MMAd {
    /**
     * The view the network rendered, null until rendering succeeded.
     */
    View getExpressView();
}
