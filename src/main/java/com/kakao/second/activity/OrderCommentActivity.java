/*
 * Shows a screen that either collects a new rating of a broker for an order or displays a rating
 * already given, chosen by the isAddComment intent extra. In add mode it loads the broker's
 * impression labels from the server, merges them with labels stored locally for that broker, lets
 * the user toggle labels and set three star scores from one to five, and posts them. In view mode
 * it loads the saved evaluation and fills the stars and label lists from it. Network replies come
 * back through handleMessage, keyed by the same R.id values passed when each request is built. The
 * list tags must stay index-aligned with brokerLabels, because submission and local cleanup read
 * one by the other's index.
 */
package com.kakao.second.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.util.KeyboardUtil;
import com.kakao.club.util.ApiConfig;
import com.kakao.second.db.OrderCommentDao;
import com.kakao.second.http.HouseRequestTask;
import com.kakao.second.view.HeadBar;
import com.kakao.second.vo.OrderCommentDean;
import com.kakao.second.vo.OrderCommentDetail;
import com.kakao.topbroker.R;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtil;
import com.telnono.main.baseplatform.util.ApiRequest;
import com.telnono.main.baseplatform.util.ImageLoader;
import com.telnono.main.baseplatform.view.RoundImageView;
import com.telnono.main.baseplatform.view.TagListView.Tag;
import com.telnono.main.baseplatform.view.TagListView.TagListView;
import com.telnono.main.baseplatform.view.TagListView.TagView;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 订单评论页面  */
public class OrderCommentActivity extends BaseNewActivity
{
	/** 标题栏 */
	HeadBar headBar;
	/** 经纪人姓名 */
	private TextView nameText;
	/** 经纪人星级 */
	private ImageView levelImage;
	/** 经纪人头像 */
	private RoundImageView headImage;
	/** 经纪人所属公司 */
	private TextView companyText;
	/** 输入框 标签 */
	EditText markEditText;
	/** 提交 */
	Button commitButton;
	/** 真实度 */
	ImageView truthStar1, truthStar2,truthStar3, truthStar4, truthStar5;
	/** 响应时间 */
	ImageView  timeStar1, timeStar2, timeStar3, timeStar4, timeStar5;
	/** 合作顺畅 */
	ImageView  corpStar1, corpStar2, corpStar3, corpStar4, corpStar5;
	/** 标签 */
	TagListView tagView;
	/** 真实度的星星 */
	List<ImageView> truthStarViews = new ArrayList<>();
	/** 真实度分数 */
	int truthScore = 5;
	/** 响应速度的星星 */
	List<ImageView> timeStarViews = new ArrayList<>();
	/** 响应速度分数 */
	int timeScore = 5;
	/** 合作顺畅的星星 */
	List<ImageView> corpStarViews = new ArrayList<>();
	/** 合作顺畅的分数 */
	int corpScore = 5;
	/** 标签 */
	List<Tag> tags = new ArrayList<>();
	/** 印象标题 */
	TextView otherImpressionText;
	/**订单号*/
	String orderId;
	/** 传给投诉页面 */
	boolean buyAndApplyRent;
	/** 是否是提交评价页面 */
	boolean addComment;
	/** 经纪人ID */
	String brokerId;
	/** 提交评价使用*/
	String preCode;
	/**
	 * Passed unchanged from the intent to the submit request, like preCode; both are read only in
	 * add mode.
	 */
	String postCode;
	/** 标签 */
	private List<OrderCommentDean> brokerLabels = new ArrayList<>();
	/**
	 * Labels returned by the server; they fill the first serverLabels.size() positions of
	 * brokerLabels and tags, so the success branch in handleMessage uses this size as the offset
	 * of the local labels.
	 */
	private List<OrderCommentDean> serverLabels = new ArrayList<>();
	/**
	 * Labels kept in the local OrderCommentDao store for this broker, plus any added on this
	 * screen; after a successful submit, the checked ones are deleted from the store.
	 */
	private List<OrderCommentDean> customLabels = new ArrayList<>();
	/** 点评详情 */
	OrderCommentDetail evaluationDetail;

	@Override
	protected void loadViewLayout()
	{
		setContentView(R.layout.activity_club_order_commnet_detail);
	}

