/*
 * Dialog that lists a customer's applications as selectable rows, plus one trailing row that
 * matches no application. It stores the chosen ApplyVO as a tag on the confirm button. The
 * caller's confirm listener reads that tag, which is null when no application is chosen. Views are
 * looked up in onCreate, so showApplies and setConfirmListener work only once the dialog has been
 * created.
 */
package com.kakao.topbroker.support.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.ApplyVO;
import com.kakao.topbroker.control.myorder.adapter.BuyToDealDialogAdapter;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;

import java.util.ArrayList;
import java.util.List;

public class ApplyBuyTrunDealDialog extends Dialog implements View.OnClickListener
{

	private TextView confirmView;
	private TextView cancelView;
	private TextView titleView;
	private RecyclerView recyclerView;
	private List<ApplyVO> applies;
	private BuyToDealDialogAdapter adapter;

	public void setConfirmListener(View.OnClickListener onClickListener)
	{
		// Confirm clicks go only to this listener; the dialog does not dismiss itself on confirm.
		confirmView.setOnClickListener(onClickListener);
	}

	public void showApplies(List<ApplyVO> applies, String customer, String mobile, String buyRoom)
	{
		this.applies = applies;
		// The title is filled with the customer, mobile, room and the number of applications.
		titleView.setText(String.format(BaseLibConfig.getString(R.string.tb_customer_apply_deal_title_format), customer, mobile, buyRoom, this.applies.size()));
		List<String> hints = new ArrayList<>();
		for (int i = 0; i < applies.size(); i++)
		{
			hints.add(String.format(BaseLibConfig.getString(R.string.tb_customer_apply_deal_hint_1), applies.get(i).getF_Room()));
		}
		// The extra hint row makes the row count applies.size() + 1; with 2 applies, rows 0 and 1
		// map to applies and row 2 maps to none.
		hints.add(BaseLibConfig.getString(R.string.tb_customer_apply_deal_hint_2));
		adapter.addAll(hints);
		// 默认选择第一个
		try
		{
			adapter.setSelectedPosition(0);
			// With an empty list get(0) throws, so the catch leaves the tag null.
			confirmView.setTag(R.id.id_sort_select_tag, this.applies.get(0));
		}
		catch (Exception e)
		{
			confirmView.setTag(R.id.id_sort_select_tag, null);
			e.printStackTrace();
		}
	}

	public ApplyBuyTrunDealDialog(Context context)
	{
		super(context, R.style.MyRoomDialog);
		// The adapter is made here so it already exists when onCreate binds it to the list.
		adapter = new BuyToDealDialogAdapter(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_buyturndeal);
		setCancelable(true);

		initViews();
	}

	private void initViews()
	{
		confirmView = (TextView) AbViewUtil.findView(getWindow().getDecorView(), R.id.btn_confirm);
		cancelView = (TextView) AbViewUtil.findView(getWindow().getDecorView(), R.id.btn_cancel);
		recyclerView = (RecyclerView) AbViewUtil.findView(getWindow().getDecorView(), R.id.xRecyclerView);
		titleView = (TextView) AbViewUtil.findView(getWindow().getDecorView(), R.id.tv_title);

		confirmView.setTag(R.id.id_sort_select_tag, null);

		new RecyclerBuild(recyclerView).setLinearLayoutManager(true).bindAdapter(adapter, true).setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener()
		{
			@Override
			public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder viewHolder, int position)
			{
				// 最后一个不能选择
				try
				{
					// Throws for the trailing row, for example position 2 with 2 applies, so the
					// tag is cleared.
					AbPreconditions.checkElementIndex(position, applies.size());
					confirmView.setTag(R.id.id_sort_select_tag, applies.get(position));
				}
				catch (Exception e)
				{
					confirmView.setTag(R.id.id_sort_select_tag, null);
					e.printStackTrace();
				}
				// The highlight moves on every tap, including the trailing row, even though that
				// row leaves the tag null.
				ApplyBuyTrunDealDialog.this.adapter.setSelectedPosition(position);
			}
		});

		// Only cancel is routed to onClick, which just dismisses.
		AbViewUtil.setThrottledClickListener(cancelView, this);
	}

	@Override
	@Instrumented
	public void onClick(View v)
	{
		VdsAgent.onClick(this, v);
		dismiss();
	}

}
