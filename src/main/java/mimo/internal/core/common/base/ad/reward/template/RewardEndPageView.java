/*
 * Contract for the end page a reward template returns from getEndPageView: getters for the page's
 * views and its app icon rounding radius, plus an orientation setter; BaseRewardEndPageView gives
 * the default radius and stores the orientation.
 */
package mimo.internal.core.common.base.ad.reward.template;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplatePagerIndicatorView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

/**
 * The end page a reward template hands out through getEndPageView.
 */
public interface RewardEndPageView {
    ImageView getVideoBackgroundView();

    ViewGroup getContentInfoView();

    ViewFlipper getAppIconView();

    TextView getSummaryView();

    TextView getBrandView();

    TextView getDownloadView();

    TextView getDspView();

    ImageView getCloseBtnView();

    RecyclerView getRecyclerView();

    MimoTemplatePagerIndicatorView getPagerIndicatorView();

    MimoTemplateScoreView getScoreView();

    MimoTemplateMarkView getMarkView();

    int getAppIconRoundingRadius();

    /**
     * BaseRewardTemplateView forwards each orientation it is given to this method whenever its end
     * page is not null.
     */
    void setScreenOrientation(int orientation);
}