	@Override
	protected void initView()
	{
		headBar = (HeadBar) findViewById(R.id.title_head);
		levelImage = (ImageView) findViewById(R.id.ivLevel);
		headImage = (RoundImageView) findViewById(R.id.ivHead);
		nameText = (TextView) findViewById(R.id.tvName);
		companyText = (TextView) findViewById(R.id.tvCommpany);
		markEditText = (EditText) findViewById(R.id.edtText_add_mark);
		truthStar1 = (ImageView) findViewById(R.id.iv_truth_star1);
		truthStar2 = (ImageView) findViewById(R.id.iv_truth_star2);
		truthStar3 = (ImageView) findViewById(R.id.iv_truth_star3);
		truthStar4 = (ImageView) findViewById(R.id.iv_truth_star4);
		truthStar5 = (ImageView) findViewById(R.id.iv_truth_star5);
		// Each list holds a row's stars in order, left to right; the set*Stars methods rely on
		// this order when they light the first entries.
		truthStarViews.add(truthStar1);
		truthStarViews.add(truthStar2);
		truthStarViews.add(truthStar3);
		truthStarViews.add(truthStar4);
		truthStarViews.add(truthStar5);
		timeStar1 = (ImageView) findViewById(R.id.iv_time_star1);
		timeStar2 = (ImageView) findViewById(R.id.iv_time_star2);
		timeStar3 = (ImageView) findViewById(R.id.iv_time_star3);
		timeStar4 = (ImageView) findViewById(R.id.iv_time_star4);
		timeStar5 = (ImageView) findViewById(R.id.iv_time_star5);
		timeStarViews.add(timeStar1);
		timeStarViews.add(timeStar2);
		timeStarViews.add(timeStar3);
		timeStarViews.add(timeStar4);
		timeStarViews.add(timeStar5);
		corpStar1 = (ImageView) findViewById(R.id.iv_corpreate_star1);
		corpStar2 = (ImageView) findViewById(R.id.iv_corpreate_star2);
		corpStar3 = (ImageView) findViewById(R.id.iv_corpreate_star3);
		corpStar4 = (ImageView) findViewById(R.id.iv_corpreate_star4);
		corpStar5 = (ImageView) findViewById(R.id.iv_corpreate_star5);
		corpStarViews.add(corpStar1);
		corpStarViews.add(corpStar2);
		corpStarViews.add(corpStar3);
		corpStarViews.add(corpStar4);
		corpStarViews.add(corpStar5);
		tagView = (TagListView) findViewById(R.id.tagview_first);
		commitButton = (Button) findViewById(R.id.btnAddComment);
		otherImpressionText = (TextView) findViewById(R.id.tv_other_impression_txt);
	}

	@Override
	protected void initData()
	{
		// orderId is used in both modes; the broker details, preCode and postCode are read only in
		// add mode, so in view mode brokerId stays null.
		orderId = getIntent().getStringExtra("orderId");
		buyAndApplyRent = getIntent().getBooleanExtra("isBuyAndApplyRent",false);
		addComment = getIntent().getBooleanExtra("isAddComment",false);
		if(addComment)
		{
			headBar.setTitleTvString("评价");
			brokerId = getIntent().getStringExtra("brokerId");
			ImageLoader.displayImage(getIntent().getStringExtra("picUrl"),headImage);
			nameText.setText(getIntent().getStringExtra("brokerName"));
			KeyboardUtil.setLevelImage(getIntent().getStringExtra("levelName"),levelImage);
			companyText.setText(getIntent().getStringExtra("company"));
			preCode = getIntent().getStringExtra("preCode");
			postCode = getIntent().getStringExtra("postCode");
			// Add mode shows the input row for new labels and the submit button, and hides the
			// section for the user's own impression, which view mode shows instead.
			findViewById(R.id.rv_add_edittext).setVisibility(View.VISIBLE);
			findViewById(R.id.lv_my_impression).setVisibility(View.GONE);
			commitButton.setVisibility(View.VISIBLE);
			otherImpressionText.setText("多熟人对TA的印象");
			// 标签
			tagView.setOnTagClickListener(new TagListView.OnTagClickListener()
			{
				@Override
				public void onTagClick(TagView view, Tag tag)
				{
					// Tag ids equal their index in tags (set in handleMessage and addNewLabel), so
					// matching by id finds the clicked entry; the checked flag toggled here is
					// what submitEvaluation later reads.
					for(int i = 0; i < tags.size(); i++)
					{
						if(tags.get(i).getId() == tag.getId())
						{
							tags.get(i).setChecked(!tags.get(i).isChecked());
							if(tags.get(i).isChecked())
								view.setBackgroundResource(R.drawable.order_comment_mark_checked_bg_club);
							else
								view.setBackgroundResource(R.drawable.order_comment_mark_bg_club);
						}
					}
				}
			});
		}
		else
		{
			headBar.setTitleTvString("评价详情");
			findViewById(R.id.rv_add_edittext).setVisibility(View.GONE);
			findViewById(R.id.lv_my_impression).setVisibility(View.VISIBLE);
			commitButton.setVisibility(View.GONE);
			otherImpressionText.setText("我对TA的印象");
		}
		// The header's second right button opens the complaint screen in both modes; onClick
		// handles it under R.id.tbRightBtnTwo.
		headBar.setRightBtnTwoString(context.getString(R.string.complaint_add_title_club));
		headBar.setRightBtnTwo(true);
	}

