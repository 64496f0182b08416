package com.common.support.utils;

import com.common.bean.get.LoginInfoBean;
import com.google.gson.reflect.TypeToken;

/**
 * TypeToken subclass that records LoginInfoBean as the generic type for Gson.
 */
final class AbUserCenter$4 extends TypeToken<LoginInfoBean> {
}
