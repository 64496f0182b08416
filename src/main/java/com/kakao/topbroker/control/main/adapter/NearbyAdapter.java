package com.kakao.topbroker.control.main.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.support.utils.AbImageDisplay;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.builds.HotBuildingBean;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

public class NearbyAdapter extends MultiItemTypeRecyclerAdapter<HotBuildingBean> {

    /**
     * Builds the adapter with a null context, so mContext stays null unless something else sets
     * it.
     */
    protected NearbyAdapter() {
        super(null);
    }

    /**
     * Binds a plain building cell. It is called by NearbyAdapter$2 for every row at position 0 or
     * above.
     */
    final void bindHotBuilding(ViewRecycleHolder holder, HotBuildingBean item) {
        holder.setText(R.id.tv_building_name, item.getBuildingName());
        TextView labelTv = (TextView) holder.getView(R.id.tv_deal_label);
        String numText = "";
        // A positive hot score is inserted into tb_attention_cnt in orange. Otherwise the whole
        // tb_attention_cnt_1 text is orange.
        if (item.getHotScore() > 0) {
            numText = "<font color='" + "#ff801a" + "'>" + item.getHotScore() + "</font>";
            labelTv.setText(Html.fromHtml(String.format(BaseLibConfig.getString(R.string.tb_attention_cnt), numText)));
        } else {
            numText = "<font color='" + "#ff801a" + "'>" + BaseLibConfig.getString(R.string.tb_attention_cnt_1) + "</font>";
            labelTv.setText(Html.fromHtml(numText));
        }
        holder.setTextColor(R.id.tv_deal_label, mContext.getResources().getColor(R.color.sys_grey_2));
        TextView state = (TextView) holder.getView(R.id.tv_building_state);
        state.setVisibility(View.GONE);

        ImageView imageView = (ImageView) holder.getView(R.id.icon);

        // The 600x400 logo is scaled to half the screen width after 30dp of margins. With
        // dip2px(30) at 90 px on a 1080 px screen, that is (1080-90)/2 = 495 px.
        AbImageDisplay.displayScaled(imageView, 600, 400,
                (AbScreenUtil.getScreenWidth() - AbScreenUtil.dip2px(30)) / 2, item.getBuildingLogo());

    }

}
