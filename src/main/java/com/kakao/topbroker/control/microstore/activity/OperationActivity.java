/*
 * Shows operation labels in a five-column grid. The labels arrive as a serializable list in the
 * "LabelDetailVO" intent extra. Tapping one passes its jump URL, label type, name and login flag
 * to LandingPageUtils.navigateByCode to open the target page.
 */
package com.kakao.topbroker.control.microstore.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.control.activity.CBaseActivity;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.LabelBean;
import com.kakao.topbroker.control.main.utils.LandingPageUtils;
import com.kakao.topbroker.control.microstore.adapter.OperationAdapter;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;

import java.util.List;

/**
 * @释义 运营标签
 */
public class OperationActivity extends CBaseActivity{
    private RecyclerView recyclerView;

    private OperationAdapter operationAdapter;
    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_micro_store_operation);
    }

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this).setBottomLineVisibility(View.GONE).setTranslucent(true).setTitle("微店");
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view_label);
    }

    @Override
    protected void initData() {
        operationAdapter = new OperationAdapter(this, false);
        // Each cell is a fifth of the screen width after removing 20 dp; on a 1080 px screen at 3x
        // density that is (1080 - 60) / 5 = 204 px, with integer division dropping any remainder.
        operationAdapter.setItemWidth((AbScreenUtil.getScreenWidth() - AbScreenUtil.dip2px(20.0F))/5);
        new RecyclerBuild(recyclerView).setGridSpan(5).bindAdapter(operationAdapter, true).setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                // The clicked position is used directly as an index into the adapter's data list.
                LabelBean labelBean = (LabelBean) operationAdapter.getDatas().get(position);
                LandingPageUtils.navigateByCode(OperationActivity.this, labelBean.getJumpUrl(), labelBean.getLabelType(), labelBean.getLabelName(), labelBean.isNeedLogin());
            }
        });
        if(null != getIntent()){
            // The unchecked cast yields null when the extra is absent, and that value is passed to
            // replaceAll unchanged.
            List<LabelBean> list = (List<LabelBean>)getIntent().getSerializableExtra("LabelDetailVO");
            operationAdapter.replaceAll(list);
        }
    }

    @Override
    protected void addListener() {

    }
}
