/*
 * Binds an ArticleItem into the peer-store article layout. ArticleUtils.loadArticleCover fills the
 * cover and play icon, and the row also shows the title, the summary, and the view and comment
 * counts formatted into string resources. isForViewType returns true for every item. convert reads
 * its Context through the adapter field, so that field must point to an adapter with a context
 * before any bind.
 */
package com.kakao.topbroker.control.article.adapter;

import android.widget.ImageView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.article.ArticleItem;
import com.kakao.topbroker.control.article.utils.ArticleUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

class PeerStoreItemDelegate implements ItemViewDelegate<ArticleItem> {

    /**
     * Package-private and assigned nowhere in this class. convert dereferences adapter.mContext,
     * so a null field throws NullPointerException at bind.
     */
    HomePeerStoreAdapter adapter;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.article_item_peer_store;
    }

    @Override
    public boolean isForViewType(ArticleItem item, int position) {
        return true;
    }

    @Override
    public void convert(ViewRecycleHolder holder, ArticleItem item, int position) {
        ArticleUtils.loadArticleCover((ImageView) holder.getView(R.id.img_bg_image), (ImageView) holder.getView(R.id.img_play_video), item);
        holder.setText(R.id.txt_article_title, item.getArticleTitle());
        holder.setText(R.id.txt_article_content, item.getArticleSummary());
        // The counts are turned into strings with + "" before they are formatted into the resource
        // strings. For example, a comment count of 7 is passed as "7".
        holder.setText(R.id.txt_read_number, String.format(adapter.mContext.getResources().getString(R.string.article_browse_num), item.getViewAmount() + ""));
        holder.setText(R.id.txt_comment_number, String.format(adapter.mContext.getResources().getString(R.string.article_comment_num), item.getCommentAmount() + ""));
    }
}
