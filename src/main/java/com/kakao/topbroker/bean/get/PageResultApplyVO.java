/*
 * Wraps a list of ApplyVO items and returns that stored list, null if unset.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;
import java.util.List;

public class PageResultApplyVO implements Serializable {
    private List<ApplyVO> items;

    public List<ApplyVO> getItems() {
        return items;
    }
}
