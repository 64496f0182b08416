/*
 * Lists clients in item_share_friend rows, each with the client's name and avatar, through one
 * item view delegate.
 */
package com.kakao.topbroker.control.main.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.ClientInfoBean;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;

/**
 * Description : 分享客户页面的adapter
 */
public class ShareClientAdapter extends MultiItemTypeRecyclerAdapter<ClientInfoBean> {


    public ShareClientAdapter(Context context) {
        super(context);
        // isForViewType returns true for every item, so this single delegate binds every row.
        addItemViewDelegate(new ItemViewDelegate<ClientInfoBean>() {
            @Override
            public void convert(ViewRecycleHolder viewRecycleHolder, ClientInfoBean client, int position) {
                viewRecycleHolder.setText(R.id.tv_title, client.getClientName());
                // The avatar is loaded from the client's picture URL with ico_people_male as its
                // placeholder.
                ImageLoaderUtils.loadImageWithPlaceholder(client.getPicUrl(), (ImageView) viewRecycleHolder.getView(R.id.iv_header_pic), R.drawable.ico_people_male);
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_share_friend;
            }

            @Override
            public boolean isForViewType(ClientInfoBean client, int position) {
                return true;
            }
        });
    }
}
