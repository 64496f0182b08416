package com.dorvono.rxlibui.control.mvpbase.mvp;

/**
 * Model基类，负责从网络或者数据库获取数据
 *
 */

public interface IModel {
}
