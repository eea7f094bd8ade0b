/*
 * Provides the confirmation panel of a reward video, inflated from mimo_reward_video_tips_dialog,
 * with one button to abandon and one to continue. onFinishInflate binds both buttons, and the two
 * setters attach click listeners to them.
 */
package com.miui.zeus.mimo.sdk.ad.reward.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import mimo.internal.core.common.base.util.ViewUtils;
import mimo.internal.core.common.base.util.ResourceUtils;

public class RewardVideoTipsView extends LinearLayout {
    public TextView abandonBtn;
    public TextView continueBtn;

    public RewardVideoTipsView(Context context) {
        super(context);
    }

    public RewardVideoTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardVideoTipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 渲染 view
     *
     * @param context context
     * @return {@link RewardVideoTipsView}
     */
    public static RewardVideoTipsView inflate(Context context) {
        return (RewardVideoTipsView) ViewUtils.inflate(context,
                ResourceUtils.getLayoutId("mimo_reward_video_tips_dialog"));
    }

    /**
     * 基于 parent 渲染 view
     *
     * @param parent parent
     * @return {@link RewardVideoTipsView}
     */
    public static RewardVideoTipsView inflate(ViewGroup parent) {
        return (RewardVideoTipsView) ViewUtils.inflateWithParent(parent,
                ResourceUtils.getLayoutId("mimo_reward_video_tips_dialog"));
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The buttons are bound only here; this runs after XML inflation, so a panel built with a
        // constructor alone keeps both fields null.
        abandonBtn = findViewById(ResourceUtils.getId("mimo_reward_video_abandon"));
        continueBtn = findViewById(ResourceUtils.getId("mimo_reward_video_continue"));
    }

    public void setClickAbandonBtn(OnClickListener listener) {
        // Requires a panel inflated from the layout; otherwise abandonBtn is null and this call
        // throws a NullPointerException.
        abandonBtn.setOnClickListener(listener);
    }

    public void setContinueCancelBtn(OnClickListener listener) {
        // Attaches the listener to the continue button; the same inflation requirement applies.
        continueBtn.setOnClickListener(listener);
    }

}
