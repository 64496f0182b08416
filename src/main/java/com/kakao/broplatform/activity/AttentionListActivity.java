/*
 * Shows the brokers the current user follows, sorted by the first letter of each display name and
 * reachable through a side letter bar, plus a header list of recommended brokers who can be
 * followed in place. processLogic requests the recommendations. Their reply in handleMessage fills
 * the header, or removes it when empty, and only then requests the followed list, whose reply is
 * sorted and shown. Following a recommended broker sends a request, and its reply moves that entry
 * from starsbrokerlist into brokerlist. whichAttentionPos carries the tapped index from the click
 * to the reply. A search box filters brokerlist locally into brokerSearchlist, shown in its own
 * list while the main layout slides up. When the "isOver" extra is true, tapping a broker returns
 * its id and name as result 12 instead of opening its details.
 */
package com.kakao.broplatform.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kakao.broplatform.R;
import com.kakao.broplatform.adapter.AttentionAdapter;
import com.kakao.broplatform.adapter.SearchAttentionAdapter;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.sortlistview.SideBar;
import com.kakao.broplatform.util.PublicUtils;
import com.kakao.broplatform.util.StringUtil;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.view.HeadBar;
import com.kakao.broplatform.vo.AttentionListOut;
import com.kakao.broplatform.vo.BrokerInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttentionListActivity extends BaseNewActivity {

	ListView lVi, lViSearch, lViRecommendStars;

	AttentionAdapter adapter;
	SearchAttentionAdapter searchApter, recommendStarsApter;
	HeadBar headBar;
	View viewHead;
	RelativeLayout rvSearch;
	LinearLayout lvMain, lvSearchEdit, lvChange;
	EditText edtText_search;

	/**
	 * Vertical offset of the search bar, taken when the bar is tapped. lvMain slides from 0 to -y
	 * to open search and from -y back to 0 to close it, so closing before any open animates by 0.
	 */
	private float y;
	private int height;
	/**
	 * Followed brokers in display order. The main adapter, the letter lookup, both search filters
	 * and the alias update in onActivityResult all read this list by index.
	 */
	private List<BrokerInfo> brokerlist = new ArrayList<>();
	/**
	 * Brokers matching the search text. Row positions reported by searchApter and the "position"
	 * extra of result 21 (while search is open) index into this list.
	 */
	private List<BrokerInfo> brokerSearchlist = new ArrayList<>();
	/**
	 * Recommended brokers shown in the header, replaced as a whole on each recommendation reply.
	 */
	private List<BrokerInfo> starsbrokerlist = new ArrayList<>();

	private SideBar sideBar;
	private TextView dialog;
	/**
	 * Index into starsbrokerlist of the last follow tap, read when the follow reply arrives. A
	 * second tap before that reply overwrites it.
	 */
	int whichAttentionPos;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_attention_list);
	}

	@Override
	protected void initView() {
		this.lVi = (ListView) this.findViewById(R.id.listview);

		this.headBar = (HeadBar) this.findViewById(R.id.title_head);
		this.rvSearch = (RelativeLayout) this.findViewById(R.id.rvSearch);
		this.lvSearchEdit = (LinearLayout) this.findViewById(R.id.lvSearchEdit);

		this.lvMain = (LinearLayout) this.findViewById(R.id.lvMain);
		this.edtText_search = (EditText) this.findViewById(R.id.edtText_search);
		this.lViSearch = (ListView) this.findViewById(R.id.lViSearch);

		this.sideBar = (SideBar) findViewById(R.id.sidrbar);
		this.dialog = (TextView) findViewById(R.id.dialog);

		initHeadView(); // 热门明星headView

	}

	/**
	 * The header is inflated with no parent and added to lVi. Adding it before lVi.setAdapter
	 * matters on older Android versions, which reject addHeaderView once an adapter is set.
	 */
	protected void initHeadView() {

		this.viewHead = LayoutInflater.from(this.context).inflate(
				R.layout.head_attention_recommendstar, null);
		this.lViRecommendStars = (ListView) viewHead
				.findViewById(R.id.lViRecommendStars);
		this.lvChange = (LinearLayout) viewHead.findViewById(R.id.lvChange);
		lVi.addHeaderView(viewHead);

	}

	@Override
	protected void initData() {

		headBar.setTitleTvString(R.string.club_my_people);
		headBar.setImgView(false);
		
		// With "isOver" set, the right button is hidden. Otherwise a second right button is shown
		// whose click reaches onClick as tbRightBtnTwo and opens NearTalkActivity.
		if (getIntent().getBooleanExtra("isOver", false)) {
			
			headBar.setRightBtn(false);
		}else{
			headBar.setRightBtnTwo(true);
			headBar.setRightBtnTwoString(R.string.club_newar_talk);
			headBar.setBtnTwoAction(this);
		}

		sideBar.setTextView(dialog);

		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				if (s.equalsIgnoreCase(SideBar.b[0])) {

					lVi.setSelection(0);
					lViRecommendStars.setSelection(0);

				} else {
					// The list header with the recommended stars, while shown, sits at list
					// position 0, so an index into brokerlist is shifted by the header count.
					int position = getPositionForSection(s.charAt(0));
					if (position != -1) {

						lVi.setSelection(position + lVi.getHeaderViewsCount());
					}
				}
			}
		});

		// Captured as final so the row callbacks can choose between returning a pick to the caller
		// and opening the broker's details.
		final boolean isAt = getIntent().getBooleanExtra("isOver", false);

		adapter = new AttentionAdapter(context, handler);
		lVi.setAdapter(adapter);

		searchApter = new SearchAttentionAdapter(context, handler, false);
		lViSearch.setAdapter(searchApter);

		recommendStarsApter = new SearchAttentionAdapter(context, handler, true);
		lViRecommendStars.setAdapter(recommendStarsApter);

		recommendStarsApter
				.setOnClickCallBack(new AbstractAdapter.OnClickCallBack() {

					@Override
					public void onClickCallBack(int positionNew, int viewId) {
						// rvMain is a tap on the whole row. tvAttention is the follow button,
						// which records the index and calls getAttention(false, id), sending flag
						// "1".
						if (viewId == R.id.rvMain) {
							PublicUtils.KeyBoardHiddent(AttentionListActivity.this);
							gotoBrokerDetailClick(starsbrokerlist.get(
									positionNew).getId());

						} else if (viewId == R.id.tvAttention) {// 关注

							whichAttentionPos = positionNew;

							getAttention(false, starsbrokerlist
									.get(positionNew).getId());

						}

					}
				});

		adapter.setOnClickCallBack(new AbstractAdapter.OnClickCallBack() {
			@Override
			public void onClickCallBack(int positionNew, int viewId) {

				if (viewId == R.id.rvMain) {
					
					// In pick mode the tapped broker is handed back to the caller and this screen
					// finishes.
					if(isAt){
						gotoAtBrokerClick(brokerlist.get(positionNew));
					}else{
						gotoBrokerDetailClick(brokerlist.get(positionNew).getId());
					}
					
				}
			}
		});

		searchApter.setOnClickCallBack(new AbstractAdapter.OnClickCallBack() {
			@Override
			public void onClickCallBack(int positionNew, int viewId) {

				if (viewId == R.id.rvMain) {
					PublicUtils.KeyBoardHiddent(AttentionListActivity.this);
					if(isAt){
						gotoAtBrokerClick(brokerSearchlist.get(positionNew));
					}else{
						gotoBrokerDetailClick(brokerSearchlist.get(positionNew).getId());
					}
				}
			}
		});

		edtText_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// The event is consumed only when the trimmed text is not blank; blank text returns
				// false and falls through to default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {

					// The results are cleared before the blank check. searchApter and the list
					// visibility are updated only inside the non-blank branch.
					brokerSearchlist.clear();
					PublicUtils.KeyBoardHiddent(AttentionListActivity.this);

					if (!StringUtil.isNull(edtText_search.getText().toString()
							.trim())) {

						// Submitting matches on broker name or company only, as a case-sensitive
						// substring of the typed text, even for brokers that have an alias.
						for (BrokerInfo bro : brokerlist) {

							if (bro.getBrokerName().contains(
									edtText_search.getText())
									|| bro.getCompany().contains(
											edtText_search.getText())) {

								brokerSearchlist.add(bro);
							}

						}

						searchApter.clearTo(brokerSearchlist);

						if (brokerSearchlist.size() > 0) {
							lViSearch.setVisibility(View.VISIBLE);
							findViewById(R.id.tvNoDataSearch).setVisibility(
									View.GONE);
						} else {
							lViSearch.setVisibility(View.GONE);
							findViewById(R.id.tvNoDataSearch).setVisibility(
									View.VISIBLE);
						}

						// Slides lvMain back from -y to 0 with the results showing. fillAfter
						// keeps the layout at its end position after the animation.
						TranslateAnimation animation = new TranslateAnimation(
								0f, 0f, -y, 0f);
						animation.setDuration(300);
						animation.setFillAfter(true);
						lvMain.startAnimation(animation);
						PublicUtils.KeyBoardHiddent(AttentionListActivity.this);
						return true;
					}

				}
				return false;
			}
		});

		edtText_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Re-filters on every keystroke. A broker with an alias matches on company or
				// alias, otherwise on name or company. So with alias "Kim" and name "Lee Jin",
				// typing "Lee" matches only if the company contains it.
				brokerSearchlist.clear();
				if (!StringUtil.isNull(edtText_search.getText().toString()
						.trim())) {
					
					for (BrokerInfo bro : brokerlist) {
						if(StringUtil.isNull(bro.getAliasName())){
						    
							if (bro.getBrokerName().contains(edtText_search.getText())
									|| bro.getCompany().contains(edtText_search.getText())) {

								brokerSearchlist.add(bro);
							}
						}else{
							 
							if (bro.getCompany().contains(edtText_search.getText())
									|| bro.getAliasName().contains(edtText_search.getText())) {

								brokerSearchlist.add(bro);
							}
						}

					}

					searchApter.clearTo(brokerSearchlist);
					if (brokerSearchlist.size() > 0) {
						lViSearch.setVisibility(View.VISIBLE);
					} else {
						lViSearch.setVisibility(View.GONE);
					}

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}
	
	  // 去经纪人详情页
    private void gotoBrokerDetailClick(String brokerId) {
        Intent intent = new Intent(context, BrokerDetailActivity.class);
        intent.putExtra("brokerId", brokerId);
        ActivityManager.getManager().goFoResult(
                (Activity) context, intent, 10);
    }
    
    /**
     * Hands the chosen broker back as result code 12, with its id and name as extras, then closes
     * this screen.
     */
    private void gotoAtBrokerClick(BrokerInfo brokerInfo){
    	
    	Intent intent = new Intent();
    	intent.putExtra("tagBrokerId", brokerInfo.getId());
    	intent.putExtra("tagBrokerName", brokerInfo.getBrokerName());
    	setResult(12, intent);
    	finish();
    	
    }

	@Override
	protected void setListener() {
		this.findViewById(R.id.rvBack).setOnClickListener(this);
		this.rvSearch.setOnClickListener(this);
		this.lvSearchEdit.setOnClickListener(this);
		this.findViewById(R.id.btnCancel).setOnClickListener(this);
		lvChange.setOnClickListener(this);

	}

	@Override
	protected void processLogic() {

		// Starts the load chain: recommendations first, then the followed list only after the
		// recommendation reply is handled.
		getStarsList(true);

	}

	@Override
	public void onReceive(BaseResponse message) {

	}

	@Override
	public boolean handleMessage(Message msg) {

		// Any reply that handleResult rejects stops here. Every path returns false.
		KResponseResult<?> result = (KResponseResult<?>) msg.obj;
		if (!handleResult(result)) {

			return false;
		}
		if (msg.what == R.id.get_recommendstarbroker) {

			// The data type follows the TypeToken given in getStarsList. A null list becomes empty
			// so the header logic below still runs.
			starsbrokerlist = (List<BrokerInfo>) result.getData();
			if (starsbrokerlist == null) {

				starsbrokerlist = new ArrayList<>();
			}

			boolean isNullRecommend = false;

			// With no recommendations the header is removed, and this flag also becomes the
			// loading flag for the followed list. The spinner therefore shows only when there is
			// no header. Nothing here adds the header back on a later refresh.
			if (!StringUtil.isListNoNull(starsbrokerlist)) {

				lVi.removeHeaderView(viewHead);
				isNullRecommend = true;

			}

			recommendStarsApter.clearTo(starsbrokerlist);
			getAttentionList(isNullRecommend);

		} else if (msg.what == R.id.get_listbrokermyattent) {

			AttentionListOut attentionListOut = (AttentionListOut) result
					.getData();

			// The followed list is sorted before display because letter lookup and the side bar
			// rely on equal first letters sitting together.
			brokerlist = attentionListOut.getItems();

			if (brokerlist == null) {
				brokerlist = new ArrayList<>();
			}
			Collections.sort(brokerlist, new MyComparator());
			adapter.setList(brokerlist);
			adapter.clearTo(brokerlist);

			// The empty notice shows only when both the followed list and the recommendations are
			// empty.
			if (brokerlist.size() == 0
					&& !StringUtil.isListNoNull(starsbrokerlist)) {

				findViewById(R.id.tvNoData).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.tvNoData).setVisibility(View.GONE);
			}

		} else if (msg.what == R.id.get_setattentornot) {

			// The entry is added to brokerlist before it is removed from starsbrokerlist. Removing
			// first would shift the index to a different broker.
			brokerlist.add(starsbrokerlist.get(whichAttentionPos));

			Collections.sort(brokerlist, new MyComparator());
			adapter.setList(brokerlist);
			adapter.clearTo(brokerlist);

			starsbrokerlist.remove(whichAttentionPos);
			recommendStarsApter.clearTo(starsbrokerlist);

		}

		return false;
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == R.id.tbRightBtnTwo) {
			Intent intentClub = new Intent(this, NearTalkActivity.class);
			this.startActivityForResult(intentClub, 1);
		} else if (viewId == R.id.rvSearch) {

			// Measured at tap time. The whole main layout slides up by y so the search bar reaches
			// the top. The edit field is shown, focused and given the keyboard only after the
			// slide ends.
			y = rvSearch.getY();
			height = rvSearch.getHeight();
			TranslateAnimation animation = new TranslateAnimation(0f, 0f, 0f,
					-y);
			animation.setDuration(300);
			animation.setFillAfter(true);
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					lvSearchEdit.setVisibility(View.VISIBLE);
					lvSearchEdit.requestFocus();
					PublicUtils.KeyBoardOpenAgain(AttentionListActivity.this);

				}
			});
			lvMain.startAnimation(animation);

			// Hides results left over from the previous search.
			lViSearch.setVisibility(View.GONE);

		} else if (viewId == R.id.lvSearchEdit || viewId == R.id.btnCancel) {

			PublicUtils.KeyBoardHiddent(AttentionListActivity.this);
			lvSearchEdit.setVisibility(View.GONE);
			findViewById(R.id.tvNoDataSearch).setVisibility(View.GONE);
			lViSearch.setVisibility(View.GONE);

			TranslateAnimation animation1 = new TranslateAnimation(0f, 0f, -y,
					0f);
			animation1.setDuration(300);
			animation1.setFillAfter(true);
			lvMain.startAnimation(animation1);

		} else if (viewId == R.id.lvChange) {

			// Fetches another recommendation batch. Its reply also reloads the followed list.
			getStarsList(true);

		} else if (viewId == R.id.rvBack) {

			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Branches on the result code, not the request code. 10 reloads the followed list without
		// a spinner, and 21 carries a changed alias for one row.
		switch (resultCode) {
		case 10:
			getAttentionList(false);
			break;
            case 21:
            	int pos = data.getIntExtra("position", -1);
            	// A missing position returns at once, which also skips super.onActivityResult.
            	if(pos < 0){
            		return;
            	}
            	
            	// With search open, pos indexes brokerSearchlist. The same broker is found in
            	// brokerlist by id so both lists get the alias, and only the search rows are
            	// refreshed, without re-sorting.
            	if(lvSearchEdit.getVisibility() == View.VISIBLE){
            		for (int i = 0; i < brokerlist.size(); i++) {
            			
            			if(brokerlist.get(i).getId().equals(brokerSearchlist.get(pos).getId())){
            				brokerlist.get(i).setAliasName(data.getStringExtra("broker_remark"));
            				break;
            			}
            			
            		}
            		
            		brokerSearchlist.get(pos).setAliasName(data.getStringExtra("broker_remark"));
            		searchApter.notifyDataSetChanged();
				}else{
					
					// Otherwise pos indexes brokerlist. The list is re-sorted because the alias
					// becomes the sort key in place of the broker name.
					brokerlist.get(pos).setAliasName(data.getStringExtra("broker_remark"));
					Collections.sort(brokerlist, new MyComparator());
					adapter.setList(brokerlist);
					adapter.clearTo(brokerlist);
				}
            	
			break;
		default:
			break;
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 根据分类首字母的Char ascii值获取其在列表中第一次出现的位置，没有则返回-1
	 */
	public int getPositionForSection(int section) {
		// Returns the first index whose display name (the alias if set, else the broker name)
		// yields, through StringUtil.getFirstChar and uppercasing, the given char. Because
		// brokerlist is sorted by that first char, this is the start of the letter's group. For
		// example, with names Anna, Kim, Ko and section 'K', it returns 1.
		for (int i = 0; i < brokerlist.size(); i++) {

			String name;
			if(StringUtil.isNull(brokerlist.get(i).getAliasName())){
				
				name = brokerlist.get(i).getBrokerName();
			}else{
				name = brokerlist.get(i).getAliasName();
			}
			
			String sortStr = StringUtil.getFirstChar(name);
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Orders brokers by StringUtil.getFirstChar of the display name only. Names sharing that first
	 * char compare as 0, so the sort keeps their existing relative order. "#" sorts before
	 * everything and "@" after everything.
	 */
	public static class MyComparator implements Comparator<BrokerInfo> {

		@Override
		public int compare(BrokerInfo o1, BrokerInfo o2) {
			
            String o1Name;
			
			if(StringUtil.isNull(o1.getAliasName())){
				
				o1Name = o1.getBrokerName();
			}else{
				o1Name = o1.getAliasName();
			}
			
			String o2Name;
			
			if(StringUtil.isNull(o2.getAliasName())){
				
				o2Name = o2.getBrokerName();
			}else{
				o2Name = o2.getAliasName();
			}

			if (StringUtil.getFirstChar(o1Name).equals(StringUtil.getFirstChar(o2Name))) {
				return 0;
			} else if (StringUtil.getFirstChar(o1Name).equals("@")
					|| StringUtil.getFirstChar(o2Name).equals("#")) {
				return 1;
			} else if (StringUtil.getFirstChar(o1Name).equals("#")
					|| StringUtil.getFirstChar(o2Name).equals("@")) {
				return -1;
			} else {
				// When both first chars lie in 65..122 ('A' to 'z'), they sort ascending, so "A"
				// comes before "B". If either lies outside that range, the comparison is negated,
				// so those sort descending.
				if (StringUtil.getFirstChar(o1Name).charAt(0) >= 65
						&& StringUtil.getFirstChar(o1Name).charAt(0) <= 122
						&& StringUtil.getFirstChar(o2Name).charAt(0) >= 65
						&& StringUtil.getFirstChar(o2Name).charAt(0) <= 122) {

					return StringUtil.getFirstChar(o1Name).compareTo(
							StringUtil.getFirstChar(o2Name));
				} else {
					return -StringUtil.getFirstChar(o1Name).compareTo(
							StringUtil.getFirstChar(o2Name));
				}
			}
		}

	}

	/**
	 * 关注 或者 解除关注
	 */
	private void getAttention(boolean isAttention, String targetBrokermanId) {

		// Sends the current user's club id, the target broker id and flag "0" when isAttention is
		// true or "1" otherwise, with a loading indicator. The reply arrives as
		// get_setattentornot, and handleMessage uses only its success.
		Map<String, String> params = new HashMap<String, String>();

		params.put("brokerId", UserCache.getInstance().getUser().getBrokerClubId());

		if (isAttention) {

			params.put("flag", "0");

		} else {
			params.put("flag", "1");
		}

		params.put("targetBrokerId", targetBrokermanId);

		HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
				HttpRequest.HttpMethod.POST,
				UrlPath.getInstance().HTTP_SETATTENTORNOT,
				R.id.get_setattentornot, this.handler,
				new TypeToken<KResponseResult<String>>() {
				}.getType());
		httpPostUtils.setLoading(true);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
		httpProxy.httpRequest();

	}

	/**
	 * 经纪人 我关注的人的列表
	 * 
	 * @param isLoading
	 *            是否显示正在加载
	 */
	private void getAttentionList(boolean isLoading) {

		// Always asks for page 1 only. The request is cached, and its reply arrives as
		// get_listbrokermyattent.
		Map<String, String> params = new HashMap<String, String>();

		params.put("pageIndex", "1");
		params.put("brokerId", UserCache.getInstance().getUser().getBrokerClubId());

		// 经纪人 我关注的人的列表
		HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
				HttpRequest.HttpMethod.POST,
				UrlPath.getInstance().HTTP_LISTBROKERMYATTENT,
				R.id.get_listbrokermyattent, this.handler,
				new TypeToken<KResponseResult<AttentionListOut>>() {
				}.getType());
		httpPostUtils.setLoading(isLoading);
		httpPostUtils.setCache(true);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
		httpProxy.httpRequest();

	}

	/**
	 * Requests recommendations for the current user. The reply arrives as get_recommendstarbroker
	 * with a list of BrokerInfo.
	 */
	private void getStarsList(boolean isLoading) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("brokerId", UserCache.getInstance().getUser().getBrokerClubId());
		HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
				HttpRequest.HttpMethod.POST,
				UrlPath.getInstance().HTTP_RECOMMENDSTARBROKER,
				R.id.get_recommendstarbroker, this.handler,
				new TypeToken<KResponseResult<List<BrokerInfo>>>() {
				}.getType());
		httpPostUtils.setLoading(isLoading);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
		httpProxy.httpRequest();

	}

}
