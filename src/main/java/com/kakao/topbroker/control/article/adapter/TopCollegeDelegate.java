/*
 * Renders an article card with cover, title, comment count and read count for every ArticleItem,
 * since isForViewType always returns true. ArticleUtils.loadArticleCover chooses the cover and the
 * video mark. The count strings come from resources read through adapter.mContext, so the adapter
 * field must refer to a TopCollegeAdapter with a context before convert runs.
 */
package com.kakao.topbroker.control.article.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.article.ArticleItem;
import com.kakao.topbroker.control.article.utils.ArticleUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

class TopCollegeDelegate implements ItemViewDelegate<ArticleItem>
{
	TopCollegeAdapter adapter;

	public TopCollegeDelegate()
	{
	}

	@Override
	public int getItemViewLayoutId()
	{
		return R.layout.article_item_top_college_selestion;
	}

	@Override
	public boolean isForViewType( ArticleItem item, int position )
	{
		return true;
	}

	@Override
	public void convert( ViewRecycleHolder holder, ArticleItem item, int position )
	{

		ArticleUtils.loadArticleCover( ( ImageView ) holder.getView( R.id.img_pic ), ( ImageView ) holder.getView( R.id.img_video), item );
		holder.setText( R.id.tv_title, item.getArticleTitle() );
		// The counts are concatenated with "" so the format string receives strings.
		holder.setText( R.id.tv_comment_num, String.format(
				adapter.mContext.getResources().getString( R.string.article_comment_num ), item.getCommentAmount() + "" ) );
		holder.setText( R.id.tv_read_num, String.format( adapter.mContext.getResources().getString( R.string.article_browse_num ),
				item.getViewAmount() + "" ) );

		View flPicParent = holder.getView( R.id.rl_img );
		ViewGroup.LayoutParams layoutParams = flPicParent.getLayoutParams();
		// Without layout params the width stays as the layout sets it.
		if ( layoutParams != null )
		{
			// The picture area gets half the width left after 45dp. Example: 1080px, with 45dp
			// equal to 135px at density 3, gives 945/2 = 472 after integer division.
			layoutParams.width = ( AbScreenUtil.getScreenWidth() - AbScreenUtil.dpToPx( 45.0F ) ) / 2;
			flPicParent.setLayoutParams( layoutParams );
		}
	}
}
