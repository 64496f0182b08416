/*
 * Stores string values by key as DataBean rows through LiteOrm, and keeps the server time as one
 * such entry under the key ServerTime.
 */
package com.common.support.utils;

import android.text.TextUtils;

import com.common.bean.get.DataBean;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.dorvono.dorvono.utils.AbDbUtils;
import com.dorvono.dorvono.utils.AbStdDateUtils;
import com.dorvono.dorvono.utils.AbToast;

import java.util.List;

public class AbCommonCenter {

	public static void saveServerTime(String serverTime) {
		AbCommonCenter.saveValue("ServerTime", serverTime);
	}

	public static String getServerTime() {
		String serverTime = AbCommonCenter.getValue("ServerTime", "");
		if (TextUtils.isEmpty(serverTime)) {
			// With no saved value, falls back to the device's current time as formatted by
			// AbStdDateUtils.
			serverTime = AbStdDateUtils.getCurrentTime();
		}
		return serverTime;
	}

	public static String getValue(String key, String defaultValue) {
		QueryBuilder qb = new QueryBuilder(DataBean.class).where("key=?", key);
		List<DataBean> list = AbDbUtils.getLiteOrm().query(qb);
		String result = defaultValue;
		// One match returns its value; several matches show a toast and use the first; no match,
		// or a null list, returns defaultValue.
		if (list != null && list.size() == 1) {
			DataBean mapp = list.get(0);
			result = mapp.getValue();
		} else if (list != null && list.size() > 1) {
			AbToast.show("存在多个相同key");
			DataBean mapp = list.get(0);
			result = mapp.getValue();
		}
		return result;
	}

	public static void saveValue(String key, String value) {
		DataBean mapp = new DataBean(key, value);
		AbDbUtils.getLiteOrm().save(mapp);
	}

}
