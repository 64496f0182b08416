/*
 * Declares four getters, each returning a list of IdStringBean items for a caller to read.
 */
package com.kakao.topbroker.support.viewholder.impl;

import com.kakao.topbroker.bean.app.IdStringBean;

import java.util.List;

public interface ExtDataGetImpl {
    List<IdStringBean> getPrimaryItems();
    List<IdStringBean> getSecondaryItems();
    List<IdStringBean> getTertiaryItems();
    List<IdStringBean> getExtraItems();
}
