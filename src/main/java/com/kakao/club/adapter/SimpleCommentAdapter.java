/*
 * Renders each comment as one line of text, either "name：content" or, for a reply, "name, reply
 * word, replied name：content", and then turns that line into a SpannableString through
 * FaceConversionUtil. A tap on the text is reported to the base adapter's item click listener as
 * lvMainComment with the position. A long press opens a dialog that offers copy, and offers delete
 * only when the comment's brokerId equals the currentBrokerId given at construction. Choosing
 * delete reports get_delete_comment with the position and leaves the removal to the listener. Only
 * the first row shows the small icon.
 */
package com.kakao.club.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.util.FaceConversionUtil;
import com.kakao.club.vo.comment.CommentRecordVO;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.LongClickLinkMovementMethod;

public class SimpleCommentAdapter extends AbstractAdapter<CommentRecordVO> {
    private Context context;
    /**
     * Compared with each comment's brokerId to decide whether the delete option is offered.
     */
    private String currentBrokerId;

    public SimpleCommentAdapter(Context context, String currentBrokerId) {
        super(context);
        this.context = context;
        this.currentBrokerId = currentBrokerId;
    }

    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_index_body_comment_main, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CommentRecordVO comment = getItem(position);
        // A non-null repliedInfo marks a reply. If sys_replay resolves to a word R, then A
        // replying to B shows "A R B：text".
        if (comment.repliedInfo != null) {
            String showNameAndreplyName = comment.getShowName() + context.getResources().getString(R.string.sys_replay) + comment.repliedInfo.getShowName();
            holder.content.setText(showNameAndreplyName + "：" + comment.content);
        } else {
            holder.content.setText(comment.getShowName() + "：" + comment.content);
        }
        // INVISIBLE hides the icon but still keeps its space in the layout.
        holder.icon.setVisibility((position == 0) ? View.VISIBLE : View.INVISIBLE);

        // The plain text set just above is read back and converted together with the comment, and
        // the resulting spannable replaces it.
        SpannableString spannableString = FaceConversionUtil.convertToSpannable(context, holder.content.getText().toString(), comment);
        holder.content.setText(spannableString);
        holder.content.setMovementMethod(LongClickLinkMovementMethod.getInstance());

        holder.content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showCommentDialog(comment, position);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        // The listener is replaced on each bind so it reports the position currently shown.
        holder.content.setOnClickListener(new LvButtonListener(position));
        return convertView;
    }

    /**
     * 长按评论，弹出删除或复制选择框
     */
    private Dialog showCommentDialog(final CommentRecordVO vo, final int position) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.mydialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.selectorDialog);
        final Dialog dialog = builder.create();

        // setContentView comes after show because AlertDialog builds its own content when first
        // shown, and that would replace a layout installed earlier.
        dialog.show();
        VdsAgent.showDialog(dialog);

        dialog.getWindow().setContentView(layout);

        // The delete row is visible only when vo.brokerId equals currentBrokerId; equals is called
        // on vo.brokerId, so it must be non-null.
        if (vo.brokerId.equals(currentBrokerId)) {
            layout.findViewById(R.id.lvDelete).setVisibility(View.VISIBLE);
        } else {
            layout.findViewById(R.id.lvDelete).setVisibility(View.GONE);

        }
        layout.findViewById(R.id.tvDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (itemClickListener != null) {
                    // The comment is not deleted here. The position and the get_delete_comment id
                    // are handed on, and then the dialog closes.
                    itemClickListener.onItemClick(position, R.id.get_delete_comment);
                }
                dialog.dismiss();
            }
        });
        layout.findViewById(R.id.tvCopy).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(vo.content);
                // The clipboard gets vo.content alone, without the name prefix shown in the row,
                // and a toast confirms the copy.
                ToastUtils.show(context, R.string.has_been_copied);
                dialog.dismiss();
            }
        });
        // A tap on the lv view only dismisses the dialog.
        layout.findViewById(R.id.lv).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });
        return dialog;
    }

    class LvButtonListener implements View.OnClickListener {
        private int position;

        LvButtonListener(int position) {
            this.position = position;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            int id = v.getId();
            // The container id and the text id both map to lvMainComment, so the receiver sees one
            // id for any comment tap; in this adapter the listener is set only on the text view.
            if (id == R.id.lvMainComment || id == R.id.tvRemarkComment) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, R.id.lvMainComment);
                }
            }
        }
    }

    /**
     * Caches the row's views, looked up by id once when the row is inflated.
     */
    private static class ViewHolder {
        LinearLayout mainLayout;
        TextView content;
        //第一个的小图片的显示
        ImageView icon;

        public ViewHolder(View root) {
            this.content = (TextView) root.findViewById(R.id.tvRemarkComment);
            this.mainLayout = (LinearLayout) root.findViewById(R.id.lvMainComment);
            this.icon = (ImageView) root.findViewById(R.id.icon);

        }
    }
}
