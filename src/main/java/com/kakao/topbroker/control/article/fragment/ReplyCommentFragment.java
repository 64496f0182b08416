/*
 * Shows the replies to one article comment in a panel. showComment makes the container visible,
 * stores the comment and binds it into a header row above a reply list. The list starts from the
 * replies the comment already carries and fetches more from the server when its reply count is
 * higher, with further pages on pull-up. The field articleComment is the shared state: null means
 * the panel is closed, and an async load checks it before applying its results. Likes, deletes and
 * sent text are not handled here but passed to a ReplyListener set by the host.
 */
package com.kakao.topbroker.control.article.fragment;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.fragment.CBaseFragment;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.utils.AbImageDisplay;
import com.common.support.utils.AbUserCenter;
import com.common.support.utils.emoticon.Emoticon;
import com.common.support.utils.emoticon.EmoticonUtil;
import com.common.support.view.inputview.CommentClickListener;
import com.common.support.view.inputview.CommentPopWindow;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.article.ArticleComment;
import com.kakao.topbroker.bean.article.ArticleCommentReply;
import com.kakao.topbroker.control.article.adapter.ReplyAdapter;
import com.kakao.topbroker.control.article.utils.ArticleUtils;
import com.kakao.topbroker.http.WrapList;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.List;

/**
 * Description: 文章评论回复  fragment
 */

