/*
 * Lets the broker edit their primary business: up to 20 chosen villages plus whether they do
 * overseas business and, if so, which overseas labels apply. Starting values come from the cached
 * broker detail in AbUserCenter; villages are fetched by id, and labels are loaded by
 * IndividualLabelUtils. New villages come back from BlurrySearchActivity through onActivityResult.
 * The shared flag hasOverseasTags is switched by the overseas form and decides whether the country
 * form is shown, whether the header's right button is enabled and which overseas ids are sent. The
 * header's right button calls submitUpdate, which writes the data to the server and, on success,
 * copies the same values into the cached detail and closes the page.
 */
package com.kakao.topbroker.control.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.commonhttp.UpdateBrokerUtils;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.view.CustomizeFormRecycleView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.BrokerDetailBean;
import com.kakao.topbroker.bean.put.UpdateBroker;
import com.kakao.topbroker.bean.version6.BlurryMatchResult;
import com.kakao.topbroker.bean.version6.LabelDTO;
import com.kakao.topbroker.bean.version6.VillageItem;
import com.kakao.topbroker.bean.version6.VillageSearch;
import com.kakao.topbroker.control.main.utils.IndividualLabelUtils;
import com.kakao.topbroker.http.WrapList;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.dorvono.dorvono.component.callbackl.ACallBack;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.ArrayList;
import java.util.List;