	@Override
	protected void setListener()
	{
		findViewById(com.kakao.finance.R.id.rvBack).setOnClickListener(this);
		// Star views get click listeners only in add mode, so in view mode they only display the
		// loaded scores.
		if (addComment)
		{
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
		}
		findViewById(R.id.tv_add).setOnClickListener(this);
		commitButton.setOnClickListener(this);
		headBar.setBtnTwoAction(this);
	}

	@Override
	protected void processLogic()
	{
		// Add mode fetches label data for the broker; view mode fetches the saved evaluation for
		// the order. Each reply arrives in handleMessage.
		if(addComment)
			loadBrokerImpressions();
		else
			loadEvaluation();
	}

	@Override
	public void onReceive(BaseResponse response)
	{

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		// msg.obj is cast to KResponseResult before the branch on msg.what, so every message
		// reaching this handler is expected to carry one.
		KResponseResult responseResult = (KResponseResult) msg.obj;
		if (msg.what == R.id.get_trade_brokerimpression)
		{
			// 获取经纪人印象
			serverLabels = (ArrayList<OrderCommentDean>) responseResult.getData();
			// A null data list is replaced by an empty one so that the size-based offsets used
			// after submit still work.
			if (serverLabels == null)
				serverLabels = new ArrayList<>();
			customLabels = OrderCommentDao.findByBrokerId(brokerId);
			// Server labels go first and local ones after, and the tag built for position i gets
			// id i, so tags and brokerLabels share indices. Example: 3 server and 2 local labels
			// give tags 0 to 2 for server labels and 3 and 4 for local ones.
			brokerLabels.addAll(serverLabels);
			brokerLabels.addAll(customLabels);
			for (int i = 0; i < brokerLabels.size(); i++)
			{
				Tag tag = new Tag();
				tag.setId(i);
				tag.setChecked(false);
				tag.setTitle(brokerLabels.get(i).getLabelName() + "(" + brokerLabels.get(i).getLabelCount() + ")");
				tags.add(tag);
			}
			tagView.setTags(tags);
			// The tag list is hidden when neither source has a label.
			if(tags.size() == 0)
				tagView.setVisibility(View.GONE);
			else
				tagView.setVisibility(View.VISIBLE);
		}
		else if(msg.what == R.id.get_trade_evaluation_v2)
		{
			if (responseResult.getCode() == 0)
			{
				ToastUtil.show(context, "评价成功", Toast.LENGTH_LONG);
				// 本地标签排在服务端标签之后
				for (int i = 0; i < tags.size() - serverLabels.size(); i++)
				{
					// Only the local part of tags is walked: with 3 server labels and 5 tags, i
					// runs over 0 and 1, checks tags 3 and 4, and deletes customLabels 0 and 1
					// from the local store if checked. Unchecked local labels stay for the next
					// rating.
					if(tags.get(serverLabels.size() + i).isChecked())
						OrderCommentDao.delete(customLabels.get(i));
				}
				// RESULT_OK tells the caller the rating was stored; a non-zero code leaves the
				// screen open and shows nothing from this branch.
				setResult(RESULT_OK);
				finish();
			}
		}
		else if(msg.what == R.id.get_trade_getevaluation)
		{
			if (responseResult.getCode() == 0)
			{
				evaluationDetail = (OrderCommentDetail) responseResult.getData();
				if (evaluationDetail == null)
					ToastUtil.show(context, "无数据返回", Toast.LENGTH_LONG);
				else
				{
					KeyboardUtil.setLevelImage(evaluationDetail.getLevelName(), levelImage);
					nameText.setText(evaluationDetail.getBrokerName());
					companyText.setText(evaluationDetail.getCompany());
					ImageLoader.displayImage(evaluationDetail.getPicUrl(), headImage);
					// The three satisfaction values fill the star rows by the same rule a click
					// uses, lighting the first n stars.
					setTruthStars(evaluationDetail.getRealSatisfaction());
					setTimeStars(evaluationDetail.getTimelySatisfaction());
					setCorpStars(evaluationDetail.getCooperationSatisfaction());
					tags.clear();
					// Labels arrive as one comma-separated string. An empty string still splits
					// into one empty element, so one blank tag is built; the isEmpty check below
					// then hides the section holding it.
					String []labels = StringUtil.nullToEmpty(evaluationDetail.getLabels()).split(",");
					for(int i = 0; i < labels.length; i++)
					{
						Tag tag = new Tag();
						tag.setId(i);
						tag.setChecked(false);
						tag.setTitle(labels[i]);
						tags.add(tag);
					}
					tagView.setTags(tags);
					if(StringUtil.isEmpty(evaluationDetail.getLabels()))
						findViewById(R.id.lv_other_impression).setVisibility(View.GONE);
					else
						findViewById(R.id.lv_other_impression).setVisibility(View.VISIBLE);
					TagListView tagViewSecond = (TagListView) findViewById(R.id.tagview_second);
					List<Tag> tagsSecond = new ArrayList<>();
					tagsSecond.clear();
					// A missing otherLabels value is stored back as an empty string so the split
					// below never runs on null; the section for the user's own impression is then
					// hidden.
					if(StringUtil.isEmpty(evaluationDetail.getOtherLabels()))
						evaluationDetail.setOtherLabels("");
					String [] otherLabel = evaluationDetail.getOtherLabels().split(",");
					for(int i = 0; i < otherLabel.length; i++)
					{
						Tag tag = new Tag();
						tag.setId(i);
						tag.setChecked(false);
						tag.setTitle(otherLabel[i]);
						tagsSecond.add(tag);
					}
					tagViewSecond.setTags(tagsSecond);
					//是否显示 我对TA的印象
					if(StringUtil.isEmpty(evaluationDetail.getOtherLabels()))
						findViewById(R.id.lv_my_impression).setVisibility(View.GONE);
					else
						findViewById(R.id.lv_my_impression).setVisibility(View.VISIBLE);
				}
			}
		}
		return false;
	}

