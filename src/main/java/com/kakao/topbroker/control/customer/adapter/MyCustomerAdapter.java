/*
 * Binds customer list rows: an avatar, the level, the name and first phone with search-keyword
 * highlighting, a latest-activity line, an unread chat badge, a chat entry and a call entry.
 * Tapping a row opens the customer detail screen. The call entry either shows a popup listing the
 * customer's numbers for the dialer, or, when the first number is masked with "*" or missing and a
 * client id exists, asks TestApi for a number and confirms it in a dialog before dialing.
 * headCount converts bound positions into data indices for the popup. setKeyword sets the
 * highlight term, and updateRealPhone lets RealPhoneUpdateSubscriber replace a number in place.
 */
package com.kakao.topbroker.control.customer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.LayoutRes;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.support.utils.KKBeanTagMeasUtils;
import com.common.support.utils.KKGlideImageLoader;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.CustomerListItemBean;
import com.kakao.topbroker.control.customer.activity.ActivityCustomerDetail;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.kakao.topbroker.support.utils.AbKKUnReadImCount;
import com.kakao.topbroker.support.utils.AbNameAndGenderUtils;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.readpoint.BadgeTextView;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.view.pop.IMActionPopupItem;
import com.telnono.main.baseplatform.view.pop.IMBottomPopup;
import com.obratro.im.activity.IMActivity;
import com.obratro.im.db.HxToNimDao;

import rx.Observable;

/**
 * @desc 客户列表
 */
public class MyCustomerAdapter extends CommonRecyclerviewAdapter {
    /**
     * Header rows of the wrapping adapter in front of the first item.
     */
    private int headCount;

    /**
     * Must match the wrapping adapter's header rows; otherwise showCallPopup reads the wrong
     * customer or rejects the index.
     */
    public void setHeadCount(int headCount) {
        this.headCount = headCount;
    }


    /**
     * Created in the constructor from the Activity context and used for every avatar.
     */
    private KKGlideImageLoader imageLoader;
    /**
     * The constructor sets this to true, so highlightText always highlights for instances built
     * here.
     */
    private boolean highlightEnabled = false;
    /**
     * A null or empty keyword turns highlighting off in highlightText.
     */
    private String keyword;

    @Override
    protected void convert(ViewRecycleHolder vh, Object item, int position) {
        // Each data element must be a CustomerListItemBean, or the cast throws.
        bindItem(vh, (CustomerListItemBean) item, position);
    }

    public MyCustomerAdapter(Context context, @LayoutRes int layoutId) {
        super(context, layoutId);
        // The context must be an Activity, or this cast throws.
        imageLoader = new KKGlideImageLoader((Activity) context);
        highlightEnabled = true;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // Every row is rebound so that names and phones pick up the new highlight term.
        notifyDataSetChanged();
    }


