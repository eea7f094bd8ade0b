package mimo.internal.core.common.base.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static View inflate(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /**
     * Inflates with the parent's layout params but does not attach, so the layout's root comes
     * back.
     */
    public static View inflateWithParent(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    public static View findView(View root, int id) {
        return root.findViewById(id);
    }

    /**
     * Finds the child and records its click area type as the tag under mimo_click_area_type_id.
     */
    public static View findClickableView(View root, int id, ClickAreaType type) {
        View view = root.findViewById(id);
        if (view != null) {
            view.setTag(ResourceUtils.getId("mimo_click_area_type_id"), type);
        }
        return view;
    }
}