public class ReplyCommentFragment extends CBaseFragment
        implements IPullRefreshLister {
    /**
     * Area outside the panel; a touch-down on it closes the panel (see setListener).
     */
    private View emptyView;
    private RelativeLayout container;
    private TextView closeView;
    private RecyclerView recyclerView;
    private KkPullLayout pullLayout;
    private RelativeLayout commentLayout;
    private TextView commentHint;

    private RecyclerBuild recyclerBuild;
    private ReplyAdapter adapter;
    private View headerView;

    private PullRefreshHelper pullRefreshHelper;
    private Drawable favourDrawable;
    private Drawable notFavourDrawable;

    /**
     * Comment currently shown, or null while the panel is hidden; set by showComment and cleared
     * by hideReplyPanel.
     */
    private ArticleComment articleComment;
    private ReplyListener replyListener;
    /**
     * Created on the first request to show input, then reused and only dismissed, never rebuilt.
     */
    private CommentPopWindow popWindow;

    @Override
    protected void bindViews(View parenView) {
        emptyView = parenView.findViewById(R.id.view_empty);
        container = (RelativeLayout) parenView.findViewById(R.id.rl_container);
        closeView = (TextView) parenView.findViewById(R.id.tv_close);
        recyclerView = (RecyclerView) parenView.findViewById(R.id.recycler_view);
        commentLayout = (RelativeLayout) parenView.findViewById(R.id.rl_comment);
        commentHint = (TextView) parenView.findViewById(R.id.tv_comment_hint);
        pullLayout = (KkPullLayout) parenView.findViewById(R.id.pullLayout);

        // Pull-to-refresh is turned off, so only load-more paging drives this helper, which
        // matches the empty onRefresh below.
        pullRefreshHelper = new PullRefreshHelper(14, 1, this);
        pullRefreshHelper.setupPtrLayout(pullLayout);
        pullRefreshHelper.setRefreshEnabled(false);
        adapter = new ReplyAdapter(getActivity());
        // recyclerBuild wraps the adapter so a header row can be added, which means holder
        // positions count the header and must be mapped back before indexing the adapter's data.
        recyclerBuild = new RecyclerBuild(recyclerView).setLinearLayout(true).bindAdapter(adapter, true);
        adapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
            @Override
            public void onAdapterClick(int viewId, ViewRecycleHolder viewHolder) {
                // 去掉头部后对应的数据位置
                int position = recyclerBuild.getWrapperAdapter().getRealPosition(viewHolder.getAdapterPosition());
                // Any position outside the adapter's data range is ignored, so getItem is only
                // called with a valid index.
                if (position < 0
                        || position >= adapter.getItemCount()) {
                    return;
                }
                ArticleCommentReply articleCommentReply = (ArticleCommentReply) adapter.getItem(position);
                // Only a reply's delete button reacts, and it asks for confirmation first; other
                // child clicks do nothing.
                if (viewId == R.id.tv_delete_comment) {
                    showDeleteReplyDialog(articleCommentReply);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.article_fragment_reply_comment;
    }

    @Override
    protected void initData() {
        // Bounds are set by hand because setCompoundDrawables, used in bindCommentView, draws with
        // the drawable's own bounds and shows nothing when they are empty.
        favourDrawable = context.getResources().getDrawable(R.drawable.ico_favour);
        favourDrawable.setBounds(0, 0, favourDrawable.getIntrinsicWidth(), favourDrawable.getIntrinsicHeight());

        notFavourDrawable = context.getResources().getDrawable(R.drawable.ico_not_favour);
        notFavourDrawable.setBounds(0, 0, notFavourDrawable.getIntrinsicWidth(), notFavourDrawable.getIntrinsicHeight());
        // initHeader adds the header through recyclerBuild, which bindViews creates, so bindViews
        // has to have run before this.
        initHeader();
    }

    private void initHeader() {
        headerView = LayoutInflater.from(context).inflate(R.layout.article_item_comment, null);
        // The header reuses the list item layout for a comment; its bottom line, reply button and
        // child-reply area are hidden so the comment stands alone on its own background colour.
        headerView.findViewById(R.id.line_bottom).setVisibility(View.GONE);
        headerView.findViewById(R.id.tv_reply).setVisibility(View.GONE);
        headerView.findViewById(R.id.ll_comment_child_content).setVisibility(View.GONE);

        headerView.findViewById(R.id.rl_comment_container).setBackgroundColor(
                getResources().getColor(R.color.color_fff8f3));
        recyclerBuild.addHeaderView(headerView);
    }

    @Override
    protected void setListener() {
        closeView.setOnClickListener(this);
        commentHint.setOnClickListener(this);
        emptyView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is consumed and closes the panel; other events return false and
                // pass on.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideReplyPanel();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onRefresh() {
    }


    // 显示评论框
    private void toggleCommentInput(boolean isShow) {
        // The input is shown only while a comment is bound; a show request with no comment, or any
        // hide request, dismisses and resets an existing popup instead.
        if (isShow
                && articleComment != null) {
            if (popWindow == null) {
                popWindow = new CommentPopWindow(getActivity());
                popWindow.setClickListener(commentClickListener);
            }
            // The popup hint is built the same way as commentHint in bindCommentView, from the
            // comment author's name.
            String hint = String.format(getActivity().getResources().getString(R.string.article_comment_input_hint_1),
                    articleComment.getBrokerName());
            popWindow.showWithHint(getActivity(), hint);
        } else {
            if (popWindow != null) {
                popWindow.dismissAndReset();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (closeView == v) {
            hideReplyPanel();
        } else if (commentHint == v) {
            toggleCommentInput(true);
        }
    }

    public void showComment(ArticleComment articleComment) {
        // Ignored until the fragment is attached and its views are bound (container non-null), and
        // for a null comment, so the panel never opens without a comment.
        if (!isAdded()
                || container == null
                || articleComment == null) {
            return;
        }
        container.setVisibility(View.VISIBLE);
        this.articleComment = articleComment;
        bindCommentView();
    }

    public void hideReplyPanel() {
        // Clearing articleComment also makes any reply load still in flight drop its results,
        // since loadReplies compares the field with the comment it started for.
        container.setVisibility(View.GONE);
        recyclerView.scrollToPosition(0);
        articleComment = null;
        adapter.clear();
        // Hands the pull helper true and no data, the same flag loadReplies passes for a
        // start-page result.
        pullRefreshHelper.handleSimpleResult(true, null, pullLayout);
        toggleCommentInput(false);
    }

    public void bindCommentView() {
        // The broker detail check guards the id comparison further down, which reads the current
        // broker's id from AbUserCenter.
        if (articleComment == null
                || headerView == null
                || AbUserCenter.getBrokerDetail() == null) {
            return;
        }
        // Any input popup left open from an earlier comment is closed before rebinding.
        toggleCommentInput(false);

        // A reply status of 1 shows the bottom comment bar; any other value hides it, so no new
        // reply can be started from the panel.
        if (articleComment.getReplyStatus() == 1) {
            commentLayout.setVisibility(View.VISIBLE);
        } else {
            commentLayout.setVisibility(View.GONE);
        }
        // The list is refilled from the comment's own replies; if the server count is higher the
        // rest is fetched, e.g. a replyAmount of 20 with 3 replies on the object gives 20 > 3, so
        // loadReplies(1) asks for replies after the third one.
        adapter.replaceAll(articleComment.getReplies());
        if (articleComment.getReplyAmount() > adapter.getItemCount()) {
            loadReplies(1);
        }
        String hint = String.format(getActivity().getResources().getString(R.string.article_comment_input_hint_1),
                articleComment.getBrokerName());
        commentHint.setText(hint);

        ImageView headImage = (ImageView) headerView.findViewById(R.id.img_head);
        TextView nameView = (TextView) headerView.findViewById(R.id.tv_name);
        TextView favourNumView = (TextView) headerView.findViewById(R.id.tv_favour_num);
        TextView contentView = (TextView) headerView.findViewById(R.id.tv_comment_content);
        TextView timeView = (TextView) headerView.findViewById(R.id.tv_time);
        TextView deleteView = (TextView) headerView.findViewById(R.id.tv_delete_comment);

        contentView.setText(EmoticonUtil.formatEmoticonText(context, articleComment.getCommentContent()));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        AbDateUtil.bindTimeText(timeView, articleComment.getCommentAddTime());

        nameView.setText(articleComment.getBrokerName());
        favourNumView.setText(ArticleUtils.formatCount(articleComment.getLikeAmount()));
        if (articleComment.getIsLiked() == 1) {
            favourNumView.setCompoundDrawables(favourDrawable, null, null, null);
        } else {
            favourNumView.setCompoundDrawables(notFavourDrawable, null, null, null);
        }
        AbImageDisplay.displayWithPlaceholder(headImage, articleComment.getBrokerAvatar(),
                R.drawable.avatar_default_big);
        // The delete button is shown only when the comment's broker id equals the id of the broker
        // from AbUserCenter.
        deleteView.setVisibility(articleComment.getBrokerId() != AbUserCenter.getBrokerDetail().getBrokerId()
                ? View.GONE : View.VISIBLE);
        // These click handlers read the field articleComment at click time, not at bind time, so
        // they act on whatever comment the field holds at that moment.
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replyListener != null) {
                    replyListener.onCommentDelete(articleComment);
                }
            }
        });

        favourNumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replyListener != null) {
                    replyListener.onCommentLike(articleComment);
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // The page number only tells loadReplies whether this counts as the start page; the
        // request itself is positioned by the last loaded reply.
        loadReplies(pullRefreshHelper.getNextPage());
    }

    private void loadReplies(final int page) {
        if (articleComment == null) {
            return;
        }
        // The comment at request time is kept so the result can be matched against the one shown
        // when it arrives.
        final ArticleComment requestComment = articleComment;
        Integer commentId = articleComment.getCommentId();
        Integer replyId = null;
        // The id of the last reply in the adapter is sent as replyId, or null when the list is
        // empty; page itself is never sent to the server.
        if (adapter.getItemCount() > 0) {
            replyId = ((ArticleCommentReply) adapter.getItem(adapter.getItemCount() - 1)).getReplyId();
        }
        BaseBrokerApiManager
                .getInstance()
                .create(BrokerServiceApi.class)
                .getArticleReply(commentId, replyId, 14)
                .compose(Transform.<WrapList<ArticleCommentReply>>applyCommonTransform())
                .compose(this.<KKHttpResult<WrapList<ArticleCommentReply>>>bindUntilDestroy())
                .subscribe(new NetSubscriber<WrapList<ArticleCommentReply>>() {
                    @Override
                    public void onResult(KKHttpResult<WrapList<ArticleCommentReply>> kkHttpResult) {
                        List<ArticleCommentReply> items = null;
                        if (kkHttpResult != null && kkHttpResult.getData() != null) {
                            items = kkHttpResult.getData().getItems();
                        }
                        // The helper is told about every result, including one the check below
                        // drops.
                        pullRefreshHelper.handleListResult(page == pullRefreshHelper.getStartPage(), items, pullLayout);
                        // Skipped if the panel was closed or another comment was shown while the
                        // request ran. Loaded replies are also appended to the comment's own
                        // list, so they show inline if the same object is shown again.
                        if (articleComment == requestComment) {
                            adapter.addAll(items);
                            if (items != null) {
                                if (articleComment.getReplies() != null) {
                                    articleComment.getReplies().addAll(items);
                                } else {
                                    articleComment.setReplies(items);
                                }
                            }
                        }
                    }
                });
    }

    //CommentClickListener
    private CommentClickListener commentClickListener = new CommentClickListener() {
        @Override
        public boolean onSend(String textContent) {
            // Sent text only goes to the host listener; the fragment neither posts it nor closes
            // the popup here, and emoticon and view clicks are left unhandled.
            if (replyListener != null) {
                replyListener.onCommentSubmit(textContent);
            }
            return false;
        }

        @Override
        public boolean onEmoticonClick(Emoticon emoticon) {
            return false;
        }

        @Override
        public boolean onViewClick(View view) {
            return false;
        }
    };

    private void showDeleteReplyDialog(final ArticleCommentReply reply) {
        // Confirming hands the reply to onReplyDelete and closes the dialog; this fragment does
        // not remove the reply from its list itself.
        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitleResId(R.string.sys_tips)
                .setMessageResId(R.string.article_delete_reply_tips)
                .setPositiveButton(R.string.sys_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (replyListener != null) {
                            replyListener.onReplyDelete(reply);
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.sys_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * Host callbacks for the user actions in the panel; each call site skips the call when no
     * listener is set.
     */
    public interface ReplyListener {

        void onCommentLike(ArticleComment articleComment);

        void onCommentSubmit(String textContent);

        void onReplyDelete(ArticleCommentReply reply);

        void onCommentDelete(ArticleComment articleComment);
    }

    public void setReplyListener(ReplyListener replyListener) {
        this.replyListener = replyListener;
    }
}
