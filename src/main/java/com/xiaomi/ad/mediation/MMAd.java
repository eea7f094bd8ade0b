package com.xiaomi.ad.mediation;

/**
 * What every loaded ad offers its caller: its weight (the network's price) for ranking, its
 * events, and release.
 */
public interface MMAd {
    int getWeight();

    void setInteractionListener(MMAdInteractionListener listener);

    void destroy();
}
