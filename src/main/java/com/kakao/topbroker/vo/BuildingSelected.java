/*
 * Wraps a list of BulidingItem for serialization; with no declared serialVersionUID, the runtime
 * computes one from the class.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;
import java.util.List;

public class BuildingSelected implements Serializable {

	private List<BulidingItem> bulidingItems;

	public List<BulidingItem> getBulidingItems() {
		return bulidingItems;
	}

	public void setBulidingItems(List<BulidingItem> bulidingItems) {
		this.bulidingItems = bulidingItems;
	}
	

}
