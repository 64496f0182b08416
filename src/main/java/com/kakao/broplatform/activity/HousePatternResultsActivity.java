/*
 * Shows the match results for one listing or demand record identified by the houseDetailId extra:
 * a header card describing the record above a ViewPager of result fragments. The int tradeType
 * extra drives the branches: 1 and 2 fetch a sale or rent-out listing and draw a house card, 3 and
 * 4 fetch a buy or rent-in demand and draw a customer card, and only 3 gets two pages with tabs.
 * processLogic posts the detail request, and handleMessage receives the reply under the matching
 * message id. It then builds the header with initHeadData and hands the record to the fragments
 * the adapter keeps in fields. setShareHouse and setShareCustomer post share requests whose
 * replies also reach handleMessage; a successful house share broadcasts an update and then opens a
 * chat carrying the shared house.
 */
package com.kakao.broplatform.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chatuidemo.kber.KberMessageSendHelper;
import com.easemob.chatuidemo.kber.bean.HouseInfo;
import com.google.gson.reflect.TypeToken;
import com.kakao.broplatform.R;
import com.kakao.broplatform.fragment.FragmentPatternFirst;
import com.kakao.broplatform.fragment.FragmentPatternSecond;
import com.kakao.broplatform.util.BaseNumberUtils;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.view.HeadBar;
import com.kakao.broplatform.vo.AddHouseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.common.infra.TViewWatcher;
import com.telnono.main.baseplatform.interfaces.FragmentAbsIPullToReView;
import com.telnono.main.baseplatform.proxy.HttpProxy;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.TagListView.Tag;
import com.telnono.main.baseplatform.view.TagListView.TagListView;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.telnono.main.baseplatform.vo.MessageCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HousePatternResultsActivity extends BaseNewActivity {
    HeadBar headBar;
    ViewPager mViewPager;
    FragmentPagerAdapter fragmentPagerAdapter;
    TextView tv_villageName, tv_room, tv_area, tv_prices_range;

    /**
     * Labels for the header tag view; initHeadData appends only the first five comma-separated
     * labels of the record.
     */
    private final List<Tag> mTags = new ArrayList();
    TagListView tagview_head;
    private RadioButton btn_first, btn_second;
    /**
     * Page fragments kept by the adapter; handleMessage calls setHouseItem on them, so they must
     * exist before the detail reply arrives. fragmentPatternFirst is only created when tradeType
     * is 3.
     */
    private FragmentPatternFirst fragmentPatternFirst;
    private FragmentPatternSecond fragmentPatternSecond;

    private LinearLayout lvBtnMenu;
    TabLayout tab_tool;
    /**
     * tradeType selects the request URL, header layout and page count (1 sale, 2 rent out, 3 buy,
     * 4 rent in, as the detail message ids in getDetail show); source is only stored and returned
     * by getSource.
     */
    private int tradeType, source;
    public String houseDetailId;
    AddHouseInfo houseItem;
    /**
     * Tab titles indexed by page position, so getCount must never exceed two.
     */
    private String[] pageTitle = {"新盘", "二手房"};
    /**
     * Chat identity of the counterpart; showShareInfo needs userHXname to be non-empty and kberId
     * to parse as an int.
     */
    public String userHXname, kberId, kberPhone;
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_home_pattern_list);
    }

    @Override
    protected void initView() {
        headBar = (HeadBar) findViewById(R.id.title_head);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
    }

    @Override
    protected void initData() {
        // Missing extras leave tradeType at 1 and source at 0, while the string extras stay null.
        houseDetailId = getIntent().getStringExtra("houseDetailId");
        tradeType = getIntent().getIntExtra("tradeType", 1);
        source = getIntent().getIntExtra("source", 0);
        userHXname = getIntent().getStringExtra("userHXname");
        kberId = getIntent().getStringExtra("kberId");
        kberPhone = getIntent().getStringExtra("kberPhone");

        headBar.setTitleTvString("匹配结果");
        // Built here rather than in a field initializer because getItem reads tradeType and
        // houseDetailId, which are set just above; mViewPager must already have been assigned by
        // initView.
        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each fragment is created once and kept in a field, so later calls and
                // handleMessage use the same instance. With tradeType 3, position 0 maps to the
                // first fragment and position 1 to the second; for any other type the single page
                // is the second fragment.
                FragmentAbsIPullToReView mFragment = null;
                if (tradeType == 3) {

                    if (position == 1) {
                        if (fragmentPatternSecond == null)
                            fragmentPatternSecond = FragmentPatternSecond.newInstance(tradeType, houseDetailId);
                        mFragment = fragmentPatternSecond;
                    } else {
                        if (fragmentPatternFirst == null)
                            fragmentPatternFirst = FragmentPatternFirst.newInstance(tradeType, houseDetailId);
                        mFragment = fragmentPatternFirst;

                    }
                } else {
                    if (fragmentPatternSecond == null)
                        fragmentPatternSecond = FragmentPatternSecond.newInstance(tradeType, houseDetailId);
                    mFragment = fragmentPatternSecond;

                }

                return mFragment;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Restored fragments skip getItem, so the fields are refreshed from what the pager returns.
                Object item = super.instantiateItem(container, position);
                // Uses the same position-to-field mapping as getItem, so a restored fragment
                // replaces the matching field.
                if (tradeType == 3 && position == 0)
                    fragmentPatternFirst = (FragmentPatternFirst) item;
                else
                    fragmentPatternSecond = (FragmentPatternSecond) item;
                return item;
            }

            @Override
            public int getCount() {
                // Two pages only for tradeType 3, matching the tabs that initHeadData shows for
                // that type.
                return tradeType == 3 ? 2 : 1;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return pageTitle[position];
            }
        };
        mViewPager.setAdapter(fragmentPagerAdapter);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public int getSource() {
        return source;
    }

    /**
     * Called from handleMessage once houseItem is non-null. It inflates the card layout for the
     * trade type, fills it from houseItem and adds it to lv_head_view rather than replacing that
     * container's content.
     */
    protected void initHeadData() {
        View view_head = null;

        switch (tradeType) {
            case 1:
            case 2:
                View view_house = LayoutInflater.from(context).inflate(R.layout.layout_house_pattern, null);
                TextView tv_propertyTypeName = (TextView) view_house.findViewById(R.id.tv_propertyTypeName);
                TextView view = (TextView) view_house.findViewById(R.id.tv_haskey);
                TextView tv_buliding_allandone = (TextView) view_house.findViewById(R.id.tv_buliding_allandone);
                ImageView iv_photo = (ImageView) view_house.findViewById(R.id.iv_photo);
                tv_villageName = (TextView) view_house.findViewById(R.id.tv_villageName);

                tv_room = (TextView) view_house.findViewById(R.id.tv_room);
                tv_area = (TextView) view_house.findViewById(R.id.tv_area);
                tagview_head = (TagListView) view_house.findViewById(R.id.tagview_head);
                tv_prices_range = (TextView) view_house.findViewById(R.id.tv_prices_range);
                tv_villageName.setText(houseItem.getVillageName());
                if (StringUtil.isNull(houseItem.getPropertyTypeName()))
                    tv_propertyTypeName.setVisibility(View.GONE);
                else {
                    tv_propertyTypeName.setText(houseItem.getPropertyTypeName());
                    tv_propertyTypeName.setVisibility(View.VISIBLE);
                }
                // Floor is shown as current over total; for example, current 5 and total 18 give
                // 5/18 after the label.
                tv_buliding_allandone.setText("楼层：" + houseItem.getCurrentfloor() + "/" + houseItem.getTotalFloor());
                // Sale listings show the sale amount with the wan unit string and rent listings
                // show the monthly rent; both pass price and area to bigDecimalZero with 0 as the
                // second argument.
                if (tradeType == 1) {
                    tv_prices_range.setText(BaseNumberUtils.bigDecimalZero(houseItem.getSaleAmount(), 0) + context.getString(R.string.house_detail_unit_wan));
                    tv_area.setText("面积：" + BaseNumberUtils.bigDecimalZero(houseItem.getCoveredArea(), 0) + context.getString(R.string.club_cell_area));
                } else if (tradeType == 2) {
                    tv_prices_range.setText(BaseNumberUtils.bigDecimalZero(houseItem.getRentAmount(), 0) + context.getString(R.string.house_detail_unit_yuan_month));
                    tv_area.setText("面积：" + BaseNumberUtils.bigDecimalZero(houseItem.getCoveredArea(), 0) + context.getString(R.string.club_cell_area));
                }
                tv_room.setText("居室：" + houseItem.getSTCWY());

                // Only the first picture's small URL is loaded as the thumbnail. Tapping it opens
                // ActivityBigPic with every big-picture URL in list order, starting at index 0.
                if (StringUtil.isListNoNull(houseItem.getPicList())) {
                    ImageLoaderUtil.loadImage(houseItem.getPicList().get(0).getSmallPicUrl(), iv_photo);
                    iv_photo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ActivityBigPic.class);
                            ArrayList<String> strlist = new ArrayList<String>();
                            for (int z = 0; z < houseItem.getPicList().size(); z++) {

                                strlist.add(houseItem.getPicList().get(z).getBigPicUrl());
                            }
                            intent.putStringArrayListExtra("imgsUrl", strlist);
                            intent.putExtra("whichPhoto", 0);
                            ActivityManager.getManager().goTo((Activity) context, intent);
                        }
                    });
                } else {
                    // With no pictures, a default drawable is set as the background and no click
                    // listener is attached.
                    iv_photo.setBackgroundResource(R.drawable.de_pic);
                }

                view_head = view_house;
                break;
            case 3:
            case 4:
                View view_customer = LayoutInflater.from(context).inflate(R.layout.layout_customer_pattern, null);
                tv_villageName = (TextView) view_customer.findViewById(R.id.tv_villageName);
                tagview_head = (TagListView) view_customer.findViewById(R.id.tagview_head);
                tv_prices_range = (TextView) view_customer.findViewById(R.id.tv_prices_range);
                TextView tv_housetype = (TextView) view_customer.findViewById(R.id.tv_housetype);
                tv_area = (TextView) view_customer.findViewById(R.id.tv_area);
                tv_room = (TextView) view_customer.findViewById(R.id.tv_room);
                // only the buy demand shows the two result tabs
                if (tradeType == 3) {
                    tab_tool = (TabLayout) view_customer.findViewById(R.id.tab_tool);
                    lvBtnMenu = (LinearLayout) view_customer.findViewById(R.id.lvBtnMenuType);
                    lvBtnMenu.setVisibility(View.VISIBLE);
                    tab_tool.setVisibility(View.VISIBLE);
                    // The adapter is already attached in initData, so the tabs take their labels
                    // from getPageTitle and follow page swipes.
                    tab_tool.setupWithViewPager(mViewPager);
                }
                // Customer cards show the owner name followed by the sex name, where house cards
                // show the village name.
                tv_villageName.setText(houseItem.getOwnerName() + houseItem.getOwnerSexName());
                if (tradeType == 3) {
                    // Buy demands format the quote range with the wan unit and rent-in demands
                    // with the monthly unit; endRangeViewAction builds the text from the start and
                    // end values.
                    tv_prices_range.setText(BaseNumberUtils.endRangeViewAction(context, houseItem.getStartQuote(), houseItem.getEndQuote(), context.getString(R.string.house_detail_unit_wan)));
                } else if (tradeType == 4) {
                    tv_prices_range.setText(BaseNumberUtils.endRangeViewAction(context, houseItem.getStartQuote(), houseItem.getEndQuote(), context.getString(R.string.house_detail_unit_yuan_month)));

                }
                // The house type row is hidden when empty, and it is not made visible again in the
                // other branch.
                if (StringUtil.isNull(houseItem.getHouseType()))
                    tv_housetype.setVisibility(View.GONE);
                else
                    tv_housetype.setText("户型：" + houseItem.getHouseType());

                // Area is shown as a start-to-end range, unlike the single covered area on house
                // cards.
                tv_area.setText("面积：" + BaseNumberUtils.endRangeViewAction(context, houseItem.getStartArea(), houseItem.getEndArea(), context.getString(R.string.club_cell_area)));
                tv_room.setText("居室：" + houseItem.getSTCWY());

                view_head = view_customer;
                break;
            default:
                break;
        }
        // tagview_head is assigned in both the house and customer branches, so this label block
        // serves tradeType 1 to 4.
        if (StringUtil.isNull(houseItem.getHouseLabels()))
            tagview_head.setVisibility(View.GONE);
        else {
            tagview_head.setVisibility(View.VISIBLE);

            String[] titles = houseItem.getHouseLabels().split(",");
            for (int i = 0; i < titles.length; i++) {
                // Labels beyond the fifth are skipped; for example, "a,b,c,d,e,f" yields five tags
                // with ids 0 to 4 and drops "f".
                if (i < 5) {
                    Tag tag = new Tag();
                    tag.setId(i);
                    tag.setChecked(false);
                    tag.setTitle(titles[i]);

                    mTags.add(tag);
                }
            }
            tagview_head.setTags(mTags);
        }
        // lv_head_view comes from the activity layout, not from the inflated card.
        LinearLayout lv_head_view = (LinearLayout) findViewById(R.id.lv_head_view);
        lv_head_view.addView(view_head);


    }


    @Override
    protected void setListener() {
        // The activity itself is the click listener, and onClick finishes it when rvBack is
        // tapped.
        findViewById(R.id.rvBack).setOnClickListener(this);
        headBar.setBtnTwoAction(this);
    }

    @Override
    protected void processLogic() {
        getDetail();
    }


    @Override
    public void onReceive(BaseResponse message) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        // msg.obj is cast before the what check, so every message routed here must carry a
        // KResponseResult or null.
        KResponseResult result = (KResponseResult) msg.obj;
        // The four detail ids are those passed by getDetail, one per tradeType, and each reply is
        // typed as AddHouseInfo.
        if (msg.what == R.id.get_detail_sale | msg.what == R.id.get_detail_buy | msg.what == R.id.get_detail_rent_in | msg.what == R.id.get_detail_rent_out) {
            houseItem = (AddHouseInfo) result.getData();
            if (houseItem == null) {
                ToastUtils.showMessage(this, "无数据返回", Toast.LENGTH_LONG);
            } else {
                initHeadData();
                // For tradeType 3 both pages receive the record; otherwise the only page is
                // selected at position 0 and the second fragment receives it.
                if (tradeType == 3) {
                    fragmentPatternFirst.setHouseItem(houseItem);
                    fragmentPatternSecond.setHouseItem(houseItem);

                } else {
                    mViewPager.setCurrentItem(0);
                    fragmentPatternSecond.setHouseItem(houseItem);
                }
            }
        } else if (msg.what == R.id.set_share_house) {
            if (result != null) {
                // Code 0 and ERR_KBER_SENT_HOUSE_TWO are both handled as success; the latter is
                // the code given to setIgnoreCode in both share requests.
                if (result.getCode() == 0 | result.getCode() == MessageCode.ERR_KBER_SENT_HOUSE_TWO) {
                    BaseResponse response = new BaseResponse();
                    // An event with what and cmd set to 10086 is passed to TViewWatcher.notifyAll
                    // for its registered observers.
                    response.setWhat(10086);
                    response.setCmd(10086);
                    TViewWatcher.newInstance().notifyAll(response);
                    // Only house shares continue to the chat step; customer shares end with a
                    // toast.
                    showShareInfo();
                }
            }
        } else if (msg.what == R.id.demand_sent_customer) {
            if (result != null) {
                if (result.getCode() == 0 | result.getCode() == MessageCode.ERR_KBER_SENT_HOUSE_TWO) {

                    BaseResponse response = new BaseResponse();
                    response.setWhat(10086);
                    response.setCmd(10086);
                    TViewWatcher.newInstance().notifyAll(response);
                    ToastUtils.show(context, getString(R.string.demand_share_customer_success), Toast.LENGTH_LONG);
                }
            }

        }

        return false;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rvBack) {
            finish();
        } else if (id == R.id.btn_second) {
            // The two radio buttons are kept mutually exclusive by setting both states here.
            btn_second.setChecked(true);
            btn_first.setChecked(false);
        } else if (id == R.id.btn_first) {
            btn_second.setChecked(false);
            btn_first.setChecked(true);
        }

    }

    /**
     * Posts the record id to the detail URL for the current tradeType. The message id chosen here
     * is what handleMessage matches, and the TypeToken makes the reply data an AddHouseInfo.
     */
    private void getDetail() {
        Map<String, String> params = new HashMap<String, String>();
        HttpNewUtils httpPostUtils = null;
        params.put("id", houseDetailId);
        switch (tradeType) {
            case 1:
                httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_DETAIL_SALE, R.id.get_detail_sale, handler, new TypeToken<KResponseResult<AddHouseInfo>>() {
                }.getType());

                break;
            case 2:
                httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_DETAIL_RENT_OUT, R.id.get_detail_rent_out, handler, new TypeToken<KResponseResult<AddHouseInfo>>() {
                }.getType());

                break;
            case 3:
                httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_DETAIL_BUY, R.id.get_detail_buy, handler, new TypeToken<KResponseResult<AddHouseInfo>>() {
                }.getType());
                break;
            case 4:
                httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_DETAIL_RENT_IN, R.id.get_detail_rent_in, handler, new TypeToken<KResponseResult<AddHouseInfo>>() {
                }.getType());
                break;
            default:
                break;
        }
        httpPostUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    /**
     * Record and type of the latest house share request, kept until the reply reaches
     * showShareInfo.
     */
    AddHouseInfo sent_house;
    int sent_houseType;


    /**
     * houseType 2 sends isMyHouse and the record's getHouseId, while other types send getKid as
     * houseId. Each later put of houseId replaces the value, so the LinkedHashMap keeps that key
     * in its first position, after houseType.
     */
    public void setShareHouse(int houseType, int isMyHouse, AddHouseInfo info) {
        sent_house = info;
        sent_houseType = houseType;
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("buyDemandId", "" + houseDetailId);
        params.put("houseType", "" + houseType);
        params.put("houseId", info.getHouseId());
        if (houseType == 2) {
            params.put("isMyHouse", "" + isMyHouse);
            params.put("houseId", info.getHouseId());
        } else {
            params.put("houseId", "" + info.getKid());
        }

        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST,
                UrlPath.getInstance().setShareHouse, R.id.set_share_house, handler, new TypeToken<KResponseResult<Boolean>>() {
        }.getType());
        httpPostUtils.setLoading(true);
        httpPostUtils.setIgnoreCode(MessageCode.ERR_KBER_SENT_HOUSE_TWO);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        // Sent through httpGatewayRequest, unlike getDetail, which uses httpRequest.
        httpProxy.httpGatewayRequest();
    }

    /**
     * Sends customerId, houseId and type "1" as body parameters with an empty URL parameter map;
     * the reply arrives under demand_sent_customer.
     */
    public void setShareCustomer(String customerId, String HouseId) {
        Map<String, String> urlparams = new LinkedHashMap<String, String>();

        Map<String, String> params = new HashMap<String, String>();
        params.put("customerId", customerId);
        params.put("houseId", HouseId);
        params.put("type", "1");
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, urlparams, params, HttpRequest.HttpMethod.POST,
                UrlPath.getInstance().sentCustomer, R.id.demand_sent_customer, handler, new TypeToken<KResponseResult<String>>() {
        }.getType());
        httpPostUtils.setLoading(true);
        httpPostUtils.setIgnoreCode(MessageCode.ERR_KBER_SENT_HOUSE_TWO);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpGatewayRequest();
    }


    private void showShareInfo() {

        // Needs the counterpart's chat name and a recorded shared house; otherwise a toast is
        // shown and nothing is sent.
        if (!StringUtil.isNull(userHXname) && sent_house != null) {
            HouseInfo houseInfo = new HouseInfo();
            // houseType 1 fills the chat card from the F_ fields (kid, title, average price, logo,
            // area text). Any other type uses the listing fields, with the sale amount followed by
            // the wan character.
            if (sent_houseType == 1) {
                houseInfo.setHouseId(sent_house.getKid() + "");
                houseInfo.setHouseName(sent_house.getF_Title());
                houseInfo.setHousePrice(sent_house.getF_WeiXinAvgPrice());
                houseInfo.setHouseClass(sent_houseType);
                if (!StringUtil.isNull(sent_house.getF_logo())) {
                    houseInfo.setHousePicture(sent_house.getF_logo());
                }
                houseInfo.setSimpleDescribe(sent_house.getF_Area());
            } else {
                houseInfo.setHouseId(sent_house.getId());
                houseInfo.setHouseName(sent_house.getVillageName());
                houseInfo.setHouseArea(sent_house.getCoveredArea() + "");
                houseInfo.setHousePrice(sent_house.getSaleAmount() + "万");
                houseInfo.setHouseClass(sent_houseType);
                // The picture is set only when the first picture has a non-empty small URL;
                // otherwise the card carries no picture.
                if (sent_house.getPicList() != null && sent_house.getPicList().size() > 0 && !StringUtil.isNull(sent_house.getPicList().get(0).getSmallPicUrl())) {
                    houseInfo.setHousePicture(sent_house.getPicList().get(0).getSmallPicUrl());
                }
                houseInfo.setSimpleDescribe(sent_house.getSTCWY());
            }

            // The house message is sent before the chat screen opens; Integer.parseInt throws
            // NumberFormatException if kberId is null or not a decimal integer.
            KberMessageSendHelper.sendKberHouseMessage(userHXname, houseInfo);
            ChatActivity.startChatWithKberUser((Activity) context, userHXname, Integer.parseInt(kberId), kberPhone);
        } else {
            ToastUtils.showMessage(context, "环信信息不匹配，请联系客服", Toast.LENGTH_LONG);
        }
    }


}
