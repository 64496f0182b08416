/*
 * Empty serializable base that LoginInfoBean and UserInfoBean extend.
 */
package com.common.bean.get;

import java.io.Serializable;

public class BaseBean implements Serializable{
}
