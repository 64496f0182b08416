/*
 * Wraps a list of Card items and a list of CardExtension; Count is set on its own and is never
 * derived from the size of Items.
 */
package com.kakao.broplatform.vo;

import java.util.List;

public class CardOut {
	private int Count;
	private List<Card> Items;
	private List<CardExtension> Extensions;
	
	public int getCount() {
		return Count;
	}
	public void setCount(int count) {
		Count = count;
	}
	public List<Card> getItems() {
		return Items;
	}
	public void setItems(List<Card> items) {
		Items = items;
	}

	public List<CardExtension> getExtensions() {
		return Extensions;
	}

	public void setExtensions(List<CardExtension> extensions) {
		Extensions = extensions;
	}
}
