/*
 * Gathers static view helpers: sizing a list or grid to the full height of its adapter's items,
 * converting dimension units to pixels, a generic findViewById cast, click listeners that drop
 * repeat clicks within a time window, and setting text only when it is non-empty.
 * setListViewHeight takes its value from getListViewHeight, which measures adapter items with
 * unconstrained specs. dipToPixels goes through applyDimension. The two short click setters
 * delegate to the 500 ms throttled listener. The remaining helpers stand alone.
 */
package com.dorvono.dorvono.utils;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.dorvono.dorvono.component.http.AppSubscriber;

import java.util.concurrent.TimeUnit;

/**
 * 此工具类用于处理常用的UI操作或通用的UI功能
 */
public class AbViewUtil
{
	/**
	 * 动态设置ListView的高度
	 *
	 * @param listView
	 */
	public static void setListViewHeight(AbsListView listView, int numColumns, int verticalSpace)
	{
		int totalHeight = getListViewHeight(listView, numColumns, verticalSpace);
		// The view must already have layout params, and they must be MarginLayoutParams (as
		// LinearLayout or FrameLayout parents give) for the margin-clearing cast below; other
		// types throw ClassCastException. All four margins are zeroed as a side effect.
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight;
		((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 0);
		listView.setLayoutParams(params);
	}

	/**
	 * 动态获取ListView的高度
	 *
	 * @param listView
	 */
	public static int getListViewHeight(AbsListView listView, int numColumns, int verticalSpace)
	{
		int totalHeight = 0;
		// Both specs are UNSPECIFIED with size 0, so each item reports its natural, unconstrained
		// size rather than one limited by the list's width or height.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		listView.measure(widthSpec, heightSpec);
		ListAdapter listAdapter = listView.getAdapter();
		// No adapter yields 0, unlike an empty adapter, which yields verticalSpace below.
		if (listAdapter == null)
		{
			return totalHeight;
		}
		int totalCount = listAdapter.getCount();
		if(listView instanceof ListView)
		{
			for (int i = 0; i < totalCount; i++)
			{
				// Each position is requested with a null convertView, so a fresh view is measured
				// for every row and its height reflects that row's own content.
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(widthSpec, heightSpec);
				totalHeight += listItem.getMeasuredHeight();
			}
			if (totalCount != 0)
			{
				int dividerHeight = ((ListView) listView).getDividerHeight();
				// n rows have n - 1 dividers between them; e.g. 4 items of 50px with a 2px divider
				// give 200 + 6 = 206.
				totalHeight += dividerHeight * (totalCount - 1);
			}
			else
			{
				totalHeight = verticalSpace;
			}
		}
		else if(listView instanceof GridView)
		{
			// Rows are the ceiling of totalCount / numColumns, and numColumns must be positive
			// because 0 throws ArithmeticException here. E.g. 7 items in 3 columns: 7 % 3 = 1 adds
			// one partial row, so rowCount is 2 + 1 = 3.
			int partialRow = ((totalCount % numColumns) > 0) ? 1 : 0;
			if(listAdapter.getCount() != 0)
			{
				// Only the first item is measured, and every row is taken to have its height; with
				// rowCount 3, item height 100 and verticalSpace 10 the total is 300 + 20 = 320.
				View listItem = listAdapter.getView(0, null, listView);
				listItem.measure(widthSpec, heightSpec);
				int rowCount = totalCount / numColumns + partialRow;
				int verticalSpaceTotal = verticalSpace * (rowCount - 1);
				totalHeight = listItem.getMeasuredHeight() * rowCount + verticalSpaceTotal;
			}
			else
			{
				totalHeight = verticalSpace;
			}
		}
		// AbsListView subclasses other than ListView and GridView match neither branch and return
		// 0.
		return totalHeight;
	}

	/**
	 * 根据目标机型分辨率进行自适应
	 * @param dipValue
	 * @return
	 */
	public static float dipToPixels(float dipValue) {
		// Converts dp to pixels with the display metrics from AbScreenUtil; e.g. 16dp at density
		// 2.0 gives 32.0.
		return applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, AbScreenUtil.getDisplayMetrics());
	}

