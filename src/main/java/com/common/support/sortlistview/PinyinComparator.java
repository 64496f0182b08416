/*
 * Orders SortModel items by their letter, with '@' first, '#' last and other letters in
 * String.compareTo order, so 'A' comes before 'K'.
 */
package com.common.support.sortlistview;

import java.util.Comparator;

/**
 * 
 * 排序器
 *
 */
public class PinyinComparator implements Comparator
{

	/**
	 * 排序函数，根据新的返回值来确定位置
	 */
	@Override
	public int compare(Object o1, Object o2)
	{
		// Arguments that are not SortModel instances fail the cast with ClassCastException.
		return compareModel((SortModel) o1, (SortModel) o2);
	}

	/**
	 * Both letters must be non-null, since each branch calls equals on them.
	 */
	public int compareModel(SortModel model1, SortModel model2)
	{
		//@排在最前，#排在最后，其余按首字母排序
		if (model1.getLetter().equals(model2.getLetter()))
		{
			return 0;
		}
		else if (model1.getLetter().equals("@") || model2.getLetter().equals("#"))
		{
			return -1;
		}
		else if (model1.getLetter().equals("#") || model2.getLetter().equals("@"))
		{
			return 1;
		}else
		{
			return model1.getLetter().compareTo(model2.getLetter());        
		}
	}

}
