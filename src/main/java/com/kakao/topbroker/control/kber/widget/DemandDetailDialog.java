/*
 * Builds a centered, full-width dialog that lists a demand from a KberServiceFlowResponse. The
 * constructor stores the response and runs init, which inflates the layout, wires the close
 * button, sets the title from DemandType and calls bindRows. bindRows picks at most one of five
 * preference beans by comparing prefType with the DemandType ids, then adds the status and time
 * rows. addRow appends to contentLayout in call order, so the order of addRow calls is the order
 * on screen.
 */
package com.kakao.topbroker.control.kber.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.version6.BuyHousePrefBean;
import com.kakao.topbroker.bean.version6.KberServiceFlowResponse;
import com.kakao.topbroker.bean.version6.RentOutPrefBean;
import com.kakao.topbroker.bean.version6.RentPrefBean;
import com.kakao.topbroker.bean.version6.SaleHousePrefBean;
import com.kakao.topbroker.enumtype.DemandType;
import com.kakao.topbroker.vo.SojourPreBean;

import java.util.List;

/**
 * The whole demand behind a service flow: one row per field of the preference that matches
 * prefType, and the order's state and time. A null response shows an empty card.
 */
public class DemandDetailDialog extends Dialog {

    private final KberServiceFlowResponse response;
    private LinearLayout contentLayout;

    public DemandDetailDialog(Context context, KberServiceFlowResponse response) {
        // The dialog_demand_detail style sets the dialog's theme.
        super(context, R.style.dialog_demand_detail);
        // The response must be stored before init runs, because init and bindRows read it.
        this.response = response;
        init(context);
    }

    private void init(Context context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout is inflated with no parent, so its root's layout parameters are dropped; the
        // width is therefore set on the window below.
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_demand_detail, null);
        setContentView(rootView);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // getWindow() can return null, so sizing is skipped in that case instead of failing.
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        TextView titleText = (TextView) rootView.findViewById(R.id.tv_title);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_content);
        rootView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The close button is already wired, so the dialog can still be closed here. With no
        // response, the title keeps its layout text and no rows are added.
        if (response == null) {
            return;
        }
        // The title is the name DemandType returns for prefType, followed by 需求.
        titleText.setText(DemandType.getStateStr(response.prefType).getValue() + "需求");
        bindRows();
    }

    private void bindRows() {
        // Each branch needs both the matching prefType and a non-null bean. If prefType is BUY but
        // buyPrefInfo is null, no other branch matches either, and only the status and time rows
        // appear.
        if (response.prefType == DemandType.BUY.getId() && response.buyPrefInfo != null) {
            BuyHousePrefBean info = response.buyPrefInfo;
            // join turns the districts into one space-separated line; a null or empty list gives
            // "", so addRow drops the row.
            addRow("区域", join(info.districts));
            addRow("预算", info.priceLabel);
            addRow("居室", info.roomLabel);
            addRow("面积", info.areaLabel);
            addRow("偏好", info.preference);
            addRow("目的", info.purposeLabel);
        } else if (response.prefType == DemandType.RENT.getId() && response.rentPrefInfo != null) {
            RentPrefBean info = response.rentPrefInfo;
            addRow("租金", info.priceLabel);
            addRow("居室", info.roomLabel);
            addRow("人数", info.numOfPeopleLabel);
            addRow("入住", info.timeLabel);
            addRow("类型", info.rentTypeLabel);
            // Without mapAddrInfo, the three address rows are left out and the rest of the rent
            // rows stay.
            if (info.mapAddrInfo != null) {
                addRow("城市", info.mapAddrInfo.targetCity);
                addRow("地址", info.mapAddrInfo.targetAddrName);
                addRow("详细地址", info.mapAddrInfo.targetAddrDetail);
            }
        } else if (response.prefType == DemandType.RENT_OUT.getId() && response.rentOutPrefInfo != null) {
            RentOutPrefBean info = response.rentOutPrefInfo;
            addRow("城市", info.cityName);
            addRow("小区", info.villageName);
            addRow("租金", info.priceLabel);
            addRow("面积", info.areaLabel);
            addRow("户型", info.houseStyleLabel);
            addRow("居室", info.roomLabel);
            addRow("朝向", info.toward);
            addRow("装修", info.decorationTypeLabel);
        } else if (response.prefType == DemandType.SELL.getId() && response.salePrefInfo != null) {
            SaleHousePrefBean info = response.salePrefInfo;
            addRow("城市", info.cityName);
            addRow("小区", info.villageName);
            addRow("售价", info.priceLabel);
            addRow("面积", info.areaLabel);
            addRow("户型", info.houseStyleLabel);
            addRow("朝向", info.toward);
            addRow("装修", info.decorationTypeLabel);
        } else if (response.prefType == DemandType.SOJOUR.getId() && response.sojournPrefInfo != null) {
            SojourPreBean info = response.sojournPrefInfo;
            addRow("目的地", info.sojournDestination);
            addRow("预算", info.priceLabel);
            addRow("户型", info.houseStyleLabel);
            addRow("偏好", info.preference);
            addRow("目的", info.purposeLabel);
        }
        // These two rows are added for every response that gets this far, including a prefType
        // that matches no branch.
        addRow("状态", response.orderStatusLabel);
        addRow("时间", response.createTime);
    }

    /**
     * A row with an empty value is left out.
     */
    private void addRow(String label, String value) {
        // TextUtils.isEmpty is true for both null and "", so neither value produces a row.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        // Inflating against contentLayout without attaching gives the row LinearLayout parameters.
        // addView then attaches it once.
        View row = LayoutInflater.from(getContext()).inflate(R.layout.item_demand_detail_row, contentLayout, false);
        ((TextView) row.findViewById(R.id.tv_label)).setText(label);
        ((TextView) row.findViewById(R.id.tv_value)).setText(value);
        contentLayout.addView(row);
    }

    /**
     * For example, ["A", "B"] becomes "A B". Null or empty returns "" instead of calling
     * TextUtils.join.
     */
    private String join(List<String> names) {
        if (names == null || names.isEmpty()) {
            return "";
        }
        return TextUtils.join(" ", names);
    }
}
