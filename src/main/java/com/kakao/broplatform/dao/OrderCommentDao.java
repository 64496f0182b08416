/*
 * Stores OrderCommentDean rows keyed by the pair of broker id and label name, through the shared
 * DBHelperUtils singleton. getOderCommetDean finds the row for that pair. updateAndSave and delete
 * both look that row up first and copy its id onto the caller's object, so the write or removal
 * lands on the stored row.
 */
package com.kakao.broplatform.dao;

import java.util.ArrayList;

import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.telnono.main.baseplatform.dao.DBHelperUtils;

import java.util.List;

public class OrderCommentDao {

	public static OrderCommentDean getOderCommetDean(String brokerId,
			String LabelName) {
		WhereBuilder wb = WhereBuilder.b("brokerId", "=", brokerId);
		wb.and("LabelName", "=", LabelName);
		OrderCommentDean oderCommentDean = DBHelperUtils.getInstance()
				.getFirstByQuery(OrderCommentDean.class, wb);
		return oderCommentDean;
	}

	/**
	 * Returns every label row for one broker, copied into a new ArrayList.
	 */
	public static List<OrderCommentDean> getMarkList(String brokerId) {
		WhereBuilder wb = WhereBuilder.b("brokerId", "=", brokerId);
		List<OrderCommentDean> markList = new ArrayList<OrderCommentDean>(DBHelperUtils.getInstance()
				.getAllByQuery(OrderCommentDean.class, wb));
		return markList;
	}

	/**
	 * Inserts when the broker and label pair is new. Otherwise it reuses the stored id, so the
	 * stored label count is overwritten rather than duplicated.
	 */
	public static void updateAndSave(OrderCommentDean oderCommetDean) {
		OrderCommentDean moderCommentDean = getOderCommetDean(
				oderCommetDean.getBrokerId(), oderCommetDean.getLabelName());
		if (moderCommentDean == null) {
			DBHelperUtils.getInstance().save(oderCommetDean);
		} else {
			oderCommetDean.setId(moderCommentDean.getId());
			DBHelperUtils.getInstance().update(oderCommetDean);
		}
	}

	/**
	 * Does nothing when no row matches the broker id and label name, so deleting an absent entry
	 * is a no-op.
	 */
	public static void delete(OrderCommentDean oderCommetDean) {
		OrderCommentDean moderCommentDean = getOderCommetDean(oderCommetDean.getBrokerId(), oderCommetDean.getLabelName());
		if (moderCommentDean!=null) {
			oderCommetDean.setId(moderCommentDean.getId());
			 DBHelperUtils.getInstance().delete(oderCommetDean);
		}
	}
}
