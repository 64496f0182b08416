/*
 * Feeds a wheel picker with country entries parsed from the country code JSON in PreferencesUtil.
 * The constructor builds all labels once, and getItem and getItemsCount then read that fixed list.
 */
package com.kakao.broplatform.adapter;

import com.google.gson.reflect.TypeToken;
import com.kakao.topbroker.bean.get.CountryCodeBean;
import com.telnono.main.baseplatform.config.PreferencesUtil;
import com.telnono.main.baseplatform.util.JsonParseUtils;
import com.telnono.main.baseplatform.view.wheel.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class CountryCodeAdapter implements WheelAdapter {
	
	public static final int DEFAULT_LENGTH = -1;
	
	private List<String> items = new ArrayList<String>();
	// length
	private int length;
	
	public CountryCodeAdapter() {
		String countryCode = PreferencesUtil.getInstance().getCountryCode();

		List<CountryCodeBean> list = JsonParseUtils.jsonToBean(countryCode,
				new TypeToken<List<CountryCodeBean>>() {
		}.getType());
		// A null or empty parse leaves items empty, so the wheel has zero entries.
		if (list!=null &&list.size()>0) {
			for (int i = 0; i < list.size(); i++) {
				// Each label is the country, a space, a plus sign and the code; country X with
				// code 86 gives "X +86".
				String string=list.get(i).getCountry()+" +"+list.get(i).getCountryCode();
				items.add(string);
			}
		}
	}

	
	@Override
	public String getItem(int index) {
		// An index outside 0 to size minus 1 yields null instead of throwing.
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
