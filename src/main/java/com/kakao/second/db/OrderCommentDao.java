/*
 * Static helpers over the default DBHelperUtils database. Both save and delete first look up the
 * row with the same brokerId and LabelName through find. As long as every write goes through save,
 * each broker has at most one row per label name.
 */
package com.kakao.second.db;

import com.kakao.second.vo.OrderCommentDean;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.telnono.main.baseplatform.dao.DBHelperUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 经纪人在本机添加的评价标签（order_comment_club），按 brokerId 与 LabelName 区分。
 * 评价提交成功后，已用过的本地标签删除。
 */
public class OrderCommentDao {

    /**
     * Both conditions must match; returns the first matching row, or null if there is none.
     */
    private static OrderCommentDean find(String brokerId, String labelName) {
        WhereBuilder wb = WhereBuilder.b("brokerId", "=", brokerId);
        wb.and("LabelName", "=", labelName);
        return DBHelperUtils.getInstance().getFirstByQuery(OrderCommentDean.class, wb);
    }

    /**
     * 某个经纪人的本地标签（可修改的新列表）
     */
    public static List<OrderCommentDean> findByBrokerId(String brokerId) {
        // Returns a new ArrayList, so callers may change it without touching the database.
        WhereBuilder wb = WhereBuilder.b("brokerId", "=", brokerId);
        return new ArrayList<OrderCommentDean>(
                DBHelperUtils.getInstance().getAllByQuery(OrderCommentDean.class, wb));
    }

    /**
     * 保存标签；同一经纪人同名的标签已存在时覆盖那一行
     */
    public static void save(OrderCommentDean dean) {
        OrderCommentDean stored = find(dean.getBrokerId(), dean.getLabelName());
        if (stored == null) {
            DBHelperUtils.getInstance().save(dean);
        } else {
            // Copying the stored id makes update overwrite that existing row instead of adding a
            // second row with the same name.
            dean.setId(stored.getId());
            DBHelperUtils.getInstance().update(dean);
        }
    }

    /**
     * 删除同一经纪人同名的标签；没有则什么也不做
     */
    public static void delete(OrderCommentDean dean) {
        // Deletes the stored row, not the argument, so the argument's id does not need to be set.
        OrderCommentDean stored = find(dean.getBrokerId(), dean.getLabelName());
        if (stored != null) {
            DBHelperUtils.getInstance().delete(stored);
        }
    }
}
