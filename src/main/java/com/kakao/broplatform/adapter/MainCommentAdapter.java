/*
 * Binds comments into rows as author-and-content text with styled, clickable parts, and opens a
 * long-press dialog to copy or delete a comment. Taps on the text go to the inherited click
 * callback with the lvMainComment id. The dialog's delete action goes to the same callback with
 * the get_delete_comment id, which leaves the deletion itself to the callback. Delete is offered
 * only when the comment's broker id equals the one given to the constructor.
 */
package com.kakao.broplatform.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.broplatform.R;
import com.kakao.broplatform.util.FaceConversionUtil;
import com.kakao.broplatform.vo.Comment;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ToastUtils;

public class MainCommentAdapter extends AbstractAdapter<Comment> {

    private Context context;
    /**
     * 经纪人Id
     */
    private String brokerId;

    public MainCommentAdapter(Context con, Handler handler, String brokerId) {
        super(con, handler);
        this.context = con;
        this.handler = handler;
        this.brokerId = brokerId;
    }

    /**
     * Maps taps on the comment text or its container to one lvMainComment event for the bound
     * position; getExView attaches it only to tvRemarkComment.
     */
    class LvButtonListener implements View.OnClickListener {

        private int position;

        LvButtonListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.lvMainComment || i == R.id.tvRemarkComment) {
                if (onClickCallBack != null)
                    onClickCallBack.onClickCallBack(position, R.id.lvMainComment);
            }

        }
    }

    @Override
    protected View getExView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_index_body_comment_main, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final Comment data = getItem(position);

        // A comment that is not a reply to the topic names the broker replied to. For author A,
        // target B and content "ok", the text becomes "A回复B：ok", while a topic reply gives "A：ok".
        if (!data.isReplyTopic()) {
            String headStr = data.getBrokerName() + "回复" + data.getTargetBrokerName();
            viewHolder.tvRemarkComment.setText(headStr + "：" + data.getContent());
        } else {
            viewHolder.tvRemarkComment.setText(data.getBrokerName() + "：" + data.getContent());
        }

        // The plain text just set is read back and passed with the comment to getCommentMainText,
        // which returns the styled version that replaces it.
        SpannableString spannableString = FaceConversionUtil.getCommentMainText(context, viewHolder.tvRemarkComment.getText().toString(), data);
        viewHolder.tvRemarkComment.setText(spannableString);
        // LinkMovementMethod lets clickable spans in the styled text receive taps.
        viewHolder.tvRemarkComment.setMovementMethod(LinkMovementMethod.getInstance());

        // Returning true consumes the long press, so the tap listener does not also fire on
        // release after the dialog has opened.
        viewHolder.tvRemarkComment.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                createDialog(data, position);
                return true;
            }
        });
        // A fresh listener on each bind keeps the reported position in step with recycled rows.
        viewHolder.tvRemarkComment.setOnClickListener(new LvButtonListener(position));
        return convertView;
    }

    /**
     * 评论长按功能
     *
     * @param comment 被长按的评论
     * @param position 评论位置
     * @return 已显示的对话框
     */
    private Dialog createDialog(final Comment comment, final int position) {
        // Builds and shows the dialog in one step; the dialog returned is already visible.
        LayoutInflater inflaterDl = LayoutInflater.from(context);
        RelativeLayout layout = (RelativeLayout) inflaterDl.inflate(R.layout.mydialog, null);
        final Dialog dialog = new AlertDialog.Builder(context, R.style.selectorDialog).create();
        dialog.show();
        // The custom layout is set after show(), because an AlertDialog installs its own content
        // when first shown and would replace a layout set earlier.
        dialog.getWindow().setContentView(layout);
        // Requires the comment's broker id to be non-null. A matching id shows the delete row;
        // otherwise that row is hidden.
        if (comment.getBrokerId().equals(brokerId)) {
            layout.findViewById(R.id.lvDelete).setVisibility(View.VISIBLE);
        } else {
            layout.findViewById(R.id.lvDelete).setVisibility(View.GONE);
        }
        layout.findViewById(R.id.tvDelete).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reports the position so the callback can remove the comment; the dialog closes
                // whether or not a callback is set.
                if (onClickCallBack != null) {
                    onClickCallBack.onClickCallBack(position, R.id.get_delete_comment);
                }
                dialog.dismiss();
            }
        });
        layout.findViewById(R.id.tvCopy).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Copies only the raw content, not the author prefix shown in the row, to the
                // system clipboard, then confirms with a toast.
                ClipboardManager copy = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                copy.setText(comment.getContent());
                ToastUtils.show(context, "已复制");
                dialog.dismiss();
            }
        });
        // Tapping the lv view closes the dialog without any other action.
        layout.findViewById(R.id.lv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        return dialog;
    }

    private static class ViewHolder {
        TextView tvRemarkComment;
        LinearLayout lvMainComment;

        public ViewHolder(View v) {
            this.tvRemarkComment = (TextView) v.findViewById(R.id.tvRemarkComment);
            this.lvMainComment = (LinearLayout) v.findViewById(R.id.lvMainComment);
        }
    }

}
