/*
 * Shows the empty state of the achievement screen, with one quick-recommend button. A click builds
 * an intent for RecommendBuildings2CustomerActivity and passes it, with the RECOMMEND_CUSTOMER
 * page name, to SAXOperateXmlRight.checkPageRight rather than starting it directly.
 */
package com.kakao.topbroker.support.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.common.rightmanage.PageName;
import com.common.rightmanage.parsexml.SAXOperateXmlRight;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.control.recommend.activity.RecommendBuildings2CustomerActivity;
import com.dorvono.dorvono.customview.baseviewhold.BaseViewHoldModle;
import com.dorvono.dorvono.utils.AbViewUtil;

public class AchieveNoneHolder extends BaseViewHoldModle<String>
{

    private TextView fastRecommendView;
    private Context context;

    public View inflateView(final Context context)
    {
        // The context must be an Activity, since the click handler casts it to one for the
        // page-right check.
        this.context=context;
        rootView= View.inflate(context, R.layout.holder_achieve_none,null);
        fastRecommendView=(TextView) AbViewUtil.findView(rootView,R.id.tv_fast_recommend);
        //跳转至快速推荐
        bindClickListener(new View.OnClickListener()
        {
            @Override
            @Instrumented
            public void onClick(View view)
            {
                VdsAgent.onClick(this, view);
                Intent intent=new Intent();
                intent.setClass(context, RecommendBuildings2CustomerActivity.class);
                SAXOperateXmlRight.checkPageRight((Activity)context, PageName.RECOMMEND_CUSTOMER.getValue(), intent);
            }
        });
        return rootView;
    }

    public void bindClickListener(View.OnClickListener listener)
    {
        // Clicks go through AbViewUtil's throttled listener, which covers both the default handler
        // set in inflateView and any handler passed in later.
        AbViewUtil.setThrottledClickListener(fastRecommendView,listener);
    }
}
