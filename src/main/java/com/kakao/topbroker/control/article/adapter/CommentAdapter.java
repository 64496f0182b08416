/*
 * Binds one top-level article comment per row: the author's avatar and name, the comment text with
 * emoticons parsed, the like count with a filled or empty icon, the time, and a nested
 * RecyclerView showing at most the first three replies. The action views (more replies, reply,
 * delete, like count) do no work of their own. Each click is passed to the adapter listener with
 * the view id and this row's holder, so the host screen decides what happens. Both like icons are
 * loaded once in the constructor and shared by every row.
 */
package com.kakao.topbroker.control.article.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.support.utils.AbImageDisplay;
import com.common.support.utils.AbUserCenter;
import com.common.support.utils.emoticon.EmoticonUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.article.ArticleComment;
import com.kakao.topbroker.bean.article.ArticleCommentReply;
import com.kakao.topbroker.control.article.utils.ArticleUtils;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.List;

/**
 * The raw CommonRecyclerviewAdapter hands items over as Object, and convert casts each one to
 * ArticleComment, so any other item type throws ClassCastException at bind.
 */
public class CommentAdapter extends CommonRecyclerviewAdapter {

    @Override
    protected void convert(ViewRecycleHolder holder, Object item, int position) {
        bindComment(holder, (ArticleComment) item, position);
    }

    /**
     * Shared by all rows. Bounds are set once in the constructor because setCompoundDrawables,
     * unlike its WithIntrinsicBounds variant, uses the drawable's existing bounds as they are.
     */
    private Drawable favourIcon, notFavourIcon;

    public CommentAdapter(Context context) {
        super(context, R.layout.article_item_comment);
        favourIcon = context.getResources().getDrawable(R.drawable.ico_favour);
        favourIcon.setBounds(0, 0, favourIcon.getIntrinsicWidth(), favourIcon.getIntrinsicHeight());
        notFavourIcon = context.getResources().getDrawable(R.drawable.ico_not_favour);
        notFavourIcon.setBounds(0, 0, notFavourIcon.getIntrinsicWidth(), notFavourIcon.getIntrinsicHeight());
    }

    protected void bindComment(final ViewRecycleHolder holder, final ArticleComment comment, int position) {
        // Hides the divider under the last row. indexOf goes by ArticleComment.equals, so when two
        // entries are equal the later one gets the first one's index. For example, with 5 items
        // the item at index 4 equals 5 - 1 and its divider is hidden.
        if (getDatas().indexOf(comment) == getItemCount() - 1) {
            holder.setVisible(R.id.line_bottom, false);
        } else {
            holder.setVisible(R.id.line_bottom, true);
        }

        RecyclerView recyclerView = holder.getView(R.id.recycler_view_child);
        // A new LinearLayoutManager is attached on every bind. The child adapter, however, is
        // reused when the recycled view already carries one, so only its data is replaced.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        ChildCommentAdapter childCommentAdapter;
        if (recyclerView.getAdapter() == null || !(recyclerView.getAdapter() instanceof ChildCommentAdapter)) {
            childCommentAdapter = new ChildCommentAdapter(mContext);
            recyclerView.setAdapter(childCommentAdapter);
        } else {
            childCommentAdapter = (ChildCommentAdapter) recyclerView.getAdapter();
        }
        // getTopReplies yields at most three replies, or null when the comment or its reply list
        // is null.
        childCommentAdapter.replaceAll(getTopReplies(comment));

        // The "more" link follows the reply count rather than the size of the reply list. With a
        // replyAmount of 5 it is shown, with "5" filled into the string; with 3 or fewer it is
        // hidden.
        if (comment.getReplyAmount() > 3) {
            holder.setVisible(R.id.tv_more_reply, true);
            holder.setText(R.id.tv_more_reply, String.format(mContext.getResources().getString(R.string.article_look_more_comment), "" + (comment.getReplyAmount())));
            holder.getView(R.id.tv_more_reply).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (getAdapterListener() != null) {
                        getAdapterListener().onItemViewClick(R.id.tv_more_reply, holder);
                    }
                }
            });
        } else {
            holder.setVisible(R.id.tv_more_reply, false);
        }

        // Checked after replaceAll, so the reply container follows this comment's rows and not
        // those left over from the row's previous item.
        if (childCommentAdapter.getItemCount() > 0) {
            holder.setVisible(R.id.ll_comment_child_content, true);
        } else {
            holder.setVisible(R.id.ll_comment_child_content, false);
        }

        AbImageDisplay.displayWithPlaceholder((ImageView) holder.getView(R.id.img_head), comment.getBrokerAvatar(), R.drawable.avatar_default_big);
        holder.setText(R.id.tv_name, comment.getBrokerName());

        TextView tvContent = holder.getView(R.id.tv_comment_content);
        TextView tvFavourNum = holder.getView(R.id.tv_favour_num);

        tvContent.setText(EmoticonUtil.parseEmoticons(mContext, comment.getCommentContent()));
        tvFavourNum.setText(ArticleUtils.formatCount(comment.getLikeAmount()));
        // Only the value 1 gets the filled icon; any other value gets the empty one.
        if (comment.getIsLiked() == 1) {
            tvFavourNum.setCompoundDrawables(favourIcon, null, null, null);
        } else {
            tvFavourNum.setCompoundDrawables(notFavourIcon, null, null, null);
        }

        AbDateUtil.setFormattedTime((TextView) holder.getView(R.id.tv_time), comment.getCommentAddTime());
        holder.setVisible(R.id.tv_reply, comment.getReplyStatus() == 1);
        // The delete action appears only on the current broker's own comments. The comment's id is
        // turned into a string with "" + so it can be compared with AbUserCenter's id; for
        // example, 123 becomes "123".
        holder.setVisible(R.id.tv_delete_comment, AbUserCenter.getBrokerId().equals("" + comment.getBrokerId()));


        // Listeners are reassigned on every bind so they capture this row's holder and never
        // report a recycled view's earlier item.
        holder.getView(R.id.tv_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (getAdapterListener() != null) {
                    getAdapterListener().onItemViewClick(R.id.tv_reply, holder);
                }
            }
        });
        holder.getView(R.id.tv_delete_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (getAdapterListener() != null) {
                    getAdapterListener().onItemViewClick(R.id.tv_delete_comment, holder);
                }
            }
        });

        tvFavourNum.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (getAdapterListener() != null) {
                    getAdapterListener().onItemViewClick(R.id.tv_favour_num, holder);
                }
            }
        });
    }

    /**
     * subList returns a view backed by the comment's own reply list, not a copy. With 5 replies it
     * returns the first 3, with 2 it returns both, and with an empty list it returns an empty
     * list.
     */
    private List<ArticleCommentReply> getTopReplies(ArticleComment articleComment) {
        if (articleComment == null || articleComment.getReplies() == null) {
            return null;
        }
        List<ArticleCommentReply> replies = articleComment.getReplies();
        int length = replies.size();
        length = length >= 3 ? 3 : length;
        return replies.subList(0, length);
    }
}
