/*
 * Request that holds a post id and a nullable boxed operate flag.
 */
package com.kakao.club.vo.collection;

/**
 * Description: 收藏动态的请求
 */
public class OperationParam {
    public Boolean operate;
    public String postGid;
}
