/*
 * Lets the user choose up to five tag names for one picture and returns them as JSON in "picStr",
 * keyed by row position. The rows are the house tags fetched from the server, then a title row,
 * then the custom tags stored through PicTagDao. The rows appear only after loadTags' response
 * reaches handleMessage, which also preselects the names passed in "picTagStr". Adding a custom
 * tag saves it, rebuilds the rows and remaps `selectedTags`, because row positions can shift.
 */
package com.kakao.second.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.util.KeyboardUtil;
import com.kakao.club.util.ApiConfig;
import com.kakao.second.adapter.PicTagChooseAdapter;
import com.kakao.second.db.PicTagDao;
import com.kakao.second.http.HouseRequestTask;
import com.kakao.second.view.HeadBar;
import com.kakao.second.vo.HelperPicTagDean;
import com.kakao.topbroker.R;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ToastUtil;
import com.telnono.main.baseplatform.util.ApiRequest;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ActivityBigPictureAddTag extends BaseNewActivity {

    private LinearLayout addTagContainer;
    private RelativeLayout addingLayout;
    private EditText tagInput;
    private Button addTagButton;
    private ListView tagListView;
    private HeadBar headBar;
    private Button rightButton;
    private PicTagChooseAdapter tagAdapter;
    private TextView selfTagText;
    private List<HelperPicTagDean> houseTags;
    /**
     * Maps adapter row position to tag name. Positions are valid only for the current row list, so
     * they are remapped whenever the list is rebuilt.
     */
    private Map<Integer,String> selectedTags = new TreeMap<>();

    private Gson gson = new Gson();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_big_pic_add_tag);
    }

    @Override
    protected void initView() {
        tagListView = (ListView) findViewById(R.id.mListView);
        addTagContainer = (LinearLayout) findViewById(R.id.ll_add_tag);
        addingLayout = (RelativeLayout) findViewById(R.id.rl_add_tag_ing);
        tagInput = (EditText) findViewById(R.id.et_add_tag);
        addTagButton = (Button) findViewById(R.id.button_add_tag);
        selfTagText = (TextView) findViewById(R.id.tv_self_tag);

        headBar = (HeadBar) findViewById(R.id.title_head);
        rightButton = (Button) findViewById(R.id.tbRightBtnTwo);

        headBar.setTitleTvString("选择标签");
        headBar.setRightBtnTwo(true);
        headBar.getBtnBack().setOnClickListener(this);

        headBar.setRightBtnTwoString("完成");
        rightButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tagAdapter = new PicTagChooseAdapter(context, handler);
        tagAdapter.setItemActionListener(new AbstractAdapter.ItemActionListener() {
            @Override
            public void onItemAction(int clickIndex, int viewId) {
                if (viewId == R.id.rl_item) {
                    // Clicking a selected row deselects it; clicking any other row selects it if
                    // fewer than five are chosen. The icon is changed on the visible child, whose
                    // index is the row minus the first visible row (row 12 with row 10 at the top
                    // gives child 2). The item's flag is also set so the adapter data matches the
                    // icon.
                    if (selectedTags.containsKey(clickIndex)) {
                        selectedTags.remove(clickIndex);
                        tagListView.getChildAt(clickIndex - tagListView.getFirstVisiblePosition()).findViewById(R.id.iv_choose).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ico_no_choose));

                        tagAdapter.getList().get(clickIndex).setIsSelected(false);
                    } else {
                        // The limit counts entries in selectedTags, so a sixth choice only shows a
                        // toast.
                        if (selectedTags.size() < 5) {
                            selectedTags.put(clickIndex, tagAdapter.getList().get(clickIndex).getLabelName());
                            tagListView.getChildAt(clickIndex - tagListView.getFirstVisiblePosition()).findViewById(R.id.iv_choose).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ico_yes));

                            tagAdapter.getList().get(clickIndex).setIsSelected(true);
                        } else {
                            ToastUtil.show(ActivityBigPictureAddTag.this.context, "您最多只能添加5个标签！");
                        }
                    }
                }
            }
        });
        tagListView.setAdapter(tagAdapter);

        //预定义标签
        loadTags();
    }

    @Override
    protected void setListener() {
        addTagContainer.setOnClickListener(this);
        addTagButton.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
    }

    @Override
    protected boolean handleResult(KResponseResult krr) {
        return super.handleResult(krr);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onReceive(BaseResponse br) {
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.ll_add_tag) {
            addTagContainer.setVisibility(View.GONE);
            addingLayout.setVisibility(View.VISIBLE);

            tagInput.requestFocus();
            KeyboardUtil.showKeyboard(this, tagInput);
        } else if (v.getId() == R.id.button_add_tag) {
            addTagContainer.setVisibility(View.VISIBLE);
            addingLayout.setVisibility(View.GONE);

            KeyboardUtil.hideKeyboard(this);
            // Input made only of spaces is ignored, but a saved name keeps its surrounding spaces.
            if (tagInput.getText().toString().trim().length() > 0) {
                //添加标签
                HelperPicTagDean tag = new HelperPicTagDean();
                tag.setLabelName(tagInput.getText().toString());
                // Same trade type 5 that loadTags sends to the server.
                tag.setTradeType(5);
                // The list is rebuilt only when PicTagDao.insert returns a positive value;
                // otherwise the input text stays as it is.
                if (PicTagDao.insert(tag) > 0) {
                    tagInput.setText("");
                    // Until the house tags have arrived, the saved tag is shown by handleMessage.
                    if (houseTags == null) {
                        return;
                    }

                    tagAdapter.clear();

                    List<HelperPicTagDean> myTags = new ArrayList<>();
                    final HelperPicTagDean definedTag = new HelperPicTagDean();
                    definedTag.setIsTitle(true);
                    myTags.addAll(houseTags);
                    myTags.add(definedTag);
                    myTags.addAll(PicTagDao.queryAll());

                    Map<Integer, String> tempSelected = new TreeMap<>();

                    for (int selectedRow : selectedTags.keySet()) {
                        // Rows 0 to n-1 are house tags, row n is the title and custom tags start
                        // at n+1. With three house tags, row 5 is custom and is found again by
                        // name, since the insert can move it. The first row with that name takes
                        // the selection, house rows included. House rows keep their index.
                        if (selectedRow > houseTags.size()) {
                            //自定义类型
                            String customName = selectedTags.get(selectedRow);
                            int selectedPosition = 0;

                            for (HelperPicTagDean myTag : myTags) {
                                if (customName.equals(myTag.getLabelName())) {
                                    myTags.get(selectedPosition).setIsSelected(true);
                                    tempSelected.put(selectedPosition, myTag.getLabelName());
                                    break;
                                }

                                selectedPosition++;
                            }

                        } else {
                            //house
                            myTags.get(selectedRow).setIsSelected(true);
                            tempSelected.put(selectedRow, selectedTags.get(selectedRow));
                        }
                    }

                    selectedTags = tempSelected;

                    tagAdapter.replaceAll(myTags);

                    // The scroll target is based on the number of rows after the house section.
                    // With three house tags, the title and five custom rows, 9 - 3 = 6 > 4, so the
                    // list scrolls to row 6; otherwise it scrolls to the first custom row.
                    if (myTags.size() - houseTags.size() > 4) {
                        scrollToPosition(houseTags.size() + 3);
                    } else {
                        scrollToPosition(houseTags.size() + 1);
                    }
                }
            }
        } else if (v.getId() == R.id.tbRightBtnTwo) {
            Intent it = new Intent();
            // Serialised from the TreeMap, so keys come out in ascending order, for example
            // {"0":"A","5":"B"}.
            it.putExtra("picStr", gson.toJson(selectedTags));
            setResult(android.app.Activity.RESULT_OK, it);
            finish();
        }else if(v.getId()== com.kakao.finance.R.id.rvBack){
            finish();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Handles only successful responses with the house-label id, and only the first one,
        // because houseTags is set here. Other messages are ignored and false is always returned.
        KResponseResult krr = (KResponseResult) msg.obj;

        if (krr.getCode() == 0) {
            if (msg.what == R.id.get_labelhouse_query && houseTags == null) {
                List<HelperPicTagDean> myTags = new ArrayList<>();

                //房源标签
                List<HelperPicTagDean> houseLabels = (List<HelperPicTagDean>) krr.getData();
                houseTags = houseLabels;
                final HelperPicTagDean definedTag = new HelperPicTagDean();
                definedTag.setIsTitle(true);
                myTags.addAll(houseLabels);
                myTags.add(definedTag);
                //自定义标签
                myTags.addAll(PicTagDao.queryAll());

                // Gson gives null both for a missing extra and for the text "null", and in either
                // case nothing is preselected.
                List<String> picTags = gson.fromJson(getIntent().getStringExtra("picTagStr"), new TypeToken<List<String>>(){}.getType());

                if(picTags!=null&&!picTags.isEmpty()){
                    for(String tag:picTags){
                        int selectedPosition = 0;
                        // Each passed name selects the first row with that name. Names not found
                        // in any row are dropped from the result.
                        for(HelperPicTagDean myTag:myTags){
                            if(tag.equals(myTag.getLabelName())){
                                myTags.get(selectedPosition).setIsSelected(true);
                                selectedTags.put(selectedPosition,myTag.getLabelName());
                                break;
                            }

                            selectedPosition++;
                        }
                    }
                }

                tagAdapter.replaceAll(myTags);
            }
        }

        return false;
    }

    @SuppressLint("NewApi")
    private void scrollToPosition(int position) {
        // Scrolls smoothly on API level 8 and up, and jumps straight to the row on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            tagListView.smoothScrollToPosition(position);
        } else {
            tagListView.setSelection(position);
        }
    }

    /**
     * Sends a POST with tradeType 5. The response is parsed as
     * KResponseResult<List<HelperPicTagDean>> and delivered to the handler under
     * get_labelhouse_query, behind a loading indicator the user can cancel.
     */
    private void loadTags(){
        Map<String, String> params = new HashMap<String, String>();
        params.put("tradeType", "5");

        ApiRequest ar = new ApiRequest(this.context, params, HttpRequest.HttpMethod.POST, ApiConfig.getInstance().labelHouseQueryUrl, R.id.get_labelhouse_query, this.handler, new TypeToken<KResponseResult<List<HelperPicTagDean>>>() {
        }.getType());
        ar.setShowLoading(true);
        ar.setLoadingCancelable(true);
        new HouseRequestTask(ar, params, this.context).execute();
    }
}
