package com.kakao.topbroker.support.pop;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.common.bean.get.SimpleSelectBean;
import com.kakao.topbroker.support.viewholder.SelectListView;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.rxlibui.component.pop.BasePopWindow;

import java.util.ArrayList;

public class SelectDataPop extends BasePopWindow implements View.OnClickListener
{
    private SelectListView listView;

    public SelectDataPop(Context context, SelectListView.OnItemSelectClick useClick, ArrayList<SimpleSelectBean> datas)
    {
        super(context);
        // listView is assigned only in getConView, so that method must already have run during
        // super(context) for this line to work.
        listView.setOnItemSelectClick(useClick);
        listView.setData(datas);
    }

    @Override
    protected View getConView(Context context)
    {
        listView=new SelectListView();
        View view = listView.createView(context);
        // A tap anywhere on the root view dismisses the pop.
        view.setOnClickListener(this);
        setAnimationEable(false);
        return view;
    }

    public void setListData(ArrayList<SimpleSelectBean> datas, int useDefalutPos)
    {
        if (AbPreconditions.isNotNull(datas))
        {
            listView.setDataAndSelect(datas, useDefalutPos);
        }
    }

    public ArrayList<SimpleSelectBean> getSelectedItems(){
        return listView.getData();
    }


    public void showDropDown(View parent, int offsetY)
    {
        // The height fills the space from the anchor's bottom edge and the offset, in screen
        // coordinates, to the bottom of the display. For example, a 1920 px screen with the
        // anchor's bottom at 400 gives 1520 with no offset.
        final Rect rect = new Rect();
        parent.getGlobalVisibleRect(rect);
        setHeight(parent.getResources().getDisplayMetrics().heightPixels - rect.bottom - offsetY);
        showAsDropDown(parent, 0, offsetY);
    }

    // Stretches the pop down to the bottom of the screen below the anchor
    @Override
    public void showAsDropDown(View parent)
    {
        showDropDown(parent, 0);
    }

    @Override
    public void onClick(View v)
    {
        dismiss();
    }

}
