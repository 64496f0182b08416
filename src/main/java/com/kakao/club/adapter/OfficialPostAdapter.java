/*
 * Renders official system posts as rows showing a colored category tag before the title, the first
 * image's thumbnail and the creation time, and opens the matching screen on tap. getItemView and
 * LvButtonListener both switch on postType. Codes 211 to 214 and 221 to 224 map in pairs to
 * notice, hothouse, message and activity, 320 is a talk topic, and any other code gets no tag and
 * does nothing on tap. Notice-style posts with noticePattern 3 open their contentUrl in a web
 * view, and the rest start the post or topic detail screen for a result with request code 1.
 */
package com.kakao.club.adapter;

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

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActivityPostDetail;
import com.kakao.club.activity.ActivityTopicDetail;
import com.kakao.club.util.FaceConversionUtil;
import com.kakao.club.util.StringUtil;
import com.kakao.club.vo.post.SimplePostRecordInfoVO;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.util.UrlSecurityUtil;

/**
 * 官方系统消息
 */
public class OfficialPostAdapter extends AbstractAdapter<SimplePostRecordInfoVO> {
    /**
     * Kept here alongside the copy passed to the base class; the Activity casts in the listener
     * rely on it.
     */
    private Context context;

    public OfficialPostAdapter(Context context, Handler uiHandler) {
        super(context, uiHandler);
        this.context = context;
        // handler is an inherited field, set again here after the base constructor.
        this.handler = uiHandler;
    }

    @Override
    protected View getItemView(int position, View view, ViewGroup parent) {

        ViewHolder viewHolder;
        if (view == null) {
            // Inflated with a null parent, so the row's root layout params from the XML are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.item_index_body_system_detail, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        SimplePostRecordInfoVO postItem = getItem(position);
        viewHolder.timeText.setText(postItem.createTime);
        // An unmatched postType leaves tag empty and colorRes 0, so the title is then shown
        // without a tag.
        String tag = "";
        int colorRes = 0;

        switch (postItem.postType) {
            case 211:
            case 221:
                tag = context.getString(R.string.club_system_notice);
                colorRes = R.color.club_system_notice_cl;
                break;
            case 212:
            case 222:
                tag = context.getString(R.string.club_system_hothouse);
                colorRes = R.color.club_system_hothouse_cl;
                break;

            case 213:
            case 223:
                tag = context.getString(R.string.club_system_message);
                colorRes = R.color.club_system_message_cl;
                break;
            case 214:
            case 224:
                tag = context.getString(R.string.club_system_activity);
                colorRes = R.color.club_system_activity_cl;
                break;
            case 320:
                tag = context.getString(R.string.club_system_talk);
                colorRes = R.color.club_system_talk_cl;
                break;
        }

        if (StringUtil.isNullText(tag)) {
            viewHolder.contentText.setText(postItem.title);
        } else {
            // For postType 221 and title "T", the text becomes the club_system_notice string, a
            // space and "T", with the tag part colored by club_system_notice_cl.
            viewHolder.contentText.setText(FaceConversionUtil.getSpannableWithTag(context, tag + " " + postItem.title, tag, colorRes, 0));
        }
        // Only the first image is used, and only when its thumbnail url is non-null; otherwise the
        // drawable is cleared and de_pic set as background so a recycled row loses its old
        // picture.
        if (StringUtil.isNotEmpty(postItem.imageList) && postItem.imageList.get(0).thumbImageUrl != null) {
            ImageLoaderUtils.loadImageWithPlaceholder(postItem.imageList.get(0).thumbImageUrl,viewHolder.systemImage,R.drawable.de_pic);
        } else {
            viewHolder.systemImage.setImageDrawable(null);
            viewHolder.systemImage.setBackgroundResource(R.drawable.de_pic);
        }
        // A new listener per bind holds this row's post, since rows are recycled.
        viewHolder.mainLayout.setOnClickListener(new LvButtonListener(postItem, position));
        return view;
    }

    private static class ViewHolder {
        ImageView systemImage;
        TextView contentText;
        TextView timeText;
        RelativeLayout mainLayout;

        public ViewHolder(View item) {
            systemImage = (ImageView) item.findViewById(R.id.ivSystemImg);
            contentText = (TextView) item.findViewById(R.id.tvContent);
            timeText = (TextView) item.findViewById(R.id.tvTime);
            mainLayout = (RelativeLayout) item.findViewById(R.id.rvMain);
        }
    }

    class LvButtonListener implements View.OnClickListener {
        private SimplePostRecordInfoVO post;
        private int position;

        LvButtonListener(SimplePostRecordInfoVO post, int position) {
            this.post = post;
            this.position = position;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            int id = v.getId();
            if (id == R.id.rvMain) {
                switch (post.postType) {
                    case 211:
                    case 212:
                    case 213:
                    case 214:
                    case 221:
                    case 222:
                    case 223:
                    case 224: {
                        if (post.noticePattern == 3) {
                            String urlStr = post.contentUrl;
                            if (!urlStr.startsWith("http://") && !urlStr.startsWith("https://")) {
                                urlStr = "http://" + urlStr;
                            }
                            ActivityWebView.open((Activity) context, UrlSecurityUtil.getSafeAkUrl(urlStr), "");
                        } else {
                            // Other notice-style posts open the post detail screen with the post
                            // id and a position of -1.
                            Intent intent = new Intent(context, ActivityPostDetail.class);
                            intent.putExtra("id", post.postGid);
                            intent.putExtra("position", -1);
                            ((Activity) context).startActivityForResult(intent, 1);
                        }
                        break;
                    }
                    case 320: {
                        // Talk topics open the topic screen with isTopic true, the title, and the
                        // post's gid under talkType.
                        Intent intent = new Intent(context, ActivityTopicDetail.class);
                        intent.putExtra("isTopic", true);
                        intent.putExtra("title", post.title);
                        intent.putExtra("talkType",post.postGid);
                        ((Activity) context).startActivityForResult(intent, 1);
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }
}
