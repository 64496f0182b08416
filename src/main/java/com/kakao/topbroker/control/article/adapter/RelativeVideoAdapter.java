/*
 * Lists related video articles in one row layout and highlights the article whose id equals
 * selectedArticleId with an orange title and a visible label. The caller sets that id through
 * setSelectedArticleId. Rows read it only while they are being bound, so rows already on screen
 * change only when they are bound again.
 */
package com.kakao.topbroker.control.article.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.article.ArticleItem;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;

public class RelativeVideoAdapter extends MultiItemTypeRecyclerAdapter<ArticleItem>
{
	/**
	 * Defaults to 0 until set, so before that an item whose id is 0 is shown as selected.
	 */
	private int selectedArticleId;

	public RelativeVideoAdapter(Context context)
	{
		super(context);
		addItemViewDelegate(new ItemViewDelegate<ArticleItem>()
		{
			@Override
			public int getItemViewLayoutId()
			{
				return R.layout.item_relative_video;
			}

			@Override
			public boolean isForViewType(ArticleItem info, int position)
			{
				// Every item matches, so this single delegate draws all rows.
				return true;
			}

			@Override
			public void convert(ViewRecycleHolder holder, ArticleItem info, int position)
			{
				TextView txtTitle = ( TextView ) holder.getView( R.id.tv_title );
				TextView txtState = ( TextView ) holder.getView( R.id.txt_label );

				txtTitle.setText( info.getArticleTitle() );
				// Both branches set the colour and the label visibility, because a recycled view
				// still carries the previous row's state.
				if ( selectedArticleId == info.getArticleId() )
				{
					txtTitle.setTextColor( context.getResources().getColor( R.color.color_ff801a ) );
					txtState.setVisibility( View.VISIBLE );
				}
				else
				{
					txtTitle.setTextColor( context.getResources().getColor( R.color.cl_333333 ) );
					txtState.setVisibility( View.GONE );
				}

				//视频预览页
				if ( info.getArticleImageUrls() != null && info.getArticleImageUrls().size() > 0 )
				{
					// Only the first image URL is used; when there is none, the else branch clears
					// the drawable so a recycled row shows no old preview.
					ImageLoaderUtils.loadImage( info.getArticleImageUrls().get( 0 ), ( ImageView ) holder.getView( R.id.img_video_preview ) );
				}
				else
				{
					( ( ImageView ) holder.getView( R.id.img_video_preview ) ).setImageDrawable( null );
				}
				// The play mark shows only when the first video entry exists and is non-null; an
				// empty list, or a list whose first entry is null, hides it.
				if ( info.getArticleVideos() != null && info.getArticleVideos().size() != 0 && info.getArticleVideos().get( 0 ) != null )
				{
					holder.setVisible( R.id.img_player_tag, true );
				}
				else
				{
					holder.setVisible( R.id.img_player_tag, false );
				}

			}
		});
	}

	public void setSelectedArticleId( int selectedArticleId )
	{
		this.selectedArticleId = selectedArticleId;
	}
}
