/*
 * Shows one city's broker statistics for a single metric chosen by the "tag" argument (1, 2 or 3),
 * with a header of totals, rank and progress above a list of hot buildings drawn two per row.
 * initView inflates the header and attaches it to the list; initData reads tag and cityId once a
 * cached user exists and requests data; command 207 switches the city and requests again. The
 * response arrives on the handler as R.id.tb_data_center, where handleMessage fills the header,
 * rebuilds listItem from the hot building list and replaces the adapter. myRank, myList, listItem
 * and tag are shared between handleMessage, the row adapter and setRiseNumTv.
 */
package com.kakao.topbroker.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.MyApplyAdapter;
import com.kakao.topbroker.proxy.HttpProxy;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.vo.CityItem;
import com.kakao.topbroker.vo.Statistics;
import com.kakao.topbroker.vo.StatisticsItem;
import com.kakao.topbroker.widget.RoundProgressBar;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.interfaces.FragmentAbsIPullToReView;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.telnono.main.baseplatform.vo.TopsUsers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentCityBrokerData extends FragmentAbsIPullToReView implements View.OnClickListener {
	private View view;
	private TextView title;
	private TextView funnyTv;
	private TextView myNum;
	private TextView totalNum;
	private RoundProgressBar rondProgressBar;
	/**
	 * Percent from the response scaled by 100 and cut to an int, then raised to 0 if negative
	 * before it reaches the progress bar.
	 */
	private int progress;
	private ListView listView;
	private LinearLayout ll_empty;
	private LinearLayout ll_commissionRank;
	private TextView commssionRank;
	private TopsUsers topsUsers;
	private View mystatistisc_top;
	private TextView emptyTv;
	private TextView tipsTv;
	/**
	 * 1, 2 or 3 picks the metric and every label text; any other value leaves the labels untouched
	 * and still sends a request.
	 */
	private int tag;
	private String cityId;
	private List<StatisticsItem> myList = new ArrayList<StatisticsItem>();
	private RelativeLayout rl_roundProgressBar;
	/**
	 * Set from each successful response before setRiseNumTv runs, since that method reads it to
	 * pick its message.
	 */
	private int myRank;
	private List<HashMap<String, StatisticsItem>> listItem = new ArrayList<HashMap<String, StatisticsItem>>(); // 每行最多两个热门楼盘

	private Statistics statistics;

	@Override
	public void requestData() {
		getCityBrokerData(false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int loadView() {
		return R.layout.fragment_city_data;
	}

	@Override
	public void initView(View view) {
		pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.all_building_list);
		loadingLayout = (LoadingLayout) view.findViewById(R.id.loadLayout);
		listView = pullToRefreshListView.getRefreshableView();

		// This adapter is only a placeholder; each successful response replaces it with the
		// anonymous row adapter in handleMessage.
		adapter = new MyApplyAdapter(getActivity(), handler);
		listView.setAdapter(adapter);
		mystatistisc_top = View.inflate(context, R.layout.mystatistics_top, null);
		myNum = (TextView) mystatistisc_top.findViewById(R.id.myNum);
		rondProgressBar = (RoundProgressBar) mystatistisc_top.findViewById(R.id.roundProgressBar);
		funnyTv = (TextView) mystatistisc_top.findViewById(R.id.funnyTv);
		totalNum = (TextView) mystatistisc_top.findViewById(R.id.totalNum);
		title = (TextView) mystatistisc_top.findViewById(R.id.title);
		ll_commissionRank = (LinearLayout) mystatistisc_top.findViewById(R.id.ll_commissionRank);
		commssionRank = (TextView) mystatistisc_top.findViewById(R.id.commssionRank);
		tipsTv = (TextView) mystatistisc_top.findViewById(R.id.tipsTv);
		listView.addHeaderView(mystatistisc_top);
		rl_roundProgressBar = (RelativeLayout) mystatistisc_top.findViewById(R.id.rl_roundProgressBar);

	}

	@Override
	public void setListener() {

	}

	@Override
	public void initData() {
		// Without a cached user, tag and cityId are never read and no request is made.
		if (UserCache.getInstance().getUser() != null) {
			topsUsers = UserCache.getInstance().getUser();
			// A missing "tag" falls back to 0.
			tag = getArguments().getInt("tag", 0);
			cityId = getArguments().getString("cityId");
			getCityBrokerData(true);
		}
	}

	@Override
	public void onReceive(BaseResponse message) {
		switch (message.getCmd()) {
		case 207:
			CityItem item = (CityItem) message.getData();
			// Only the city changes here; tag keeps its value, so the same metric is reloaded for
			// the new city.
			cityId = item.getKid() + "";
			getCityBrokerData(true);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case R.id.tb_data_center:
			KResponseResult result = (KResponseResult) msg.obj;
			// A rejected result leaves every view as it was, and a non-zero code is likewise
			// ignored.
			if (!handleResult(result)) {
				break;
			} else {
				switch (result.getCode()) {
				case 0:
					Statistics statistics = (Statistics) result.getData();
					// Cleared before rebuilding so rows from an earlier response do not pile up.
					listItem.clear();
					myRank = statistics.getMyTotalRank();// 本月个人排名
					switch (tag) {
					case 1:
						title.setText("推客量(组)");
						totalNum.setText(new StringBuffer().append("本月城市推客 ").append(statistics.getCurCount()).append("组").toString());
						String str = totalNum.getText().toString();
						if (statistics.getCurCount() != null) {
							// The count is found in the text with indexOf so only it is coloured:
							// for "本月城市推客 12组" the prefix is 7 characters with no digits, so
							// bstart is 7 and bend 7 + 2 = 9. If getCurCount is null the text
							// shows "null" and this step is skipped.
							int bstart = str.indexOf(statistics.getCurCount());
							int bend = bstart + statistics.getCurCount().length();
							SpannableStringBuilder style = new SpannableStringBuilder(str);
							style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_0091e8)), bstart, bend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							totalNum.setText(style);
						}

						myNum.setText(statistics.getMyTotalCount() + "");// 个人推客量数据
						commssionRank.setText(myRank + "");// 个人推客排名
						setRiseNumTv("还不去推客户，其他小伙伴都成交了!");
						tipsTv.setText("本月个人推客");
						break;
					case 2:
						title.setText("带看量(组)");
						totalNum.setText(new StringBuffer().append("本月城市带看 ").append(statistics.getCurCount()).append("组").toString());
						String str2 = totalNum.getText().toString();
						if (statistics.getCurCount() != null) {
							int bstart2 = str2.indexOf(statistics.getCurCount());
							int bend2 = bstart2 + statistics.getCurCount().length();
							SpannableStringBuilder style2 = new SpannableStringBuilder(str2);
							style2.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_0091e8)), bstart2, bend2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							totalNum.setText(style2);
						}
						myNum.setText(statistics.getMyTotalCount() + "");// 个人带看量数据
						commssionRank.setText(myRank + "");// 个人带看排名
						setRiseNumTv("还不带看，客户都被楼上带走了!");
						tipsTv.setText("本月个人带看");
						break;
					case 3:
						title.setText("成交量(套)");
						// The personal total also chooses the message below: 0 gives one text,
						// above 0 another, and a negative value sets none, leaving funnyTv as it
						// was.
						int total = statistics.getMyTotalCount();// 个人成交量数据
						totalNum.setText(new StringBuffer().append("本月城市成交 ").append(statistics.getCurCount()).append("套").toString());
						String str3 = totalNum.getText().toString();
						if (statistics.getCurCount() != null) {
							int bstart3 = str3.indexOf(statistics.getCurCount());
							int bend3 = bstart3 + statistics.getCurCount().length();
							SpannableStringBuilder style3 = new SpannableStringBuilder(str3);
							style3.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_0091e8)), bstart3, bend3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							totalNum.setText(style3);
						}
						myNum.setText(total + "");
						commssionRank.setText(myRank + "");// 个人成交排名
						if (total == 0) {
							setRiseNumTv("您本月还没有成交，快去推客吧！");
						} else if (total > 0) {
							setRiseNumTv("继续加油，其他小伙伴就要赶上你了！");
						}
						tipsTv.setText("本月个人成交");
						break;
					}

					/* 负值按0显示 */
					progress = (int) (statistics.getMyTotalPercent() * 100);
					if (progress < 0) {
						progress = 0;
					}
					rondProgressBar.setProgress(progress);
					myList = statistics.getHotBuildingList();

					// Pairs consecutive buildings into rows: 5 items give rows (0,1), (2,3), (4);
					// 4 items give (0,1), (2,3). In the odd loop the last index has no partner, so
					// that row holds only "item1". A null or empty list leaves listItem empty and
					// the list shows no rows.
					if (myList != null && myList.size() > 0) {
						if (myList.size() % 2 != 0) {
							for (int i = 0; i < myList.size(); i = i + 2) {
								HashMap<String, StatisticsItem> map = new HashMap<String, StatisticsItem>();
								map.put("item1", myList.get(i));
								if (i != myList.size() - 1) {
									map.put("item2", myList.get(i + 1));
								}
								listItem.add(map);
							}
						} else {
							for (int i = 0; i < myList.size(); i = i + 2) {
								HashMap<String, StatisticsItem> map = new HashMap<String, StatisticsItem>();
								map.put("item1", myList.get(i));
								map.put("item2", myList.get(i + 1));
								listItem.add(map);
							}

						}
					}

					// A new adapter is set on every successful response; it reads listItem, myList
					// and tag when rows are drawn, so those fields must not change before the next
					// response.
					listView.setAdapter(new BaseAdapter() {

						@Override
						public View getView(int position, View convertView, ViewGroup parent) {
							// A fresh holder is made for each call but is swapped for the recycled
							// view's tag when convertView exists.
							ViewHolder holder = new ViewHolder();

							HashMap<String, StatisticsItem> itemInfo = listItem.get(position);
							if (convertView == null) {
								convertView = View.inflate(context, R.layout.item_statistics__list, null);
								holder.builingName1 = (TextView) convertView.findViewById(R.id.buildingName1);
								holder.builingName2 = (TextView) convertView.findViewById(R.id.buildingName2);
								holder.builingNum1 = (TextView) convertView.findViewById(R.id.buildingNum1);
								holder.builingNum2 = (TextView) convertView.findViewById(R.id.buildingNum2);
								holder.line1 = (ImageView) convertView.findViewById(R.id.line1);
								holder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
								holder.ll_building1 = (LinearLayout) convertView.findViewById(R.id.ll_building1);
								holder.ll_building2 = (LinearLayout) convertView.findViewById(R.id.ll_building2);
								holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
								holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
								holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
								holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
								convertView.setTag(holder);
							} else {
								holder = (ViewHolder) convertView.getTag();
							}
							switch (tag) {
							case 1:
								holder.tv1.setText("推客");
								holder.tv2.setText("组");
								holder.tv3.setText("推客");
								holder.tv4.setText("组");
								break;
							case 2:
								holder.tv1.setText("带看");
								holder.tv2.setText("组");
								holder.tv3.setText("带看");
								holder.tv4.setText("组");
								break;
							case 3:
								holder.tv1.setText("成交");
								holder.tv2.setText("套");
								holder.tv3.setText("成交");
								holder.tv4.setText("套");
								break;
							}

							// With an odd count, every row except the last shows both halves and
							// resets visibility and backgrounds, because the views are recycled.
							// The last row, or a single item, hides the second half as INVISIBLE
							// so it still takes up its space, hides the divider and moves the
							// rounded background onto the first half.
							if (myList.size() % 2 != 0) {
								if ((myList.size() != 1) && (listItem.size() - 1 != position)) {
									holder.ll_building2.setVisibility(View.VISIBLE);
									holder.ll_building1.setBackgroundColor(context.getResources().getColor(R.color.kk_white));
									holder.ll_main.setBackgroundResource(R.drawable.mystatistic_shape);
									holder.line1.setVisibility(View.VISIBLE);
									holder.builingName1.setText(itemInfo.get("item1").getF_BuildingName());
									holder.builingNum1.setText(itemInfo.get("item1").getF_BuildingLevel());
									holder.builingName2.setText(itemInfo.get("item2").getF_BuildingName());
									holder.builingNum2.setText(itemInfo.get("item2").getF_BuildingLevel());

								} else {
									holder.line1.setVisibility(View.GONE);
									holder.ll_building1.setBackgroundResource(R.drawable.mystatistic_shape);
									holder.ll_building2.setVisibility(View.INVISIBLE);
									holder.ll_main.setBackgroundColor(context.getResources().getColor(R.color.kk_white));
									holder.builingName1.setText(itemInfo.get("item1").getF_BuildingName());
									holder.builingNum1.setText(itemInfo.get("item1").getF_BuildingLevel());
								}
							} else {
								holder.builingName1.setText(itemInfo.get("item1").getF_BuildingName());
								holder.builingNum1.setText(itemInfo.get("item1").getF_BuildingLevel());
								holder.builingName2.setText(itemInfo.get("item2").getF_BuildingName());
								holder.builingNum2.setText(itemInfo.get("item2").getF_BuildingLevel());
							}

							return convertView;
						}

						class ViewHolder {
							TextView builingName1;
							TextView builingName2;
							TextView builingNum1;
							TextView builingNum2;
							TextView tv1;
							TextView tv2;
							TextView tv3;
							TextView tv4;
							ImageView line1;
							LinearLayout ll_main;
							LinearLayout ll_building1;
							LinearLayout ll_building2;
						}

						@Override
						public long getItemId(int position) {
							return 0;
						}

						@Override
						public Object getItem(int position) {
							return null;
						}

						@Override
						public int getCount() {
							return listItem.size();
						}
					});

					break;
				default:
					break;
				}
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	/**
	 * 获取推客数据中心
	 */
	public void getCityBrokerData(boolean isLoading) {
		Map<String, String> params = new HashMap<String, String>();
		// cityId comes from the arguments or from command 207; it may be null if neither supplied
		// it.
		params.put("cityKid", cityId);
		// Maps tag to the server's dataType: 1 becomes 2, 2 becomes 3, while 3 and any other value
		// become tag + 1, so 3 gives 1 and 0 gives 1.
		if (tag == 3) {
			params.put("dataType", 1 + "");
		} else {
			params.put("dataType", (tag + 1) + "");
		}
		params.put("topNum", 5 + "");
		// The result returns to this.handler as R.id.tb_data_center, parsed into KResponseResult
		// holding a Statistics, which handleMessage casts back.
		HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET, ConfigMe.getInstance().getTotalRank, R.id.tb_data_center, this.handler, new TypeToken<KResponseResult<Statistics>>() {
		}.getType());
		httpPostUtils.setLoading(isLoading);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
		httpProxy.httpRequest();
	}

	public void setRiseNumTv(String msg) {
		// Rank 1 overrides whatever message the caller passes.
		if (myRank == 1) {
			funnyTv.setText("您已经是第一名，太牛啦！");

		} else {
			funnyTv.setText(msg);
		}
	}
}
