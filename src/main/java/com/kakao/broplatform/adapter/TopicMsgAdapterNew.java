/*
 * Binds TopicMsg notifications to item_index_body_topic_msg_new rows and picks the row's look from
 * the message type. Each bind resets the listeners, header, reply button and comment block. A
 * switch on the type then fills the remark and quoted-comment text with @-mention lists built from
 * the previous comment's broker fields. A final block fills or hides the original-post card, and
 * replied messages are dimmed. Because rows are recycled, each visibility and alpha is set on
 * every bind. ViewClickListener routes avatar and origin clicks to activities, and the reply
 * button and long press go to the inherited onClickCallBack.
 */
package com.kakao.broplatform.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.kakao.second.vo.AtBrokerInfo;
import com.kakao.broplatform.vo.TopicMsg;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息适配器
 * 
 */
public class TopicMsgAdapterNew extends AbstractAdapter<TopicMsg> {
	
	
	/**
	 * Context and handler are stored by AbstractAdapter; this class reads the inherited context,
	 * bitmapUtils and onClickCallBack fields.
	 */
	public TopicMsgAdapterNew(Context context, Handler handler) {
		super(context, handler);
	}

	/**
	 * Holds the item and position from bind time and dispatches on the clicked view's id; it does
	 * nothing when the held item is null.
	 */
	private class ViewClickListener implements View.OnClickListener {
		private TopicMsg topicMsg;
		private int position;

		public ViewClickListener(TopicMsg topicMsg, int position) {
			this.topicMsg = topicMsg;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (topicMsg != null) {
				if (id == R.id.ivHead) {
					Intent intent = new Intent(context,BrokerDetailActivity.class);
					intent.putExtra("brokerId", topicMsg.getBrokerId());
					context.startActivity(intent);
				} else if (id == R.id.rl_origin || id == R.id.origin_comments) {
					Intent intent = new Intent(context, CommentListActivity.class);
					intent.putExtra("id", topicMsg.getTopicId());
					intent.putExtra("targetBrokerId", topicMsg.getBrokerId());
					intent.putExtra("whichCommentId", topicMsg.getTopicCommentId());
					context.startActivity(intent);
				}else if(id == R.id.btn_reply){
					// A reply is not opened here; the position and R.id.btn_reply are passed to
					// the owner's callback.
					if (onClickCallBack != null) {
						onClickCallBack.onClickCallBack(position, R.id.btn_reply);
					}
				}
			}
		}
	}
	
	

