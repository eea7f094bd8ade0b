/*
 * Builds its own children in the constructor: five ImageViews, then one TextView, in a horizontal
 * row. The stars' look and size are kept in fields. Each star setter stores its values and calls
 * applyStars, which rebuilds the layout params and drawable of all five stars from the current
 * fields. So the setters can be called in any order, and the last value given wins.
 */
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mimo.internal.core.common.base.util.ResourceUtils;

/**
 * An app's rating: five stars followed by the score text.
 */
public class MimoTemplateScoreView extends LinearLayout {
    private static final int STAR_COUNT = 5;

    private final ImageView[] mStars = new ImageView[STAR_COUNT];
    private final TextView mScoreText;
    /**
     * Picks the drawable: false, the default, gives mimo_score_selected and true gives
     * mimo_score_unselected.
     */
    private boolean mHollow;
    private int mStarWidth = LayoutParams.WRAP_CONTENT;
    private int mStarHeight = LayoutParams.WRAP_CONTENT;
    /**
     * The right margin goes after every star, the fifth included, so the same gap also separates
     * the last star from the score text.
     */
    private int mStarSpacing;

    public MimoTemplateScoreView(Context context) {
        this(context, null);
    }

    public MimoTemplateScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            mStars[i] = new ImageView(context);
            addView(mStars[i]);
        }
        mScoreText = new TextView(context);
        addView(mScoreText);
        applyStars();
    }

    /**
     * @param hollow  outlined instead of filled stars
     * @param spacing space after each star, in px
     */
    public void setStarStyle(boolean hollow, int spacing) {
        mHollow = hollow;
        // This overwrites any spacing passed earlier to setStarSize, and setStarSize likewise
        // overwrites this one.
        mStarSpacing = spacing;
        applyStars();
    }

    public void setStarSize(int width, int height, int spacing) {
        mStarWidth = width;
        mStarHeight = height;
        mStarSpacing = spacing;
        applyStars();
    }

    public void setTextColor(int color) {
        mScoreText.setTextColor(color);
    }

    public void setTextSize(float sp) {
        mScoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    private void applyStars() {
        int drawable = ResourceUtils.getDrawableId(mHollow ? "mimo_score_unselected" : "mimo_score_selected");
        for (ImageView star : mStars) {
            LayoutParams params = new LayoutParams(mStarWidth, mStarHeight);
            params.rightMargin = mStarSpacing;
            star.setLayoutParams(params);
            star.setImageResource(drawable);
        }
    }
}
