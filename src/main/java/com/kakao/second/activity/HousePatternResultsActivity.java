/*
 * Shows the match results for one listing or one customer demand. initData reads the id, trade
 * type and chat contact from the launching intent and builds a ViewPager with one or two match
 * fragments; processLogic then requests the record's detail from an endpoint chosen by the trade
 * type. When the reply reaches handleMessage, bindHeaderView inflates and fills a header suited to
 * the trade type, and the record is handed to the fragments. The public shareHouse and
 * sendDemandToCustomer post share requests; on success an event with what and cmd 10086 is posted
 * and, for shareHouse only, a house card is sent to the intent's chat user and that chat is
 * opened.
 */
package com.kakao.second.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.kber.KberMessageSendHelper;
import com.easemob.chatuidemo.kber.bean.HouseInfo;
import com.easemob.imui.control.singlechat.activity.AChatBaseLogicAct;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActivityBigPic;
import com.kakao.club.common.AmountFormatter;
import com.kakao.club.common.ApiConfig;
import com.kakao.second.fragment.FragmentPatternFirst;
import com.kakao.second.fragment.FragmentPatternSecond;
import com.kakao.second.view.HeadBar;
import com.kakao.second.vo.AddHouseInfo;
import com.kakao.topbroker.R;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.event.bus.EventBus;
import com.telnono.main.baseplatform.http.RequestExecutor;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityNavigator;
import com.telnono.main.baseplatform.util.ApiRequest;
import com.telnono.main.baseplatform.util.ImageLoader;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtil;
import com.telnono.main.baseplatform.view.TagListView.Tag;
import com.telnono.main.baseplatform.view.TagListView.TagListView;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.telnono.main.baseplatform.vo.MessageCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 匹配结果
 */
public class HousePatternResultsActivity extends BaseNewActivity {

    //房源id or 需求id
    public String houseDetailId;
    /**
     * Assigned only in the tradeType 3 branch of bindHeaderView, where it is bound to viewPager to
     * show the two page titles.
     */
    TabLayout tabLayout;
    HeadBar headBar;
    ViewPager viewPager;
    FragmentPagerAdapter pagerAdapter;

    // 1 出售 2 出租 3 求购 4 求租
    private int tradeType;
    /**
     * Read from the "source" intent extra, defaulting to 0, and exposed only through getSource.
     */
    private int source;

    /**
     * 房屋Adapter头部控件
     */
    //标签
    TagListView tagListView;
    //小区名称
    TextView villageName;
    //房间信息
    TextView room;
    //面积
    TextView area;
    //价格范围
    TextView priceRange;
    private RadioButton secondButton, firstButton;
    private LinearLayout menuLayout;

    // 获取会话名
    public String hxUserName;
    
    /**
     * Must hold a decimal integer by the time sendHouseToKber runs, because it is passed through
     * Integer.parseInt there.
     */
    public String kberId;
    public String kberPhone;

    //分享的房源类型
    int houseClass;


    /**
     * 标签数据
     */
    private final List<Tag> tags = new ArrayList<Tag>();


