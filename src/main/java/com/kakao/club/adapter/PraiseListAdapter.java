/*
 * Fills a list row for each SimpleBrokerInfoVO with avatar, display name, badge, company and level
 * tag, and opens the broker detail screen when the row is tapped. getItemView reuses a recycled
 * row by caching its child views in a ViewHolder stored as the view's tag, then rebinds every
 * field for the item at the position. Each bind attaches a fresh LvButtonListener that holds that
 * row's item and holder, so a tap carries the broker shown at bind time, and the holder's views
 * become shared elements of the detail screen's transition. The context given to the constructor
 * is cast to Activity on click, so it has to be an Activity.
 */
package com.kakao.club.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.BrokerDetailActivity;
import com.kakao.club.util.PublicUtils;
import com.kakao.club.vo.SimpleBrokerInfoVO;
import com.kakao.topbroker.R;
import com.dorvono.rxlibui.control.kkbase.activity.BaseKkActivity;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.view.RoundStrokeImageView;

public class PraiseListAdapter extends AbstractAdapter<SimpleBrokerInfoVO> {
	private Context context;

	public PraiseListAdapter(Context context, Handler mHandler) {
		super(context, mHandler);
		this.context = context;
		this.handler = mHandler;
	}

	@Override
	protected View getItemView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh view is inflated and wired to a new holder; a recycled view already carries
		// its holder as the tag, so findViewById runs once per row view rather than once per bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.item_index_body_praise_list, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SimpleBrokerInfoVO broker = getItem(position);
		holder.name.setText(broker.getShowName());
		ImageLoaderUtils.displayImage(broker.headImageUrl,holder.headImage);
		// Kber takes precedence over star: a broker with both flags shows only ico_kber, and with
		// neither flag the badge is set to GONE so a recycled row does not keep the previous
		// broker's badge.
		if (broker.isKber) {
			holder.starIcon.setVisibility(View.VISIBLE);
			holder.starIcon.setImageResource(R.drawable.ico_kber);
		} else if (broker.isStar) {
			holder.starIcon.setVisibility(View.VISIBLE);
			holder.starIcon.setImageResource(R.drawable.ico_star);
		} else {
			holder.starIcon.setVisibility(View.GONE);
		}
		holder.company.setText(broker.companyName);
		PublicUtils.setLevelTag(broker.levelShow, holder.levelIcon);

		// The listener is replaced on every bind rather than set once at inflation, because the
		// broker bound to a recycled row changes.
		holder.mainLayout.setOnClickListener(new LvButtonListener(broker,holder));
		return convertView;
	}

	/**
	 * Holds one row's item and holder from the bind that created it, so the click uses the data
	 * and views of that bind.
	 */
	class LvButtonListener implements View.OnClickListener {
		private SimpleBrokerInfoVO item;
		private ViewHolder holder;

		LvButtonListener(SimpleBrokerInfoVO item, ViewHolder holder) {
			this.item = item;
			this.holder = holder;
		}

		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			int id = v.getId();
			// The listener is attached only to mainLayout, which was found by rvMain, so taps on
			// that row pass this check.
			if (id == R.id.rvMain) {
				// The holder's avatar, name and badge views are passed on as the transition's shared
				// elements.
				BrokerDetailActivity.launchWithNameAndBadgeTransition((Activity) context, item.brokerId, item.isStar, item.isKber,item.headImageUrl,item.getShowName(),holder.headImage,holder.name,holder.starIcon);
			}
		}
	}

	/**
	 * Caches the row's child views, looked up by id once when the row is inflated.
	 */
	private static class ViewHolder {
		ImageView starIcon;
		TextView name;
		TextView company;
        RoundStrokeImageView headImage;
        ImageView levelIcon;
		RelativeLayout mainLayout;

		public ViewHolder(View root) {
			this.headImage = (RoundStrokeImageView) root.findViewById(R.id.ivHead);
			this.starIcon = (ImageView) root.findViewById(R.id.ivStar);
			this.name = (TextView) root.findViewById(R.id.tvName);
			this.levelIcon = (ImageView) root.findViewById(R.id.ivLevel);
			this.company = (TextView) root.findViewById(R.id.tvCommpany);
			this.mainLayout = (RelativeLayout) root.findViewById(R.id.rvMain);
		}
	}
}
