/*
 * Binds customers as selectable rows for recommending to them. Each row shows the name with
 * gender, the first phone number, a check icon taken from the item's selected flag, and up to four
 * demand tags (region, price, area, room), each coloured by whether it matched. Row height depends
 * on whether the tags show: 85 dp with tags and 55 dp without. This adapter only shows the
 * selected flag and never changes it; row taps go to the adapter listener with the row view's id.
 */
package com.kakao.topbroker.control.recommend.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.CustomerListItemBean;
import com.kakao.topbroker.support.utils.AbCommissionUtils;
import com.kakao.topbroker.support.utils.AbNameAndGenderUtils;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.view.TagListView.Tag;
import com.telnono.main.baseplatform.view.TagListView.TagListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description :推荐给客户
 */
public class Recommend2CustomersAdapter extends CommonRecyclerviewAdapter<CustomerListItemBean> {

    public Recommend2CustomersAdapter(Context context) {
        super(context, R.layout.item_recommend_to_customer);
    }

    @Override
    protected void convert(final ViewRecycleHolder holder, final CustomerListItemBean item, int position) {
        bindCustomer(holder, item, position);
    }

    protected void bindCustomer(final ViewRecycleHolder holder, CustomerListItemBean customerListItemBean, int position) {
        AbNameAndGenderUtils.setNameWithGender((TextView) holder.getView(R.id.tv_customer_name), customerListItemBean.getCustomerName(), customerListItemBean.getGender());

        bindTags(holder, customerListItemBean);

        //手机号码
        if (AbPreconditions.isNotEmpty(customerListItemBean.getBrokerCustomerPhone())) {
            // Only the first phone is shown; a null or empty list clears the text so a recycled
            // row never keeps an old number.
            holder.setText(R.id.tv_tel, AbStringUtils.nullToEmpty(customerListItemBean.getBrokerCustomerPhone().get(0).getVisiablePhone()));
        } else {
            holder.setText(R.id.tv_tel, "");
        }
        //选中状态
        if (customerListItemBean.isSelected()) {
            // The icon follows the item's flag on each bind, so after the flag changes the row
            // needs to be bound again to update.
            holder.setImageResource(R.id.iv_select, R.drawable.ico_yes);
        } else {
            holder.setImageResource(R.id.iv_select, R.drawable.ico_on);
        }

        //点击
        AbViewUtil.setOnClickListener(holder.getConvertView(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getAdapterListener() != null)
                    getAdapterListener().onViewClick(holder.getConvertView().getId(), holder);
            }
        });

    }

    //设置客户找房标签
    private void bindTags(ViewRecycleHolder holder, CustomerListItemBean item){
        // Builds tags in a fixed order: region, price, area, room. Region and room are added only
        // when their text is non-empty, while price and area always add a tag. The list is
        // therefore never empty, and only the score decides whether the tags show.
        List<Tag> tags = new ArrayList<>();
        Tag tag;

        if (!AbStringUtils.nullToEmpty(item.getRegionName()).equals("")) {
            tag = new Tag();
            tag.setTitle(item.getRegionName());
            setTagStyle(tag, item.isMatchRegion());
            tags.add(tag);
        }

        // Dividing by 10000 only moves the scale, so each sign test gives the same answer as on
        // the raw price. For example, min 0 and max 2,000,000 give 0 and 200, which is the below
        // case, and that label is formatted from the raw maximum.
        float minPriceWan = item.getMinPrice() / 10000.0f;
        float maxPriceWan = item.getMaxPrice() / 10000.0f;
        tag = new Tag();
        if (minPriceWan <= 0 && maxPriceWan <= 0) {
            tag.setTitle(BaseLibConfig.getString(R.string.assistant_price_unlimited));
        } else if (minPriceWan <= 0 && maxPriceWan > 0) {
            tag.setTitle(AbCommissionUtils.formatPriceWan(item.getMaxPrice()) + BaseLibConfig.getString(R.string.sys_below));
        } else if (minPriceWan > 0 && maxPriceWan <= 0) {
            tag.setTitle(AbCommissionUtils.formatPriceWan(item.getMinPrice()) + BaseLibConfig.getString(R.string.sys_above));
        } else {
            // When both prices are set, the lower bound is rounded from the divided value while
            // the upper bound is formatted from the raw price.
            tag.setTitle(AbCommissionUtils.roundPrice(minPriceWan) + "-" + AbCommissionUtils.formatPriceWan(item.getMaxPrice()));
        }

        setTagStyle(tag, item.isMatchPrice());
        tags.add(tag);

        float minArea = item.getMinArea();
        float maxArea = item.getMaxArea();
        tag = new Tag();
        // The four branches cover every sign combination, so a title is always set. For example,
        // min 0 and max 90 gives "90", the area unit and the below text.
        if (minArea > 0 && maxArea > 0) {
            tag.setTitle(AbCommissionUtils.roundPrice(minArea) + "-" + AbCommissionUtils.roundPrice(maxArea) + BaseLibConfig.getString(R.string.sys_area_unit));
        } else if (minArea <= 0 && maxArea <= 0) {
            tag.setTitle(BaseLibConfig.getString(R.string.assistant_area_unlimited));
        } else if (minArea <= 0 && maxArea > 0) {
            tag.setTitle(AbCommissionUtils.roundPrice(maxArea) + BaseLibConfig.getString(R.string.sys_area_unit) + BaseLibConfig.getString(R.string.sys_below));
        } else if (minArea > 0 && maxArea <= 0) {
            tag.setTitle(AbCommissionUtils.roundPrice(minArea) + BaseLibConfig.getString(R.string.sys_area_unit) + BaseLibConfig.getString(R.string.sys_above));
        }

        setTagStyle(tag, item.isMatchArea());
        tags.add(tag);

        if (!AbStringUtils.nullToEmpty(item.getRoomName()).equals("")) {
            tag = new Tag();
            tag.setTitle(item.getRoomName());
            setTagStyle(tag, item.isMatchRoom());
            tags.add(tag);
        }

        // Since the price and area tags always exist, the size check always passes here, and a
        // score of 0 or less alone hides the tag list.
        if (tags.size() > 0 && item.getScore() > 0) {
            TagListView tagListView = (TagListView) holder.getView(R.id.tagList);
            tagListView.setVisibility(View.VISIBLE);
            tagListView.setTagsNew(tags);

            // Rows with tags get a fixed 85 dp height to fit the tag line. Both branches set the
            // same 15 dp left padding and replace the row's layout params on each bind.
            ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AbScreenUtil.dip2px(85));
            holder.getConvertView().setPadding(AbScreenUtil.dip2px(15), 0, 0, 0);
            holder.getConvertView().setLayoutParams(params);
        } else {
            holder.setVisible(R.id.tagList, false);
            ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AbScreenUtil.dip2px(55));
            holder.getConvertView().setPadding(AbScreenUtil.dip2px(15), 0, 0, 0);
            holder.getConvertView().setLayoutParams(params);
        }
    }

    private void setTagStyle(Tag tag, boolean matched) {
        // Matched tags get blue text and the matched background; all others get grey text and the
        // unmatched background.
        if (matched) {
            tag.setTextColor(mContext.getResources().getColor(R.color.sys_blue));
            tag.setBackgroundResId(R.drawable.bg_matched);
        } else {
            tag.setTextColor(mContext.getResources().getColor(R.color.sys_grey_2));
            tag.setBackgroundResId(R.drawable.bg_unmatched);
        }
    }
}
