/*
 * Draws follow-up records as a day-grouped timeline. Each row shows its time of day, any text, and
 * a picture, voice or map block picked by followType, with a date header when the day differs from
 * the previous row. Long presses and voice or map taps go to onClickCallBack with the position and
 * a view id, while picture taps open ActivityBigPic directly. Each ViewHolder owns a
 * HelperFollowPicAdapter for its picture grid, which is refilled on each bind. createTime must
 * hold a date and a time separated by a space.
 */
package com.kakao.broplatform.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.broplatform.R;
import com.kakao.broplatform.activity.ActivityBigPic;
import com.kakao.broplatform.util.StringUtil;
import com.kakao.broplatform.vo.HelperFollowUpItem;
import com.kakao.broplatform.vo.Photo;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.view.MultiGridView;

import java.util.ArrayList;

public class HelperFollowListAdapter extends AbstractAdapter<HelperFollowUpItem> {
	private final String fmt = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Passed to each holder's picture adapter.
	 */
	final int screenWidth;

	public HelperFollowListAdapter(Context context, Handler handler, int screenWidth) {
		super(context, handler);
		this.context = context;
		this.handler = handler;
		this.screenWidth = screenWidth;
	}

	@Override
	protected View getExView(final int position, View v, ViewGroup parent) {
		final HelperFollowUpItem data;
		final ViewHolder holder;
		data = getItem(position);
		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.item_order_follow_up, null);
			holder = new ViewHolder(v, context, handler, screenWidth);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		String date = data.getCreateTime();
		// For a value shaped like yyyy-MM-dd HH:mm:ss, the part after the first space is the
		// HH:mm:ss shown here.
		holder.tv_time.setText(date.split(" ")[1]);

		/*
		 * 文本 判断文本是否为空 空则不显示
		 */

