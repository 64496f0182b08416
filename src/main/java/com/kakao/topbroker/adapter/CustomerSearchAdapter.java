/*
 * Shows customer search results and highlights the current search key in each row. The three
 * list-update overloads store the key before handing the list to the base adapter, so rows bound
 * afterwards read the new key in setData. With a key, the name plus salutation and the first phone
 * number that contains the key are shown with the matched text colored. Without a key, the plain
 * name and primary phone are shown. Section headers are always hidden, and only the first row
 * drops its divider.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.vo.CustomerInfo;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;
import com.telnono.main.baseplatform.util.StringUtil;

import java.util.List;

public class CustomerSearchAdapter extends AbstractAdapter<CustomerInfo> {

    /**
     * Shared by every row bind. It changes only through the three overloads below, so calling the
     * base list methods directly keeps the previous key.
     */
    private String key;// 搜索关键字

    public CustomerSearchAdapter(Context con, Handler handler) {
        super(con, handler);
    }

    public void appendToTopList(List<CustomerInfo> list, String key) {
        // The key is stored first, so a bind that happens during or after the base list update
        // already uses it.
        this.key = key;
        super.appendToTopList(list);
    }

    public void clearTo(List<CustomerInfo> list, String key) {
        this.key = key;
        super.clearTo(list);
    }

    public void appendToList(List<CustomerInfo> list, String key) {
        this.key = key;
        super.appendToList(list);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_customer, null);
            viewHolder = new ViewHolder();
            viewHolder.tvClassify = (TextView) convertView
                    .findViewById(R.id.tv_classify);
            viewHolder.line = (TextView) convertView.findViewById(R.id.line);
            viewHolder.tvCustomerName = (TextView) convertView
                    .findViewById(R.id.tv_customer_name);
            viewHolder.tvPhone = (TextView) convertView
                    .findViewById(R.id.tv_phone);
            viewHolder.imgPic = (ImageView) convertView
                    .findViewById(R.id.img_pic);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CustomerInfo customerInfo = getList().get(position);
        // All per-row text, visibility and image settings happen in setData, so a recycled row is
        // fully reset on each bind.
        setData(viewHolder, position, customerInfo);
        return convertView;
    }

    /**
     * 设置相关的数据
     *
     * @param viewHolder
     * @param pos
     * @param customerInfo
     */
    private void setData(ViewHolder viewHolder, int pos,
                         CustomerInfo customerInfo) {
        // The letter header is always hidden in search results, and the first row has no divider
        // above it.
        viewHolder.tvClassify.setVisibility(View.GONE);
        if (pos == 0) {
            viewHolder.line.setVisibility(View.GONE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }
        if (StringUtil.isNull(key)) {
            viewHolder.tvPhone.setText(StringUtil.nullOrString(customerInfo
                    .getF_Phone()));
            // 姓名中不显示性别
            viewHolder.tvCustomerName
                    .setText(StringUtil.nullOrString(customerInfo
                            .getF_Title()));
        } else {
            String name = StringUtil.nullOrString(customerInfo.getF_Title());
            name = name + " " + StringUtil.nullOrString(customerInfo.getF_Sex());
            SpannableStringBuilder stylename = new SpannableStringBuilder(name);
            // The salutation is part of the searched text, so a key matching it is highlighted
            // too. Example: "Lee" plus "先生" gives "Lee 先生", and the key "ee" starts at 1, so
            // characters 1 to 3 are colored. A key not found leaves the name plain.
            int start = name.indexOf(key);
            if (start >= 0) {
                stylename.setSpan(new ForegroundColorSpan(Color.argb(255, 0,
                                170, 255)), start, key.length() + start,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            viewHolder.tvCustomerName.setText(stylename);

            String matchedPhone = "";
            // Phones are checked in order: primary, second, third. The first one containing the
            // key wins, even if a later one also contains it. Example: with key "138", if the
            // primary lacks it and the second is "13800001111", the second phone is shown with
            // characters 0 to 3 colored.
            if (key.length() > 0) {
                if (!StringUtil.isNull(customerInfo.getF_Phone())
                        && customerInfo.getF_Phone().indexOf(key) >= 0) {

                    matchedPhone = customerInfo.getF_Phone();
                } else if (!StringUtil.isNull(customerInfo.getF_Phone2())
                        && customerInfo.getF_Phone2().indexOf(key) >= 0) {

                    matchedPhone = customerInfo.getF_Phone2();
                } else if (!StringUtil.isNull(customerInfo.getF_Phone3())
                        && customerInfo.getF_Phone3().indexOf(key) >= 0) {

                    matchedPhone = customerInfo.getF_Phone3();
                }
            }
            // When no phone matched, matchedPhone stays "" and a non-empty key gives -1. The row then
            // falls back to the plain primary phone.
            start = matchedPhone.indexOf(key);
            if (start >= 0) {
                SpannableStringBuilder style = new SpannableStringBuilder(matchedPhone);
                style.setSpan(
                        new ForegroundColorSpan(Color.argb(255, 0, 170, 255)),
                        start, key.length() + start,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                viewHolder.tvPhone.setText(style);
            } else {
                viewHolder.tvPhone.setText(StringUtil.nullOrString(customerInfo
                        .getF_Phone()));
            }

        }

        // A picture URL wins over placeholders. Without one, a null or empty salutation and "先生"
        // use the generic icon, and "女士" uses the women icon. Any other salutation also uses the
        // generic icon.
        if (!StringUtil.isNull(customerInfo.getF_PicUrl())) {
            ImageLoaderUtil.loadUserImage(customerInfo.getF_PicUrl(),
                    viewHolder.imgPic);
        } else if (StringUtil.isNull(customerInfo.getF_Sex())) {
            viewHolder.imgPic.setImageResource(R.drawable.ico_people);
        } else if (customerInfo.getF_Sex().equals("先生")) {
            viewHolder.imgPic.setImageResource(R.drawable.ico_people);
        } else if (customerInfo.getF_Sex().equals("女士")) {
            viewHolder.imgPic.setImageResource(R.drawable.pic_women);
        } else {
            viewHolder.imgPic.setImageResource(R.drawable.ico_people);
        }

    }

    private class ViewHolder {
        private TextView tvClassify, line, tvCustomerName, tvPhone;
        private ImageView imgPic;
    }
}
