/*
 * Declares an article adapter that adds no delegates itself; TopCollegeDelegate keeps a reference
 * of this type to read its mContext.
 */
package com.kakao.topbroker.control.article.adapter;

import com.kakao.topbroker.bean.article.ArticleItem;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;

@Deprecated
public class TopCollegeAdapter extends MultiItemTypeRecyclerAdapter<ArticleItem>
{

	protected TopCollegeAdapter()
	{
		super( null );
	}
}
