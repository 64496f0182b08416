/*
 * Opens a panel of four entries; each entry closes the panel and opens the apply list with its own
 * data type. initView inflates the panel and wires the entries. setCloseListener must be called
 * after initView because it binds to closeView. onClick fires that close action before navigating.
 */
package com.kakao.topbroker.support.viewholder;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.kakao.topbroker.R;
import com.kakao.topbroker.control.myorder.activity.ActMyCanApplyList;
import com.dorvono.dorvono.customview.baseviewhold.BaseViewHoldModle;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbViewUtil;

/**我的邀约和成交 跳转我可申请的对应列表*/
public class OrderGoToApply extends BaseViewHoldModle<String> implements View.OnClickListener{

    private Activity activity;
    private View visitButton,wantBuyButton,buyButton,dealButton,closeView;

    public View initView(Context context) {
        // The context must be an Activity, because the list screen is started from it.
        AbPreconditions.checkArgument(context instanceof Activity);
        activity = (Activity) context;

        rootView = View.inflate(context, R.layout.pop_allapply, null);
        //我可约看
        visitButton = AbViewUtil.findView(rootView, R.id.ll_visit);
        //我可报买
        wantBuyButton = AbViewUtil.findView(rootView, R.id.ll_wantBuy);
        //我可申购
        buyButton = AbViewUtil.findView(rootView, R.id.ll_buy);
        dealButton = AbViewUtil.findView(rootView, R.id.ll_deal);

        //关闭
        closeView = AbViewUtil.findView(rootView, R.id.rl_close);

        AbViewUtil.setThrottledClickListener(visitButton, this);
        AbViewUtil.setThrottledClickListener(wantBuyButton, this);
        AbViewUtil.setThrottledClickListener(buyButton, this);
        AbViewUtil.setThrottledClickListener(dealButton, this);

        return rootView;
    }

    /**
     * closeView is assigned in initView, so call this after initView.
     */
    public void setCloseListener(View.OnClickListener listener){
        AbViewUtil.setThrottledClickListener(closeView, listener);
    }

    @Override
    public void onClick(View view) {
        // Fires the close listener first, so the panel is dismissed before the list opens.
        closeView.performClick();
        // Maps visit to 2, want-buy to 3, buy to 4 and deal to 5. Any other view id opens nothing.
        switch (view.getId()){
            //我可约看
            case R.id.ll_visit:
                openApplyList(2);

                break;
            //我可报买
            case R.id.ll_wantBuy:
                openApplyList(3);
                break;

            //我可申购
            case R.id.ll_buy:
                openApplyList(4);
                break;
            case R.id.ll_deal:
                openApplyList(5);

                break;
        }
    }

    /**
     * Public, so callers can open a list directly without going through a click.
     */
    public void openApplyList(int dataType){
        ActMyCanApplyList.start(activity,dataType);
    }

}
