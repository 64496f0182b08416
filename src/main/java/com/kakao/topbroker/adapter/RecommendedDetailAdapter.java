/*
 * Lists the progress nodes of one recommendation. On the top row it can offer a button that opens
 * the visit QR-code page. The constructor copies the initial nodes. setCustomerInfo,
 * setNeedCompletePhone, setQrCode and setStatus store what the QR page needs, and addItems or
 * clear change the rows. Only addItems and clear refresh the list, so the other setters reach the
 * screen only on rows bound after them. showQrCode builds a JSON string from the QR bean and
 * passes it, with the customer fields, as Intent extras.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.topbroker.Activity.ActivityQrcode;
import com.kakao.topbroker.R;
import com.kakao.topbroker.vo.RecommendQRCodeBean;
import com.kakao.topbroker.vo.RecommendedProdeceDetailBean;
import com.telnono.main.baseplatform.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐详情的进度列表：每行一个进度节点（状态、时间、说明）。
 * 推荐有效（recommendedType 10）且有二维码时，第一行显示二维码按钮，点开到访二维码页。
 */
public class RecommendedDetailAdapter extends BaseAdapter {

    /**
     * 推荐有效，可出示到访二维码
     */
    private static final int STATUS_VALID = 10;

    private Context context;
    /**
     * Row layout supplied by the caller; it has to contain tv_topic_name, tv_time, tv_description
     * and iv_qrcode, because getView looks up all four.
     */
    private int layoutId;
    /**
     * Owned list: the constructor and addItems copy items into it, so later changes to the
     * caller's list do not show here.
     */
    private List<RecommendedProdeceDetailBean> list = new ArrayList<RecommendedProdeceDetailBean>();

    private String customerName;
    private String phone;
    private String buildingName;
    private String buildingId;
    private String customerId;
    private boolean needCompletePhone;
    /**
     * While this is null, no row shows the QR button.
     */
    private RecommendQRCodeBean qrCode;
    /**
     * Only this value gates the QR button. It stays 0 until setStatus is called, so the button
     * stays hidden until then.
     */
    private int recommendedType;
    private int processStatus;

    public RecommendedDetailAdapter(Context context, int layoutId, List<RecommendedProdeceDetailBean> list) {
        this.context = context;
        this.layoutId = layoutId;
        // A null initial list leaves the adapter empty.
        if (list != null) {
            this.list.addAll(list);
        }
    }

    public void setCustomerInfo(String customerName, String phone, String buildingName, String buildingId, String customerId) {
        this.customerName = customerName;
        this.phone = phone;
        this.buildingName = buildingName;
        this.buildingId = buildingId;
        this.customerId = customerId;
    }

    public void setNeedCompletePhone(boolean needCompletePhone) {
        this.needCompletePhone = needCompletePhone;
    }

    public void setQrCode(RecommendQRCodeBean qrCode) {
        this.qrCode = qrCode;
    }

    public void setStatus(int recommendedType, int processStatus) {
        this.recommendedType = recommendedType;
        this.processStatus = processStatus;
    }

    /**
     * Appends rather than replaces; a null argument adds nothing but still triggers a refresh.
     */
    public void addItems(List<RecommendedProdeceDetailBean> items) {
        if (items != null) {
            list.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public RecommendedProdeceDetailBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the current order rather than the items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, null);
            holder = new ViewHolder();
            holder.statusName = (TextView) convertView.findViewById(R.id.tv_topic_name);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.description = (TextView) convertView.findViewById(R.id.tv_description);
            holder.qrCode = (ImageView) convertView.findViewById(R.id.iv_qrcode);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RecommendedProdeceDetailBean item = getItem(position);
        holder.statusName.setText(StringUtil.nullOrString(item.getStatusName()));
        holder.time.setText(StringUtil.nullOrString(item.getCreateTime()));
        if (StringUtil.isNull(item.getInfo())) {
            // GONE drops the empty description line, so the row collapses to status and time.
            holder.description.setVisibility(View.GONE);
        } else {
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(item.getInfo());
        }
        // 二维码只挂在最新的一行（第一行）
        if (position == 0 && qrCode != null && recommendedType == STATUS_VALID) {
            // All three conditions must hold: row 0 with a QR bean and recommendedType 10 shows
            // the button, while row 1, or type 11, hides it.
            holder.qrCode.setVisibility(View.VISIBLE);
            holder.qrCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showQrCode();
                }
            });
        } else {
            holder.qrCode.setVisibility(View.GONE);
            // Clearing the listener stops a recycled view that was once row 0 from opening the QR
            // page from another row.
            holder.qrCode.setOnClickListener(null);
        }
        return convertView;
    }

    /**
     * 与客户订单列表的二维码相同的内容和参数
     */
    private void showQrCode() {
        // The payload is a JSON object with the keys Kid, F_WeiXinBrokerKid, F_BuildingKid and
        // Type, and every value is written as a quoted string, so numeric ids arrive as strings.
        String strCode = "{\"Kid\":\"" + qrCode.getkId() + "\", \"F_WeiXinBrokerKid\":\"" + qrCode.getWeiXinBrokerId() + "\", \"F_BuildingKid\":\""
                + qrCode.getBuildingId() + "\", \"Type\":\"" + qrCode.getType() + "\"}";
        // The extras repeat the fields stored by setCustomerInfo and setNeedCompletePhone; a field
        // that was never set goes out as null or false.
        Intent intent = new Intent(context, ActivityQrcode.class);
        intent.putExtra("strCode", strCode);
        intent.putExtra("Kid", qrCode.getkId());
        intent.putExtra("customerName", customerName);
        intent.putExtra("customerPhone", phone);
        intent.putExtra("buildingName", buildingName);
        intent.putExtra("buildingKid", buildingId);
        intent.putExtra("customerKid", customerId);
        intent.putExtra("isNeedCompletePhone", needCompletePhone);
        context.startActivity(intent);
    }

    static class ViewHolder {
        TextView statusName;
        TextView time;
        TextView description;
        ImageView qrCode;
    }
}
