/*
 * Stand-in for the Toutiao (Pangle) ad SDK entry point. Its loader answers on the main thread, as
 * the SDK does, from the request alone: as many ads as the slot asks for, priced from the code id
 * and the ad's place; an empty code id gets the error callback.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TTAdSdk {
    /** Error code the SDK gives for a request without a code id. */
    public static final int ERROR_CODE_ID_EMPTY = 40006;

    private static final Manager MANAGER = new Manager();

    public static Manager getAdManager() {
        return MANAGER;
    }

    public static class Manager {
        public TTAdNative createAdNative(Context context) {
            return new AdNative(context.getApplicationContext());
        }
    }

    static int price(AdSlot slot, int index) {
        return (slot.getCodeId().hashCode() & 0x7fffffff) % 900 + 100 + index * 7;
    }

    private static class AdNative implements TTAdNative {
        private final Context mContext;
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        AdNative(Context context) {
            mContext = context;
        }

        private List<TTNativeExpressAd> expressAds(AdSlot slot) {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.getAdCount(); i++) {
                ads.add(new TTNativeExpressAd(mContext, slot, price(slot, i)));
            }
            return ads;
        }

        private void loadExpress(final AdSlot slot, final NativeExpressAdListener listener) {
            mHandler.post(() -> {
                if (TextUtils.isEmpty(slot.getCodeId())) {
                    listener.onError(ERROR_CODE_ID_EMPTY, "code id is empty");
                } else {
                    listener.onNativeExpressAdLoad(expressAds(slot));
                }
            });
        }

        @Override
        public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            loadExpress(slot, listener);
        }

        @Override
        public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
            loadExpress(slot, listener);
        }

        @Override
        public void loadDrawFeedAd(final AdSlot slot, final DrawFeedAdListener listener) {
            mHandler.post(() -> {
                if (TextUtils.isEmpty(slot.getCodeId())) {
                    listener.onError(ERROR_CODE_ID_EMPTY, "code id is empty");
                    return;
                }
                List<TTDrawFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < slot.getAdCount(); i++) {
                    ads.add(new TTDrawFeedAd(mContext, slot, i, price(slot, i)));
                }
                listener.onDrawFeedAdLoad(ads);
            });
        }
    }
}
