/*
 * Binds each customer demand to a card in a RecyclerView list that can sit behind header rows. A
 * type code picks the title, the price unit and the room text. Whether the demand is complete
 * (subDemandId above zero) picks blue, clickable styling or grey placeholders. Each card builds
 * its own BuyHouseAdapter for the demand's order list, starts it collapsed and lets a text toggle
 * expand or collapse it. The title's right side opens an edit or add screen through onClick, which
 * finds the demand again by an index stored as a view tag, while the match button routes to a
 * matching or recommendation screen. setBrokerCustomer must run before any card binds, and
 * setHeadCount and setCustomerId must run before taps are handled.
 */
package com.kakao.topbroker.control.customer.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.common.component.optionview.OptionsView;
import com.common.support.utils.KKBeanTagMeasUtils;
import com.kakao.second.match.ActivityMatch;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.CustomerListItemBean;
import com.kakao.topbroker.bean.get.customdetail.BrokerCustomerDTOBean;
import com.kakao.topbroker.bean.get.customdetail.CustomerDemandVOListBean;
import com.kakao.topbroker.control.customer.activity.ActCustomerDemand;
import com.kakao.topbroker.control.recommend.activity.RecommendBuildings2CustomerActivity;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.List;

/**
 * The adapter is itself the click listener for every card's title area, so one onClick serves all
 * rows and tells them apart by the stored index tag.
 */
public class CustomerDetailAdapter extends CommonRecyclerviewAdapter<CustomerDemandVOListBean> implements View.OnClickListener
{
    /**
     * Header rows of the wrapping adapter in front of the first item.
     */
    private int headCount;

    public void setHeadCount(int headCount) {
        this.headCount = headCount;
    }

	/**
	 * Supplies the customer name for each card's order list and the profile fields copied for type
	 * 2 recommendations; it is read on every bind, so a null value throws a NullPointerException
	 * there.
	 */
	private BrokerCustomerDTOBean brokerCustomer;
	/**
	 * The customer whose demands are listed. Passed to getJsonStr and startAddDemand, so the edit
	 * and add screens work on that customer.
	 */
	private int customerId;
	public CustomerDetailAdapter(Context context)
	{
		super(context, R.layout.item_customer_sellbuy_house);
	}

