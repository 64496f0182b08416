/*
 * Shows the house drafts saved in DraftManager and lets the user reopen or delete them. onResume
 * reloads the full draft list each time the screen comes back to the front, so drafts saved or
 * deleted elsewhere appear on return. A tap opens AddHouseFirstActivity with the draft, its trade
 * type and a title chosen by that type. A long press asks for confirmation, then deletes the
 * draft, sets HomeHelperActivity.needRefresh and reloads the list.
 */
package com.kakao.second.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.second.adapter.HouseDraftAdapter;
import com.kakao.second.draft.DraftManager;
import com.kakao.second.view.HeadBar;
import com.kakao.second.vo.AddHouseInfo;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;

import java.util.List;

/**
 * 草稿列表
 * 
 */
public class ActivityHouseDrafts extends BaseNewActivity
{
	private ListView listView;
	private HeadBar headBar;
	/**
	 * Filled in onResume and replaced after each deletion. List positions index into this list,
	 * and it is also what the adapter shows.
	 */
	private List<AddHouseInfo> drafts;

	private HouseDraftAdapter adapter;

	@Override
	protected void loadViewLayout()
	{
		setContentView(R.layout.activity_house_drafts);
	}

	@Override
	protected void initView()
	{
		listView = (ListView) findViewById(R.id.lv_drafts);
		headBar = (HeadBar) findViewById(R.id.title_head);
	}

	@Override
	protected void initData()
	{
		headBar.setTitleTvString(getString(R.string.house_detail_drafts_title));
		adapter = new HouseDraftAdapter(context, handler);
		listView.setAdapter(adapter);
	}

	@Override
	protected void setListener()
	{
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				VdsAgent.onItemClick(this, parent, view, position, id);
				AddHouseInfo info = drafts.get(position);
				int type = info.getTradeType();
				Intent intent = new Intent();
				intent.putExtra("tradeType", type);
				intent.setClass(context, AddHouseFirstActivity.class);
				intent.putExtra("addHouseInfoDrafts", info);
				intent.putExtra("isFromDrafts", true);
				// Trade types 1 to 4 each pick a title string. Any other type opens the editor
				// with no title extra.
				switch (type)
				{
					case 1:
						intent.putExtra("title", getString(R.string.club_home_helper_sale));
						break;
					case 2:
						intent.putExtra("title", getString(R.string.club_home_helper_lend));
						break;
					case 3:
						intent.putExtra("title", getString(R.string.club_home_helper_buy));
						break;
					case 4:
						intent.putExtra("title", getString(R.string.club_home_helper_apply));
						break;

				}
				startActivity(intent);
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int position, long arg3)
			{
				AlertDialog dialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT).setMessage(
						getString(R.string.house_detail_draft_delete)).setPositiveButton(getString(com.kakao.finance.R.string.okBtn),
						new DialogInterface.OnClickListener()
						{
							@Override
							@Instrumented
							public void onClick(DialogInterface dilog, int which)
							{
								VdsAgent.onClick(this, dilog, which);
								// The draft is looked up by the position captured when the long
								// press happened, before the deletion changes the list.
								AddHouseInfo info = drafts.get(position);
								DraftManager.getInstance(context).delete(info);
								dilog.dismiss();
								HomeHelperActivity.needRefresh = true;
								// Reloading from DraftManager, rather than removing one entry in
								// place, keeps the list equal to what is stored.
								drafts = DraftManager.getInstance(context).getAll();
								adapter.setItems(drafts);
							}
						}).setNegativeButton(getString(R.string.cancelBtnCulb),
						new DialogInterface.OnClickListener()
						{
							@Override
							@Instrumented
							public void onClick(DialogInterface dilog, int which)
							{
								VdsAgent.onClick(this, dilog, which);
								dilog.dismiss();
							}
						}).create();

				// create() returns an AlertDialog, so the VdsAgent.showDialog branch is the one
				// that runs.
				if (!(dialog instanceof AlertDialog))
				{
					dialog.show();
				}
				else
				{
					VdsAgent.showDialog(dialog);
				}
				// Returning true consumes the long press, so the item click listener does not also
				// fire.
				return true;
			}
		});
	}

	@Override
	protected void processLogic()
	{

	}

	@Override
	public void onReceive(BaseResponse response)
	{

	}

	@Override
	public boolean handleMessage(Message msg)
	{
		return false;
	}

	@Override
	@Instrumented
	public void onClick(View v)
	{
		VdsAgent.onClick(this, v);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// This runs after initData has created the adapter and again on every return to this
		// screen, so the list always reflects the current store.
		drafts = DraftManager.getInstance(context).getAll();
		adapter.setItems(drafts);
	}

}
