/*
 * Reads the property-type list passed in the starting intent, shows each title in a list, and
 * returns the tapped row's title to the caller. initView looks up views in the layout that
 * loadViewLayout sets, so it relies on that layout already being in place. The adapter reads the
 * activity's own list, and nothing is loaded from the network. The remaining base-class hooks are
 * required overrides and do nothing.
 */
package com.kakao.topbroker.Activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.vo.PropertyTypeInfo;
import com.kakao.topbroker.widget.HeadTitle;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请单的物业类型选择：列出楼盘的物业类型（"propertyList"），点一项把标题以 "type" 带回，
 * 结果码 3002。
 */
public class ActivityPropertyType extends BaseNewActivity implements AdapterView.OnItemClickListener {

    /**
     * 与申请单页的 RESULT_CODE_PROPERTY 相同
     */
    private static final int RESULT_CODE_PROPERTY = 3002;

    private HeadTitle headTitle;
    private ListView listView;
    /**
     * Starts empty, so the adapter works even when no list is passed; items are added once in
     * initView.
     */
    private List<PropertyTypeInfo> propertyList = new ArrayList<PropertyTypeInfo>();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_property_type);
    }

    /**
     * The extra arrives as a plain Serializable. If it holds items of another type, the unchecked
     * cast only fails later, when an item is read.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void initView() {
        headTitle = (HeadTitle) findViewById(R.id.common_title_head);
        listView = (ListView) findViewById(R.id.lv_property_type);
        List<PropertyTypeInfo> list = (List<PropertyTypeInfo>) getIntent().getSerializableExtra("propertyList");
        // A missing extra leaves the list empty, and the screen shows no rows.
        if (list != null) {
            propertyList.addAll(list);
        }
        // The list is filled before the adapter is set, so no separate refresh is needed.
        listView.setAdapter(new PropertyTypeAdapter());
    }

    @Override
    protected void initData() {
        headTitle.setTitleTvString(getResources().getString(R.string.tb_property_type));
    }

    @Override
    protected void setListener() {
        listView.setOnItemClickListener(this);
    }

    /**
     * These hooks are required by the base activity. This screen sends no requests and handles no
     * messages or clicks.
     */
    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Only the title is returned. For example, tapping row 1 of a two-item list returns that
        // item's title under "type" with code 3002.
        intent.putExtra("type", propertyList.get(position).getF_Title());
        setResult(RESULT_CODE_PROPERTY, intent);
        // Finishing right away delivers the result to the caller. Leaving with the back key
        // instead gives the platform's default canceled result, with no "type".
        finish();
    }

    private class PropertyTypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return propertyList.size();
        }

        @Override
        public PropertyTypeInfo getItem(int position) {
            return propertyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids, so the position is used as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // convertView is reused, but no holder is kept, so the title view is looked up on
                // every bind.
                convertView = getLayoutInflater().inflate(R.layout.item_property_type, null);
            }
            TextView title = (TextView) convertView.findViewById(R.id.tv_property_type);
            title.setText(StringUtil.nullOrString(getItem(position).getF_Title()));
            return convertView;
        }
    }
}
