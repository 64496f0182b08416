/*
 * Shows article topics in a single-layout recycler list, with cover image, title, article count
 * and view count for each topic.
 */
package com.kakao.topbroker.control.article.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.common.support.utils.AbImageDisplay;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.article.ArticleTopic;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

public class TopCollegeThemeAdapter extends MultiItemTypeRecyclerAdapter<ArticleTopic>{

	public TopCollegeThemeAdapter(Context context) {
		super(context);
		addItemViewDelegate(new ItemViewDelegate<ArticleTopic>() {
			@Override
			public void convert(ViewRecycleHolder holder, ArticleTopic item, int position) {

				// The cover uses the first image url; when the list is null or empty, an empty
				// string is passed instead.
				AbImageDisplay.displayCenterCrop((ImageView) holder.getView(R.id.img_pic),item.getTopicImageUrls()!=null
						&&item.getTopicImageUrls().size()>0?item.getTopicImageUrls().get(0):"");
				holder.setText(R.id.tv_title,item.getTopicTitle());
				// Both counts are turned into strings by concatenation before being formatted into
				// their resource templates.
				holder.setText(R.id.tv_video_num,String.format(mContext.getResources().getString(R.string.article_theme_num), ""+item.getTopicArticleAmount()));
				holder.setText(R.id.tv_theme_view_num,String.format(mContext.getResources().getString(R.string.article_browse_num), ""+item.getTopicViewAmount()));

			}

			@Override
			public int getItemViewLayoutId() {
				return R.layout.article_item_top_college_theme;
			}

			@Override
			public boolean isForViewType(ArticleTopic item, int position) {
				return true;
			}
		});
	}

}
