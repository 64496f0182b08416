/*
 * Renders single-picture article rows: bindItem fills the shared fields, then the first logo
 * picture is shown and a play icon is toggled for articles with video.
 */
package com.kakao.topbroker.control.main.adapter;

import android.widget.ImageView;

import com.common.support.utils.AbImageDisplay;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.HomeInfoFlowItem;
import com.kakao.topbroker.control.article.utils.ArticleMode;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

/**
 * 带一张图和文本的item代理
 */

class HomeInfoFlowSingleDelegate implements ItemViewDelegate<HomeInfoFlowAdapterItem> {

    HomeInfoFlowAdapter adapter;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.home_info_flow_item_single;
    }

    @Override
    public boolean isForViewType(HomeInfoFlowAdapterItem item, int position) {
        // Code 1 is also the fallback, so video articles, plain articles and entries of unknown
        // display type all land here.
        return 1 == adapter.resolveItemType(item);
    }

    @Override
    public void convert(ViewRecycleHolder holder, HomeInfoFlowAdapterItem adapterItem, int position) {
        HomeInfoFlowItem item = adapterItem.getInfoFlowItem();
        // An entry that has neither an info-flow item nor an advertisement resolves to code 1 too,
        // and is skipped here.
        if (item == null) {
            return;
        }
        adapter.bindItem(holder, item);

        // With a null or empty list an empty URL is passed, so the image view is still given a
        // load call.
        if (item.getLogoPictures() != null&&item.getLogoPictures().size()>0) {
            AbImageDisplay.displayCenterCrop((ImageView) holder.getView(R.id.img_pic), item.getLogoPictures().get(0));
        }else {
            AbImageDisplay.displayCenterCrop((ImageView) holder.getView(R.id.img_pic), "");
        }
        //显示视频播放图标
        holder.setVisible(R.id.img_video, ArticleMode.hasVideo(item.getArticleMode()));
    }
}
