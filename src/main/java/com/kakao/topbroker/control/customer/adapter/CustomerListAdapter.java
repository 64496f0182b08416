/*
 * Binds customer rows in an alphabetical list; each row shows an optional letter header, a name,
 * an avatar, level and demand-type labels with the search keyword highlighted, and chat and call
 * buttons. One item delegate does all the binding, and it uses isSectionStart and getLetterAt on
 * the shared data list to decide where headers go, while getPositionForLetter lets a caller jump
 * to the first row of a letter. The call button either runs showCallPopup, which lists the
 * customer's numbers in one reused bottom popup, or callAliPhone, which fetches a number from the
 * server and confirms it in a dialog. Both paths dial through ACTION_DIAL, so the dialer opens
 * with the number filled in rather than placing the call.
 */
package com.kakao.topbroker.control.customer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.support.view.HeadImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.PhonesBean;
import com.kakao.topbroker.bean.version6.BrokerCustomer;
import com.kakao.topbroker.control.customer.activity.ActivityCustomerDetail;
import com.kakao.topbroker.control.main.utils.TextHighLight;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.kakao.topbroker.support.utils.AbKKUnReadImCount;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.readpoint.BadgeTextView;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.view.pop.IMActionPopupItem;
import com.telnono.main.baseplatform.view.pop.IMBottomPopup;
import com.obratro.im.activity.IMActivity;

import rx.Observable;

/**
 * 类描述：客户列表
 */
public class CustomerListAdapter extends MultiItemTypeRecyclerAdapter<BrokerCustomer> {

    private String keyword;                              //搜索的关键字，用来高亮显示
    private boolean hideCharacterHeader;                //是否需要隐藏字母的表头
    /**
     * Created on the first showCallPopup call and reused after that; each later call swaps its
     * listener and clears its actions.
     */
    private IMBottomPopup bottomPopup;

    public CustomerListAdapter(Context context, boolean hideCharacterHeader){
        super( context );
        this.hideCharacterHeader = hideCharacterHeader;

        // Only this one delegate is added, and its isForViewType always returns true, so every row
        // uses item_my_customer_list.
        addItemViewDelegate( new ItemViewDelegate<BrokerCustomer>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_my_customer_list;
            }

            @Override
            public boolean isForViewType(BrokerCustomer brokerCustomer, int position) {
                return true;
            }

            @Override
            public void convert(final ViewRecycleHolder holder, final BrokerCustomer customer, int position) {
                // The header check takes its index from indexOf on the data list, not from the
                // position argument, and indexOf matches by equals, so two equal customers both
                // resolve to the first one's index. Example: rows with letters A, A, B get headers
                // on rows 0 and 2 only.
                if(!CustomerListAdapter.this.hideCharacterHeader && isSectionStart(getDatas().indexOf(customer))){
                    holder.setText(R.id.tv_character, customer.getFirstLetter());
                    holder.setVisible(R.id.tv_character, true);
                    holder.setVisible(R.id.tv_line, false);

                }else{
                    // Rows are recycled, so both branches set both views; otherwise a header left
                    // over from another customer could still show.
                    holder.setVisible(R.id.tv_character, false);
                    holder.setVisible(R.id.tv_line, true);
                }

                final BadgeTextView unreadView = (BadgeTextView)holder.getView(R.id.tv_unread);
                AbKKUnReadImCount.showUnreadCount(customer.getClientNimUid(), unreadView);

                // Chat is offered only to customers with a positive client id and a chat account
                // id; the account id is checked again when the button is clicked.
                if(customer.getClientId() > 0 && !TextUtils.isEmpty(customer.getClientNimUid())){
                    holder.getView(R.id.iv_chat).setVisibility(View.VISIBLE);
                    AbViewUtil.setThrottledClickListener(holder.getView(R.id.iv_chat), new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            if(TextUtils.isEmpty(customer.getClientNimUid())){
                                AbToast.show(R.string.tb_im_account_error);
                            }else{
                                // This passes the first phone entry, or an empty string when the
                                // customer has no entry in getBrokerCustomerPhone.
                                String phone = AbPreconditions.isNotEmpty(customer.getBrokerCustomerPhone()) ? customer.getBrokerCustomerPhone().get(0).getPhone() : "";
                                IMActivity.startChatWithKber(mContext, customer.getClientNimUid(), customer.getClientId(), phone, customer.getGroupName(), 0);
                            }
                        }
                    });
                }else{
                    //未读消息提示不显示
                    unreadView.setVisibility(View.INVISIBLE);
                    //如果是非网上客，聊天按钮是看不见，没有点击效果
                    holder.getView(R.id.iv_chat).setVisibility(View.INVISIBLE);
                    // The listener is cleared because this holder may have been bound to a
                    // chat-enabled customer before.
                    holder.getView(R.id.iv_chat).setOnClickListener(null);
                }

