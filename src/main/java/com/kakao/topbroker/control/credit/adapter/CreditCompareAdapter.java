/*
 * Shows a ranking list that compares brokers by credit score, with avatar, name, rank, score and
 * an upvote heart on each row. setResult stores the whole result and loads its compare list into
 * the base adapter, and binding reads that stored result for the threshold score, so setResult
 * must run before any row is bound. Taps on the heart go to the subclass through onUpvote or
 * onCancelUpvote, chosen by the item's current upvote flag; this adapter never changes the flag or
 * the count itself.
 */
package com.kakao.topbroker.control.credit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.support.view.RoundImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.BrokerCreditCompareListBean;
import com.kakao.topbroker.bean.get.BrokerCreditCompareResultDTO;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.StringUtil;
import com.xg.photoselectlibrary.ImageUtil;

public abstract class CreditCompareAdapter extends CommonRecyclerviewAdapter {
    /**
     * Loads avatar URLs into the round head image; created once from the constructor's context.
     */
    private ImageUtil imageUtil;
    /**
     * Last result given to setResult; bindCompareItem reads its threshold score on every row.
     */
    private BrokerCreditCompareResultDTO result;

    public CreditCompareAdapter(Context context) {
        super(context, R.layout.credit_compare_item);
        imageUtil = new ImageUtil(context);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, Object item, int position) {
        bindCompareItem(holder, (BrokerCreditCompareListBean) item, position);
    }

    /**
     * Replaces all rows with the result's compare list and keeps the result for the threshold
     * comparison.
     */
    public void setResult(BrokerCreditCompareResultDTO result){
        this.result = result;
        replaceAll(this.result.getBrokerCreditCompareList());
    }

    /**
     * 绑定比较信息
     *
     * @param holder ViewRecycleHolder
     * @param item   BrokerCreditCompareListBean
     * @param position int
     */
    protected void bindCompareItem(ViewRecycleHolder holder, final BrokerCreditCompareListBean item, int position) {
        TextView tv_order = (TextView) holder.getView(R.id.tv_order);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_like_num = (TextView) holder.getView(R.id.tv_like_num);
        ImageView img_like = (ImageView) holder.getView(R.id.img_like);
        TextView tv_credit_score = (TextView) holder.getView(R.id.tv_credit_score);
        RoundImageView img_head = (RoundImageView) holder.getView(R.id.img_head);
        View view_line = holder.getView(R.id.view_line);

        view_line.setVisibility(View.VISIBLE);
        tv_name.setText(item.getBrokerName());
        // The avatar is loaded only when a URL is present; with an empty URL the image view is
        // left as it is.
        if (!StringUtil.isEmpty(item.getAvatarUrl())){
            imageUtil.loadImage(item.getAvatarUrl(), img_head);
        }
        // The rank text is the adapter position as is, so the first row displays 0.
        tv_order.setText(position+"");
        tv_credit_score.setText(item.getTotalScore()+"");
        // Scores strictly above the threshold are drawn orange and all others, including a score
        // equal to it, blue; with threshold 600, a score of 601 is orange and 600 is blue.
        if (item.getTotalScore() > result.getThresholdScore()){
            tv_credit_score.setTextColor(Color.parseColor("#ff801a"));
        } else {
            tv_credit_score.setTextColor(Color.parseColor("#0091e8"));
        }
        tv_like_num.setText(item.getUpvotedCount()+"");
        // Only flag value 1 shows the red heart; any other value shows the grey one.
        if (item.getIsUpvotedByMe() == 1){
            img_like.setImageResource(R.drawable.credit_red_heart);
        } else {
            img_like.setImageResource(R.drawable.credit_grey_heart);
        }
        img_like.setOnClickListener(new View.OnClickListener(){

            @Override
            @Instrumented
            public void onClick(View view) {
                // Reports the click to the GrowingIO analytics agent before the click is handled.
                VdsAgent.onClick(this, view);
                // Only flag value 0 leads to onUpvote; any other value, including 1, goes to
                // onCancelUpvote. The flag is read at tap time, so if the subclass updates the
                // item, the next tap takes the other path.
                if (item.getIsUpvotedByMe() == 0){
                    onUpvote(item);
                } else {
                    onCancelUpvote(item);
                }
            }
        });
    }

    /**
     * 点赞
     * @param brokerCreditCompareListBean BrokerCreditCompareListBean
     */
    protected abstract void onUpvote(BrokerCreditCompareListBean brokerCreditCompareListBean);

    /**
     * 取消赞
     * @param brokerCreditCompareListBean BrokerCreditCompareListBean
     */
    protected abstract void onCancelUpvote(BrokerCreditCompareListBean brokerCreditCompareListBean);
}
