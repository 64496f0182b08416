/*
 * Shows a titled list screen whose content is chosen by a MODE value passed in the launching
 * intent. The title comes from the "title" extra. Only RECOMMEND_RULE mode fills the list, using a
 * RecommendRuleAdapter loaded from a serialized list in the same intent. initView has to run
 * before initData, because initData writes into the title and list views that initView looks up.
 * The close button ends the screen.
 */
package com.kakao.topbroker.Activity;

import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.RecommendRuleAdapter;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.StringUtil;

import java.util.List;

public class ActivityBuildingRelationShip extends BaseNewActivity {

    private TextView title;

    private ListView listView;


    /**
     * Stays COMMISSION_CASE when the intent carries no mode extra.
     */
    private MODE mode = MODE.COMMISSION_CASE;
    public enum MODE{
        COMMISSION_CASE,RECOMMEND_RULE,BUILDING_ACTIVITY;
    }


    /**
     * RECOMMEND_RULE is the extra key for the rule list, and BUILD_DETAIL_MODE is the key for the
     * MODE value.
     */
    public final static String COMMISSION_CASE = "commission_case";
    public final static String RECOMMEND_RULE = "recommend_rule";
    public final static String BUILDING_ACTIVITY = "building_activity";
    public static final String BUILD_DETAIL_MODE = "build_detail_tools";

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_building_relationship);
    }

    @Override
    protected void initView() {
        listView = (ListView) findViewById(R.id.listView);
        title = (TextView) findViewById(R.id.title);
    }

    @Override
    protected void initData() {
        // The extra is checked for null first, so an intent without it keeps the default mode
        // rather than assigning null.
        if(getIntent().getSerializableExtra(BUILD_DETAIL_MODE) != null){
            mode = (MODE) getIntent().getExtras().getSerializable(BUILD_DETAIL_MODE);
        }
        title.setText(StringUtil.nullOrString(getIntent().getStringExtra("title")));
        // In the other two modes no adapter is set, so the list stays empty and only the title is
        // shown.
        if(MODE.RECOMMEND_RULE == mode){
            RecommendRuleAdapter recommendRuleAdapter = new RecommendRuleAdapter(context, handler);
            // The extra is cast to a raw List, so its element type is not checked here; the
            // adapter receives whatever was serialized under RECOMMEND_RULE.
            recommendRuleAdapter.clearTo((List) getIntent().getSerializableExtra(RECOMMEND_RULE));
            listView.setAdapter(recommendRuleAdapter);
        }
    }

    @Override
    protected void setListener() {
        findViewById(R.id.closeTv).setOnClickListener(this);
    }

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
        // Only closeTv is registered in setListener, so this is the only id that reaches this
        // switch.
        switch (v.getId()) {
            case R.id.closeTv:
                finish();
                break;
        }
    }


}
