/*
 * Binds one NewBuildingBean per row into the item_all_build_3 layout: name, developer or
 * cooperation line, sale-status tag, commission, whole-number average price, location, property
 * tags joined into one text, and a logo. convert hands each row to bindItem, which fetches every
 * view from the holder and sets it from the bean. The adapter itself holds only the context and a
 * shared image loader. No click is reported to an adapter listener. The one click handler, on the
 * commission, is attached only when needLogin() is true.
 */
package com.kakao.topbroker.control.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.support.utils.AbUserCenter;
import com.common.support.utils.KKGlideImageLoader;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.building.NewBuildingBean;
import com.kakao.topbroker.support.utils.AbCommissionUtils;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

@Deprecated
public class AllBuildItemAdapter_3 extends CommonRecyclerviewAdapter<NewBuildingBean> {
    /**
     * Same context as the base adapter; bindItem uses it for captions.
     */
    private Context context;
    /**
     * Shared by all rows; it is built from the Activity cast in the constructor.
     */
    private KKGlideImageLoader imageLoader;

    @Override
    protected void convert(ViewRecycleHolder holder, NewBuildingBean bean, int position) {
        bindItem(holder, bean, position);
    }

    /**
     * A context that is not an Activity makes the cast throw ClassCastException.
     */
    public AllBuildItemAdapter_3(Context context) {
        super(context, R.layout.item_all_build_3);
        this.context = context;
        imageLoader = new KKGlideImageLoader((Activity) context);
    }


