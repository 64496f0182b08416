/*
 * Lets the user pick up to five tags for a picture from server-supplied system tags plus locally
 * saved custom tags, and add new custom tags. getPicTagList posts the query, and handleMessage
 * builds the shown list (system tags, a title row, then local tags) and preselects the labels
 * passed in the "picTagStr" extra. Choices live in positionMap, keyed by index in that list. Row
 * taps toggle entries, and saving a custom tag rebuilds the list and remaps the keys. The done
 * button returns the map as JSON.
 */
package com.kakao.broplatform.activity;

import android.app.Activity;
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
import com.kakao.broplatform.R;
import com.kakao.broplatform.adapter.HelperPicAddTagAdapter;
import com.kakao.broplatform.dao.HelperPicTagDao;
import com.kakao.broplatform.dao.HelperPicTagDean;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.PublicUtils;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.view.HeadBar;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ActivityBigPictureAddTag extends BaseNewActivity {

    /**
     * This is HelperPicAddTagAdapter
     */
    private HelperPicAddTagAdapter mHelperPicAddTagAdapter;

    /**
     * This is mListView
     */
    private ListView mListView;
    /**
     * This is ll_add_tag
     */
    private LinearLayout ll_add_tag;
    /**
     * This is button_add_tag
     */
    private Button button_add_tag;
    /**
     * This is rl_add_tag_ing
     */
    private RelativeLayout rl_add_tag_ing;
    /**
     * This is systemList
     */
    private List<HelperPicTagDean> systemList;

    /**
     * This is et_add_tag
     */
    private EditText et_add_tag;
    /**
     * This is tv_self_tag
     */
    private TextView tv_self_tag;
    /**
     * This is headBar
     */
    private HeadBar headBar;

    /**
     * Cap checked by the row click callback before a new tag is added to positionMap.
     */
    private static final int MAX_CHOOSE = 5;
    /**
     * Selected tags keyed by their index in the adapter list, with the label as value; TreeMap
     * keeps keys ascending, and Gson writes the integer keys as JSON strings, e.g.
     * {"0":"a","12":"b"}.
     */
    private Map<Integer, String> positionMap = new TreeMap<Integer, String>();
    private Gson gson = new Gson();
    /**
     * Right-hand head bar button labelled as the done action; its click returns the selection.
     */
    private Button tbRightBtnTwo;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_big_pic_add_tag);
    }

    @Override
    protected void initView() {
        mListView = (ListView) findViewById(R.id.mListView);
        ll_add_tag = (LinearLayout) findViewById(R.id.ll_add_tag);
        rl_add_tag_ing = (RelativeLayout) findViewById(R.id.rl_add_tag_ing);
        et_add_tag = (EditText) findViewById(R.id.et_add_tag);
        button_add_tag = (Button) findViewById(R.id.button_add_tag);
        tv_self_tag = (TextView) findViewById(R.id.tv_self_tag);

        headBar = (HeadBar) findViewById(R.id.title_head);
        tbRightBtnTwo = (Button) findViewById(R.id.tbRightBtnTwo);
        headBar.setTitleTvString("选择标签");
        headBar.setRightBtnTwo(true);
        headBar.getBtnBack().setOnClickListener(this);
        headBar.setRightBtnTwoString("完成");
        tbRightBtnTwo.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // The adapter gets this activity's handler; the click callback set next receives the row
        // position and the id of the clicked view.
        mHelperPicAddTagAdapter = new HelperPicAddTagAdapter(context, handler);
        mHelperPicAddTagAdapter.setOnClickCallBack(new AbstractAdapter.OnClickCallBack() {

            @Override
            public void onClickCallBack(int position, int id) {
                // Only taps on the whole row (rl_item) toggle selection; other ids are ignored.
                if (id == R.id.rl_item) {
                    if (positionMap.containsKey(position)) {
                        positionMap.remove(position);
                        // getChildAt takes an index among visible children, so the list position
                        // is offset by the first visible one, e.g. position 12 with first visible
                        // 10 gives child 2; the icon is changed in place and the item's own flag
                        // records the state.
                        mListView.getChildAt(position - mListView.getFirstVisiblePosition()).findViewById(R.id.iv_choose).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ico_no_choose));
                        mHelperPicAddTagAdapter.getList().get(position).setIsSelected(false);
                    } else {
                        // Adding is refused once five tags are held; deselecting is always
                        // allowed.
                        if (positionMap.size() < MAX_CHOOSE) {
                            positionMap.put(position, mHelperPicAddTagAdapter.getList().get(position).getLabelName());
                            mListView.getChildAt(position - mListView.getFirstVisiblePosition()).findViewById(R.id.iv_choose).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ico_yes));
                            mHelperPicAddTagAdapter.getList().get(position).setIsSelected(true);
                        } else {
                            ToastUtils.show(context, "您最多只能添加5个标签！");
                        }
                    }
                }
            }
        });
        mListView.setAdapter(mHelperPicAddTagAdapter);
        getPicTagList();
    }

    @Override
    protected void setListener() {
        ll_add_tag.setOnClickListener(this);
        button_add_tag.setOnClickListener(this);

    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected boolean handleResult(KResponseResult result) {
        return super.handleResult(result);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public void onClick(View v) {
        // Switches the bar into input mode and opens the keyboard on the text field.
        if (v.getId() == R.id.ll_add_tag) {
            ll_add_tag.setVisibility(View.GONE);
            rl_add_tag_ing.setVisibility(View.VISIBLE);
            et_add_tag.requestFocus();
            PublicUtils.KeyBoardOpen(this, et_add_tag);
        } else if (v.getId() == R.id.button_add_tag) {
            // The bar is restored and the keyboard hidden before the text is checked, so an empty
            // entry just closes input.
            ll_add_tag.setVisibility(View.VISIBLE);
            rl_add_tag_ing.setVisibility(View.GONE);
            PublicUtils.KeyBoardHiddent(this);
            // Whitespace-only input saves nothing, though the untrimmed text is what gets stored.
            if (et_add_tag.getText().toString().trim().length() > 0) {
                HelperPicTagDean markDean = new HelperPicTagDean();
                markDean.setLabelName(et_add_tag.getText().toString());
                markDean.setTradeType(5);
                // A positive status counts as saved; otherwise the field keeps its text and the
                // list is left as is.
                int status = HelperPicTagDao.updateAndSave(markDean);
                if (status > 0) {
                    et_add_tag.setText("");
                    // Until the system tags have arrived, the saved tag is shown by handleMessage.
                    if (systemList == null) {
                        return;
                    }
                    mHelperPicAddTagAdapter.clear();
                    // Rebuilt in the same order as handleMessage: system tags, a title row at
                    // index systemList.size(), then all local tags including the new one.
                    List<HelperPicTagDean> tempList = new ArrayList<HelperPicTagDean>();
                    HelperPicTagDean selfTitle = new HelperPicTagDean();
                    selfTitle.setIsTitle(true);
                    tempList.addAll(systemList);
                    tempList.add(selfTitle);
                    tempList.addAll(HelperPicTagDao.getPicMarkList());

                    Map<Integer, String> tmpMap = new TreeMap<Integer, String>();
                    for (int i : positionMap.keySet()) {
                        // Keys up to systemList.size() keep their index because the system part
                        // does not change; larger keys are local tags whose index may shift after
                        // the save, so they are found again by label. With 10 system tags, local
                        // tags start at 11, and a key of 12 is looked up by name.
                        if (i > systemList.size()) {
                            String s = positionMap.get(i);
                            int position = 0;
                            // The first row with a matching label wins; if none matches, that
                            // selection is dropped from the new map.
                            for (HelperPicTagDean h : tempList) {
                                if (s.equals(h.getLabelName())) {
                                    tempList.get(position).setIsSelected(true);
                                    tmpMap.put(position, h.getLabelName());
                                    break;
                                }
                                position++;
                            }
                        } else {
                            tempList.get(i).setIsSelected(true);
                            tmpMap.put(i, positionMap.get(i));
                        }
                    }
                    // Swapped in so keys match indexes in the rebuilt list.
                    positionMap = tmpMap;

                    mHelperPicAddTagAdapter.clearTo(tempList);
                    // The difference counts the title row plus local tags; e.g. 10 system tags and
                    // 5 local give 16 rows, 16 - 10 = 6 > 4, so the list scrolls to 13; otherwise
                    // it scrolls to 11, the first local tag.
                    if (tempList.size() - systemList.size() > 4) {
                        setListViewPos(systemList.size() + 3);
                    } else {
                        setListViewPos(systemList.size() + 1);
                    }
                }
            }
        } else if (v.getId() == R.id.tbRightBtnTwo) {
            // Result is the JSON of positionMap under "picStr" with RESULT_OK.
            Intent it = new Intent();
            String str = gson.toJson(positionMap);
            it.putExtra("picStr", str);
            setResult(Activity.RESULT_OK, it);
            finish();
        } else if (v.getId() == R.id.rvBack) {
            // Leaves without setting a result here.
            finish();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        KResponseResult result = (KResponseResult) msg.obj;
        // Only the tag query reply is handled, and only a code of 0 is used.
        if (msg.what == R.id.get_labelhouse_query) {
            if (result.getCode() == 0) {
                // The list is built once; any later successful reply is ignored while systemList
                // is set.
                if (systemList == null) {
                    List<HelperPicTagDean> tempList = new ArrayList<HelperPicTagDean>();
                    systemList = (List<HelperPicTagDean>) result.getData();
                    HelperPicTagDean selfTitle = new HelperPicTagDean();
                    selfTitle.setIsTitle(true);
                    tempList.addAll(systemList);
                    tempList.add(selfTitle);
                    tempList.addAll(HelperPicTagDao.getPicMarkList());
                    // The extra is a JSON array of label names; with no extra Gson returns null,
                    // which the next check skips.
                    List<String> tagList = gson.fromJson(getIntent().getStringExtra("picTagStr"), new TypeToken<List<String>>() {
                    }.getType());
                    if (tagList != null) {
                        // Each name marks the first row with an equal label and records its index;
                        // names with no match are ignored.
                        for (String s : tagList) {
                            int position = 0;
                            for (HelperPicTagDean h : tempList) {
                                if (s.equals(h.getLabelName())) {
                                    tempList.get(position).setIsSelected(true);
                                    positionMap.put(position, h.getLabelName());
                                    break;
                                }
                                position++;
                            }
                        }
                    }
                    mHelperPicAddTagAdapter.clearTo(tempList);
                }
            }
        }
        // Returns false for every message.
        return false;
    }

    /**
     * <p>移动到listview相应的位置</p>
     *
     * @param pos item索引
     */
    private void setListViewPos(int pos) {
        // smoothScrollToPosition exists from API 8 on; older versions jump with setSelection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            mListView.smoothScrollToPosition(pos);
        } else {
            mListView.setSelection(pos);
        }
    }

    /**
     * Posts tradeType 5, the same value given to saved custom tags. The reply reaches
     * handleMessage as get_labelhouse_query, parsed as KResponseResult<List<HelperPicTagDean>>.
     */
    private void getPicTagList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tradeType", "5");

        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST,
                UrlPath.getInstance().HTTP_LABELHOUSE_QUERY,
                R.id.get_labelhouse_query, this.handler, new TypeToken<KResponseResult<List<HelperPicTagDean>>>() {
        }.getType());

        // Shows the loading indicator and enables caching for this request.
        httpPostUtils.setLoading(true);
        httpPostUtils.setCache(true);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }
}
