/*
 * Casts both Objects to SortModel and orders them by sort letter: "☆" first, "#" last, other
 * letters in String order, and equal letters compare as 0.
 */
package com.common.support.view.citylist;

import java.util.Comparator;

public class PinyinComparator implements Comparator {

	public int compare(Object o1, Object o2) {
		return comparePinyin((SortModel) o1, (SortModel) o2);
	}

	public int comparePinyin(SortModel model1, SortModel model2) {
		if (model1.getSortLetter().equals(model2.getSortLetter())) {
			return 0;
		} else if (model1.getSortLetter().equals("☆") || model2.getSortLetter().equals("#")) {
			return -1;
		} else if (model1.getSortLetter().equals("#") || model2.getSortLetter().equals("☆")) {
			return 1;
		} else {
			return model1.getSortLetter().compareTo(model2.getSortLetter());
		}
	}

}
