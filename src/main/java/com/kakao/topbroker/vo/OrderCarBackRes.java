/*
 * Response wrapper that adds an OrderCarBack Data payload to the fields inherited from BaseResult.
 */
package com.kakao.topbroker.vo;

/**
 * @Description: 发起退单返回实体对象
 */
public class OrderCarBackRes extends BaseResult{

    private OrderCarBack Data;

    public OrderCarBack getData() {
        return Data;
    }

    public void setData(OrderCarBack data) {
        Data = data;
    }
}
