package com.dorvono.dorvono.component.callbackl;

/**
 * Result of an asynchronous job: success when it is done (its result is then in getData), a
 * failure with a message otherwise.
 * <p>
 * Callers report through onSuccess and onFailure. Both stand under several names that hand on
 * to each other, so an override of any one of them receives the call: onSuccess, onCallBack,
 * onComplete, onConfirm; onFailure, onFailed, onFail, onError. The result reads as getData,
 * getResult or getValue.
 */
public abstract class ACallBack {

    private Object data;

    public void onSuccess() {
        onCallBack();
    }

    public void onCallBack() {
        onComplete();
    }

    public void onComplete() {
        onConfirm();
    }

    public void onConfirm() {
    }

    public void onFailure(String message) {
        onFailed(message);
    }

    public void onFailed(String message) {
        onFail(message);
    }

    public void onFail(String message) {
        onError(message);
    }

    public void onError(String message) {
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public void setResult(Object result) {
        setData(result);
    }

    public Object getResult() {
        return getData();
    }

    public Object getValue() {
        return getData();
    }
}
