/*
 * Binds one project card in a commission-match suggestion list; each card shows a name, a score,
 * the commission, an optional property type, a star bar worked out from the score, match tags and
 * a recommend button. convert casts each item to CustomerPurchaseDemandDTO and passes it to
 * bindItem, which hands the tags to bindTags, where styleTag colors each tag by whether it
 * matched. Taps on the recommend button go to the adapter listener, so the owner of the adapter
 * decides what they do.
 */
package com.kakao.topbroker.control.customer.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.MatchResultTagDTOBean;
import com.kakao.topbroker.bean.get.demand.CustomerPurchaseDemandDTO;
import com.kakao.topbroker.widget.ColoredRatingBar;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.view.TagListView.Tag;
import com.telnono.main.baseplatform.view.TagListView.TagListView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 佣金匹配建议列表的item
 */
@Deprecated
public class CustomerRecommendItemAdapter extends CommonRecyclerviewAdapter {
	Bitmap starFullBitmap;
	Bitmap starEmptyBitmap;
	protected CustomerRecommendItemAdapter() {
		super(null, 0);
	}

	@Override
	protected void convert(ViewRecycleHolder holder, Object item, int position) {
		// The cast needs every item in the data list to be a CustomerPurchaseDemandDTO.
		bindItem(holder, (CustomerPurchaseDemandDTO)item, position);
	}

	protected void bindItem(final ViewRecycleHolder holder, final CustomerPurchaseDemandDTO demand, int pos) {
		TextView building_name_item = (TextView) holder.getView(R.id.building_name_item);
		ColoredRatingBar ratingBar = (ColoredRatingBar) holder.getView(R.id.ratingBar);
		TextView all_building_commission_item = (TextView) holder.getView(R.id.all_building_commission_item);
		TextView all_building_type_item = (TextView) holder.getView(R.id.all_building_type_item);
		TextView ratingBarCount = (TextView) holder.getView(R.id.ratingBarCount);
		final TextView tv_recommend = (TextView) holder.getView(R.id.tv_recommend);

		// A demand already sent gets a disabled grey "recommended" button, any other gets an
		// enabled blue one; both branches set text, enabled state, background and color because
		// rows are recycled.
		if ( demand.isSend_App() ) {
			tv_recommend.setText( BaseLibConfig.getString( R.string.tb_recommended ) );
			tv_recommend.setEnabled( false );
			tv_recommend.setBackgroundDrawable( BaseLibConfig.getContext().getResources().getDrawable(
					R.drawable.bg_shape_gray_rect ) );
			tv_recommend.setTextColor( BaseLibConfig.getContext().getResources().getColor( R.color.sys_grey_2 ) );
		} else {
			tv_recommend.setText( R.string.recommend_fast  );
			tv_recommend.setEnabled( true );
			tv_recommend.setBackgroundDrawable( BaseLibConfig.getContext().getResources().getDrawable( R.drawable.bg_shape_blue ) );
			tv_recommend.setTextColor( BaseLibConfig.getContext().getResources().getColor( R.color.sys_blue ) );
		}

		// 星级设置、显示评分
		ratingBar.setDrawables( starFullBitmap, starEmptyBitmap );
		ratingBar.setIndicator( true );
		ratingBar.setNumStars( 5 );
		ratingBar.setRating( 4.5f );

		// 项目名称、评分、佣金
		building_name_item.setText( demand.getBuildingName() );
		ratingBarCount.setText( String.valueOf( demand.getDisplayScore() ) );
		all_building_commission_item.setText( demand.getBuildingCommission() );

		if ( !StringUtil.isNullOrEmpty( demand.getPropertyName() ) ) {
			all_building_type_item.setVisibility( View.VISIBLE );
			all_building_type_item.setText( demand.getPropertyName() );
		} else {
			all_building_type_item.setVisibility( View.GONE );
		}

		// 评分
		double displayScore = demand.getDisplayScore();
		// 评分
		DecimalFormat df = new DecimalFormat( "#0.0", new DecimalFormatSymbols( Locale.US ) );
		float appraiseScore = Float.valueOf( df.format( displayScore ) );

		ratingBar.setDrawables( starFullBitmap, starEmptyBitmap );
		ratingBar.setIndicator( true );
		ratingBar.setNumStars( 5 );
		// 根据项目的评分显示星级
		if ( appraiseScore > 9f && appraiseScore <= 10f ) {
			ratingBar.setRating( 5f );
		} else if ( appraiseScore > 8f && appraiseScore <= 9f ) {
			ratingBar.setRating( 4.5f );
		} else if ( appraiseScore > 7f && appraiseScore <= 8f ) {
			ratingBar.setRating( 4f );
		} else if ( appraiseScore >= 6f && appraiseScore <= 7f ) {
			ratingBar.setRating( 3.5f );
		} else {
			ratingBar.setRating( 0f );
		}

		// 根据匹配标签的返回，显示相应样式
		// MatchTag
		bindTags(holder, demand);

		// 推荐按钮点击交给外部监听处理
		AbViewUtil.setThrottledClickListener(tv_recommend, new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// With no adapter listener the click does nothing; with one, the listener gets the
				// button id and the holder so it can tell which row was tapped.
				if(null !=getAdapterListener()){
					getAdapterListener().onViewClick( R.id.tv_recommend,holder );
				}
			}
		});
	}
	
	/**
	 * Tags with null or empty names are skipped; if none remain, the tag list is hidden, which
	 * also clears a recycled row that showed tags before.
	 */
	private void bindTags(ViewRecycleHolder holder, CustomerPurchaseDemandDTO matchTag) {
		List<Tag> tags = new ArrayList<Tag>();
		List<MatchResultTagDTOBean> tagsBean = matchTag.getMatchResultTagDTO();
		if (tagsBean != null && tagsBean.size() > 0) {
			for (MatchResultTagDTOBean tag : tagsBean) {
				if (tag.getTagName() == null || "".equals(tag.getTagName())) {
					continue;
				}
				Tag itemTag = new Tag();
				itemTag.setTitle(tag.getTagName());
				styleTag(itemTag, tag.isMatch());
				tags.add(itemTag);
			}
		}
		if (tags.size() > 0) {
			TagListView matchTageListView = (TagListView)holder.getView(R.id.tlv_tag);
			matchTageListView.setVisibility(View.VISIBLE);
			matchTageListView.setTagLayoutId(R.layout.tag_1);
			matchTageListView.setTagsNew(tags);
		} else {
			holder.setVisible(R.id.tlv_tag, false);
		}
	}
	
	/**
	 * Matched tags get blue text on the matched background, and the others get grey text on the
	 * unmatched background.
	 */
	private void styleTag(Tag tag, boolean matched) {
		if (matched) {
			tag.setTextColor(mContext.getResources().getColor(R.color.sys_blue));
			tag.setBackgroundResId(R.drawable.bg_matched_1);
		} else {
			tag.setTextColor(mContext.getResources().getColor(R.color.sys_grey_2));
			tag.setBackgroundResId(R.drawable.bg_unmatched_1);
		}
	}
}
