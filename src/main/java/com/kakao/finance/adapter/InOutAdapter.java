/*
 * Binds each WalletInOut record to an item_in_out row with its title, a shortened time and a
 * signed, colored amount. Tapping the row's content area opens InOutDetailActivity for that
 * record. convert stores the record as the view's tag, and the one shared clickListener reads it
 * back, so a single listener serves every row.
 */
package com.kakao.finance.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.kakao.common.xRecycleView.CommonAdapter;
import com.kakao.common.xRecycleView.ViewHolder;
import com.kakao.finance.activity.InOutDetailActivity;
import com.kakao.finance.vo.WalletInOut;
import com.kakao.second.cooperation.utils.CooperationUtils;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.utils.AbDateUtil;

public class InOutAdapter extends CommonAdapter<WalletInOut> {


    public InOutAdapter(Context context) {
        super(context, R.layout.item_in_out);
    }

    /**
     * Casts context to Activity, so the adapter must be built with an Activity context. Views with
     * no WalletInOut tag are ignored.
     */
    View.OnClickListener clickListener=v -> {
        VdsAgent.lambdaOnClick(v);
        if(v.getTag() != null && v.getTag() instanceof WalletInOut){
            WalletInOut in = (WalletInOut)v.getTag();
            InOutDetailActivity.start(((Activity) context),in.getId(),in.getType());
        }
    };

    @Override
    public void convert(ViewHolder viewholder, WalletInOut item) {
        viewholder.setText(R.id.tv_title, item.getTitle());
        // A createTime in yyyy-MM-dd HH:mm:ss form is shown as MM-dd HH:mm, which drops the year
        // and the seconds.
        viewholder.setText(R.id.tv_time, AbDateUtil.convertDate(item.getCreateTime(),"yyyy-MM-dd HH:mm:ss","MM-dd HH:mm"));
        viewholder.setText(R.id.tv_money, formatAmount(item));
        // Type "1" is yellow and every other type is grey, which matches the "+" and "-" signs
        // chosen in formatAmount.
        viewholder.setTextColor(R.id.tv_money, context.getResources().getColor("1".equals(item.getType()) ? R.color.sys_yellow : R.color.sys_grey));
        View tv = viewholder.findView(R.id.ll_content);
        tv.setOnClickListener(clickListener);
        // The tag is reset on every bind because row views are recycled, so a click always reads
        // the current item.
        tv.setTag(item);
    }

    private String formatAmount(WalletInOut item) {
        // Calls equals on getType(), so the type must not be null here. If divideByThousand
        // returns 12.5 for a type "1" item, the text is "+ 12.50".
        return (item.getType().equals("1") ? "+ " : "- ") + String.format("%.2f",CooperationUtils.divideByThousand(item.getAmount()));
    }
}
