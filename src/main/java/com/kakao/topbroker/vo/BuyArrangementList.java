/*
 * Serializable wrapper around one list of BuyArrangementItem; the setter stores the given
 * reference and the list stays null until set.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;
import java.util.List;

public class BuyArrangementList implements Serializable {
    private List<BuyArrangementItem> list;

    public List<BuyArrangementItem> getList() {
        return list;
    }

    public void setList(List<BuyArrangementItem> list) {
        this.list = list;
    }
}
