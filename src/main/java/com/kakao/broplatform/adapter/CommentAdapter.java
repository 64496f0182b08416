/*
 * Shows each Comment as a list row and turns taps, long presses and praise clicks into
 * onClickCallBack events that carry the row position and a view id. getExView fills a recycled
 * ViewHolder and then binds fresh LvButtonListener instances for clicks, plus a long-click
 * listener that opens createDialog. The dialog offers delete (only when the comment's broker id
 * equals the constructor's brokerId), retweet, copy and close. The praise click updates the row's
 * count on screen before it reports to the callback.
 */
package com.kakao.broplatform.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.broplatform.R;
import com.kakao.broplatform.activity.BrokerDetailActivity;
import com.kakao.broplatform.util.FaceConversionUtil;
import com.kakao.broplatform.util.PublicUtils;
import com.kakao.broplatform.util.StringUtil;
import com.kakao.broplatform.view.PraiseView;
import com.kakao.broplatform.vo.Comment;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ToastUtils;

public class CommentAdapter extends AbstractAdapter<Comment> {
	private Context context;
	private String brokerId;
	boolean notNeedTopic;

	public CommentAdapter(Context context, Handler handler, String brokerId, boolean notNeedTopic) {
		super(context, handler);
		this.context = context;
		this.handler = handler;
		this.brokerId = brokerId;
		this.notNeedTopic = notNeedTopic;
	}
	
