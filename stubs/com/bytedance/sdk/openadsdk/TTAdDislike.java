/*
 * Stand-in for the Toutiao (Pangle) ad SDK's TTAdDislike: the callback of the "not interested"
 * choice on an ad.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
