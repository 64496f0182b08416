/*
 * View holder model whose data is a map of named parameters. This lets one holder carry several
 * values without defining its own data type.
 */
package com.easemob.imui.control.emotion.viewhold;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 多数据ViewHoldModle 用于继承
 */
public abstract  class BasaViewHoldModleMultParam extends BaseViewHoldModle<Map<String, Object>> {
    
    public BasaViewHoldModleMultParam(){
        
    }

    /**
     * The map is created lazily. mDate stays null until the first addParam or setViewData call.
     */
    public void addParam(String key, Object values){
        if(isNull(mDate)){
            mDate = new HashMap<>();
        }
        mDate.put(key, values);
    }
    
    /**
     * This does nothing when no map exists yet.
     */
    public void removeParam(String key){
        if(!isNull(mDate)){
            mDate.remove(key);
        }
    }

    public void setContentView(View view) {
        this.rootView = view;
    }
    
    protected boolean isNull(Object value){
        return value == null ? true : false;
    }

    @Override
    public View createView(Context context) {
        return null;
    }
}
