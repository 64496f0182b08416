/*
 * Declares an activity that takes list item-click and last-item-visible callbacks from the sticky
 * list view, both left empty.
 */
package com.kakao.finance.activity;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.kakao.finance.view.stickylistview.StickyListHeadersListView;

public class MainActivity extends Activity implements AdapterView.OnItemClickListener,
		StickyListHeadersListView.OnLastItemVisibleListener{

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

	@Override
	public void onLastItemVisible() {
	}
}
