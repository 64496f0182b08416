/*
 * Static lookups and an upsert for MarkDean rows, all running through the shared DBHelperUtils
 * singleton. getMark finds one row by a four-part key: label type, trade type, property type and
 * label name. updateAndSave relies on that lookup to choose between inserting a new row and
 * overwriting the matching one.
 */
package com.kakao.broplatform.dao;

import java.util.ArrayList;

import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.telnono.main.baseplatform.dao.DBHelperUtils;

import java.util.List;

public class MarkDao {

	public static MarkDean getMark(int labeType, int trandType,
			int propertyType, String labelName) {
		WhereBuilder wb = WhereBuilder.b("labelType", "=", labeType);
		wb.and("tradeType", "=", trandType);
		wb.and("propertyType", "=", propertyType);
		wb.and("labelName", "=", labelName);
		MarkDean markDean = DBHelperUtils.getInstance().getFirstByQuery(
				MarkDean.class, wb);
		return markDean;
	}

	/**
	 * Matches the first three key parts only, so it returns every label name stored under that
	 * combination, copied into a new ArrayList.
	 */
	public static List<MarkDean> getMarkList(int labeType, int trandType,
			int propertyType) {
		WhereBuilder wb = WhereBuilder.b("labelType", "=", labeType);
		wb.and("tradeType", "=", trandType);
		wb.and("propertyType", "=", propertyType);
		List<MarkDean> markDeanList = new ArrayList<MarkDean>(DBHelperUtils.getInstance()
				.getAllByQuery(MarkDean.class, wb));
		return markDeanList;
	}
	/**
	 * Filters on trade type alone, so the result spans all label and property types.
	 */
	public static List<MarkDean> getPicMarkList(int trandType) {
		WhereBuilder wb = WhereBuilder.b("tradeType", "=", trandType);
		List<MarkDean> markDeanList = new ArrayList<MarkDean>(DBHelperUtils.getInstance()
				.getAllByQuery(MarkDean.class, wb));
		return markDeanList;
	}

	/**
	 * Upsert on the four-part key. With no match, save inserts a new row. Otherwise the caller's
	 * object takes the stored row's id, so update rewrites that row instead of adding a duplicate.
	 */
	public static void updateAndSave(MarkDean markDean) {
		MarkDean mmarkDean = getMark(markDean.getLabelType(),
				markDean.getTradeType(), markDean.getPropertyType(),
				markDean.getLabelName());
		if (mmarkDean == null) {
			DBHelperUtils.getInstance().save(markDean);
		} else {
			markDean.setId(mmarkDean.getId());
			DBHelperUtils.getInstance().update(markDean);
		}
	}

}
