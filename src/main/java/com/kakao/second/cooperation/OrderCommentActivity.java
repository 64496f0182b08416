/*
 * Lets the user rate a cooperation partner on three five-star rows (truth, punctuality,
 * cooperation), pick or type tags and submit; in look mode it shows a saved rating read-only. The
 * isLook extra decides the path: initData loads either the saved judgement or the selectable tag
 * list, and initListener either wires every star, the add-tag control and the submit button to
 * onClick or hides those inputs. The three degree fields and judgeTags are the state shared by the
 * click handlers, TagAdapter's styling and submitComment's request. A successful submit posts a
 * BaseResponse on EventBus and closes the screen.
 */
package com.kakao.second.cooperation;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbImageDisplay;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.second.bean.CooperationBrokerInfo;
import com.kakao.second.bean.JudgeResult;
import com.kakao.second.bean.JudgeTag;
import com.kakao.second.http.SecondApiManager;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.flowlayout.FlowTagLayout;
import com.dorvono.dorvono.component.flowlayout.OnTagClickListener;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.superadapter.baseadapter.CommonBaseAdapter;
import com.dorvono.rxlibui.component.superadapter.baseadapter.ViewBaseHolder;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.view.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OrderCommentActivity extends CBaseActivity {
    /**
     * Ignores every event-bus response; this screen only posts one, from submitComment, and does
     * not react to any.
     */
    @Override
    public void handleEvent(BaseResponse baseResponse) {

    }

    private RoundImageView headView;
    private TextView nameView;
    private TextView companyNameView;

    EditText markEdit;
    Button commentButton;

    /**
     * Star views for the truth row; truthStars keeps them in display order, so index i is star
     * number i+1. The time and corp rows below follow the same layout.
     */
    ImageView truthStar1, truthStar2, truthStar3, truthStar4, truthStar5;
    List<ImageView> truthStars = new ArrayList<>();
    /**
     * Each degree starts at 5, so a row the user never taps is submitted as 5.
     */
    int realDegree = 5;
    ImageView timeStar1, timeStar2, timeStar3, timeStar4, timeStar5;
    List<ImageView> timeStars = new ArrayList<>();
    int punctualDegree = 5;
    ImageView corpStar1, corpStar2, corpStar3, corpStar4, corpStar5;
    List<ImageView> corpStars = new ArrayList<>();
    int cooperationDegree = 5;

    private long cooperationId;
    private CooperationBrokerInfo brokerInfo;

    TextView otherImpressionText;

    private FlowTagLayout tagLayout;

    private TagAdapter tagAdapter;

    /**
     * Tags the user has selected. TagAdapter highlights any tag it contains, and submitComment
     * sends this list as judgeTagList. In look mode it holds the tags read from the saved
     * judgement.
     */
    private List<String> judgeTags = new ArrayList<>();

    private RelativeLayout addEditLayout;
    private TextView tipsView;
    /**
     * Read-only flag from the "isLook" extra; it decides which data initData loads and whether
     * initListener wires the inputs.
     */
    private boolean isLook;

    /**
     * Opens in edit mode: no isLook extra is put, so initData reads false.
     */
    public static void start(Context context, long cooperationId, CooperationBrokerInfo brokerInfo) {
        Intent starter = new Intent(context, OrderCommentActivity.class);
        starter.putExtra("id", cooperationId);
        starter.putExtra("brokerInfo", brokerInfo);
        context.startActivity(starter);
    }

    /**
     * Same extras as start plus isLook; passing true opens the saved judgement read-only, false
     * behaves like start.
     */
    public static void startLook(Context context, long cooperationId, CooperationBrokerInfo brokerInfo, boolean isLook) {
        Intent starter = new Intent(context, OrderCommentActivity.class);
        starter.putExtra("id", cooperationId);
        starter.putExtra("brokerInfo", brokerInfo);
        starter.putExtra("isLook", isLook);
        context.startActivity(starter);
    }

    @Override
    public void initHeaderBar() {

        // The right header text opens the complaint screen, but only for a positive cooperationId;
        // with the default 0 the tap does nothing.
        headerBar = new HeaderBar(this).setTitle(getString(R.string.order_detail_button_evaluate))
                .setRightText(R.string.complaint_add_title_club).setRightClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (cooperationId > 0) {
                            ComplaintAddActivity.launch(OrderCommentActivity.this, cooperationId);
                        }
                    }
                }).setMode(0);
        headerBar.getRightTextView().setTextColor(getResources().getColor(R.color.sys_grey_1));
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_club_order_commnet_detail);
    }

    @Override
    protected void initView() {

        headView = (RoundImageView) findViewById(R.id.ivHead);
        nameView = (TextView) findViewById(R.id.tvName);
        companyNameView = (TextView) findViewById(R.id.tvCommpany);
        markEdit = (EditText) findViewById(R.id.edtText_add_mark);

        truthStar1 = (ImageView) findViewById(R.id.iv_truth_star1);
        truthStar2 = (ImageView) findViewById(R.id.iv_truth_star2);
        truthStar3 = (ImageView) findViewById(R.id.iv_truth_star3);
        truthStar4 = (ImageView) findViewById(R.id.iv_truth_star4);
        truthStar5 = (ImageView) findViewById(R.id.iv_truth_star5);
        truthStars.add(truthStar1);
        truthStars.add(truthStar2);
        truthStars.add(truthStar3);
        truthStars.add(truthStar4);
        truthStars.add(truthStar5);

        timeStar1 = (ImageView) findViewById(R.id.iv_time_star1);
        timeStar2 = (ImageView) findViewById(R.id.iv_time_star2);
        timeStar3 = (ImageView) findViewById(R.id.iv_time_star3);
        timeStar4 = (ImageView) findViewById(R.id.iv_time_star4);
        timeStar5 = (ImageView) findViewById(R.id.iv_time_star5);
        timeStars.add(timeStar1);
        timeStars.add(timeStar2);
        timeStars.add(timeStar3);
        timeStars.add(timeStar4);
        timeStars.add(timeStar5);

        corpStar1 = (ImageView) findViewById(R.id.iv_corpreate_star1);
        corpStar2 = (ImageView) findViewById(R.id.iv_corpreate_star2);
        corpStar3 = (ImageView) findViewById(R.id.iv_corpreate_star3);
        corpStar4 = (ImageView) findViewById(R.id.iv_corpreate_star4);
        corpStar5 = (ImageView) findViewById(R.id.iv_corpreate_star5);
        corpStars.add(corpStar1);
        corpStars.add(corpStar2);
        corpStars.add(corpStar3);
        corpStars.add(corpStar4);
        corpStars.add(corpStar5);


        commentButton = (Button) findViewById(R.id.btnAddComment);

        otherImpressionText = (TextView) findViewById(R.id.tv_other_impression_txt);

        tagLayout = (FlowTagLayout) findViewById(R.id.mFlowTagLayout);

        addEditLayout = (RelativeLayout) findViewById(R.id.rv_add_edittext);

        tipsView = (TextView) findViewById(R.id.tv_tips);

        // Tag chips come from tagAdapter, and their selected look depends on judgeTags, so both
        // must change together.
        tagAdapter = new TagAdapter(this, R.layout.item_assistant_judge_label);
        tagLayout.setAdapter(tagAdapter);

        tagLayout.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(FlowTagLayout parent, View view, int position) {
                // In look mode tag taps are ignored so the displayed judgement cannot be altered.
                if (isLook) {
                    return;
                }
                // Toggles the tapped tag in judgeTags, then notifyDataSetChanged reruns convert so
                // every chip's colours match the new selection. Example: tapping an unselected tag
                // adds it and turns it orange; tapping it again removes it and turns it grey.
                // Toggling keeps each tag at most once in the list.
                String tag = tagAdapter.getDatas().get(position);
                if (judgeTags.contains(tag)) {
                    judgeTags.remove(tag);
                } else {
                    judgeTags.add(tag);
                }
                tagAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData() {
        // cooperationId defaults to 0 and isLook to false when the extras are absent.
        cooperationId = getIntent().getLongExtra("id", 0);
        brokerInfo = (CooperationBrokerInfo) getIntent().getSerializableExtra("brokerInfo");
        isLook = getIntent().getBooleanExtra("isLook", false);
        // Without broker info the avatar, name and company views keep their layout defaults.
        if (brokerInfo != null) {
            AbImageDisplay.displayCenterCrop(headView, brokerInfo.getPicUrl());
            nameView.setText(brokerInfo.getBrokerName());
            companyNameView.setText(brokerInfo.getCompanyName());
        }
        // Look mode loads the saved judgement; edit mode loads the selectable tag list instead, so
        // only one of the two requests runs.
        if (isLook) {
            loadJudgement();
        } else {
            loadTags();
        }

    }

    @Override
    protected void initListener() {
        // isLook is set in initData, so this branch reflects the extra only if initData has
        // already run. In edit mode every star, the add-tag control and the submit button route to
        // onClick and the input area is shown; in look mode no click listeners are set and the
        // submit button, input area and tips are hidden.
        if (!isLook) {
            truthStar1.setOnClickListener(this);
            truthStar2.setOnClickListener(this);
            truthStar3.setOnClickListener(this);
            truthStar4.setOnClickListener(this);
            truthStar5.setOnClickListener(this);

            timeStar1.setOnClickListener(this);
            timeStar2.setOnClickListener(this);
            timeStar3.setOnClickListener(this);
            timeStar4.setOnClickListener(this);
            timeStar5.setOnClickListener(this);

            corpStar1.setOnClickListener(this);
            corpStar2.setOnClickListener(this);
            corpStar3.setOnClickListener(this);
            corpStar4.setOnClickListener(this);
            corpStar5.setOnClickListener(this);

            findViewById(R.id.tv_add).setOnClickListener(this);
            commentButton.setOnClickListener(this);

            commentButton.setVisibility(View.VISIBLE);
            addEditLayout.setVisibility(View.VISIBLE);
            tipsView.setVisibility(View.VISIBLE);

        } else {

            commentButton.setVisibility(View.GONE);
            addEditLayout.setVisibility(View.GONE);
            tipsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only forwards to the superclass; no request codes are handled here.
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Chip adapter that renders each tag string and styles it as selected or normal by membership
     * in judgeTags.
     */
    private class TagAdapter extends CommonBaseAdapter<String> {

        public TagAdapter(Context context, int itemLayoutId) {
            super(context, itemLayoutId);
        }

        @Override
        protected void convert(ViewBaseHolder holder, String o, int position) {
            TextView tv = (TextView) holder.getView(R.id.tag);
            tv.setText((CharSequence) getItem(position));
            // Selected tags get the select drawable and orange text, all others the normal
            // drawable and grey text; both branches are needed because views are reused.
            if (judgeTags.contains(getItem(position))) {
                tv.setBackgroundResource(R.drawable.tag_assistant_evaluate_select);
                tv.setTextColor(getResources().getColor(R.color.assistant_color_ff801a));
            } else {
                tv.setBackgroundResource(R.drawable.tag_assistant_evaluate_normal);
                tv.setTextColor(getResources().getColor(R.color.sys_grey_1));
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Each star id maps directly to a score: the star's number becomes that row's degree and
        // the row is repainted. Example: tapping iv_time_star3 sets punctualDegree to 3 and fills
        // the first three time stars while clearing the last two.
        int id = view.getId();
        if (id == R.id.iv_truth_star1) {
            realDegree = 1;
            setTruthStars(realDegree);
        } else if (id == R.id.iv_truth_star2) {
            realDegree = 2;
            setTruthStars(realDegree);
        } else if (id == R.id.iv_truth_star3) {
            realDegree = 3;
            setTruthStars(realDegree);
        } else if (id == R.id.iv_truth_star4) {
            realDegree = 4;
            setTruthStars(realDegree);
        } else if (id == R.id.iv_truth_star5) {
            realDegree = 5;
            setTruthStars(realDegree);
        } else if (id == R.id.iv_time_star1) {
            punctualDegree = 1;
            setTimeStars(punctualDegree);
        } else if (id == R.id.iv_time_star2) {
            punctualDegree = 2;
            setTimeStars(punctualDegree);
        } else if (id == R.id.iv_time_star3) {
            punctualDegree = 3;
            setTimeStars(punctualDegree);
        } else if (id == R.id.iv_time_star4) {
            punctualDegree = 4;
            setTimeStars(punctualDegree);
        } else if (id == R.id.iv_time_star5) {
            punctualDegree = 5;
            setTimeStars(punctualDegree);
        } else if (id == R.id.iv_corpreate_star1) {
            cooperationDegree = 1;
            setCorpStars(cooperationDegree);
        } else if (id == R.id.iv_corpreate_star2) {
            cooperationDegree = 2;
            setCorpStars(cooperationDegree);
        } else if (id == R.id.iv_corpreate_star3) {
            cooperationDegree = 3;
            setCorpStars(cooperationDegree);
        } else if (id == R.id.iv_corpreate_star4) {
            cooperationDegree = 4;
            setCorpStars(cooperationDegree);
        } else if (id == R.id.iv_corpreate_star5) {
            cooperationDegree = 5;
            setCorpStars(cooperationDegree);
        } else if (id == R.id.tv_add) {

            // Adding a custom tag: the typed text is trimmed first, so blank or whitespace-only
            // input shows a toast and stops.
            String tag = markEdit.getText().toString().trim();
            if (StringUtil.isNullOrEmpty(tag)) {
                AbToast.show(getString(R.string.assistant_add_label));
                return;
            }
            // A tag already in the chip list, selected or not, is rejected with a toast. A new one
            // goes into both judgeTags and the adapter, so it appears already selected.
            if (tagAdapter.getDatas().contains(tag)) {
                AbToast.show(getString(R.string.assistant_existing_same_label));
            } else {
                judgeTags.add(tag);
                tagAdapter.add(tag);
            }

        } else if (id == R.id.btnAddComment) {

            // Submits whatever the three degrees and judgeTags hold at this moment.
            submitComment();
        }
    }

    /**
     * Fills the first `score` stars and clears the rest. For example, 3 fills indices 0 to 2
     * and clears 3 and 4. Zero or less clears all five, and more than 5 fills all.
     */
    private void setTruthStars(int score) {
        for (int i = 0; i < truthStars.size(); i++) {
            if (i < score) {
                truthStars.get(i).setBackgroundResource(R.drawable.zs_btn_comment_star_selected);
            } else {
                truthStars.get(i).setBackgroundResource(R.drawable.zs_btn_comment_star);
            }
        }
    }

    /**
     * Same fill rule as setTruthStars, applied to the punctuality row.
     */
    private void setTimeStars(int score) {
        for (int i = 0; i < timeStars.size(); i++) {
            if (i < score) {
                timeStars.get(i).setBackgroundResource(R.drawable.zs_btn_comment_star_selected);
            } else {
                timeStars.get(i).setBackgroundResource(R.drawable.zs_btn_comment_star);
            }
        }
    }

    /**
     * Same fill rule as setTruthStars, applied to the cooperation row.
     */
    private void setCorpStars(int score) {
        for (int i = 0; i < corpStars.size(); i++) {
            if (i < score) {
                corpStars.get(i).setBackgroundResource(R.drawable.zs_btn_comment_star_selected);
            } else {
                corpStars.get(i).setBackgroundResource(R.drawable.zs_btn_comment_star);
            }
        }
    }

    private void submitComment() {
        // Request body: cooperationId, the three degrees (1 to 5 when set by taps, 5 if untouched)
        // and the selected tag list.
        Map<String, Object> params = new HashMap<>();
        params.put("cooperationId", cooperationId);
        params.put("realDegree", realDegree);
        params.put("punctualDegree", punctualDegree);
        params.put("cooperationDegree", cooperationDegree);
        params.put("judgeTagList", judgeTags);

        AbRxJavaUtils.subscribe(SecondApiManager.getInstance().addJudge(params),
                bindLifecycle(),
                new NetSubscriber<Object>(netWorkLoading) {
                    @Override
                    public void onSuccess(KKHttpResult<Object> t) {
                        // Only a non-null result with code 0 counts as success: a BaseResponse
                        // with code 40001 is posted on the default EventBus and this screen
                        // closes. Any other outcome leaves the screen open with the user's input
                        // intact.
                        if (t != null && t.getCode() == 0) {

                            BaseResponse baseResponse = new BaseResponse();
                            baseResponse.setCode(40001);
                            EventBus.getDefault().post(baseResponse);

                            OrderCommentActivity.this.finish();
                        }
                    }
                });

    }

    private void loadTags() {
        AbRxJavaUtils.subscribe(SecondApiManager.getInstance().getJudgeTags(),
                bindLifecycle(),
                new NetSubscriber<JudgeTag>(netWorkLoading) {
                    @Override
                    public void onSuccess(KKHttpResult<JudgeTag> t) {
                        // Clearing both the adapter and judgeTags first means a reload shows
                        // exactly the server's tags, with none selected.
                        if (t != null && t.getCode() == 0) {
                            tagAdapter.clear();
                            judgeTags.clear();
                            tagAdapter.addAll(t.getData().getItems());
                        }
                    }
                });
    }

    /**
     * 查看评价详情
     */
    private void loadJudgement() {
        AbRxJavaUtils.subscribe(SecondApiManager.getInstance().getJudgeResult(cooperationId),
                bindLifecycle(),
                new NetSubscriber<JudgeResult>(netWorkLoading) {
                    @Override
                    public void onSuccess(KKHttpResult<JudgeResult> t) {
                        // Star rows are painted straight from the saved degrees; values outside 1
                        // to 5 are drawn as described on setTruthStars. The degree fields keep
                        // their defaults, which does not matter here because submit is hidden in
                        // look mode.
                        if (t != null && t.getCode() == 0) {
                            JudgeResult judgeResult = t.getData();
                            if (judgeResult != null) {
                                setTruthStars(judgeResult.getRealDegree());
                                setTimeStars(judgeResult.getPunctualDegree());
                                setCorpStars(judgeResult.getCooperationDegree());
                                List<JudgeResult.JudgeTagListBean> list = judgeResult.getJudgeTagList();
                                if (list != null) {
                                    // Each saved tag is added to judgeTags before the adapter gets
                                    // the same list, so every shown tag renders as selected. A
                                    // null tag list shows no chips at all.
                                    for (JudgeResult.JudgeTagListBean obj : list) {
                                        judgeTags.add(obj.getContent());
                                    }
                                    tagAdapter.addAll(judgeTags);
                                }
                            }
                        }
                    }
                });
    }
}
