/*
 * Requests a list of personalised labels for a given label type from the broker API and hands the
 * returned items to a caller-supplied callback. It also offers a linear membership test over an
 * Integer list. loadLabelList builds an IMineApi client, passes the fixed arguments 500 and 1
 * along with the type, applies the common transform, and delivers the result asynchronously from
 * onSuccess.
 */
package com.kakao.topbroker.control.main.utils;

import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.kakao.topbroker.bean.version6.LabelDTO;
import com.kakao.topbroker.http.WrapList;
import com.kakao.topbroker.http.apimanage.IMineApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 房源、楼盘个性标签逻辑公用类
 */

public class IndividualLabelUtils {
    
    /**
     * 加载标签列表
     *
     * @param type 标签类型
     */
    public static void loadLabelList(@type int type , final CallBack callBack){
        BaseBrokerApiManager.getInstance().create(IMineApi.class)
                .getLabelList(500 , 1 , type)
                .compose(Transform.applyCommonTransform())
                .subscribe(new NetSubscriber<WrapList<LabelDTO>>() {
                    @Override
                    public void onSuccess(KKHttpResult<WrapList<LabelDTO>> result) {
                        // Nothing is delivered when the callback is null or the response carries
                        // no data, and only onSuccess is overridden, so the caller hears nothing
                        // on a failed request.
                        if (callBack != null && result.getData()!=null){
                            callBack.onLabelsLoaded(result.getData().getItems());
                        }
                    }
                });
    }
    
    public interface CallBack{
        void onLabelsLoaded(List<LabelDTO> labels);
    }
    
    public static boolean containsValue(List<Integer> values, int value) {
        if (values != null) {
            // Each element is unboxed to int for the comparison, so a null entry in the list
            // throws NullPointerException; a null or empty list returns false.
            for (int v : values) {
                if (v == value) {
                    return true;
                }
            }
        }
        
        return false;
    }
    
    /**
     * Has source retention and declares no constants, so it is dropped at compile time and any int
     * passes as the type argument.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface type {
        
    }
}
