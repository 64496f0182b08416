/*
 * Renders text-only article rows: items that resolveLayoutType puts in layout 3 (non-video, image
 * list null or empty) are bound with bindArticle alone, because this layout has no picture.
 */
package com.kakao.topbroker.control.article.adapter;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.version6.NewsSearchResult;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

class NoPicArticleDelegate implements ItemViewDelegate<NewsSearchResult>
{
	MyArticleAdapter adapter;

	public NoPicArticleDelegate()
	{
	}

	@Override
	public int getItemViewLayoutId()
	{
		return R.layout.item_my_article_list_not_pic;
	}

	@Override
	public boolean isForViewType( NewsSearchResult info, int position )
	{
		return 3 == adapter.resolveLayoutType( info );
	}

	@Override
	public void convert( ViewRecycleHolder holder, NewsSearchResult info, int position )
	{
		adapter.bindArticle( holder, info );
	}
}