	@Override
	@Instrumented
	public void onClick(final View view)
	{
        // Passes the click to VdsAgent first, then dispatches on the view id.
        VdsAgent.onClick(this, view);
        int id = view.getId();
        if(id ==   R.id.iv_truth_star1)
        {
            // The first star sets the score to 1 whatever the previous value; each other star sets
            // the score to its position. Example: tapping the third truth star sets truthScore to
            // 3 and lights stars 1 to 3.
            if (truthScore == 0)
                truthScore = 1;
            else
                truthScore = 1;
            setTruthStars(truthScore);
        }
        else if(id ==  R.id.iv_truth_star2)
        {
            truthScore = 2;
            setTruthStars(truthScore);
        }
        else if(id ==  R.id.iv_truth_star3)
        {
            truthScore = 3;
            setTruthStars(truthScore);
        }
        else if(id ==  R.id.iv_truth_star4)
        {
            truthScore = 4;
            setTruthStars(truthScore);
        }
        else if(id ==  R.id.iv_truth_star5)
        {
            truthScore = 5;
            setTruthStars(truthScore);
        }
        else if(id ==  R.id.iv_time_star1)
        {
            // Response-speed stars follow the same rule: the first star gives 1, the others give
            // their position.
            if (timeScore == 0)
                timeScore = 1;
            else
                timeScore = 1;
            setTimeStars(timeScore);
        }
        else if(id ==  R.id.iv_time_star2)
        {
            timeScore = 2;
            setTimeStars(timeScore);
        }
        else if(id ==  R.id.iv_time_star3)
        {
            timeScore = 3;
            setTimeStars(timeScore);
        }
        else if(id ==  R.id.iv_time_star4)
        {
            timeScore = 4;
            setTimeStars(timeScore);
        }
        else if(id ==  R.id.iv_time_star5)
        {
            timeScore = 5;
            setTimeStars(timeScore);
        }
        else if(id ==  R.id.iv_corpreate_star1)
        {
            // Cooperation stars follow the same rule as the other two rows.
            if (corpScore == 0)
                corpScore = 1;
            else
                corpScore = 1;
            setCorpStars(corpScore);
        }
        else if(id ==  R.id.iv_corpreate_star2)
        {
            corpScore = 2;
            setCorpStars(corpScore);
        }
        else if(id ==  R.id.iv_corpreate_star3)
        {
            corpScore = 3;
            setCorpStars(corpScore);
        }
        else if(id ==  R.id.iv_corpreate_star4)
        {
            corpScore = 4;
            setCorpStars(corpScore);
        }
        else if(id ==  R.id.iv_corpreate_star5)
        {
            corpScore = 5;
            setCorpStars(corpScore);
        }
        else if(id ==  R.id.tv_add)
        {
            // The trimmed input must be non-empty and must not match, ignoring case, any label
            // already in brokerLabels, server or local; otherwise a toast is shown and nothing is
            // saved.
            if(StringUtil.isEmpty(markEditText.getText().toString().trim()))
                ToastUtil.show(context, "请添加印象", Toast.LENGTH_LONG);
            else
            {
                for(OrderCommentDean commentDean : brokerLabels)
                {
                    if(commentDean.getLabelName().equalsIgnoreCase(markEditText.getText().toString().trim()))
                    {
                        ToastUtil.show(context, "已存在相同标签", Toast.LENGTH_LONG);
                        return;
                    }
                }
                addNewLabel();
            }
        }
        else if(id ==  R.id.tbRightBtnTwo)
        {
            // The complaint screen receives the order id and the isBuyAndApplyRent flag read from
            // this screen's intent.
            Intent intent = new Intent(this, ComplaintAddActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("isBuyAndApplyRent", buyAndApplyRent);
            startActivity(intent);
        }
        else if(id ==  R.id.btnAddComment)
        {
            // Sends the current scores and the checked labels; the button is visible only in add
            // mode.
            submitEvaluation();
        }
        else if(id ==  com.kakao.finance.R.id.rvBack)
        {
            finish();
        }
	}

	/**
	 * Saves the typed label to the local store for this broker and appends it to customLabels and
	 * brokerLabels, keeping local labels after server ones so the index offsets still hold. tags
	 * is then rebuilt from brokerLabels, which resets every earlier tag to unchecked; only the new
	 * last tag is marked checked, both in its data and in its view's background. The input is
	 * cleared at the end, after the name has been read.
	 */
	private void addNewLabel()
	{
		// 保存信息到本地
		OrderCommentDean commentDean = new OrderCommentDean();
		commentDean.setBrokerId(brokerId);
		commentDean.setLabelName(markEditText.getText().toString().trim());
		OrderCommentDao.save(commentDean);
		customLabels.add(commentDean);
		brokerLabels.add(commentDean);
		tags.clear();
		for (int i = 0; i < brokerLabels.size(); i++)
		{
			Tag tag = new Tag();
			tag.setId(i);
			tag.setChecked(false);
			tag.setTitle(brokerLabels.get(i).getLabelName() + "(" + brokerLabels.get(i).getLabelCount() + ")");
			tags.add(tag);
		}
		tagView.setTags(tags);
		// The index is brokerLabels.size() - 1 because tags was just rebuilt one-to-one;
		// getViewByTag comes after setTags so that the view for the new tag exists.
		tags.get(brokerLabels.size() - 1).setChecked(true);
		tagView.getViewByTag(tags.get(brokerLabels.size() - 1)).setBackgroundResource(R.drawable.order_comment_mark_checked_bg_club);
		if(tags.size() == 0)
			tagView.setVisibility(View.GONE);
		else
			tagView.setVisibility(View.VISIBLE);
		markEditText.setText("");
	}

	/** 真实度星星 */
    private void setTruthStars(int truthScore)
    {
        // Lights the stars whose index is below the score: score 3 lights indices 0, 1 and 2 and
        // dims 3 and 4; score 0 dims all, and any score above 5 lights all.
        for (int i = 0; i < truthStarViews.size(); i++)
        {
            if (i < truthScore)
                truthStarViews.get(i).setBackgroundResource(R.drawable.zs_btn_comment_star_selected);
            else
                truthStarViews.get(i).setBackgroundResource(R.drawable.zs_btn_comment_star);
        }
    }
    /** 响应速度星星 */
    private void setTimeStars(int timeScore)
    {
    	// Same rule as setTruthStars, for the response-speed row.
    	for (int i = 0; i < timeStarViews.size(); i++)
		{
			if (i < timeScore)
				timeStarViews.get(i).setBackgroundResource(R.drawable.zs_btn_comment_star_selected);
			else
				timeStarViews.get(i).setBackgroundResource(R.drawable.zs_btn_comment_star);
		}
    }
    /** 合作顺畅星星 */
    private void setCorpStars(int corpScore)
    {
    	// Same rule as setTruthStars, for the cooperation row.
    	for (int i = 0; i < corpStarViews.size(); i++)
		{
			if (i < corpScore)
				corpStarViews.get(i).setBackgroundResource(R.drawable.zs_btn_comment_star_selected);
			else
				corpStarViews.get(i).setBackgroundResource(R.drawable.zs_btn_comment_star);
		}
    }

	/** 获取经济人印象 */
	private void loadBrokerImpressions()
	{
		// Posts brokerId. The TypeToken gives the expected reply shape, a list of
		// OrderCommentDean, and the id get_trade_brokerimpression is the one handleMessage tests.
		Map<String, String> params = new HashMap<>();
		params.put("brokerId", brokerId);
		ApiRequest request = new ApiRequest(context, params, HttpRequest.HttpMethod.POST, ApiConfig.getInstance().brokerImpressionUrl, R.id.get_trade_brokerimpression, handler, new TypeToken<KResponseResult<List<OrderCommentDean>>>()
		{
		}.getType());
		request.setShowLoading(true);
		new HouseRequestTask(request, params, context).execute();
	}

	/** 获取评价详情 */
	private void loadEvaluation()
	{
		// Posts orderId; the reply, typed as one OrderCommentDetail, is handled under
		// get_trade_getevaluation.
		Map<String, String> params = new HashMap<>();
		params.put("orderId", orderId);
		ApiRequest request = new ApiRequest(context, params, HttpRequest.HttpMethod.POST, ApiConfig.getInstance().evaluationDetailUrl, R.id.get_trade_getevaluation, handler, new TypeToken<KResponseResult<OrderCommentDetail>>()
		{
		}.getType());
		request.setShowLoading(true);
		new HouseRequestTask(request, params, context).execute();
	}

	/** 提交 */
	private void submitEvaluation()
	{
		Map<String, String> params = new HashMap<>();
		params.put("targetBrokerId", brokerId);
		// Scores go as decimal strings from 1 to 5, and stay 5 when no star of that row was
		// tapped.
		params.put("realSatisfaction", truthScore + "");
		params.put("timelySatisfaction", timeScore + "");
		params.put("cooperationSatisfaction", corpScore +"");
		//标签
		CharSequence checkedLabels = "";
		// Only checked tags are sent, each mapped to brokerLabels by the same index. ASCII commas
		// inside a name become full-width commas so the comma stays the only separator, and the
		// trailing comma is cut. Example: checked labels A and B,C give "A,B，C," and then "A,B，C".
		for(int i = 0; i < tags.size(); i++)
		{
			if(tags.get(i).isChecked())
				checkedLabels = checkedLabels + brokerLabels.get(i).getLabelName().replaceAll(",", "，") + ",";
		}
		// With no checked tag, an empty labels value is sent.
		if(checkedLabels.toString().length() == 0)
			params.put("labels", "");
		else
			params.put("labels", checkedLabels.toString().substring(0, checkedLabels.toString().length() - 1));
		params.put("orderId", orderId);
		params.put("preCode", preCode);
		params.put("postCode", postCode);
		// The reply under get_trade_evaluation_v2 drives the success branch in handleMessage,
		// including the deletion of checked local labels.
		ApiRequest request = new ApiRequest(context, params, HttpRequest.HttpMethod.POST, ApiConfig.getInstance().evaluationV2Url, R.id.get_trade_evaluation_v2, handler, new TypeToken<KResponseResult<String>>()
		{
		}.getType());
		request.setShowLoading(true);
		new HouseRequestTask(request, params, context).execute();
	}
}
