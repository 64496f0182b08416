/*
 * Shows the customer list grouped by initial letter, with a letter header on the first row of each
 * group and a divider line on the rest. The SectionIndexer methods turn each row's F_FirstABC into
 * an upper-cased char code, and getExView compares a row's position with the first position of its
 * section to choose header or line. Only the first row with a given initial in the whole list gets
 * the header, so rows are grouped visually only when rows with the same initial sit next to each
 * other.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.vo.CustomerInfo;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.view.RoundImageView;

public class CustomerAdapter extends AbstractAdapter<CustomerInfo> implements SectionIndexer {
	/**
	 * Defaults to false, so headers are drawn until setSkipSectionHeaders(true) is called.
	 */
	private boolean skipSectionHeaders;

	public CustomerAdapter(Context con, Handler handler) {
		super(con, handler);
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_customer, null);
			viewHolder = new ViewHolder();
			viewHolder.tvClassify = (TextView) convertView.findViewById(R.id.tv_classify);
			viewHolder.line = (TextView) convertView.findViewById(R.id.line);
			viewHolder.tvCustomerName = (TextView) convertView.findViewById(R.id.tv_customer_name);
			viewHolder.tvPhone = (TextView) convertView.findViewById(R.id.tv_phone);
			viewHolder.imgPic = (RoundImageView) convertView.findViewById(R.id.img_pic);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		CustomerInfo customerInfo = getList().get(position);

		// Example: a row at position 3 with initial "b" has section 66. If the first row whose
		// initial upper-cases to "B" is at index 2, then 3 differs from 2 and the row shows the
		// divider instead of the header.
		int section = getSectionForPosition(position);

		// With skipSectionHeaders set, header and divider visibility are not touched here. They keep whatever
		// state the layout or an earlier bind gave them.
		if (!skipSectionHeaders) {
			if (position == getPositionForSection(section)) {
				viewHolder.line.setVisibility(View.GONE);
				viewHolder.tvClassify.setVisibility(View.VISIBLE);
				viewHolder.tvClassify.setText(customerInfo.getF_FirstABC());
			} else {
				viewHolder.tvClassify.setVisibility(View.GONE);
				viewHolder.line.setVisibility(View.VISIBLE);
			}
		}

		// A one-character title gets the salutation appended after a space. A null title or a
		// longer one goes through subMyString with limit 8 instead.
		if (customerInfo.getF_Title() != null && customerInfo.getF_Title().length() == 1) {
			viewHolder.tvCustomerName.setText(StringUtil.nullOrString(customerInfo.getF_Title())
					+ " " + StringUtil.nullOrString(customerInfo.getF_Sex()));
		} else {
			viewHolder.tvCustomerName.setText(StringUtil.subMyString(
					customerInfo.getF_Title(), 8));
		}
		viewHolder.tvPhone.setText(StringUtil.nullOrString(customerInfo.getF_Phone()));
		// The salutation only picks the default drawable handed to the loader with the picture
		// URL. The generic icon is used when isNull reports true or the salutation is anything but
		// "女士", and the women icon is used for "女士".
		if (StringUtil.isNull(customerInfo.getF_Sex())||!customerInfo.getF_Sex().equals("女士")) {
			ImageLoaderUtil.loadImageWithDefault(customerInfo.getF_PicUrl(),viewHolder.imgPic,context.getResources().getDrawable(R.drawable.ico_people));			
            
		}else{
			ImageLoaderUtil.loadImageWithDefault(customerInfo.getF_PicUrl(),viewHolder.imgPic,context.getResources().getDrawable(R.drawable.pic_women));
		}

		
		return convertView;
	}

	@Override
	public Object[] getSections() {
		// Returns an empty array. getExView relies only on the two position and section mappings
		// below.
		return new Object[0];
	}

	/**
	 * 根据分类首字母的Char ascii值获取其第一次出现的位置
	 */
	@Override
	public int getPositionForSection(int section) {
		// This is a linear scan on each call. The initial is upper-cased here and in
		// getSectionForPosition, so both agree whatever the stored case of F_FirstABC.
		// A null or empty F_FirstABC throws.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = getList().get(i).getF_FirstABC();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 根据ListView的当前位置获取分类的首字母的Char ascii值
	 */
	@Override
	public int getSectionForPosition(int position) {
		// Returns the upper-cased first char as its code, e.g. "A" or "a" gives 65.
		return getList().get(position).getF_FirstABC().toUpperCase().charAt(0);
	}

	class ViewHolder {
		private TextView tvClassify,tvCustomerName,tvPhone,line;
		private RoundImageView imgPic;
	}

	public boolean isSkipSectionHeaders() {
		return skipSectionHeaders;
	}

	public void setSkipSectionHeaders(boolean skipSectionHeaders) {
		this.skipSectionHeaders = skipSectionHeaders;
	}

}