    protected void bindItem(final ViewRecycleHolder holder, NewBuildingBean t, final int position) {
        ImageView ivPic = (ImageView) holder.getView(R.id.iv_building_pic);//图片
        TextView allBuildingTagItem = (TextView) holder.getView(R.id.all_building_tag_item);//标签
        TextView buildingNameItem = (TextView) holder.getView(R.id.tv_building_name);//楼盘名称
        TextView allBuildingContentItem = (TextView) holder.getView(R.id.tv_region);//楼盘地区
        TextView buildingTagItem = (TextView) holder.getView(R.id.tv_tag);//物业标签
        TextView allBuildingCommissionLabelItem = (TextView) holder.getView(R.id.tv_commission_label);//佣金：
        TextView allBuildingCommissionItem = (TextView) holder.getView(R.id.tv_commission);//楼盘佣金
        TextView allBuildingPriceItem = (TextView) holder.getView(R.id.tv_avg_price);//楼盘价格
        TextView allBuildingCompany = (TextView) holder.getView(R.id.tv_company);//公司名称
        TextView tvCompanyTag = (TextView) holder.getView(R.id.tv_company_tag);//合作与否标签

        buildingNameItem.setText(t.getBuildingName());
        //公司名称显示
        if (t.isAgentDeveloper()) {
            allBuildingCompany.setText(t.getAgentSellDeveloper());
            tvCompanyTag.setVisibility(View.GONE);
        } else if (t.getBuildingType() == 0) {
            if (!TextUtils.isEmpty(t.getAgentSellDeveloper())) {
                allBuildingCompany.setText(context.getString(R.string.txt_building_cooperation_others));
                tvCompanyTag.setVisibility(View.GONE);
            } else {
                allBuildingCompany.setText(context.getString(R.string.txt_building_cooperation_no));
                tvCompanyTag.setVisibility(View.GONE);
            }
        } else if (t.getBuildingType() == 1) {
            allBuildingCompany.setText(context.getString(R.string.txt_building_cooperation));
            tvCompanyTag.setVisibility(View.VISIBLE);
        }


        //楼盘标签
        allBuildingTagItem.setVisibility(View.VISIBLE);
        if ("toSale".equals(t.getSellStatus())) {
            allBuildingTagItem.setText(context.getString(R.string.txt_new_build_status_to_sale));
            allBuildingTagItem.setBackgroundResource(R.color.color_74c348);
        } else if ("onSale".equals(t.getSellStatus())) {
            allBuildingTagItem.setText(context.getString(R.string.txt_new_build_status_on_sale));
            allBuildingTagItem.setBackgroundResource(R.color.color_0091e8);
        } else if ("sellOut".equals(t.getSellStatus())) {
            allBuildingTagItem.setText(context.getString(R.string.txt_new_build_status_sale_out));
            allBuildingTagItem.setBackgroundResource(R.color.cl_999999);
        } else {
            allBuildingTagItem.setVisibility(View.GONE);
        }


        // Null, empty and "0%" are replaced by the txt_no_yong string, with the label hidden and
        // grey text. For example, "2.5%" stays as it is, turns red and shows the label.
        String text = t.getCommission();
        if (!"0%".equals(text) && !TextUtils.isEmpty(text)) {
            allBuildingCommissionLabelItem.setVisibility(View.VISIBLE);
            allBuildingCommissionItem.setTextColor(mContext.getResources()
                    .getColor(R.color.sys_red));
        } else {
            text = BaseLibConfig.getString(com.kakao.topbroker.R.string.txt_no_yong);
            allBuildingCommissionLabelItem.setVisibility(View.GONE);
            allBuildingCommissionItem.setTextColor(mContext.getResources()
                    .getColor(R.color.cl_999999));
        }
        AbCommissionUtils.updateTextAndColor(allBuildingCommissionItem, allBuildingCommissionLabelItem, text);
        // Sets the label's final visibility, overriding the choice above. It shows only for a
        // logged-in type-2 broker with a real commission and is hidden in every other case.
        if (AbUserCenter.isLoggedIn()) {
            if (AbUserCenter.isType2Broker()) {
                if (BaseLibConfig.getString(com.kakao.topbroker.R.string.txt_no_yong).equals(text)) {
                    allBuildingCommissionLabelItem.setVisibility(View.GONE);
                } else {
                    allBuildingCommissionLabelItem.setVisibility(View.VISIBLE);
                }
            } else {
                allBuildingCommissionLabelItem.setVisibility(View.GONE);
            }
        } else {
            allBuildingCommissionLabelItem.setVisibility(View.GONE);
        }
        // The handler is attached only when needLogin() is true at bind time, and it passes the
        // adapter context to handleCommissionClick.
        if (AbCommissionUtils.needLogin()) {
            AbViewUtil.setThrottledClickListener(holder.getView(R.id.tv_commission), new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    AbCommissionUtils.handleCommissionClick(mContext);
                }
            });
        }

        // intValue keeps only the integer part, so when the value has a fraction, such as 15800.6,
        // the row shows "均价15800元/㎡".
        allBuildingPriceItem.setText("均价" + t.getAvgPriceValue().intValue() + "元/㎡");
        // City "A" and district "B" give "A-B". Only one part gives that part alone, and neither
        // gives an empty string.
        String strBuildCityName = !AbStringUtils.isEmpty(t.getBuildingCityName()) && !AbStringUtils.isEmpty(t
                .getDistrictName()) ? t.getBuildingCityName() + "-" + t.getDistrictName() :
                AbStringUtils.isEmpty(t.getBuildingCityName()) && !AbStringUtils.isEmpty(t.getDistrictName())
                        ? t.getDistrictName() : !AbStringUtils.isEmpty(t.getBuildingCityName()) &&
                        AbStringUtils.isEmpty(t.getDistrictName()) ? t.getBuildingCityName() : "";
        // Two trailing spaces are added only to a non-empty location, so an empty one stays empty.
        allBuildingContentItem.setText(TextUtils.isEmpty(strBuildCityName) ? "" : strBuildCityName + "  ");//地区
        // Property names are joined with " | ", e.g. ["X", "Y"] gives "X | Y".
        String tag = "";
        // A null or empty list hides the tag view and leaves its old text in place.
        if (t.getPropertyName() != null && t.getPropertyName().size() != 0) {
            buildingTagItem.setVisibility(View.VISIBLE);
            // The separator is added only once tag is non-empty, so leading empty names add
            // nothing: ["", "Y"] gives "Y".
            for (String p : t.getPropertyName()) {
                if (!TextUtils.isEmpty(tag)) {
                    tag =tag + " | ";
                }
                tag =tag + p;

            }
            buildingTagItem.setText(tag);//物业标签
        } else {
            buildingTagItem.setVisibility(View.GONE);
        }

        // The same pic_moren drawable is passed for both trailing image arguments of displayImage.
        imageLoader.displayImage(ivPic, t.getLogoPicUrl(), false, R.drawable.pic_moren, R.drawable.pic_moren);
    }
}
