/*
 * Shows one house listing or customer request in one of four trade types: sale (1), rent-out (2),
 * buy (3) or rent-in (4). newInstance puts the type and id into the arguments, and onCreate reads
 * them back. initView binds the fragment's views plus three buttons looked up in the host
 * activity. initData then switches layout sections by type, fires the matching detail request and
 * wires the photo pager and match list. Each reply reaches handleMessage keyed by a resource id in
 * msg.what, where the detail is stored in mDetailInfoApply, rendered by one of two handlers and,
 * for the current broker's own record with status 1, followed by a top-three match request.
 */
package com.kakao.broplatform.fragment;

import android.content.Intent;
import android.widget.Toast;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chatuidemo.db.ChaterDao;
import com.easemob.chatuidemo.domain.Chater;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kakao.broplatform.R;
import com.kakao.broplatform.activity.ActivityBigPicWithTag;
import com.kakao.broplatform.activity.ActivityHelperCooperation;
import com.kakao.broplatform.activity.HouseDetailActivity;
import com.kakao.broplatform.activity.MapOnlyLookActivity;
import com.kakao.broplatform.adapter.HouseDetailPicPagerAdapter;
import com.kakao.broplatform.adapter.PatternResultAdapter;
import com.kakao.broplatform.util.BaseNumberUtils;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.second.view.MultiListView;
import com.kakao.broplatform.vo.AddHouseInfo;
import com.kakao.broplatform.vo.HouseItemOut;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.fragment.BaseFragment;
import com.telnono.main.baseplatform.proxy.HttpProxy;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 房屋详情基础页面
 * 房源详情页面是有四种布局，出售（sale）、出租（rentOut）、求租（rentIn）、求购（buy）。
 */
public class FragmentHouseDetail extends BaseFragment implements View.OnClickListener {

    // 房源交易类型
    private int tradeType;
    /**
     * Argument keys; newInstance writes both and onCreate reads both, so they must stay in step.
     */
    private static final String HouseIdStr = "HouseId";
    private static final String TradeTypeStr = "TradeType";
    /**
     * Id of the shown record, sent as "Id" in each detail request and as "id" in the match
     * request; it stays null when no arguments were set.
     */
    private String houseDetailId;
    /**
     * Toolbar button from the host activity; showEditButton shows it only for the current broker's
     * own record with status 1.
     */
    private Button tbRightBtnTwo;
    /**
     * Host activity button; showEditButton shows it when the status is 4 and the deal broker is
     * not the current user.
     */
    private Button tbRightBtn;
    /**
     * Host activity follow button; both result handlers hide it when the record belongs to another
     * broker, and nothing here shows it again.
     */
    private RadioButton followBtn;
    /**
     * Last successfully loaded detail, replaced on each detail reply with code 0 and non-null
     * data; reads that need a real record go through getHouseDetailClass.
     */
    private AddHouseInfo mDetailInfoApply;
    /**
     * Match rows on screen; each match reply replaces the list, and cooperation replies edit the
     * row at whichPosition.
     */
    private List<AddHouseInfo> patternResultList = new ArrayList<>();
    PatternResultAdapter patternResultAdapter;
    private Gson gson = new Gson();
    /**
     * Photo index to that photo's non-empty labels; only photos with at least one label get an
     * entry, and the TreeMap keeps keys in index order before it is sent as JSON to the big
     * picture screen.
     */
    Map<Integer, List<String>> tagMap = new TreeMap<>();
    /**
     * Big picture URLs in pager order, handed to the big picture screen together with the tapped
     * position.
     */
    ArrayList<String> strlist = new ArrayList<String>();
    //获取操作的Position
    private int whichPosition;
    private boolean isMap = true;
    //------------ 公用的布局-----------------
    //房屋图片
    private ViewPager viewPager_image;
    /**
     * Created in initData; handleSaleAndRentOutResult gives it the photo list, and the pre-draw
     * listener gives it the container size once.
     */
    private HouseDetailPicPagerAdapter picAdapter;
    //默认图
    private ImageView iv_pic_default;
    //图片位置
    private TextView tv_image_id;
    //状态
    private TextView tv_house_status;
    //拥有钥匙
    private TextView tv_has_key_title;
    //查看钥匙
    private TextView tv_house_haskey;
    //物业类型
    private TextView tv_house_price_type;
    //小区名称
    private TextView tv_house_price_name;
    //房屋图片布局
    private RelativeLayout rv_house_info_photos;
    //修饰金额
    private TextView tv_price_pre;
    //金额
    private TextView tv_price;
    //金额单位
    private TextView tv_price_unit;
    //业主联系电话
    private TextView tv_top_phone;
    //佣金
    private TextView tv_price_brokerage;
    //佣金百分比
    private TextView tv_price_percent;
    //金额布局
    private LinearLayout ll_house_price;
    //用途
    private TextView tv_usage;
    //用途（标题）
    private TextView tv_usage_title;
    //成交状态
    private TextView tv_house_status_top;
    //房屋类型
    private TextView tv_house_type;
    //意向类型（整租、合租、单间）
    private TextView tv_intent_type_content;
    //模式底部布局（出售和出租）
    private LinearLayout ll_bottom_info;
    //模式底部布局（求租和出租）
    private LinearLayout ll_content_host_info;

    //----------- 出售、出租的布局----------------------
    //房源信息
    private LinearLayout ll_house_info;
    // 房龄
    private TextView tv_house_age;
    //建筑面积
    private TextView tv_info_area;
    //楼层
    private TextView tv_info_floor;
    //房间朝向
    private TextView tv_info_type;
    //房间朝向（标题）
    private TextView tv_info_type_title;
    //	业主信息
    private TextView tv_host_info;
    //备注
    private TextView tv_mark;
    //业主信息（标题）
    private TextView tv_host_info_desc;
    //小区和楼栋号
    private TextView tv_info_building;
    //小区和楼栋号（标题）
    private TextView tv_info_building_title;
    //户型
    private TextView tv_info_room_no;
    //户型（标题）
    private TextView tv_info_room_title;
    //出租的签署
    private TextView tv_sign;
    //出租签署（标题）
    private TextView tv_sign_title;
    //租房的签署布局
    private RelativeLayout rl_sign;
    //出售、出租的业主信息
    private LinearLayout ll_remark;
    //付款方式
    private TextView tv_pay_type;
    //付款方式（标题）
    private TextView tv_pay_type_title;
    //付款方式布局
    private RelativeLayout rl_pay_type;
    //描述
    private TextView tv_info_desc;
    //房产证
    private TextView tv_ownership;
    //房产证布局
    private LinearLayout ll_house_ownership;
    //房屋标签
    private TextView tv_tag;
    //房屋标签布局
    private LinearLayout ll_house_tag;
    //房源位置
    private TextView tv_address;
    //房屋位置(标题)
    private TextView tv_address_title;
    //地图图片
    ImageView mapViewImg;
    //房源匹配条目
    private MultiListView listview;
    //-----------求租、求购的布局-----------------------------
    //求购、求租基本信息(底部灰色背景框样式)
    private LinearLayout ll_intent;
    //求购、求租的面积区间（标题）
    private TextView tv_intent_area_title;
    //求购、求租的面积区间
    private TextView tv_intent_area;
    //求购、求租区域布局
    private RelativeLayout rl_intent_area;
    //求购、求租的用途
    private RelativeLayout rl_usage;
    //求购、求租的意向类型
    private RelativeLayout rl_intent_type;
    //求购的金额区间和求租的租金
    private RelativeLayout rl_intent_price;
    //求购的经纪费
    private TextView tv_intent_brokerage;
    //求购的经纪费百分比
    private TextView tv_intent_percent;
    //求购的金额区间（标题）和	求租的租金（标题）
    private TextView tv_intent_price_title;
    //求购的金额区间
    private TextView tv_intent_price;
    //意向房间数（标题）、 意向房间（标题）
    private TextView tv_intent_room_title;
    //意向房间数、意向房间
    private TextView tv_intent_room;
    //意向房间数布局、意向房间布局
    private RelativeLayout rl_intent_room;
    private ScrollView detail_scrollview;
    /**
     * Top label row; visible for sale and rent-out, gone for buy and rent-in.
     */
    private LinearLayout ll_top_label;

