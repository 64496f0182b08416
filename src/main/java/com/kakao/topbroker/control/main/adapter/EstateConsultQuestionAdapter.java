/*
 * Shows each String as one row in the item_estate_tourism_refer_oa layout, with a grey oval dot
 * beside the text in tv_title. The single delegate accepts every item, so all rows share this
 * layout.
 */
package com.kakao.topbroker.control.main.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.kakao.topbroker.R;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

public class EstateConsultQuestionAdapter extends MultiItemTypeRecyclerAdapter<String> {
    public EstateConsultQuestionAdapter(final Context context) {
        super(context);

        addItemViewDelegate(new ItemViewDelegate<String>() {
            @Override
            public boolean isForType(String s, int position) {
                return true;
            }

            @Override
            public void bindData(ViewRecycleHolder holder, String s, int position) {
                // A new oval GradientDrawable in sys_grey_3 is built on every bind rather than
                // shared, so each row's dot is its own drawable instance.
                GradientDrawable d = new AbDrawableUtil(context).setColorRes(R.color.sys_grey_3)
                        .setShape(GradientDrawable.OVAL).getDrawable();
                holder.getView(R.id.tv_point).setBackgroundDrawable(d);
                holder.setText(R.id.tv_title, s);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_estate_tourism_refer_oa;
            }
        });
    }
}
