/*
 * Builds the house card of the home fragment from one inflated layout and wires its four clickable
 * views. Clicks on the total row and on the two update links open the house list through the login
 * helper; each update link adds a type extra. The add link opens a dialog that leads to the
 * second-hand or rent guide. setHouse shows or hides the total count, and getInfo reports the
 * on-screen vertical positions of the title and the add link.
 */
package com.kakao.topbroker.control.main.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.view.RentAndSecondChooseDialog;
import com.kakao.second.house.ActivityMyHouseList;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityLogin;
import com.kakao.topbroker.control.secondhouse.RentHouseGuideActivity;
import com.kakao.topbroker.control.secondhouse.SecondHouseGuideActivity;
import com.dorvono.dorvono.utils.AbViewUtil;

import java.util.ArrayList;

public class MyHouseReletive extends RelativeLayout {

    private TextView updateSubTitle;
    private TextView toAddMore;
    private RelativeLayout allHouseLayout;
    private TextView allHouseCount;
    private NewTopBrokerFragment fragment;
    private View rootView;
    private Context context;
    LayoutInflater inflater;


    private TextView houseTitle;
    private TextView updateRentSubTitle;
    /**
     * Extra key for the list screen. toUpdateHouse sends 1, toUpdateRentHouse sends 0, and the
     * total row sends no extra.
     */
    public static String paramTypeKey="param_type";
    private TextView toUpdateRentHouse;
    private TextView toUpdateHouse;

    /**
     * Kept in a field so the dialog's own button listener can dismiss it. Each add click replaces
     * it with a new dialog.
     */
    private RentAndSecondChooseDialog chooseDialog;
    /**
     * super() gets the fragment's context and the field gets its activity. The dialog code casts
     * that to Activity, so the fragment must be attached.
     */
    public MyHouseReletive(NewTopBrokerFragment fragment) {
        super(fragment.getContext());
        this.fragment = fragment;
        this.context = fragment.getActivity();
        initView(this.context);
    }

    public void initView(Context context) {
        inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.view_house_broker, this, false);
        addView(rootView);
        houseTitle= (TextView) AbViewUtil.findView(rootView,R.id.my_house_title);
        toUpdateRentHouse= (TextView) AbViewUtil.findView(rootView, R.id.tv_to_update_rent_house);
        updateRentSubTitle= (TextView) AbViewUtil.findView(rootView, R.id.tv_update_rent_sub_title);
        toUpdateHouse= (TextView) AbViewUtil.findView(rootView, R.id.tv_to_update_house);
        updateSubTitle = (TextView) AbViewUtil.findView(rootView, R.id.tv_update_sub_title);
        toAddMore= (TextView) AbViewUtil.findView(rootView, R.id.tv_to_add_more);
        allHouseLayout= (RelativeLayout) AbViewUtil.findView(rootView, R.id.rl_all_house);
        allHouseCount= (TextView) AbViewUtil.findView(rootView, R.id.tv_all_house);
        setListener();
    }


    public void setListener() {
        AbViewUtil.setThrottledClickListener(allHouseLayout, new OnMyClick(allHouseLayout));
        AbViewUtil.setThrottledClickListener(toAddMore, new OnMyClick(toAddMore));
        AbViewUtil.setThrottledClickListener(toUpdateHouse, new OnMyClick(toUpdateHouse));
        AbViewUtil.setThrottledClickListener(toUpdateRentHouse, new OnMyClick(toUpdateRentHouse));
    }

    private class OnMyClick implements OnClickListener {
        View target;

        public OnMyClick(View target) {
            this.target = target;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            Intent intent = new Intent();
            if (v == allHouseLayout || v == toUpdateHouse || v == toUpdateRentHouse) {
                intent.setClass(context, ActivityMyHouseList.class);
                // For example, toUpdateHouse puts param_type=1, toUpdateRentHouse puts 0, and
                // allHouseLayout leaves the extra out.
                if (v != allHouseLayout) {
                    intent.putExtra(paramTypeKey, v==toUpdateHouse?1:0);
                }
                // Launching, including any login gate, is left to ActivityLogin.startWithTarget.
                ActivityLogin.startWithTarget(fragment.getActivity(), intent);
            } else if (v == toAddMore) {
                // Picks the guide by button id. The dialog is dismissed after any click, including
                // one on a view matching neither id.
                chooseDialog = new RentAndSecondChooseDialog(context, new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if(v.getId()==R.id.btn_second_house){
                            SecondHouseGuideActivity.start((Activity) context);
                        }else if(v.getId()==R.id.btn_rent){
                            RentHouseGuideActivity.start((Activity) context);
                        }
                        chooseDialog.dismiss();
                    }
                });
                chooseDialog.show();
                VdsAgent.showDialog((Dialog) chooseDialog);
            }
        }
    }

    /**
     * A positive count is formatted and shown. Zero or a negative count hides the text instead of
     * showing 0.
     */
    public void setHouse(int houseCount) {
        if (houseCount > 0) {
            allHouseCount.setText(String.format(context.getResources().getString(R.string.my_house_count), houseCount));
            allHouseCount.setVisibility(View.VISIBLE);
        } else {
            allHouseCount.setVisibility(View.GONE);
        }
    }

    /**
     * Index 0 holds the title's y position in the window and index 1 holds the add link's. One
     * array is reused, so each y is read before the next call overwrites it. The values are
     * meaningful only once layout has happened.
     */
    public ArrayList<Integer> getInfo(){
        ArrayList<Integer> list=new ArrayList();
        int[] location=new int[2];
        houseTitle.getLocationInWindow(location);
        list.add(location[1]);
        toAddMore.getLocationInWindow(location);
        list.add(location[1]);
        return list;
    }
}
