/*
 * Shows a rating screen for one order in two modes, chosen by an intent flag. In add mode the user
 * picks three 1-to-5 star scores and impression tags and submits them; in detail mode a saved
 * evaluation is fetched and shown read-only. The lifecycle hooks run in a fixed order: layout,
 * view lookup, intent reading, listener binding, and then one network request chosen by the mode.
 * Each request carries a resource id as its message code, and handleMessage dispatches on that
 * code to fill the tag lists or to finish. In add mode the tag list merges labels from the server
 * with labels kept in a local store per broker, and checked local labels are removed from that
 * store once a submission succeeds.
 */
package com.kakao.broplatform.activity;

import android.content.Intent;
import android.widget.Toast;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kakao.broplatform.R;
import com.kakao.broplatform.dao.OrderCommentDao;
import com.kakao.broplatform.dao.OrderCommentDean;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.PublicUtils;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.view.HeadBar;
import com.kakao.broplatform.vo.OrderCommentDetail;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.RoundImageView;
import com.telnono.main.baseplatform.view.TagListView.Tag;
import com.telnono.main.baseplatform.view.TagListView.TagListView;
import com.telnono.main.baseplatform.view.TagListView.TagView;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OrderCommentActivity extends BaseNewActivity {
    private RoundImageView ivHead;
    private TextView tvName;
    private TextView tvCommpany;
    HeadBar headBar;
    private ImageView ivLevel;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_club_order_commnet_detail);
    }

    /**
     * Collects each row of five star views into its list, in order from first to fifth. The draw
     * helpers colour a star by its position in these lists, so the add order must match the visual
     * order.
     */
    @Override
    protected void initView() {
        headBar = (HeadBar) findViewById(R.id.title_head);
        ivLevel = (ImageView) findViewById(R.id.ivLevel);
        ivHead = (RoundImageView) findViewById(R.id.ivHead);
        tvName = (TextView) findViewById(R.id.tvName);
        tvCommpany = (TextView) findViewById(R.id.tvCommpany);
        edtText_add_mark = (EditText) findViewById(R.id.edtText_add_mark);
        iv_truth_star1 = (ImageView) findViewById(R.id.iv_truth_star1);
        iv_truth_star2 = (ImageView) findViewById(R.id.iv_truth_star2);
        iv_truth_star3 = (ImageView) findViewById(R.id.iv_truth_star3);
        iv_truth_star4 = (ImageView) findViewById(R.id.iv_truth_star4);
        iv_truth_star5 = (ImageView) findViewById(R.id.iv_truth_star5);
        truthStartList.add(iv_truth_star1);
        truthStartList.add(iv_truth_star2);
        truthStartList.add(iv_truth_star3);
        truthStartList.add(iv_truth_star4);
        truthStartList.add(iv_truth_star5);
        iv_time_star1 = (ImageView) findViewById(R.id.iv_time_star1);
        iv_time_star2 = (ImageView) findViewById(R.id.iv_time_star2);
        iv_time_star3 = (ImageView) findViewById(R.id.iv_time_star3);
        iv_time_star4 = (ImageView) findViewById(R.id.iv_time_star4);
        iv_time_star5 = (ImageView) findViewById(R.id.iv_time_star5);
        timeStartList.add(iv_time_star1);
        timeStartList.add(iv_time_star2);
        timeStartList.add(iv_time_star3);
        timeStartList.add(iv_time_star4);
        timeStartList.add(iv_time_star5);
        iv_corpreate_star1 = (ImageView) findViewById(R.id.iv_corpreate_star1);
        iv_corpreate_star2 = (ImageView) findViewById(R.id.iv_corpreate_star2);
        iv_corpreate_star3 = (ImageView) findViewById(R.id.iv_corpreate_star3);
        iv_corpreate_star4 = (ImageView) findViewById(R.id.iv_corpreate_star4);
        iv_corpreate_star5 = (ImageView) findViewById(R.id.iv_corpreate_star5);
        corpreateStartList.add(iv_corpreate_star1);
        corpreateStartList.add(iv_corpreate_star2);
        corpreateStartList.add(iv_corpreate_star3);
        corpreateStartList.add(iv_corpreate_star4);
        corpreateStartList.add(iv_corpreate_star5);
        tagview_first = (TagListView) findViewById(R.id.tagview_first);
        btnAddComment = (Button) findViewById(R.id.btnAddComment);
        tv_other_impression_txt = (TextView) findViewById(R.id.tv_other_impression_txt);
    }


    /**
     * Read from the intent in initData; it is sent with the evaluation and to the complaint
     * screen, and it is the key for the detail query.
     */
    String orderId;
    boolean isBuyAndApplyRent;
    /**
     * Set only in add mode; it keys both the impression request and the locally stored labels.
     */
    String brokerId;
    /**
     * Chooses between adding an evaluation and viewing an existing one; it decides which views
     * show, which listeners are bound and which request processLogic sends.
     */
    boolean isAddComment;
    OrderCommentDetail orderCommentDetail;
    EditText edtText_add_mark;
    /**
     * All labels offered in add mode, network labels first and local labels after them. Index i
     * here matches the tag with id i in mTagFirsts, which getAddComment relies on to map a checked
     * tag back to its label name.
     */
    private List<OrderCommentDean> marklist = new ArrayList<OrderCommentDean>();
    /**
     * Network labels from the last impression response, replaced by an empty list when missing;
     * its size marks where local labels begin in mTagFirsts.
     */
    private List<OrderCommentDean> netMarkList = new ArrayList<OrderCommentDean>();
    /**
     * Labels read from the local store for this broker plus those the user adds. Its order matches
     * the local part of mTagFirsts, so entry i here is tag position netMarkList.size() + i.
     */
    private List<OrderCommentDean> localMarkList = new ArrayList<OrderCommentDean>();
    List<ImageView> truthStartList = new ArrayList<ImageView>();
    /**
     * Each of the three rows keeps its current score from 1 to 5; starting at 5 means a submission
     * without any taps sends 5 for all three scores.
     */
    int truth_satisfaction = 5;
    List<ImageView> timeStartList = new ArrayList<ImageView>();
    int time_satisfaction = 5;
    List<ImageView> corpreateStartList = new ArrayList<ImageView>();
    int corpreate_satisfaction = 5;
    Button btnAddComment;
    private HttpHandler<String> httpHandler;
    /**
     * Tag models for the first tag view; in add mode their ids are list positions and their
     * checked flags hold the user's selection.
     */
    List<Tag> mTagFirsts = new ArrayList<>();
    TagListView tagview_first;
    /**
     * Taken from the intent in add mode and passed unchanged into the evaluation request together
     * with postCode.
     */
    String preCode;
    String postCode;
    ImageView iv_truth_star1;
    ImageView iv_truth_star2;
    ImageView iv_truth_star3;
    ImageView iv_truth_star4;
    ImageView iv_truth_star5;
    ImageView iv_time_star1;
    ImageView iv_time_star2;
    ImageView iv_time_star3;
    ImageView iv_time_star4;
    ImageView iv_time_star5;
    ImageView iv_corpreate_star1;
    ImageView iv_corpreate_star2;
    ImageView iv_corpreate_star3;
    ImageView iv_corpreate_star4;
    ImageView iv_corpreate_star5;
    TextView tv_other_impression_txt;

    @Override
    protected void initData() {
        orderId = getIntent().getStringExtra("orderId");
        isBuyAndApplyRent = getIntent().getBooleanExtra("isBuyAndApplyRent", false);
        isAddComment = getIntent().getBooleanExtra("isAddComment", false);
        // Add mode copies the broker's profile from the intent, shows the label input and submit
        // button, and hides the own-impression block; detail mode fills the profile later from the
        // response.
        if (isAddComment) {//添加评价
            headBar.setTitleTvString("评价");
            brokerId = getIntent().getStringExtra("brokerId");
            ImageLoaderUtil.loadUserImage(getIntent().getStringExtra("picUrl"), ivHead);
            tvName.setText(getIntent().getStringExtra("brokerName"));
            PublicUtils.getLevel(getIntent().getStringExtra("levelName"), ivLevel);
            tvCommpany.setText(getIntent().getStringExtra("company"));
            preCode = getIntent().getStringExtra("preCode");
            postCode = getIntent().getStringExtra("postCode");
            findViewById(R.id.rv_add_edittext).setVisibility(View.VISIBLE);
            findViewById(R.id.lv_my_impression).setVisibility(View.GONE);
            btnAddComment.setVisibility(View.VISIBLE);
            tv_other_impression_txt.setText("多熟人对TA的印象");
            // Tag ids equal list positions, so the matching tag is found by id. Its checked flag
            // is flipped and the background follows it, and that flag is what getAddComment later
            // reads.
            tagview_first.setOnTagClickListener(new TagListView.OnTagClickListener() {
                @Override
                public void onTagClick(TagView tagView, Tag tag) {
                    for (int i = 0; i < mTagFirsts.size(); ++i) {
                        if (mTagFirsts.get(i).getId() == tag.getId()) {
                            mTagFirsts.get(i).setChecked(!mTagFirsts.get(i).isChecked());
                            if (mTagFirsts.get(i).isChecked()) {
                                tagView.setBackgroundResource(R.drawable.order_comment_mark_checked_bg_club);
                            } else {
                                tagView.setBackgroundResource(R.drawable.order_comment_mark_bg_club);
                            }
                        }
                    }
                }
            });
        } else { //查询评价详情
            headBar.setTitleTvString("评价详情");
            findViewById(R.id.rv_add_edittext).setVisibility(View.GONE);
            findViewById(R.id.lv_my_impression).setVisibility(View.VISIBLE);
            btnAddComment.setVisibility(View.GONE);
            tv_other_impression_txt.setText("我对TA的印象");
        }
        // The complaint action is shown in both modes; onClick opens the complaint screen with
        // this order's id.
        headBar.setRightBtnTwoString(context.getString(R.string.complaint_add_title_club));
        headBar.setRightBtnTwo(true);
    }


    @Override
    protected void setListener() {
        findViewById(R.id.rvBack).setOnClickListener(this);
        //评分点击状态
        if (isAddComment) {
            // Stars become tappable only in add mode, so in detail mode the rows only display the
            // fetched scores.
            iv_truth_star1.setOnClickListener(this);
            iv_truth_star2.setOnClickListener(this);
            iv_truth_star3.setOnClickListener(this);
            iv_truth_star4.setOnClickListener(this);
            iv_truth_star5.setOnClickListener(this);
            iv_time_star1.setOnClickListener(this);
            iv_time_star2.setOnClickListener(this);
            iv_time_star3.setOnClickListener(this);
            iv_time_star4.setOnClickListener(this);
            iv_time_star5.setOnClickListener(this);
            iv_corpreate_star1.setOnClickListener(this);
            iv_corpreate_star2.setOnClickListener(this);
            iv_corpreate_star3.setOnClickListener(this);
            iv_corpreate_star4.setOnClickListener(this);
            iv_corpreate_star5.setOnClickListener(this);
        }
        // The label-add view and the submit button are bound in both modes; in detail mode
        // initData has already hidden the submit button.
        findViewById(R.id.tv_add).setOnClickListener(this);
        btnAddComment.setOnClickListener(this);
        headBar.setBtnTwoAction(this);
    }


    @Override
    protected void processLogic() {
        // Runs after initData, so isAddComment and brokerId or orderId are already read; the
        // response comes back through handleMessage.
        if (isAddComment) {
            getBrokerimpression();
        } else {
            getCommentDetail();
        }
    }

    @Override
    public void onReceive(BaseResponse bseRp) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every branch reads msg.obj as the parsed response; its data has the type given by the
        // TypeToken of the request whose id equals msg.what.
        KResponseResult result = (KResponseResult) msg.obj;
        TagListView tagview_second;
        List<Tag> mTagSeconds = new ArrayList<>();
        if (msg.what == R.id.get_trade_brokerimpression) {//标签列表数据查询
            // The cast happens before the code check. A failed or empty response leaves an empty
            // list, so the size arithmetic on submission still works.
            netMarkList = (ArrayList<OrderCommentDean>) result.getData();
            if (result.getCode() != 0 || netMarkList == null) {
                netMarkList = new ArrayList<OrderCommentDean>();
            }
            // Local labels are appended after network labels and tags are built in the same order
            // with id set to position. For example, 3 network and 2 local labels give tags 0 to 4,
            // with the local ones at 3 and 4.
            localMarkList = OrderCommentDao.getMarkList(brokerId);
            marklist.addAll(netMarkList);
            marklist.addAll(localMarkList);
            for (int i = 0; i < marklist.size(); ++i) {
                Tag tag = new Tag();
                tag.setId(i);
                tag.setChecked(false);
                tag.setTitle(marklist.get(i).getLabelName() + "(" + marklist.get(i).getLabelCount() + ")");
                mTagFirsts.add(tag);
            }
            tagview_first.setTags(mTagFirsts);
            // The tag view is hidden when neither source has any label.
            if (mTagFirsts.size() == 0)
                tagview_first.setVisibility(View.GONE);
            else
                tagview_first.setVisibility(View.VISIBLE);
        } else if (msg.what == R.id.get_trade_evaluation_v2) {//评价上传
            if (result.getCode() == 0) {
                ToastUtils.showMessage(context, "评价成功", Toast.LENGTH_LONG);//更新本地标签
                // After a successful submission, only checked local labels are deleted from the
                // local store. With 3 network and 2 local labels the loop runs i = 0 and 1, looks
                // at tags 3 and 4, and deletes localMarkList entries 0 and 1 if they are checked.
                // A failed code leaves the store and the screen unchanged.
                for (int i = 0; i < mTagFirsts.size() - netMarkList.size(); ++i) {
                    // local tags follow the network tags in mTagFirsts
                    if (mTagFirsts.get(netMarkList.size() + i).isChecked()) {
                        OrderCommentDao.delete(localMarkList.get(i));
                    }
                }
                // RESULT_OK lets the starting screen see that the evaluation was accepted before
                // this one closes.
                setResult(RESULT_OK);
                finish();
            }
        } else if (msg.what == R.id.get_trade_getevaluation) {//查询评价详情
            if (result.getCode() == 0) {
                // In detail mode the profile, the scores and both tag rows come from this response
                // instead of the intent.
                orderCommentDetail = (OrderCommentDetail) result.getData();
                if (orderCommentDetail == null) {
                    ToastUtils.showMessage(context, "无数据返回", Toast.LENGTH_LONG);
                } else {
                    //头像
                    PublicUtils.getLevel(orderCommentDetail.getLevelName(), ivLevel);
                    tvName.setText(orderCommentDetail.getBrokerName());
                    tvCommpany.setText(orderCommentDetail.getCompany());
                    ImageLoaderUtil.loadUserImage(orderCommentDetail.getPicUrl(), ivHead);
                    //真实分
                    doTruthStartImg(orderCommentDetail.getRealSatisfaction());
                    //时间分
                    doTimeStartImg(orderCommentDetail.getTimelySatisfaction());
                    //合作分
                    doCorpreateStartImg(orderCommentDetail.getCooperationSatisfaction());
                    //第一标签数据
                    mTagFirsts.clear();
                    // A null label string becomes empty before splitting. String.split on an empty
                    // string returns one empty element, so one tag is still built; whether the
                    // block shows is decided separately by StringUtil.isNull on the raw labels.
                    String laber = orderCommentDetail.getLabels() == null ? "" : orderCommentDetail.getLabels();
                    String[] labers = laber.split(",");
                    for (int i = 0; i < labers.length; ++i) {
                        Tag tag = new Tag();
                        tag.setId(i);
                        tag.setChecked(false);
                        tag.setTitle(labers[i]);
                        mTagFirsts.add(tag);
                    }
                    tagview_first.setTags(mTagFirsts);
                    if (StringUtil.isNull(orderCommentDetail.getLabels())) {
                        findViewById(R.id.lv_other_impression).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.lv_other_impression).setVisibility(View.VISIBLE);
                    }
                    //第二标签数据
                    tagview_second = (TagListView) findViewById(R.id.tagview_second);
                    mTagSeconds.clear();
                    // otherLabels is set to an empty string first, so the split below never
                    // receives null.
                    if (StringUtil.isNull(orderCommentDetail.getOtherLabels())) {
                        orderCommentDetail.setOtherLabels("");
                    }
                    String otherLaber = orderCommentDetail.getOtherLabels();
                    String[] otherlabers = otherLaber.split(",");
                    for (int i = 0; i < otherlabers.length; ++i) {
                        Tag tag = new Tag();
                        tag.setId(i);
                        tag.setChecked(false);
                        tag.setTitle(otherlabers[i]);
                        mTagSeconds.add(tag);
                    }
                    tagview_second.setTags(mTagSeconds);
                    // lv_my_impression, which initData shows in detail mode, is hidden again when
                    // otherLabels is empty.
                    if (StringUtil.isNull(orderCommentDetail.getOtherLabels())) {
                        findViewById(R.id.lv_my_impression).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.lv_my_impression).setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        return false;
    }


    @Override
    public void onClick(View v) {
        // One handler serves every clickable view. Each star sets its row's score to its position
        // and redraws the row; for example, tapping the third time star sets time_satisfaction to
        // 3 and fills stars 1 to 3.
        int id = v.getId();
        if (id == R.id.iv_truth_star1) {
            if (truth_satisfaction == 0) {
                truth_satisfaction = 1;
            } else {
                truth_satisfaction = 1;
            }
            doTruthStartImg(truth_satisfaction);
        } else if (id == R.id.iv_truth_star2) {
            truth_satisfaction = 2;
            doTruthStartImg(truth_satisfaction);
        } else if (id == R.id.iv_truth_star3) {
            truth_satisfaction = 3;
            doTruthStartImg(truth_satisfaction);
        } else if (id == R.id.iv_truth_star4) {
            truth_satisfaction = 4;
            doTruthStartImg(truth_satisfaction);
        } else if (id == R.id.iv_truth_star5) {
            truth_satisfaction = 5;
            doTruthStartImg(truth_satisfaction);
        } else if (id == R.id.iv_time_star1) {
            if (time_satisfaction == 0) {
                time_satisfaction = 1;
            } else {
                time_satisfaction = 1;
            }
            doTimeStartImg(time_satisfaction);
        } else if (id == R.id.iv_time_star2) {
            time_satisfaction = 2;
            doTimeStartImg(time_satisfaction);
        } else if (id == R.id.iv_time_star3) {
            time_satisfaction = 3;
            doTimeStartImg(time_satisfaction);
        } else if (id == R.id.iv_time_star4) {
            time_satisfaction = 4;
            doTimeStartImg(time_satisfaction);
        } else if (id == R.id.iv_time_star5) {
            time_satisfaction = 5;
            doTimeStartImg(time_satisfaction);
        } else if (id == R.id.iv_corpreate_star1) {
            if (corpreate_satisfaction == 0) {
                corpreate_satisfaction = 1;
            } else {
                corpreate_satisfaction = 1;
            }
            doCorpreateStartImg(corpreate_satisfaction);
        } else if (id == R.id.iv_corpreate_star2) {
            corpreate_satisfaction = 2;
            doCorpreateStartImg(corpreate_satisfaction);
        } else if (id == R.id.iv_corpreate_star3) {
            corpreate_satisfaction = 3;
            doCorpreateStartImg(corpreate_satisfaction);
        } else if (id == R.id.iv_corpreate_star4) {
            corpreate_satisfaction = 4;
            doCorpreateStartImg(corpreate_satisfaction);
        } else if (id == R.id.iv_corpreate_star5) {
            corpreate_satisfaction = 5;
            doCorpreateStartImg(corpreate_satisfaction);
        } else if (id == R.id.tv_add) {
            // The trimmed input must be non-empty and must not equal any offered label, ignoring
            // case. A duplicate shows a toast and nothing is stored.
            if (!StringUtil.isNull(edtText_add_mark.getText().toString().trim())) {
                for (OrderCommentDean orderCommentDean : marklist) {
                    if (orderCommentDean.getLabelName().equalsIgnoreCase(edtText_add_mark.getText().toString().trim())) {
                        ToastUtils.showMessage(context, "已存在相同标签", Toast.LENGTH_LONG);
                        return;
                    }
                }
                doAddCommentMarkLocal();
            } else {
                ToastUtils.showMessage(context, "请添加印象", Toast.LENGTH_LONG);
            }
        } else if (id == R.id.tbRightBtnTwo) {
            // Passes the order id and the rent flag read in initData.
            Intent intent = new Intent(OrderCommentActivity.this, ComplaintAddActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("isBuyAndApplyRent", isBuyAndApplyRent);
            startActivity(intent);
        } else if (id == R.id.btnAddComment) {
            // Submits whatever scores and checked tags are current at the time of the tap.
            getAddComment();
        } else if (id == R.id.rvBack) {
            finish();
        }
    }


    /**
     * Stores the typed label locally for this broker, appends it to both localMarkList and
     * marklist, and rebuilds every tag so ids keep matching positions. The rebuilt tags start
     * unchecked, and only the new one, at marklist.size() - 1, is then checked.
     */
    private void doAddCommentMarkLocal() {
        OrderCommentDean orderCommentDean = new OrderCommentDean();
        orderCommentDean.setBrokerId(brokerId);
        orderCommentDean.setLabelName(edtText_add_mark.getText().toString().trim());
        OrderCommentDao.updateAndSave(orderCommentDean);
        localMarkList.add(orderCommentDean);
        marklist.add(orderCommentDean);
        mTagFirsts.clear();
        for (int i = 0; i < marklist.size(); ++i) {
            Tag tag = new Tag();
            tag.setId(i);
            tag.setChecked(false);
            tag.setTitle(marklist.get(i).getLabelName() + "(" + marklist.get(i).getLabelCount() + ")");
            mTagFirsts.add(tag);
        }
        tagview_first.setTags(mTagFirsts);//选中新增标签
        // Checking happens after setTags so that getViewByTag can find the view created for the
        // new tag and mark its background.
        mTagFirsts.get(marklist.size() - 1).setChecked(true);
        tagview_first.getViewByTag(mTagFirsts.get(marklist.size() - 1)).setBackgroundResource(R.drawable.order_comment_mark_checked_bg_club);
        if (mTagFirsts.size() == 0)
            tagview_first.setVisibility(View.GONE);
        else
            tagview_first.setVisibility(View.VISIBLE);
        // Clearing the input readies it for the next label; labels added this way are in marklist,
        // so the duplicate check in onClick covers them too.
        edtText_add_mark.setText("");
    }

    /**
     * 真实分修改
     * * @param i
     */
    private void doTruthStartImg(int i) {
        // Fills the first i stars and empties the rest. For example, i = 3 selects positions 0 to
        // 2 and clears 3 and 4; 0 clears all, and any value above 5 fills all.
        for (int j = 0; j < truthStartList.size(); ++j) {
            if (j < i) {
                truthStartList.get(j).setBackgroundResource(R.drawable.zs_btn_comment_star_selected);
            } else {
                truthStartList.get(j).setBackgroundResource(R.drawable.zs_btn_comment_star);
            }
        }
    }

    /**
     * 及时分修改
     * * @param i
     */
    private void doTimeStartImg(int i) {
        // Same position rule as the truth row, applied to the five time views.
        for (int j = 0; j < timeStartList.size(); ++j) {
            if (j < i) {
                timeStartList.get(j).setBackgroundResource(R.drawable.zs_btn_comment_star_selected);
            } else {
                timeStartList.get(j).setBackgroundResource(R.drawable.zs_btn_comment_star);
            }
        }
    }

    /**
     * 合作分修改
     * * @param i
     */
    private void doCorpreateStartImg(int i) {
        // Same position rule again, applied to the five cooperation views.
        for (int j = 0; j < corpreateStartList.size(); ++j) {
            if (j < i) {
                corpreateStartList.get(j).setBackgroundResource(R.drawable.zs_btn_comment_star_selected);
            } else {
                corpreateStartList.get(j).setBackgroundResource(R.drawable.zs_btn_comment_star);
            }
        }
    }


    /**
     * Asks for the broker's impression labels; the reply, typed as a list of OrderCommentDean,
     * arrives in handleMessage under get_trade_brokerimpression.
     */
    private void getBrokerimpression() {
        Map<String, String> params;
        params = new HashMap<String, String>();
        params.put("brokerId", brokerId);

        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, UrlPath.getInstance().
                HTTP_TRADE_BROKERIMPRESSION, R.id.get_trade_brokerimpression, handler, new TypeToken<KResponseResult<List<OrderCommentDean>>>() {
        }.getType());
        httpPostUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    /**
     * Asks for the saved evaluation of this order; the reply is parsed as one OrderCommentDetail
     * and handled under get_trade_getevaluation.
     */
    private void getCommentDetail() {
        Map<String, String> params;
        params = new HashMap<String, String>();
        params.put("orderId", orderId);

        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, UrlPath.getInstance().
                HTTP_TRADE_GETEVALUATION, R.id.get_trade_getevaluation, handler, new TypeToken<KResponseResult<OrderCommentDetail>>() {
        }.getType());
        httpPostUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }


    /**
     * Sends the three scores as decimal strings, together with the checked labels, the order id
     * and the two pass-through codes.
     */
    private void getAddComment() {
        Map<String, String> params;
        params = new HashMap<String, String>();
        params.put("targetBrokerId", brokerId);
        params.put("realSatisfaction", "" + truth_satisfaction);
        params.put("timelySatisfaction", "" + time_satisfaction);
        params.put("cooperationSatisfaction", "" + corpreate_satisfaction);
        StringBuilder stringBuilder = new StringBuilder();
        // Maps each checked tag to the label at the same index in marklist. Any comma inside a
        // label becomes a full-width comma, so the joined list keeps one entry per label.
        for (int i = 0; i < mTagFirsts.size(); ++i) {
            if (mTagFirsts.get(i).isChecked()) {
                String strSelected = marklist.get(i).getLabelName();
                String strNoDouhao = strSelected.replaceAll(",", "，");
                stringBuilder.append(strNoDouhao + ",");
            }
        }
        // The trailing separator is cut off: checked labels A and B build "A,B," and send "A,B".
        // With none checked, an empty string is sent.
        if (stringBuilder.toString().length() == 0) {
            params.put("labels", "");
        } else {
            params.put("labels", "" + stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1));
        }
        params.put("orderId", orderId);
        params.put("preCode", preCode);
        params.put("postCode", postCode);

        // The reply is handled under get_trade_evaluation_v2, which closes the screen on code 0.
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, UrlPath.getInstance().
                HTTP_TRADE_EVALUATION_V2, R.id.get_trade_evaluation_v2, handler, new TypeToken<KResponseResult<String>>() {
        }.getType());
        httpPostUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();

    }

}
