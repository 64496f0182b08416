package com.easemob.imui.control.singlechat.helper;

import android.widget.ListView;

/**
 *
 * 自己扩展的消息属性接口自定义属性
 *
 */
public interface IEXTDATAMessageItem {

    /** 外出报备消息 接收者的真实名称*/
    String getKberUsername();

    /** 外出报备消息 接收者的Phone*/
    String getKberUserPhone();

    /** 外出报备消息 接收者的id*/
    int getKberUserId();

    /** 外出报备消息 置顶 接收者的id*/
    int getCustomerUserId();

    /** 外出报备消息 置顶 */
    String getCustomerUserName();

    /** 消息适配器持有的ListView*/
    ListView getListView();

}
