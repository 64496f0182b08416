/*
 * Static helpers over the default DBHelperUtils database. typesOf builds the shared three-column
 * filter, so getLocalLabels and saveLabel select the same category of labels.
 */
package com.kakao.second.store;

import com.kakao.second.vo.MarkDean;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.telnono.main.baseplatform.dao.DBHelperUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户在本机添加的房源标签（mark_history），按标签类型、交易类型、物业类型和标签名区分。
 */
public class MarkDeanStore {

    /**
     * Builds a new WhereBuilder on each call, so saveLabel can add its LabelName condition without
     * affecting any other query.
     */
    private static WhereBuilder typesOf(int labelType, int tradeType, int propertyType) {
        WhereBuilder wb = WhereBuilder.b("labelType", "=", labelType);
        wb.and("tradeType", "=", tradeType);
        wb.and("PropertyType", "=", propertyType);
        return wb;
    }

    /**
     * 某一类的本地标签
     */
    public static List<MarkDean> getLocalLabels(int labelType, int tradeType, int propertyType) {
        // Returns a fresh ArrayList that callers may change.
        return new ArrayList<MarkDean>(DBHelperUtils.getInstance()
                .getAllByQuery(MarkDean.class, typesOf(labelType, tradeType, propertyType)));
    }

    /**
     * 保存标签；同类同名的已存在时覆盖那一行
     */
    public static void saveLabel(MarkDean label) {
        WhereBuilder wb = typesOf(label.getLabelType(), label.getTradeType(), label.getPropertyType());
        wb.and("LabelName", "=", label.getLabelName());
        MarkDean stored = DBHelperUtils.getInstance().getFirstByQuery(MarkDean.class, wb);
        if (stored == null) {
            DBHelperUtils.getInstance().save(label);
        } else {
            // Reusing the stored id turns the save into an overwrite of that row; this call also
            // changes the id of the object passed in.
            label.setId(stored.getId());
            DBHelperUtils.getInstance().update(label);
        }
    }
}
