/*
 * Binds a list of EstateCityBean items to a RecyclerView and picks one of three row layouts from
 * each bean's type value. Type 0 is a compact city name row, type 1 is a picture card with name
 * and title, and type 2 is a fold/collapse toggle row. The base adapter asks each registered
 * delegate's isForType, so a bean whose type is not 0, 1 or 2 matches no delegate here. The toggle
 * row's label depends on its position compared with foldCount. The adapter only draws that state
 * and attaches no toggle click of its own.
 */
package com.kakao.topbroker.control.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.EstateCityBean;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;

public class EstateCityAdapter extends MultiItemTypeRecyclerAdapter<EstateCityBean> {
    /**
     * Position threshold for the toggle row: the row reads as "show more" only at index foldCount
     * - 1, which is 7 with the default 8. There is no setter, so the value stays 8 for the
     * adapter's life.
     */
    private int foldCount = 8;

    public EstateCityAdapter(final Context context) {
        super(context);

        addItemViewDelegate(new ItemViewDelegate<EstateCityBean>() {
            @Override
            public boolean isForType(EstateCityBean estateCityBean, int position) {
                return estateCityBean.getType()==0;
            }

            @Override
            public void bindData(ViewRecycleHolder holder, EstateCityBean estateCityBean, int position) {
                // The city name is passed through limitLength with a limit of 4 before display.
                // Its colour follows isVisiable: sys_grey when true, sys_grey_2 when false.
                holder.setText(R.id.tv_city_name, AbStringUtils.limitLength(estateCityBean.getCityName(),4));
                holder.setTextColor(R.id.tv_city_name,context.getResources().getColor(estateCityBean.isVisiable() ? R.color.sys_grey : R.color.sys_grey_2));
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_estate_city;
            }
        });

        addItemViewDelegate(new ItemViewDelegate<EstateCityBean>() {
            @Override
            public boolean isForType(EstateCityBean estateCityBean, int position) {
                return estateCityBean.getType()==1;
            }

            @Override
            public void bindData(ViewRecycleHolder holder, EstateCityBean estateCityBean, int position) {
                holder.setText(R.id.tv_city_name, estateCityBean.getCityName());
                holder.setText(R.id.tv_city_remark, estateCityBean.getTitle());
                ImageLoaderUtils.loadImage(estateCityBean.getPicUrl(),(ImageView)holder.getView(R.id.iv_pic));
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_estate_tourism_city;
            }
        });

        addItemViewDelegate(new ItemViewDelegate<EstateCityBean>() {
            @Override
            public boolean isForType(EstateCityBean estateCityBean, int position) {
                return estateCityBean.getType()==2;
            }

            @Override
            public void bindData(ViewRecycleHolder holder, EstateCityBean estateCityBean, int position) {
                // Example with foldCount 8: a toggle row bound at position 7 gets the
                // sys_show_more text and a down arrow. At any other position, say 12, it gets
                // sys_collapse and an up arrow.
                if(position==foldCount-1){
                    holder.setText(R.id.tv_operate_name, BaseLibConfig.getString(R.string.sys_show_more));
                    Drawable drawable=context.getResources().getDrawable(R.drawable.arrowdown);
                    // setCompoundDrawables draws with the bounds already on the drawable, so they
                    // are set to its minimum size first. Without this the arrow would have empty
                    // bounds and would not appear.
                    drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                    ((TextView)holder.getView(R.id.tv_operate_name)).setCompoundDrawables(null,null,drawable,null);
                }else{
                    holder.setText(R.id.tv_operate_name,BaseLibConfig.getString(R.string.sys_collapse));
                    Drawable drawable=context.getResources().getDrawable(R.drawable.arrowup);
                    drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                    ((TextView)holder.getView(R.id.tv_operate_name)).setCompoundDrawables(null,null,drawable,null);
                }
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_fold_and_collapse;
            }
        });

    }
}
