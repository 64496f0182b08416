package com.telnono.main.baseplatform.interfaces;

import java.util.Map;

/**
 * 公共的request接口,抽象父类统一设置公共参数集方法，接入项目的Config需要实现该接口返回所需要的公共参数到HttpClient
 */
public interface ICommonParams {
    /**
     * 返回带公共参数的参数集
     */
    Map<String, String> getParams(Map<String, String> params);
}
