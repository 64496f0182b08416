/*
 * Shows customers in a list grouped by first letter so one can be picked. Each row shows the name
 * with gender, the first phone number and an avatar, and the first row of each letter group also
 * shows the letter as a header. Grouping uses SectionIndexer, where a section is the character
 * code of the upper-cased first letter. Those lookups work on data-list indexes, so the number of
 * header rows of a wrapping adapter is taken off the adapter position first. Taps on a row go to
 * the adapter listener.
 */
package com.kakao.topbroker.control.recommend.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.common.support.utils.KKGlideImageLoader;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.CustomerListItemBean;
import com.kakao.topbroker.support.utils.AbNameAndGenderUtils;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

/**
 * 选择客源
 */
public class ChooseCustomerAdapter extends CommonRecyclerviewAdapter<CustomerListItemBean> implements SectionIndexer {
    /**
     * Header rows of the wrapping adapter in front of the first item.
     */
    private int headCount;

    /**
     * Set this before rows are bound when the list is wrapped with headers; if it stays 0, adapter
     * positions are used as data indexes unchanged.
     */
    public void setHeadCount(int headCount) {
        this.headCount = headCount;
    }


    public ChooseCustomerAdapter(Context context) {
        super(context, R.layout.item_choose_customer);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, CustomerListItemBean item, int position) {
        bindCustomer(holder, item, position);
    }

    protected void bindCustomer(final ViewRecycleHolder holder, CustomerListItemBean customerListItemBean, int position) {
        //分类
        int section = getPositionForSection(getSectionForPosition(position - headCount));
        if (position - headCount == section) {
            holder.setVisible(R.id.line, false);
            holder.setVisible(R.id.tv_classify, true);
            holder.setText(R.id.tv_classify, customerListItemBean.getFirstLetter());
        } else {
            holder.setVisible(R.id.line, true);
            holder.setVisible(R.id.tv_classify, false);
        }
        AbNameAndGenderUtils.setNameWithGender((TextView) holder.getView(R.id.tv_customer_name), customerListItemBean.getCustomerName(), customerListItemBean.getGender());
        //电话
        if (AbPreconditions.isNotEmpty(customerListItemBean.getBrokerCustomerPhone())) {
            // Only the first phone in the list is shown; a null or empty list gives empty text, so
            // a recycled row never keeps an old number.
            holder.setText(R.id.tv_phone, AbStringUtils.nullToEmpty(customerListItemBean.getBrokerCustomerPhone().get(0).getVisiablePhone()));
        } else {
            holder.setText(R.id.tv_phone, "");
        }
        //头像
        new KKGlideImageLoader(mContext).displayImageWithGender(AbStringUtils.nullToEmpty(customerListItemBean.getPicUrl()),customerListItemBean.getGender() == 2,(ImageView) holder.getView(R.id.img_pic));
        //点击事件
        AbViewUtil.setOnClickListener(holder.getConvertView(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getAdapterListener() != null)
                    getAdapterListener().onViewClick(holder.getConvertView().getId(), holder);
            }
        });

    }

    @Override
    public Object[] getSections() {
        // No section labels are supplied; this adapter itself uses only the two position mappings
        // below.
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int section) {
        // A linear scan that returns the first data index whose upper-cased first letter matches
        // section, so each bound row costs a pass over the data. It returns -1 when nothing
        // matches, and a null or empty letter throws, as it does in getSectionForPosition.
        for (int i = 0; i < getDatas().size(); i++) {
            String sortStr = getDatas().get(i).getFirstLetter();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the upper-cased first letter's char code, e.g. 'A' or 'a' gives 65. The
        // letter must be non-null and non-empty, or charAt throws.
        return getDatas().get(position).getFirstLetter().toUpperCase().charAt(0);
    }
}