    /**
     * Created lazily in getItem and kept, so handleMessage can push the loaded record into the
     * same instances the pager shows.
     */
    private FragmentPatternFirst firstFragment;
    private FragmentPatternSecond secondFragment;
    /**
     * Indexed by page position; with one page (tradeType other than 3) the single page maps to
     * "新盘", but no tab strip is set up in that case.
     */
    private String[] titles = {"新盘", "二手房"};
    /**
     * Detail record from requestDetail's reply; bindHeaderView reads it and needs it non-null.
     */
    AddHouseInfo houseInfo;
    /**
     * House passed to the most recent shareHouse call, read by sendHouseToKber once the server
     * accepts the share.
     */
    AddHouseInfo sharedHouse;
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_home_pattern_list);
    }

    @Override
    protected void initView() {
        headBar = (HeadBar) findViewById(R.id.title_head);
        viewPager = (ViewPager) findViewById(R.id.mViewPager);

    }

    @Override
    protected void initData() {
        // tradeType falls back to 1 when the extra is missing; requestDetail and bindHeaderView
        // only handle values 1 to 4.
        houseDetailId = getIntent().getStringExtra("houseDetailId");
        tradeType = getIntent().getIntExtra("tradeType", 1);
        source = getIntent().getIntExtra("source", 0);
        hxUserName = getIntent().getStringExtra("userHXname");
        kberId = getIntent().getStringExtra("kberId");
        kberPhone = getIntent().getStringExtra("kberPhone");
        headBar.setTitleTvString("匹配结果");
        /**
         * 添加viewpager
         */
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            // For tradeType 3, position 1 yields the second-hand fragment and every other position
            // the new-house fragment; for other trade types every position yields the second-hand
            // fragment.
            @Override
            public Fragment getItem(int position) {
                Fragment fragment;
                if (tradeType == 3) {
                    if (position == 1) {
                        if (secondFragment == null) {
                            secondFragment = FragmentPatternSecond.newInstance(tradeType, houseDetailId);
                        }
                        fragment = secondFragment;
                    } else {
                        if (firstFragment == null) {
                            firstFragment = FragmentPatternFirst.newInstance(tradeType, houseDetailId);
                        }
                        fragment = firstFragment;
                    }
                } else {
                    if (secondFragment == null) {
                        secondFragment = FragmentPatternSecond.newInstance(tradeType, houseDetailId);
                    }
                    fragment = secondFragment;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                // Two pages only for tradeType 3, e.g. tradeType 1 gives one page backed by
                // secondFragment.
                return tradeType == 3 ? 2 : 1;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        };

        viewPager.setAdapter(pagerAdapter);

    }


    /**
     * Empty override, so results from started activities are ignored here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public int getSource() {
        return source;
    }

    /**
     * Inflates the header for the loaded record and appends it to lv_head_view: customer demand
     * layout for tradeType 3 and 4, listing layout for 1 and 2. Labels are shared by all branches
     * and handled after them.
     */
    protected void bindHeaderView() {
        View view = null;

        // 求购
        if (tradeType == 3) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_customer_pattern, null);

            //小区名称
            villageName = (TextView) view.findViewById(R.id.tv_villageName);
            //标签
            tagListView = (TagListView) view.findViewById(R.id.tagview_head);
            //价格范围
            priceRange = (TextView) view.findViewById(R.id.tv_prices_range);
            //户型
            TextView tvhousetype = (TextView) view.findViewById(R.id.tv_housetype);

            //面积
            area = (TextView) view.findViewById(R.id.tv_area);
            //房间信息
            room = (TextView) view.findViewById(R.id.tv_room);

            // The menu row and tab strip are made visible only for the buy demand, the one case
            // with two pages.
            tabLayout = (TabLayout) view.findViewById(R.id.tab_tool);
            menuLayout = (LinearLayout) view.findViewById(R.id.lvBtnMenuType);
            menuLayout.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.setupWithViewPager(viewPager);

            villageName.setText(houseInfo.getOwnerName() + houseInfo.getOwnerSexName());
            if (tradeType == 3) {
                priceRange.setText(AmountFormatter.formatRange(context, houseInfo.getStartQuote(), houseInfo.getEndQuote(), context.getString(R.string.house_detail_unit_wan)));
            } else if (tradeType == 4) {
                priceRange.setText(AmountFormatter.formatRange(context, houseInfo.getStartQuote(), houseInfo.getEndQuote(), context.getString(R.string.house_detail_unit_yuan_month)));
            }
            // Hides the house-type row instead of showing an empty "户型：" label.
            if (StringUtil.isEmpty(houseInfo.getHouseType())) {
                tvhousetype.setVisibility(View.GONE);
            } else {
                tvhousetype.setText("户型：" + houseInfo.getHouseType());
            }
            // Area is shown as a range from start to end area with the area unit, formatted by
            // AmountFormatter.formatRange.
            area.setText("面积：" + AmountFormatter.formatRange(context, houseInfo.getStartArea(), houseInfo.getEndArea(), context.getString(R.string.club_cell_area)));
            room.setText("居室：" + houseInfo.getSTCWY());
            //二手房
        } else if (tradeType == 1 || tradeType == 2) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_house_pattern, null);
            // 简要描述/类型
            TextView tvPropertyType = (TextView) view.findViewById(R.id.tv_propertyTypeName);
            /*是否有钥匙*/
            TextView tvHaskey = (TextView) view.findViewById(R.id.tv_haskey);
            //楼层
            TextView tvBuildingAllAndDone = (TextView) view.findViewById(R.id.tv_buliding_allandone);

            //图片控件
            ImageView ivPhoto = (ImageView) view.findViewById(R.id.iv_photo);

            //小区名称
            villageName = (TextView) view.findViewById(R.id.tv_villageName);
            //房间信息
            room = (TextView) view.findViewById(R.id.tv_room);
            //面积
            area = (TextView) view.findViewById(R.id.tv_area);

            //标签
            tagListView = (TagListView) view.findViewById(R.id.tagview_head);

            //价格范围
            priceRange = (TextView) view.findViewById(R.id.tv_prices_range);

            villageName.setText(houseInfo.getVillageName());
            if (StringUtil.isEmpty(houseInfo.getPropertyTypeName())) {
                tvPropertyType.setVisibility(View.GONE);
            } else {
                tvPropertyType.setText(houseInfo.getPropertyTypeName());
                tvPropertyType.setVisibility(View.VISIBLE);
            }

            // Current and total floor joined with a slash, e.g. current 5 and total 18 give
            // "楼层：5/18".
            tvBuildingAllAndDone.setText("楼层：" + houseInfo.getCurrentfloor() + "/" + houseInfo.getTotalFloor());

            // Sale listings show the sale amount with the wan unit, rent listings the rent amount
            // with the per-month unit; both round to 0 decimals.
            if (tradeType == 1) {
                priceRange.setText(AmountFormatter.format(houseInfo.getSaleAmount(), 0) + context.getString(R.string.house_detail_unit_wan));
                area.setText("面积：" + AmountFormatter.format(houseInfo.getCoveredArea(), 0) + context.getString(R.string.club_cell_area));

            } else if (tradeType == 2) {
                priceRange.setText(AmountFormatter.format(houseInfo.getRentAmount(), 0) + context.getString(R.string.house_detail_unit_yuan_month));
                area.setText("面积：" + AmountFormatter.format(houseInfo.getCoveredArea(), 0) + context.getString(R.string.club_cell_area));
            }

            room.setText("居室：" + houseInfo.getSTCWY());

            /**
             * 设置图片
             */
            if (StringUtil.isNotEmpty(houseInfo.getPicList())) {

                // The first picture's small URL fills the thumbnail; a click opens ActivityBigPic
                // with every picture's big URL, starting at index 0.
                ImageLoader.displayImage(houseInfo.getPicList().get(0).getSmallPicUrl(), ivPhoto);
                ivPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Intent toPic = new Intent(context,
                                ActivityBigPic.class);
                        ArrayList<String> imgsUrl = new ArrayList<String>();
                        // The list is rebuilt from houseInfo on each click, so it follows the
                        // current record's picture list.
                        for (int i = 0; i < houseInfo.getPicList().size(); i++) {
                            imgsUrl.add(houseInfo.getPicList().get(i)
                                    .getBigPicUrl());
                        }
                        toPic.putStringArrayListExtra("imgsUrl", imgsUrl);
                        toPic.putExtra("whichPhoto", 0);
                        ActivityNavigator.getInstance().startActivity((Activity) context, toPic);
                    }
                });
            } else {
                // No pictures: a default drawable is used as background and no click handler is
                // set.
                ivPhoto.setBackgroundResource(com.kakao.finance.R.drawable.de_pic);
            }

            // 求租
        } else if (tradeType == 4) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_customer_pattern, null);

            //小区名称
            villageName = (TextView) view.findViewById(R.id.tv_villageName);
            //标签
            tagListView = (TagListView) view.findViewById(R.id.tagview_head);
            //价格范围
            priceRange = (TextView) view.findViewById(R.id.tv_prices_range);
            //户型
            TextView tvhousetype = (TextView) view.findViewById(R.id.tv_housetype);

            //面积
            area = (TextView) view.findViewById(R.id.tv_area);
            //房间信息
            room = (TextView) view.findViewById(R.id.tv_room);

            // Same filling as the buy-demand branch but without the tab strip and menu row, since
            // tradeType 4 has a single page.
            villageName.setText(houseInfo.getOwnerName() + houseInfo.getOwnerSexName());
            if (tradeType == 3) {
                priceRange.setText(AmountFormatter.formatRange(context, houseInfo.getStartQuote(), houseInfo.getEndQuote(), context.getString(R.string.house_detail_unit_wan)));
            } else if (tradeType == 4) {
                priceRange.setText(AmountFormatter.formatRange(context, houseInfo.getStartQuote(), houseInfo.getEndQuote(), context.getString(R.string.house_detail_unit_yuan_month)));
            }
            if (StringUtil.isEmpty(houseInfo.getHouseType())) {
                tvhousetype.setVisibility(View.GONE);
            } else {
                tvhousetype.setText("户型：" + houseInfo.getHouseType());
            }
            area.setText("面积：" + AmountFormatter.formatRange(context, houseInfo.getStartArea(), houseInfo.getEndArea(), context.getString(R.string.club_cell_area)));
            room.setText("居室：" + houseInfo.getSTCWY());
        }


        // Labels are split on commas and only the first five become tags, e.g. "a,b,c,d,e,f,g"
        // gives five tags with ids 0 to 4, all unchecked.
        if (StringUtil.isEmpty(houseInfo.getHouseLabels())) {
            tagListView.setVisibility(View.GONE);
        } else {
            tagListView.setVisibility(View.VISIBLE);
            String[] labels = houseInfo.getHouseLabels().split(",");
            for (int i = 0; i < labels.length; i++) {
                if (i < 5) {
                    Tag tag = new Tag();
                    tag.setId(i);
                    tag.setChecked(false);
                    tag.setTitle(labels[i]);
                    tags.add(tag);
                }
            }
            tagListView.setTags(tags);
        }
        // Header goes into the activity's own lv_head_view container, not into the pager pages.
        LinearLayout head_view = (LinearLayout) findViewById(R.id.lv_head_view);
        head_view.addView(view);
    }

    @Override
    protected void setListener() {
        // Back control finishes the activity through onClick; the head bar's second button also
        // routes to onClick.
        findViewById(com.kakao.finance.R.id.rvBack).setOnClickListener(this);
        headBar.setBtnTwoAction(this);
    }

    @Override
    protected void processLogic() {

        //请求数据
        requestDetail();


    }

    @Override
    public void onReceive(BaseResponse resp) {

    }


    /**
     * Handles replies from every request this activity issues, told apart by msg.what; msg.obj is
     * cast to KResponseResult before the id is checked. Always returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        KResponseResult result = (KResponseResult) msg.obj;

        if (msg.what == R.id.get_detail_sale
                || msg.what == R.id.get_detail_buy
                || msg.what == R.id.get_detail_rent_in
                || msg.what == R.id.get_detail_rent_out
                ) {

            // Any of the four detail ids carries an AddHouseInfo, matching the TypeToken used in
            // requestDetail.
            houseInfo = (AddHouseInfo) result.getData();

            // A null record only shows a toast; the header and fragments stay empty.
            if (houseInfo == null) {
                ToastUtil.show(HousePatternResultsActivity.this, "无数据返回", Toast.LENGTH_LONG);
            } else {
                //绑定头部view
                bindHeaderView();

                // A buy demand gives the record to both fragments; other trade types only to the
                // second-hand fragment, which is the single page.
                if (tradeType == 3) {

                    firstFragment.setHouse(houseInfo);
                    secondFragment.setCustomerDetail(houseInfo);

                } else {
                    // 展示二手房列表
                    viewPager.setCurrentItem(0);
                    secondFragment.setCustomerDetail(houseInfo);
                }

            }


        } else if (msg.what == R.id.set_share_house) {

            // Code 0 and ERR_KBER_SENT_HOUSE_TWO both count as success, matching the accepted code
            // set in shareHouse.
            if (result != null && (result.getCode() == 0 || result.getCode() == MessageCode.ERR_KBER_SENT_HOUSE_TWO)) {
                BaseResponse baseResponse = new BaseResponse();
                // Other screens listening on EventBus see a share through what and cmd both set to
                // 10086.
                baseResponse.setWhat(10086);
                baseResponse.setCmd(10086);
                //已分享成功。
                EventBus.getInstance().post(baseResponse);
                // Only a successful share sends the chat card, so sharedHouse from the matching
                // shareHouse call is what gets sent.
                sendHouseToKber();

            }
        } else if (msg.what == R.id.demand_sent_customer) {

            // Demand sharing uses the same success rule and event but shows a toast instead of
            // sending a chat message.
            if (result != null && (result.getCode() == 0 || result.getCode() == MessageCode.ERR_KBER_SENT_HOUSE_TWO)) {
                BaseResponse baseResponse = new BaseResponse();
                baseResponse.setWhat(10086);
                baseResponse.setCmd(10086);
                //已分享成功。
                EventBus.getInstance().post(baseResponse);

                //不发环信消息。
                ToastUtil.show(context, getString(R.string.demand_share_customer_success), Toast.LENGTH_LONG);
            }
        }


        return false;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        // rvBack closes the screen; the other two ids switch the checked state between the
        // second-hand and new-house buttons so exactly one is checked.
        if (id == com.kakao.finance.R.id.rvBack) {
            finish();
        } else if (id == R.id.btn_second) {
            //二手房
            secondButton.setChecked(true);
            firstButton.setChecked(false);
        } else if (id == R.id.btn_first) {
            //新房
            secondButton.setChecked(false);
            firstButton.setChecked(true);
        }
    }


    /**
     * Posts the record id as "id" to the detail URL chosen by tradeType, e.g. tradeType 2 uses
     * rentOutDetailUrl and reply id get_detail_rent_out; all four parse the reply as
     * KResponseResult of AddHouseInfo.
     */
    private void requestDetail() {

        Map<String, String> map = new HashMap<String, String>();
        map.put("id", houseDetailId);
        ApiRequest apiRequest = null;
        switch (tradeType) {
            case 1:
                apiRequest = new ApiRequest(context, map, HttpRequest.HttpMethod.POST
                        , ApiConfig.getInstance().saleDetailUrl, R.id.get_detail_sale, handler, new TypeToken<KResponseResult<AddHouseInfo>>() {
                }.getType());
                break;
            case 2:
                apiRequest = new ApiRequest(context, map, HttpRequest.HttpMethod.POST
                        , ApiConfig.getInstance().rentOutDetailUrl, R.id.get_detail_rent_out, handler, new TypeToken<KResponseResult<AddHouseInfo>>() {
                }.getType());
                break;
            case 3:
                apiRequest = new ApiRequest(context, map, HttpRequest.HttpMethod.POST
                        , ApiConfig.getInstance().buyDetailUrl, R.id.get_detail_buy, handler, new TypeToken<KResponseResult<AddHouseInfo>>() {
                }.getType());
                break;
            case 4:
                apiRequest = new ApiRequest(context, map, HttpRequest.HttpMethod.POST
                        , ApiConfig.getInstance().rentInDetailUrl, R.id.get_detail_rent_in, handler, new TypeToken<KResponseResult<AddHouseInfo>>() {
                }.getType());
                break;
        }
        // Shows a loading indicator while the detail request runs.
        apiRequest.setShowLoading(true);
        new RequestExecutor(apiRequest, map, context).execute();

    }

    /**
     * @param houseClass 房源类型
     * @param isMyHouse  是否是自己的房源
     */
    public void shareHouse(int houseClass, int isMyHouse, AddHouseInfo houseInfo) {
        // Stores the house and class first, because sendHouseToKber reads them only after the
        // server reply arrives.
        sharedHouse = houseInfo;
        this.houseClass = houseClass;
        // Insertion-ordered map; houseId is put once and then overwritten, keeping its first
        // position. houseClass 2 sends getHouseId plus isMyHouse, any other class sends the kid,
        // e.g. class 1 gives buyDemandId, houseType, houseId=kid.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("buyDemandId", "" + houseDetailId); //客户需求ID
        params.put("houseType", "" + houseClass); //房源类型
        params.put("houseId", houseInfo.getHouseId());     //房源ID
        if (houseClass == 2) {
            params.put("isMyHouse", "" + isMyHouse);
            params.put("houseId", houseInfo.getHouseId());
        } else {
            params.put("houseId", "" + houseInfo.getKid());
        }

        ApiRequest apiRequest = new ApiRequest(context, params, HttpRequest.HttpMethod.POST
                , ApiConfig.getInstance().shareHouseUrl, R.id.set_share_house, handler, new TypeToken<KResponseResult<Boolean>>() {
        }.getType());
        apiRequest.setShowLoading(true);
        // Lets the ERR_KBER_SENT_HOUSE_TWO code be accepted, which handleMessage then treats as
        // success.
        apiRequest.setAcceptedCode(MessageCode.ERR_KBER_SENT_HOUSE_TWO);
        new RequestExecutor(apiRequest, params, context).submit();

    }

    
    /**
     * Sends the demand to a customer, with remindId going out as "houseId" and type fixed at "1";
     * the key map passed to ApiRequest is left empty. The reply arrives under
     * demand_sent_customer.
     */
    public void sendDemandToCustomer(String customerId, String remindId) {
        LinkedHashMap<String, String> keyMap = new LinkedHashMap<>();
        Map<String, String> params = new HashMap<String, String>();
        params.put("customerId", customerId);
        params.put("houseId", remindId);
        params.put("type", "1");
        ApiRequest apiRequest = new ApiRequest(context, keyMap, params, HttpRequest.HttpMethod.POST
                , ApiConfig.getInstance().sendDemandUrl, R.id.demand_sent_customer, handler, new TypeToken<KResponseResult<String>>() {
        }.getType());
        apiRequest.setShowLoading(true);
        apiRequest.setAcceptedCode(MessageCode.ERR_KBER_SENT_HOUSE_TWO);
        new RequestExecutor(apiRequest, params, context).submit();
    }

    
    /**
     * Needs a non-empty chat user name and a shared house; otherwise only a toast is shown. Class
     * 1 builds the card from new-house fields (kid, title, average price, logo, area), any other
     * class from second-hand fields.
     */
    private void sendHouseToKber() {
        if (!StringUtil.isEmpty(hxUserName) && sharedHouse != null) {
            HouseInfo houseInfo = new HouseInfo();
            if (houseClass == 1) {
                houseInfo.setHouseId(sharedHouse.getKid() + "");
                houseInfo.setHouseName(sharedHouse.getF_Title());
                houseInfo.setHousePrice(sharedHouse.getF_WeiXinAvgPrice());
                houseInfo.setHouseClass(houseClass);
                if (!StringUtil.isEmpty(sharedHouse.getF_logo())) {
                    houseInfo.setHousePicture(sharedHouse.getF_logo());
                }
                houseInfo.setSimpleDescribe(sharedHouse.getF_Area());
            } else {
                houseInfo.setHouseId(sharedHouse.getId());
                houseInfo.setHouseName(sharedHouse.getVillageName());
                houseInfo.setHouseArea(sharedHouse.getCoveredArea() + "");
                // Price is the sale amount followed by "万", even for a rent listing.
                houseInfo.setHousePrice(sharedHouse.getSaleAmount() + "万");
                houseInfo.setHouseClass(houseClass);
                // 获取缩略图URL
                if (sharedHouse.getPicList() != null && sharedHouse.getPicList().size() > 0) {
                    if (!StringUtil.isEmpty(sharedHouse.getPicList().get(0).getSmallPicUrl())) {
                        houseInfo.setHousePicture(sharedHouse.getPicList().get(0).getSmallPicUrl());
                    }
                }
                houseInfo.setSimpleDescribe(sharedHouse.getSTCWY());
            }

            KberMessageSendHelper.sendKberHouseMessage(hxUserName, houseInfo);
            // Opens the chat with the same user the card was sent to, using the parsed kberId and
            // kberPhone.
            AChatBaseLogicAct.startChatWithKberUser((Activity) context, hxUserName, Integer.parseInt(kberId), kberPhone);
        } else {
            ToastUtil.show(context, "环信信息不匹配，请联系客服", Toast.LENGTH_LONG);
        }
    }

}
