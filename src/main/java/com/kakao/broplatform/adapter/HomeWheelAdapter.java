package com.kakao.broplatform.adapter;

import com.telnono.main.baseplatform.view.wheel.WheelAdapter;

import java.util.List;

/**
 * The simple Array wheel adapter
 * 
 */
public class HomeWheelAdapter<T> implements WheelAdapter {

	/**
	 * The default items length
	 */
	public static final int DEFAULT_LENGTH = -1;

	// items
	private List<T> items;
	// length
	private int length;

	/**
	 * Constructor
	 * 
	 * @param items
	 *            the items
	 * @param length
	 *            the max items length
	 */
	public HomeWheelAdapter(List<T> items, int length) {
		// The list is kept by reference, so later changes to it show in the wheel.
		this.items = items;
		this.length = length;
	}

	/**
	 * Contructor
	 * 
	 * @param items
	 *            the items
	 */
	public HomeWheelAdapter(List<T> items) {
		this(items, DEFAULT_LENGTH);
	}

	@Override
	public String getItem(int index) {
		// An out-of-range index gives null rather than throwing.
		if (index >= 0 && index < items.size()) {
			return items.get(index).toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.size();
	}

	@Override
	public int getMaximumLength() {
		// Returns DEFAULT_LENGTH (-1) when no length was given.
		return length;
	}
}
