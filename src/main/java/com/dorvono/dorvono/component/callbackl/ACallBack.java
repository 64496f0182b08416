package com.dorvono.dorvono.component.callbackl;

import com.dorvono.dorvono.utils.AbAliasDispatch;

/**
 * Result of an asynchronous job: success when it is done (its result is then in getData, set by
 * setData or onResult), a failure with a message otherwise.
 * <p>
 * Success stands under four names (onSuccess, onCallBack, onComplete, onConfirm) and failure
 * under four (onFailure, onFailed, onFail, onError). A subclass overrides one name of each;
 * a call under any name reaches the one it overrode.
 */
public abstract class ACallBack {

    private static final String[] SUCCESS = {"onSuccess", "onCallBack", "onComplete", "onConfirm"};
    private static final String[] FAILURE = {"onFailure", "onFailed", "onFail", "onError"};

    private Object data;

    private void success() {
        if (!AbAliasDispatch.enter(this, "success")) return;
        try {
            switch (AbAliasDispatch.overridden(this, ACallBack.class, SUCCESS)) {
                case 0:
                    onSuccess();
                    break;
                case 1:
                    onCallBack();
                    break;
                case 2:
                    onComplete();
                    break;
                case 3:
                    onConfirm();
                    break;
                default:
                    break;
            }
        } finally {
            AbAliasDispatch.exit(this, "success");
        }
    }

    private void failure(String message) {
        if (!AbAliasDispatch.enter(this, "failure")) return;
        try {
            switch (AbAliasDispatch.overridden(this, ACallBack.class, FAILURE, String.class)) {
                case 0:
                    onFailure(message);
                    break;
                case 1:
                    onFailed(message);
                    break;
                case 2:
                    onFail(message);
                    break;
                case 3:
                    onError(message);
                    break;
                default:
                    break;
            }
        } finally {
            AbAliasDispatch.exit(this, "failure");
        }
    }

    public void onSuccess() {
        success();
    }

    public void onCallBack() {
        success();
    }

    public void onComplete() {
        success();
    }

    public void onConfirm() {
        success();
    }

    public void onFailure(String message) {
        failure(message);
    }

    public void onFailed(String message) {
        failure(message);
    }

    public void onFail(String message) {
        failure(message);
    }

    public void onError(String message) {
        failure(message);
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * Hands the result over (as setData); success is reported on its own.
     */
    public void onResult(Object result) {
        setData(result);
    }

    public Object getData() {
        return data;
    }

    public Object getResult() {
        return getData();
    }

    public Object getValue() {
        return getData();
    }
}
