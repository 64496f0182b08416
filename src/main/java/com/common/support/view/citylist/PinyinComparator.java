package com.common.support.view.citylist;

import java.util.Comparator;

/**
 * Orders sort letters with "☆" first, "#" last and A–Z between, the same order as SideBar.letters.
 */
public class PinyinComparator implements Comparator {

	public int compare(Object o1, Object o2) {
		return comparePinyin((SortModel) o1, (SortModel) o2);
	}

	public int comparePinyin(SortModel cityModel, SortModel c2) {
		// Checked first so that "☆" against "☆" or "#" against "#" gives 0 rather than -1.
		if (cityModel.getSortLetter().equals(c2.getSortLetter())) {
			return 0;
		} else if (cityModel.getSortLetter().equals("☆") || c2.getSortLetter().equals("#")) {
			return -1;
		} else if (cityModel.getSortLetter().equals("#") || c2.getSortLetter().equals("☆")) {
			return 1;
		} else {
			return cityModel.getSortLetter().compareTo(c2.getSortLetter());
		}
	}

}
