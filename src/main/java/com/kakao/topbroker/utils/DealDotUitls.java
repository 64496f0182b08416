/*
 * Builds page-indicator dots. The given layout is cleared and count small views with the dot
 * drawable are added. They are returned in order so the caller can toggle them later. The first
 * dot is disabled to mark the current position.
 */
package com.kakao.topbroker.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class DealDotUitls {
	/**
	 * Replaces the children of bottom with count 7dp dots spaced by 4dp on each side. count ≤ 0
	 * gives an empty list.
	 */
	public static List<View> firstDot(int count, LinearLayout bottom){

        List<View> dotList=new ArrayList<View>();
		bottom.removeAllViews();
		dotList.clear();

		//添加指示小圆点
		for (int i = 0; i < count; i++) {
			View v=new View(bottom.getContext());
			LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ScreenUtil.dip2px(7f), ScreenUtil.dip2px(7f));
			layoutParams.setMargins(ScreenUtil.dip2px( 4f), 0, ScreenUtil.dip2px( 4f), 0);//4个参数按顺序分别是左上右下
			v.setBackgroundResource(R.drawable.bg);
			v.setEnabled(true);
			bottom.addView(v,layoutParams);
			dotList.add(v);
			new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		//当前指示第一个
		if (bottom.getChildCount() > 0) {
			bottom.getChildAt(0).setEnabled(false);
		}
        return dotList;
    }
}
