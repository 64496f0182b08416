package com.dorvono.rxlibui.control.mvpbase.mvp;

/**
 * Presenter基类，对接Model和View
 *
 */

public abstract class BasePresenter<T extends IView, M extends IModel> implements IPresenter<T> {


}
