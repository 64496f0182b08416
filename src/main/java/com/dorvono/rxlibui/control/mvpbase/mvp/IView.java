package com.dorvono.rxlibui.control.mvpbase.mvp;

/**
 * The view side of MVP: the screen a presenter drives.
 */
public interface IView {
}
