/*
 * Shows one interest group's member page. A header holds the signed-in user's avatar and name,
 * then either their rank and post count or a join button, a horizontal strip of newcomers and a
 * three-slot podium of the most active brokers; the rest of that ranking fills the list below the
 * header. initData reads the group id, name and an initial joined flag from the intent.
 * processLogic then calls loadMembers, and the reply in handleMessage replaces all of that state
 * with the server's. The join button posts a join request, and a successful reply triggers a
 * silent reload instead of editing the views. Leaving through the back view or the back key
 * returns RESULT_OK only when the last loaded detail says the user joined.
 */
package com.kakao.club.activity;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.adapter.HorizontalBrokersAdapter;
import com.kakao.club.adapter.BrokerRankAdapter;
import com.kakao.club.util.ApiConfig;
import com.kakao.club.util.SpanTextUtils;
import com.kakao.club.util.StringUtil;
import com.kakao.club.view.HeadBar;
import com.kakao.club.vo.SimpleBrokerInfoVO;
import com.kakao.club.vo.group.GroupBrokerDetailVO;
import com.kakao.topbroker.R;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.http.RequestExecutor;
import com.telnono.main.baseplatform.manager.AccountManager;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ApiRequest;
import com.telnono.main.baseplatform.util.ImageLoader;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityGroupMembers extends BaseNewActivity {

    private HeadBar headBar;
    private ListView topTenList;
    private View headerView;

    /**
     * Last member reply; null until the first one arrives. isJoined reads it to choose the result
     * returned on exit.
     */
    private GroupBrokerDetailVO brokerDetail;

    private TextView myOrderView;
    private TextView myPostCountView;
    private Button joinButton;
    private TextView notJoinedView;
    private RecyclerView newComerList;

    /**
     * Podium slots for ranks 0 to 2 of topActivityBrokerList; each slot's avatar, name and post
     * views below are filled or reset together.
     */
    private RelativeLayout firstLayout;
    private RelativeLayout secondLayout;
    private RelativeLayout thirdLayout;

    private ImageView firstAvatar;
    private TextView firstBrokerName;
    private TextView firstPosts;
    private ImageView secondAvatar;
    private TextView secondBrokerName;
    private TextView secondPosts;
    private ImageView thirdAvatar;
    private TextView thirdBrokerName;
    private TextView thirdPosts;

    /**
     * Group id from the intent extra, sent with both the member request and the join request.
     */
    private String groupId;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_group_members);
    }

    @Override
    protected void initView() {
        headBar = (HeadBar)findViewById(R.id.title_head);
        topTenList = (ListView)findViewById(R.id.lv_top_ten);
    }

    /**
     * Builds the header from the signed-in user, caches its child views for handleMessage, and
     * attaches it to the ranking list.
     */
    private void initHeaderView() {
        headerView = LayoutInflater.from(context).inflate(R.layout.group_members_header, null);
        ImageView headImage = (ImageView)headerView.findViewById(R.id.iv_my_avatar);
        ImageLoader.display(AccountManager.getInstance().getUser().getF_PicUrl(), headImage);
        TextView brokerName = (TextView) headerView.findViewById(R.id.tv_broker_name);
        brokerName.setText(AccountManager.getInstance().getUser().getF_Title());
        myOrderView = (TextView)headerView.findViewById(R.id.tv_my_order);
        myPostCountView = (TextView)headerView.findViewById(R.id.tv_my_post_count);
        joinButton = (Button)headerView.findViewById(R.id.btn_join);
        newComerList = (RecyclerView)headerView.findViewById(R.id.lv_new_comer);
        notJoinedView = (TextView)headerView.findViewById(R.id.tv_not_joined);

        firstLayout = (RelativeLayout) headerView.findViewById(R.id.rl_first_layout);
        secondLayout = (RelativeLayout) headerView.findViewById(R.id.rl_second_layout);
        thirdLayout = (RelativeLayout) headerView.findViewById(R.id.rl_third_layout);

        firstAvatar = (ImageView)headerView.findViewById(R.id.iv_first_avatar);
        firstBrokerName = (TextView)headerView.findViewById(R.id.tv_first_broker);
        firstPosts = (TextView)headerView.findViewById(R.id.tv_first_posts);

        secondAvatar = (ImageView)headerView.findViewById(R.id.iv_second_avatar);
        secondBrokerName = (TextView)headerView.findViewById(R.id.tv_second_broker);
        secondPosts = (TextView)headerView.findViewById(R.id.tv_second_posts);

        thirdAvatar = (ImageView)headerView.findViewById(R.id.iv_third_avatar);
        thirdBrokerName = (TextView)headerView.findViewById(R.id.tv_third_broker);
        thirdPosts = (TextView)headerView.findViewById(R.id.tv_third_posts);

        // Called from initData before any adapter is set; on older Android versions a header view
        // must be added before setAdapter.
        topTenList.addHeaderView(headerView);
    }

    @Override
    protected void initData() {
        initHeaderView();

        // When the id is missing, finish only schedules the close; the rest of initData still
        // runs.
        groupId = getIntent().getStringExtra("groupId");
        if (StringUtil.isEmpty(groupId)) {
            finish();
        }
        String groupName = getIntent().getStringExtra("groupName");
        // The extra only sets the first layout; each member reply later sets visibility from the
        // server's joined flag.
        boolean joined = getIntent().getBooleanExtra("isJoined", false);
        headBar.setTitleTvString(StringUtil.nullToEmpty(groupName));

        // Joined users see their rank and post count; others see the not-joined notice and the
        // join button.
        if (joined) {
            myOrderView.setVisibility(View.VISIBLE);
            myPostCountView.setVisibility(View.VISIBLE);
            notJoinedView.setVisibility(View.GONE);
            joinButton.setVisibility(View.GONE);
        } else {
            myOrderView.setVisibility(View.GONE);
            myPostCountView.setVisibility(View.GONE);
            notJoinedView.setVisibility(View.VISIBLE);
            joinButton.setVisibility(View.VISIBLE);
        }

        // Horizontal layout for the newcomer strip; its adapter is set on each member reply.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        newComerList.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void setListener() {
        // Each tap sends a new join request; the button stays visible until a member reply reports
        // joined.
        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                sendJoinRequest();
            }
        });

        findViewById(com.kakao.finance.R.id.rvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The result follows the last loaded server state, not the intent extra: RESULT_OK
                // only if brokerDetail says joined.
                setResult(isJoined() ? RESULT_OK : RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    protected void processLogic() {
        // The first load shows a loading indicator; the reload after a join does not.
        loadMembers(true);
    }

    @Override
    public void onReceive(BaseResponse baseResponse) {

    }

    @Override
    public boolean handleMessage(Message message) {

        KResponseResult result = (KResponseResult) message.obj;
        // Both kinds of reply are ignored when handleResult rejects them.
        if (handleResult(result)) {
            if (message.what == R.id.get_interestgrouplike) {
                // A successful join is not applied locally; reloading the members refreshes rank,
                // counts and the joined flag together.
                loadMembers(false);
            } else if (message.what == R.id.get_group_members) {
                // Stored even when null, so that isJoined then reports false.
                brokerDetail = (GroupBrokerDetailVO)result.getData();
                if (brokerDetail != null) {
                    if (brokerDetail.joined) {
                        joinButton.setVisibility(View.GONE);
                        notJoinedView.setVisibility(View.GONE);
                        myOrderView.setVisibility(View.VISIBLE);
                        myPostCountView.setVisibility(View.VISIBLE);
                        // The rank hint is formatted with joinedNo, and that number is highlighted
                        // in orange, with 4 passed as the highlight's position.
                        myOrderView.setText(SpanTextUtils.highlight(getString(R.string.group_broker_count_hint,
                                brokerDetail.joinedNo), String.valueOf(brokerDetail.joinedNo),
                                getResources().getColor(R.color.cl_ff801a), 4));
                        // The post-count hint is coloured by hand and assumes the count starts at
                        // character 4 of the formatted text. For postCount 12, posts is "12" and
                        // the span covers indices 4 and 5.
                        String posts = String.valueOf(brokerDetail.postCount);
                        SpannableString spannableString = new SpannableString(getString(R.string.group_my_post_count_hint,
                                brokerDetail.postCount));
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cl_ff801a)),
                                4, 4 + posts.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        myPostCountView.setText(spannableString);
                    } else {
                        joinButton.setVisibility(View.VISIBLE);
                        notJoinedView.setVisibility(View.VISIBLE);
                        myOrderView.setVisibility(View.GONE);
                        myPostCountView.setVisibility(View.GONE);
                    }

                    // The newcomer strip gets a new adapter on every member reply, whether or not
                    // the user has joined.
                    newComerList.setAdapter(new HorizontalBrokersAdapter(ActivityGroupMembers.this, brokerDetail.newBrokerList));

                    final List<SimpleBrokerInfoVO> list = brokerDetail.topActivityBrokerList;
                    // With no ranking list the podium keeps what it showed before, and the list
                    // below gets an adapter built with null.
                    if (list == null) {
                        topTenList.setAdapter(new BrokerRankAdapter(ActivityGroupMembers.this, null));
                    } else {
                        // Podium slots take ranks 0 to 2. A slot without a broker shows a grey
                        // placeholder name, zero posts and no click listener, which also removes a
                        // listener left from an earlier reply.
                        if (list.size() > 0) {
                            ImageLoader.display(list.get(0).headImageUrl, firstAvatar);
                            firstBrokerName.setText(list.get(0).getShowName());
                            firstBrokerName.setTextColor(getResources().getColor(com.kakao.finance.R.color.cl_333333));
                            firstPosts.setText(SpanTextUtils.highlight(getString(R.string.posts_this_week_2,
                                    list.get(0).postCount), String.valueOf(list.get(0).postCount), getResources().getColor(R.color.cl_ff801a), 4));
                            // The listener captures this reply's final list, so a tap opens the
                            // broker at this index of that list.
                            firstLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    BrokerDetailActivity.launch(ActivityGroupMembers.this, list.get(0).brokerId);
                                }
                            });
                        } else {
                            firstAvatar.setImageResource(com.kakao.finance.R.drawable.avatar_default_big);
                            firstBrokerName.setText(getString(R.string.name_placeholder));
                            firstBrokerName.setTextColor(getResources().getColor(R.color.cl_999999));
                            firstPosts.setText(getString(R.string.posts_this_week, 0));
                            firstLayout.setOnClickListener(null);
                        }

                        if (list.size() > 1) {
                            ImageLoader.display(list.get(1).headImageUrl, secondAvatar);
                            secondBrokerName.setText(list.get(1).getShowName());
                            secondBrokerName.setTextColor(getResources().getColor(com.kakao.finance.R.color.cl_333333));
                            secondPosts.setText(SpanTextUtils.highlight(getString(R.string.posts_this_week_2,
                                    list.get(1).postCount), String.valueOf(list.get(1).postCount), getResources().getColor(R.color.cl_ff801a), 4));
                            secondLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    BrokerDetailActivity.launch(ActivityGroupMembers.this, list.get(1).brokerId);
                                }
                            });
                        } else {
                            secondAvatar.setImageResource(com.kakao.finance.R.drawable.avatar_default_big);
                            secondBrokerName.setText(getString(R.string.name_placeholder));
                            secondBrokerName.setTextColor(getResources().getColor(R.color.cl_999999));
                            secondPosts.setText(getString(R.string.posts_this_week, 0));
                            secondLayout.setOnClickListener(null);
                        }

                        if (list.size() > 2) {
                            ImageLoader.display(list.get(2).headImageUrl, thirdAvatar);
                            thirdBrokerName.setText(list.get(2).getShowName());
                            thirdBrokerName.setTextColor(getResources().getColor(com.kakao.finance.R.color.cl_333333));
                            thirdPosts.setText(SpanTextUtils.highlight(getString(R.string.posts_this_week_2, list.get(2).postCount),
                                    String.valueOf(list.get(2).postCount), getResources().getColor(R.color.cl_ff801a), 4));
                            thirdLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    BrokerDetailActivity.launch(ActivityGroupMembers.this, list.get(2).brokerId);
                                }
                            });
                        } else {
                            thirdAvatar.setImageResource(com.kakao.finance.R.drawable.avatar_default_big);
                            thirdBrokerName.setText(getString(R.string.name_placeholder));
                            thirdBrokerName.setTextColor(getResources().getColor(R.color.cl_999999));
                            thirdPosts.setText(getString(R.string.posts_this_week, 0));
                            thirdLayout.setOnClickListener(null);
                        }

                        // Ranks from index 3 on go to the list below the header. With five brokers
                        // the podium shows indices 0 to 2 and the list shows 3 and 4; with three
                        // or fewer the list adapter gets null.
                        if (list.size() > 3) {
                            topTenList.setAdapter(new BrokerRankAdapter(ActivityGroupMembers.this, list.subList(3, list.size())));
                        } else {
                            topTenList.setAdapter(new BrokerRankAdapter(ActivityGroupMembers.this, null));
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Only the analytics hook runs here.
        VdsAgent.onClick(this, view);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press sets the result; repeats from a held key pass
        // straight to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setResult(isJoined() ? RESULT_OK : RESULT_CANCELED);
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean isJoined() {
        // False until a member reply carrying a detail has arrived.
        return brokerDetail == null ? false : brokerDetail.joined;
    }

    private void sendJoinRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("brokerId", AccountManager.getInstance().getUser().getBrokerClubId());
        // Posts to the group-like endpoint; the reply comes back to handleMessage under
        // get_interestgrouplike, where a success triggers loadMembers(false).
        final ApiRequest apiRequest = new ApiRequest(context, params, HttpRequest.HttpMethod.POST,
                ApiConfig.getInstance().interestGroupLikeUrl, R.id.get_interestgrouplike, handler,
                new TypeToken<KResponseResult<String>>() {
                }.getType());

        apiRequest.setShowLoading(true);

        new RequestExecutor(apiRequest, params, context).execute();
    }

    private void loadMembers(boolean showLoading) {
        Map<String, String> params = new HashMap<>();
        params.put("brokerId", AccountManager.getInstance().getUser().getBrokerClubId());
        params.put("groupId", groupId);
        // Unlike sendJoinRequest, this request runs through apiRequest.execute() with its params
        // set again, not through a RequestExecutor; the reply arrives under get_group_members.
        final ApiRequest apiRequest = new ApiRequest(this,
                params, HttpRequest.HttpMethod.GET, ApiConfig.getInstance().groupMembersUrl, R.id.get_group_members, handler,
                new TypeToken<KResponseResult<GroupBrokerDetailVO>>() {
                }.getType());
        apiRequest.setShowLoading(showLoading);
        apiRequest.setParams(params);
        apiRequest.execute();
    }
}
