/*
 * Adapts HotBuildingBean items for a nearby-buildings grid with an optional header layout. The two
 * delegates split rows by position: HeaderDelegate takes only negative positions, and
 * HotBuildingDelegate takes the rest and forwards them to the adapter's bindHotBuilding.
 * HeaderSpanSizeLookup makes index 0 span the full grid width and gives every other index one
 * span. The delegates and the lookup hold adapter, drawable and layoutManager fields that are not
 * set in this class and must be assigned before use.
 */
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
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.GridLayoutManager;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;

public class NearbyAdapter extends MultiItemTypeRecyclerAdapter<HotBuildingBean> {

    /**
     * The constructor is protected and passes a null context, so instances come only from
     * subclasses or this package.
     */
    protected NearbyAdapter() {
        super(null);
    }

    /**
     * Binds a plain building cell. It is called by HotBuildingDelegate for every row at position 0 or
     * above.
     */
    final void bindHotBuilding(ViewRecycleHolder holder, HotBuildingBean item) {
        holder.setText(R.id.tv_building_name, item.getBuildingName());
        TextView labelTv = (TextView) holder.getView(R.id.tv_deal_label);
        String numText = "";
        // A positive hot score is wrapped in an orange font tag and placed into the
        // attention-count format, so a score of 12 becomes <font color='#ff801a'>12</font>. Zero
        // or below shows the fallback string entirely in orange.
        if (item.getHotScore() > 0) {
            numText = "<font color='" + "#ff801a" + "'>" + item.getHotScore() + "</font>";
            labelTv.setText(Html.fromHtml(String.format(BaseLibConfig.getString(R.string.tb_attention_cnt), numText)));
        } else {
            numText = "<font color='" + "#ff801a" + "'>" + BaseLibConfig.getString(R.string.tb_attention_cnt_1) + "</font>";
            labelTv.setText(Html.fromHtml(numText));
        }
        // The base label colour is grey, and only the font-tagged part keeps its orange span.
        holder.setTextColor(R.id.tv_deal_label, mContext.getResources().getColor(R.color.sys_grey_2));
        TextView state = (TextView) holder.getView(R.id.tv_building_state);
        state.setVisibility(View.GONE);

        ImageView imageView = (ImageView) holder.getView(R.id.icon);

        // The target width is half of the screen width minus 30 dp. On a 1080 px screen at 3x
        // density that is (1080 - 90) / 2 = 495 px.
        AbImageDisplay.displayScaled(imageView, 600, 400,
                (AbScreenUtil.getScreenWidth() - AbScreenUtil.dip2px(30)) / 2, item.getBuildingLogo());

    }

    static class HeaderDelegate
            implements ItemViewDelegate<HotBuildingBean> {

        /**
         * Background applied to the building-type label, left null unless it is assigned from
         * outside.
         */
        GradientDrawable drawable;

        @Override
        public int getItemViewLayoutId() {
            return R.layout.header_nearby_recycler;
        }

        @Override
        public boolean isForViewType(HotBuildingBean item, int position) {
            // Only a negative position selects this delegate. HotBuildingDelegate takes every position of
            // 0 or above.
            return position < 0;
        }

        @Override
        public void convert(ViewRecycleHolder holder, HotBuildingBean item, int position) {
            holder.setText(R.id.tv_building_name, item.getBuildingName());
            holder.setText(R.id.tv_building_type, item.getBuildingTypeContent());
            // The deal count is boxed into an Object array for String.format, so a count of 8
            // fills the count format with 8.
            holder.setText(R.id.tv_deal_num, String.format(BaseLibConfig.getString(R.string.tb_set_count), new Object[]{Integer.valueOf(item.getDealCount())}));
            TextView errands_of_count = (TextView) holder.getView(R.id.tv_building_type);
            errands_of_count.setBackgroundDrawable(this.drawable);
            ImageView icon = (ImageView) holder.getView(R.id.icon);
            ImageLoaderUtils.loadImage(item.getBuildingLogo(), icon);
        }
    }

    static class HotBuildingDelegate
            implements ItemViewDelegate<HotBuildingBean> {

        /**
         * Must be set to the owning adapter before any row binds, because convert calls through
         * it.
         */
        NearbyAdapter adapter;

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_nearby_and_recommend_recycler;
        }

        @Override
        public boolean isForViewType(HotBuildingBean item, int position) {
            return position >= 0;
        }

        @Override
        public void convert(ViewRecycleHolder holder, HotBuildingBean item, int position) {
            this.adapter.bindHotBuilding(holder, item);
        }
    }

    static class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
      GridLayoutManager layoutManager ;
      @Override
      public int getSpanSize (int i) {
        // Index 0 takes every span, so with 2 spans the first cell fills a whole row and later
        // items sit two to a row.
        return i == 0?layoutManager.getSpanCount():1;
      }
    }
}
