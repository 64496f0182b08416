/*
 * Holds only a list of tag strings; items is null until populated.
 */
package com.kakao.second.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 合作评价可选的标签
 */
public class JudgeTag implements Serializable {

    private List<String> items;

    public List<String> getItems() {
        return items;
    }
}
