/*
 * Builds one image view for a banner page and binds a HomeAppConfigModule to it. createView
 * inflates the layout and keeps its root in itemView; bindData then loads the module's cover image
 * into that view and sets a click that opens the module's landing page. bindData relies on
 * createView having already run on the same instance, because the image view it fills comes from
 * itemView.
 */
package com.kakao.topbroker.control.microstore.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.common.support.utils.AbImageDisplay;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.banner.holder.Holder;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.HomeAppConfigModule;
import com.kakao.topbroker.control.main.utils.LandingPageUtils;

public class HomeAppConfigModuleHolder implements Holder<HomeAppConfigModule> {

    /**
     * Root view from the most recent createView call; bindData looks up its icon here, so it
     * always binds into the last view inflated by this holder.
     */
    private View itemView;

    @Override
    public View createView(final Context context) {
        itemView = LayoutInflater.from(context).inflate(R.layout.micro_store_adv_image_new, null);
        return itemView;
    }

    @Override
    public void bindData(final Context context, int i, final HomeAppConfigModule module) {

        // With no created view or no module there is nothing to show or navigate to, so binding is
        // skipped without error.
        if (itemView == null || module == null) {
            return;
        }

        ImageView img = (ImageView) itemView.findViewById(R.id.icon);
        AbImageDisplay.displayImage(module.getCoverUrl(), img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The context is cast to Activity, so the holder must be created with an Activity
                // context; navigation passes the module's jump URL, jump type, title and login
                // flag.
                LandingPageUtils.navigateByCode((Activity) context, module.getJumpUrl(), module.getJumpType(), module.getTitle(), module.isNeedLogin());
            }
        });

    }

}
