/*
 * Fills the shared house card from ViewCommonHouse, whose views (rlBg, tvTitle, tvHousePrice and
 * others) this class writes to, with rental data. After the base binding it parses the JSON under
 * "rentHouseInfo" into an IMHouseBean held in a field. It then sets title, rent price, picture, a
 * short description and a rent tag with its own color. A tap prefers the house URL over the house
 * id.
 */
package com.obratro.im.custom.viewholder;

import android.text.TextUtils;
import android.view.View;

import com.common.support.utils.AbImageDisplay;
import com.kakao.second.house.HouseDetailsActivity;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.obratro.im.bean.IMHouseBean;
import com.obratro.im.utils.MapHelper;
import com.obratro.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import java.util.Map;

public class ViewHolderRentHouse extends ViewCommonHouse {

    /**
     * Kept in a field so the tap listener reads the bean from the latest bind at the moment of the
     * tap.
     */
    private IMHouseBean secondHouseInfo;

    public ViewHolderRentHouse(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        super.bindContentView();
        Map<String,Object> remoteExt = tiMessage.getRemoteExtension();
        // Without the extension or the key, the base binding stands and any listener already on
        // rlBg stays.
        if(remoteExt != null && remoteExt.containsKey("rentHouseInfo")){
            secondHouseInfo = AbJsonParseUtils.fromJson(MapHelper.getString(remoteExt,
                    "rentHouseInfo",""),IMHouseBean.class);
            // On a null parse the method returns after the base binding, with no click listener.
            if(secondHouseInfo == null){
                rlBg.setOnClickListener(null);
                return;
            }
            tvTitle.setText(secondHouseInfo.houseName);
            tvHousePrice.setText(secondHouseInfo.rentPrice);
            AbImageDisplay.displayCenterCrop(ivHouseImage, secondHouseInfo.housePicture);
            // Each non-empty part is followed by a space. Unit "2B", an empty area and district
            // "East" give "2B East " with a trailing space.
            StringBuilder mBuilder = new StringBuilder("");
            if (!TextUtils.isEmpty(secondHouseInfo.houseUnit))
                mBuilder.append(secondHouseInfo.houseUnit + " ");
            if (!TextUtils.isEmpty(secondHouseInfo.houseArea))
                mBuilder.append(secondHouseInfo.houseArea + " ");
            if (!TextUtils.isEmpty(secondHouseInfo.houseDistrict))
                mBuilder.append(secondHouseInfo.houseDistrict + " ");

            tvHouseDescribe.setText(mBuilder.toString());
            tvHouseTag.setText(R.string.txt_rent_house);
            tvHouseTag.setBackgroundColor(BaseLibConfig.
                    getContext().getResources().getColor(R.color.cl_f5a623));

            rlBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A non-empty houseInfoUrl opens in the web view. Otherwise a non-zero houseId
                    // opens HouseDetailsActivity with 0 as the last argument, and an id of 0 makes
                    // the tap do nothing.
                    if(!TextUtils.isEmpty(secondHouseInfo.houseInfoUrl)){
                        ActivityWebView.open(context, secondHouseInfo.houseInfoUrl, "");
                    }else{
                        if(secondHouseInfo.houseId != 0){
                            HouseDetailsActivity.start(context, secondHouseInfo.houseId, 0);
                        }
                    }

                }
            });

        }

    }
}
