/*
 * Base RecyclerView adapter that keeps one owned list of items, inflates every row from a single
 * layout id and hands each item to the subclass's convert. Each holder has its position written at
 * bind time, and the row click and long-click handlers read that position back when fired to look
 * up the item.
 */
package com.kakao.common.xRecycleView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T> extends RecyclerView.Adapter {
	protected Context context;
	protected LayoutInflater inflater;

	protected List<T> data = new ArrayList<>();

	protected int layoutId;

	private OnItemClickListener itemClickListener;

	private OnItemLongClickListener itemLongClickListener;

	public CommonAdapter(Context context, int layoutId) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.layoutId = layoutId;
	}

	/**
	 * Appends to the owned list; a null argument is ignored and leaves the list unchanged.
	 */
	public void addAll(List<T> data) {
		if (data == null) return;
		this.data.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * Replaces the whole contents with the given items; null leaves the current data in place.
	 */
	public void setData(List<T> data) {
		if (data == null) return;
		this.data.clear();
		notifyDataSetChanged();
		this.data.addAll(data);
		notifyDataSetChanged();
	}

	public ViewHolder createItemHolder(final ViewGroup parent, int viewType) {
		// Passing a null convert view makes ViewHolder.get always inflate a fresh row, and the
		// position stays NO_POSITION until bindItem runs.
		ViewHolder holder = ViewHolder.get(context, null, parent, layoutId, RecyclerView.NO_POSITION);
		bindClickListeners(parent, holder, viewType);

		return holder;
	}

	protected void bindClickListeners(final ViewGroup parent, final ViewHolder holder, int viewType) {
		// Subclasses return false from isItemEnabled to leave rows of that view type without click
		// handlers.
		if (!isItemEnabled(viewType)) return;
		holder.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if (itemClickListener != null) {
					// The position is read when the click happens, not when the listener was
					// attached, so a recycled holder reports the item it currently shows.
					int position = holder.getItemPosition();
					itemClickListener.onItemClick(parent, v, data.get(position), position);
				}
			}
		});
		holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (itemLongClickListener != null) {
					int position = holder.getItemPosition();
					return itemLongClickListener.onItemLongClick(parent, v, data.get(position), position);
				}
				return false;
			}
		});
	}

	protected boolean isItemEnabled(int viewType) {
		return true;
	}

	public void bindItem(ViewHolder holder, final int position) {
		// Storing the position first keeps the click handlers pointed at the row's current item.
		holder.setItemPosition(position);
		convert(holder, data.get(position));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((ViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemHolder(parent, viewType);
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	public abstract void convert(ViewHolder holder, T item);
}
