package com.kakao.second.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.second.vo.ClubHouseCellTag;
import com.telnono.main.baseplatform.adapter.AdapterListeners;

/**
 * Shows building or unit tags. When whichLink is 1 each tag shows the dong name; otherwise it
 * shows the unit name.
 */
public class ClubHouseCellTagAdapter extends AdapterListeners<ClubHouseCellTag> {
	private Context context;
	// 为1时显示栋名，否则显示单元名
	private int whichLink;
	// 选中字体颜色
	int txt_selected_color;
	// 未选中字体颜色
	int txt_mo_clolor;
	// 需求选中背景色
	int bg_need_color;
	// 未选中背景色
	int bg_mo_color;

	public ClubHouseCellTagAdapter(Context con, Handler handler, int linked) {
		super(con, handler);
		this.context = con;
		this.handler = handler;
		this.whichLink = linked;
		
		// Colours are resolved once here rather than on every bind.
		txt_mo_clolor=con.getResources().getColor(R.color.black3);
		txt_selected_color=con.getResources().getColor(R.color.orange_bg);
		bg_mo_color=con.getResources().getColor(R.color.bg_white3);
		bg_need_color=con.getResources().getColor(R.color.bg_tag_checked);
	}

	class LvButtonListener implements View.OnClickListener {

		private int position;

		LvButtonListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			int i = v.getId();
			if (i == R.id.tv_tag) {
				if (itemActionListener != null) {
					itemActionListener.onItemAction(position, i);
				}
			} 
		}
	}

	@Override
	protected View getExView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {

			// Inflating with a null parent means the item root's layout params are ignored.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_index_body_link_tag, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ClubHouseCellTag data = getItem(position);

		if(whichLink==1){
			viewHolder.tv_tag.setText(data.getDongName());
		}else{
			viewHolder.tv_tag.setText(data.getUnitName()); 
		}
		// For unit tags (whichLink not 1), checked and unchecked tags share bg_need_color. For
		// them, only the text colour marks selection.
		if (data.isChecked()) {
			viewHolder.tv_tag.setTextColor(txt_selected_color);
			viewHolder.tv_tag.setBackgroundColor(bg_need_color);
		} else {
			viewHolder.tv_tag.setTextColor(txt_mo_clolor);
			if(whichLink==1){
				viewHolder.tv_tag.setBackgroundColor(bg_mo_color);
			}else{
				viewHolder.tv_tag.setBackgroundColor(bg_need_color); 
			}
		}
		// A new listener is set on every bind so that a recycled tag reports its current position.
		viewHolder.tv_tag.setOnClickListener(new LvButtonListener(position));
		return convertView;
	}

	private static class ViewHolder {
		TextView tv_tag;

		public ViewHolder(View v) {
			this.tv_tag = (TextView) v.findViewById(R.id.tv_tag);
		}
	}

}
