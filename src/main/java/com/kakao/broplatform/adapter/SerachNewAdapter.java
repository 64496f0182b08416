/*
 * Binds SearchItem results into rows of a search list, with one layout serving three kinds of
 * search chosen by whichType at construction. Each row is first filled with plain values. Then the
 * field that matches whichType is rewritten through FaceConversionUtil.getTextChange with keyWord:
 * type 1 uses the broker name, type 2 the company, and type 3 the post content, which also shows
 * the time and content lines. setKeyWord should be called before rows are bound. A tap on the
 * avatar opens the broker's detail for a result with request code 10; a tap on the row opens
 * broker detail for types 1 and 2, or the topic's comment list for type 3.
 */
package com.kakao.broplatform.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.broplatform.R;
import com.kakao.broplatform.activity.BrokerDetailActivity;
import com.kakao.broplatform.activity.CommentListActivity;
import com.kakao.broplatform.util.FaceConversionUtil;
import com.kakao.broplatform.util.PublicUtils;
import com.kakao.broplatform.util.StringUtil;
import com.kakao.broplatform.vo.SearchItem;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;

public class SerachNewAdapter extends AbstractAdapter<SearchItem> {
	private String keyWord;

	private Context context;
	/**
	 * Expected to be 1, 2 or 3; any other value matches no case in getExView or in the row click.
	 */
	private int whichType;
	private int black8;
	private int black3;

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public SerachNewAdapter(Context context, Handler handler, int whichType) {
		super(context, handler);
		this.context = context;
		this.handler = handler;
		this.whichType = whichType;
		// Both colors are read once here instead of on every bind.
		black3 = context.getResources().getColor(R.color.black3);
		black8 = context.getResources().getColor(R.color.black8);
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_index_body_search_broker_new, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final SearchItem data = getItem(position);
		// A missing createTime clears the text, so a recycled row does not show the previous
		// item's time.
		if (!StringUtil.isNull(data.getCreateTime())) {
			PublicUtils.setTimeFormat(viewHolder.tvTime, data.getCreateTime());
		} else {
			viewHolder.tvTime.setText("");
		}


		// Plain values are set first because the switch below reads them back from the views
		// before passing them to getTextChange.
		viewHolder.tvName.setText(data.getBrokerName());
		ImageLoaderUtil.loadUserImage(data.getPicUrl(), viewHolder.ivHead);
		if (data.getStarStatus() == 1) {
			viewHolder.ivStar.setVisibility(View.VISIBLE);
		} else {
			viewHolder.ivStar.setVisibility(View.GONE);
		}
		viewHolder.tvCommpany.setText(data.getCompany());
		viewHolder.tvContent.setText(data.getContent());

		// Each case sets the name color and the time and content visibility, since row views are
		// recycled; a whichType outside 1 to 3 leaves them as inflated.
		switch (whichType) {
			case 1:
				viewHolder.tvName.setTextColor(black3);
				viewHolder.tvName.setText(FaceConversionUtil.getTextChange(context, viewHolder.tvName.getText().toString(), keyWord));
				viewHolder.tvTime.setVisibility(View.GONE);
				viewHolder.tvContent.setVisibility(View.GONE);
				break;
			case 2:
				viewHolder.tvName.setTextColor(black3);
				viewHolder.tvCommpany.setText(FaceConversionUtil.getTextChange(context, viewHolder.tvCommpany.getText().toString(), keyWord));
				viewHolder.tvTime.setVisibility(View.GONE);
				viewHolder.tvContent.setVisibility(View.GONE);
				break;
			case 3:
				viewHolder.tvName.setTextColor(black8);
				viewHolder.tvContent.setText(FaceConversionUtil.getTextChange(context, viewHolder.tvContent.getText().toString(), keyWord));
				viewHolder.tvTime.setVisibility(View.VISIBLE);
				viewHolder.tvContent.setVisibility(View.VISIBLE);
				break;
		}
		// A new listener on each bind captures this row's item and position.
		viewHolder.ivHead.setOnClickListener(new LvButtonListener(data, position));
		viewHolder.rvMain.setOnClickListener(new LvButtonListener(data, position));
			return convertView;
	}

	private static class ViewHolder {
		ImageView ivHead;
		ImageView ivStar;
		TextView tvName;
		TextView tvCommpany;
		TextView tvTime;
		TextView tvContent;
		RelativeLayout rvMain;

		public ViewHolder(View v) {
			ivHead = (ImageView) v.findViewById(R.id.ivHead);
			ivStar = (ImageView) v.findViewById(R.id.ivStar);
			tvName = (TextView) v.findViewById(R.id.tvName);
			tvCommpany = (TextView) v.findViewById(R.id.tvCommpany);
			tvTime = (TextView) v.findViewById(R.id.tvTime);
			tvContent = (TextView) v.findViewById(R.id.tvContent);
			rvMain = (RelativeLayout) v.findViewById(R.id.rvMain);
		}
	}

	class LvButtonListener implements View.OnClickListener {
		private SearchItem data;
		private int position;

		LvButtonListener(SearchItem data, int position) {
			this.data = data;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			int viewId = v.getId();
			if (viewId == R.id.ivHead) {
				Intent intent = new Intent(context, BrokerDetailActivity.class);
				intent.putExtra("brokerId", data.getBrokerId());
				// The context is cast to Activity, so the adapter must be built with an Activity;
				// the avatar tap asks for a result with request code 10.
				ActivityManager.getManager().goFoResult(((Activity) context), intent, 10);
			} else if (viewId == R.id.rvMain) {
				// Row taps branch on the same whichType: types 1 and 2 open broker detail without
				// a request code, type 3 opens the comment list with topicId and the broker id,
				// and other values do nothing.
				switch (whichType) {
					case 1:
					case 2:
						Intent intent = new Intent(context, BrokerDetailActivity.class);
						intent.putExtra("brokerId", data.getBrokerId());
						ActivityManager.getManager().goFoResult(((Activity) context), intent);
						break;
					case 3:
						Intent intent1 = new Intent(context, CommentListActivity.class);
						intent1.putExtra("id", data.getTopicId());
						intent1.putExtra("targetBrokerId", data.getBrokerId());
						ActivityManager.getManager().goFoResult(((Activity) context), intent1);
						break;
				}
			}
		}


	}
}
