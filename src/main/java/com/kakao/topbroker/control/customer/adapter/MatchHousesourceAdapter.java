/*
 * Binds CustomerPurchaseDemandDTO entries as building cards, showing the building name, the
 * average price inserted into a string resource, the commission text and a picture loaded through
 * KKGlideImageLoader. The constructor builds the image loader from the context, which must be an
 * Activity. convert hands each item to bindHouse, which fills the four views.
 */
package com.kakao.topbroker.control.customer.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.support.utils.KKGlideImageLoader;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.demand.CustomerPurchaseDemandDTO;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

/**
 * @desc：匹配房源适配器
 */
public class MatchHousesourceAdapter extends CommonRecyclerviewAdapter<CustomerPurchaseDemandDTO> {

    public MatchHousesourceAdapter(Context context) {
        super(context, R.layout.item_match_housesource);
        // The cast throws ClassCastException when the adapter is created with a non-Activity
        // context.
        imageLoader = new KKGlideImageLoader((Activity)context);
    }

    private KKGlideImageLoader imageLoader;

    @Override
    protected void convert(ViewRecycleHolder vh, CustomerPurchaseDemandDTO item, int position) {
        bindHouse(vh,item,position);
    }

    protected void bindHouse(ViewRecycleHolder vh, CustomerPurchaseDemandDTO model, int position) {
        ImageView iv_photo = (ImageView)vh.getView(R.id.iv_photo);
        TextView tv_villageName = (TextView)vh.getView(R.id.tv_villageName);
        TextView tv_price = (TextView)vh.getView(R.id.tv_price);
        TextView tv_commission = (TextView)vh.getView(R.id.tv_commission);

        tv_villageName.setText(model.getBuildingName());
        // The price_building resource is the format pattern, and the average price is its only
        // argument.
        tv_price.setText(String.format(BaseLibConfig.getString(R.string.price_building),model.getBuildingAvgPrice()));
        tv_commission.setText(model.getBuildingCommission());
        // A null or empty picture URL is replaced with the string "error" before it reaches the
        // loader.
        imageLoader.displayImage(TextUtils.isEmpty(model.getBuildingPic()) ? "error":
                model.getBuildingPic(),iv_photo);
    }

}
