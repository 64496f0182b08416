/*
 * Binds BrokerVO items into recycler rows that show a name, a store, an avatar, a follow button, a
 * new-fan label and a badge. convert casts each item to BrokerVO and passes it to bindBroker,
 * which sets every view through the holder's helpers. Only rows for brokers the user does not
 * follow get an enabled button; tapping it passes the broker id to the ClickListener given to the
 * constructor.
 */
package com.kakao.club.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.support.utils.AbImageDisplay;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.vo.broker.BrokerVO;
import com.kakao.topbroker.R;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

public class ConcernBrokerAdapter extends CommonRecyclerviewAdapter {
	/**
	 * The friend-list type of MyFriendActivity. Only 0 (my contacts) enables the new-fan label.
	 * Any other value, including the default -1, hides it on every row.
	 */
	private int listType = -1;
	@Override
	protected void convert(ViewRecycleHolder holder, Object item, int position) {
		// The cast throws if the adapter's list holds anything other than BrokerVO.
		bindBroker(holder, (BrokerVO) item, position);
	}

	public ConcernBrokerAdapter(Context context, int layoutId, int listType, ClickListener listener) {
		super(context, layoutId);
		this.listType = listType;
		this.clickListener = listener;
	}

	protected void bindBroker(ViewRecycleHolder holder, final BrokerVO broker, int position) {
		// TextUtils.isEmpty treats both null and "" as empty, so the real name is used unless the
		// alias has text.
		if(TextUtils.isEmpty(broker.getAliasName())){
			holder.setText(R.id.tv_name, broker.getName());
		} else {
			holder.setText(R.id.tv_name, broker.getAliasName());
		}

		holder.setText(R.id.tv_address, broker.getStoreName());

		AbImageDisplay.displayCenterCrop((ImageView)holder.getView(R.id.img_head),broker.getImage());

		TextView concernBtn = (TextView)holder.getView(R.id.tv_concern);
		// Followed brokers get a disabled button labelled "mutual" when they also follow the user,
		// and "already followed" otherwise.
		if (broker.isFollowed()){
			concernBtn.setBackgroundResource(R.drawable.club_my_concern);
			concernBtn.setEnabled(false);
			//相互关注
			if(broker.isFollowedMe()){
				concernBtn.setText(R.string.mutual_concern);
			}else{
				concernBtn.setText(R.string.club_broker_detail_already_attention);
			}
			holder.setTextColorRes(R.id.tv_concern,R.color.cl_999999);
		} else {
			concernBtn.setBackgroundResource(R.drawable.club_my_fans);
			concernBtn.setText(R.string.focus_on_TA);
			concernBtn.setEnabled(true);
			// The listener reads clickListener at tap time, so a null listener makes the tap do
			// nothing.
			concernBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this,v);
					if(clickListener != null)
						clickListener.onConcernClick(broker.getBrokerId());
				}
			});
			holder.setTextColorRes(R.id.tv_concern,R.color.cl_ffffff);
		}

		// Marks brokers who follow the user but are not followed back, only when listType is 0.
		if (listType == 0 && broker.isFollowedMe() && !broker.isFollowed()) {
			holder.setVisible(R.id.tv_new_fan,true);
		} else {
			holder.setVisible(R.id.tv_new_fan,false);
		}

		// The Kber badge wins over the star; with neither flag the badge view is hidden.
		if(broker.isKber()){
			holder.setImageResource(R.id.img_star, R.drawable.ico_kber);
			holder.setVisible(R.id.img_star,true);
		} else if(broker.isStar()){
			holder.setImageResource(R.id.img_star,R.drawable.ico_star);
			holder.setVisible(R.id.img_star,true);
		} else {
			holder.setVisible(R.id.img_star,false);
		}
	}

	/**
	 * Set once in the constructor and may be null.
	 */
	private ClickListener clickListener;

	public interface ClickListener{
		void onConcernClick(long brokerId);
	}

}
