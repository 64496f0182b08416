/*
 * Shows a grid of house labels from the server plus locally stored ones, lets the user select one
 * or several, and returns the chosen names and ids. processLogic starts the POST query;
 * handleMessage merges the result with MarkDeanStore's local labels, marks those named in
 * selectedStr and fills the adapter. Typed labels are saved to MarkDeanStore and appended already
 * selected. The done button joins selected names and ids with commas and returns them with
 * RESULT_OK; the tap handler, the add path and the done button all share the labels list.
 */
package com.kakao.second.activity;

import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.config.ApiConfig;
import com.kakao.second.adapter.MarkLabelAdapter;
import com.kakao.second.store.MarkDeanStore;
import com.kakao.second.http.HouseRequestTask;
import com.kakao.second.view.HeadBar;
import com.kakao.second.vo.MarkDean;
import com.kakao.topbroker.R;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.adapter.AdapterListeners;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.manager.AccountManager;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ApiRequest;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtil;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能详解:标签选择列表,可新增标签
 */
public class MarkAddAndSelectActivity extends BaseNewActivity {

    HeadBar headBar;
    RelativeLayout addLayout;
    EditText addEdit;
    TextView addButton;   //新增按钮
    GridView gridView;
    MarkLabelAdapter markAdapter;
    /**
     * Read from the labelType extra with default -1; type 2 hides the add row. It is sent to the
     * server and stored on new labels.
     */
    int labelType;
    int tradeType;  //交易类型
    int propertyType;
    /**
     * Prior choice: one name in single mode, comma-separated names otherwise; an empty string when
     * none.
     */
    String selectedStr;
    /**
     * From the isSingle extra; when true, selecting a label clears the others.
     */
    private boolean singleSelect = true;
    /**
     * Empty until the query returns, then replaced by the server list plus local labels.
     */
    private List<MarkDean> labels =new ArrayList<>();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_mark_add_select);
    }

    @Override
    protected void initView() {
        headBar = (HeadBar) findViewById(R.id.title_head);
        gridView = (GridView) findViewById(com.kakao.finance.R.id.gridView);
        addEdit = (EditText) findViewById(R.id.edtText_add_mark);
        addButton = (TextView) findViewById(R.id.tv_add_mark);
        addLayout = (RelativeLayout) findViewById(R.id.rv_add);
    }

    @Override
    protected void initData() {
        singleSelect = getIntent().getBooleanExtra("isSingle", true);
        headBar.setTitleTvString(getIntent().getStringExtra("title"));
        labelType = getIntent().getIntExtra("labelType", -1);
        selectedStr = getIntent().getStringExtra("selectedStr");
        if (StringUtil.isEmpty(selectedStr))  //未选择
            selectedStr = "";
        if (labelType == 2)    //该类型不可新增标签
            addLayout.setVisibility(View.GONE);
        else addLayout.setVisibility(View.VISIBLE);

        tradeType = getIntent().getIntExtra("tradeType", -1);
        propertyType = getIntent().getIntExtra("propertyType", -1);

        headBar.setRightBtnTwo(true);
        headBar.setRightBtnTwoString("完成");
        // Item taps come back through the listener set below.
        markAdapter = new MarkLabelAdapter(context, handler);
        gridView.setAdapter(markAdapter);
        markAdapter.setItemActionListener(new AdapterListeners.ItemActionListener() {
            @Override
            public void onItemAction(int position, int viewType) {
                switch (viewType) {
                    // The tapped label toggles; in single mode every other label is cleared, e.g.
                    // A selected and a tap on B leaves only B selected. In multi mode the others
                    // keep their state.
                    case R.id.rvMain:
                        for (int j = 0; j < labels.size(); j++) {
                            if(j == position)
                            if (labels.get(j).isSelected()) labels.get(j).setIsSelected(false);
                            else labels.get(j).setIsSelected(true);
                            else {
                                if (singleSelect)
                                    labels.get(j).setIsSelected(false);
                            }
                        }
                        markAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        addEdit.addTextChangedListener(new TextWatcher() {
            @Override

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The add button shows only while the trimmed text is non-empty.
                if (addEdit.getText().toString().trim().length() > 0) addButton.setVisibility(View.VISIBLE);
                else addButton.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void setListener() {
        this.findViewById(com.kakao.finance.R.id.rvBack).setOnClickListener(this);
        addButton.setOnClickListener(this);
        headBar.setBtnTwoAction(this);
    }

    @Override
    protected void processLogic() {
        // Starts the label query; results arrive in handleMessage.
        loadLabels();
    }

    @Override
    public void onReceive(BaseResponse baseResponse) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        KResponseResult responseObject = (KResponseResult) msg.obj;
        // The response is used only when handleResult returns true.
        if (handleResult(responseObject)) {
            switch (msg.what) {
                case R.id.get_labelhouse_query:
                    // Server labels come first, then local ones for the same label type, trade
                    // type and property type.
                    labels = (ArrayList<MarkDean>) responseObject.getData();
                    labels.addAll(MarkDeanStore.getLocalLabels(labelType,tradeType,propertyType));
                    for (int i = 0;i<labels.size(); i++) {
                        if(singleSelect){
                            // Single mode matches the whole selectedStr against each name; multi
                            // mode splits on commas, so "A,B" marks labels named A and B. Matching
                            // is exact and case-sensitive.
                            if(selectedStr.equals(labels.get(i).getLabelName()))
                                labels.get(i).setIsSelected(true);
                        } else {
                            String[] split = selectedStr.split(",");
                            for(int j=0; j<split.length; j ++){
                                if(split[j].equals(labels.get(i).getLabelName()))
                                    labels.get(i).setIsSelected(true);
                            }
                        }
                    }
                    markAdapter.setItems(labels);
                    break;
            }

        }
        return false;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int viewId = v.getId();
        if (viewId == R.id.tbRightBtnTwo) {
            // Collects ids and names of selected labels, each followed by a comma, then strips the
            // last comma: ids 3 and 7 give "3,7". With none selected both extras are empty
            // strings.
            StringBuilder markStr = new StringBuilder();
            StringBuilder markStrID = new StringBuilder();
            for (int j = 0; j < labels.size(); j ++) {
                    if(labels.get(j).isSelected()){
                        markStrID.append(labels.get(j).getId() +",");
                        markStr.append(labels.get(j).getLabelName()+",");
                    }
            }
            String mark ="";
            String markID ="";
            if(markStr.toString().length()>0){
                mark = markStr.toString().substring(0,markStr.toString().length()-1);
                markID = markStrID.toString().substring(0,markStrID.toString().length()-1);
            }

            Intent  intent = new Intent();
            // The caller reads markStr and markStrId.
            intent.putExtra("markStr",mark);
            intent.putExtra("markStrId",markID);
            setResult(RESULT_OK,intent);
            finish();
        }
        else if (viewId == R.id.tv_add_mark) {
            //校验存在性
            for(MarkDean label : labels){
                // Ignores case and surrounding spaces of the input, e.g. " Garden " matches an
                // existing "garden".
                if(label.getLabelName().equalsIgnoreCase(addEdit.getText().toString().trim())){
                    ToastUtil.show(context,"已存在相同标签",Toast.LENGTH_LONG);
                    return;
                }
            }
            saveNewLabel();  //保存更新GridView
        }
        else if (viewId == com.kakao.finance.R.id.rvBack) {  //返回
            finish();
        }
    }

    /**
     * Builds a label from the trimmed text with the current label, trade and property types and
     * the user's kid, stores it in MarkDeanStore, then adds it to the grid selected; in single
     * mode all other labels are cleared first.
     */
    private void saveNewLabel() {
        MarkDean newLabel =new MarkDean();
        newLabel.setTradeType(tradeType);
        newLabel.setLabelType(labelType);
        newLabel.setPropertyType(propertyType);
        // The label is unselected when passed to saveLabel and only marked selected afterwards.
        newLabel.setIsSelected(false);
        newLabel.setLabelName(addEdit.getText().toString().trim());
        newLabel.setKid(AccountManager.getInstance().getUser().getKid());
        MarkDeanStore.saveLabel(newLabel);
        //默认状态调整
        for (int i = 0; i < labels.size(); i++) {
            if (singleSelect)
                labels.get(i).setIsSelected(false);
        }
        //添加进列表
        newLabel.setIsSelected(true);
        labels.add(newLabel);
        markAdapter.setItems(labels);
    }

    /**
     * 加载标签
     */
    private void loadLabels(){
        // Every filter is sent as a string; a missing extra is sent as -1.
        Map<String, String> params = new HashMap<>();
        params.put("labelType", labelType +"");
        params.put("tradeType", tradeType+"");
        params.put("propertyType", propertyType+"");
        // Broker id of the logged-in user.
        params.put("brokerId", AccountManager.getInstance().getUser().getBrokerClubId().toString());
        // The response is parsed into KResponseResult<List<MarkDean>> and reaches handleMessage
        // with what set to get_labelhouse_query.
        ApiRequest request = new ApiRequest(context, params, HttpRequest.HttpMethod.POST,
                ApiConfig.getInstance().labelHouseQueryUrl, R.id.get_labelhouse_query, handler,new TypeToken<KResponseResult<List<MarkDean>>>() {}.getType());
        request.setShowLoading(true);
        request.setShowErrorToast(true);
        // The request runs through HouseRequestTask, showing a loading indicator and a toast on
        // error.
        new HouseRequestTask(request, params, context).execute();
    }
}