		if (StringUtil.isNull(data.getContent())) {
			// Empty text hides the whole text block. Otherwise isSystem 0 shows black3 text with
			// no tag, and any other value shows the system tag and green2 text.
			holder.ll_content.setVisibility(View.GONE);
		} else {
			holder.ll_content.setVisibility(View.VISIBLE);
			holder.tv_content.setText(data.getContent());
			if (data.getIsSystem() == 0) {
				holder.tv_system.setVisibility(View.GONE);
				holder.tv_content.setTextColor(context.getResources().getColor(R.color.black3));
			} else {
				holder.tv_system.setVisibility(View.VISIBLE);
				holder.tv_content.setTextColor(context.getResources().getColor(R.color.green2));
			}
		}
		// 当前日期分割
		if (position == 0) {
			// Row 0 always gets a header. A later row compares its date part with the previous
			// row's; the same day hides the header and shows the line above instead.
			holder.rl_day.setVisibility(View.VISIBLE);
			holder.tv_day.setText(date.split(" ")[0]);
			holder.iv_above_line.setVisibility(View.GONE);
		} else {

			HelperFollowUpItem tmp = getItem(position - 1);
			String tmpdate = tmp.getCreateTime().split(" ")[0];

			// 判断当前Item和上一个Item的日期是否在同一天
			if (tmpdate.equals(date.split(" ")[0])) {
				holder.rl_day.setVisibility(View.GONE);
				holder.iv_above_line.setVisibility(View.VISIBLE);
			} else {
				holder.rl_day.setVisibility(View.VISIBLE);
				holder.tv_day.setText(date.split(" ")[0]);
				holder.iv_above_line.setVisibility(View.GONE);
			}
		}
		// A long press on the row reports R.id.item with this position.
		OnLongClickListener longClickListener = new LvLongButtonListener(data, position);
		holder.item.setOnLongClickListener(longClickListener);
		/*
		 * 条目
		 */
		switch (data.getFollowType()) {
		// 文本
		case 0:
			// Type 0 (text) hides all three media blocks.
			holder.rl_pic.setVisibility(View.GONE);
			holder.rl_map.setVisibility(View.GONE);
			holder.rl_record.setVisibility(View.GONE);
			break;
		// 图片
		case 1:
			data.getPicList();
			// Type 1 (pictures) shows the grid, and clearTo replaces the grid adapter's list with
			// this record's photos.
			holder.rl_pic.setVisibility(View.VISIBLE);
			holder.rl_map.setVisibility(View.GONE);
			holder.rl_record.setVisibility(View.GONE);
			holder.mHelperFollowPicAdapter.clearTo(data.getPicList());
			OnLongClickListener picLongClickListener = new LvLongButtonListener(data, position);
			// A long press on the picture block reports R.id.item, the same as the row.
			holder.rl_pic.setOnLongClickListener(picLongClickListener);
			holder.mPicGridView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					// The inner position is the tapped photo's index, not the row. Every photo's
					// big URL is passed in order, and the context is cast to Activity, so it must
					// be one.
					Intent intent = new Intent(context, ActivityBigPic.class);

					ArrayList<String> bigList = new ArrayList<String>();

					for (Photo pho : data.getPicList()) {
						bigList.add(pho.getBigPicUrl());
					}
					intent.putStringArrayListExtra("imgsUrl", bigList);
					intent.putExtra("whichPhoto", position);
					intent.putExtra("needSend", true);

					ActivityManager.getManager().goTo((Activity) context, intent);

				}

			});
			break;

		// 语音
		case 2:
			// Type 2 (voice) shows the record block, and tapping it reports R.id.rl_record.
			holder.rl_map.setVisibility(View.GONE);
			holder.rl_pic.setVisibility(View.GONE);
			holder.rl_record.setVisibility(View.VISIBLE);
			holder.rl_record.setOnClickListener(new LvButtonListener(data, position));
			// The duration string is parsed as a float and truncated to whole seconds; "75.9"
			// becomes 75 and shows as 01:15.
			int time = (int) Float.parseFloat(data.getSoundDuration());
			holder.tv_record_length.setText(formatDuration(time));
			break;
		// 地图
		case 3:
			// Type 3 (map) shows the place name and address, and tapping reports R.id.rl_map.
			holder.rl_map.setVisibility(View.VISIBLE);
			holder.rl_pic.setVisibility(View.GONE);
			holder.rl_record.setVisibility(View.GONE);
			holder.tv_name.setText(data.getMapName());
			holder.tv_address.setText(data.getMapAddress());
			holder.rl_map.setOnClickListener(new LvButtonListener(data, position));
			holder.rl_map.getLayoutParams();
			// The format receives longitude and latitude twice, in that order, to fill the static
			// map URL.
			String url = String.format(context.getString(R.string.baidu_static_map_url), data.getLng(), data.getLat(),
					data.getLng(), data.getLat());
			final ViewHolder finalHolder = holder;
			bitmapUtils.display(holder.iv_map, url, new BitmapLoadCallBack<ImageView>() {

				@Override
				public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap,
						BitmapDisplayConfig config, BitmapLoadFrom from) {

					// A loaded map image becomes rl_map's background, and a failed load shows
					// de_pic instead.
					finalHolder.rl_map.setBackgroundDrawable(new BitmapDrawable(bitmap));
				}

				@Override
				public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
					finalHolder.rl_map.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.de_pic));
				}

			});

		default:
			break;
		}
		return v;
	}

	/**
	 * Splits seconds into zero-padded minutes and seconds; 75 gives "01:15" and 605 gives "10:05".
	 * Minutes above 99 print with more digits.
	 */
	public String formatDuration(int time) {
		int min = time / 60;
		int sec = time % 60;
		String minStr = min < 10 ? "0" + min : "" + min;
		String secStr = sec < 10 ? "0" + sec : "" + sec;
		return minStr + ":" + secStr;

	}

	/**
	 * Maps a long press on the row or the picture block to an R.id.item callback.
	 */
	class LvLongButtonListener implements View.OnLongClickListener {

		private HelperFollowUpItem data;
		private int position;

		LvLongButtonListener(HelperFollowUpItem data, int position) {
			this.data = data;
			this.position = position;
		}

		@Override
		public boolean onLongClick(View v) {
			int id = v.getId();
			if (id == R.id.item || id == R.id.rl_pic) {
				if (onClickCallBack != null) {
					onClickCallBack.onClickCallBack(position, R.id.item);
				}
			}
			// Returns false, so the long press is not marked as consumed.
			return false;
		}
	}

	/**
	 * Reports voice and map block taps with their own ids; other ids do nothing.
	 */
	class LvButtonListener implements View.OnClickListener {

		private HelperFollowUpItem data;
		private int position;

		LvButtonListener(HelperFollowUpItem data, int position) {
			this.data = data;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.rl_record) {
				if (onClickCallBack != null) {
					onClickCallBack.onClickCallBack(position, R.id.rl_record);
				}
			} else if (id == R.id.rl_map) {
				if (onClickCallBack != null) {
					onClickCallBack.onClickCallBack(position, R.id.rl_map);
				}
			}
		}
	}

	/**
	 * Holds the row's views plus the context, handler and width needed to build this row's own
	 * picture adapter.
	 */
	private static class ViewHolder {

		RelativeLayout rl_day, rl_map, rl_record, rl_pic, item;
		LinearLayout ll_content;
		TextView tv_day, tv_time, tv_content, tv_name, tv_address, tv_system, tv_record_length;
		TextView iv_above_line;
		ImageView iv_map;
		ImageView iv_circle;
		MultiGridView mPicGridView;
		Context context;
		Handler handler;
		HelperFollowPicAdapter mHelperFollowPicAdapter;
		int screenWidth;

		public ViewHolder(View v, Context context, Handler handler, int screenWidth) {
			this.context = context;
			this.handler = handler;
			this.screenWidth = screenWidth;

			iv_circle = (ImageView) v.findViewById(R.id.iv_circle);
			iv_map = (ImageView) v.findViewById(R.id.iv_map);
			tv_time = (TextView) v.findViewById(R.id.tv_time);
			tv_system = (TextView) v.findViewById(R.id.tv_system);
			ll_content = (LinearLayout) v.findViewById(R.id.ll_content);
			tv_content = (TextView) v.findViewById(R.id.tv_content);
			mPicGridView = (MultiGridView) v.findViewById(R.id.mPicGridView);
			rl_day = (RelativeLayout) v.findViewById(R.id.rl_day);
			rl_map = (RelativeLayout) v.findViewById(R.id.rl_map);
			rl_record = (RelativeLayout) v.findViewById(R.id.rl_record);
			rl_pic = (RelativeLayout) v.findViewById(R.id.rl_pic);
			item = (RelativeLayout) v.findViewById(R.id.item);
			tv_day = (TextView) v.findViewById(R.id.tv_day);
			iv_above_line = (TextView) v.findViewById(R.id.iv_above_line);
			tv_name = (TextView) v.findViewById(R.id.tv_name);
			tv_address = (TextView) v.findViewById(R.id.tv_address);
			tv_record_length = (TextView) v.findViewById(R.id.tv_record_length);
			// Each recycled row keeps one grid adapter, and getExView refills it through clearTo.
			mHelperFollowPicAdapter = new HelperFollowPicAdapter(context, handler, screenWidth);
			mPicGridView.setAdapter(mHelperFollowPicAdapter);
		}
	}

}