	@Override
	protected View getExView(final int position, View v, ViewGroup parent) {
		final Comment data;
		final ViewHolder holder;
		if (v == null) {
			// A new row is inflated without a parent, and its ViewHolder is stored as the tag so
			// recycled rows skip the findViewById lookups.
			v = LayoutInflater.from(context).inflate(R.layout.item_index_body_comment, null);
			holder = new ViewHolder(v, position);

			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		// The item is read on every call because a recycled view may have shown a different
		// comment before.
		data = getItem(position);
		// A reply to another broker gets a prefix of the reply label, the target's name and a
		// full-width colon; target A with content hi gives the label, then A：hi.
		if(!data.isReplyTopic()){
			String headStr = "回复" + data.getTargetBrokerName();
			holder.tvRemark.setText(headStr + "："+ data.getContent());
		}else{
			holder.tvRemark.setText(data.getContent());
		}
		// The text is read back from the view, so the prefix is included before FaceConversionUtil
		// converts it. LinkMovementMethod lets clickable spans in the result respond to taps.
		SpannableString spannableString = FaceConversionUtil.getCommentText(context,
				holder.tvRemark.getText().toString(), data);
		holder.tvRemark.setText(spannableString);
		holder.tvRemark.setMovementMethod(LinkMovementMethod.getInstance());
		holder.tvName.setText(data.getBrokerName());
		holder.tvCommpany.setText(data.getCompany());

		// A comment already praised by this user shows as praised with the button disabled, so the
		// row allows a single praise.
		holder.praiseView.setPraise(data.isMyPraise());
		holder.praiseView.setEnabled(!data.isMyPraise());
		// A null count is treated as 0. The count is hidden when it is null or 0, and INVISIBLE
		// keeps its space in the layout.
		holder.tvPraiseCount.setText(StringUtil.getCountStr(data.getPraiseCount() == null ? 0 : data.getPraiseCount()));
		holder.tvPraiseCount.setVisibility(data.getPraiseCount() != null && data.getPraiseCount()>0 ? View.VISIBLE: View.INVISIBLE);

		PublicUtils.getLevel(data.getLevelName(), holder.ivLevel);

		// The head_default placeholder and failure image are set before each display.
		bitmapUtils.configDefaultLoadingImage(R.drawable.head_default);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.head_default);
		bitmapUtils.display(holder.ivHead, data.getPicUrl());

		int starstatus = data.getStarStatus();

		// Only status 1 shows the star; any other value removes it from the layout.
		if (starstatus == 1) {
			holder.ivStar.setVisibility(View.VISIBLE);
		} else {
			holder.ivStar.setVisibility(View.GONE);
		}
		// A null or empty creation time leaves tvTime as it was.
		if (!StringUtil.isNull(data.getCreateTime())) {
			PublicUtils.setTimeFormat(holder.tvTime, data.getCreateTime());
		}

		// Only row 0 shows the comment icon, and its body is hidden when isNullForHeadView is set,
		// so that row can show the icon alone. Other rows always show the body and keep the icon's
		// space with INVISIBLE.
		if (position == 0) {
			holder.img_ico_comm.setVisibility(View.VISIBLE);
			if (data.isNullForHeadView()) {
				holder.lvMain.setVisibility(View.GONE);
			} else {
				holder.lvMain.setVisibility(View.VISIBLE);

			}
		} else {
			holder.lvMain.setVisibility(View.VISIBLE);
			holder.img_ico_comm.setVisibility(View.INVISIBLE);
		}
		// Checked comments get the bg_white2 background, and all others get bg_white.
		if (data.isCheck()) {
			holder.lvMain.setBackgroundColor(context.getResources().getColor(R.color.bg_white2));
		} else {
			holder.lvMain.setBackgroundColor(context.getResources().getColor(R.color.bg_white));
		}
		// Returning true consumes the long press, so releasing it does not also fire the click
		// listener.
		OnLongClickListener longClickListener = new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				createDialog(data, position);
				return true;
			}
		};

		holder.lvMain.setOnLongClickListener(longClickListener);
		holder.tvRemark.setOnLongClickListener(longClickListener);
		// New listeners are created on each bind so they capture the current position and data,
		// replacing those left on a recycled view.
		holder.tvRemark.setOnClickListener(new LvButtonListener(holder, position, data));
		holder.lvMain.setOnClickListener(new LvButtonListener(holder, position, data));
		holder.ivHead.setOnClickListener(new LvButtonListener(holder, position, data));
		holder.praiseView.setOnClickListener(new LvButtonListener(holder, position, data));
		return v;
	}

	/**
	 * Dispatches a row click by the clicked view's id, using the position and comment captured at
	 * bind time.
	 */
	class LvButtonListener implements View.OnClickListener {
		private ViewHolder viewHolder;
		private int position;
		private Comment data;

		LvButtonListener(ViewHolder holder, int position, Comment data) {
			this.viewHolder = holder;
			this.position = position;
			this.data = data;
		}

		@Override
		public void onClick(View v) {
			int id = v.getId();
			// Tapping the avatar opens the detail screen for the comment's author.
			if (id == R.id.ivHead) {
				Intent intent = new Intent(context, BrokerDetailActivity.class);
				intent.putExtra("brokerId", data.getBrokerId());
				context.startActivity(intent);
			} else if (id == R.id.lvMain || id == R.id.tvRemark) {
				if (onClickCallBack != null) {
					onClickCallBack.onClickCallBack(position, R.id.lvMain);
				}
			} else if (id == R.id.praise_view) {
				// The praise is shown at once: the button is disabled and the count becomes the
				// stored count plus one (4 shows as getCountStr(5)). The Comment itself is not
				// changed here.
				viewHolder.praiseView.setEnabled(false);
				viewHolder.tvPraiseCount.setText(StringUtil.getCountStr((data.getPraiseCount() == null ? 0 : data.getPraiseCount())+1));
				viewHolder.tvPraiseCount.setVisibility(View.VISIBLE);
				viewHolder.praiseView.toggle(false);
				if (null!=onClickCallBack) {
					onClickCallBack.onClickCallBack(position, R.id.praise_view);
				}
			}
		}

	}

	/**
	 * Caches the row's child views. The position argument is not stored.
	 */
	private class ViewHolder {
		ImageView ivHead, ivStar, img_ico_comm;
		TextView tvName, tvCommpany, tvTime, tvRemark;
		ImageView ivLevel;
		LinearLayout lvMain;
		PraiseView praiseView;
		TextView tvPraiseCount;
		public ViewHolder(View v, final int position) {
			ivHead = (ImageView) v.findViewById(R.id.ivHead);
			ivStar = (ImageView) v.findViewById(R.id.ivStar);
			tvName = (TextView) v.findViewById(R.id.tvName);
			tvCommpany = (TextView) v.findViewById(R.id.tvCommpany);

			ivLevel = (ImageView) v.findViewById(R.id.ivLevel);
			tvTime = (TextView) v.findViewById(R.id.tvTime);
			tvRemark = (TextView) v.findViewById(R.id.tvRemark);
			lvMain = (LinearLayout) v.findViewById(R.id.lvMain);
			img_ico_comm = (ImageView) v.findViewById(R.id.img_ico_comm);
			praiseView = (PraiseView) v.findViewById(R.id.praise_view);
			tvPraiseCount = (TextView) v.findViewById(R.id.tv_praise_count);
		}

	}

	/**
	 * Builds and shows the action menu for one comment. Its content view is set on the dialog
	 * window after show(), which replaces the default AlertDialog layout with mydialog.
	 */
	private Dialog createDialog(final Comment comment, final int position) {
		// 创建一个LayoutInflater
		LayoutInflater inflaterDl = LayoutInflater.from(context);
		// 把mydialog.xml布局转换成View对象。
		RelativeLayout dialogLayout = (RelativeLayout) inflaterDl.inflate(R.layout.mydialog, null);
		final Dialog dialog = new AlertDialog.Builder(context, R.style.selectorDialog).create();
		dialog.show();
		dialog.getWindow().setContentView(dialogLayout);
		// 只有自己的评论可以删除
		if (comment.getBrokerId().equals(brokerId)) {
			dialogLayout.findViewById(R.id.lvDelete).setVisibility(View.VISIBLE);
		} else {
			dialogLayout.findViewById(R.id.lvDelete).setVisibility(View.GONE);

		}
		// The retweet line and option are shown for every comment.
		dialogLayout.findViewById(R.id.tvRetweetLine).setVisibility(View.VISIBLE);

		dialogLayout.findViewById(R.id.tvRetweetComment).setVisibility(View.VISIBLE);

		// Delete and retweet only report the position with their own id and then close the dialog;
		// the owner does the work.
		dialogLayout.findViewById(R.id.tvDelete).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onClickCallBack != null) {
					onClickCallBack.onClickCallBack(position, R.id.get_delete_comment);
				}
				dialog.dismiss();
			}
		});
		dialogLayout.findViewById(R.id.tvRetweetComment).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onClickCallBack != null) {
					onClickCallBack.onClickCallBack(position, R.id.tvRetweetComment);
				}
				dialog.dismiss();
				
			}

		});
		// Copies the comment's stored content without the reply prefix shown in the row, then
		// confirms with a toast.
		dialogLayout.findViewById(R.id.tvCopy).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 得到剪贴板管理器
			ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(comment.getContent());
				ToastUtils.show(context,"已复制");
				dialog.dismiss();
			}

		});
		// A tap on the lv view closes the dialog with no action.
		dialogLayout.findViewById(R.id.lv).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// The dialog is already showing; the long-click caller ignores this return value.
		return dialog;
	}

}
