/*
 * Fills the shared house card from ViewCommonHouse with second-hand data, following the same steps
 * as the rental card. After the base binding it parses the JSON under "secondHouseInfo" into an
 * IMHouseBean. It shows the total price instead of rent and uses its own tag text and color. On a
 * tap it passes 1 instead of 0 as the last argument to HouseDetailsActivity.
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

public class ViewHolderSecondHouse extends ViewCommonHouse {
    /**
     * The field shares the bean with the tap listener, which reads it when the card is tapped.
     */
    private IMHouseBean secondHouseInfo;

    public ViewHolderSecondHouse(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        super.bindContentView();
        Map<String, Object> remoteExt = tiMessage.getRemoteExtension();
        // With no extension or no key, nothing past the base binding runs and rlBg keeps any
        // listener it had.
        if (remoteExt != null && remoteExt.containsKey("secondHouseInfo")) {
            secondHouseInfo = AbJsonParseUtils.fromJson(MapHelper.getString(remoteExt,
                    "secondHouseInfo", ""), IMHouseBean.class);
            // On a null parse the method returns after the base binding, with no click listener.
            if (secondHouseInfo == null) {
                rlBg.setOnClickListener(null);
                return;
            }

            tvTitle.setText(secondHouseInfo.houseName);
            tvHousePrice.setText(secondHouseInfo.houseTotalPrice);
            AbImageDisplay.displayCenterCrop(ivHouseImage, secondHouseInfo.housePicture);
            // Parts are joined with a trailing space each, and empty ones are skipped, so area
            // "90" alone gives "90 ".
            StringBuilder mBuilder = new StringBuilder("");
            if (!TextUtils.isEmpty(secondHouseInfo.houseUnit))
                mBuilder.append(secondHouseInfo.houseUnit + " ");
            if (!TextUtils.isEmpty(secondHouseInfo.houseArea))
                mBuilder.append(secondHouseInfo.houseArea + " ");
            if (!TextUtils.isEmpty(secondHouseInfo.houseDistrict))
                mBuilder.append(secondHouseInfo.houseDistrict + " ");

            tvHouseDescribe.setText(mBuilder.toString());
            tvHouseTag.setText(R.string.txt_second_house);
            tvHouseTag.setBackgroundColor(BaseLibConfig.
                    getContext().getResources().getColor(R.color.cl_74c348));

            rlBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL wins over the id. With an empty URL and a houseId of 0, the tap does
                    // nothing.
                    if (!TextUtils.isEmpty(secondHouseInfo.houseInfoUrl)) {
                        ActivityWebView.open(context, secondHouseInfo.houseInfoUrl, "");
                    } else {
                        if (secondHouseInfo.houseId != 0) {
                            HouseDetailsActivity.start(context,
                                    secondHouseInfo.houseId,
                                    1);
                        }
                    }
                }
            });
        }
    }
}
