/*
 * Base view holder model pairing a root view with data of a generic type. Date is a type variable,
 * not java.util.Date.
 */
package com.easemob.imui.control.emotion.viewhold;

import android.content.Context;
import android.view.View;

/**
 * 最基础的ViewHoldModle
 */
public abstract  class BaseViewHoldModle<Date> {
    protected Date mDate;
    protected View rootView;

    /**
     * 构建view
     */
   public abstract View createView(Context context);

    public void setViewData(Date data){
        this.mDate = data;
    }


}
