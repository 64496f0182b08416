/*
 * Shows a list of SimpleSelectBean rows and reports a tapped row's group id, id and position
 * through OnItemSelectClick. createView creates the adapter, so it must run before setData or
 * setDataAndSelect. setData refills the adapter, clears the selection and sizes the list to its
 * row count; setDataAndSelect refills only when the group of the first row differs from the
 * current one.
 */
package com.kakao.topbroker.support.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.common.bean.get.SimpleSelectBean;
import com.common.control.adapter.SelectSubAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.customview.baseviewhold.BaseViewHoldModle;
import com.dorvono.dorvono.utils.AbViewUtil;

import java.util.ArrayList;

/**
 * 下拉选择视图
 */
public class SelectListView extends BaseViewHoldModle<ArrayList<SimpleSelectBean>> {
    private ListView listView;
    private SelectSubAdapter adapter;
    /**
     * The PalteId of the last tapped or preset row; -1 means nothing is selected.
     */
    private int selectedId = -1;
    private OnItemSelectClick itemSelectClick = null;

    public void setOnItemSelectClick(OnItemSelectClick itemSelectClick) {
        this.itemSelectClick = itemSelectClick;
    }

    public View createView(Context context) {
        rootView = View.inflate(context, R.layout.pop_listview, null);
        listView = (ListView) rootView.findViewById(R.id.lv_select);
        adapter = new SelectSubAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        return rootView;
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            VdsAgent.onItemClick(this, parent, view, position, id);
            // The tapped row's id becomes the selection, the adapter redraws to mark it, and then
            // the listener, if set, gets the row's group id, id and position.
            selectedId = adapter.getItem(position).getPalteId();
            adapter.setSelectedId(adapter.getItem(position).getPalteId());
            adapter.notifyDataSetChanged();
            if (itemSelectClick != null)
                itemSelectClick.onItemSelect(adapter.getItem(position).getPalteGId(), selectedId, position);
        }
    };

    @Override
    public void setData(ArrayList<SimpleSelectBean> item) {
        super.setData(item);
        // Null or empty input is passed to the base class but leaves the shown rows as they were.
        if (item == null || item.size() == 0)
            return;
        adapter.clear();
        adapter.addAll(item);
        selectedId = -1;
        int height;
        // Fewer than five rows get 50dp each; five or more are cut to four and a half rows, so 3
        // rows give 150dp and 10 rows give 225dp.
        if (item.size() < 5)
            height = (int) (AbViewUtil.dipToPixels(50.0F) * item.size());
        else
            height = (int) (AbViewUtil.dipToPixels(50.0F) * 4.5);
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        layoutParams.height = height;
        // The cast expects the list's parent to supply margin layout params; the margins are then
        // set to zero.
        ViewGroup.MarginLayoutParams l = (ViewGroup.MarginLayoutParams) layoutParams;
        l.setMargins(0, 0, 0, 0);
        listView.setLayoutParams(layoutParams);
    }

    public void setDataAndSelect(ArrayList<SimpleSelectBean> item, int palteId) {
        if (item == null || item.size() == 0)
            return;
        // When the new list's first row has the same group id as the shown one, the rows are kept
        // and only the selection marker moves.
        if (adapter.getCount() > 0)
            if (item.get(0).getPalteGId() == adapter.getItem(0).getPalteGId()) {
                adapter.setSelectedId(palteId);
                adapter.notifyDataSetChanged();
                return;
            }
        setData(item);
        selectedId = palteId;
        adapter.setSelectedId(palteId);
        adapter.notifyDataSetChanged();
    }

    public interface OnItemSelectClick {
        void onItemSelect(int PalteGId, int PalteId, int position);
    }
}
