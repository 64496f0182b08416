/*
 * Lists the second-level replies under an article comment. Each reply is a single TextView that
 * shows the broker name and a colon in sys_blue, then the reply text, with emoticons parsed by
 * EmoticonUtil.
 */
package com.kakao.topbroker.control.article.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.common.support.utils.emoticon.EmoticonUtil;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.article.ArticleCommentReply;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

/**
 * 文章详情二级评论适配器
 */
public class ChildCommentAdapter extends CommonRecyclerviewAdapter<ArticleCommentReply> {

    public ChildCommentAdapter(Context context) {
        super(context, R.layout.article_item_comment_child);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, ArticleCommentReply item, int position) {
        bindReply(holder, item, position);
    }


    protected void bindReply(ViewRecycleHolder holder, ArticleCommentReply reply, int postion) {
        // The colour span covers just the name and colon. For example, the name "abc" becomes
        // "abc:", of length 4, so characters 0 to 4 are blue and the reply text after them keeps
        // the default colour.
        String name = reply.getBrokerName() + ":";
        SpannableString spanString = new SpannableString(name + reply.getReplyContent());
        ForegroundColorSpan fcs = new ForegroundColorSpan(mContext.getResources().getColor(R.color.sys_blue));
        spanString.setSpan(fcs, 0, name.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        ((TextView) holder.getView(R.id.tv_comment_child_content)).setText(EmoticonUtil.parseEmoticon(mContext, spanString));
    }

}
