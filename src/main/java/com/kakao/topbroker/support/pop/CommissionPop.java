/*
 * Popup that lets the user pick a whole amount from 1 to 9 on nine option views and confirm it.
 * Each option maps to an amount by its list position, and selectAmount both records the choice and
 * repaints the options. Confirming passes the chosen amount and its remainder out of 10 to the
 * ClickListener and then dismisses; close only dismisses.
 */
package com.kakao.topbroker.support.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.rxlibui.component.pop.BasePopWindow;

import java.util.ArrayList;
import java.util.List;

public class CommissionPop extends BasePopWindow implements View.OnClickListener {
    private View rootView;
    private LinearLayout contentLayout;
    private TextView titleText;
    private TextView tag1Text,tag2Text,tag3Text,tag4Text,tag5Text,tag6Text,tag7Text,tag8Text,tag9Text;
    private TextView commitText,closeText;
    private List<TextView> amountViews;
    private ClickListener listener;

    /**
     * Applied when getConView builds the options, so the fifth option starts out selected.
     */
    private int selectedAmount = 5;//当前选中的佣金金额


    public interface ClickListener{
        void onConfirm(int amount, int broker_amount);
    }

    public CommissionPop(Context context,ClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected View getConView(Context context) {
        rootView=LayoutInflater.from(context).inflate(R.layout.common_commission_pop,null);
        titleText=(TextView)rootView.findViewById(R.id.tv_title);
        closeText=(TextView)rootView.findViewById(R.id.tv_close);
        tag1Text=(TextView)rootView.findViewById(R.id.tv_1);
        contentLayout =(LinearLayout)rootView.findViewById(R.id.ll_content);
        tag2Text=(TextView)rootView.findViewById(R.id.tv_2);
        tag3Text=(TextView)rootView.findViewById(R.id.tv_3);
        tag4Text=(TextView)rootView.findViewById(R.id.tv_4);
        tag5Text=(TextView)rootView.findViewById(R.id.tv_5);
        tag6Text=(TextView)rootView.findViewById(R.id.tv_6);
        tag7Text=(TextView)rootView.findViewById(R.id.tv_7);
        tag8Text=(TextView)rootView.findViewById(R.id.tv_8);
        tag9Text=(TextView)rootView.findViewById(R.id.tv_9);
        commitText=(TextView)rootView.findViewById(R.id.tv_commit);

        // The order of this list defines the amounts: index 0 is amount 1 and index 8 is amount 9.
        amountViews = new ArrayList<>();
        amountViews.clear();
        amountViews.add(tag1Text);
        amountViews.add(tag2Text);
        amountViews.add(tag3Text);
        amountViews.add(tag4Text);
        amountViews.add(tag5Text);
        amountViews.add(tag6Text);
        amountViews.add(tag7Text);
        amountViews.add(tag8Text);
        amountViews.add(tag9Text);
        for(TextView tv:amountViews){
            tv.setOnClickListener(this);
        }
        closeText.setOnClickListener(this);
        commitText.setOnClickListener(this);
        // Re-applies the stored amount, so a rebuilt view keeps the last choice.
        selectAmount(selectedAmount);
        return rootView;
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (closeText==v) {
            dismiss();
        }else if(commitText==v){
            if(listener!=null)
                listener.onConfirm(selectedAmount,10-selectedAmount);
            dismiss();
        } else if(v instanceof TextView &&amountViews.contains(v)){
            int index=amountViews.indexOf(v);
            if(index>=0) selectAmount(index+1);
        }
    }

    /**
     * If getConView has not run yet there are no views, so the call is ignored and the stored
     * amount stays as it is. Every option is reset to grey first; an amount outside 1 to the
     * option count then leaves none highlighted and keeps the old stored amount.
     */
    public void selectAmount(int amount){
        if(amountViews==null){
            return;
        }

        for(TextView tv:amountViews){
            tv.setTextColor(BaseLibConfig.getContext().getResources().getColor(R.color.sys_grey));
            tv.setBackgroundResource(R.drawable.bg_tag_normal);
        }

        if(amount<1||amount>amountViews.size()){
            return;
        }

        selectedAmount = amount;
        amountViews.get(amount-1).setTextColor(BaseLibConfig.getContext().getResources().getColor(R.color.sys_orange));
        amountViews.get(amount-1).setBackgroundResource(R.drawable.bg_tag_selected);
    }


}
