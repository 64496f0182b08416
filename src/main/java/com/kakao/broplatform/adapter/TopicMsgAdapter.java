/*
 * Binds each TopicMsg in the list to a recycled item_index_body_topic_msg row. Each row shows the
 * author's avatar, star badge, company, level icon, relative time and remark text, plus either the
 * topic picture or the topic text. The ViewHolder is built once per inflated row and kept as the
 * view's tag, so later binds only refill data. Tapping the avatar opens the author's broker detail
 * screen, tapping the row body opens the topic's comment list, and a long press reports the
 * position with R.id.lvDelete through the inherited onClickCallBack.
 */
package com.kakao.broplatform.adapter;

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
import com.kakao.broplatform.util.FaceUtilBase;
import com.kakao.broplatform.util.PublicUtils;
import com.kakao.broplatform.util.StringUtil;
import com.kakao.broplatform.vo.TopicMsg;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;

/**
 * 消息适配器
 * 
 */
public class TopicMsgAdapter extends AbstractAdapter<TopicMsg> {

	/**
	 * Context kept here for inflating rows, converting text and starting activities.
	 */
	private Context context;

	public TopicMsgAdapter(Context context, Handler handler) {
		super(context, handler);
		this.context = context;
		// The handler field is not declared in this class, so it comes from AbstractAdapter; it is
		// assigned again after the super call.
		this.handler = handler;
	}

	@Override
	protected View getExView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A null convertView means no recycled row is on hand, so one is inflated and its holder
		// attached as the tag; otherwise the holder stored earlier is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_index_body_topic_msg, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final TopicMsg data = getItem(position);
		viewHolder.tvName.setText(data.getBrokerName());

		ImageLoaderUtil.loadUserImage(data.getPicUrl(), viewHolder.ivHead);
		// Only a star status of exactly 1 shows the badge; both branches set visibility because a
		// recycled row would otherwise keep the previous item's state.
		if (data.getStarStatus() == 1) {
			viewHolder.ivStar.setVisibility(View.VISIBLE);
		} else {
			viewHolder.ivStar.setVisibility(View.GONE);
		}
		viewHolder.tvCommpany.setText(data.getCompany());
		PublicUtils.getLevel(data.getLevel(), viewHolder.ivLevel);
		// An empty create time clears the field so a recycled row does not keep the previous
		// item's time.
		if (!StringUtil.isNull(data.getCreateTime())) {
			PublicUtils.setTimeFormat(viewHolder.tvTime,
					data.getCreateTime());
		} else {
			viewHolder.tvTime.setText("");
		}

		// The raw comment is set first and read back as a string. Comments starting with "[点赞]" go
		// through the praise converter, and all other text goes through the general expression
		// converter.
		viewHolder.tvRemark.setText(data.getComment());
		if (!StringUtil.isNull(data.getComment()) && data.getComment().startsWith("[点赞]")) {
			viewHolder.tvRemark.setText(FaceUtilBase.getInstace().getPraiseExpStr(
					context, viewHolder.tvRemark.getText().toString()));
		} else {
			viewHolder.tvRemark.setText(FaceUtilBase.getInstace().getExpressionString(
					context, viewHolder.tvRemark.getText().toString()));
		}
		// With no topic picture the topic text is shown, converted with a null @-mention list;
		// with a picture, only the image is shown and the text view is hidden.
		if (StringUtil.isNull(data.getTopicPicture())) {
			viewHolder.ivPhotoFirst.setVisibility(View.GONE);
			viewHolder.tvComment.setVisibility(View.VISIBLE);
			viewHolder.tvComment.setText(data.getContent());
			viewHolder.tvComment.setText(FaceConversionUtil.getCardText(context,
					viewHolder.tvComment.getText().toString(), null));
		} else {
			viewHolder.ivPhotoFirst.setVisibility(View.VISIBLE);
			viewHolder.tvComment.setVisibility(View.GONE);
			ImageLoaderUtil.loadImage(data.getTopicPicture(), viewHolder.ivPhotoFirst);
		}

		// New listeners are made on each bind so they hold the current item, not the one the
		// recycled row last showed.
		viewHolder.rvMain.setOnClickListener(new LvButtonListener(viewHolder, data, position));
		viewHolder.ivHead.setOnClickListener(new LvButtonListener(viewHolder, data, position));
		viewHolder.rvMain.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				if (onClickCallBack != null) {
					onClickCallBack.onClickCallBack(position, R.id.lvDelete);
				}
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
		return convertView;
	}

	private static class ViewHolder {
		ImageView ivHead,ivStar;
		TextView tvName,tvCommpany,tvTime,tvRemark,tvComment;
		ImageView ivPhotoFirst,ivLevel;
		RelativeLayout rvMain;
		public ViewHolder(View v) {
			ivHead = (ImageView) v.findViewById(R.id.ivHead);
			ivStar = (ImageView) v.findViewById(R.id.ivStar);
			tvName = (TextView) v.findViewById(R.id.tvName);
			ivLevel = (ImageView) v.findViewById(R.id.ivLevel);
			tvCommpany = (TextView) v.findViewById(R.id.tvCommpany);
			tvTime = (TextView) v.findViewById(R.id.tvTime);
			tvRemark = (TextView) v.findViewById(R.id.tvRemark);
			ivPhotoFirst = (ImageView) v.findViewById(R.id.ivPhotoFirst);
			tvComment = (TextView) v.findViewById(R.id.tvComment);
			rvMain = (RelativeLayout) v.findViewById(R.id.rvMain);
		}
	}

	class LvButtonListener implements View.OnClickListener {
		private TopicMsg data;
		private int position;
		private ViewHolder viewHolder;

		LvButtonListener(ViewHolder viewHolder, TopicMsg data, int position) {
			this.data = data;
			this.viewHolder = viewHolder;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// The action depends on which view was clicked; ids other than ivHead and rvMain do
			// nothing.
			int i = v.getId();
			if (i == R.id.ivHead) {
				Intent intent = new Intent(context, BrokerDetailActivity.class);
				intent.putExtra("brokerId", data.getBrokerId());
				context.startActivity(intent);

			} else if (i == R.id.rvMain) {
				// The comment list gets the topic id, the author's broker id and the comment id of
				// this message as extras.
				Intent intent = new Intent(context, CommentListActivity.class);
				intent.putExtra("id", data.getTopicId());
				intent.putExtra("targetBrokerId", data.getBrokerId());
				intent.putExtra("whichCommentId", data.getTopicCommentId());
				context.startActivity(intent);
			}

		}

	}
}
