/*
 * Shows a popup with three tappable views (a reward image, a my-information label and a
 * post-detail label) and routes each tap. Every tap first dismisses the popup, then stops unless a
 * user is logged in and a broker detail is present. For the my-information and reward views, a
 * broker in one of three top grades gets a BaseResponse with what and cmd set to 520 posted
 * through TViewWatcher instead of any navigation. Otherwise my-information opens
 * ActivityMyInformation and reward does nothing more. The post-detail view opens
 * ActivityPostDetail with a post id chosen by comparing environment strings.
 */
package com.kakao.topbroker.control.microstore.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.support.utils.AbUserCenter;
import com.kakao.club.activity.ActivityPostDetail;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityMyInformation;
import com.kakao.topbroker.bean.get.BrokerScoreGradeHistDTO;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.rxlibui.component.pop.BasePopWindow;
import com.dorvono.rxlibui.support.helper.KJActivityManager;

public class SharePopWindow extends BasePopWindow implements View.OnClickListener {
    private ImageView rewardView;
    private TextView myInfoView, postDetailView;
    private View popView;

    protected SharePopWindow(Context context) {
        super(context);
    }

    @Override
    protected View getConView(Context context) {
        // Inflates with a null parent, so the layout root's own layout params are not resolved
        // against any container. Each of the three child views sends its clicks to this class's
        // onClick.
        popView = LayoutInflater.from(context).inflate(R.layout.pop_window_share, null);
        rewardView = (ImageView) popView.findViewById(R.id.iv_reward);
        myInfoView = (TextView) popView.findViewById(R.id.tv_my_info);
        postDetailView = (TextView) popView.findViewById(R.id.tv_post_detail);
        rewardView.setOnClickListener(this);
        myInfoView.setOnClickListener(this);
        postDetailView.setOnClickListener(this);
        return popView;
    }


    @Override
    public void onClick(View v) {
        // Dismisses before any check, so the popup closes even when the login checks below end the
        // handler.
        dismiss();
        if (!AbUserCenter.isLoggedIn() || AbUserCenter.getBrokerDetail() == null) {
            return;
        }
        if (v == myInfoView) {
            if (isTopGrade(AbUserCenter.getBrokerDetail().getBrokerScoreGradeHistDTO())) {
                BaseResponse response = new BaseResponse<>();
                response.setWhat(520);
                response.setCmd(520);
                TViewWatcher.getInstance().post(response);
                return;
            }
            // Casts mContext to Activity, so this tap needs the popup to have been built with an
            // Activity context or it throws ClassCastException.
            KJActivityManager.getInstance().startActivityByClass((Activity) mContext, ActivityMyInformation.class);
        } else if (v == postDetailView) {
            // the build environment is inlined as "release"
            if (TextUtils.equals("release", "release")) {
                // Each branch passes the post id for its environment string; with the strings
                // compared as written, this first branch is the one taken.
                ActivityPostDetail.start(mContext, "3032666");
            } else if (TextUtils.equals("release", "pre")) {
                ActivityPostDetail.start(mContext, "63152");
            } else if (TextUtils.equals("release", "debug")) {
                ActivityPostDetail.start(mContext, "6074");
            }
        } else if (v == rewardView) {
            // Unlike the my-information tap, a reward tap from a broker below the top grades falls
            // through with no action at all.
            if (isTopGrade(AbUserCenter.getBrokerDetail().getBrokerScoreGradeHistDTO())) {
                BaseResponse response = new BaseResponse<>();
                response.setWhat(520);
                response.setCmd(520);
                TViewWatcher.getInstance().post(response);
                return;
            }
        }
    }

    /**
     * True only for CROWN_BROKER, DIAMOND_BROKER or GOLD_BROKER. The constants sit on the left of
     * equals, so a null grade yields false, but the DTO itself must be non-null or getGrade
     * throws.
     */
    private boolean isTopGrade(BrokerScoreGradeHistDTO personalScoreDTO) {
        return ("CROWN_BROKER".equals(personalScoreDTO.getGrade()) || "DIAMOND_BROKER".equals(personalScoreDTO.getGrade())
                || "GOLD_BROKER".equals(personalScoreDTO.getGrade()));
    }
}
