/*
 * Carries one result object alongside the success and error callbacks. data stays null until
 * setData is called and is not cleared between uses, so getData returns the last value set.
 */
package com.telnono.main.baseplatform.interfaces;

/**
 * 异步任务回调：任务可先用 setData 放入结果，再调用 onSuccess；失败时调用 onError。
 */
public abstract class CallBack extends ACallBack {

    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public abstract void onSuccess();

    public abstract void onError(String msg);
}
