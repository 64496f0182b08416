/*
 * Binds InviteAwardBag items into recycler rows through a single delegate, registered in the
 * constructor, that accepts every item. Each row shows a title, a subtitle, an expiry date that is
 * hidden when empty, and a picture loaded from the item's URL.
 */
package com.kakao.topbroker.control.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.InviteAwardBag;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;

public class InviteAwardBagAdapter extends MultiItemTypeRecyclerAdapter<InviteAwardBag>{

	public InviteAwardBagAdapter(Context context) {
		super(context);
		addItemViewDelegate(new ItemViewDelegate<InviteAwardBag>() {

			@Override
			public int getItemViewLayoutId() {
				return R.layout.dialog_item_invite_award;
			}

			@Override
			public boolean isForViewType(InviteAwardBag item, int position) {
				// Returning true makes this delegate accept every item at every position.
				return true;
			}

			@Override
			public void convert(ViewRecycleHolder holder, InviteAwardBag item, int position) {
				holder.setText(R.id.tv_title,item.getTitle());
				holder.setText(R.id.tv_title_sub,item.getSubTitle());
				// A null or empty expiry date hides the date view, and any other value shows it
				// with that text.
				if (TextUtils.isEmpty(item.getExpiryDate())){
					holder.setVisible(R.id.tv_expiry_date,false);
				}else {
					holder.setVisible(R.id.tv_expiry_date,true);
					holder.setText(R.id.tv_expiry_date,item.getExpiryDate());
				}

				holder.setText(R.id.tv_expiry_date,item.getExpiryDate());
				ImageView img = (ImageView) holder.getView(R.id.iv_img);
				ImageLoaderUtils.loadImage(item.getPicUrl(),img);
			}
		});
	}

}