                // INVISIBLE rather than GONE keeps the icon's space, so the row layout stays the
                // same whether or not there is a number.
                ImageView ivCall = (ImageView) holder.getView(R.id.iv_call_phone);
                //如果有号码就显示，没号码就看不见
                if(AbPreconditions.isNotEmpty(customer.getBrokerCustomerPhone())){
                    ivCall.setVisibility(View.VISIBLE);
                }else {
                    ivCall.setVisibility(View.INVISIBLE);
                }
                AbViewUtil.setThrottledClickListener(holder.getView(R.id.iv_call_phone), new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        // Example: if the first number contains '*' and the client id is 12, the
                        // number is fetched through callAliPhone; the same number with client id 0
                        // still opens the popup; an unmasked first number always opens the popup.
                        VdsAgent.onClick(this, v);
                        //如果有号码显示，并且号码不带“*”，则显示pop
                        if(AbPreconditions.isNotEmpty(customer.getBrokerCustomerPhone()) && !customer.getBrokerCustomerPhone().get(0).getPhone().contains("*")){
                            showCallPopup(v, customer);
                        }else{
                            //否则判断是否是网上客
                            if(customer.getClientId() > 0){
                                //是网上客，通过客户id获取拨打电话
                                callAliPhone(customer.getClientId(), customer.getCustomerName());
                            }else{
                                //否则弹出pop
                                showCallPopup(v, customer);
                            }
                        }
                    }
                });

                //条目点击，进入客户详情
                AbViewUtil.setThrottledClickListener(holder.getConvertView(), new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // This cast needs the adapter to be built with an Activity context;
                        // showCallPopup and the dial actions rely on the same cast.
                        ActivityCustomerDetail.launch((Activity) mContext, customer.getCustomerId());
                    }
                });

                //根据level及tags，是否显示<级别，标签>内容设置
                TextView tvLevel = (TextView)holder.getView(R.id.tv_level);
                View viewTagLine = holder.getView(R.id.view_tag_line);
                TextView tvTag = (TextView)holder.getView(R.id.tv_tag);
                // A level of 0 or below hides the level label; demand types are joined with single
                // spaces, so two types "X" and "Y" show as "X Y", highlighted like the name.
                if(customer.getLevel() > 0){
                    tvLevel.setVisibility(View.VISIBLE);
                    tvLevel.setText(TextHighLight.highlight(customer.getLevelLabel(), keyword));
                }else{
                    tvLevel.setVisibility(View.GONE);
                }
                if(customer.getDemandTypes() != null && customer.getDemandTypes().size() != 0){
                    tvTag.setVisibility(View.VISIBLE);
                    tvTag.setText(TextHighLight.highlight(AbStringUtils.join(customer.getDemandTypes(), " "), keyword));
                }else{
                    tvTag.setVisibility(View.GONE);
                }
                //自定义线只有在左右都显示的时候显示
                viewTagLine.setVisibility(tvLevel.getVisibility() == View.VISIBLE && tvTag.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);

                HeadImageView headImg = (HeadImageView)holder.getView(R.id.img_pic);
                TextView tvName = (TextView)holder.getView(R.id.tv_customer_name);
                tvName.setText(TextHighLight.highlight(customer.getCustomerName(), keyword));
                headImg.setUrl(customer.getPicUrl(), customer.getCustomerName(), customer.getGender());
            }
        });
    }

    /**
     * Only stores the keyword; rows use it on their next bind, so the caller must refresh the list
     * for the highlighting to change.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Returns the first character of the entry's letter as an int code, with its case unchanged;
     * the letter string must not be empty.
     */
    public int getLetterAt(int position){
        return (int)getDatas().get(position).getFirstLetter().charAt(0);
    }

    //找到字母对应的第一次出现的位置,-1没找到
    public int getPositionForLetter(int letter) {
        // Linear scan that returns the first match; each entry's letter is upper-cased before
        // comparing, so a caller passing 'B' (66) finds the first entry whose letter starts with b
        // or B.
        for (int i = 0; i < getDatas().size(); i++) {
            char firstChar = getDatas().get(i).getFirstLetter().toUpperCase().charAt(0);
            if (firstChar == letter) {
                return i;
            }
        }
        return -1;

    }

    //header是否需要添加
    public boolean isSectionStart(int position){
        // Row 0 always starts a section; any other row starts one when its letter code differs
        // from the row before, so each letter gets a single header only when the data are grouped
        // by letter.
        if(position == 0){
            return true;
        }
        return getLetterAt(position) != getLetterAt(position-1);
    }

    //显示打电话弹窗
    protected void showCallPopup(View anchorView, final BrokerCustomer customer){
        // Each popup item carries its list index as mItemValue, and the switch dials the visible
        // number at that index for values 0, 1 and 2; an empty visible number is skipped.
        IMBottomPopup.OnPopupItemOnClickListener listener = new IMBottomPopup.OnPopupItemOnClickListener() {
            @Override
            public void onPopupItemClick(IMActionPopupItem item, int position) {
                switch (item.mItemValue) {
                    case 0:
                        if (!TextUtils.isEmpty(customer.getBrokerCustomerPhone().get(0).getVisiablePhone())) {
                            Intent call_phone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customer.getBrokerCustomerPhone().get(0).getVisiablePhone()));
                            ((Activity) mContext).startActivity(call_phone);
                        }
                        break;
                    case 1:
                        if (!TextUtils.isEmpty(customer.getBrokerCustomerPhone().get(1).getVisiablePhone())) {
                            Intent call_phone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customer.getBrokerCustomerPhone().get(1).getVisiablePhone()));
                            ((Activity) mContext).startActivity(call_phone);
                        }
                        break;
                    case 2:
                        if (!TextUtils.isEmpty(customer.getBrokerCustomerPhone().get(2).getVisiablePhone())) {
                            Intent call_phone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customer.getBrokerCustomerPhone().get(2).getVisiablePhone()));
                            ((Activity) mContext).startActivity(call_phone);
                        }
                        break;
                }
            }
        };

        // On reuse, cleanAction removes the previous customer's numbers so they don't stay in the
        // list beside the new ones.
        if (bottomPopup == null) {
            bottomPopup = new IMBottomPopup((Activity) mContext, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, listener);
        } else {
            bottomPopup.setItemOnClickListener(listener);
            bottomPopup.cleanAction();
        }
        // Adds one action per phone entry, in list order, with its index as its value;
        // Html.fromHtml wraps each number in a dark grey font tag.
        for(int i = 0; i < customer.getBrokerCustomerPhone().size(); i++){
            bottomPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>" + customer.getBrokerCustomerPhone().get(i).getVisiablePhone() + "</font>"), false, i, false));
        }
        bottomPopup.setCancleBtn((Html.fromHtml("<font color =#333333>" + BaseLibConfig.getString(R.string.sys_cancel) + "</font>")));
        bottomPopup.showPop(anchorView);
    }

    //拨打云话机
    private void callAliPhone(int customerId, final String customerName){
        // The request is only subscribed when the context is a DialogBaseActivity; with any other
        // context nothing is sent and nothing is shown.
        Observable<KKHttpResult<String>> observable = TestApi.getInstance().getCustomerAliPhone(customerId);
        if(mContext instanceof DialogBaseActivity){
            final DialogBaseActivity activity = (DialogBaseActivity)mContext;
            // subscribeOnMain delivers the result on the main thread, and bindToLifecycle ties the
            // request to the activity; the activity's netWorkLoading is handed to NetSubscriber.
            AbRxJavaUtils.subscribeOnMain(observable, activity.bindToLifecycle(), new NetSubscriber<String>(activity.netWorkLoading) {
                @Override
                public void onResult(final KKHttpResult<String> httpResult) {
                    // A null or empty data string counts as failure and shows a toast instead of
                    // the dialog.
                    if (!TextUtils.isEmpty(httpResult.getData())) {
                        final MaterialDialog dialog = new MaterialDialog(activity);
                        // The title puts the customer's name into a string resource, the message
                        // shows the returned number, and confirming dials that same number.
                        dialog.setTitle(String.format(BaseLibConfig.getString(R.string.tb_customer_call_ali), customerName)).setMessage(httpResult.getData()).setPositiveButton(R.string.sys_affirm, new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                Intent call_phone = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+httpResult.getData() ));
                                activity.startActivity(call_phone);
                                // The dialog is dismissed after the dial intent starts, so it is
                                // gone when the user returns from the dialer.
                                dialog.dismiss();
                            }
                        }).setNegativeButton(R.string.sys_cancel,
                                new View.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        dialog.dismiss();
                                    }
                                }).setCancelable(true).show();
                    } else {
                        AbToast.show(R.string.tb_customer_call_ali_failed);
                    }
                }
            });
        }
    }
}
