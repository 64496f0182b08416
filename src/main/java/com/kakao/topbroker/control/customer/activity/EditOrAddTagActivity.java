/*
 * Lets the user create a customer tag, or edit one passed in by the launching intent, by setting
 * its name and member customers and sending it to the broker service. start opens the screen empty
 * and startWithLabel passes a tag under the "Label" extra, which initData reads to fill the name
 * field and member list. The add actions open CustomerSelectActivity with request code 1, and
 * onActivityResult swaps in the returned members; a long press on a member asks before removing
 * it. The header's complete button calls submitLabel, which posts the tag, signals the tag list
 * and customer screens to refresh, and closes. initData needs the views from initView and
 * headerBar from initHeaderBar already set, since it fills the form and toggles the button.
 */
package com.kakao.topbroker.control.customer.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.view.FormView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.version6.BrokerCustomer;
import com.kakao.topbroker.bean.version6.BrokerCustomerLabel;
import com.kakao.topbroker.bean.version6.BrokerLabelPost;
import com.kakao.topbroker.control.customer.CustomerUtils;
import com.kakao.topbroker.control.customer.adapter.TagMangerMembersAdapter;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.component.wordfilter.StringLengthLimit;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.ArrayList;
import java.util.List;

public class EditOrAddTagActivity extends CBaseActivity{
    private FormView formTagName;
    private TextView tvAddMembersTitle, tvAddMembers;
    private ImageView imgAdd;
    private RecyclerView recycleView;

    private TagMangerMembersAdapter membersAdapter;

    /**
     * Null while creating a new tag; otherwise the tag being edited, whose id goes into the post
     * so the server updates it rather than adding one.
     */
    private BrokerCustomerLabel label;

    public static void start(Activity activity){
        activity.startActivity(new Intent(activity, EditOrAddTagActivity.class));
    }

    public static void startWithLabel(Activity activity, BrokerCustomerLabel label){
        Intent intent = new Intent(activity, EditOrAddTagActivity.class);
        intent.putExtra("Label", label);
        activity.startActivity(intent);
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_edit_tag_manager);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this).setDividerVisibility(View.GONE).setShowBack(true).setTitle("设置标签").setRightText(R.string.sys_complete);
        headerBar.getRightButton().setBackgroundResource(R.drawable.bg_headbar_right_btn);
        headerBar.getRightButton().setTextColor(getResources().getColor(R.color.sys_white));

        // The complete button is the only path to submitLabel; updateSaveButton turns its
        // clickability on and off.
        headerBar.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                submitLabel();
            }
        });
    }

    @Override
    protected void initView() {
        formTagName = (FormView) findViewById(R.id.form_tag_name);
        tvAddMembersTitle = (TextView) findViewById(R.id.tv_add_members_title);
        tvAddMembers = (TextView) findViewById(R.id.tv_add_members);
        imgAdd = (ImageView) findViewById(R.id.img_add);
        recycleView = (RecyclerView) findViewById(R.id.recycle_view);

        // 标签名称输入长度限制
        formTagName.getEdtContent().setFilters(new InputFilter[]{new StringLengthLimit(20)});

        membersAdapter = new TagMangerMembersAdapter(this);

        new RecyclerBuild(recycleView).setLinearLayout(true).bindAdapter(membersAdapter, true).setItemLongClickListener(new RecyclerAdapterWithHF.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                // Long press only opens a confirmation; the member stays in the list unless the
                // user confirms.
                confirmRemoveCustomer(membersAdapter.getItem(position));
            }
        });
    }

    @Override
    protected void initData() {
        // 获取传入标签数据
        if (getIntent() != null){
            // The key matches the one startWithLabel writes; start() passes no extra, so label
            // stays null and the screen works in create mode.
            label = (BrokerCustomerLabel) getIntent().getSerializableExtra("Label");
        }
        if (label != null){
            formTagName.setContent(label.getLabelName());
            membersAdapter.replaceAll(label.getBrokerCustomerV6DTOList());
        }
        // For a new tag the name is empty, so the complete button starts dimmed and unclickable
        // until the text watcher sees a name.
        updateSaveButton(!TextUtils.isEmpty(formTagName.getContent()));
    }

    @Override
    protected void initListener() {
        imgAdd.setOnClickListener(this);
        tvAddMembers.setOnClickListener(this);

        // 编辑框监听
        formTagName.getEdtContent().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trims first, so a name of only spaces, e.g. "   ", still keeps the button
                // disabled.
                updateSaveButton(s.toString().trim().length() > 0);
            }
        });
    }

    private void updateSaveButton(boolean enable){
        // Dimming to 0.1 shows the state, and turning off clickability stops taps from reaching
        // submitLabel.
        headerBar.getRightButton().setAlpha(enable ? 1.0f : 0.1f);
        headerBar.getRightButton().setClickable(enable);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        switch (v.getId()){
            case R.id.img_add:
            case R.id.tv_add_members:
                // 启动选择成员
                CustomerSelectActivity.start(EditOrAddTagActivity.this, membersAdapter.getDatas(), 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selection or another request code leaves the member list as it was.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK){
            if (data != null && data.hasExtra("result_customer")){
                List<BrokerCustomer> resultDatas = (List<BrokerCustomer>) data.getSerializableExtra("result_customer");
                // The returned list replaces the current members rather than being appended to
                // them.
                membersAdapter.replaceAll(resultDatas);
            }
        }
    }

    /**
     * 询问是否删除该客户
     */
    private void confirmRemoveCustomer(final BrokerCustomer customer){
        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.setTitleResId(R.string.sys_tips).setMessage("确认删除该客户吗？").setNegativeButton(R.string.sys_cancel, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        }).setPositiveButton(R.string.sys_confirm, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Removal only changes the local list; nothing is sent until the tag is submitted.
                membersAdapter.remove(customer);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 提交标签
     */
    private void submitLabel(){
        // Collects the customer id of every member currently in the adapter, widened to long for
        // the post.
        List<Long> ids = new ArrayList<>();
        if (membersAdapter.getItemCount() > 0){
            for(BrokerCustomer c : membersAdapter.getDatas()){
                ids.add((long) c.getCustomerId());
            }
        }
        BrokerLabelPost post = new BrokerLabelPost();
        // Null label id marks a new tag; an existing tag's long id is narrowed to int for the
        // post.
        post.setLabelId(label != null ? (int) label.getLabelId() : null);
        post.setLabelName(formTagName.getContent());
        // With no members the customer id list is left unset, so e.g. a tag with zero customers
        // posts only its id and name.
        if (ids.size() > 0){
            post.setCustomerIds(ids);
        }
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class).customerLabelEdit(post)
                .compose(Transform.<Boolean>applyCommonTransform()).subscribe(new NetSubscriber<Boolean>() {
            @Override
            public void onSuccess(KKHttpResult<Boolean> data) {
                // Only a non-null result counts as saved; then the tag list is told to reload
                // through notifyLabelChanged, customer screens are refreshed, and this screen
                // closes.
                if (data.getData() != null){
                    // 通知客户列表刷新
                    TagManagerActivity.notifyLabelChanged();
                    CustomerUtils.getInstance().postCustomerRefresh();
                    finish();
                }
            }

            @Override
            public void onFailure(Throwable err) {
                // Failure goes only to the base subscriber's handling, so the screen stays open
                // and the user can try again.
                super.onFailure(err);
            }
        });
    }
}