    /**
     * 获取房屋详情数据
     *
     * @return 详情数据，未加载时为 null
     */
    public AddHouseInfo getHouseDetailClass() {
        // Returns null both before any detail is loaded and when the loaded detail has an id that
        // StringUtil.isNull rejects, so showEditButton and onClick treat an id-less reply as not
        // loaded.
        return mDetailInfoApply == null || StringUtil.isNull(mDetailInfoApply.getId()) ? null : mDetailInfoApply;
    }

    /**
     * 创建对象
     *
     * @param type 交易类型，1：出售、2：出租、3：求购、4：求租
     * @param id   房屋详情ID
     * @return
     */
    public static FragmentHouseDetail newInstance(int type, String id) {
        // Type and id travel in the arguments bundle, which the framework keeps when it recreates
        // the fragment, and onCreate reads them back from there.
        Bundle args = new Bundle();
        FragmentHouseDetail fragment = new FragmentHouseDetail();
        args.putInt(TradeTypeStr, type);
        args.putString(HouseIdStr, id);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing type becomes 0, which matches no case in initData, so no detail request is
            // sent and no section is switched.
            tradeType = bundle.getInt(TradeTypeStr, 0);
            houseDetailId = bundle.getString(HouseIdStr);
        }

    }

    @Override
    public void initData() {
        // Each case sets the type label, fires its detail request and toggles sections. Sale and
        // rent-out show photos, price and house info. Buy and rent-in hide those and show the
        // intent block and top phone. Rent-out and rent-in show the signer row, while sale and buy
        // show the ownership block.
        switch (tradeType) {
            case 1:
                tv_house_type.setText(getString(R.string.club_home_helper_sale));
                // The reply comes back through the handler as R.id.get_detail_sale and is rendered
                // by handleSaleAndRentOutResult.
                getSaleHouseDetail(true);
                ll_house_info.setVisibility(View.VISIBLE);
                ll_intent.setVisibility(View.GONE);
                tv_price_pre.setVisibility(View.VISIBLE);
                rv_house_info_photos.setVisibility(View.VISIBLE);
                ll_house_price.setVisibility(View.VISIBLE);
                rl_sign.setVisibility(View.GONE);
                rl_pay_type.setVisibility(View.GONE);
                ll_house_ownership.setVisibility(View.VISIBLE);
                ll_top_label.setVisibility(View.VISIBLE);
                // Sale prices use the wan unit resource; rent-out uses yuan per month. Buy and
                // rent-in leave the unit text as laid out and may hide it in
                // handleBuyAndRentInResult.
                tv_price_unit.setText(getString(R.string.house_detail_unit_wan));
                tv_top_phone.setVisibility(View.GONE);
                break;
            case 2:
                tv_house_type.setText(getString(R.string.club_home_helper_lend));
                getRentHouseOutDetail(true);
                ll_house_info.setVisibility(View.VISIBLE);
                ll_intent.setVisibility(View.GONE);
                tv_price_pre.setVisibility(View.GONE);
                rv_house_info_photos.setVisibility(View.VISIBLE);
                ll_house_price.setVisibility(View.VISIBLE);
                rl_sign.setVisibility(View.VISIBLE);
                rl_pay_type.setVisibility(View.VISIBLE);
                ll_house_ownership.setVisibility(View.GONE);
                ll_top_label.setVisibility(View.VISIBLE);
                tv_price_unit.setText(getString(R.string.house_detail_unit_yuan_month));
                tv_top_phone.setVisibility(View.GONE);
                break;
            case 3:
                tv_house_type.setText(getString(R.string.club_home_helper_buy));
                getBuyHouseDetail(true);
                // Buy pages have no photo gallery or house info block; the map image view is
                // reused there for the first picture.
                rv_house_info_photos.setVisibility(View.GONE);
                ll_house_info.setVisibility(View.GONE);
                rl_sign.setVisibility(View.GONE);
                rl_pay_type.setVisibility(View.GONE);
                tv_address.setVisibility(View.GONE);
                ll_house_ownership.setVisibility(View.VISIBLE);
                ll_intent.setVisibility(View.VISIBLE);
                ll_top_label.setVisibility(View.GONE);
                tv_top_phone.setVisibility(View.VISIBLE);
                break;
            case 4:
                tv_house_type.setText(getString(R.string.club_home_helper_apply));
                getRentHouseInDetail(true);
                rv_house_info_photos.setVisibility(View.GONE);
                ll_house_info.setVisibility(View.GONE);
                rl_sign.setVisibility(View.VISIBLE);
                rl_pay_type.setVisibility(View.GONE);
                tv_address.setVisibility(View.GONE);
                ll_house_ownership.setVisibility(View.GONE);
                ll_intent.setVisibility(View.VISIBLE);
                ll_top_label.setVisibility(View.GONE);
                tv_top_phone.setVisibility(View.VISIBLE);
                break;
        }


        // The adapter starts empty and only gets pages when a sale or rent-out reply reaches
        // handleSaleAndRentOutResult.
        picAdapter = new HouseDetailPicPagerAdapter(context);

        // A tap on a page opens the big picture screen at that position with every big URL. The
        // tag map is added as JSON, keyed by photo index, only when at least one photo has labels.
        picAdapter.setCallBack(new HouseDetailPicPagerAdapter.OnClickCallBack() {
            @Override
            public void onClickCallBack(int position) {
                Intent intent = new Intent(context, ActivityBigPicWithTag.class);
                if (tagMap.size() > 0) {
                    intent.putExtra("picTagStr", gson.toJson(tagMap));
                }
                intent.putExtra("whichPhoto", position);
                intent.putStringArrayListExtra("imgsUrl", strlist);
                context.startActivity(intent);
            }
        });
        viewPager_image.setAdapter(picAdapter);

        // The photo adapter needs the container's real size, which is known only after layout, so
        // a pre-draw listener copies it. The listener stays registered and returns true so drawing
        // always proceeds.
        ViewTreeObserver vto = rv_house_info_photos.getViewTreeObserver();
        vto.addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    public boolean onPreDraw() {
                        // Example: a container measured at 1080 by 600 sets width 1080 and height
                        // 600 on the first draw, and later draws see a non-zero width and skip. If
                        // the measured width is still 0, the copy is retried on the next draw.
                        if (picAdapter.getImg_width() == 0) {
                            picAdapter.setImg_width(rv_house_info_photos.getMeasuredWidth());
                            picAdapter.setImg_height(rv_house_info_photos.getMeasuredHeight());
                        }
                        return true;
                    }
                });
        // 房源匹配
        patternResultAdapter = new PatternResultAdapter(context, handler, tradeType);
        // The match adapter gets this fragment's handler and trade type; row taps come back
        // through the callback below with the tapped view's id.
        listview.setAdapter(patternResultAdapter);
        patternResultAdapter.setOnClickCallBack(new AbstractAdapter.OnClickCallBack() {
            @Override
            public void onClickCallBack(int position, int id) {
                // The position is kept in whichPosition because the cooperation replies in
                // handleMessage update that same row later.
                if (id == R.id.tvCooperate) {
                    whichPosition = position;
                    // Only trade states 0 to 5, 7, 8 and 10 open the cooperation screen; 6, 9 and
                    // any other value ignore the tap.
                    switch (patternResultList.get(position).getTradeState()) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 7:
                        case 8:
                        case 10:
                            Intent intent = new Intent();
                            intent.setClass(context, ActivityHelperCooperation.class);
                            intent.putExtra("tradeType", tradeType);

                            intent.putExtra("tradeState", patternResultList.
                                    get(position).getTradeState()
                            );
                            intent.putExtra("tradeState", patternResultList.
                                    get(position).getTradeState());

                            // On sale and rent-out pages this record is the house and the matched
                            // row is the customer; on buy and rent-in pages the two extras are
                            // swapped.
                            if (tradeType == 1 || tradeType == 2) {
                                intent.putExtra("housedetail", mDetailInfoApply);
                                intent.putExtra("customdetail", patternResultList.get(position));
                            } else {
                                intent.putExtra("housedetail", patternResultList.get(position));
                                intent.putExtra("customdetail", mDetailInfoApply);
                            }
                            // Request code 217 is the one onActivityResult checks to reload the
                            // match list.
                            startActivityForResult(intent, 217);
                            break;
                        default:
                            break;
                    }
                } else if (id == R.id.iv_chat) {
                    // A chat tap saves the row broker's chat id, picture, name and broker id
                    // through ChaterDao, then opens the chat screen for that chat id with
                    // chatSource 2.
                    String toName = patternResultList.get(position).getBrokerName();
                    String toPicUrl = patternResultList.get(position).getPicUrl();

                    Chater chater = new Chater();
                    chater.setHxId(patternResultList.get(position).getHXUserName());
                    chater.setPic(toPicUrl);
                    chater.setName(toName);
                    // The broker id is turned into text by concatenating it with an empty string.
                    chater.setKid(patternResultList.get(position).getClubBrokerId() + "");
                    ChaterDao.updateAndSave(chater);
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    intent.putExtra("userId", patternResultList.get(position).getHXUserName());
                    intent.putExtra("chatSource", 2);
                    ActivityManager.getManager().goTo(getActivity(), intent);
                }
            }
        });
    }

    @Override
    public int loadView() {
        return R.layout.fragment_house_item_detail;
    }

    @Override
    public void initView(View view) {
        // These three buttons are looked up in the host activity's views rather than in this
        // fragment's view, so they resolve only against the activity's layout.
        tbRightBtnTwo = (Button) getActivity().findViewById(R.id.tbRightBtnTwo);
        tbRightBtn = (Button) getActivity().findViewById(R.id.tbRightBtn);
        followBtn = (RadioButton) getActivity().findViewById(R.id.btn_follow);
        // Everything from here on is found in the fragment's own view.
        viewPager_image = (ViewPager) view.findViewById(R.id.viewPager_image);
        iv_pic_default = (ImageView) view.findViewById(R.id.iv_pic_default);
        tv_image_id = (TextView) view.findViewById(R.id.tv_image_id);
        tv_house_status = (TextView) view.findViewById(R.id.tv_house_status);
        rv_house_info_photos = (RelativeLayout) view.findViewById(R.id.rv_house_info_photos);
        tv_house_price_name = (TextView) view.findViewById(R.id.tv_house_price_name);
        tv_house_price_type = (TextView) view.findViewById(R.id.tv_house_price_type);
        tv_house_haskey = (TextView) view.findViewById(R.id.tv_house_haskey);
        tv_price_pre = (TextView) view.findViewById(R.id.tv_price_pre);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        tv_price_unit = (TextView) view.findViewById(R.id.tv_price_unit);
        tv_price_brokerage = (TextView) view.findViewById(R.id.tv_price_brokerage);
        tv_price_percent = (TextView) view.findViewById(R.id.tv_price_percent);
        ll_house_price = (LinearLayout) view.findViewById(R.id.ll_house_price);
        tv_intent_brokerage = (TextView) view.findViewById(R.id.tv_intent_brokerage);
        tv_intent_percent = (TextView) view.findViewById(R.id.tv_intent_percent);
        tv_intent_room_title = (TextView) view.findViewById(R.id.tv_intent_room_title);
        tv_intent_room = (TextView) view.findViewById(R.id.tv_intent_room);
        rl_intent_room = (RelativeLayout) view.findViewById(R.id.rl_intent_room);
        tv_intent_price_title = (TextView) view.findViewById(R.id.tv_intent_price_title);
        tv_intent_price = (TextView) view.findViewById(R.id.tv_intent_price);
        rl_intent_price = (RelativeLayout) view.findViewById(R.id.rl_intent_price);
        tv_intent_area_title = (TextView) view.findViewById(R.id.tv_intent_area_title);
        tv_intent_area = (TextView) view.findViewById(R.id.tv_intent_area);
        rl_intent_area = (RelativeLayout) view.findViewById(R.id.rl_intent_area);
        tv_usage_title = (TextView) view.findViewById(R.id.tv_usage_title);
        tv_usage = (TextView) view.findViewById(R.id.tv_usage);
        rl_usage = (RelativeLayout) view.findViewById(R.id.rl_usage);
        ll_intent = (LinearLayout) view.findViewById(R.id.ll_intent);
        tv_info_building_title = (TextView) view.findViewById(R.id.tv_info_building_title);
        tv_info_building = (TextView) view.findViewById(R.id.tv_info_building);
        tv_info_room_title = (TextView) view.findViewById(R.id.tv_info_room_title);
        tv_info_room_no = (TextView) view.findViewById(R.id.tv_info_room_no);
        tv_info_type_title = (TextView) view.findViewById(R.id.tv_info_type_title);
        tv_info_type = (TextView) view.findViewById(R.id.tv_info_type);
        tv_pay_type_title = (TextView) view.findViewById(R.id.tv_pay_type_title);
        tv_pay_type = (TextView) view.findViewById(R.id.tv_pay_type);
        tv_house_age = (TextView) view.findViewById(R.id.tv_house_age);
        rl_pay_type = (RelativeLayout) view.findViewById(R.id.rl_pay_type);
        tv_info_desc = (TextView) view.findViewById(R.id.tv_info_desc);
        ll_house_info = (LinearLayout) view.findViewById(R.id.ll_house_info);
        tv_sign_title = (TextView) view.findViewById(R.id.tv_sign_title);
        tv_sign = (TextView) view.findViewById(R.id.tv_sign);
        rl_sign = (RelativeLayout) view.findViewById(R.id.rl_sign);
        tv_ownership = (TextView) view.findViewById(R.id.tv_ownership);
        ll_house_ownership = (LinearLayout) view.findViewById(R.id.ll_house_ownership);
        tv_tag = (TextView) view.findViewById(R.id.tv_tag);
        ll_house_tag = (LinearLayout) view.findViewById(R.id.ll_house_tag);
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        tv_address_title = (TextView) view.findViewById(R.id.tv_address_title);
        mapViewImg = (ImageView) view.findViewById(R.id.mapViewImg);
        listview = (MultiListView) view.findViewById(R.id.listview);
        detail_scrollview = (ScrollView) view.findViewById(R.id.detail_scrollview);
        rl_intent_type = (RelativeLayout) view.findViewById(R.id.rl_intent_type);
        tv_intent_type_content = (TextView) view.findViewById(R.id.tv_intent_type_content);
        tv_info_area = (TextView) view.findViewById(R.id.tv_info_area);
        tv_info_floor = (TextView) view.findViewById(R.id.tv_info_floor);
        //出售出租布局
        tv_host_info = (TextView) view.findViewById(R.id.tv_host_info);
        tv_mark = (TextView) view.findViewById(R.id.tv_mark);
        tv_host_info_desc = (TextView) view.findViewById(R.id.tv_host_info_desc);
        tv_house_status_top = (TextView) view.findViewById(R.id.tv_house_status_top);
        ll_remark = (LinearLayout) view.findViewById(R.id.ll_remark);
        ll_bottom_info = (LinearLayout) view.findViewById(R.id.ll_bottom_info);
        ll_content_host_info = (LinearLayout) view.findViewById(R.id.ll_content_host_info);

        tv_house_type = (TextView) view.findViewById(R.id.tv_house_type);
        tv_top_phone = (TextView) view.findViewById(R.id.tv_top_phone);
        tv_has_key_title = (TextView) view.findViewById(R.id.tv_has_key_title);
        ll_top_label = (LinearLayout) view.findViewById(R.id.ll_top_label);
    }

    @Override
    public void setListener() {
        // Keeps the "n of total" photo counter in step with the pager; the position is zero-based,
        // so the first of 5 pages shows 1 and 5.
        viewPager_image.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Skipped until a detail is loaded; the total is the size of the loaded detail's
                // picture list.
                if (mDetailInfoApply != null) {
                    tv_image_id.setText(String.format(getResources().getString(R.string.house_image_number), position + 1, mDetailInfoApply.getPicList().size()));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Map image clicks go to onClick, which acts only on sale and rent-out pages.
        mapViewImg.setOnClickListener(this);
    }

    /**
     * Left empty; every reply in this class arrives through handleMessage.
     */
    @Override
    public void onReceive(BaseResponse message) {
    }

    /**
     * Dispatches every request reply by msg.what and returns false on every path.
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Replies that arrive after the host activity is gone or finishing are dropped before any
        // view is touched.
        if (getActivity() == null || getActivity().isFinishing()) {
            return false;
        }
        // The cast and getCode run before any what check, so every message must carry a non-null
        // KResponseResult. Code 2 from any request triggers a match reload with the loading
        // indicator, in addition to the branch below.
        KResponseResult kresponseResult = (KResponseResult) msg.obj;
        if (kresponseResult.getCode() == 2) {
            getPatternList(true);
        }
        // The four detail branches do the same steps: store the data, render it with the handler
        // for its group, update the toolbar buttons, and request matches only for the current
        // user's own record with status 1.
        if (msg.what == R.id.get_detail_rent_out) {//////出租详情
            // Only code 0 with non-null data replaces mDetailInfoApply; anything else leaves the
            // previous detail and views as they were.
            KResponseResult<AddHouseInfo> result = (KResponseResult<AddHouseInfo>) msg.obj;
            if (result != null && result.getCode() == 0) {
                mDetailInfoApply = result.getData();

                if (mDetailInfoApply != null) {
                    handleSaleAndRentOutResult(mDetailInfoApply);
                    showEditButton();
                    // 自己的有效房源时获取匹配
                    if (UserCache.getInstance().getUser().getKid()
                            == mDetailInfoApply.getBrokerId() && mDetailInfoApply.getHouseStatus() == 1) {
                        // Passes false, so the match request runs without a loading indicator.
                        getPatternList(false);
                    }
                }
            }
        } else if (msg.what == R.id.get_detail_rent_in) {////////求租详情
            // Rent-in and buy replies render through handleBuyAndRentInResult, while sale and
            // rent-out replies use handleSaleAndRentOutResult.
            KResponseResult<AddHouseInfo> result = (KResponseResult<AddHouseInfo>) msg.obj;

            if (result != null && result.getCode() == 0) {
                mDetailInfoApply = result.getData();
                if (mDetailInfoApply != null) {
                    handleBuyAndRentInResult(mDetailInfoApply);
                    showEditButton();
                    // 自己的有效房源时获取匹配
                    if (UserCache.getInstance().getUser().getKid()
                            == mDetailInfoApply.getBrokerId() && mDetailInfoApply.getHouseStatus() == 1) {
                        getPatternList(false);
                    }
                }
            }
        } else if (msg.what == R.id.get_detail_buy) {//////求购详情
            KResponseResult<AddHouseInfo> result = (KResponseResult<AddHouseInfo>) msg.obj;

            if (result != null && result.getCode() == 0) {
                mDetailInfoApply = result.getData();
                if (mDetailInfoApply != null) {
                    handleBuyAndRentInResult(mDetailInfoApply);
                    showEditButton();
                    // 自己的有效房源时获取匹配
                    if (UserCache.getInstance().getUser().getKid()
                            == mDetailInfoApply.getBrokerId() && mDetailInfoApply.getHouseStatus() == 1) {
                        getPatternList(false);
                    }
                }
            }
        } else if (msg.what == R.id.get_detail_sale) {//////出售详情
            KResponseResult<AddHouseInfo> result = (KResponseResult<AddHouseInfo>) msg.obj;

            if (result != null && result.getCode() == 0) {
                mDetailInfoApply = result.getData();
                if (mDetailInfoApply != null) {
                    handleSaleAndRentOutResult(mDetailInfoApply);
                    showEditButton();
                    // 自己的有效房源时获取匹配
                    if (UserCache.getInstance().getUser().getKid()
                            == mDetailInfoApply.getBrokerId() && mDetailInfoApply.getHouseStatus() == 1) {
                        getPatternList(false);
                    }
                }
            }
        } else if (msg.what == R.id.get_salehouse_topmatchlist
                || msg.what == R.id.get_renthouse_topmatchlist
                || msg.what == R.id.get_buy_topmatchlist
                || msg.what == R.id.get_rent_topmatchlist) {
            // All four match replies land in this one branch; the trade type had already chosen
            // which endpoint was asked.
            KResponseResult<HouseItemOut> result = (KResponseResult<HouseItemOut>) msg.obj;
            if (result != null && result.getCode() == 0) {
                HouseItemOut houseItemOut = result.getData();
                if (houseItemOut == null) {
                    // Code 0 with no data only shows a toast, and the previous match list stays on
                    // screen.
                    ToastUtils.showMessage(getActivity(), "无数据返回", Toast.LENGTH_LONG);
                } else {
                    // clearTo swaps the adapter's rows. The header and list are shown only when
                    // StringUtil.isListNoNull accepts the new list, so an empty result hides the
                    // whole match section.
                    patternResultList = houseItemOut.getItems();
                    patternResultAdapter.clearTo(patternResultList);
                    if (StringUtil.isListNoNull(patternResultList)) {
                        rootView.findViewById(R.id.tv_pattern_txt).setVisibility(View.VISIBLE);
                        listview.setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.tv_pattern_txt).setVisibility(View.GONE);
                        listview.setVisibility(View.GONE);
                    }
                }
            }
        } else if (msg.what == R.id.get_trade_cooperate) {
            // The new order id and trade state go into the row at whichPosition, which was set by
            // the cooperation tap. Sale and rent-out set state 1, buy and rent-in set state 2.
            KResponseResult<String> result = (KResponseResult<String>) msg.obj;
            if (result != null && result.getCode() == 0) {
                patternResultList.get(whichPosition).setOrderId(result.getData());
                if (tradeType == 1 || tradeType == 2) {
                    patternResultList.get(whichPosition).setTradeState(1);
                } else {
                    patternResultList.get(whichPosition).setTradeState(2);
                }
                patternResultAdapter.notifyDataSetChanged();
            }
        } else if (msg.what == R.id.set_update_order_status) {
            // On success this sets the same states as the cooperation reply, but leaves the row's
            // order id unchanged.
            KResponseResult<Integer> result = (KResponseResult<Integer>) msg.obj;
            if (result != null && result.getCode() == 0) {
                if (tradeType == 1 || tradeType == 2) {
                    patternResultList.get(whichPosition).setTradeState(1);
                } else {
                    patternResultList.get(whichPosition).setTradeState(2);
                }
                patternResultAdapter.notifyDataSetChanged();
            }
        }
        return false;
    }

    /**
     * 显示或隐藏按钮
     *
     * @return true 显示 false 隐藏
     */
    public boolean showEditButton() {
        // Returns true when one toolbar button was made visible. The own-and-status-1 check runs
        // first, then status 4 with another deal broker, and otherwise both buttons are hidden.
        // Example: an own record with status 4 fails the first check and passes the second when
        // someone else closed the deal. With no detail only tbRightBtnTwo is hidden.
        boolean isShow = false;
        AddHouseInfo detailInfo = getHouseDetailClass();
        if (detailInfo == null) {
            tbRightBtnTwo.setVisibility(View.GONE);
        } else {
            if (detailInfo.getBrokerId() == UserCache.getInstance().getUser().getKid()
                    && detailInfo.getHouseStatus() == 1) {
                // 判断是：我的房源，有效
                tbRightBtnTwo.setVisibility(View.VISIBLE);
                isShow = true;
            } else if (detailInfo.getHouseStatus() == 4
                    && detailInfo.getDealBrokerId() != UserCache.getInstance().getUser().getKid()
                    ) {
                // 状态为 4 且成交经纪人不是自己
                tbRightBtn.setVisibility(View.VISIBLE);
                isShow = true;
            } else {
                tbRightBtnTwo.setVisibility(View.GONE);
                tbRightBtn.setVisibility(View.GONE);
            }
        }
        return isShow;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the map image on sale and rent-out pages opens the map; on buy and rent-in pages
        // that image holds the first picture instead.
        if (viewId == R.id.mapViewImg && tradeType != 3 && tradeType != 4) {
            Intent intent = new Intent(getActivity(), MapOnlyLookActivity.class);
            // This local shadows the field and goes through getHouseDetailClass, so an unloaded or
            // id-less detail shows the waiting toast instead of the map.
            AddHouseInfo mDetailInfoApply = getHouseDetailClass();
            if (mDetailInfoApply == null) {
                ToastUtils.showMessage(context, "数据请求中...", Toast.LENGTH_LONG);
            } else {
                // Coordinates go as the "Lat" and "Lng" extras of the map screen.
                intent.putExtra("Lat", mDetailInfoApply.getLat());
                intent.putExtra("Lng", mDetailInfoApply.getLng());
                context.startActivity(intent);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 217 reloads the match list.
        switch (requestCode) {
            // Neither resultCode nor data is checked, so the reload runs whatever the cooperation
            // screen returned.
            case 217:
                getPatternList(false);
                break;
        }
    }

    /**
     * 发起合作同步
     *
     * @param HouseId
     * @param customerId
     * @param myCommission
     * @param otherCommission
     * @param commissionTotalPerc
     */
    private void doTradeCooperate(final String HouseId, final String customerId,
                                  String myCommission, String otherCommission, String commissionTotalPerc) {
        // Posts a cooperation request whose reply comes back as get_trade_cooperate. source is 0
        // for sale and rent-out and 1 for buy and rent-in, while action is 1 for sale and buy and
        // 0 for rent-out and rent-in. Types 1 and 2 send myCommission as hCommission; types 3 and
        // 4 swap the two.
        Map<String, String> params = new HashMap<String, String>();
        params.put("customerId", customerId);
        params.put("houseId", HouseId);

        // Any other trade type sends only the two ids and the total percentage.
        switch (tradeType) {
            case 1://出售页面详情
                params.put("source", "0");
                params.put("action", "1");
                params.put("cCommission", otherCommission);
                params.put("hCommission", myCommission);
                break;
            case 2:
                params.put("source", "0");
                params.put("action", "0");
                params.put("cCommission", otherCommission);
                params.put("hCommission", myCommission);
                break;
            case 3:
                params.put("source", "1");
                params.put("action", "1");
                params.put("cCommission", myCommission);
                params.put("hCommission", otherCommission);
                break;
            case 4:
                params.put("source", "1");
                params.put("action", "0");
                params.put("cCommission", myCommission);
                params.put("hCommission", otherCommission);
                break;
        }
        params.put("commissionTotalPerc", commissionTotalPerc);

        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
                HttpRequest.HttpMethod.POST,
                UrlPath.getInstance().HTTP_TRADE_COOPERATE,
                R.id.get_trade_cooperate,
                handler,
                new TypeToken<KResponseResult<String>>() {
                }.getType());
        // Shows the loading indicator; HttpProxy sends the request and the reply reaches handler.
        httpPostUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    /***
     * 匹配成功标记佣金点数
     *
     * @param mOrderId
     * @param myCommission
     * @param otherCommission
     * @param commissionTotalPerc
     */
    private void updateOrderStatus(String mOrderId, String myCommission, String otherCommission,
                                   String commissionTotalPerc) {
        // Posts an order status update with preCode 120 and postCode 101 plus the commissions, and
        // its reply comes back as set_update_order_status. The commission mapping is the reverse
        // of doTradeCooperate: types 1 and 2 send myCommission as cCommission.
        Map<String, String> params = new HashMap<String, String>();
        // Concatenation turns a null order id into the text "null".
        params.put("orderId", mOrderId + "");
        params.put("preCode", 120 + "");
        params.put("postCode", 101 + "");
        switch (tradeType) {
            case 1:
                params.put("cCommission", myCommission);
                params.put("hCommission", otherCommission);
                break;
            case 2:
                params.put("cCommission", myCommission);
                params.put("hCommission", otherCommission);
                break;
            case 3:
                params.put("cCommission", otherCommission);
                params.put("hCommission", myCommission);
                break;
            case 4:
                params.put("cCommission", otherCommission);
                params.put("hCommission", myCommission);
                break;
        }
        params.put("commissionTotalPerc", commissionTotalPerc);

        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
                HttpRequest.HttpMethod.POST,
                UrlPath.getInstance().HTTP_TRADE_UPDATE_STATUS,
                R.id.set_update_order_status,
                handler,
                new TypeToken<KResponseResult<Integer>>() {
                }.getType());
        httpPostUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    /**
     * 获取房源匹配
     *
     * @param isLoading
     */
    private void getPatternList(boolean isLoading) {


        // No matches are requested when this fragment sits in a HouseDetailActivity whose source
        // is above 0, so such pages never show the match section.
        if (getActivity() instanceof HouseDetailActivity && ((HouseDetailActivity) getActivity()).source > 0) {

            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", houseDetailId);
        // topCount is sent as the text "3".
        params.put("topCount", 3 + "");
        HttpNewUtils httpPostUtils = null;

        // Each type pairs its match endpoint with its own what id; all four ids lead to the shared
        // match branch in handleMessage.
        switch (tradeType) {
            case 1:
                httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST,
                        UrlPath.getInstance().HTTP_SALEHOUSE_TOPLISTMATCH, R.id.get_salehouse_topmatchlist,
                        handler, new TypeToken<KResponseResult<HouseItemOut>>() {
                }.getType());
                break;
            case 2:
                httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST,
                        UrlPath.getInstance().HTTP_RENTHOUSE_TOPMATCHLIST, R.id.get_renthouse_topmatchlist,
                        handler, new TypeToken<KResponseResult<HouseItemOut>>() {
                }.getType());
                break;
            case 3:
                httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST,
                        UrlPath.getInstance().HTTP_BUY_TOPMATCHLIST, R.id.get_buy_topmatchlist,
                        handler, new TypeToken<KResponseResult<HouseItemOut>>() {
                }.getType());
                break;
            case 4:
                httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST,
                        UrlPath.getInstance().HTTP_RENT_TOPMATCHLIST, R.id.get_rent_topmatchlist,
                        handler, new TypeToken<KResponseResult<HouseItemOut>>() {
                }.getType());
                break;
        }
        httpPostUtils.setLoading(isLoading);
        // This call uses the HttpProxy from com.kakao.broplatform.proxy, not the imported one that
        // the other requests use.
        com.kakao.broplatform.proxy.HttpProxy httpProxy = new com.kakao.broplatform.proxy.HttpProxy(httpPostUtils,
                params, context);
        httpProxy.httpRequest();
    }

    /**
     * 出租的房源详情
     */
    private void getRentHouseOutDetail(boolean isLoading) {
        // The four detail requests differ only in URL and what id. Each posts the record id under
        // "Id" and expects a KResponseResult of AddHouseInfo.
        Map<String, String> params = new HashMap<String, String>();
        params.put("Id", houseDetailId + "");
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
                HttpRequest.HttpMethod.POST,
                UrlPath.getInstance().HTTP_DETAIL_RENT_OUT,
                R.id.get_detail_rent_out,
                handler,
                new TypeToken<KResponseResult<AddHouseInfo>>() {
                }.getType());
        httpPostUtils.setLoading(isLoading);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    /**
     * 求租的房源详情
     */
    private void getRentHouseInDetail(boolean isLoading) {
        // Reply arrives as get_detail_rent_in and renders through handleBuyAndRentInResult.
        Map<String, String> params = new HashMap<String, String>();
        params.put("Id", houseDetailId + "");
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
                HttpRequest.HttpMethod.POST,
                UrlPath.getInstance().HTTP_DETAIL_RENT_IN,
                R.id.get_detail_rent_in,
                handler,
                new TypeToken<KResponseResult<AddHouseInfo>>() {
                }.getType());
        httpPostUtils.setLoading(isLoading);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    /**
     * 求购的房源详情
     */
    private void getBuyHouseDetail(boolean isLoading) {
        // Reply arrives as get_detail_buy and renders through handleBuyAndRentInResult.
        Map<String, String> params = new HashMap<String, String>();
        params.put("Id", houseDetailId + "");
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
                HttpRequest.HttpMethod.POST,
                UrlPath.getInstance().HTTP_DETAIL_BUY,
                R.id.get_detail_buy,
                handler,
                new TypeToken<KResponseResult<AddHouseInfo>>() {
                }.getType());
        httpPostUtils.setLoading(isLoading);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    /**
     * 出售的房源详情
     */
    private void getSaleHouseDetail(boolean isLoading) {
        // Reply arrives as get_detail_sale and renders through handleSaleAndRentOutResult.
        Map<String, String> params = new HashMap<String, String>();
        params.put("Id", houseDetailId + "");
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
                HttpRequest.HttpMethod.POST,
                UrlPath.getInstance().HTTP_DETAIL_SALE,
                R.id.get_detail_sale,
                handler,
                new TypeToken<KResponseResult<AddHouseInfo>>() {
                }.getType());
        httpPostUtils.setLoading(isLoading);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    /**
     * 处理出售、出租的信息
     *
     * @param result
     */
    private void handleSaleAndRentOutResult(AddHouseInfo result) {
        // Fills the sale and rent-out layout from a loaded detail; the trade type decides which
        // price, area and rent fields are set.
        String noInputStr = getString(R.string.no_input); //无
        // getBrokerID is parsed as an int, so non-numeric text throws NumberFormatException before
        // anything is drawn.
        int id = Integer.parseInt(UserCache.getInstance().getBrokerID());
        if (result.getBrokerId() != id) {//不是自己
            followBtn.setVisibility(View.GONE);
        }
        ll_bottom_info.setVisibility(View.VISIBLE);
        //判断是否是自己的房源
        int brokerId = result.getBrokerId();
        // Only the owning broker sees the full building name, the owner contact, the note and the
        // description. Others get the hide text, a masked building name and no note or
        // description.
        if (brokerId == Integer.parseInt(UserCache.getInstance().getBrokerID())) {
            tv_info_desc.setVisibility(View.VISIBLE);
            tv_info_building.setText(result.getRoomFullName()); //设置楼栋号
            //业主信息
            String ownerInfoStr = result.getOwnerName() + "：" + result.getOwnerPhone();
            // Example: a name with an empty phone first gives the name followed by the full-width
            // colon, and the colon is then removed. When both are empty the result is "", so the
            // no-input text is shown.
            if (result.getOwnerName().isEmpty() || result.getOwnerPhone().isEmpty()) {
                ownerInfoStr = ownerInfoStr.replace("：", "");
            }
            if (ownerInfoStr.isEmpty()) {
                tv_host_info.setText(noInputStr);
            } else {
                tv_host_info.setText(ownerInfoStr);
            }
            //备注
            tv_mark.setVisibility(View.VISIBLE);
            String markStr = result.getNote();
            if (markStr == null || markStr.isEmpty()) {
                tv_mark.setText(noInputStr);
            } else {
                tv_mark.setText(result.getNote());
            }
        } else {
            tv_mark.setVisibility(View.GONE);
            tv_host_info.setText(getString(R.string.house_detail_hide));
            tv_info_desc.setVisibility(View.GONE);
            tv_info_building.setText("********");
        }
        //处理图片
        List<AddHouseInfo.PicListEntity> picList = result.getPicList();
        // With no pictures the default image replaces the pager.
        if (picList == null || picList.size() == 0) {
            iv_pic_default.setVisibility(View.VISIBLE);
            viewPager_image.setVisibility(View.GONE);
        } else {
            // The counter starts at page 1 of the list size.
            tv_image_id.setText(String.format(getResources().getString(R.string.house_image_number), 1, mDetailInfoApply.getPicList().size()));
            iv_pic_default.setVisibility(View.GONE);
            viewPager_image.setVisibility(View.VISIBLE);
            picAdapter.setList(picList);
            picAdapter.notifyDataSetChanged();

            int i = 0;
            // Both caches are emptied before refilling, so a reload never mixes in the previous
            // record's photos.
            strlist.clear();
            tagMap.clear();
            for (AddHouseInfo.PicListEntity pic : picList) {
                strlist.add(pic.getBigPicUrl());

                List<String> list = new ArrayList<String>();
                // A photo's labels come as one string split on "|", and empty pieces are dropped.
                // Example: "a||b" gives a and b; an empty string gives no labels and no map entry.
                String[] labelArray = pic.getLables().split("\\|");
                for (String label : labelArray) {
                    if (!"".equals(label)) {
                        list.add(label);
                    }
                }

                if (list.size() > 0) {
                    // i counts every photo, not only labelled ones, so map keys always equal pager
                    // positions.
                    tagMap.put(i, list);
                }
                i++;
            }
        }
        //处理是否有钥匙
        boolean haskey = result.isHasKey();
        if (haskey) {
            tv_house_haskey.setVisibility(View.VISIBLE);
        } else {
            tv_house_haskey.setVisibility(View.GONE);
        }
        //处理价格(金额)
        if (tradeType == 1) {
            // Sale shows the sale amount and the area as using area "/" covered area plus the area
            // unit, each figure formatted by BaseNumberUtils.bigDecimalZeroInt.
            tv_price.setText("" + BaseNumberUtils.bigDecimalZeroInt(result.getSaleAmount()));
            tv_info_area.setText(BaseNumberUtils.bigDecimalZeroInt(result.getUsingArea()) + "/"
                    + BaseNumberUtils.bigDecimalZeroInt(result.getCoveredArea()) + getString(R.string.club_cell_area));
            //处理房屋的状态，是否已成交
            if (result.getDealBrokerName() != null&&!result.getDealBrokerName().isEmpty()) {
                // A non-empty deal broker name marks the record as dealt and is shown in the top
                // status; otherwise that view keeps its laid-out visibility.
                tv_house_status_top.setVisibility(View.VISIBLE);
                tv_house_status_top.setText(String.format(getString(R.string.house_detail_isdeal), result.getDealBrokerName()));
            }
        } else if (tradeType == 2) {
            tv_house_status_top.setVisibility(View.GONE);
            // Rent-out shows the rent amount, the covered area only, the pay type and the signer,
            // and hides the top deal status.
            tv_price.setText("" + BaseNumberUtils.bigDecimalZeroInt(result.getRentAmount()));
            tv_pay_type_title.setText(getString(R.string.club_action_pay_method));
            if (StringUtil.isNull(result.getPayType())) {
                tv_pay_type.setText(noInputStr);
            } else {
                tv_pay_type.setText(result.getPayType());
            }
            tv_info_area.setText(BaseNumberUtils.bigDecimalZeroInt(result.getCoveredArea())
                    + getString(R.string.club_cell_area));
            //出租签署
            String signStr = result.getContractor();
            if (signStr == null || signStr.isEmpty()) {
                tv_sign.setText(noInputStr);
            } else {
                tv_sign.setText(signStr);
            }
        }

        //// 房龄
        if (result.getHouseAge() == 0) {
            // An age of 0 is treated as not entered.
            tv_house_age.setText(noInputStr);
        } else {
            tv_house_age.setText(result.getHouseAge() + getString(R.string.order_year));
        }
        //楼层
        tv_info_floor.setText(result.getFloorInfo());
        //物业类型
        tv_house_price_type.setText(result.getPropertyTypeName());
        //小区名字
        tv_house_price_name.setText(result.getVillageName());
        // 佣金百分比
        tv_price_percent.setText(String.format(getString(R.string.house_detail_CommissionPerc), result.getCommissionPerc()));
        //户型
        tv_info_room_no.setText(result.getSTCWY());
        //房间朝向
        tv_info_type.setText(result.getHouseType());
        //房产证设置
        String ownershipStr = result.getOwnerships();
        if (ownershipStr == null || ownershipStr.isEmpty()) {
            tv_ownership.setText(noInputStr);
        } else {
            tv_ownership.setText(ownershipStr);
        }
        // 房屋标签
        String labelStr = result.getHouseLabels();
        if (labelStr == null || labelStr.isEmpty()) {
            tv_tag.setText(noInputStr);
        } else {
            tv_tag.setText(labelStr);
        }
        //房源位置
        tv_address.setText(String.format(getString(R.string.house_detail_address), result.getAddress()));
        // 出售、出租标签
        int status = result.getHouseStatus();
        // 状态
        String statusStr = "";
        // Statuses 0 to 4 each map to a label; any other value leaves the status text empty.
        switch (status) {
            case 0:
                statusStr = getString(R.string.house_detail_status_all);
                break;
            case 1:
                statusStr = getString(R.string.house_detail_status_valid);
                break;
            case 2:
                statusStr = getString(R.string.house_detail_status_mybusiness);
                break;
            case 3:
                statusStr = getString(R.string.house_detail_status_otherbusiness);
                break;
            case 4:
                statusStr = getString(R.string.house_detail_status_invalid);
                break;
        }
        tv_house_status.setText(statusStr);
        //// 地图图片
        String url = String.format(context
                        .getString(R.string.baidu_static_map_url),
                result.getLng(), result.getLat(), result.getLng(), result.getLat());
        // The static map URL is a format string filled with longitude and latitude, in that order,
        // twice.
        ImageLoaderUtil.loadImage(url, mapViewImg);
    }

    /**
     * 处理求租、求购的信息
     *
     * @param result
     */
    private void handleBuyAndRentInResult(AddHouseInfo result) {
        // Fills the buy and rent-in layout. These records describe what a customer wants, so
        // prices and areas are ranges and the owner's name and phone are shown on top.
        String noInputStr = getString(R.string.no_input);
        int id = Integer.parseInt(UserCache.getInstance().getBrokerID());
        if (result.getBrokerId() != id) {//不是自己
            followBtn.setVisibility(View.GONE);
        }
        // The bottom house block used by sale and rent-out is hidden here.
        ll_bottom_info.setVisibility(View.GONE);
        //求购的金额区间、或求租的租金区间
        float endQuote = result.getEndQuote();
        float endArea = result.getEndArea();
        //房型,整租
        tv_intent_type_content.setText(result.getHouseType());
        //处理求购（面积、金额区间）
        if (tradeType == 3) {
            //意向类型
            rl_intent_type.setVisibility(View.VISIBLE);
            // An end quote of -1 means no upper bound, so the unit is hidden and the start quote
            // is shown with the literal open-ended suffix. Otherwise the start and end go into the
            // range format string.
            if (endQuote == -1) {
                tv_price_unit.setVisibility(View.GONE);
                tv_price.setText(BaseNumberUtils.bigDecimalZeroInt(result.getStartQuote()) + "万以上");
            } else {
                tv_price.setText(String.format(getString(R.string.house_detail_intent_money_infinite),
                        BaseNumberUtils.bigDecimalZeroInt(result.getStartQuote()),
                        BaseNumberUtils.bigDecimalZeroInt(result.getEndQuote())));
            }
        } else if (tradeType == 4) {
            //意向类型
            rl_intent_type.setVisibility(View.VISIBLE);
            // The unit view is hidden because endRangeViewAction builds the whole range text,
            // including the yuan-per-month unit passed to it.
            tv_price_unit.setVisibility(View.GONE); //没有单位
            tv_price.setText(BaseNumberUtils.endRangeViewAction(context, result.getStartQuote(), result.getEndQuote(), getString(R.string.house_detail_unit_yuan_month)));
            // The signer label set here is overwritten at once by the contractor name or the
            // no-input text below.
            tv_sign.setText(R.string.club_action_signatory);
            //求租租金签署
            String signStr = result.getContractor();
            if (signStr == null || signStr.isEmpty()) {
                tv_sign.setText(noInputStr);
            } else {
                tv_sign.setText(signStr);
            }
        }
        // The area uses the same rule: an end area of -1 shows the start area with the open-ended
        // suffix, and anything else shows a start-to-end range.
        if (endArea == -1) {
            tv_intent_area.setText(BaseNumberUtils.bigDecimalZeroInt(result.getStartArea())
                    + String.format(getString(R.string.house_detail_area_up)));
        } else {
            tv_intent_area.setText(String.format(getString(R.string.house_detail_intent_area_content),
                    BaseNumberUtils.bigDecimalZeroInt(result.getStartArea()),
                    BaseNumberUtils.bigDecimalZeroInt(result.getEndArea())));
        }
        // The key title and the has or has-not text are joined into one label, unlike the sale
        // layout, which only toggles a view.
        if (result.isHasKey()) {
            tv_has_key_title.setText(getString(R.string.has_key_title) + getString(R.string.has_key));
        } else {
            tv_has_key_title.setText(getString(R.string.has_key_title) + getString(R.string.hasnot_key));
        }
        //意向用途
        tv_usage.setText(result.getPropertyTypeName());
        tv_address_title.setText(R.string.club_detail_house_range);
        //经纪费
        tv_intent_brokerage.setText(String.format(getString(R.string.house_detail_CommissionTotalPerc), "" + result.getCommissionTotalPerc()));
        // 佣金百分比
        tv_intent_percent.setText(String.format(getString(R.string.house_detail_CommissionPerc), result.getCommissionPerc()));
        // 意向房间数
        tv_intent_room.setText(result.getSTCWY());
        // The owner phone goes to the top phone view, which initData makes visible for buy and
        // rent-in.
        tv_top_phone.setText(result.getOwnerPhone());
        //主人姓名
        tv_house_price_name.setText(result.getOwnerName() + result.getOwnerSexName());
        //房屋标签
        String labelStr = result.getHouseLabels();
        if (labelStr == null || labelStr.isEmpty()) {
            tv_tag.setText(noInputStr);
        } else {
            tv_tag.setText(labelStr);
        }
        //备注
        String markStr = result.getNote();
        if (markStr == null || markStr.isEmpty()) {
            tv_mark.setText(noInputStr);
        } else {
            tv_mark.setText(result.getNote());
        }
        //房产证设置
        String ownershipStr = result.getOwnerships();
        if (ownershipStr == null || ownershipStr.isEmpty()) {
            tv_ownership.setText(noInputStr);
        } else {
            tv_ownership.setText(ownershipStr);
        }

        //背景图片
        if (tradeType == 3 || tradeType == 4) {
            // On these pages the map image view shows the first picture's big image, but only when
            // the list passes StringUtil.isListNoNull and that URL passes StringUtil.isNull.
            if(StringUtil.isListNoNull(result.getPicList())&&
                    !StringUtil.isNull(result.getPicList().get(0).getBigPicUrl())){
                ImageLoaderUtil.loadImage(result.getPicList().get(0).getBigPicUrl(), mapViewImg);
            }
        }
    }

    @Override
    public void onDestroy() {
        // isMap is cleared before the base class tears the fragment down.
        isMap = false;
        super.onDestroy();
    }
}
