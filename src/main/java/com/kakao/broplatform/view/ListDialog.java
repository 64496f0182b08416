/*
 * Shows a bottom-anchored dialog with one button per string in `items`, each bound to the listener
 * at the same index, followed by a cancel row that dismisses the dialog. The adapter reports one
 * more row than there are items and uses the last position for the cancel button. That last row
 * also shows a header view, and dividers appear only between item rows.
 * `onWindowAttributesChanged` pins the window to the bottom edge at full width.
 */
package com.kakao.broplatform.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.kakao.broplatform.R;

import java.util.List;

public class ListDialog extends Dialog {

	private Context context;
	private List<String> items;
	/**
	 * Must have at least as many entries as `items`, since `getView` takes the listener at each
	 * item's index.
	 */
	private List<View.OnClickListener> itemClickListeners;

	public ListDialog(Context context, List<String> items, List<View.OnClickListener> listeners) {
		super(context, R.style.CustomDialog);
		this.context = context;
		this.items = items;
		this.itemClickListeners = listeners;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.getWindow().setWindowAnimations(R.style.AnimBottom);
		this.setCanceledOnTouchOutside(true);
		this.setCancelable(true);
		View view = inflater.inflate(R.layout.list_dialog, null);
		ListView listView = (ListView) view.findViewById(R.id.listview);
		listView.setAdapter(new ListDialogAdapter());
		setContentView(view);
	}

	private class ViewHolder {
		public View headView;
		public Button button;
		public View divider;

		public ViewHolder(View view) {
			if (view != null) {
				headView = view.findViewById(R.id.header);
				button = (Button) view.findViewById(R.id.btn);
				divider = view.findViewById(R.id.divider);
			}
		}
	}

	private class ListDialogAdapter extends BaseAdapter {

		public int getCount() {
			// One extra row for the cancel button. For example, 3 items give 4 rows: positions 0
			// to 2 are items and position 3 is cancel.
			return items.size() + 1;
		}

		@Override
		public Object getItem(int i) {
			// The cancel row at position `items.size()` has no data item, so it yields null.
			return i < items.size() ? items.get(i) : null;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder holder;
			// Rows are recycled: a new view gets a holder stored in its tag, and a reused view
			// reads it back. That is why the divider, header, text and listener below are reset on
			// every call.
			if (view == null) {
				view = LayoutInflater.from(context).inflate(R.layout.list_dialog_item, null);
				holder = new ViewHolder(view);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// A divider sits under every item except the last item and the cancel row. With 3
			// items, positions 0 and 1 show it and positions 2 and 3 do not. The header line below
			// shows only on the cancel row.
			holder.divider.setVisibility(i < items.size() - 1 ? View.VISIBLE : View.GONE);
			holder.headView.setVisibility(i == items.size() ? View.VISIBLE : View.GONE);
			if (i < items.size()) {
				holder.button.setText(items.get(i));
				holder.button.setOnClickListener(itemClickListeners.get(i));
			} else {
				holder.button.setText(context.getString(R.string.cancelBtnCulb));
				holder.button.setOnClickListener(cancelListener);
			}
			return view;
		}
	}

	@Override
	public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.gravity = Gravity.BOTTOM;
		p.width = ViewGroup.LayoutParams.MATCH_PARENT;
		p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		super.onWindowAttributesChanged(p);
	}

	private View.OnClickListener cancelListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			dismiss();
		}
	};
}
