/*
 * Binds comment records into rows that show the content with face spans and an optional reply
 * prefix, plus the author's name, company, level, avatar, badge, time and praise state. A first
 * item with no commentId stands for an empty list and shows the no-data text instead. Taps on the
 * content, the row, the avatar and the praise button each get an LvButtonListener. That listener
 * opens the broker detail screen for the avatar and reports row and praise taps through the base
 * adapter's onClickCallBack. A praise tap updates the count and disables the button on screen
 * before the callback runs.
 */
package com.kakao.club.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.BrokerDetailActivity;
import com.kakao.club.util.FaceConversionUtil;
import com.kakao.club.util.PublicUtils;
import com.kakao.club.util.StringUtil;
import com.kakao.club.view.PraiseView;
import com.kakao.club.vo.comment.CommentRecordVO;
import com.kakao.topbroker.R;
import com.dorvono.rxlibui.control.kkbase.activity.BaseKkActivity;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.view.RoundStrokeImageView;

/**
 * 评论信息列表
 */

public class CommentAdapter extends AbstractAdapter<CommentRecordVO> {
    boolean isSelfComment;
    private Context context;

    public CommentAdapter(Context context, Handler handler, boolean isSelfComment) {
        super(context, handler);
        this.context = context;
        this.handler = handler;
        this.isSelfComment = isSelfComment;
    }

    @Override
    protected View getItemView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_index_body_comment, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();
        CommentRecordVO item = this.getItem(i);

        // Only index 0 with a null commentId counts as the empty marker. The early return leaves
        // every other view in the holder as the recycled row left it, behind the hidden
        // mainLayout.
        if (i == 0 && item.commentId == null) {
            holder.mainLayout.setVisibility(View.GONE);
            holder.noData.setVisibility(View.VISIBLE);
            return view;
        }
        holder.mainLayout.setVisibility(View.VISIBLE);
        holder.noData.setVisibility(View.GONE);

        // 回复某人
        if (item.repliedInfo != null) {
            // Example: a reply to "Li" with content "ok" becomes the sys_replay text, then
            // "Li：ok", joined by a full-width colon.
            String simpleName = context.getResources().getString(R.string.sys_replay) + item.repliedInfo.getShowName();
            holder.content.setText(simpleName + "：" + item.content);
        }
        else {
            holder.content.setText(item.content);
        }

        // The span is built from the text already set above, so any reply prefix goes into the
        // span along with the item.
        SpannableString span = FaceConversionUtil.getCommentSpannable(context, holder.content.getText().toString(), item);
        holder.content.setText(span);
        // LinkMovementMethod is needed for clickable spans in the content to respond to taps.
        holder.content.setMovementMethod(LinkMovementMethod.getInstance());

        // 用户名称
        holder.name.setText(item.getShowName());

        // 公司
        holder.company.setText(item.companyName);
        holder.praiseView.setPraise(item.isPraise);
        // An already-praised comment gets a disabled button, so it cannot be praised again from
        // this row.
        holder.praiseView.setEnabled(!item.isPraise);
        holder.praiseCount.setText(StringUtil.formatCount(item.praiseCount));
        // INVISIBLE rather than GONE keeps the count's space when it is zero, so the row layout
        // does not shift.
        holder.praiseCount.setVisibility(item.praiseCount > 0 ? View.VISIBLE : View.INVISIBLE);

        // 头像
        PublicUtils.setLevelTag(item.levelShow, holder.level);
        ImageLoaderUtils.loadAvatar(item.headImageUrl, holder.avatar);

        // The Kber badge wins over the star, as in the other broker rows.
        if (item.isKber) {
            holder.star.setVisibility(View.VISIBLE);
            holder.star.setImageResource(R.drawable.ico_kber);
        } else if (item.isStar) {
            holder.star.setImageResource(R.drawable.ico_star);
            holder.star.setVisibility(View.VISIBLE);
        } else {
            holder.star.setVisibility(View.GONE);
        }

        // 时间
        PublicUtils.bindDateText(holder.time, item.createTime);

        // Only the first row shows the comment icon; the others keep its space as INVISIBLE.
        holder.commentIcon.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
        if (item.isCheck) {
            holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.bg_white2));
        } else {
            holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.bg_white));
        }

        // 按钮事件
        holder.content.setOnClickListener(new LvButtonListener(holder, i, item));
        // Each bind makes new listeners that capture this row's position and item, so a recycled
        // view reports the row it currently shows.
        holder.mainLayout.setOnClickListener(new LvButtonListener(holder, i, item));
        holder.avatar.setOnClickListener(new LvButtonListener(holder, i, item));
        holder.praiseView.setOnClickListener(new LvButtonListener(holder, i, item));
        return view;
    }

    /**
     * 按钮的监听
     */
    class LvButtonListener implements View.OnClickListener {

        private int position;
        private ViewHolder holder;
        private CommentRecordVO item;

        LvButtonListener(ViewHolder holder, int position, CommentRecordVO item) {
            this.holder = holder;
            this.position = position;
            this.item = item;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // The action is chosen by view id. A tap on the content (tvRemark) is reported as
            // R.id.lvMain, the same as a tap on the row, and a view with any other id does
            // nothing.
            int vID = v.getId();
            if (vID == R.id.ivHead) {
                //头像被点击
                BrokerDetailActivity.launchWithNameAndBadgeTransition((Activity) context, item.brokerId, item.isStar, item.isKber,item.headImageUrl, item.getShowName(), holder.avatar, holder.name, holder.star);
            } else if (vID == R.id.lvMain || vID == R.id.tvRemark) {
                //item或者备注被点击
                if (onClickCallBack != null) {
                    onClickCallBack.onClickCallBack(position, R.id.lvMain);
                }
            } else if (vID == R.id.praise_view) {
                // Only the screen changes: a count of 4 is shown as formatted 5 and made visible
                // even if it was 0. item.praiseCount and item.isPraise are left as they are, so
                // the display lasts only until the row is bound again.
                holder.praiseView.setEnabled(false);
                holder.praiseCount.setText(StringUtil.formatCount(item.praiseCount + 1));
                holder.praiseCount.setVisibility(View.VISIBLE);
                holder.praiseView.updatePraiseState(false);

                //赞被点击
                if (onClickCallBack != null) {
                    onClickCallBack.onClickCallBack(position, R.id.praise_view);
                }
            }
        }
    }

    private class ViewHolder {
        RoundStrokeImageView avatar;
        ImageView star;
        TextView name, company, time;
        TextView content;
        ImageView level;
        LinearLayout mainLayout;
        ImageView commentIcon;
        PraiseView praiseView;
        TextView praiseCount;

        TextView noData;

        public ViewHolder(View view) {
            this.avatar = (RoundStrokeImageView) view.findViewById(R.id.ivHead);
            this.star = (ImageView) view.findViewById(R.id.ivStar);
            this.name = (TextView) view.findViewById(R.id.tvName);
            this.company = (TextView) view.findViewById(R.id.tvCommpany);
            this.level = (ImageView) view.findViewById(R.id.ivLevel);
            this.time = (TextView) view.findViewById(R.id.tvTime);
            this.content = (TextView) view.findViewById(R.id.tvRemark);
            this.mainLayout = (LinearLayout) view.findViewById(R.id.lvMain);
            this.commentIcon = (ImageView) view.findViewById(R.id.img_ico_comm);
            this.praiseView = (PraiseView) view.findViewById(R.id.praise_view);
            this.praiseCount = (TextView) view.findViewById(R.id.tv_praise_count);
            this.noData = (TextView) view.findViewById(R.id.tvNoData);
        }

    }

}
