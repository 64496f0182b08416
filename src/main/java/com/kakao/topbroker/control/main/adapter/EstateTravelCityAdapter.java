/*
 * Shows every EstateCityBean as a picture card in the item_estate_tourism_city layout, with the
 * city name, the title text and an image loaded from the bean's picture URL. One delegate matches
 * every item whatever the bean's type value. EstateCityAdapter, by contrast, uses this same layout
 * only for type-1 beans and binds it the same way.
 */
package com.kakao.topbroker.control.main.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.EstateCityBean;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;

public class EstateTravelCityAdapter extends MultiItemTypeRecyclerAdapter<EstateCityBean> {
    public EstateTravelCityAdapter(final Context context) {
        super(context);

        addItemViewDelegate(new ItemViewDelegate<EstateCityBean>() {
            @Override
            public boolean isForType(EstateCityBean estateCityBean, int position) {
                return true;
            }

            @Override
            public void bindData(ViewRecycleHolder holder, EstateCityBean estateCityBean, int position) {
                holder.setText(R.id.tv_city_name, estateCityBean.getCityName());
                holder.setText(R.id.tv_city_remark, estateCityBean.getTitle());
                // The view is cast to ImageView, so iv_pic in the layout must be an ImageView.
                ImageLoaderUtils.loadImage(estateCityBean.getPicUrl(),(ImageView)holder.getView(R.id.iv_pic));
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_estate_tourism_city;
            }
        });

    }
}
