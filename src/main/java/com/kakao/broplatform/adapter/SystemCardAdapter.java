/*
 * Renders system cards as list rows and chooses a destination for each click from the card type.
 * getExView maps the TopicType to a label string and colour resource and prefixes the label to the
 * title. It takes the thumbnail from the topic background URL, else the first picture's small URL,
 * else the de_pic placeholder. The click listener opens either a web view by intent action,
 * CommentListActivity, or MainTopicActivity. The last two launches cast the context to Activity
 * and use request code 1, so the adapter must be built with an Activity context.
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
import com.kakao.broplatform.activity.CommentListActivity;
import com.kakao.broplatform.activity.MainTopicActivity;
import com.kakao.broplatform.enums.TopicType;
import com.kakao.broplatform.util.FaceConversionUtil;
import com.kakao.broplatform.util.StringUtil;
import com.kakao.broplatform.vo.Card;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.UrlSecurityUtil;

public class SystemCardAdapter extends AbstractAdapter<Card> {

    private Context context;

    public SystemCardAdapter(Context context, final Handler handler) {
        super(context, handler);
        this.context = context;
        this.handler = handler;
        // Set once here, so every later bitmapUtils.display call in this adapter shows de_pic
        // while loading and on failure.
        bitmapUtils.configDefaultLoadingImage(R.drawable.de_pic);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.de_pic);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_index_body_system_detail, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final Card data = getItem(position);
        viewHolder.tvTime.setText(data.getCreateTime());
        // Types not matched by the switch keep this initial value and titleColor 0.
        String tempStr = "";
        int titleColor = 0;
        switch (data.getType()) {
            case TopicType.TYPE_SYSTEM_NOTICE:
                tempStr = context.getString(R.string.club_system_notice);
                titleColor = R.color.club_system_notice_cl;
                break;
            case TopicType.TYPE_SYSTEM_MESSAGE:
                tempStr = context.getString(R.string.club_system_message);
                titleColor = R.color.club_system_message_cl;
                break;
            case TopicType.TYPE_SYSTEM_HOTHOUSE:
                tempStr = context.getString(R.string.club_system_hothouse);
                titleColor = R.color.club_system_hothouse_cl;
                break;
            case TopicType.TYPE_SYSTEM_ACTIVTY:
                tempStr = context.getString(R.string.club_system_activity);
                titleColor = R.color.club_system_activity_cl;
                break;
            case TopicType.TYPE_SYSTEM_TALK:
                tempStr = context.getString(R.string.club_system_talk);
                titleColor = R.color.club_system_talk_cl;
                break;
        }
        // Without a label only the title is shown. Otherwise the label, a space and the title are
        // passed with the label as the segment to colour. For example, label "L" and title "T"
        // give "L T" with "L" coloured. titleColor is a colour resource id, not a colour value.
        if (StringUtil.isNull(tempStr)) {
            viewHolder.tvContent.setText(data.getTitle());
        } else {
            viewHolder.tvContent.setText(FaceConversionUtil.getFirstStrChangeColor(context, tempStr + " " + data.getTitle(), tempStr, titleColor, 0));
        }
        // Image priority: the topic background URL first, then the first picture's small URL, then
        // the placeholder.
        if (!StringUtil.isNull(data.getTopicBgUrl())) {
            bitmapUtils.display(viewHolder.ivSystemImg, data.getTopicBgUrl());
        } else if (StringUtil.isListNoNull(data.getPicList()) && data.getPicList().size() >= 1) {
            bitmapUtils.display(viewHolder.ivSystemImg, data.getPicList().get(0).getSmallPicUrl());
        } else {
            // Clears the drawable first so a recycled row does not keep the previous card's
            // bitmap.
            viewHolder.ivSystemImg.setImageDrawable(null);
            viewHolder.ivSystemImg.setBackgroundResource(R.drawable.de_pic);
        }
        // Rebuilt on every bind so the listener holds this row's card and position.
        viewHolder.rvMain.setOnClickListener(new LvButtonListener(data, position));
        return convertView;
    }

    class LvButtonListener implements View.OnClickListener {
        private Card data;
        private int position;

        LvButtonListener(Card data, int position) {
            this.data = data;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rvMain) {
                // Only the five listed types react; a click on any other type does nothing.
                switch (data.getType()) {
                    case TopicType.TYPE_SYSTEM_NOTICE://官方公告:打开内部浏览器
                    case TopicType.TYPE_SYSTEM_MESSAGE:
                    case TopicType.TYPE_SYSTEM_HOTHOUSE:
                    case TopicType.TYPE_SYSTEM_ACTIVTY:
                        // When getOldPattern() is 2, the card's content is treated as a URL and
                        // opened in a web view. Any other value opens the topic's comment list.
                        if (data.getOldPattern() == 2) {
                            String url = data.getContent();
                            if (!url.startsWith("http://") && !url.startsWith("https://")) {//处理url,添加协议
                                url = "http://" + url;
                            }
                            // Implicit intent by action name. If no activity handles this action,
                            // startActivity throws ActivityNotFoundException.
                            Intent intent = new Intent("com.topbroker.webView");
                            // The URL goes through UrlSecurityUtil.getSafeAkUrl before being put
                            // in the "url" extra.
                            intent.putExtra("url", UrlSecurityUtil.getSafeAkUrl(url));
                            context.startActivity(intent);
                        } else {//跳转到帖子详情
                            // Opens the topic by id with -1 in the "position" extra. The Activity
                            // cast below fails with ClassCastException if the context is not an
                            // Activity.
                            Intent intent = new Intent(context, CommentListActivity.class);
                            intent.putExtra("id", data.getTopicId());
                            intent.putExtra("position", -1);
                            ((Activity) context).startActivityForResult(intent, 1);
                        }

                        break;
                    case TopicType.TYPE_SYSTEM_TALK://打开搜索结果
                        // Talk cards open MainTopicActivity with isTopic set to true and the
                        // card's title and talkType, using the same request code 1.
                        Intent intent = new Intent(context, MainTopicActivity.class);
                        intent.putExtra("isTopic", true);
                        intent.putExtra("title", data.getTitle());
                        intent.putExtra("talkType", data.getTalkType());
                        ((Activity) context).startActivityForResult(intent, 1);

                        break;
                }
            }
        }
    }

    /**
     * Caches the row's views once per inflated view so binds skip repeated findViewById lookups.
     */
    private static class ViewHolder {
        ImageView ivSystemImg;
        TextView tvContent, tvTime;
        RelativeLayout rvMain;
        public ViewHolder(View v) {
            ivSystemImg = (ImageView) v.findViewById(R.id.ivSystemImg);
            tvContent = (TextView) v.findViewById(R.id.tvContent);
            tvTime = (TextView) v.findViewById(R.id.tvTime);
            rvMain = (RelativeLayout) v.findViewById(R.id.rvMain);
        }
    }
}