    protected void  bindItem(ViewRecycleHolder vh, final CustomerListItemBean bean, final int position) {
        ImageView img_icon = (ImageView) vh.getView(R.id.img_pic);
        ImageView iv_photo = (ImageView) vh.getView(R.id.img_from_c);
        TextView tv_customer_name = (TextView) vh.getView(R.id.tv_customer_name);
        TextView tv_level = (TextView) vh.getView(R.id.tv_level);
        TextView tv_phone = (TextView) vh.getView(R.id.tv_phone);
        TextView tv_sysclock = (TextView) vh.getView(R.id.tv_sysclock);
        // Subtracting headCount turns the bound position into a data index: with one header,
        // position 3 gives index 2. Only the call popup uses this value.
        final int   dataPosition   = position - headCount;

        final BadgeTextView btv_unread = (BadgeTextView) vh.getView(R.id.btv_numberTv);//新消息条数
        // The chat entry appears only for hired customers with a positive client id. Otherwise it
        // is made invisible and its listener is cleared, so a recycled view does not keep another
        // customer's chat action.
        if(bean.getClientId() > 0 && bean.isIsHired()){
            vh.getView(R.id.rl_chat).setVisibility(View.VISIBLE);
            AbViewUtil.setOnClickListener(vh.getView(R.id.rl_chat), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty chat uid shows an error toast instead of opening the chat.
                    if (TextUtils.isEmpty(bean.getClientNimUid())) {
                        AbToast.show(R.string.tb_im_account_error);
                    } else {
                        // The chat launch passes the first phone number, or an empty string when
                        // the phone list is empty.
                        HxToNimDao.saveAndUpdate(bean.getClientNimUid(), bean.getClientEasemob(), bean.isClientActiveNimKber());
                        IMActivity.startChatWithKber(mContext, bean.getClientNimUid(), bean.getClientId(),
                                AbPreconditions.checkNotEmptyList(bean.getBrokerCustomerPhone()) ? bean.getBrokerCustomerPhone().get(0).getPhone() : "", bean.getGroupName(), 0);
                    }
                }
            });
        }else{
            vh.getView(R.id.rl_chat).setVisibility(View.INVISIBLE);
            vh.getView(R.id.rl_chat).setOnClickListener(null);
        }

        ImageView iv_call = (ImageView) vh.getView(R.id.iv_callphone);
        // This only controls the icon; the call area's click listener below is set for every row.
        if(AbPreconditions.checkNotEmptyList(bean.getBrokerCustomerPhone())){
            iv_call.setVisibility(View.VISIBLE);
        }else{
            iv_call.setVisibility(View.INVISIBLE);
        }
        // Traced cases: an unmasked first number opens the popup. A masked number like "138****"
        // calls callAliPhone when clientId is above 0, and opens the popup otherwise. With no
        // phones, clientId above 0 calls callAliPhone; otherwise showCallPopup returns at once
        // because the list is empty.
        AbViewUtil.setOnClickListener(vh.getView(R.id.ll_callphone), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AbPreconditions.checkNotEmptyList(bean.getBrokerCustomerPhone())){

                    // Only the first number is checked for the "*" mask.
                    if (bean.getBrokerCustomerPhone().get(0).getPhone().contains("*") == false) {
                        showCallPopup(v, dataPosition);
                    }else{
                        if(bean.getClientId() > 0){
                            callAliPhone(bean.getClientId(),bean.getCustomerName());
                        }else {
                            showCallPopup(v, dataPosition);
                        }
                    }
                }else{
                    if(bean.getClientId() > 0){
                        callAliPhone(bean.getClientId(),bean.getCustomerName());
                    }else {
                        showCallPopup(v, dataPosition);
                    }
                }
            }
        });

        // The whole row opens the detail screen for this customer id.
        AbViewUtil.setOnClickListener(vh.getConvertView(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityCustomerDetail.launch((Activity) mContext, bean.getCustomerId());
            }
        });

        // A gender value of 2 is passed as true to the loader's gender flag.
        imageLoader.displayImageWithGender(bean.getPicUrl(), bean.getGender() == 2, img_icon);
        if(bean.getClientId() > 0 && bean.isIsHired()){
            iv_photo.setVisibility(View.VISIBLE);
        }else{
            iv_photo.setVisibility(View.GONE);
        }
        // A positive level is shown as the code from KKBeanTagMeasUtils inside the level format.
        // Otherwise the view is made invisible, so it keeps its layout space.
        if (bean.getLevel() > 0) {
            tv_level.setVisibility(View.VISIBLE);
            tv_level.setText(String.format(BaseLibConfig.getString(R.string.tb_level_format), KKBeanTagMeasUtils.getInstance().getTypeCode(bean.getLevel())));
        } else {
            tv_level.setVisibility(View.INVISIBLE);
        }

        if (AbPreconditions.checkNotEmptyList(bean.getBrokerCustomerPhone())) {
            tv_phone.setVisibility(View.VISIBLE);
            // The first number's visible form is shown, with the keyword highlighted.
            highlightText(bean.getBrokerCustomerPhone().get(0).getVisiablePhone() ,keyword,tv_phone);
        } else {
            tv_phone.setVisibility(View.INVISIBLE);
        }

        //设置姓名
        bindCustomerName(bean,tv_customer_name);
        //设置最新动态
        bindOperateText(bean,tv_sysclock);
        // The unread badge count is looked up by the customer's chat uid.
        AbKKUnReadImCount.showUnreadCount(bean.getClientNimUid(),btv_unread);

    }

    /**
     * Returns without showing anything when the position is outside the data, for example because
     * headCount is wrong, or when the customer has no phones.
     */
    protected void showCallPopup(View v, final int position) {
        if(!AbPreconditions.isElementIndex( position,getDatas().size())){
            return;
        }
        if(!AbPreconditions.checkNotEmptyList(((CustomerListItemBean) getDatas().get(position)).getBrokerCustomerPhone())){
            return;
        }
        // At click time the listener reads the row at this index again. Each item's value is its
        // phone index, set in the loop below. Values 0 to 2 open the dialer for the first three
        // numbers; any other value does nothing.
        IMBottomPopup.OnPopupItemOnClickListener itemOnClick = new IMBottomPopup.OnPopupItemOnClickListener() {
            @Override
            public void onPopupItemClick(IMActionPopupItem item, int index) {
                switch (item.mItemValue) {
                    case 0:
                        // An empty visible number is skipped. ACTION_DIAL only opens the dialer
                        // with the number filled in, so no call starts without the user.
                        if (!TextUtils.isEmpty(((CustomerListItemBean) getDatas().get(position)).getBrokerCustomerPhone().get(0).getVisiablePhone())) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ((CustomerListItemBean) getDatas().get(position)).getBrokerCustomerPhone().get(0).getVisiablePhone()));
                            ((Activity) mContext).startActivity(intent);
                        }
                        break;
                    case 1:
                        if (!TextUtils.isEmpty(((CustomerListItemBean) getDatas().get(position)).getBrokerCustomerPhone().get(1).getVisiablePhone())) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ((CustomerListItemBean) getDatas().get(position)).getBrokerCustomerPhone().get(1).getVisiablePhone()));
                            ((Activity) mContext).startActivity(intent);
                        }
                        break;
                    case 2:
                        if (!TextUtils.isEmpty(((CustomerListItemBean) getDatas().get(position)).getBrokerCustomerPhone().get(2).getVisiablePhone())) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ((CustomerListItemBean) getDatas().get(position)).getBrokerCustomerPhone().get(2).getVisiablePhone()));
                            ((Activity) mContext).startActivity(intent);
                        }
                        break;
                }
            }
        };

        // A single popup is created lazily and reused. On reuse, the listener is replaced and the
        // old actions are cleared, so the previous customer's numbers do not pile up.
        if(popup == null){
            popup = new IMBottomPopup((Activity) mContext, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, itemOnClick);
        }else{
            popup.setItemOnClickListener(itemOnClick);
            popup.cleanAction();
        }
        // Adds one entry per phone, with its text wrapped in font-color markup and its index
        // passed as the item value.
        for(int i=0;i<((CustomerListItemBean) getDatas().get(position)).getBrokerCustomerPhone().size();i++){
            popup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>"+
                    ((CustomerListItemBean) getDatas().get(position)).getBrokerCustomerPhone().get(i).getVisiablePhone()+"</font>"), false, i, false));
        }

        popup.setCancleBtn(Html.fromHtml("<font color =#333333>"+
                BaseLibConfig.getString(R.string.sys_cancel)+"</font>"));
        popup.showPop(v);
    }

    /**
     * Shared by all rows and created on the first showCallPopup.
     */
    private IMBottomPopup   popup     ;

    /**
     * Does nothing unless mContext is a DialogBaseActivity. The customer's name fills the dialog
     * title.
     */
    private void callAliPhone(int customerId, final String customerName) {
        // The request is only built here. It is subscribed to only inside the branch below, so no
        // request goes out when mContext is not a DialogBaseActivity.
        Observable observable = TestApi.getInstance().getCustomerAliPhone(customerId);
        if (mContext instanceof DialogBaseActivity) {
            final DialogBaseActivity activity = (DialogBaseActivity) mContext;
            // The subscription goes through the activity's lifecycle transformer, and the
            // activity's netWorkLoading is handed to the subscriber.
            AbRxJavaUtils.toSubscribe(observable, activity.getLifecycleTransformer(), new NetSubscriber<String>(activity.netWorkLoading) {

                @Override
                public void onSuccess(final KKHttpResult<String> result) {
                    // Non-empty data is the number: it is shown as the dialog message and sent to
                    // the dialer on confirm. Empty data shows a failure toast.
                    if (!TextUtils.isEmpty(result.getData())) {
                        final MaterialDialog dialog = new MaterialDialog(activity);
                        dialog.setTitle(String.format(BaseLibConfig.getString(R.string.tb_customer_call_ali), customerName))
                                .setMessage(result.getData())
                                .setPositiveButton(R.string.sys_affirm, new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + result
                                                .getData()));
                                        activity.startActivity(intent);
                                        dialog.dismiss();
                                    }
                                }).setNegativeButton(R.string.sys_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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

    /**
     * 绑定姓名
     */
    private void bindCustomerName(CustomerListItemBean bean,TextView textView){
        // An empty name clears the view. Otherwise the name is combined with the gender by
        // AbNameAndGenderUtils and then highlighted.
        if (!TextUtils.isEmpty(bean.getCustomerName())) {
            String name = AbNameAndGenderUtils.getNameWithGender(bean.getCustomerName(), bean.getGender());
            highlightText(name,keyword,textView);
        } else {
            textView.setText("");
        }
    }

    /**
     * 设置到最新动态
     */
    private void  bindOperateText(CustomerListItemBean bean,TextView textView){
        // Visibility and color are reset first because views are recycled; only warnType 1 turns
        // the text red.
        textView.setVisibility(View.VISIBLE);
        textView.setTextColor(mContext.getResources().getColor(R.color.sys_grey_2));
        // A positive warnType takes priority over operateType. warnType 1 shows a dot, the
        // formatted warn date and the expiry hint; any other positive warnType shows the operate
        // time and the follow-up text. With no warning, operateType 1 shows the time, the building
        // name shortened at 16 and the order status; 2 shows the add-customer text; 3 shows the
        // follow-up text. The line is hidden when neither type is positive.
        if (bean.getWarnType() > 0) {
            String warnDate = bean.getWarnDate();
            if (!TextUtils.isEmpty(warnDate)) {
                // The date is only formatted when present; defaultIfEmpty below turns a missing
                // date into "".
                warnDate = AbDateUtil.formatDate(warnDate);
            }
            if (bean.getWarnType() == 1) {
                textView.setTextColor(mContext.getResources().getColor(R.color.sys_red));
                textView.setText("● " + AbStringUtils.defaultIfEmpty(warnDate, "") + " " + BaseLibConfig.getString(R.string.tb_look_expire_hint));

            } else {
                textView.setText(AbStringUtils.defaultIfEmpty(AbDateUtil.formatDate(bean.getOperateTime()), "") + " " + BaseLibConfig.getString(R.string.tb_follow_latest));
            }
        } else if (bean.getOperateType() > 0) {
            if (bean.getOperateType() == 1) {
                textView.setText(AbStringUtils.defaultIfEmpty(AbDateUtil.formatDate(bean.getOperateTime()), "") + " " + AbStringUtils.ellipsize(bean
                        .getBuildingName(), 16, "...") +" "+bean.getOrderStatus());
            }else if(bean.getOperateType() == 2){
                textView.setText(AbStringUtils.defaultIfEmpty(AbDateUtil.formatDate(bean.getOperateTime()), "") + " " +BaseLibConfig.getString(R.string.tb_add_customer ));
            }else if(bean.getOperateType() ==3){
                textView.setText(AbStringUtils.defaultIfEmpty(AbDateUtil.formatDate(bean.getOperateTime()), "") + " " + BaseLibConfig.getString(R.string
                        .tb_follow_latest));
            }
        } else if(bean.getClientId() > 0 && !TextUtils.isEmpty(bean.getClientNimUid())){
            textView.setVisibility(View.GONE);
        }else{
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * position is a data index. The customer id check keeps the update from landing on a different
     * customer when the list has changed since the request started. Only the first phone is
     * replaced, and then every row is rebound.
     */
    void updateRealPhone(int position,int customerId,String phone){
        if(AbPreconditions.isElementIndex( position,getDatas().size())){
            if(customerId == ((CustomerListItemBean) getDatas().get(position)).getCustomerId()){
                ((CustomerListItemBean) getDatas().get(position)).getBrokerCustomerPhone().get(0).replaceRealPhone(phone);
                notifyDataSetChanged();
            }
        }

    }

    /**
     * 搜索高亮处理
     */
    private void highlightText(String str, final String keyWord, TextView textView) {
        // Only the first case-sensitive match is colored. For "Zhang 138" with the keyword "138",
        // the index is 6 and the span covers 6 to 9.
        if (!TextUtils.isEmpty(keyWord) && !TextUtils.isEmpty(str) && highlightEnabled) {
            int index = str.indexOf(keyWord);
            if (index >= 0) {
                SpannableStringBuilder ssb = new SpannableStringBuilder(str);
                ssb.setSpan(new ForegroundColorSpan(BaseLibConfig.getAppContext().getResources().getColor(R.color.sys_blue)), index,
                        index + keyWord.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                textView.setText(ssb);
            } else {
                textView.setText(str);
            }
        } else {
            textView.setText(str);
        }
    }
}
