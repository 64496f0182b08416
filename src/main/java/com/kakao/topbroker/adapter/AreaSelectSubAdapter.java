/*
 * Binds plate names into a list. The one plate whose id matches selectedPlateId gets a tick and
 * blue text.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.vo.PlateListBean;
import com.telnono.main.baseplatform.superadapter.SAdapterHelper;
import com.telnono.main.baseplatform.superadapter.SQuickAdapter;

public class AreaSelectSubAdapter extends SQuickAdapter<PlateListBean> {

	private int selectedPlateId = -1;
	
	/**
	 * This only stores the id, so rows change on the next bind.
	 */
	public void setSelectedPlateId(int selectedPlateId){
		this.selectedPlateId = selectedPlateId;
	}
	
	public AreaSelectSubAdapter(Context context, @LayoutRes int layoutResId) {
		super(context, layoutResId);
	}

	@Override
	protected void convert(SAdapterHelper helper, PlateListBean item) {
		TextView textView = (TextView) helper.getView(R.id.tv_sub_area);
		ImageView iv = (ImageView) helper.getView(R.id.iv_select_tag);
		textView.setText(item.getPlateName());
		// Unlike the area list, 0 counts as a selection here, and only -1 or below means no tick
		// is shown. Each branch sets both the text colour and the tick, so a recycled row never
		// keeps an earlier row's look.
		if(selectedPlateId >-1){
			if(selectedPlateId == item.getPlateId()){
				iv.setVisibility(View.VISIBLE);
				textView.setTextColor(context.getResources().getColor(R.color.blue));
			}else{
				textView.setTextColor(context.getResources().getColor(R.color.cl_666666));
				iv.setVisibility(View.GONE);
			}
		}else{
			textView.setTextColor(context.getResources().getColor(R.color.cl_666666));
			iv.setVisibility(View.GONE);
		}
	}
	
	
}
