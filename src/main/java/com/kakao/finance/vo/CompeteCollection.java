/*
 * Wraps a list of CompeteItem rows. The setter stores the caller's list reference as is, so later
 * changes to that list show through.
 */
package com.kakao.finance.vo;

import java.util.List;

public class CompeteCollection {

    private List<CompeteItem> ListData;

    public List<CompeteItem> getListData() {
        return ListData;
    }
    public void setListData(List<CompeteItem> listData) {
        this.ListData = listData;
    }

}
