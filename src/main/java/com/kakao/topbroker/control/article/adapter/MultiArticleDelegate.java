/*
 * Renders the three-picture article row. It claims items that MyArticleAdapter.resolveLayoutType
 * puts in layout 2, fills the shared text fields through bindArticle, then loads the first three
 * image URLs into three cropped image views. Its adapter field must refer to the owning
 * MyArticleAdapter before any item is matched or bound.
 */
package com.kakao.topbroker.control.article.adapter;

import android.widget.ImageView;

import com.common.support.utils.AbImageDisplay;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.version6.NewsSearchResult;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

class MultiArticleDelegate implements ItemViewDelegate<NewsSearchResult>
{
	MyArticleAdapter adapter;

	public MultiArticleDelegate()
	{

	}

	@Override
	public int getItemViewLayoutId()
	{
		return R.layout.item_my_article_list_mul;
	}

	@Override
	public boolean isForViewType( NewsSearchResult info, int position )
	{
		// Layout 2 means a non-video article with three or more image URLs.
		return 2 == adapter.resolveLayoutType( info );
	}

	@Override
	public void convert( ViewRecycleHolder holder, NewsSearchResult info, int position )
	{
		adapter.bindArticle( holder, info );
		// The size check repeats the rule from resolveLayoutType so get(2) cannot go out of range;
		// URLs after the third are ignored.
		if ( info.getImageUrls() != null && info.getImageUrls().size() >= 3 )
		{
			AbImageDisplay.displayCenterCrop( ( ImageView ) holder.getView( R.id.img_pic ), info.getImageUrls().get( 0 ) );
			AbImageDisplay.displayCenterCrop( ( ImageView ) holder.getView( R.id.img_pic2 ), info.getImageUrls().get( 1 ) );
			AbImageDisplay.displayCenterCrop( ( ImageView ) holder.getView( R.id.img_pic3 ), info.getImageUrls().get( 2 ) );
		}
	}
}
