/*
 * Contract that the MVP base screens drive: attachView, then init, and detachView at destroy.
 */
package com.dorvono.rxlibui.control.mvpbase.mvp;

/**
 * View和Presenter绑定
 *
 */

public interface IPresenter<T extends IView> {

    void init();

    void attachView(T view);

    void detachView();

}
