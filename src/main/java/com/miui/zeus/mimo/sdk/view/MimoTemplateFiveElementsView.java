/*
 * A LinearLayout whose only added behaviour is setTextColor, which recolours its direct TextView
 * children and skips every other child.
 */
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The row of an app's five elements (developer, version, permissions, privacy, features).
 */
public class MimoTemplateFiveElementsView extends LinearLayout {
    public MimoTemplateFiveElementsView(Context context) {
        super(context);
    }

    public MimoTemplateFiveElementsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextColor(int color) {
        // Only direct children are visited, so a TextView nested inside another layout keeps its
        // colour. Children added after the call keep theirs too.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(color);
            }
        }
    }
}
