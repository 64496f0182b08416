/*
 * Shows a list of tag strings, binding each string to the tv_tag text view of the
 * item_second_house_tag row layout.
 */
package com.kakao.topbroker.control.secondhouse.fragment;

import android.content.Context;

import com.kakao.topbroker.R;
import com.dorvono.rxlibui.component.superadapter.baseadapter.CommonBaseAdapter;
import com.dorvono.rxlibui.component.superadapter.baseadapter.ViewBaseHolder;

/**
 * @Desction:标签列表Adapter
 */

public class TagAdapter extends CommonBaseAdapter<String>
{

    public TagAdapter(Context context)
    {
        super(context, R.layout.item_second_house_tag);
    }

    @Override
    protected void convert(ViewBaseHolder viewBaseHolder, String bean, int position)
    {
        // Each row shows the raw string as given, with no formatting.
        viewBaseHolder.setText(R.id.tv_tag,bean );
    }
}
