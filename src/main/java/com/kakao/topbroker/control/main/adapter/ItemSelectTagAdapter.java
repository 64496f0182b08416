/*
 * Renders selectable filter tags in a recycler list, one FilterCategoryDTOListBean per row.
 * convert casts the untyped item and hands it to bindTag. bindTag uses the item's local check flag
 * to switch the row between a selected look (tick icon visible, bold orange text, selected
 * background) and a normal look (tick gone, regular grey text, normal background).
 */
package com.kakao.topbroker.control.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.building.FilterCategoryDTOListBean;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

public class ItemSelectTagAdapter extends CommonRecyclerviewAdapter {
	public ItemSelectTagAdapter(Context context) {
		super(context, R.layout.item_tag_select_more);
	}

	public interface OnClickListener {
	}


	@Override
	protected void convert(ViewRecycleHolder holder, Object item, int position) {
		// Every item must be a FilterCategoryDTOListBean, or this cast throws ClassCastException.
		bindTag(holder, (FilterCategoryDTOListBean) item, position);
	}

	protected void bindTag(ViewRecycleHolder holder, FilterCategoryDTOListBean item, int position) {
		// Both branches set the icon, boldness, text, background and colour, so a recycled holder
		// never keeps the previous row's look.
		if (item.isLocalCheck()){
			holder.getView(R.id.img_select).setVisibility(View.VISIBLE);
			((TextView) holder.getView(R.id.tag)).getPaint().setFakeBoldText(true);
			holder.setText(R.id.tag, item.getDisplayName());
			holder.getView(R.id.ll_tag).setBackgroundResource(R.drawable.bg_tag_selected);
			((TextView) holder.getView(R.id.tag)).setTextColor(mContext.getResources().getColor(R.color.sys_orange));
		}else {
			holder.setText(R.id.tag, item.getDisplayName());
			holder.getView(R.id.img_select).setVisibility(View.GONE);
			((TextView) holder.getView(R.id.tag)).getPaint().setFakeBoldText(false);
			holder.getView(R.id.ll_tag).setBackgroundResource(R.drawable.bg_tag_normal);
			((TextView) holder.getView(R.id.tag)).setTextColor(mContext.getResources().getColor(R.color.cl_666666));
		}
	}
}
