package sdk.mediation.ad.dsp;

import android.text.TextUtils;

/**
 * Reads the parts of a mediation tag id. A tag id is dotted, e.g. "1.301.22.5"; its third part is
 * the index of the ad style the slot was set up for.
 */
public class AdTagUtils {

    /**
     * @return the style index of the tag id, or null when the tag id has no third part
     */
    public static String getTagIndex(String tagId) {
        if (TextUtils.isEmpty(tagId)) {
            return null;
        }
        String[] parts = tagId.split("\\.");
        return parts.length > 2 ? parts[2] : null;
    }
}
