/*
 * Feeds a wheel picker with "country +code" labels. The labels are built once, in the constructor,
 * from a JSON list of country-code beans held in preferences, and the item list is not changed
 * afterwards.
 */
package com.kakao.topbroker.adapter;

import com.google.gson.reflect.TypeToken;
import com.kakao.topbroker.bean.get.CountryCodeBean;
import com.telnono.main.baseplatform.config.PreferencesUtil;
import com.telnono.main.baseplatform.util.JsonParseUtils;
import com.telnono.main.baseplatform.view.wheel.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class CountryCodeAdapter implements WheelAdapter {
	/** The default items length */
	public static final int DEFAULT_LENGTH = -1;

	// items
	private List<String> items = new ArrayList<String>();

	// length
	private int length;

	public CountryCodeAdapter() {
		// 从sp里面取出所有的国际编码
		String countryCodeStr = PreferencesUtil.getInstance().getCountryCode();
		List<CountryCodeBean> list = (List<CountryCodeBean>) JsonParseUtils
				.jsonToBean(countryCodeStr,
						new TypeToken<List<CountryCodeBean>>() {
						}.getType());
		String item;
		// A null or empty parse result leaves items empty, so the wheel has no entries. Example: a
		// bean with country "X" and code "1" becomes the label "X +1".
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				item = list.get(i).getCountry() + " +"
						+ list.get(i).getCountryCode();
				items.add(item);
			}
		}
	}

	@Override
	public String getItem(int index) {
		// Negative or too-large indexes return null instead of throwing.
		if (index >= 0 && index < items.size()) {
			return items.get(index).toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.size();
	}

	@Override
	public int getMaximumLength() {
		return length;
	}

}
