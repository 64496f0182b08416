/*
 * Renders single-picture article rows. resolveLayoutType gives this layout to video articles and
 * to non-video articles with one or two images. After bindArticle fills the shared fields, the row
 * shows the first image URL, or passes an empty URL when there is none. A video mark appears when
 * ArticleMode.hasVideo is true for the article mode.
 */
package com.kakao.topbroker.control.article.adapter;

import android.widget.ImageView;

import com.common.support.utils.AbImageDisplay;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.version6.NewsSearchResult;
import com.kakao.topbroker.control.article.utils.ArticleMode;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

class SingleArticleDelegate implements ItemViewDelegate<NewsSearchResult>
{
	MyArticleAdapter adapter;

	public SingleArticleDelegate()
	{
	}

	@Override
	public int getItemViewLayoutId()
	{
		return R.layout.item_my_article_list_single;
	}

	@Override
	public boolean isForViewType( NewsSearchResult info, int position )
	{
		return 1 == adapter.resolveLayoutType( info );
	}

	@Override
	public void convert( ViewRecycleHolder holder, NewsSearchResult info, int position )
	{
		adapter.bindArticle( holder, info );
		// A video article can reach this delegate with no images at all, which leads to the else
		// branch.
		if ( info.getImageUrls() != null && info.getImageUrls().size() > 0 )
		{
			AbImageDisplay.displayCenterCrop( ( ImageView ) holder.getView( R.id.img_pic ), info.getImageUrls().get( 0 ) );
		}
		else
		{
			AbImageDisplay.displayCenterCrop( ( ImageView ) holder.getView( R.id.img_pic ), "" );
		}
		// The video mark is set on every bind, shown or hidden, so recycled rows do not keep it.
		holder.setVisible( R.id.img_video, ArticleMode.hasVideo( info.getArticleMode() ) );
	}
}
