/*
 * Shows college articles as a single-layout recycler list. Each row gets media, title, view count,
 * topic tag, share, collect and detail-opening clicks. The first list element is styled as the
 * recommended entry. Each video player reports play clicks to this adapter, which passes them to
 * the listener set by setOnPlayClickListener. Completion callbacks go to the listener set by
 * setOnPlayCompleteListener. Both listeners are optional and checked for null before use. Collect
 * taps call the server, and the local flag and icon change only after the server confirms.
 */
package com.kakao.topbroker.control.article.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.article.ArticleItem;
import com.kakao.topbroker.control.article.activity.TopCollegeListActivity;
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

public class TopCollegeRecommendAdapter extends MultiItemTypeRecyclerAdapter<ArticleItem> implements CommonVideoPlayer.OnPlayClickListener{

	/**
	 * Receives every play click passed on by onPlayClick; while unset, play clicks are dropped.
	 */
	private CommonVideoPlayer.OnPlayClickListener playClickListener;
	/**
	 * Called from each video row's completion callback; while unset, completion does nothing and
	 * the overlay is left as it was.
	 */
	private OnPlayCompleteListener playCompleteListener;

	public TopCollegeRecommendAdapter(Context context) {
		super(context);
		addItemViewDelegate(new ItemViewDelegate<ArticleItem>() {
			@Override
			public void convert(ViewRecycleHolder holder, ArticleItem item, int position) {
				// Compares by identity with the first list element. Only the leading article gets
				// the recommended tag and white title text; every other row gets the shadow behind
				// its title. Each branch undoes the other's setting.
				if (item==getItem(0)){
					holder.setVisible(R.id.tv_recommended,true);
					holder.setTextColor(R.id.tv_title,mContext.getResources().getColor(R.color.sys_white));
					holder.setBackgroundRes(R.id.tv_title, 0);
				}else{
					holder.setVisible(R.id.tv_recommended,false);
					holder.setTextColor(R.id.tv_title,mContext.getResources().getColor(R.color.cl_333333));
					holder.setBackgroundRes(R.id.tv_title, R.drawable.ico_college_shadow);
				}
				ImageView imgView = holder.getView(R.id.img_pic);
				CommonVideoPlayer player = holder.getView(R.id.view_player);
				// The adapter itself is handed over as the play listener together with the row
				// position, so media clicks reach onPlayClick below.
				ArticleUtils.bindArticleMedia(imgView,player,item,TopCollegeRecommendAdapter.this,position);
				// Only rows with at least one video get the duration label and player callbacks;
				// the duration shown is taken from the first video in the list.
				if (item.getArticleVideos()!=null&&item.getArticleVideos().size()!=0){
					final CommonVideoPlayer videoplay = holder.getView(R.id.view_player);
					videoplay.setTime(ArticleUtils.formatDuration(item.getArticleVideos().get(0).getVideoDuration()));
					videoplay.setOnPlayClickListener(TopCollegeRecommendAdapter.this);
					// The row position is stored on the player; the completion callback below
					// forwards only payloads that are Integers.
					videoplay.setTag(position);
					videoplay.setOnPlayCompleteListener(new OnPlayCompleteListener() {
						@Override
						public void onPlayComplete(boolean isFullscreen, Object object) {
							if(playCompleteListener!=null){
								// A null or non-Integer payload returns early, so the outer
								// listener is not called and the overlay stays visible.
								if(object==null||(!(object instanceof Integer))){
									return;
								}
								playCompleteListener.onPlayComplete(isFullscreen, object);
								// The overlay is hidden only after the outer listener has run, and
								// only when such a listener is set.
								videoplay.overlayView.setVisibility(View.GONE);
							}
						}
					});
					videoplay.setOnUploadPageView(new OnUploadPageView() {
						@Override
						public void onUpload() {
							// Reports a view of this row's article by its id when the player asks
							// for a page-view upload.
							UploadViewsUtils.uploadArticleView(item.getArticleId());
						}
					});
				}

				holder.setText(R.id.tv_title,item.getArticleTitle());
				// The count is turned into a string by concatenation before it is formatted, so a
				// view amount of 120 fills the placeholder with "120".
				holder.setText(R.id.tv_read_num, String.format(mContext.getResources().getString(R.string.article_browse_num), "" + item.getViewAmount()));

				// A null or empty topic hides the tag; otherwise a topic "Sales" is shown as
				// "#Sales#". The click listener below is attached in both cases.
				if(!TextUtils.isEmpty(item.getArticleTopicTitle())){
					holder.setVisible(R.id.tv_theme_type,true);
					holder.setText(R.id.tv_theme_type,"#" + item.getArticleTopicTitle() + "#");
				}else{
					holder.setVisible(R.id.tv_theme_type,false);
				}

				/**主题*/
				holder.getView(R.id.tv_theme_type).setOnClickListener(new View.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						// Launching the topic list needs an Activity; with any other context the
						// tap does nothing.
						if(mContext!=null&&mContext instanceof Activity){
							TopCollegeListActivity.launch((Activity) mContext,item.getArticleTopicId());
						}
					}
				});

				/**分享*/
				holder.getView(R.id.img_share).setOnClickListener(new View.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						if(mContext!=null&&mContext instanceof Activity){
							ArticleUtils.shareArticle((Activity) mContext,item);
						}
					}
				});

