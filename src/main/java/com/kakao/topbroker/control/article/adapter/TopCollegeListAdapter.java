/*
 * Lists articles in one row layout that shows either a picture or an inline video player, with
 * title, read count, share and collect buttons. The first row is styled differently and, when its
 * article has a video, starts playback as soon as it is bound, after a network check. The adapter
 * acts as every player's play-click listener and relays clicks to the listener given to
 * setPlayClickListener; play completion goes to the listener given to setPlayCompleteListener.
 * Collect taps call the collect API and change the item's flag, icon and toast only after the
 * server reports success.
 */
package com.kakao.topbroker.control.article.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.article.ArticleItem;
import com.kakao.topbroker.control.article.utils.ArticleUtils;
import com.kakao.topbroker.control.article.utils.UploadViewsUtils;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.kakao.topbroker.support.OnPlayCompleteListener;
import com.kakao.topbroker.support.OnUploadPageView;
import com.kakao.topbroker.support.view.CommonVideoPlayer;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.http.NetSubscriber;

public class TopCollegeListAdapter extends MultiItemTypeRecyclerAdapter<ArticleItem> implements CommonVideoPlayer.OnPlayClickListener
{
	/**
	 * Null until setPlayClickListener is called; until then onPlayClick does nothing.
	 */
	private CommonVideoPlayer.OnPlayClickListener playClickListener;
	private OnPlayCompleteListener playCompleteListener;

	public TopCollegeListAdapter(Context context)
	{
		super( context );
		addItemViewDelegate( new ItemViewDelegate<ArticleItem>() {

			@Override
			public int getItemViewLayoutId()
			{
				return R.layout.article_item_top_college_list;
			}

			@Override
			public boolean isForViewType( ArticleItem item, int position )
			{
				return true;
			}

			@Override
			public void convert( ViewRecycleHolder holder, final ArticleItem item, int position )
			{
				// Row 0 gets white title text and the layout's dimmed background back; the other
				// rows get a shadow background.
				if ( position == 0 )
				{
					holder.setTextColor( R.id.tv_title, TopCollegeListAdapter.this.mContext.getResources().getColor( R.color.sys_white ) );
					holder.setBackgroundRes( R.id.tv_title, R.color.transparent_alpha40 );
				}
				else
				{
					holder.setBackgroundRes( R.id.tv_title, R.drawable.ico_college_shadow );
				}

				// The adapter is passed as the play listener together with the row position.
				ArticleUtils.bindArticleMedia( ( ImageView ) holder.getView( R.id.img_pic ), ( CommonVideoPlayer ) holder.getView( R.id.view_player ),
						item, TopCollegeListAdapter.this, position );

				// Player callbacks, tag and duration are set only for items with at least one
				// video.
				if ( item.getArticleVideos() != null && item.getArticleVideos().size() != 0 )
				{
					final CommonVideoPlayer player = ( CommonVideoPlayer ) holder.getView( R.id.view_player );
					player.setOnPlayClickListener( TopCollegeListAdapter.this );
					// The row position becomes the player's tag; the completion handler below
					// relays only tags that are Integers.
					player.setTag( position );
					// The time label shows the first video's duration as formatted by
					// ArticleUtils.formatDuration.
					player.setTime( ArticleUtils.formatDuration( item.getArticleVideos().get( 0 ).getVideoDuration() ) );
					player.setOnPlayCompleteListener( new OnPlayCompleteListener() {

						@Override
						public void onPlayComplete( boolean isFullscreen, Object tag )
						{
							// Without a listener, or with a tag that is not an Integer, nothing is
							// relayed and the completion view stays as it is.
							if ( playCompleteListener != null && tag != null && tag instanceof Integer )
							{
								playCompleteListener.onPlayComplete( isFullscreen, tag );
								// The completion view is hidden only after the listener has been
								// called.
								player.completeView.setVisibility( View.GONE );
							}
						}
					} );

					player.setOnUploadPageView( new OnUploadPageView() {

						@Override
						public void onUpload()
						{
							// When the player asks for a page view upload, the id of the article
							// bound at that time is sent.
							UploadViewsUtils.uploadArticleView( item.getArticleId() );
						}
					} );
				}

				holder.setText( R.id.tv_title, item.getArticleTitle() );
				holder.setText( R.id.tv_read_num, String.format( TopCollegeListAdapter.this.mContext.getResources().getString(
						R.string.article_browse_num ), item.getViewAmount() + "" ) );

				holder.getView( R.id.img_share ).setOnClickListener( new View.OnClickListener() {

					@Override
					@Instrumented
					public void onClick( View v )
					{
						VdsAgent.onClick( this, v );
						// Sharing needs an Activity, so a non-Activity context makes the tap do
						// nothing.
						if ( mContext != null && mContext instanceof Activity )
						{
							ArticleUtils.shareArticle( ( Activity ) mContext, item );
						}
					}
				} );

				ImageView collectView = ( ImageView ) holder.getView( R.id.img_collect );
				// Only the value 1 counts as collected; any other value shows the empty icon.
				if ( item.getIsCollected() == 1 )
				{
					collectView.setImageResource( R.drawable.ico_article_college );
				}
				else
				{
					collectView.setImageResource( R.drawable.ico_article_not_college );
				}
				collectView.setOnClickListener( new View.OnClickListener() {

					@Override
					@Instrumented
					public void onClick( View v )
					{
						VdsAgent.onClick( this, v );
						if ( mContext != null && mContext instanceof Activity )
						{
							toggleCollect( collectView, item );
						}
					}
				} );

				// Only the first row autoplays, and only when its article has a video.
				if ( position == 0 )
				{
					if ( item.getArticleVideos() != null && item.getArticleVideos().size() != 0 )
					{
						( ( CommonVideoPlayer ) holder.getView( R.id.view_player ) ).checkNetworkAndPlay();
					}
				}
			}
		} );
	}

