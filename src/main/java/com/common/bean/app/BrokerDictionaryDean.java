/*
 * Row of the broker_dictionary table, mapped by xUtils through @Table. Each row holds one
 * dictionary type and that type's items as a JSON string.
 */
package com.common.bean.app;

import com.lidroid.xutils.cache.entity.EntityBase;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 经纪人字典缓存：一种字典类型一行，content 为该类型字典项列表的 JSON
 */
@Table(name = "broker_dictionary")
public class BrokerDictionaryDean extends EntityBase {

    //字典类型
    int type;

    //字典项列表 JSON
    String content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
