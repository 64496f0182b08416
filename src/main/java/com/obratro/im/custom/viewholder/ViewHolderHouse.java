/*
 * Fills the shared house card from a "houseInfo" JSON string in the remote extension, parsed into
 * HouseInfo. houseClass (1, 2 or 3) drives three things: which fields form the subtitle, the tag's
 * text and color, and which detail screen a tap opens. A non-empty houseInfoUrl takes priority on
 * tap and opens a web view instead.
 */
package com.obratro.im.custom.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.common.support.utils.AbImageDisplay;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.second.house.HouseDetailsActivity;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.control.main.activity.BuildingDetailActivity;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.obratro.im.bean.HouseInfo;
import com.obratro.im.utils.MapHelper;
import com.obratro.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import java.util.Map;

public class ViewHolderHouse extends ViewCommonHouse {


    /**
     * Kept as a field so the click listener built in bindContentView reads the instance parsed by
     * the latest bind.
     */
    private HouseInfo houseInfo;

    public ViewHolderHouse(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        // Runs first so the bubble and long-click listener are in place before the card is filled.
        super.bindContentView();

        Map<String, Object> map = tiMessage.getRemoteExtension();
        // Without this key, nothing below runs.
        if (map != null && map.containsKey("houseInfo")) {
            String body = MapHelper.getString(map, "houseInfo", "");
            // A null result goes to the else branch, which removes the click listener so tapping
            // the card opens nothing.
            houseInfo = AbJsonParseUtils.fromJson(body, HouseInfo.class);
            if (houseInfo != null) {
                tvTitle.setText(houseInfo.getHouseName());//设置标题
                tvHousePrice.setText(houseInfo.getHousePrice());//设置价格
                AbImageDisplay.displayCenterCrop(ivHouseImage, houseInfo.getHousePicture());//设置图片
                //拼接户型
                String unit = "";
                // Class 1 uses houseType. Every other class uses unit and then area. The district
                // is appended last in all cases. For example, class 2 with unit "U", an empty area
                // and district "D" gives "U D".
                if(houseInfo.getHouseClass()==1){
                    unit = append(unit, houseInfo.getHouseType());
                }else{
                    unit = append(unit, houseInfo.getHouseUnit());
                    unit = append(unit, houseInfo.getHouseArea());
                }
                unit = append(unit, houseInfo.getHouseDistrict());
                tvHouseDescribe.setText(unit);//设置小标题
                // The tag is set only for classes 1, 2 and 3. Other values leave it unchanged.
                if(houseInfo.getHouseClass()==1){//新房
                    tvHouseTag.setText(R.string.new_house);
                    tvHouseTag.setBackgroundColor(BaseLibConfig.getContext().getResources().getColor(R.color.cl_5290ff));
                }else if(houseInfo.getHouseClass()==2){//二手房
                    tvHouseTag.setText(R.string.txt_second_house);
                    tvHouseTag.setBackgroundColor(BaseLibConfig.getContext().getResources().getColor(R.color.cl_74c348));
                }else if(houseInfo.getHouseClass()==3){//租房
                    tvHouseTag.setText(R.string.txt_rent_house);
                    tvHouseTag.setBackgroundColor(BaseLibConfig.getContext().getResources().getColor(R.color.cl_f5a623));
                }

                // A new listener is created on each bind and replaces the previous one.
                rlBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        // The click is passed to the GrowingIO agent before it is handled.
                        VdsAgent.onClick(this,v);
                        // A non-empty URL wins over houseClass.
                        if(!TextUtils.isEmpty(houseInfo.getHouseInfoUrl())){
                            ActivityWebView.open(context, houseInfo.getHouseInfoUrl(),"");
                        } else if(houseInfo.getHouseClass()==1){
                            // The cast requires context to be an Activity here, and houseId is
                            // parsed with Integer.valueOf.
                            BuildingDetailActivity.startByActivityId((Activity) context,Integer.valueOf(houseInfo.getHouseId()));
                        } else if(houseInfo.getHouseClass()==2){
                            // Classes 2 and 3 open the same detail screen, differing only in the
                            // last argument: 1 for class 2 and 0 for class 3.
                            HouseDetailsActivity.start(context, AbStringUtils.toInt(houseInfo.getHouseId()),1);
                        } else if(houseInfo.getHouseClass()==3){
                            HouseDetailsActivity.start(context, AbStringUtils.toInt(houseInfo.getHouseId()),0);
                        }
                    }
                });
            } else {
                // Clears any listener left from an earlier bind of this holder.
                rlBg.setOnClickListener(null);
            }
        }
    }
}
