/*
 * Fills the horizontal strip of recommended-column labels that ArticleListAdapter2 nests in its
 * type 4 rows. Each LabelBean gets a title and picture, and the adapter itself is the single click
 * listener for every item. A click reads the LabelBean back from the view tag and hands its jump
 * data to LandingPageUtils.navigateByCode.
 */
package com.kakao.topbroker.control.article.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.common.support.utils.AbImageDisplay;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.LabelBean;
import com.kakao.topbroker.control.main.utils.LandingPageUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

public class ArticleRecommendAdapter extends CommonRecyclerviewAdapter<LabelBean> implements
        View.OnClickListener {

    public ArticleRecommendAdapter(Context mContext) {
        super(mContext, R.layout.item_article_list_recommend_item);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, LabelBean labelBean, int position) {
        bindLabel(holder, labelBean, position);
    }


    protected void bindLabel(ViewRecycleHolder holder, final LabelBean labelBean, int position) {
        holder.setText(R.id.tv_title, labelBean.getLabelName());
        AbImageDisplay.displayImage(labelBean.getLabelPicUrl(), (ImageView) holder.getView(R.id.img_pic));
        View view = holder.getView(R.id.rl_content);
        // With four labels, position 0 gets 20dp left padding, positions 1 and 2 get 15dp left,
        // and position 3 gets 15dp left and 20dp right. A lone label takes the first branch and
        // gets no right padding.
        if (position == 0)//第一个有一个padding
        {
            view.setPadding(AbScreenUtil.dip2px(20.0F), 0, 0, 0);
        } else if (position == (getItemCount() - 1))//最后一个
        {
            view.setPadding(AbScreenUtil.dip2px(15.0F), 0, AbScreenUtil.dip2px(20.0F), 0);
        } else//中间的
        {
            view.setPadding(AbScreenUtil.dip2px(15.0F), 0, 0, 0);
        }
        // The label is stored as the tag so the shared onClick knows which item was tapped.
        view.setOnClickListener(this);
        view.setTag(labelBean);
    }

    @Override
    @Instrumented
    public void onClick(View v) {//页面跳转
        VdsAgent.onClick(this, v);
        if (v.getTag() != null && v.getTag() instanceof LabelBean) {
            // mContext is cast to Activity, so navigation needs the adapter to be built with an
            // Activity context.
            LabelBean item = (LabelBean) v.getTag();
            //页面跳转
            LandingPageUtils.navigateByCode((Activity) mContext, item.getJumpUrl(), item.getLabelType(), item.getLabelName(), item.isNeedLogin());

        }
    }
}
