/*
 * Inflates the reward tips view once from a context and once from a parent FrameLayout. For each
 * view it sets a label-logging listener on both buttons and clicks each button once, then checks
 * the combined log to show that each button fires only its own listener.
 */
package com.miui.zeus.mimo.sdk.ad.reward.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import mimo.internal.core.common.base.util.ResourceUtils;

/** The tips panel's abandon and continue buttons fire their own listeners. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoTipsViewTest {
    @Test
    public void buttonsFireTheirListeners() {
        Context context = RuntimeEnvironment.getApplication();
        // There is no setUp here, so ResourceUtils is initialised inside the test before either
        // inflate call.
        ResourceUtils.init(context);
        List<String> clicks = new ArrayList<>();
        // One loop covers both factory forms, so each form has to bind both buttons.
        for (RewardVideoTipsView view : new RewardVideoTipsView[] {
                RewardVideoTipsView.inflate(context), RewardVideoTipsView.inflate(new FrameLayout(context))}) {
            view.setClickAbandonBtn(v -> clicks.add("abandon"));
            view.setContinueCancelBtn(v -> clicks.add("continue"));
            view.abandonBtn.performClick();
            view.continueBtn.performClick();
        }
        // The expected sequence is abandon then continue for each view in turn, so the shared list
        // shows each click fired exactly one listener, once.
        assertEquals(List.of("abandon", "continue", "abandon", "continue"), clicks);
    }
}