	/**
	 * 将映射值映射到输入表示的值单位。
	 * @param unit
	 * @param value
	 * @param metrics
	 * @return
	 */
	public static float applyDimension(int unit, float value, DisplayMetrics metrics) {
		// An unknown unit yields 0.
		switch (unit) {
			case TypedValue.COMPLEX_UNIT_PX:
				return value;
			case TypedValue.COMPLEX_UNIT_DIP:
				return value * metrics.density;
			case TypedValue.COMPLEX_UNIT_SP:
				return value * metrics.scaledDensity;
			case TypedValue.COMPLEX_UNIT_PT:
				// A point is 1/72 inch, so 72pt gives exactly xdpi pixels; all physical units here
				// use the horizontal dpi.
				return value * metrics.xdpi * (1.0f / 72);
			case TypedValue.COMPLEX_UNIT_IN:
				return value * metrics.xdpi;
			case TypedValue.COMPLEX_UNIT_MM:
				// There are 25.4 mm per inch, so 25.4mm gives exactly xdpi pixels.
				return value * metrics.xdpi * (1.0f / 25.4f);
		}
		return 0;
	}

	/**
	 * 成 findViewById(),精简代码
	 *
	 * @param parent
	 * @param id
	 * @param <T>
	 * @return
	 */
	public static <T extends View> T findView(@NonNull View parent, @IdRes int id)
	{
		// The cast is unchecked, so a wrong T fails with ClassCastException in the caller rather
		// than here; an id that is not found returns null.
		return (T) parent.findViewById(id);
	}

	/**
	 * 实现对 View 的点击事件 可在 500 毫秒内防止重复点击.
	 *
	 * @param view
	 * @param listener
	 */
	public static void setThrottledClickListener(final View view, final View.OnClickListener listener)
	{
		// RxView.clicks installs its own OnClickListener on the view, so a later direct
		// setOnClickListener on the same view replaces the throttled handling.
		if (AbPreconditions.isNotNull(listener))
		{
			// throttleFirst passes the first click of each 500 ms window and drops every other
			// click until that window ends.
			RxView.clicks(view)
					.throttleFirst(500, TimeUnit.MILLISECONDS)
					.subscribe(new AppSubscriber<Object>()
					{
						@Override
						public void onCompleted() {
						}

						@Override
						public void onError(Throwable e) {
							super.onError(e);
						}

						@Override
						public void onSuccess(Object object) {
							// The listener receives the view captured here, not the emitted item.
							listener.onClick(view);
						}

					});
		}
		else
		{
			// When AbPreconditions.isNotNull rejects the listener, it is set on the view directly,
			// with no throttling.
			view.setOnClickListener(listener);
		}
	}

	/**
	 * 实现对 View 的点击事件 可在自定义时间内防止重复点击.
	 *
	 * @param view
	 * @param interval
	 * @param listener
	 */
	public static void setThrottledClickListener(final View view, long interval, final View.OnClickListener listener)
	{
		if (AbPreconditions.isNotNull(listener))
		{
			// Same flow as the 500 ms overload; interval is read in milliseconds.
			RxView.clicks(view)
					.throttleFirst(interval, TimeUnit.MILLISECONDS)
					.subscribe(new AppSubscriber<Object>()
					{
						@Override
						public void onCompleted() {
						}

						@Override
						public void onError(Throwable e) {
							super.onError(e);
						}

						@Override
						public void onSuccess(Object object)
						{
							listener.onClick(view);
						}
					});
		}
		else
		{
			view.setOnClickListener(listener);
		}
	}

	/**
	 * 设置TextView文字当字符串不为空的时候
	 * @param textView 文本控件
	 * @param text 文字
	 */
	public static <T extends TextView> void setTextIfNotEmpty(T textView , String text) {
		// Null or empty text leaves both the current text and the visibility unchanged, so a
		// hidden view stays hidden.
		if(TextUtils.isEmpty(text))  return;
		textView.setVisibility(View.VISIBLE);
		textView.setText(text);
	}

	/**
	 * As setThrottledClickListener.
	 */
	public static void setOnClickListener(View view, View.OnClickListener listener) {
		setThrottledClickListener(view, listener);
	}

	/**
	 * Same as setOnClickListener: the fixed 500 ms throttle.
	 */
	public static void setClickListener(View view, View.OnClickListener listener) {
		setThrottledClickListener(view, listener);
	}
}
