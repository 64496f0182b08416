/*
 * Binds the home screen's module list, one ModuleExtendBean per row, all with the same layout.
 * Each row gets an icon, a name and a subtitle whose text and color are chosen from the bean. A
 * separator is shown where the module type changes from the row above. For module code 1015 there
 * is also a store-manager button, whose visibility and click both depend on the logged-in broker's
 * detail from AbUserCenter.
 */
package com.kakao.topbroker.control.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.BrokerDetailBean;
import com.kakao.topbroker.bean.get.ModuleExtendBean;
import com.kakao.topbroker.control.rn.activity.StoreManagerAuthorizeActivity;
import com.kakao.topbroker.control.rn.activity.StoreManagerResultActivity;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;

public class HomeModuleAdapter extends CommonRecyclerviewAdapter {


    public HomeModuleAdapter(Context context) {
        super(context, R.layout.item_home_my);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, Object item, int position) {
        // Every item is cast to ModuleExtendBean, so the list must hold only that type.
        bindModule(holder, (ModuleExtendBean) item, position);
    }

    protected void bindModule(ViewRecycleHolder holder, ModuleExtendBean item, final int position) {
        ImageLoaderUtils.loadImageWithPlaceholder(
                item.getModulePic(), (ImageView) holder.getView(R.id.icon), R.drawable.ic_launcher);

        holder.setText(R.id.tv_title, item.getModuleName());

        //子标题
        if(!TextUtils.isEmpty(item.getModuleSubTitle())) {
            // A non-empty subtitle takes precedence and is shown in orange. Otherwise the title is
            // shown in grey, and when both are empty the view is hidden.
            holder.setText(R.id.tv_sub_title, item.getModuleSubTitle());
            holder.setTextColorRes(R.id.tv_sub_title, R.color.sys_orange);
            holder.setVisible(R.id.tv_sub_title, true);
        }else if (!TextUtils.isEmpty(item.getModuleTitle())){
            holder.setText(R.id.tv_sub_title,item.getModuleTitle());
            holder.setTextColorRes(R.id.tv_sub_title, R.color.sys_grey_2);
            holder.setVisible(R.id.tv_sub_title, true);
        }
        else {
            holder.setGone(R.id.tv_sub_title);
        }
        //子标题颜色
        if(TextUtils.isEmpty(item.getModuleColor())){
            // With no explicit color and no subtitle, the text color depends on login: grey when
            // logged in, light grey when not. For logged-out users this overrides the grey set
            // just above.
            if(TextUtils.isEmpty(item.getModuleSubTitle())) {
                holder.setTextColor(R.id.tv_sub_title,AbUserCenter.isLoggedIn()? mContext.getResources().getColor(R.color.sys_grey_2) :
                        mContext.getResources().getColor(R.color.cl_e5e5e5));
            }
        }else{
            // An explicit color overrides every color set above. Color.parseColor throws
            // IllegalArgumentException for a string it cannot parse.
            holder.setTextColor(R.id.tv_sub_title, Color.parseColor(item.getModuleColor()));
        }

        //分隔线
        holder.setVisible(R.id.view_empty, isNewModuleType(position));

        final BrokerDetailBean brokerDetail = AbUserCenter.getBrokerDetail();
        // The button shows only for module 1015 when the broker has an outlet id above zero, a
        // role other than 3 and a hasOutletOwner value other than 1.
        if (item.getModuleCode()==1015 && brokerDetail!=null && brokerDetail.getOutletId() > 0
                && brokerDetail.getBrokerRole() != 3 && brokerDetail.getHasOutletOwner() != 1) {
            holder.setVisible(R.id.btn_store_manager, true);
            holder.setOnClickListener(R.id.btn_store_manager, new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The broker detail is read again at click time, and the same conditions are
                    // checked, because it may have changed since the row was bound.
                    BrokerDetailBean tempDetail = AbUserCenter.getBrokerDetail();
                    if (tempDetail == null || tempDetail.getOutletId() <= 0 ||
                            tempDetail.getBrokerRole() == 3 || tempDetail.getHasOutletOwner() == 1) {
                        return;
                    }

                    // A card status of 2 or -2 opens the result screen, and any other status opens
                    // the authorize screen. Both calls need mContext to be an Activity.
                    if (tempDetail.getCardStatus() == 2 || tempDetail.getCardStatus() == -2) {
                        StoreManagerResultActivity.startStoreManagerResult((Activity) mContext);
                    } else {
                        StoreManagerAuthorizeActivity.startStoreManagerAuthorize((Activity) mContext);
                    }

                }
            });

        } else {
            holder.setVisible(R.id.btn_store_manager, false);
            // The listener is cleared so that a recycled row without the button keeps no old click
            // handler.
            holder.setOnClickListener(R.id.btn_store_manager, null);
        }

    }

    private boolean isNewModuleType(int position) {
        // The first row always gets a separator. For module types A, A, B, separators show at rows
        // 0 and 2.
        if (position == 0) return true;
        return ((ModuleExtendBean) getItem(position)).getModuleType() != ((ModuleExtendBean) getItem(position - 1)).getModuleType();
    }
}
