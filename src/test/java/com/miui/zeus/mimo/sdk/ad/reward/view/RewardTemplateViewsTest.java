package com.miui.zeus.mimo.sdk.ad.reward.view;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.xiaomi.ad.mediation.mimonew.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mimo.internal.core.common.base.util.ResourceUtils;

@RunWith(RobolectricTestRunner.class)
public class RewardTemplateViewsTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ResourceUtils.init(context);
    }

    @Test
    public void template2() {
        RewardTemplate2View view = RewardTemplate2View.inflate(context);
        assertNotNull(view.getDownloadView());
        assertSame(ClickAreaType.TYPE_BUTTON, view.getDownloadView().getTag(R.id.mimo_click_area_type_id));
        assertNotNull(view.getEndPageView());
    }
}
