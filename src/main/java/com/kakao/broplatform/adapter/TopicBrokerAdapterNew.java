/*
 * Renders a list of Card posts using two row layouts: a house or customer listing card, and a
 * common card for ordinary posts, retweets and talk topics. getItemViewType picks the layout from
 * the post's type, or from the original post's type for a retweet, and getExView sends the row to
 * the matching bind method. Both bind methods reuse convertView and keep a holder in its tag. Each
 * row hides its date header when the row above was created the same day, and shows a delete
 * control only when isMine. LvButtonListener instances capture the row's position and card, and
 * route clicks by view id to activities, a toast, the delete dialog or the inherited
 * onClickCallBack.
 */
package com.kakao.broplatform.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.broplatform.R;
import com.kakao.broplatform.activity.ActivityBigPic;
import com.kakao.broplatform.activity.BrokerDetailActivity;
import com.kakao.broplatform.activity.CommentListActivity;
import com.kakao.broplatform.activity.MainTopicActivity;
import com.kakao.broplatform.enums.TopicType;
import com.kakao.broplatform.util.BaseNumberUtils;
import com.kakao.broplatform.util.FaceConversionUtil;
import com.kakao.broplatform.util.PublicUtils;
import com.kakao.broplatform.util.StringUtil;
import com.kakao.broplatform.util.TimeUtils;
import com.kakao.second.vo.AtBrokerInfo;
import com.kakao.broplatform.vo.Card;
import com.kakao.broplatform.vo.Photo;
import com.kakao.broplatform.vo.TopicHouseInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class TopicBrokerAdapterNew extends AbstractAdapter<Card> {
	/**
	 * Kept alongside the copy passed to the superclass constructor; no method here reads it.
	 */
	Handler handler;
	/**
	 * When true, rows show tvDelete and wire it to the delete confirmation; when false, both bind
	 * methods hide it.
	 */
	boolean isMine;

	public TopicBrokerAdapterNew(Context context, Handler handler, boolean isMine) {
		super(context, handler);
		this.handler = handler;
		this.isMine = isMine;
	}

	@Override
	public int getViewTypeCount() {
		// ListView recycles views per type, so every value getItemViewType returns (0 or 1) must
		// stay below this count; a third layout needs this raised.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 is the common card, and anything not matched below stays 0.
		int itemType = 0;
		Card item = getItem(position);
		// A retweet whose original is null (deleted) keeps type 0, so bindCommonCardView shows it
		// through its deleted-original branch.
		if (item.isRetweeted()) {// 转发：按原贴类型区分
			if (null != item.getOrigTopic() && (item.getOrigTopic().getType() == TopicType.TYPE_HOUSE_SALEANDRENTOUT || item.getOrigTopic().getType() == TopicType.TYPE_HOUSE_BUYANDRENTINT)) {
				itemType = 1;
			}
		} else {// 非转发：按自身类型区分
			int type = item.getType();
			if (type == TopicType.TYPE_HOUSE_SALEANDRENTOUT || type == TopicType.TYPE_HOUSE_BUYANDRENTINT) {
				itemType = 1;
			}
		}
		return itemType;
	}

	@Override
	protected View getExView(final int position, View convertView, ViewGroup parent) {
		View retView = null;

		// getItemViewType only yields 0 or 1, so one case always runs and retView is never left
		// null.
		int itemViewType = getItemViewType(position);
		switch (itemViewType) {
			case 0:
				retView = bindCommonCardView(position, convertView, parent);
				break;

			case 1:
				retView = bindHouseCardView(position, convertView, parent);
				break;
		}

		return retView;

	}

	/**
	 * 房源/客源Card的View（出售、出租、求购、求租，含转发）
	 */
	private View bindHouseCardView(int position, View convertView, ViewGroup parent) {
		View retView;
		// ListView only hands back a convertView of the same view type, so a recycled view here
		// always came from the house layout.
		if (convertView != null) {
			retView = convertView;
		} else {
			retView = LayoutInflater.from(context).inflate(R.layout.item_index_body_card_mine_house, parent, false);
		}

		// The holder is built once per inflated view and kept in its tag, so later binds skip the
		// findViewById lookups.
		ViewHolderHouse holder = (ViewHolderHouse) retView.getTag();
		if (holder == null) {
			holder = new ViewHolderHouse(retView);
			retView.setTag(holder);
		}

		final Card data = getItem(position);
		// The date header shows only at the start of a day: rows 0 and 1 on the same day hide row
		// 1's header, and a row from the next day shows it again.
		if (position > 0) {
			Card dataFront = getItem(position - 1);
			if (TimeUtils.sameDay(dataFront.getCreateTime(), data.getCreateTime())) {
				holder.tvDate.setVisibility(View.GONE);
			} else {
				holder.tvDate.setVisibility(View.VISIBLE);
			}
		} else {
			holder.tvDate.setVisibility(View.VISIBLE);
		}
		// Both branches set visibility because a recycled row may have been bound with the other
		// setting.
		if (isMine) {
			holder.tvDelete.setVisibility(View.VISIBLE);
			holder.tvDelete.setOnClickListener(new LvButtonListener(position, data));
		} else {
			holder.tvDelete.setVisibility(View.GONE);
		}
		if (!StringUtil.isNull(data.getCreateTime())) {
			PublicUtils.setTimeTopicMyDate(holder.tvTime, holder.tvDate, data.getCreateTime());
		}

		String content = data.getContent();
		if (!StringUtil.isNullOrEmpty(content)) {
			// The poster's own id and name form the at-list passed to getCardText with the
			// content.
			List<AtBrokerInfo> atBrokerInfoList = new ArrayList<AtBrokerInfo>();
			atBrokerInfoList.add(new AtBrokerInfo(data.getBrokerId(), data.getBrokerName()));
			holder.tvCommentMine.setVisibility(View.VISIBLE);
			holder.tvCommentMine.setText(FaceConversionUtil.getCardText(context, content, atBrokerInfoList));
		} else {
			holder.tvCommentMine.setVisibility(View.GONE);
		}
		// Lets clickable spans in the converted text react to touches.
		holder.tvCommentMine.setMovementMethod(LinkMovementMethod.getInstance());

		// 原帖
		if (data.isRetweeted()) {
			// For a retweet, the listing panel shows the original post's house data and author,
			// while tvCommentMine above holds the retweeter's own text.
			initHouseView(data.getOrigTopic(), holder, true);
		} else {
			initHouseView(data, holder, false);
		}
		holder.lvMain.setOnClickListener(new LvButtonListener(position, data));

		return retView;

	}

	/**
	 * Fills the listing panel from a card. Want-to-buy or want-to-rent posts read getCustomer(),
	 * and all other types read getHouse(). The info's own type then picks the label: 0 is buy or
	 * sale, any other value is rent. For example, TYPE_HOUSE_BUYANDRENTINT with customer type 0
	 * shows the buy label and a price range in the 万 unit.
	 */
	private void initHouseView(Card data, ViewHolderHouse holder, boolean isRetweet) {
		TopicHouseInfo need_houseInfo;
		if (data.getType() == TopicType.TYPE_HOUSE_BUYANDRENTINT) {
			need_houseInfo = data.getCustomer();
		} else {
			need_houseInfo = data.getHouse();
		}
		if (isRetweet) {
			String content = data.getContent();
			if (!StringUtil.isNullOrEmpty(content)) {
				// The author's name is prefixed as "@name:" and the same author goes into the
				// at-list passed to getCardText. With empty content, tvOrigContent is hidden and
				// the panel is still white.
				content = "@" + data.getBrokerName() + ":" + content;

				List<AtBrokerInfo> atBrokerInfoList = new ArrayList<AtBrokerInfo>();
				atBrokerInfoList.add(new AtBrokerInfo(data.getBrokerId(), data.getBrokerName()));
				holder.tvOrigContent.setVisibility(View.VISIBLE);
				holder.tvOrigContent.setText(FaceConversionUtil.getCardText(context, content, atBrokerInfoList));
				holder.tvOrigContent.setMovementMethod(LinkMovementMethod.getInstance());

				// Retweets draw the panel on a white background in both content branches; own
				// posts use transparent below.
				holder.ll_house_right.setBackgroundColor(context.getResources().getColor(R.color.bg_white));
			} else {
				holder.tvOrigContent.setVisibility(View.GONE);
				holder.ll_house_right.setBackgroundColor(context.getResources().getColor(R.color.bg_white));
			}
		} else {
			holder.tvOrigContent.setVisibility(View.GONE);
			holder.ll_house_right.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		}
		if (data.getType() == TopicType.TYPE_HOUSE_BUYANDRENTINT) {// 求购，求租
			if (need_houseInfo.getType() == 0) {// 求购
				holder.tv_type.setText(context.getString(R.string.club_home_buy));
				holder.tv_type.setBackgroundColor(context.getResources().getColor(R.color.bg_buy_cl));
				// Wanted posts show ranges: endRangeViewAction formats startQuote and endQuote
				// with the unit string, and the area line below uses startArea and endArea the
				// same way.
				holder.tv_rentAmount.setText("价格:"
						+ BaseNumberUtils.endRangeViewAction(context, need_houseInfo.getStartQuote(), need_houseInfo.getEndQuote(), context.getString(R.string.house_detail_unit_wan)));
				holder.tv_villageName.setText(need_houseInfo.getVillageName() + "求购");
			} else {// 求租
				holder.tv_type.setText(context.getString(R.string.club_home_apply));
				holder.tv_type.setBackgroundColor(context.getResources().getColor(R.color.bg_rent_cl));
				holder.tv_rentAmount.setText("月租金:"
						+ BaseNumberUtils.endRangeViewAction(context, need_houseInfo.getStartQuote(), need_houseInfo.getEndQuote(), context.getString(R.string.house_detail_unit_yuan_month)));
				holder.tv_villageName.setText(need_houseInfo.getVillageName() + "求租");
			}
			holder.tv_rentArea.setText(" " + "面积:"
					+ BaseNumberUtils.endRangeViewAction(context, need_houseInfo.getStartArea(), need_houseInfo.getEndArea(), context.getString(R.string.club_cell_area)));
		} else {// 有售房，有租房
			if (need_houseInfo.getType() == 0) {// 出售
				holder.tv_type.setText(context.getString(R.string.club_home_sale));
				holder.tv_type.setBackgroundColor(context.getResources().getColor(R.color.bg_salehouse_cl));
				holder.tv_rentAmount.setText("价格:" + BaseNumberUtils.bigDecimalZero(need_houseInfo.getAmount(), 0) + context.getString(R.string.house_detail_unit_wan));
			} else {// 出租
				holder.tv_type.setText(context.getString(R.string.club_home_lend));
				holder.tv_type.setBackgroundColor(context.getResources().getColor(R.color.bg_renthouse_cl));
				holder.tv_rentAmount.setText("月租金:" + BaseNumberUtils.bigDecimalZero(need_houseInfo.getAmount(), 0) + context.getString(R.string.house_detail_unit_yuan_month));
			}
			holder.tv_villageName.setText(need_houseInfo.getVillageName());
			holder.tv_rentArea.setText(" " + "面积:" + BaseNumberUtils.bigDecimalZero(need_houseInfo.getArea(), 0) + context.getString(R.string.club_cell_area));
		}
		// Set in every branch, so a recycled row never keeps a previous card's value here.
		holder.tv_STCWY.setText(need_houseInfo.getSTCWY());

	}

	/**
	 * 普通Card的View，原贴已删除，普通转发（点击内容直接进入详情），普通帖(有可能有图)
	 */
	private View bindCommonCardView(int position, View convertView, ViewGroup parent) {
		View retView;
		int num = 0;
		if (convertView != null) {
			retView = convertView;
		} else {
			retView = LayoutInflater.from(context).inflate(R.layout.item_index_body_card_mine, parent, false);
		}
		ViewHolder viewHolder = (ViewHolder) retView.getTag();
		if (viewHolder == null) {
			viewHolder = new ViewHolder(retView);
			retView.setTag(viewHolder);
		}
		Card data = getItem(position);
		if (data.getPicList() == null) {
			num = 0;
		} else {
			num = data.getPicList().size();
		}
		if (!StringUtil.isNull(data.getCreateTime())) {
			PublicUtils.setTimeTopicMyDate(viewHolder.tvTime, viewHolder.tvDate, data.getCreateTime());
		}
		if (num == 0) {
			viewHolder.rvPhoto.setVisibility(View.GONE);
			viewHolder.tvPhotoNum.setVisibility(View.GONE);
			// With no pictures the remark gets a bg_white3 background. With pictures,
			// setBackgroundResource(0) removes it.
			viewHolder.tvRemark.setBackgroundColor(context.getResources().getColor(R.color.bg_white3));
		} else {
			viewHolder.tvRemark.setBackgroundResource(0);
			viewHolder.rvPhoto.setVisibility(View.VISIBLE);
			viewHolder.tvPhotoNum.setVisibility(View.VISIBLE);
			viewHolder.tvPhotoNum.setText(num + "图");
			viewHolder.ivPhotoFirst.setTag(data.getPicList().get(0).getSamllPicWebPUrl());
			ImageLoaderUtil.loadImageStay(data.getPicList().get(0).getSamllPicWebPUrl(), viewHolder.ivPhotoFirst, R.drawable.de_pic);
		}

		// A single picture hides the count label again, so "N图" appears only for two or more, for
		// example "3图".
		if (num == 1) {
			viewHolder.tvPhotoNum.setVisibility(View.GONE);
		}

		if (position > 0) {
			Card dataFront = getItem(position - 1);
			if (TimeUtils.sameDay(dataFront.getCreateTime(), data.getCreateTime())) {
				viewHolder.tvDate.setVisibility(View.GONE);
			} else {
				viewHolder.tvDate.setVisibility(View.VISIBLE);
			}
		} else {
			viewHolder.tvDate.setVisibility(View.VISIBLE);
		}
		if (isMine) {
			viewHolder.tvDelete.setVisibility(View.VISIBLE);
			viewHolder.tvDelete.setOnClickListener(new LvButtonListener(position, data));
		} else {
			viewHolder.tvDelete.setVisibility(View.GONE);
		}

		// Taps on the first photo go to onClickCallBack with ivPhotoFirst's id rather than opening
		// an activity here.
		viewHolder.ivPhotoFirst.setOnClickListener(new LvButtonListener(position, data));

		// 先初始化
		viewHolder.rlMyTopic.setVisibility(View.GONE);
		viewHolder.llCommonBottom.setVisibility(View.VISIBLE);
		// 原帖
		Card origTopic = data.getOrigTopic();
		// Retweets with a live original show the retweeter's text as a title above a panel with
		// the original's author, text and image.
		if (data.isRetweeted() && null != origTopic) {// 原贴转发
				viewHolder.tvTitleOrigTopic.setText(data.getContent());
			// The plain content set above is read back as a string and rebuilt by getCardText with
			// this card's at-broker list.
			viewHolder.tvTitleOrigTopic.setText(FaceConversionUtil.getCardText(context, viewHolder.tvTitleOrigTopic.getText().toString(), data.getLsAtBroker()));
			viewHolder.tvTitleOrigTopic.setMovementMethod(LinkMovementMethod.getInstance());

			viewHolder.lvTopicNo.setVisibility(View.GONE);
			viewHolder.rvOrigTopic.setVisibility(View.VISIBLE);
			viewHolder.rvMine.setVisibility(View.GONE);
			viewHolder.tvTitleOrigTopic.setOnClickListener(new LvButtonListener(position, data));
			viewHolder.rvOrigTopic.setVisibility(View.VISIBLE);
			// The original's text is prefixed with its author name and two spaces. The same prefix
			// and author id are passed to the span builders below, which replace this plain text.
			viewHolder.tvRemarkOrigTopic.setText(origTopic.getBrokerName() + "  " + origTopic.getContent());// 转发内容
			viewHolder.tvRemarkOrigTopic.setMovementMethod(LinkMovementMethod.getInstance());
			// Talk posts not started by the original's author go through getCardTopicText with the
			// talk type; every other original goes through getRetweetedText.
			if (!origTopic.isTalkSponsor() && origTopic.getType() == TopicType.TYPE_SYSTEM_TALK) {
				SpannableString spannableString = FaceConversionUtil.getCardTopicText(context, viewHolder.tvRemarkOrigTopic.getText().toString(), origTopic.getTalkType(),
						origTopic.getBrokerName() + "  ", origTopic.getBrokerId(), origTopic.getLsAtBroker());

				viewHolder.tvRemarkOrigTopic.setText(spannableString);
			} else {
				viewHolder.tvRemarkOrigTopic.setText(FaceConversionUtil.getRetweetedText(context, viewHolder.tvRemarkOrigTopic.getText().toString(), origTopic.getBrokerName() + "  ",
						origTopic.getBrokerId(), origTopic.getLsAtBroker()));
			}


			// System notice, message, hot-house and activity posts with a background URL show that
			// background, and it is made non-clickable. Otherwise the original's first small
			// picture is shown and tapping it opens the big-picture viewer. With neither, the
			// image is hidden.
			if ((origTopic.getType() == TopicType.TYPE_SYSTEM_NOTICE || origTopic.getType() == TopicType.TYPE_SYSTEM_MESSAGE || origTopic.getType() == TopicType.TYPE_SYSTEM_HOTHOUSE || origTopic.getType() == TopicType.TYPE_SYSTEM_ACTIVTY)
					&& !StringUtil.isNull(origTopic.getTopicBgUrl())) {// 带背景图的原贴
				viewHolder.ivPhotoOrigTopic.setVisibility(View.VISIBLE);
				viewHolder.ivPhotoOrigTopic.setTag(origTopic.getTopicBgUrl());
				ImageLoaderUtil.loadImageStay(origTopic.getTopicBgUrl(), viewHolder.ivPhotoOrigTopic, R.drawable.de_pic);
				viewHolder.ivPhotoOrigTopic.setOnClickListener(null);
				viewHolder.ivPhotoOrigTopic.setClickable(false);
			} else if (StringUtil.isListNoNull(origTopic.getPicList()) && origTopic.getPicList().size() >= 1) {// 原贴图片
				viewHolder.ivPhotoOrigTopic.setVisibility(View.VISIBLE);
				viewHolder.ivPhotoOrigTopic.setTag(origTopic.getPicList().get(0).getSamllPicWebPUrl());
				ImageLoaderUtil.loadImageStay(origTopic.getPicList().get(0).getSamllPicWebPUrl(), viewHolder.ivPhotoOrigTopic, R.drawable.de_pic);
				viewHolder.ivPhotoOrigTopic.setOnClickListener(new LvButtonListener(position, data));
			} else {// 无图
				viewHolder.ivPhotoOrigTopic.setVisibility(View.GONE);
			}

			// The panel and its text both open the original's comment list through
			// LvButtonListener.
			viewHolder.rvOrigTopic.setOnClickListener(new LvButtonListener(position, data));
			viewHolder.tvRemarkOrigTopic.setOnClickListener(new LvButtonListener(position, data));
		} else {
			viewHolder.rvOrigTopic.setVisibility(View.GONE);
			// A deleted original shows lvTopicNo, whose tap only shows a toast. The retweeter's
			// title still opens this card's own comment list.
			if (data.isRetweeted() && null == origTopic) {// 原贴已删
				viewHolder.lvTopicNo.setVisibility(View.VISIBLE);
				viewHolder.rvMine.setVisibility(View.GONE);
				viewHolder.tvTitleOrigTopicNo.setText(data.getContent());
				viewHolder.tvTitleOrigTopicNo.setText(FaceConversionUtil.getCardText(context, viewHolder.tvTitleOrigTopicNo.getText().toString(), data.getLsAtBroker()));
				viewHolder.tvTitleOrigTopicNo.setMovementMethod(LinkMovementMethod.getInstance());

				viewHolder.lvTopicNo.setOnClickListener(new LvButtonListener(position, data));
				viewHolder.tvTitleOrigTopicNo.setOnClickListener(new LvButtonListener(position, data));
			} else {// 普通帖
				viewHolder.rvMine.setVisibility(View.VISIBLE);
				viewHolder.lvTopicNo.setVisibility(View.GONE);
			}
		}
		// Visibility follows content alone; the text is set in every case and then replaced by one
		// of the span builders below.
		if (StringUtil.isNull(data.getContent())) {
			viewHolder.tvRemark.setVisibility(View.GONE);
		} else {
			viewHolder.tvRemark.setVisibility(View.VISIBLE);
		}
		viewHolder.tvRemark.setText(data.getContent());

		// Talk posts are handled in three ways. A joined talk gets getCardTopicText with an empty
		// prefix and id. A talk started by this card switches the row to the rlMyTopic layout.
		// Anything else goes through getCardText.
		if (!data.isTalkSponsor() && data.getType() == TopicType.TYPE_SYSTEM_TALK) {
			SpannableString spannableString = FaceConversionUtil.getCardTopicText(context, viewHolder.tvRemark.getText().toString(), data.getTalkType(), "", "", data.getLsAtBroker());
			viewHolder.tvRemark.setText(spannableString);
		} else if (data.isTalkSponsor() && data.getType() == TopicType.TYPE_SYSTEM_TALK) {
			viewHolder.rvMine.setVisibility(View.GONE);
			viewHolder.llCommonBottom.setVisibility(View.GONE);
			viewHolder.rlMyTopic.setVisibility(View.VISIBLE);
			viewHolder.ivTopicImage.setTag(data.getTopicBgUrl());
			// A missing background URL is passed as empty so that showImageForEmptyUri in buildImageOptions
			// shows the default topic icon.
			String bgUrl = "";
			if (!StringUtil.isNull(data.getTopicBgUrl())) {
				bgUrl = data.getTopicBgUrl();
			}
			loadImageStayDefFailed(bgUrl, viewHolder.ivTopicImage, R.drawable.ico_newtopic);
			viewHolder.tvTopicTitle.setText(context.getString(R.string.topic_name_format, data.getTitle()));
			viewHolder.tvTopicTitle.setText(context.getString(R.string.topic_name_format, data.getTitle()));
			viewHolder.tvTopicContent.setText(data.getContent());
			if (!StringUtil.isNull(data.getCreateTime())) {
				PublicUtils.setTimeTopicMyDate(viewHolder.tvTopicTime, viewHolder.tvDate, data.getCreateTime());
			}
			// The started-talk layout never offers delete, even when isMine is true, overriding
			// the setting made earlier.
			viewHolder.tvDelete.setVisibility(View.GONE);
		} else {
			viewHolder.tvRemark.setText(FaceConversionUtil.getCardText(context, viewHolder.tvRemark.getText().toString(), data.getLsAtBroker()));
		}

		viewHolder.tvRemark.setMovementMethod(LinkMovementMethod.getInstance());
		// Taps on the whole row and on the remark text both open the detail handled in
		// LvButtonListener.
		viewHolder.lvMain.setOnClickListener(new LvButtonListener(position, data));
		viewHolder.tvRemark.setOnClickListener(new LvButtonListener(position, data));

		return retView;
	}

	/**
	 * 删除 对话框
	 */
	private void createDeleteDialog(final int position, final int viewId) {
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setTitle("");
		builder.setMessage("要删除这条帖子吗？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (onClickCallBack != null) {
					onClickCallBack.onClickCallBack(position, viewId);
				}
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.createTransferDialog().show();
	}

	/**
	 * Caches the common layout's child views. It is created once per inflated view and kept in the
	 * view's tag by bindCommonCardView.
	 */
	private static class ViewHolder {
		TextView tvDate;
		TextView tvPhotoNum;
		TextView tvDelete;
		RelativeLayout rvPhoto;
		ImageView ivPhotoFirst;
		TextView tvTime;
		TextView tvRemark;
		LinearLayout lvMain;
		RelativeLayout rvMine;
		TextView tvTitleOrigTopic;// 原贴标题
		RelativeLayout rvOrigTopic;//只有原贴才会有这个
		ImageView ivPhotoOrigTopic;// 原贴的图标
		TextView tvRemarkOrigTopic;//用来显示原贴标题
		LinearLayout lvTopicNo;
		TextView tvTitleOrigTopicNo;// 原贴已删除标题
		LinearLayout llCommonBottom;
		RelativeLayout rlMyTopic;
		ImageView ivTopicImage;
		TextView tvTopicTitle;
		TextView tvTopicContent;
		TextView tvTopicTime;

		public ViewHolder(View v) {
			tvDate = (TextView) v.findViewById(R.id.tvDate);
			tvPhotoNum = (TextView) v.findViewById(R.id.tvPhotoNum);
			tvDelete = (TextView) v.findViewById(R.id.tvDelete);
			rvPhoto = (RelativeLayout) v.findViewById(R.id.rvPhoto);
			ivPhotoFirst = (ImageView) v.findViewById(R.id.ivPhotoFirst);
			tvTime = (TextView) v.findViewById(R.id.tvTime);
			tvRemark = (TextView) v.findViewById(R.id.tvRemark);
			lvMain = (LinearLayout) v.findViewById(R.id.lvMain);
			rvMine = (RelativeLayout) v.findViewById(R.id.rvMine);
			tvTitleOrigTopic = (TextView) v.findViewById(R.id.tvTitleOrigTopic);
			rvOrigTopic = (RelativeLayout) v.findViewById(R.id.rvOrigTopic);
			ivPhotoOrigTopic = (ImageView) v.findViewById(R.id.ivPhotoOrigTopic);
			tvRemarkOrigTopic = (TextView) v.findViewById(R.id.tvRemarkOrigTopic);
			lvTopicNo = (LinearLayout) v.findViewById(R.id.lvTopicNo);
			tvTitleOrigTopicNo = (TextView) v.findViewById(R.id.tvTitleOrigTopicNo);
			llCommonBottom = (LinearLayout) v.findViewById(R.id.ll_common_bottom);
			rlMyTopic = (RelativeLayout) v.findViewById(R.id.rl_my_topic);
			ivTopicImage = (ImageView) v.findViewById(R.id.iv_topic_image);
			tvTopicTitle = (TextView) v.findViewById(R.id.tv_topic_title);
			tvTopicContent = (TextView) v.findViewById(R.id.tv_topic_content);
			tvTopicTime = (TextView) v.findViewById(R.id.tv_topic_time);

		}
	}

	/**
	 * Caches the house layout's child views, built once per inflated view by bindHouseCardView.
	 */
	private static class ViewHolderHouse {
		LinearLayout lvMain;
		TextView tvDate;
		TextView tvDelete;
		TextView tvTime;
		TextView tvCommentMine;// 自己输入主帖内容
		TextView tvRelayComment;
		TextView tvOrigContent;// 原贴内容
		TextView tv_type;
		TextView tv_villageName;
		TextView tv_rentAmount;
		TextView tv_rentArea;
		TextView tv_STCWY;
		LinearLayout lvMainHouse;
		LinearLayout ll_house_right;

		public ViewHolderHouse(View retView) {
			lvMain = (LinearLayout) retView.findViewById(R.id.lvMain);
			tvDate = (TextView) retView.findViewById(R.id.tvDate);
			tvDelete = (TextView) retView.findViewById(R.id.tvDelete);
			tvTime = (TextView) retView.findViewById(R.id.tvTime);
			tvCommentMine = (TextView) retView.findViewById(R.id.tvCommentMine);
			tvRelayComment = (TextView) retView.findViewById(R.id.tvRelayComment);
			tvOrigContent = (TextView) retView.findViewById(R.id.tvOrigContent);
			tv_type = (TextView) retView.findViewById(R.id.tv_type);
			tv_villageName = (TextView) retView.findViewById(R.id.tv_villageName);
			tv_rentAmount = (TextView) retView.findViewById(R.id.tv_rentAmount);
			tv_rentArea = (TextView) retView.findViewById(R.id.tv_rentArea);
			tv_STCWY = (TextView) retView.findViewById(R.id.tv_STCWY);
			lvMainHouse = (LinearLayout) retView.findViewById(R.id.lvMainHouse);
			ll_house_right = (LinearLayout) retView.findViewById(R.id.ll_house_right);

		}
	}

	/**
	 * Bind methods create a new instance for every wired view on every bind, so a recycled view
	 * always carries the current row's position and card.
	 */
	class LvButtonListener implements View.OnClickListener {
		private int position;
		private Card data;

		LvButtonListener(int position, Card data) {
			this.position = position;
			this.data = data;
		}

		@Override
		public void onClick(View v) {
			// The handler dispatches on the clicked view's id, so one class serves every clickable
			// view in both layouts. The branches that start activities cast context to Activity,
			// so the adapter must be built with one.
			int viewId = v.getId();
			if (viewId == R.id.ivHead) {
				Intent intent = new Intent(context, BrokerDetailActivity.class);
				intent.putExtra("brokerId", data.getBrokerId());
				context.startActivity(intent);
			} else if (viewId == R.id.lvMain || viewId == R.id.tvRemark || viewId == R.id.tvTitleOrigTopic || viewId == R.id.tvTitleOrigTopicNo) {
				// Talks started by this card open MainTopicActivity by title and talk type. Every
				// other post opens CommentListActivity with its topic id, row position and admin
				// flag, using request code 1.
				if (data.isTalkSponsor() && data.getType() == TopicType.TYPE_SYSTEM_TALK) {
					Intent intent = new Intent(context, MainTopicActivity.class);
					intent.putExtra("isTopic", true);
					intent.putExtra("title", data.getTitle());
					intent.putExtra("talkType", data.getTalkType());
					ActivityManager.getManager().goFoResult((Activity) context, intent, 1);
				} else {
					Intent intent = new Intent(context, CommentListActivity.class);
					intent.putExtra("id", data.getTopicId());
					intent.putExtra("position", position);
					intent.putExtra("isAdminTopic", data.isAdminTopic());
					((Activity) context).startActivityForResult(intent, 1);
				}

			} else if (viewId == R.id.rvOrigTopic || viewId == R.id.tvRemarkOrigTopic) {// 转发原贴讨论列表
				// Opens the original's comments with position -1, since the topic shown is not
				// this row's own card.
				Intent intent = new Intent(context, CommentListActivity.class);
				intent.putExtra("id", data.getOrigTopic().getTopicId());
				intent.putExtra("position", -1);
				intent.putExtra("isAdminTopic", data.getOrigTopic().isAdminTopic());
				((Activity) context).startActivityForResult(intent, 1);
			} else if(viewId == R.id.ivPhotoOrigTopic){//查看原贴大图
				Intent intent = new Intent(context, ActivityBigPic.class);
				ArrayList<String> strlist = new ArrayList<String>();
				// Collects the big-picture URL of each of the original's pictures and opens the
				// viewer at index 0.
				for (int index = 0; index < data.getOrigTopic().getPicList().size(); index++) {
					strlist.add(data.getOrigTopic().getPicList().get(index).getBigPicWebPUrl());
				}
				intent.putStringArrayListExtra("imgsUrl", strlist);
				intent.putExtra("whichPhoto", 0);
				intent.putExtra("postId",data.getOrigTopic().getTopicId());
				ActivityManager.getManager().goTo((Activity)context, intent);
			} else if (viewId == R.id.lvTopicNo) {
				ToastUtils.show(context, "原贴已删除");
			} else if (viewId == R.id.ivPhotoFirst) {
				// Only reports the tap; showing the photos is up to the callback owner.
				if (onClickCallBack != null) {
					onClickCallBack.onClickCallBack(position, R.id.ivPhotoFirst);
				}
			} else if (viewId == R.id.tvDelete) {
				// Deletion goes through a confirmation dialog first; see createDeleteDialog.
				createDeleteDialog(position, viewId);
			}
		}
	}

	/**
	 * Loads url into iv with def as the empty-URI and failure image from buildImageOptions. The
	 * listener also sets def on failure or cancel, so the view never keeps a previous row's image.
	 */
	private void loadImageStayDefFailed(String url, final ImageView iv, final int def) {
		ImageLoader.getInstance().displayImage(url, iv, buildImageOptions(null, def), new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				iv.setImageResource(def);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				iv.setImageResource(def);
			}
		});
	}

	/**
	 * A null loadDrawable means no placeholder while loading, and failId covers both empty URIs
	 * and failures. resetViewBeforeLoading clears a recycled view's old bitmap. RGB_565 uses 2
	 * bytes per pixel instead of 4. The fade-in lasts 300 ms.
	 */
	private DisplayImageOptions buildImageOptions(Drawable loadDrawable, int failId) {
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(loadDrawable).showImageForEmptyUri(failId).showImageOnFail(failId).resetViewBeforeLoading(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.NONE).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).displayer(new FadeInBitmapDisplayer(300)).build();
		return options;
	}
}
