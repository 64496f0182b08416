/*
 * Lists the house drafts kept by DraftsDao and lets the user reopen or delete them. The list is
 * reloaded from DraftsDao in onResume, so drafts saved on other screens show on return, and
 * draftsList always holds what the adapter was last given. A tap sends the chosen draft, its trade
 * type, a from-drafts flag and a title to AddHouseFirstActivity; a long press asks for
 * confirmation, deletes the draft, sets HomeHelperActivity's refresh flag and reloads the list.
 */
package com.kakao.broplatform.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.kakao.broplatform.R;
import com.kakao.broplatform.adapter.HouseDraftsAdapter;
import com.kakao.broplatform.dao.DraftsDao;
import com.kakao.broplatform.view.HeadBar;
import com.kakao.broplatform.vo.AddHouseInfo;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;

import java.util.List;

/**
 * 草稿箱
 */
public class ActivityHouseDrafts extends BaseNewActivity {
    private ListView lv_drafts;
    private HouseDraftsAdapter mAdapter;
    private List<AddHouseInfo> draftsList;
    private HeadBar title_head;
    /**
     * Intent extra keys used when a draft is opened in AddHouseFirstActivity.
     */
    public static final String IsFromDrafts = "isFromDrafts";
    public static final String TradeTypeInfo = "tradeType";
    public static final String AddHouseInfoDrafts = "addHouseInfoDrafts";
    public static final String HouseTitle = "title";

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_house_drafts);
    }

    @Override
    protected void initView() {
        lv_drafts = (ListView) findViewById(R.id.lv_drafts);
        title_head = (HeadBar) findViewById(R.id.title_head);
    }

    @Override
    protected void initData() {
        title_head.setTitleTvString(getString(R.string.house_detail_drafts_title));
        // The adapter starts empty and is first filled in onResume.
        mAdapter = new HouseDraftsAdapter(context, handler);
        lv_drafts.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        lv_drafts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes draftsList, which matches the adapter's rows because both
                // come from the same clearTo call; draftsList is first set in onResume, which runs
                // before the list can be tapped.
                AddHouseInfo addHouseInfoDrafts = draftsList.get(i);
                int tradeType = addHouseInfoDrafts.getTradeType();
                Intent intent = new Intent();
                intent.putExtra(TradeTypeInfo, tradeType);
                intent.setClass(context, AddHouseFirstActivity.class);
                intent.putExtra(AddHouseInfoDrafts, addHouseInfoDrafts);
                intent.putExtra(IsFromDrafts, true);
                // Trade types 1 to 4 map to the sale, lend, buy and apply titles; any other value
                // sends no title extra.
                switch (tradeType) {
                    case 1:
                        intent.putExtra(HouseTitle, getString(R.string.club_home_helper_sale));
                        break;
                    case 2:
                        intent.putExtra(HouseTitle, getString(R.string.club_home_helper_lend));
                        break;
                    case 3:
                        intent.putExtra(HouseTitle, getString(R.string.club_home_helper_buy));
                        break;
                    case 4:
                        intent.putExtra(HouseTitle, getString(R.string.club_home_helper_apply));
                        break;
                }
                startActivity(intent);
            }
        });
        // Returning true at the end consumes the long press, so the item click listener does not
        // also fire.
        lv_drafts.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l) {
                new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT)
                        .setMessage(getString(R.string.house_detail_draft_delete))
                        .setPositiveButton(getString(R.string.okBtn),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // The draft is looked up when OK is pressed, using the
                                        // final position captured from the long press.
                                        AddHouseInfo addHouseInfoDrafts = draftsList.get(i);
                                        DraftsDao.getInstance(context).deleteDrafts(addHouseInfoDrafts);
                                        dialog.dismiss();
                                        // Sets HomeHelperActivity's static refresh flag, then
                                        // reloads from DraftsDao so draftsList and the adapter
                                        // stay in step after the delete.
                                        HomeHelperActivity.isDraftsRefresh = true;
                                        draftsList = DraftsDao.getInstance(context).getDraftsList();
                                        mAdapter.clearTo(draftsList);
                                    }
                                }).setNegativeButton(getString(R.string.cancelBtnCulb),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create().show();
                return true;
            }
        });
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up drafts added or changed while this screen was hidden.
        draftsList = DraftsDao.getInstance(context).getDraftsList();
        mAdapter.clearTo(draftsList);
    }
}
