// Stand-in for the ad SDK's LynxClientAdapter: a LynxViewClient that logs what the page reports.
package com.bytedance.sdk.component.lynx;

import com.lynx.tasm.LynxViewClient;

import adsdk.core.common.base.utils.Logger;

public abstract class LynxClientAdapter extends LynxViewClient {
    @Override
    public void onPageStart(String url) {
        Logger.debug("lynx-adsdk", "page start: " + url);
    }

    @Override
    public void onReceivedError(String message) {
        Logger.debug("lynx-adsdk", "page error: " + message);
    }
}