				/**收藏*/
				final ImageView collectIcon = holder.getView(R.id.img_collect);
				// Only the value 1 counts as collected; any other value shows the not-collected
				// icon.
				if(item.getIsCollected() == 1){
					collectIcon.setImageResource(R.drawable.ico_article_college);
				}else{
					collectIcon.setImageResource(R.drawable.ico_article_not_college);
				}
				collectIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						if(mContext!=null&&mContext instanceof Activity){
							//收藏
							toggleCollect(item,collectIcon);
						}
					}
				});

				// One listener is shared by the title and the read count, so tapping either opens
				// the article detail by id and H5 url.
				View.OnClickListener onClickListener = new View.OnClickListener(){
					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						if(mContext instanceof Activity){
							//进入文章详情页
							ArticleUtils.openArticle(mContext,item.getArticleId(),item.getArticleH5Url());
						}
					}
				};
				holder.setOnClickListener(R.id.tv_title,onClickListener);
				holder.setOnClickListener(R.id.tv_read_num,onClickListener);

			}

			@Override
			public int getItemViewLayoutId() {
				return R.layout.article_item_top_college_recommend;
			}

			@Override
			public boolean isForViewType(ArticleItem item, int position) {
				return true;
			}
		});
	}

	public void setOnPlayClickListener(CommonVideoPlayer.OnPlayClickListener listener){
		this.playClickListener = listener;
	}

	public void setOnPlayCompleteListener(OnPlayCompleteListener listener){this.playCompleteListener = listener;}

	/**
	 * 收藏点击
	 * @param item 文章Item
	 */
	private void toggleCollect(final ArticleItem item, final ImageView icon){
		// A null item is ignored and no request is sent.
		if(item == null){
			return;
		}

		// The option sent mirrors the current flag: 1 when the item is already collected, 0 for
		// any other value.
		int option = item.getIsCollected() == 1 ? 1 : 0;
		BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
				.collectArticle(item.getArticleId(),option)
				.compose(Transform.applyCommonTransform())
				.subscribe(new NetSubscriber<Boolean>() {
					@Override
					public void onSuccess(KKHttpResult<Boolean> data) {
						// The flag flips only when the server returns true; a null or false result
						// leaves the icon and flag unchanged and shows no toast.
						if(data != null && data.getData() != null && data.getData()){
							// For example, a flag of 1 becomes 0, and any other value becomes 1.
							// The icon and toast are then chosen from this new value.
							item.setIsCollected(item.getIsCollected() == 1 ? 0:1);
							if(item.getIsCollected() == 1){
								icon.setImageResource(R.drawable.ico_article_college);
							}else{
								icon.setImageResource(R.drawable.ico_article_not_college);
							}
							AbToast.show(item.getIsCollected() == 1 ? R.string.article_collect_success_tips : R.string.article_collect_cancel_tips);
						}
					}
				});
	}


	@Override
	public void onPlayClick(boolean isFullscreen, Object data, CommonVideoPlayer commonVideoPlayer) {
		// Play clicks from every row's player pass through here to the outer listener when one is
		// set.
		if(playClickListener!=null){
			playClickListener.onPlayClick(isFullscreen,data,commonVideoPlayer);
		}
	}

}