	public void setBrokerCustomer(BrokerCustomerDTOBean brokerCustomer)
	{
		this.brokerCustomer = brokerCustomer;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	@Override
	protected void convert(ViewRecycleHolder holder, CustomerDemandVOListBean bean, int position)
	{
		bindDemand(holder, bean, position);
	}

	/**
	 * Every view state is set again on each call because RecyclerView reuses holders: a holder
	 * that was hidden for an unknown type, or stripped of its title listener for type 8, must be
	 * restored before the new demand is drawn.
	 */
	protected void bindDemand(ViewRecycleHolder holder, final CustomerDemandVOListBean bean, int position)
	{
		// Data index of this demand: with one header row, adapter position 3 maps to item 2. It is
		// stored as a tag so onClick can look the demand up again.
		int index = position - headCount;
		OptionsView optv_title = (OptionsView)holder. getView(R.id.optv_title);
		final TextView tvMatchedHouse = (TextView)holder. getView(R.id.tv_matchedhouse);
		View mInclude = holder. getView(R.id.include_cell);
		TextView tv_all_price = (TextView)holder. getView(R.id.tv_all_price);
		TextView tv_all_price_unit = (TextView)holder. getView(R.id.tv_all_price_unit);
		TextView tv_all_area = (TextView)holder. getView(R.id.tv_all_area);
		TextView tv_room = (TextView)holder. getView(R.id.tv_room);
		View view_empty = holder. getView(R.id.view_empty);
		LinearLayout ll_devider = (LinearLayout)holder. getView(R.id.ll_divider);
		final LinearLayout ll_showorhide = (LinearLayout)holder. getView(R.id.ll_showorhide);
		final TextView tv_showorhide = (TextView)holder. getView(R.id.tv_showorhide);
		final ListView lv_buyhouselist = (ListView)holder. getView(R.id.lv_buyhouselist);
		// A fresh adapter on every bind, so a reused holder never keeps rows from the demand it
		// showed before.
		final BuyHouseAdapter buyHouseAdapter = new BuyHouseAdapter(mContext);
		buyHouseAdapter.setCustomerName(brokerCustomer.getCustomerName());
		lv_buyhouselist.setAdapter(buyHouseAdapter);
		buyHouseAdapter.replaceAll(bean.getOrderList());
		// The divider shows only when the demand has at least one order.
		ll_devider.setVisibility(AbPreconditions.isNotEmpty(bean.getOrderList())?View.VISIBLE:View.GONE);
		ll_showorhide.setVisibility(View.VISIBLE);
		mInclude.setVisibility(View.VISIBLE);
		// Reset because the final else below hides the whole card for unlisted types, and a reused
		// view would otherwise stay hidden.
		holder. getConvertView().setVisibility(View.VISIBLE);
		// Overrides the toggle visibility set just above: the row stays only when the adapter can
		// expand, and the type 8 branch later hides it again.
		setupBuyHouseList(buyHouseAdapter,tv_showorhide,lv_buyhouselist,ll_showorhide);
		tv_showorhide.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				toggleBuyHouseList(buyHouseAdapter,tv_showorhide,lv_buyhouselist,ll_showorhide);
			}
		});
		view_empty.setVisibility(View.VISIBLE);
		//对买价进行赋值
		if(bean.getDemandType()==2||bean.getDemandType()==3){
			tv_all_area.setText(bean.getAreaType());
			if(bean.getEndPrice()<=0&&bean.getStartPrice()<=0){
				tv_all_price.setText(R.string.sys_unlimited);
			} else if (bean.getStartPrice() <= 0) {
				tv_all_price.setText(bean.getEndPrice() + " " + BaseLibConfig.getString(R.string.sys_below));
			} else if (bean.getEndPrice() <= 0) {
				tv_all_price.setText(bean.getStartPrice() + " "+BaseLibConfig.getString(R.string.sys_above));
			} else {
				tv_all_price.setText(bean.getStartPrice() + "-" + bean.getEndPrice());
			}
		}else{
			// All other types show a single area and a single price.
			tv_all_area.setText(String.valueOf(bean.getArea()));
			tv_all_price.setText(""+bean.getPrice());
			if(bean.getDemandType()==6) {
				tv_all_price.setText(""+bean.getPrice());
			}
		}
		if(bean.getDemandType()==2||bean.getDemandType()==3){
			//买房和租房需求
			List<Integer> roomArray = bean.getRoomList();
			if (roomArray != null && roomArray.size() != 0) {
				tv_room.setText(bean.getRoomName(findMaxRoomId(roomArray)));
			}
		}else{
			// Other types use one roomId: values above 3 and below 1 map to two different
			// unlimited strings, and 1 to 3 are formatted through the tag label lookup.
			if(bean.getRoomId()>3) {
				tv_room.setText(R.string.tb_room_unlimited);
			} else if (bean.getRoomId()<1) {
				tv_room.setText(R.string.sys_unlimited);
			} else {
				tv_room.setText(String.format(BaseLibConfig.getString(R.string.tb_room_format), KKBeanTagMeasUtils.getInstance().getTagLabel(bean.getRoomId())));
			}
		}
		optv_title.getRightTvParent().setTag(R.id.id_sort_select_tag,index);
		// The throttled listener routes title taps to onClick, which reads the tag set just above.
		AbViewUtil.setThrottledClickListener(optv_title.getRightTvParent(),this);

		tvMatchedHouse.setVisibility(View.VISIBLE);
		// A subDemandId of zero or less marks an incomplete demand: values become placeholder
		// text, everything turns grey, and the match button gets a null listener, which also drops
		// any listener left by a reused holder.
		if (bean.getSubDemandId() <= 0) {
			optv_title.getRightTv().setText(R.string.tb_demand_complete);
			tv_all_price.setText(R.string.sys_nothing);
			tv_all_area.setText(R.string.sys_nothing);
			tv_room.setText(R.string.sys_nothing);
			tvMatchedHouse.setText(R.string.tb_recommend_after_complete);
			tvMatchedHouse.setTextColor(mContext.getResources().getColor(R.color.sys_grey_2));
			tvMatchedHouse.setBackgroundDrawable(createButtonBackground(R.color.colorPrimaryBackground,R.color.sys_white));
			tv_all_price.setTextColor(mContext.getResources().getColor(R.color.sys_grey_2));
			tv_all_area.setTextColor(mContext.getResources().getColor(R.color.sys_grey_2));
			tv_room.setTextColor(mContext.getResources().getColor(R.color.sys_grey_2));
			tvMatchedHouse.setOnClickListener(null);
		} else {
			tvMatchedHouse.setTextColor(mContext.getResources().getColor(R.color.sys_blue));
			tvMatchedHouse.setBackgroundDrawable(createButtonBackground(R.color.sys_grey_5,R.color.sys_blue));
			String tvText = "";
			// The button label depends on the type; type 8 and any unlisted type get an empty
			// label.
			if(bean.getDemandType()==1||bean.getDemandType()==6){
				tvText = mContext.getResources().getString(R.string.tb_recommend_to_select_customer_cooperation);
			}else if(bean.getDemandType() == 2){
				tvText = mContext.getResources().getString(R.string.tb_recommend_to_select_house);
			}else if(bean.getDemandType() == 3){
				tvText = mContext.getResources().getString(R.string.tb_recommend_to_select_house_cooperation);
			}
			tvMatchedHouse.setText(tvText);
			optv_title.getRightTv().setText("");
			tv_all_price.setTextColor(mContext.getResources().getColor(R.color.sys_blue));
			tv_all_area.setTextColor(mContext.getResources().getColor(R.color.sys_blue));
			tv_room.setTextColor(mContext.getResources().getColor(R.color.sys_blue));
			tvMatchedHouse.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bean.getSubDemandId() > 0) {
						// Types 1 and 6 match by subDemandId, type 3 by demandId, and type 2 opens
						// recommendations for a customer bean built from brokerCustomer; any other
						// type starts nothing.
						switch (bean.getDemandType()) {
							case 1:
							case 6:
								ActivityMatch.startWithHouse((Activity) mContext,bean.getDemandType(),bean.getSubDemandId(),false);
								break;
							case 3:
								ActivityMatch.startByDemand((Activity) mContext,bean.getDemandType(),bean.getDemandId());
								break;
							case 2:
								CustomerListItemBean customerBean = new CustomerListItemBean();
								customerBean.setGender(brokerCustomer.getGender());
								customerBean.setCustomerId(brokerCustomer.getCustomerId());
								customerBean.setCustomerName(AbStringUtils.nullToEmpty(brokerCustomer.getCustomerName()));
								customerBean.setPicUrl(AbStringUtils.nullToEmpty(brokerCustomer.getPicUrl()));
								// The client id is copied only when positive and is left unset
								// otherwise.
								if(brokerCustomer.getClientId()>0){
									customerBean.setClientId(brokerCustomer.getClientId());
								}
								customerBean.setBrokerCustomerPhone(brokerCustomer.getBrokerCustomerPhone());
								RecommendBuildings2CustomerActivity.startWithCustomer((Activity) mContext, customerBean);
								break;
						}
					}
				}
			});
		}
		if(bean.getDemandType()==2){
			optv_title.getLeftTopTv().setText(R.string.custom_buy_house_demand);
			tv_all_price_unit.setText(R.string.tb_amount_unit);
		}else if(bean.getDemandType()==1){
			optv_title.getLeftTopTv().setText(R.string.custom_sell_house_demand);
			tv_all_price_unit.setText(R.string.tb_amount_unit);
		} else if (bean.getDemandType() == 3) {
			optv_title.getLeftTopTv().setText(R.string.custom_rent_demand);
			tv_all_price_unit.setText(R.string.rent_unit);
		} else if (bean.getDemandType() == 6) {
			optv_title.getLeftTopTv().setText(R.string.custom_rent_house_demand);
			tv_all_price_unit.setText(R.string.rent_unit);
		} else if (bean.getDemandType() == 8) {
			optv_title.getLeftTopTv().setText(R.string.custom_service_demand);
			ll_showorhide.setVisibility(View.GONE);
			mInclude.setVisibility(View.GONE);
			AbViewUtil.setThrottledClickListener(optv_title.getRightTvParent(),null);
		}else{
			// Any type not listed above hides the whole card while it keeps its position in the
			// list.
			holder. getConvertView().setVisibility(View.GONE);
		}
		// Types 1 and 6 hide the arrow, which matches onClick opening nothing for them.
		if(bean.getDemandType()==6||bean.getDemandType()==1){
			optv_title.setRightArrowVisibility(View.GONE);
		}else{
			optv_title.setRightArrowVisibility(View.VISIBLE);
		}
	}

	/**
	 * The caller checks that the list is non-empty. The scan starts from the first element, so a
	 * one-item list returns that item.
	 */
	private int findMaxRoomId(List<Integer> roomArray){
		int maxId = roomArray.get(0);
		for (Integer id : roomArray) {
			if (id > maxId) {
				maxId = id;
			}
		}
		return maxId;
	}

	/**
	 * Puts a fresh order list into its collapsed state. The label reads show more, the toggle row
	 * shows only when the adapter reports it can expand, and the list hides when it has no rows.
	 * The list height is recalculated after the collapsed flag is set.
	 */
	private void setupBuyHouseList(BuyHouseAdapter adapter, TextView tv_showorhide, ListView lv_buyhouselist,LinearLayout ll_showorhide) {
		adapter.setCollapsed(true);
		AbViewUtil.setListViewHeight(lv_buyhouselist, 0, 0);
		tv_showorhide.setText(R.string.sys_show_more);
		ll_showorhide.setVisibility(adapter.canExpand() ? View.VISIBLE : View.GONE);
		lv_buyhouselist.setVisibility(adapter.getCount() > 0 ? View.VISIBLE :View.GONE);
	}

	/**
	 * Flips the collapsed flag, recalculates the list height for the new row count and swaps the
	 * label between collapse and show more; the visibility rules match setupBuyHouseList.
	 */
	private void toggleBuyHouseList(BuyHouseAdapter adapter, TextView tv_showorhide, ListView lv_buyhouselist,LinearLayout ll_showorhide) {
		if (adapter.isCollapsed()) {
			adapter.setCollapsed(false);
			AbViewUtil.setListViewHeight(lv_buyhouselist, 0, 0);
			tv_showorhide.setText(R.string.sys_collapse);
		} else {
			adapter.setCollapsed(true);
			AbViewUtil.setListViewHeight(lv_buyhouselist, 0, 0);
			tv_showorhide.setText(R.string.sys_show_more);
		}
		ll_showorhide.setVisibility(adapter.canExpand() ? View.VISIBLE : View.GONE);
		lv_buyhouselist.setVisibility(adapter.getCount() > 0 ? View.VISIBLE :View.GONE);
	}

	@Override
	public void onClick(View v)
	{
		// Reads the index stored in bindDemand. The bounds check ignores any tap whose index falls
		// outside the current data.
		int index = AbStringUtils.toInt(v.getTag(R.id.id_sort_select_tag));
		if(AbPreconditions.isElementIndex(index, this.getDatas().size())) {
			CustomerDemandVOListBean demand = this.getDatas().get(index);
			if (demand.getSubDemandId() > 0) {
				// An edit opens only when the demand yields non-empty JSON for the current
				// customerId.
				String json = demand.getJsonStr(customerId);
				// Types 1 and 6 never open the edit screen, even when their JSON is non-empty.
				if (!TextUtils.isEmpty(json) && demand.getDemandType()!=1&&demand.getDemandType()!=6) {
					ActCustomerDemand.startEditDemand((Activity) mContext, demand.getDemandType(), json);
				}
			} else {
				//需求未完善,去完善
				if (demand.getDemandType() != 1&&demand.getDemandType()!=6) {
					// For an incomplete demand this opens the add screen for its type and
					// customerId; types 1 and 6 are skipped here too.
					ActCustomerDemand.startAddDemand((Activity) mContext, demand.getDemandType(), customerId);
				}
			}
		}
	}
	/**
	 * Builds a rounded rectangle with a border width of 1 and a corner radius of 2 from the given
	 * fill and border colour resources, using the library's global context rather than mContext.
	 */
	public Drawable createButtonBackground(int  bgColor, int borderColor) {
		return new AbDrawableUtil(BaseLibConfig.getContext())
				.setColorRes(bgColor).setStroke(1,borderColor)
				.setCornerRadius(2.0F).getDrawable();
	}
}
