/*
 * Lets the broker pick business labels (label type 3, at most two) and personal labels (type 4),
 * then saves both. Each list loads through its own callback, which stores it and binds its form,
 * pre-checking names whose ids are already in AbUserCenter's broker detail. The forms report
 * selections as positions into professionLabels and descLabels, and saveLabels maps these back to
 * label ids. The header's right button saves; its text counts the current selections and is
 * refreshed after each bind and each tap.
 */
package com.kakao.topbroker.control.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.common.control.activity.CBaseActivity;
import com.common.support.commonhttp.UpdateBrokerUtils;
import com.common.support.utils.AbUserCenter;
import com.kakao.common.view.CustomizeFormRecycleView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.BrokerDetailBean;
import com.kakao.topbroker.bean.put.UpdateBroker;
import com.kakao.topbroker.bean.version6.LabelDTO;
import com.kakao.topbroker.control.main.utils.IndividualLabelUtils;
import com.dorvono.dorvono.component.callbackl.ACallBack;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 我的个性标签
 */
public class IndividualLabelActivity extends CBaseActivity {
    private CustomizeFormRecycleView professionForm, descForm;
    private List<LabelDTO> professionLabels, descLabels;

    /**
     * Shared by both forms so that a tap in either one recounts the header.
     */
    private CustomizeFormRecycleView.ItemClick itemClickListener = new CustomizeFormRecycleView.ItemClick() {
        @Override
        public void onItemClick() {
            refreshTitle();
        }
    };

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, IndividualLabelActivity.class));
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.act_individual_label);
    }

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this).setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveLabels();
            }
        }).setRightText("完成").setTitle("我的标签").setLineVisibility(View.GONE).setRightVisible(true);
        headerBar.getRightTextView().setBackgroundResource(R.drawable.bg_headbar_right_btn);
        headerBar.getRightTextView().setTextColor(getResources().getColor(R.color.sys_white));
    }

    @Override
    protected void initView() {
        professionForm = findViewById(R.id.form_profession);
        descForm = findViewById(R.id.form_dec);
        // The business form allows at most two selections.
        professionForm.setMaxNum(2);
    }

    @Override
    protected void initData() {
        loadLabels();
    }

    @Override
    protected void initListener() {

    }

    /**
     * 加载标签
     */
    private void loadLabels() {
        // Both requests start together and each callback binds only its own form; refreshTitle
        // counts both forms, so the count is right whichever reply comes last.
        IndividualLabelUtils.loadLabelList(3, new IndividualLabelUtils.CallBack() {
            @Override
            public void onLabelsLoaded(List<LabelDTO> dataBeans) {
                professionLabels = dataBeans;
                bindProfessionLabels();
            }
        });
        IndividualLabelUtils.loadLabelList(4, new IndividualLabelUtils.CallBack() {
            @Override
            public void onLabelsLoaded(List<LabelDTO> dataBeans) {
                descLabels = dataBeans;
                bindDescLabels();
            }
        });
    }

    /**
     * 保存
     */
    private void saveLabels() {
        // fillUpdateInfo writes the chosen ids into the outgoing UpdateBroker. On success the same
        // ids go into the cached broker detail, the update is posted, the detail is refreshed and
        // the screen closes.
        UpdateBrokerUtils.getInstance().updateBroker(netWorkLoading, new UpdateBrokerUtils.CallBackUpdateInfo() {
            @Override
            public void fillUpdateInfo(UpdateBroker bean) {
                // getSelect() positions index professionLabels, so this must be the list the form
                // was bound with; e.g. selections [0, 2] send the ids of labels 0 and 2.
                List<Integer> lisproId = professionForm.getSelect();

                List<Integer> lisProfess = new ArrayList<>();
                for (Integer i : lisproId) {
                    lisProfess.add(professionLabels.get(i).getId());
                }
                //业务标签
                bean.setBizTags(lisProfess);

                lisproId = descForm.getSelect();
                List<Integer> lisDec = new ArrayList<>();
                for (Integer i : lisproId) {
                    lisDec.add(descLabels.get(i).getId());
                }
                //个人标签
                bean.setPersonalizedTags(lisDec);
            }
        }, new ACallBack() {
            @Override
            public void onSuccess() {
                // Repeats the id mapping on the cached broker detail so it matches what was sent.
                BrokerDetailBean bean = AbUserCenter.getBrokerDetail();

                List<Integer> lisproId = professionForm.getSelect();

                List<Integer> lisProfess = new ArrayList<>();
                for (Integer i : lisproId) {
                    lisProfess.add(professionLabels.get(i).getId());
                }
                //业务标签
                bean.setBizTags(lisProfess);

                lisproId = descForm.getSelect();
                List<Integer> lisDec = new ArrayList<>();
                for (Integer i : lisproId) {
                    lisDec.add(descLabels.get(i).getId());
                }
                //个人标签
                bean.setPersonalizedTags(lisDec);

                AbUserCenter.postBrokerUpdate(false);
                AbUserCenter.refreshBrokerDetail();

                finish();
            }

            @Override
            public void onFailed(String errMsg) {

            }
        });
    }

    private void bindProfessionLabels() {
        // Without labels or a cached broker detail the form is not bound and only the title is
        // refreshed.
        if (professionLabels == null || AbUserCenter.getBrokerDetail() == null) {
            refreshTitle();
            return;
        }

        // Pre-checking is by name: each label whose id appears in the broker's bizTags adds its
        // name to the checked list.
        List<Integer> businessIds = AbUserCenter.getBrokerDetail().getBizTags();
        List<String> lisLaebs = new ArrayList<>();
        List<String> lisSon = new ArrayList<>();
        for (LabelDTO dto : professionLabels) {
            lisLaebs.add(dto.getName());
            if (businessIds != null && IndividualLabelUtils.containsValue(businessIds, dto.getId())) {
                lisSon.add(dto.getName());
            }
        }
        professionForm.setData(lisLaebs, lisSon);
        professionForm.setItemClick(itemClickListener);
        professionForm.setVisibility(View.VISIBLE);
        refreshTitle();
    }

    private void bindDescLabels() {
        if (descLabels == null || AbUserCenter.getBrokerDetail() == null) {
            refreshTitle();
            return;
        }

        // Same name-based pre-check as the business form, using the broker's personalizedTags.
        List<Integer> personalTagIds = AbUserCenter.getBrokerDetail().getPersonalizedTags();

        List<String> lisLaebs = new ArrayList<>();
        List<String> lisSon = new ArrayList<>();
        for (LabelDTO dto : descLabels) {
            lisLaebs.add(dto.getName());
            if (personalTagIds != null && IndividualLabelUtils.containsValue(personalTagIds, dto.getId())) {
                lisSon.add(dto.getName());
            }
        }
        descForm.setData(lisLaebs, lisSon);
        descForm.setItemClick(itemClickListener);
        descForm.setVisibility(View.VISIBLE);
        refreshTitle();
    }

    /**
     * 刷新header标题
     */
    private void refreshTitle() {
        // Adds both forms' selection counts; e.g. 2 business and 3 personal labels give 完成(5), and
        // none gives plain 完成.
        int count = 0;
        if (professionForm.getSelect().size() > 0) {
            count += professionForm.getSelect().size();
        }
        if (descForm.getSelect().size() > 0) {
            count += descForm.getSelect().size();
        }
        if (count > 0) {
            headerBar.setRightText("完成(" + count + ")");
        } else {
            headerBar.setRightText("完成");
        }
    }


}