	/**
	 * Until this is set, play clicks reach no one outside the adapter.
	 */
	public void setPlayClickListener( CommonVideoPlayer.OnPlayClickListener playClickListener )
	{
		this.playClickListener = playClickListener;
	}

	/**
	 * Until this is set, play completion is not relayed and the completion view stays shown.
	 */
	public void setPlayCompleteListener( OnPlayCompleteListener playCompleteListener )
	{
		this.playCompleteListener = playCompleteListener;
	}

	private void toggleCollect( final ImageView imageView, final ArticleItem article )
	{
		// A null article returns before any request is made.
		if ( article == null )
		{
			return;
		}
		// The second argument is the current state: 1 when the item is collected, 0 for any other
		// value.
		BaseBrokerApiManager.getInstance().create( BrokerServiceApi.class )
				.collectArticle( article.getArticleId(), article.getIsCollected() != 1 ? 0 : 1 ).compose( Transform.applyCommonTransform() )
				.subscribe( new NetSubscriber<Boolean>() {

					@Override
					public void onResult( KKHttpResult<Boolean> data )
					{
						// A null response, null data or a false result leaves the flag and icon
						// unchanged and shows no toast.
						if ( data == null || data.getData() == null || !data.getData().booleanValue() )
						{
							return;
						}
						// The local flag flips only on success: 1 becomes 0, and any other value
						// becomes 1. The icon and the toast then follow the new value, e.g.
						// collected 1 becomes 0 and shows the cancel tip.
						article.setIsCollected( article.getIsCollected() == 1 ? 0 : 1 );
						if ( article.getIsCollected() == 1 )
						{
							imageView.setImageResource( R.drawable.ico_article_college );
						}
						else
						{
							imageView.setImageResource( R.drawable.ico_article_not_college );
						}
						AbToast.show( article.getIsCollected() == 1 ? R.string.article_collect_success_tips
								: R.string.article_collect_cancel_tips );
					};
				} );
	}

	@Override
	public void onPlayClick( boolean isFullscreen, Object tag, CommonVideoPlayer player )
	{
		// Clicks are relayed only when a listener has been set.
		if ( playClickListener != null )
		{
			playClickListener.onPlayClick( isFullscreen, tag, player );
		}
	}
}
