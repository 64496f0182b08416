/*
 * Binds area names into a list and tints one row to mark it as chosen. selectedAreaId starts at
 * -1, and the setter only stores the value, so a new choice shows on the next bind.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.vo.CustomerAreaDetailBean;
import com.telnono.main.baseplatform.superadapter.SAdapterHelper;
import com.telnono.main.baseplatform.superadapter.SQuickAdapter;

public class AreaSelectParentAdapter extends SQuickAdapter<CustomerAreaDetailBean> {
	
	int selectedAreaId = -1;
	
	public void setSelectedAreaId(int selectedAreaId){
		this.selectedAreaId = selectedAreaId;
	}

	public AreaSelectParentAdapter(Context context, @LayoutRes int layoutResId) {
		super(context, layoutResId);
	}

	/**
	 * A positive selectedAreaId tints only the row with that areaId. Otherwise every row whose
	 * areaId is 0 or below is tinted. For example, with the default -1, an entry with id 0 starts
	 * highlighted.
	 */
	@Override
	protected void convert(SAdapterHelper helper, CustomerAreaDetailBean item) {
		((TextView) helper.getView(R.id.tv_parent)).setText(item.getAreaName());
		// 选中行背景改变
		if(selectedAreaId > 0){
			if(selectedAreaId == item.getAreaId()){
				helper.getConvertView().setBackgroundColor(context.getResources().getColor(R.color.cl_efeff4));
			}else{
				helper.getConvertView().setBackgroundColor(context.getResources().getColor(R.color.white));
			}
		}else{

			if (item.getAreaId() > 0) {
				helper.getConvertView().setBackgroundColor(context.getResources().getColor(R.color.white));
			}else{
				helper.getConvertView().setBackgroundColor(context.getResources().getColor(R.color.cl_efeff4));
			}
		}
	}
}
