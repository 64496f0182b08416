/*
 * Binds demand-buy items in a customer picker, built on the finance module's AbstractAdapter
 * rather than the base-platform one. Each row shows a select icon taken from isSelect, and its
 * layout depends on isSelf. The user's own customers show their name and phone. Other customers
 * show the broker's name with the customer's name in parentheses, plus a cooperation label.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.finance.adapter.AbstractAdapter;
import com.kakao.topbroker.R;
import com.kakao.topbroker.vo.DemandBuyItem;
import com.telnono.main.baseplatform.util.StringUtil;

/**
 * 选择客户
 */

public class SelectCustomerAdapter extends AbstractAdapter<DemandBuyItem> {
    public SelectCustomerAdapter(Context con, Handler handler) {
        super(con, handler);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_customer_list, null);
            viewHolder = new ViewHolder();
            viewHolder.ivSelect = (ImageView) convertView.findViewById(R.id.iv_select);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvTel = (TextView) convertView.findViewById(R.id.tv_tel);
            viewHolder.tvCooperation = (TextView) convertView.findViewById(R.id.tv_cooperation);
            viewHolder.line = convertView.findViewById(R.id.line);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The item is read from the backing list, so position must be in range.
        DemandBuyItem intentionCustomer = getList().get(position);
        // Both branches set the icon, so a recycled row does not carry the previous item's
        // selection.
        if (intentionCustomer.isSelect()){
            viewHolder.ivSelect.setImageResource(R.drawable.ico_yes);
        }else {
            viewHolder.ivSelect.setImageResource(R.drawable.ico_on);
        }

        // Each branch sets the visibility of both the phone and the cooperation views, so exactly
        // one of them shows per row.
        if (!intentionCustomer.isSelf()){
            viewHolder.tvTel.setVisibility(View.GONE);
            viewHolder.tvCooperation.setVisibility(View.VISIBLE);
            // For a broker named A and a customer named B, the row reads A (客户 B).
            viewHolder.tvName.setText(StringUtil.nullOrString(intentionCustomer.getBrokerName()+" (客户 "+intentionCustomer.getCustomerName()+")"));
        }else {
            viewHolder.tvName.setText(StringUtil.nullOrString(intentionCustomer.getCustomerName()));
            viewHolder.tvTel.setVisibility(View.VISIBLE);
            viewHolder.tvTel.setText(StringUtil.nullOrString(intentionCustomer.getPhone()));
            viewHolder.tvCooperation.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder{
        ImageView ivSelect;//选择
        TextView tvName;//姓名
        TextView tvTel;//电话
        TextView tvCooperation;//合作
        View line;
    }
}
