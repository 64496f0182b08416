/*
 * Holds the package-visible keyword that HomeBlurrySearchNewsItemDelegate highlights; it registers
 * no delegates and passes a null context.
 */
package com.kakao.topbroker.control.main.adapter;

import com.kakao.topbroker.bean.version6.BlurryMatchNewsResult;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;

public class HomeBlurrySearchNewsAdapter extends MultiItemTypeRecyclerAdapter<BlurryMatchNewsResult>
{
    String keyword;

    protected HomeBlurrySearchNewsAdapter()
    {
        super(null);
    }

}
