package com.obratro.im.provider;

import android.content.Context;

public interface LocationProvider {

    /**
     * Declares no methods, so an implementation receives no notifications through it.
     */
    interface Callback {
    }

    /**
     * 发送地理位置
     *
     * @param context   上下文
     * @param latitude  纬度
     * @param longitude 经度
     * @param address   地址描述
     */
    void sendLocation(Context context, double latitude, double longitude, String address);
}
