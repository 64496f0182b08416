/*
 * Binds each case record to one row of a recycler list. The base adapter calls convert for each
 * row, and convert passes the work to a protected bind method that a subclass can override or
 * reuse. That method shows the name as empty text when it is null and sends taps on the whole row
 * to the adapter listener.
 */
package com.kakao.topbroker.control.recommend.adapter;

import android.content.Context;
import android.view.View;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.CaseInfoBean;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

/**
 * 案例
 */
public class CaseInfoAdapter extends CommonRecyclerviewAdapter<CaseInfoBean> {

    public CaseInfoAdapter(Context context) {
        super(context, R.layout.item_case_info);
    }

    @Override
    protected void convert(final ViewRecycleHolder holder, CaseInfoBean item, int position) {
        bindCaseInfo(holder, item, position);
    }

    protected void bindCaseInfo(final ViewRecycleHolder holder, CaseInfoBean caseInfoBean, int position) {
        //案场名字
        holder.setText(R.id.tv_case_name, AbStringUtils.nullToEmpty(caseInfoBean.getAnchangName()));
        //点击事件
        AbViewUtil.setOnClickListener(holder.getConvertView(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read when the tap happens, not at bind time, so one set after
                // binding still gets the click; the id reported is the row view's own id.
                if (getAdapterListener() != null)
                    getAdapterListener().onViewClick(holder.getConvertView().getId(), holder);
            }
        });
    }
}
