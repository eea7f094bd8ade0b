package adsdk.internal.ad.dsp.toutiao;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.xiaomi.ad.common.util.AndroidUtils;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import java.util.Map;

/**
 * Builds the Toutiao request of one ad type from a mediation request, and reads an ad's price.
 */
public class AdSlotHelper {

    /**
     * Banners ask for one ad of the view size; draw express ads ask for the view size, or the
     * whole screen when the request gives none; draw ads ask for the image size.
     */
    public static AdSlot createAdSlot(Context context, AdInternalConfig config, String type) {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(config.adPositionId)
                .setSupportDeepLink(config.supportDeeplink)
                .setAdCount(config.adCount);
        if ("AD_TYPE_BANNER".equals(type)) {
            builder.setAdCount(1)
                    .setExpressViewAcceptedSize(config.viewWidth, config.viewHeight)
                    .setImageAcceptedSize(config.imageWidth, config.imageHeight);
        } else if ("AD_TYPE_DRAW_EXPRESS".equals(type)) {
            if (config.viewWidth > 0) {
                builder.setExpressViewAcceptedSize(config.viewWidth, config.viewHeight);
            } else {
                builder.setExpressViewAcceptedSize(
                        AndroidUtils.px2dp(context, AndroidUtils.getScreenWidth(context)),
                        AndroidUtils.px2dp(context, AndroidUtils.getScreenHeight(context)));
            }
        } else {
            builder.setImageAcceptedSize(config.imageWidth, config.imageHeight);
        }
        return builder.build();
    }

    /**
     * The "price" of an ad's media extra info as a whole number; 0 when it is missing, not a
     * number or negative.
     */
    public static int parseWeight(Map<String, Object> mediaExtraInfo) {
        if (mediaExtraInfo == null) {
            return 0;
        }
        Object price = mediaExtraInfo.get("price");
        int weight = 0;
        if (price instanceof Number) {
            weight = ((Number) price).intValue();
        } else if (price != null) {
            try {
                weight = (int) Double.parseDouble(price.toString());
            } catch (NumberFormatException e) {
                weight = 0;
            }
        }
        return Math.max(weight, 0);
    }
}
