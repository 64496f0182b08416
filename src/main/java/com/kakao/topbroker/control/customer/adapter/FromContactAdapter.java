/*
 * Lists phone contacts in a base adapter, showing each contact's name and phone, plus a letter
 * header on the first row of each letter group. Headers only work when the data is sorted so that
 * each letter's rows sit together. getSectionForPosition reads a row's first letter as a char
 * code, and getPositionForSection scans for the first row whose upper-cased letter matches it.
 */
package com.kakao.topbroker.control.customer.adapter;

import android.content.Context;

import com.common.support.sortlistview.SortModel;
import com.kakao.topbroker.R;
import com.dorvono.rxlibui.component.superadapter.baseadapter.CommonBaseAdapter;
import com.dorvono.rxlibui.component.superadapter.baseadapter.ViewBaseHolder;

/** 
 * @desc 通讯录
 */
public class FromContactAdapter extends CommonBaseAdapter<SortModel> {

	public FromContactAdapter(Context context ) {
		super(context, R.layout.item_from_contact);
	}

	@Override
	protected void convert(ViewBaseHolder vh, SortModel item, int position) {
		SortModel mContent = getItem(position);
		//如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
		if (position == getPositionForSection(getSectionForPosition(position))) {
			vh.setVisible(R.id.character, true);
			vh.setText(R.id.character,mContent.getLetter());
		} else {
			vh.setVisible(R.id.character, false);
		}
		
		vh.setText(R.id.phone, mContent.getPhone());
		vh.setText(R.id.name, mContent.getName());
	}
	
	/**
	 * 获得该序列的首字母
	 */
	public int getSectionForPosition(int position) {
		// Returns the char value of the first letter, so "A" gives 65. An empty letter string
		// throws.
		return getDatas().get(position).getLetter().charAt(0);
	}

	/**
	 * 获得该字母首次出现的位置
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getDatas().size(); i++) {
			String sortStr = getDatas().get(i).getLetter();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		// When no row matches, -1 never equals a real position, so convert hides the header.
		return -1;
	}
	
}
