/*
 * Fills the shared house card from an "aNewHouseInfo" JSON string parsed into IMHouseBean, whose
 * fields are read directly. subType 1 gets one literal tag text and every other subType gets
 * another. The tag color is the same in both cases. A tap opens houseInfoUrl in a web view if it
 * is set, or otherwise the building detail screen for a non-zero houseId.
 */
package com.obratro.im.custom.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.common.support.utils.AbImageDisplay;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.control.main.activity.BuildingDetailActivity;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.obratro.im.bean.IMHouseBean;
import com.obratro.im.utils.MapHelper;
import com.obratro.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import java.util.Map;

public class ViewHolderNewHouse extends ViewCommonHouse {

    /**
     * A field, so the click listener uses the bean from the latest bind.
     */
    private IMHouseBean newHouseInfo;

    public ViewHolderNewHouse(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        // Runs first for the bubble and long-click listener.
        super.bindContentView();

        Map<String, Object> map = tiMessage.getRemoteExtension();
        // This holder reads a different key from the other house holders.
        if (map != null && map.containsKey("aNewHouseInfo")) {
            String body = MapHelper.getString(map, "aNewHouseInfo", "");
            newHouseInfo = AbJsonParseUtils.fromJson(body, IMHouseBean.class);
            if (newHouseInfo != null) {
                tvTitle.setText(newHouseInfo.houseName);//设置标题
                tvHousePrice.setText(newHouseInfo.housePrice);//设置价格
                AbImageDisplay.displayCenterCrop(ivHouseImage, newHouseInfo.housePicture);//设置图片

                //拼接户型
                StringBuilder unit = new StringBuilder("");
                // subType 1 uses city. Every other subType uses houseDistrict. Both add
                // propertyType after that.
                if(newHouseInfo.subType==1){
                    tvHouseTag.setText("旅居");
                    if(!TextUtils.isEmpty(newHouseInfo.city)){
                        unit.append(newHouseInfo.city+" ");
                    }
                    if(!TextUtils.isEmpty(newHouseInfo.propertyType)){
                        unit.append(newHouseInfo.propertyType+" ");
                    }
                }else{
                    tvHouseTag.setText("新房");
                    if(!TextUtils.isEmpty(newHouseInfo.houseDistrict)){
                        unit.append(newHouseInfo.houseDistrict+" ");
                    }
                    if(!TextUtils.isEmpty(newHouseInfo.propertyType)){
                        unit.append(newHouseInfo.propertyType+" ");
                    }
                }

                tvHouseDescribe.setText(unit.toString());//设置小标题
                // Set once after the branch, since both tag texts use cl_5290ff.
                tvHouseTag.setBackgroundColor(BaseLibConfig.getContext().getResources().getColor(R.color.cl_5290ff));



                rlBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this,v);
                        if(!TextUtils.isEmpty(newHouseInfo.houseInfoUrl)){
                            ActivityWebView.open(context, newHouseInfo.houseInfoUrl,"");
                        } else if(newHouseInfo.houseId!=0){
                            BuildingDetailActivity.startByActivityId((Activity) context,newHouseInfo.houseId);
                        }
                    }
                });
            } else {
                // Clears any old listener when the payload did not parse.
                rlBg.setOnClickListener(null);
            }
        }
    }
}
