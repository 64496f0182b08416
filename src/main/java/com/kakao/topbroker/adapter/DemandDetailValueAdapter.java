/*
 * Binds key and value rows from DemandDetailProperty items: convert casts each item, and
 * bindProperty writes the key and value.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;

import com.kakao.topbroker.R;
import com.kakao.topbroker.vo.DemandDetailProperty;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.List;

public class DemandDetailValueAdapter extends CommonRecyclerviewAdapter {
    /**
     * Instantiates a new demand detail value adapter.
     *
     * @param context      the context
     */
    public DemandDetailValueAdapter(Context context,int layoutId ,List datas) {
        super(context,layoutId,datas);
    }

    protected void bindProperty(final ViewRecycleHolder holder, final DemandDetailProperty property, int position) {
        holder.setText(R.id.tvKey,property.key);
        // When spanString is set, its toString text is shown instead of value. Otherwise value is
        // written.
        if(property.spanString!=null){
            holder.setText(R.id.tvValue,property.spanString.toString());
        }else{
            holder.setText(R.id.tvValue,property.value);
        }
    }

    @Override
    protected void convert(ViewRecycleHolder holder, Object object, int position) {
        // Every item must be a DemandDetailProperty, or this cast throws ClassCastException.
        DemandDetailProperty property=(DemandDetailProperty) object;
        bindProperty(holder,property,position);
    }
}
