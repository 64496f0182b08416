/*
 * Shows recommended theme labels as cards whose content area has a fixed 16:9 height, and opens a
 * label's landing page when its card is tapped. Binding stores the LabelBean as the view's tag and
 * registers the adapter itself as the click listener. onClick reads the tag back and hands its
 * jump URL, type, name and login flag to LandingPageUtils.navigateByCode.
 */
package com.kakao.topbroker.control.article.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.common.support.utils.AbImageDisplay;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.LabelBean;
import com.kakao.topbroker.control.main.utils.LandingPageUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

public class ThemeRecommendListAdapter extends CommonRecyclerviewAdapter implements View.OnClickListener
{

	private int itemHeight;

	public ThemeRecommendListAdapter(Context context)
	{
		super( context, R.layout.item_article_theme_recommend );
		// Example: 1080px width, with 40dp equal to 120px at density 3, gives (1080-120)/16*9 =
		// 60*9 = 540. The division by 16 truncates first, so 1000px of width gives 62*9 = 558, not
		// 562.5. The value is computed once, so it does not follow later width changes.
		itemHeight = ( AbScreenUtil.getScreenWidth() - AbScreenUtil.dpToPx( 40.0F ) ) / 16 * 9;
	}

	@Override
	protected void convert( ViewRecycleHolder holder, Object bean, int position )
	{
		bindLabel( holder, ( LabelBean ) bean, position );
	}

	protected void bindLabel( ViewRecycleHolder holder, LabelBean info, int index )
	{
		holder.setText( R.id.tv_title, info.getLabelName() );
		AbImageDisplay.displayImage( info.getLabelPicUrl(), ( ImageView ) holder.getView( R.id.img_round ) );

		View rlContent = holder.getView( R.id.rl_content );
		// The cast requires rl_content to sit in a RelativeLayout; any other parent's params throw
		// ClassCastException.
		RelativeLayout.LayoutParams params = ( RelativeLayout.LayoutParams ) rlContent.getLayoutParams();
		params.height = itemHeight;
		rlContent.setLayoutParams( params );
		rlContent.setOnClickListener( this );
		rlContent.setTag( info );
	}

	@Override
	@Instrumented
	public void onClick( View v )
	{
		VdsAgent.onClick( this, v );
		if ( v.getTag() != null && v.getTag() instanceof LabelBean )
		{
			LabelBean data = ( LabelBean ) v.getTag();
			// The context is cast to Activity, so the adapter must be built with an Activity
			// context for taps to work.
			LandingPageUtils.navigateByCode( ( Activity ) mContext, data.getJumpUrl(), data.getLabelType(), data.getLabelName(),
					data.isNeedLogin() );
		}
	}
}