	@Override
	protected View getExView(final int position, View convertView, ViewGroup parent) {
		
		View retView = null;
		if (convertView == null) {
			// Passing the parent with attach set to false lets the row take layout params from the
			// list without being added to it.
			retView = LayoutInflater.from(context).inflate(
					R.layout.item_index_body_topic_msg_new, parent, false);
		} else {
			retView = convertView;
		}

        TopicMsg data = getItem(position);
        // The holder is looked up by tag whatever the convertView branch was, so one is built
        // whenever the tag is missing.
        ViewHolder holder = (ViewHolder) retView.getTag();
        if (holder == null) {
        	holder = new ViewHolder(retView);
            retView.setTag(holder);
        }
        
        holder.ivHead.setOnClickListener(new ViewClickListener(data, position));
        holder.btnReply.setOnClickListener(new ViewClickListener(data, position));
        holder.rlOrigin.setOnClickListener(new ViewClickListener(data, position));
        // The quoted-comment click is cleared on every bind; only type 8 sets it again below, so
        // recycled rows of other types stay unclickable there.
        holder.tvOriginComments.setOnClickListener(null);
        holder.rvMain.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				if (onClickCallBack != null) {
					onClickCallBack.onClickCallBack(position, R.id.lvDelete);
				}
				return false;
			}
		});
        
        int MsgType = data.getMsgType();

        // These calls set defaults on the shared bitmapUtils, so the origin-card picture shown
        // later in this bind also falls back to head_default.
        bitmapUtils.configDefaultLoadingImage(R.drawable.head_default);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.head_default);
        bitmapUtils.display(holder.ivHead, data.getPicUrl());
		holder.tvName.setText(data.getBrokerName());
		if (data.getStarStatus() == 1) {
			holder.ivStar.setVisibility(View.VISIBLE);
		} else {
			holder.ivStar.setVisibility(View.GONE);
		}
		if (!StringUtil.isNull(data.getCreateTime())) {
			PublicUtils.setTimeFormat(holder.tvTime, data.getCreateTime());
			// For example, type 5 with a create time shows the formatted time followed by " 评论",
			// and types 6 and 7 append " 转发". Other types show the time alone.
			if(MsgType == 1  || MsgType == 5){
				holder.tvTime.append(" 评论");
			}else if(MsgType == 6 || MsgType == 7){
				holder.tvTime.append(" 转发");
			}
		} else {
			holder.tvTime.setText("");
		}

		// Types 2, 3, 4 and 8 hide the reply button; every other value, including unknown ones,
		// shows it.
		if(MsgType == 3 || MsgType == 4 || MsgType == 2 || MsgType == 8){
			holder.btnReply.setVisibility(View.GONE);
		}else {
			holder.btnReply.setVisibility(View.VISIBLE);
		}
		
		// Only type 6 hides the comment block.
		if(MsgType == 6){
			holder.rlComment.setVisibility(View.GONE);
		}else {
			holder.rlComment.setVisibility(View.VISIBLE);
		}

		switch (MsgType) {
		case 1:
			holder.tvOriginComments.setVisibility(View.GONE);
			// A mention list is built only when the previous commenter's id is set; otherwise null
			// is passed and the converter gets no mentions.
			List<AtBrokerInfo> atsList = null;
			if (!StringUtil.isNullOrEmpty(data.getPreCommentBrokerId())) {
				atsList = new ArrayList<AtBrokerInfo>();
				AtBrokerInfo abi = new AtBrokerInfo();
				abi.setBrokerId(data.getPreCommentBrokerId());
				abi.setBrokerName(data.getPreCommentBrokerName());
				atsList.add(abi);
			}
			 holder.tvRemark.setText(FaceConversionUtil.getCardText(context, data.getComment(), atsList));
			 // LinkMovementMethod makes the clickable spans from getCardText respond to taps.
			 holder.tvRemark.setMovementMethod(LinkMovementMethod.getInstance());
			break;
		case 2:
			holder.tvRemark.setText(FaceUtilBase.getInstace().getPraiseExpStr(context, data.getComment()));
			holder.tvOriginComments.setVisibility(View.GONE);
			break;
		case 3:
			holder.tvRemark.setText("提到了你");
			holder.tvOriginComments.setVisibility(View.GONE);
			break;
		case 5:
			holder.tvOriginComments.setVisibility(View.VISIBLE);
			// The single mention is the previous commenter when that id is set, otherwise the
			// previous comment's target; with neither, the list stays empty.
			List<AtBrokerInfo> atList = new ArrayList<AtBrokerInfo>();
			if (!StringUtil.isNullOrEmpty(data.getPreCommentBrokerId())) {
				AtBrokerInfo bi = new AtBrokerInfo();
				bi.setBrokerId(data.getPreCommentBrokerId());
				bi.setBrokerName(data.getPreCommentBrokerName());
				atList.add(bi);
			} else if (!StringUtil.isNullOrEmpty(data
					.getPreCommentTargetBrokerId())) {
				AtBrokerInfo bi = new AtBrokerInfo();
				bi.setBrokerId(data.getPreCommentTargetBrokerId());
				bi.setBrokerName(data.getPreCommentTargetBrokerName());
				atList.add(bi);
			}

			// The reply prefix uses the same choice as the mention list. For example, an empty
			// previous-commenter id with target id "12" and target name "T" gives "回复@T:" followed
			// by the comment.
			String comment = "回复@" + (StringUtil.isNullOrEmpty(data.getPreCommentBrokerId()) && !StringUtil.isNullOrEmpty(data.getPreCommentTargetBrokerId()) ? data.getPreCommentTargetBrokerName() : data.getPreCommentBrokerName()) + ":" + data.getComment();
			// The quoted line names both the previous commenter and the target whichever one is in
			// atList, and both texts share that one mention list.
			String preComment = "@" + data.getPreCommentBrokerName() + "评论@"+ data.getPreCommentTargetBrokerName() + ":" + data.getPreComment();

			holder.tvRemark.setText(FaceConversionUtil.getCardText( 
					context, comment,
					atList));
			holder.tvOriginComments.setText(FaceConversionUtil.getCardText(
					context, preComment,
					atList));
			holder.tvRemark.setMovementMethod(LinkMovementMethod.getInstance());
			holder.tvOriginComments.setMovementMethod(LinkMovementMethod
					.getInstance());
			break;
		case 6:
			holder.tvRemark.setText("转发");
			holder.tvOriginComments.setVisibility(View.GONE);
			break;
		case 7:
			holder.tvOriginComments.setVisibility(View.GONE);
			// Up to two mentions are added, the previous commenter and then the target, each only
			// when both its id and its name are non-empty.
			List<AtBrokerInfo> atList0 = new ArrayList<AtBrokerInfo>();
			if (!StringUtil.isNullOrEmpty(data.getPreCommentBrokerId()) && !StringUtil.isNullOrEmpty(data.getPreCommentBrokerName())) {
				AtBrokerInfo bi = new AtBrokerInfo();
				bi.setBrokerId(data.getPreCommentBrokerId());
				bi.setBrokerName(data.getPreCommentBrokerName());
				atList0.add(bi);
			} 
			if(!StringUtil.isNullOrEmpty(data.getPreCommentTargetBrokerId()) && !StringUtil.isNullOrEmpty(data.getPreCommentTargetBrokerName())){
				AtBrokerInfo bi = new AtBrokerInfo();
				bi.setBrokerId(data.getPreCommentTargetBrokerId());
				bi.setBrokerName(data.getPreCommentTargetBrokerName());
				atList0.add(bi);
			}
			holder.tvRemark.setText(data.getComment());
			holder.tvRemark.setText(FaceConversionUtil.getCardText(context, data.getComment(),atList0));
			holder.tvRemark.setMovementMethod(LinkMovementMethod.getInstance());
			break;
		case 8:
            // The remark is a fixed string resource, and the topic content goes in the quoted
            // line, which here is clickable and opens the comment list.
            holder.tvRemark.setText(R.string.comment_praise_notice);
            holder.tvOriginComments.setVisibility(View.VISIBLE);
            holder.tvOriginComments.setText(data.getContent());
            holder.tvOriginComments.setOnClickListener(new ViewClickListener(data,position));
            break;
		default:
			// Type 4 and values with no case fall through; type 4 is filled in the block below.
			break;
		}
		//我关注了你
		if (MsgType == 4) {
			// Type 4 hides the whole origin block and the quoted line, and shows a fixed remark
			// instead.
			holder.rlOrigin.setVisibility(View.GONE);
			holder.tvRemark.setVisibility(View.VISIBLE);
			holder.tvOriginComments.setVisibility(View.GONE);
			holder.tvRemark.setText("我关注了你");
		}else{
			if (MsgType == 8) {
                // Type 8 keeps the origin container visible, since it holds the quoted praise
                // text, but hides the post card.
                holder.rlOrigin.setVisibility(View.VISIBLE);
                holder.rlOriginCard.setVisibility(View.GONE);
            }else {
            	holder.rlOrigin.setVisibility(View.VISIBLE);
    			holder.rlOriginCard.setVisibility(View.VISIBLE);
    			//---------原贴部分
    			List<AtBrokerInfo> atList = new ArrayList<AtBrokerInfo>();
    			if (!StringUtil.isNullOrEmpty(data.getPreCommentBrokerId())) {
    				AtBrokerInfo bi = new AtBrokerInfo();
    				bi.setBrokerId(data.getPreCommentBrokerId());
    				bi.setBrokerName(data.getPreCommentBrokerName());
    				atList.add(bi);
    			}
    			// The card text starts from the content, or an empty string when there is none.
    			String allContent = "";
    			if(!StringUtil.isNullOrEmpty(data.getContent())){
    			    allContent = data.getContent();
    			}
    			
    			if(data.isHaveOrig()){//有原贴
    				// For example, content "A", topic broker name "T" and original content "B"
    				// give "A//@T:B". The topic broker is added as a mention only when that name
    				// is non-empty.
    				allContent = allContent + "//@"+data.getTopicBrokerName()+":"+data.getOrigContent();
    				if(!StringUtil.isNullOrEmpty(data.getTopicBrokerName())){
    					AtBrokerInfo bi2 = new AtBrokerInfo();
        				bi2.setBrokerId(data.getTopicBrokerId());
        				bi2.setBrokerName(data.getTopicBrokerName());
        				atList.add(bi2);
    				}
    			}
    			holder.tvOriginContent.setText(FaceConversionUtil.getCardText(context, allContent,atList));
    			holder.tvOriginContent.setMovementMethod(LinkMovementMethod.getInstance());
    			String topicPicture = data.getTopicPicture();
    			// With no topic picture, the card falls back to the author's avatar URL.
    			if(StringUtil.isNullOrEmpty(topicPicture)){
    				bitmapUtils.display(holder.ivOriginPic, data.getPicUrl());
    			}else{
    				bitmapUtils.display(holder.ivOriginPic, topicPicture);
    			}
    			holder.tvOriginName.setText("@"+data.getOrigTopicBrokerName());
            }
		}

		//已回复alpha设置为0.5
		if(data.isReplyed()){
            // Replied messages are drawn at half opacity; the else branch restores full opacity so
            // recycled rows do not stay dimmed.
            holder.rlComment.setAlpha(0.5f);
            holder.rlOrigin.setAlpha(0.5f);
        }else {
            holder.rlComment.setAlpha(1.0f);
            holder.rlOrigin.setAlpha(1.0f);
        }
		return retView;
	}
	
	private static class ViewHolder {
		RelativeLayout rvMain;
		ImageView ivHead, ivStar;
		TextView tvName, tvTime;
		Button btnReply;
		TextView tvRemark,tvOriginComments;
		ImageView ivOriginPic;
		TextView tvOriginName,tvOriginContent;
		RelativeLayout rlOriginCard,rlOrigin,rlComment;

		public ViewHolder(View retView) {
			rvMain = (RelativeLayout) retView.findViewById(R.id.rvMain);
			ivHead = (ImageView) retView.findViewById(R.id.ivHead);
			ivStar = (ImageView) retView.findViewById(R.id.ivStar);
			tvName = (TextView) retView.findViewById(R.id.tvName);
			tvTime = (TextView) retView.findViewById(R.id.tvTime);
			btnReply = (Button)retView.findViewById(R.id.btn_reply);
			tvRemark = (TextView) retView.findViewById(R.id.tvRemark);
			tvOriginComments = (TextView) retView.findViewById(R.id.origin_comments);
			ivOriginPic = (ImageView) retView.findViewById(R.id.origin_card_pic);
		    tvOriginName = (TextView) retView.findViewById(R.id.origin_card_name);
			tvOriginContent = (TextView) retView.findViewById(R.id.origin_card_content);
			rlOriginCard = (RelativeLayout) retView.findViewById(R.id.rl_origin_card);
			rlOrigin = (RelativeLayout) retView.findViewById(R.id.rl_origin);
			rlComment = (RelativeLayout) retView.findViewById(R.id.rl_comment);
		}
		
	}
}