public class PrimaryBusinessActivity extends CBaseActivity {
    private RecyclerView villageRecyclerView;
    private TextView addHouseButton;
    private CustomizeFormRecycleView overseasForm;
    private CustomizeFormRecycleView countryForm;
    /**
     * Request code used to launch the village search; onActivityResult only handles results
     * carrying this same code.
     */
    private final int selectRequestCode = 1;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PrimaryBusinessActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.act_primary_business);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this)
                .setRightText("完成")
                .setTitle("主营业务")
                .setLineVisibility(View.GONE).showRightButton(true);
        headerBar.getRightButton().setBackgroundResource(R.drawable.bg_headbar_right_btn);
        headerBar.getRightButton().setTextColor(getResources().getColor(R.color.sys_white));
        // The right button submits; updateSubmitState dims it and turns off its clicks while the
        // form is incomplete.
        headerBar.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                PrimaryBusinessActivity.this.submitUpdate();
            }
        });
    }

    @Override
    protected void findViews() {
        villageRecyclerView = (RecyclerView) findViewById(R.id.recycle_view_village);
        addHouseButton = (TextView) findViewById(R.id.add_house);
        overseasForm = (CustomizeFormRecycleView) findViewById(R.id.form_over_sea);
        countryForm = (CustomizeFormRecycleView) findViewById(R.id.form_country);
    }
    
    private MyAdapter villageAdapter;
    /**
     * The cap is checked only when the add button is tapped; villages loaded from the server are
     * not limited by it.
     */
    private int maxVillageCount = 20;
    @Override
    protected void initData() {
        //小区部分
        villageAdapter = new MyAdapter(this);
        new RecyclerBuild(villageRecyclerView).setLinearLayout().bindAdapter(villageAdapter, true);
        //境外业务部分
        loadLabels();
        //小区列表
        loadVillages();
    }

    @Override
    protected void bindListeners() {
        addHouseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // With 20 villages already listed, the search is not opened and a toast shows the
                // limit instead.
                if(villageAdapter.getItemCount() < maxVillageCount) {
                    // The picked village comes back in onActivityResult under selectRequestCode.
                    BlurrySearchActivity.launch(PrimaryBusinessActivity.this, -1L, selectRequestCode, 7);
                }
                else {
                    AbToast.show("最多选择"+maxVillageCount+"个小区");
                }
            }
        });
    }
    //境外业务
    private List<LabelDTO> labelList;
    private void loadLabels() {
        IndividualLabelUtils.loadLabelList(5, new IndividualLabelUtils.CallBack() {
            @Override
            public void onLabelsLoaded(List<LabelDTO> labelList) {
                // labelList is kept because submitUpdate turns the country form's selected indices
                // back into label ids by indexing this list, so the form items must stay in the
                // same order as labelList.
                PrimaryBusinessActivity.this.labelList = labelList;
                if(PrimaryBusinessActivity.this.labelList != null &&
                        AbUserCenter.getBrokerDetail() != null) {
                    List<Integer> overseasTags = AbUserCenter.getBrokerDetail().getOverseasTags();
                    //把标签名称和被选中的标签名称提取出来
                    List<String> tagsGroup = new ArrayList<>();
                    List<String> selects = new ArrayList<>();
                    // Builds the form items in labelList order and preselects the labels whose id
                    // is among the broker's saved overseas tags.
                    for(LabelDTO tag: labelList) {
                        tagsGroup.add(tag.getName());
                        if(overseasTags != null &&
                                IndividualLabelUtils.containsValue(overseasTags,tag.getId()))
                            selects.add(tag.getName());
                    }

                    countryForm.setItems(tagsGroup, selects);
                    countryForm.setItemClick(new CustomizeFormRecycleView.ItemClick() {
                        @Override
                        public void onItemClick() {
                            updateSubmitState();
                        }
                    });
                    // hasOverseasTags is set by the code after loadLabelList is called, and the
                    // overseas form's click handler keeps it current.
                    countryForm.setVisibility(hasOverseasTags ? View.VISIBLE: View.GONE);
                }
            }
        });
        List<String> tagsGroup = new ArrayList<>();
        List<String> selects = new ArrayList<>();
        // Index 0 stands for doing overseas business; the click handler at 157 depends on that
        // position.
        tagsGroup.add("经营");
        tagsGroup.add("不经营");
        // True only when a cached broker detail exists and it holds at least one overseas tag, so
        // the first option is preselected only in that case.
        hasOverseasTags = AbUserCenter.getBrokerDetail() != null &&
                AbUserCenter.getBrokerDetail().getOverseasTags() != null &&
                AbUserCenter.getBrokerDetail().getOverseasTags().size() > 0;
        selects.add(hasOverseasTags ? tagsGroup.get(0) : tagsGroup.get(1));
        overseasForm.setItems(tagsGroup, selects);
        overseasForm.setVisibility(View.VISIBLE);
        overseasForm.setItemClick(new CustomizeFormRecycleView.ItemClick() {
            @Override
            public void onItemClick() {
                // A selection of [0] turns overseas on, [1] turns it off, and an empty selection
                // also counts as off.
                hasOverseasTags = overseasForm.getSelect().size() == 0? false : overseasForm.getSelect().get(0) == 0;
                countryForm.setVisibility(hasOverseasTags ? View.VISIBLE: View.GONE);
                updateSubmitState();
            }
        });
    }

    private boolean hasOverseasTags;
    /**
     * The form is incomplete only when overseas business is on and no country label is selected;
     * villages do not affect the result, so an empty village list can still be submitted.
     */
    private void updateSubmitState() {
        boolean isNotOK;
        if(hasOverseasTags) {
            if(countryForm.getSelect().size()==0) {
                isNotOK = true;
            }
            else {
                isNotOK = false;
            }
        }
        else {
            isNotOK = false;
        }
        if (isNotOK) {
            // At alpha 0.1 the button looks disabled; setClickable(false) stops taps from reaching
            // submitUpdate.
            headerBar.getRightButton().setAlpha(0.1f);
            headerBar.getRightButton().setClickable(false);
        } else {
            headerBar.getRightButton().setAlpha(1.0f);
            headerBar.getRightButton().setClickable(true);
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == selectRequestCode && resultCode == RESULT_OK) {
            // 返回小区后填充数据
            BlurryMatchResult matchResult = (BlurryMatchResult) data.getSerializableExtra("matchResult");
            //检查是否重复添加
            boolean isExist = false;
            // Duplicates are found by comparing the returned match id with each listed village id;
            // a repeat shows a toast and nothing is added.
            if(villageAdapter.getItemCount() > 0) {
                for(VillageItem village : villageAdapter.getDatas()) {
                    if(village.getId() == matchResult.getMatchId()) {
                        isExist = true;
                        break;
                    }
                }
                if(isExist) {
                    AbToast.show("不要选择重复小区!");
                    return;
                }
            }
            // The new entry holds only the id and name from the search result.
            VillageItem villageItem = new VillageItem();
            villageItem.setId(matchResult.getMatchId());
            villageItem.setName(matchResult.getMatchName());
            //更新数据
            villageAdapter.add(villageItem);
            updateSubmitState();
        }
    }

    /**
     * Lists the chosen villages, with a delete control on each row.
     */
    private class MyAdapter extends CommonRecyclerviewAdapter<VillageItem> {

        public MyAdapter(Context context) {
            super(context, R.layout.item_label_select_village);
        }

        @Override
        protected void convert(ViewRecycleHolder holder, VillageItem item , final int position) {
            // The click handler captures the position the row was bound with and removes the item
            // at that position.
            holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    remove(position);
                }
            });
            holder.setText(R.id.tv_name, item.getName());
        }
    }

    private void loadVillages() {
        // Without a cached detail or any stored plot ids the method returns and the list stays
        // empty.
        BrokerDetailBean brokerDetail = AbUserCenter.getBrokerDetail();
        List<Long> tags = brokerDetail == null ? null : brokerDetail.getPlotTags();
        if(tags == null || tags.size() == 0) {
            return;
        }
        final List<Long> finalTags = tags;
        VillageSearch param = new VillageSearch();
        param.setPageIndex(1);
        // Page size equals the number of stored ids, so every requested village can fit into the
        // single first page.
        param.setPageSize(finalTags.size());
        param.setVillageIds(tags);
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
                .getVillageList(param)
                .compose(Transform.applyCommonTransform())
                .compose(bindToLifecycle())
                .subscribe(new NetSubscriber<WrapList<VillageItem>>() {
                    @Override
                    public void onSuccess(KKHttpResult<WrapList<VillageItem>> http) {
                        List<VillageItem> allVillages = http.getData().getItems();
                        List<VillageItem> villages = new ArrayList<>();
                        if(allVillages != null) {
                            // Rebuilds the list in the order of the stored ids, taking the first
                            // returned item for each id; ids with no matching item are dropped.
                            for(Long tag : finalTags) {
                                for(VillageItem allVillage : allVillages) {
                                    if(tag == allVillage.getId()) {
                                        villages.add(allVillage);
                                        break;
                                    }
                                }

                            }
                        }
                        villageAdapter.replaceAll(villages);
                        // Rechecked after loading so the button state matches the current form.
                        updateSubmitState();
                    }
                });
    }

    private void submitUpdate() {
        // The first callback fills the request body; the second one handles the server's reply.
        UpdateBrokerUtils.getInstance().updateBroker(netWorkLoading,new UpdateBrokerUtils.CallBackUpdateInfo() {
            @Override
            public void fillUpdateInfo(UpdateBroker updateObject) {
                //填写小区标签
                List<Long> plots = new ArrayList();
                // Plot tags are the village ids in list order; an empty list sends an empty plot
                // list.
                if(villageAdapter.getItemCount() > 0) {
                    for(VillageItem village : villageAdapter.getDatas()) {
                        plots.add(village.getId());
                    }
                }
                updateObject.setPlotTags(plots);
                //填写境外标签
                if(hasOverseasTags) {
                    List<Integer> overseas = new ArrayList<>();
                    List<Integer> selectIndexs = countryForm.getSelect();
                    for(Integer selectIndex : selectIndexs ) {
                        overseas.add(labelList.get(selectIndex).getId());
                    }
                    updateObject.setOverseasTags(overseas);
                }
                else
                    updateObject.setOverseasTags(new ArrayList<Integer>());
            }
        }, new ACallBack() {
            @Override
            public void onSuccess() {
                //处理修改
                BrokerDetailBean detail = AbUserCenter.getBrokerDetail();
                List<Long> plots = new ArrayList();
                if(villageAdapter.getItemCount() > 0) {
                    for(VillageItem village : villageAdapter.getDatas()) {
                        plots.add(village.getId());
                    }
                }
                detail.setPlotTags(plots);
                if(hasOverseasTags) {
                    List<Integer> overseas = new ArrayList<>();
                    List<Integer> selectIndexs = countryForm.getSelect();
                    for(Integer selectIndex : selectIndexs ) {
                        overseas.add(labelList.get(selectIndex).getId());
                    }
                    detail.setOverseasTags(overseas);
                }
                else
                    detail.setOverseasTags(new ArrayList<Integer>());
                // After the cached detail is updated, the change is posted and the detail
                // refreshed before the page closes.
                AbUserCenter.postBrokerUpdate(false);
                AbUserCenter.refreshBrokerDetail();
                //处理完毕关闭页面
                finish();
            }

            // On failure the page stays open with its edits kept.
            @Override
            public void onFailure(String s) {
                //修改失败
            }
        });
    }
}
