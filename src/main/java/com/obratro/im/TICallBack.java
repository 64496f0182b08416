/*
 * Generic async result listener: a result on success, or a code and message on failure.
 */
package com.obratro.im;

/**
 * Description: IM回调类
 */
public interface TICallBack<T> {
    void onSuccess(T result);

    void onFailure(int code, String msg);
}
