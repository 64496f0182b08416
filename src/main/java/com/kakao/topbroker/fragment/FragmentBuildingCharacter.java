/*
 * Shows a building's six selling-point texts as a titled list. newInstance stores the
 * SellContentItem in the fragment arguments, onCreate reads it back, and initData turns it into
 * six strings in a fixed order and hands them to a BuildingCharacterAdapter on the CustListView.
 * bottomEffect builds one title-and-content row, choosing the title from the row position, so its
 * position numbering must follow the order in which initData adds the strings.
 */
package com.kakao.topbroker.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.BuildingCharacterAdapter;
import com.kakao.topbroker.vo.SellContentItem;
import com.kakao.topbroker.widget.CustListView;
import com.telnono.main.baseplatform.fragment.BaseFragment;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class FragmentBuildingCharacter extends BaseFragment implements View.OnClickListener {
	private CustListView listView;
	private SellContentItem sellContent;
	/**
	 * Argument key written by newInstance and read by onCreate; both sides must use the same key
	 * or sellContent stays null.
	 */
	public static final String BUILDSELLPOINT = "build_sell_point";
	private LinearLayout ll_layout;

	private List<String> listData = new ArrayList<String>();

	public static FragmentBuildingCharacter newInstance(SellContentItem sellContent) {
		final Bundle bundle = new Bundle();
		final FragmentBuildingCharacter fragment = new FragmentBuildingCharacter();
		bundle.putSerializable(BUILDSELLPOINT, sellContent);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle bundle = getArguments();
		// Without arguments sellContent stays null, and initData then adds nothing and never sets
		// an adapter.
		if (bundle != null)
			sellContent = (SellContentItem) bundle.getSerializable(BUILDSELLPOINT);
	}

	@Override
	public int loadView() {
		return R.layout.fragment_building_character;
	}

	@Override
	public void initView(View view) {
		listView = (CustListView) view.findViewById(R.id.list);
	}

	@Override
	public void setListener() {
	}

	@Override
	public void initData() {
		if (sellContent != null) {
			// The order of these six adds fixes each text's position: 0 introduction, 1 area, 2
			// match, 3 educate, 4 environment, 5 traffic, which is the same order of titles
			// bottomEffect uses.
			listData.add(StringUtil.nullOrString(sellContent.getBuildingIntroduction()));
			listData.add(StringUtil.nullOrString(sellContent.getBuildArea()));
			listData.add(StringUtil.nullOrString(sellContent.getBuildMatch()));
			listData.add(StringUtil.nullOrString(sellContent.getBuildEducate()));
			listData.add(StringUtil.nullOrString(sellContent.getBuildEnvironment()));
			listData.add(StringUtil.nullOrString(sellContent.getBuildingTraffic()));

			BuildingCharacterAdapter buildingCharacterAdapter = new BuildingCharacterAdapter(context, handler);
			buildingCharacterAdapter.clearTo(listData);
			listView.setAdapter(buildingCharacterAdapter);
		}
	}

	@Override
	public void onReceive(BaseResponse message) {
		switch (message.getCmd()) {
		default:
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	/**
	 * Positions 0 to 5 get a title; any other position leaves the title as the inflated layout has
	 * it, while the content is always set, with msg passed through nullOrString.
	 */
	public View bottomEffect(String msg, int position) {
		View convertView = View.inflate(context, R.layout.item_recommend_rule, null);
		TextView titleTv = (TextView) convertView.findViewById(R.id.titleTv);
		TextView contenteTv = (TextView) convertView.findViewById(R.id.contentTv);

		if (position == 0) {
			titleTv.setText("简介");
		} else if (position == 1) {
			titleTv.setText("地段");
		} else if (position == 2) {
			titleTv.setText("配套");
		} else if (position == 3) {
			titleTv.setText("教育");
		} else if (position == 4) {
			titleTv.setText("环境");
		} else if (position == 5) {
			titleTv.setText("交通");
		}
		contenteTv.setText(StringUtil.nullOrString(msg));
		return convertView;
	}

}
