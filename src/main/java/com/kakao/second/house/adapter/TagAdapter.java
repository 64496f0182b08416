/*
 * Fills the view with id tag, inside the layout passed by the caller, with each string in the
 * list.
 */
package com.kakao.second.house.adapter;

import android.content.Context;

import com.kakao.topbroker.R;
import com.dorvono.rxlibui.component.superadapter.baseadapter.CommonBaseAdapter;
import com.dorvono.rxlibui.component.superadapter.baseadapter.ViewBaseHolder;

public class TagAdapter extends CommonBaseAdapter<String> {
    public TagAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }


    @Override
    protected void convert(ViewBaseHolder holder, String item, int position) {
        // The layout given to the constructor must contain a view with id tag for this text to
        // land.
        holder.setText(R.id.tag, getItem(position));
    }
}
