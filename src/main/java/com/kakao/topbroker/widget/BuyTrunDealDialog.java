/*
 * Asks whether a client's existing purchases should become a deal: the title names the client,
 * building and purchase count, and a list offers one yes row per room plus a final no row.
 * onCreate builds the views and adapter, so setData only works after the dialog has been shown.
 * Both buttons report to the caller's listener together with the room the adapter currently
 * yields.
 */
package com.kakao.topbroker.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.BuyReturnDealAdapter;
import com.kakao.topbroker.vo.BuyTurnDealItem;

import java.util.ArrayList;
import java.util.List;

public class BuyTrunDealDialog extends Dialog implements android.view.View.OnClickListener{

	private Context context;
	private TextView title;
	private TextView cancel;
	private TextView confirm;
	private DialogListener listener;
	private List<String> list =new ArrayList<String>();
	private ListView listView;
	private BuyReturnDealAdapter adapter;
	private List<BuyTurnDealItem> buyReturnDealList;
	
	public BuyTrunDealDialog(Context context,int theme,DialogListener listener) {
		super(context,theme);
		this.context=context;
		this.listener=listener;
	}
	
	public void setData(List<BuyTurnDealItem> buyReturnDealList,String name,String sex,String buildingName){
		this.buyReturnDealList=buyReturnDealList;
		title.setText(new StringBuffer(name).append(sex).append("已在").append(buildingName).append("认购").append(this.buyReturnDealList.size()).append("套房源，是否转成交?").toString());
		// Rows are appended to a list that is not cleared here, so two rooms give three rows on
		// one call and six after a second call.
		for(int i=0;i<buyReturnDealList.size();i++){
			list.add("是，"+buyReturnDealList.get(i).getF_Room()+"转成交");
		}
		list.add("否，成交新房");
		adapter.setList(list);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_return_deal_dialog);
		initView();
		
	}
	

	private void initView() {
		cancel=(TextView) findViewById(R.id.btn_cancel);
		confirm=(TextView) findViewById(R.id.btn_confirm);
		title=(TextView) findViewById(R.id.title);
		listView=(ListView) findViewById(R.id.lv);
		adapter =new BuyReturnDealAdapter(context);
		listView.setAdapter(adapter);
		cancel.setOnClickListener(this);
		confirm.setOnClickListener(this);
	}

	public interface DialogListener{
		void onClick(BuyTrunDealDialog dialog,View v,String room);
	}
	@Override
	public void onClick(View v) {
		// Cancel and confirm share this path, so the listener tells them apart by v and gets the
		// room in either case.
		String room=adapter.getRoom();
		listener.onClick(this, v,room);
	}
}
