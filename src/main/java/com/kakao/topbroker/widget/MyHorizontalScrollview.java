/*
 * A horizontally scrolling strip of house-type tabs. Each tab shows an image loaded from a URL, a
 * title, and an area in m², all taken from one RoomType. notifyDataSetChanged throws away every
 * tab and rebuilds the strip in list order. A tab click reports its list index to the
 * HoseTypeCallBack, if one is set.
 */
package com.kakao.topbroker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.vo.RoomType;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;

import java.util.List;

/**
 * 户型LOGO底部选择器
 * 
 * 
 */
public class MyHorizontalScrollview extends HorizontalScrollView {

	public HoseTypeCallBack callBack;
	/**
	 * This is the scroll view's single direct child, and all tabs are added to it, because a
	 * HorizontalScrollView holds only one child.
	 */
	private LinearLayout tabsContainer;

	public void setCallBack(HoseTypeCallBack callBack) {
		this.callBack = callBack;
	}

	public MyHorizontalScrollview(Context context) {
		this(context, null);
	}

	public MyHorizontalScrollview(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyHorizontalScrollview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		addView(tabsContainer);
	}

	public interface HoseTypeCallBack {
		public void onHouseTypeClick(int position);
	}

	/**
	 * The item is inflated without a parent, so its root layout params are replaced by those given
	 * in addTab.
	 */
	private void addIconTab(final int position, RoomType roomType) {
		LayoutInflater factory = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = factory.inflate(R.layout.tab_house_type_item, null);
		ImageView imageView = ((ImageView) view.findViewById(R.id.house_type_image));
		ImageLoaderUtil.loadImage(roomType.getF_FileUrl(), imageView);
		TextView textView = ((TextView) view.findViewById(R.id.house_type_text));
		textView.setText(roomType.getF_Title());
		TextView text = ((TextView) view.findViewById(R.id.house_type_detail));
		text.setText(roomType.getF_Area() + "m²");
		addTab(position, view);
	}

	private void addTab(final int position, View tab) {
		tab.setFocusable(true);
		// The callback is read when the tab is clicked, so setCallBack works even after the tabs
		// are built.
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callBack != null) {
					callBack.onHouseTypeClick(position);
				}
			}
		});
		// Tabs are inserted at their index, which always equals the current child count because
		// the rebuild starts empty and goes in order.
		tabsContainer.addView(tab, position, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));

	}

	/**
	 * roomTypes must not be null. An empty list leaves the strip empty.
	 */
	public void notifyDataSetChanged(List<RoomType> roomTypes) {
		tabsContainer.removeAllViews();
		for (int i = 0; i < roomTypes.size(); i++) {
			addIconTab(i, roomTypes.get(i));
		}
	}
}
