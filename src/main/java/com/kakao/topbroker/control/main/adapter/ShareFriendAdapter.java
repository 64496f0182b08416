/*
 * Lists brokers in a recycler view. Each row shows the broker's name and header image. The
 * constructor registers one item delegate, and that delegate claims every item.
 */
package com.kakao.topbroker.control.main.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.kakao.club.vo.broker.BrokerInfo;
import com.kakao.topbroker.R;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;

public class ShareFriendAdapter extends MultiItemTypeRecyclerAdapter<BrokerInfo> {

    public ShareFriendAdapter(Context context) {
        super(context);
        // isForViewType always returns true, so this one delegate supplies both the row layout and
        // the binding for every position.
        addItemViewDelegate(new ItemViewDelegate<BrokerInfo>() {
            @Override
            public void convert(ViewRecycleHolder holder, BrokerInfo item, int position) {
                holder.setText(R.id.tv_title, item.getName());
                // The male-person drawable is passed to the loader as the placeholder, so the
                // header has an image before the broker's picture is loaded.
                ImageLoaderUtils.loadImageWithPlaceholder(item.getImage(), (ImageView) holder.getView(R.id.iv_header_pic), R.drawable.ico_people_male);
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_share_friend;
            }

            @Override
            public boolean isForViewType(BrokerInfo item, int position) {
                return true;
            }
        });
    }

}
