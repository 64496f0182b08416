/*
 * Fills recommendation cards, one per RecommendBrokerVO, with avatar, name, description, a badge
 * and a follow button, and sends a follow request when the button is pressed. The button view
 * carries the bound broker id as a tag, which bindView writes and isBoundTo reads, so a reply that
 * arrives after the holder has been reused for another broker leaves that view alone. A press
 * updates the item and the button at once. requestFollow then either makes the button unclickable
 * on success, or on error restores the unfollowed state in both the list data and the view.
 */
package com.kakao.club.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.support.utils.UserCache;
import com.common.support.view.RoundImageView;
import com.kakao.club.util.ClubApi;
import com.kakao.club.vo.broker.RecommendBrokerVO;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendRecommendAdapter extends CommonRecyclerviewAdapter<RecommendBrokerVO> {


    public FriendRecommendAdapter(Context context, final int layoutResId, List<RecommendBrokerVO> datas) {
        super(context, layoutResId, datas);
    }


    /**
     * Every view state is set on both branches, because the holder may still carry the look of the
     * previous broker it showed.
     */
    protected void bindView(final ViewRecycleHolder holder, final RecommendBrokerVO broker, final int position) {
        ImageLoaderUtils.loadAvatar(broker.recommendBrokerImage,(RoundImageView) holder.getView(R.id.img_head));
        ((TextView) holder.getView(R.id.tv_name)).setText(broker.recommendBrokerName);
        ((TextView) holder.getView(R.id.tv_info)).setText(broker.recommendDesc);
        // The tag is keyed by the button's own id and holds the broker id, which isBoundTo
        // compares against when a network reply comes back.
        holder.getView(R.id.tv_add).setTag(R.id.tv_add, broker.recommendBrokerId);
        // Followed brokers get grey text, a grey outline and a non-clickable button; unfollowed
        // ones get white text on a blue fill and the click handler.
        if (broker.isFollow) {
            ((TextView) holder.getView(R.id.tv_add)).setText(R.string.club_broker_detail_already_attention);
            ((TextView) holder.getView(R.id.tv_add)).setTextColor(mContext.getResources().getColor(R.color.cl_999999));
            holder.getView(R.id.tv_add).setBackgroundResource(R.drawable.gray_oval_rec_stroke);
            holder.getView(R.id.tv_add).setClickable(false);
        } else {
            ((TextView) holder.getView(R.id.tv_add)).setText(R.string.club_follow);
            ((TextView) holder.getView(R.id.tv_add)).setTextColor(mContext.getResources().getColor(R.color.white));
            holder.getView(R.id.tv_add).setBackgroundResource(R.drawable.blue_round_solid);
            holder.getView(R.id.tv_add).setClickable(true);
            // The throttled listener is attached only in the unfollowed branch.
            AbViewUtil.setThrottledClickListener(holder.getView(R.id.tv_add), new View.OnClickListener() {
                                                     @Override
                                                     public void onClick(View v) {
                                                         // The item's isFollow is set before the request, so
                                                         // a rebind while the request is pending shows the
                                                         // followed style. The view is switched by hand here
                                                         // because no notify call is made.
                                                         getDatas().get(position).isFollow = true;
                                                         ((TextView) holder.getView(R.id.tv_add)).setText(R.string.club_broker_detail_already_attention);
                                                         ((TextView) holder.getView(R.id.tv_add)).setTextColor(mContext.getResources().getColor(R.color.cl_999999));
                                                         holder.getView(R.id.tv_add).setBackgroundResource(R.drawable.gray_oval_rec_stroke);
                                                         // The holder is passed along so the reply can update
                                                         // this same button, but only if it still shows this
                                                         // broker.
                                                         requestFollow(holder, broker.recommendBrokerId);
                                                     }
                                                 }

            );
        }

        // isKber is checked first, so an item with both flags shows the kber icon. With neither
        // flag the badge is removed from layout with GONE.
        if (broker.isKber) {
            holder.getView(R.id.img_vip).setVisibility(View.VISIBLE);
            ((ImageView) holder.getView(R.id.img_vip)).setImageResource(R.drawable.ico_kber);
        } else if (broker.isStar) {
            holder.getView(R.id.img_vip).setVisibility(View.VISIBLE);
            ((ImageView) holder.getView(R.id.img_vip)).setImageResource(R.drawable.ico_star);
        } else {
            holder.getView(R.id.img_vip).setVisibility(View.GONE);
        }
        CardView card = (CardView) holder.getView(R.id.card_view);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) card.getLayoutParams();
        // The first card gets a 10dp left margin and every card an 8dp right margin, so the row
        // starts 10dp in and cards sit 8dp apart. Resetting the left margin to 0 on other
        // positions stops a reused first card from keeping its 10dp.
        if (position == 0) {
            layoutParams.leftMargin = ScreenUtil.dpToPx(10.0F);
            layoutParams.rightMargin = ScreenUtil.dpToPx(8.0F);
        } else {
            layoutParams.leftMargin = ScreenUtil.dpToPx(0.0F);
            layoutParams.rightMargin = ScreenUtil.dpToPx(8.0F);
        }
        card.setLayoutParams(layoutParams);

    }

    @Override
    protected void convert(ViewRecycleHolder holder, RecommendBrokerVO item, int position) {
        bindView(holder, item, position);
    }

    /**
     * Returns true only when the button's tag equals the given id. A null id or an untagged view
     * yields false, so stale replies skip the view.
     */
    private boolean isBoundTo(ViewRecycleHolder holder, String recommendBrokerId) {
        Object tag = holder.getView(R.id.tv_add).getTag(R.id.tv_add);
        return tag != null && tag.equals(recommendBrokerId);
    }

    /**
     * Nothing is sent unless the context is a DialogBaseActivity, whose bindLifecycle and
     * netWorkLoading are used for the subscription.
     */
    private void requestFollow(final ViewRecycleHolder holder, final String recommendBrokerId) {
        if (mContext instanceof DialogBaseActivity) {

            Map<String, String> mMap = new HashMap<String, String>();
            // The body is a JSON object with the current user's club broker id as brokerId and the
            // recommended broker's id as targetBrokerId.
            mMap.put("brokerId", UserCache.getInstance().getCurrentUser().getBrokerClubId());
            mMap.put("targetBrokerId", recommendBrokerId);
            final DialogBaseActivity loadActivity = (DialogBaseActivity) mContext;
            AbRxJavaUtils.subscribeOnMain(ClubApi.getInstance().followBroker(AbJsonParseUtils.toJson(mMap)), loadActivity.bindLifecycle(), new NetSubscriber<Boolean>(loadActivity.netWorkLoading) {
                @Override
                public void onSuccess(KKHttpResult<Boolean> result) {
                    // On success the data and look already match the followed state, so only
                    // clickability is turned off, and only while the holder still shows this
                    // broker.
                    if (isBoundTo(holder, recommendBrokerId)) {
                        holder.getView(R.id.tv_add).setClickable(false);
                    }

                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.show(mContext, mContext.getString(R.string.attention_failed));
                    // Every item with the same id is reset, so duplicates of one broker in the
                    // list are all reverted. A null id resets none.
                    for (RecommendBrokerVO item : getDatas()) {
                        if (recommendBrokerId != null && recommendBrokerId.equals(item.recommendBrokerId)) {
                            item.isFollow = false;
                        }
                    }
                    // The button returns to the follow style only while the holder still shows
                    // this broker. Otherwise the next bind draws it from the reverted data.
                    if (isBoundTo(holder, recommendBrokerId)) {
                        ((TextView) holder.getView(R.id.tv_add)).setText(R.string.club_follow);
                        ((TextView) holder.getView(R.id.tv_add)).setTextColor(mContext.getResources().getColor(R.color.white));
                        holder.getView(R.id.tv_add).setBackgroundResource(R.drawable.blue_round_solid);
                        holder.getView(R.id.tv_add).setClickable(true);
                    }
                    // The base handler runs only after the data and view have been reverted.
                    super.onError(e);

                }
            });


        }
    }


}
