/*
 * Holds the logic shared by the article row delegates in this package. resolveLayoutType sorts
 * each item into one of three layouts, and each delegate's isForViewType compares that number with
 * its own. bindArticle fills the title, column tag, publish time and view count that every layout
 * shows.
 */
package com.kakao.topbroker.control.article.adapter;

import android.view.View;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.version6.NewsSearchResult;
import com.kakao.topbroker.control.article.utils.ArticleMode;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

public class MyArticleAdapter extends MultiItemTypeRecyclerAdapter<NewsSearchResult>
{

	protected MyArticleAdapter()
	{
		super( null );
	}

	// 1: single picture, 2: three pictures, 3: no picture
	final int resolveLayoutType( NewsSearchResult info )
	{
		// Video mode is checked before the image count, so a video article with three images still
		// gets layout 1.
		if ( info.getArticleMode() == ArticleMode.VIDEO_ARTICLE.getValue() )
		{
			return 1;
		}
		else if ( info.getImageUrls() != null && info.getImageUrls().size() >= 3 )
		{
			return 2;
		}
		else if ( info.getImageUrls() == null || info.getImageUrls().size() == 0 )
		{
			// A null or empty list gives 3; one or two URLs fall through to 1.
			return 3;
		}
		else
		{
			return 1;
		}
	}

	final void bindArticle( ViewRecycleHolder holder, NewsSearchResult info )
	{
		// A null item returns without touching the views, so a recycled row keeps its old content.
		if ( info != null )
		{
			holder.setText( R.id.tv_title, info.getTitle() );
			// Only the first column name is shown; with none, the tag is set to GONE so a recycled
			// row does not keep an older tag.
			if ( info.getPublishColumnNames() != null && info.getPublishColumnNames().size() > 0 )
			{
				holder.getView( R.id.tv_tag ).setVisibility( View.VISIBLE );
				holder.setText( R.id.tv_tag, info.getPublishColumnNames().get( 0 ) );
			}
			else
			{
				holder.getView( R.id.tv_tag ).setVisibility( View.GONE );
			}
			AbDateUtil.setPublishTime( ( TextView ) holder.getView( R.id.tv_time ), info.getPublishTime() );
			// The view count fills a format string resource read through mContext.
			holder.setText( R.id.tv_visit_num,
					String.format( mContext.getResources().getString( R.string.home_info_flow_visit_num ), info.getViewCount() ) );
		}
	}
}
