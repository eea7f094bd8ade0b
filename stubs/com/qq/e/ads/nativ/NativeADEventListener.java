/*
 * Stand-in for the Tencent ad SDK's listener of a bound native ad's events.
 */
package com.qq.e.ads.nativ;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();
}
