/*
 * Shows the full detail of one record, chosen by a trade type and an id passed as fragment
 * arguments, and under it a short list of matching records. initData picks a layout for the trade
 * type and starts the detail request. The response comes back to handleMessage, keyed by msg.what.
 * handleMessage stores it in houseInfo, fills the screen through bindHouseDetail (types 1 and 2)
 * or bindIntentDetail (types 3 and 4), and updates the host activity's title-bar buttons. When the
 * signed-in broker owns the record and its status is 1, it also asks for the top three matches.
 * Each match row can open a cooperation screen (request 217) or a chat, and returning from request
 * 217 reloads the matches. initData relies on the views that initView looks up, and the bind
 * methods rely on the adapters that initData creates.
 */
package com.kakao.second.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.db.ChaterDao;
import com.easemob.chatuidemo.domain.Chater;
import com.easemob.imui.control.singlechat.activity.AChatBaseLogicAct;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.util.AmountFormatter;
import com.kakao.club.util.ApiConfig;
import com.kakao.second.adapter.HousePhotoAdapter;
import com.kakao.second.adapter.HouseListAdapter2;
import com.kakao.second.activity.ActivityBigPicWithTag;
import com.kakao.second.activity.ActivityHelperCooperation;
import com.kakao.second.activity.HouseDetailActivity;
import com.kakao.second.activity.MapOnlyLookActivity;
import com.kakao.second.task.HouseRequestTask;
import com.kakao.second.view.MultiListView;
import com.kakao.second.vo.AddHouseInfo;
import com.kakao.second.vo.HouseItemOut;
import com.kakao.topbroker.R;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.account.AccountManager;
import com.telnono.main.baseplatform.adapter.AdapterListeners;
import com.telnono.main.baseplatform.fragment.BaseFragment;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.task.RequestExecutor;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtil;
import com.telnono.main.baseplatform.util.ActivityNavigator;
import com.telnono.main.baseplatform.util.ApiRequest;
import com.telnono.main.baseplatform.util.ImageLoader;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FragmentHouseDetail extends BaseFragment implements View.OnClickListener {

    /**
     * Text views found in the fragment's own layout in initView; the bind methods write to them
     * and initData changes their visibility.
     */
    private TextView pricePreText, buildingText, areaText, typeText, priceNameText, brokerageText, percentText,
            buildingTitle, tagText, payTypeTitle, intentPriceText, intentAreaText, intentRoomTitle, addressText,
            addressTitle, signTitle, intentPriceTitle, intentAreaTitle, signText, payTypeText, priceTypeText,
            roomNoText, typeTitle, statusText, roomTitle, imageIdText, priceText, priceUnitText, hasKeyText;
    /**
     * rightButton and rightButtonTwo, like followButton, are looked up through getActivity(), so
     * they belong to the host activity, not to this fragment's layout.
     */
    private TextView rightButton, rightButtonTwo, intentBrokerageText, intentPercentText, intentRoomText;
    private TextView intentTypeText, infoDescText, floorText, markText, houseAgeText, hostInfoText, hasKeyTitle;
    private TextView usageText, houseTypeText, ownershipText, usageTitle, hostInfoDescText, topStatusText;
    private TextView topPhoneText;
    private RadioButton followButton;

    private RelativeLayout intentRoomLayout, intentPriceLayout, intentAreaLayout, payTypeLayout, signLayout;
    private RelativeLayout usageLayout, photosLayout, intentTypeLayout;
    private ViewPager imagePager;
    private LinearLayout priceLayout, houseInfoLayout, ownershipLayout, tagLayout, intentLayout, remarkLayout;
    private LinearLayout bottomInfoLayout, hostInfoLayout, topLabelLayout;
    private MultiListView listView;
    ImageView mapImage;
    private ImageView defaultPicImage;
    private ScrollView scrollView;

    /**
     * Keys are 0-based photo positions and values are that photo's tags, with empty tags dropped;
     * a photo with no tags has no entry. TreeMap keeps the keys in order before the map is turned
     * into JSON for the big-picture screen.
     */
    Map<Integer, List<String>> picTagMap = new TreeMap<>();
    /**
     * Large-picture URLs in the same order as the detail's picture list, so a pager position
     * indexes both this list and picTagMap.
     */
    ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Match rows currently shown by houseAdapter; each match-list response replaces it, and
     * cooperateIndex points into it.
     */
    private List<AddHouseInfo> houseList = new ArrayList<>();
    private Gson gson = new Gson();
    private boolean isActive = true;

    HouseListAdapter2 houseAdapter;
    /**
     * Read from the arguments in onCreate; 1 to 4 select layout, request URL and message id. Any
     * other value, including the default 0, matches no case in initData's switch.
     */
    private int tradeType;
    /**
     * Row position whose cooperate action was last tapped; the cooperate and order-status
     * responses in handleMessage update the row at this position.
     */
    private int cooperateIndex;
    private String houseId;
    /**
     * Last detail received with code 0 and non-null data; null until the first such response
     * arrives.
     */
    private AddHouseInfo houseInfo;
    private HousePhotoAdapter photoAdapter;

    /**
     * The argument keys "TradeType" and "HouseId" must match the ones onCreate reads back.
     */
    public static FragmentHouseDetail newInstance(int tradeType, String houseId) {
        Bundle args = new Bundle();
        FragmentHouseDetail fragment = new FragmentHouseDetail();
        args.putInt("TradeType", tradeType);
        args.putString("HouseId", houseId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A record whose id is empty is treated the same as no record, so callers such as
     * refreshActionButtons and onClick see null until a detail with an id has loaded.
     */
    public AddHouseInfo getHouseInfo() {
        if (houseInfo != null && !StringUtil.isEmpty(houseInfo.getId()))
            return houseInfo;
        else
            return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments tradeType stays 0 and houseId stays null, so initData sets no layout
        // and starts no detail request.
        Bundle args = getArguments();
        if (args != null) {
            tradeType = args.getInt("TradeType", 0);
            houseId = args.getString("HouseId");
        }
    }

    @Override
    public void initData() {
        // Each case sets the type label, starts that type's detail request and then adjusts the
        // layouts. The request completes later through handleMessage, so setting visibility after
        // the call still comes before any data is bound.
        switch (tradeType) {
            // Type 1 shows photos, price with prefix and unit, ownership and the top label, and
            // hides the intent, sign and pay-type sections.
            case 1:
                houseTypeText.setText(getString(R.string.club_home_helper_sale));
                loadSaleDetail(true);
                houseInfoLayout.setVisibility(View.VISIBLE);
                intentLayout.setVisibility(View.GONE);
                pricePreText.setVisibility(View.VISIBLE);
                photosLayout.setVisibility(View.VISIBLE);
                priceLayout.setVisibility(View.VISIBLE);
                signLayout.setVisibility(View.GONE);
                payTypeLayout.setVisibility(View.GONE);
                ownershipLayout.setVisibility(View.VISIBLE);
                topLabelLayout.setVisibility(View.VISIBLE);
                priceUnitText.setText(getString(R.string.house_detail_unit_wan));
                topPhoneText.setVisibility(View.GONE);
                break;
            // Type 2 is like type 1 but hides the price prefix and ownership, and shows the sign
            // and pay-type rows with a per-month unit.
            case 2:
                houseTypeText.setText(getString(R.string.club_home_helper_lend));
                loadRentOutDetail(true);
                houseInfoLayout.setVisibility(View.VISIBLE);
                intentLayout.setVisibility(View.GONE);
                pricePreText.setVisibility(View.GONE);
                photosLayout.setVisibility(View.VISIBLE);
                priceLayout.setVisibility(View.VISIBLE);
                signLayout.setVisibility(View.VISIBLE);
                payTypeLayout.setVisibility(View.VISIBLE);
                ownershipLayout.setVisibility(View.GONE);
                topLabelLayout.setVisibility(View.VISIBLE);
                priceUnitText.setText(getString(R.string.house_detail_unit_yuan_month));
                topPhoneText.setVisibility(View.GONE);
                break;
            // Type 3 hides photos, house info, sign, pay type and address text, and shows the
            // intent section, ownership and the top phone text instead of the top label.
            case 3:
                houseTypeText.setText(getString(R.string.club_home_helper_buy));
                loadBuyDetail(true);
                photosLayout.setVisibility(View.GONE);
                houseInfoLayout.setVisibility(View.GONE);
                signLayout.setVisibility(View.GONE);
                payTypeLayout.setVisibility(View.GONE);
                addressText.setVisibility(View.GONE);
                ownershipLayout.setVisibility(View.VISIBLE);
                intentLayout.setVisibility(View.VISIBLE);
                topLabelLayout.setVisibility(View.GONE);
                topPhoneText.setVisibility(View.VISIBLE);
                break;
            // Type 4 matches type 3 except that the sign row is shown and ownership is hidden.
            case 4:
                houseTypeText.setText(getString(R.string.club_home_helper_apply));
                loadRentInDetail(true);
                photosLayout.setVisibility(View.GONE);
                houseInfoLayout.setVisibility(View.GONE);
                signLayout.setVisibility(View.VISIBLE);
                payTypeLayout.setVisibility(View.GONE);
                addressText.setVisibility(View.GONE);
                ownershipLayout.setVisibility(View.GONE);
                intentLayout.setVisibility(View.VISIBLE);
                topLabelLayout.setVisibility(View.GONE);
                topPhoneText.setVisibility(View.VISIBLE);
                break;
        }

        // Tapping a photo opens the big-picture screen at that position with all image URLs. The
        // tag JSON is added only when at least one photo has tags.
        photoAdapter = new HousePhotoAdapter(context);
        photoAdapter.setOnPhotoClickListener(new HousePhotoAdapter.PhotoClickListener() {
            @Override
            public void onPhotoClick(int position) {
                Intent intent = new Intent(context, ActivityBigPicWithTag.class);
                if (picTagMap.size() > 0) {
                    intent.putExtra("picTagStr", gson.toJson(picTagMap));
                }
                intent.putExtra("whichPhoto", position);
                intent.putStringArrayListExtra("imgsUrl", imageUrls);
                context.startActivity(intent);
            }
        });
        imagePager.setAdapter(photoAdapter);
        // Sizes pager items to the measured photos area. An item height of 0 means no size is set
        // yet, so the size is set on the first pre-draw with a non-zero measured height and later
        // frames skip it. Returning true lets every draw proceed.
        photosLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (photoAdapter.getItemHeight() == 0) {
                    photoAdapter.setItemWidth(photosLayout.getMeasuredWidth());
                    photoAdapter.setItemHeight(photosLayout.getMeasuredHeight());
                }
                return true;
            }
        });

        // The row adapter receives the fragment's handler and trade type; rows are filled later,
        // when a match-list response calls setItems.
        houseAdapter = new HouseListAdapter2(context, handler, tradeType);
        listView.setAdapter(houseAdapter);
        houseAdapter.setOnItemActionListener(new AdapterListeners.ItemActionListener() {
            @Override
            public void onItemAction(int position, int id) {
                // Only trade states 0 to 5, 7, 8 and 10 open the cooperation screen. For any other
                // state, such as 6 or 9, the tap only records cooperateIndex.
                if (id == R.id.tvCooperate) {
                    cooperateIndex = position;
                    switch (houseList.get(position).getTradeState()) {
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
                            intent.putExtra("tradeState", houseList.get(position).getTradeState());
                            intent.putExtra("tradeState", houseList.get(position).getTradeState());
                            // The cooperation screen gets both records, with the roles swapped by
                            // type. For types 3 and 4 the tapped row is passed as the house and
                            // this record as the customer; for types 1 and 2 this record is the
                            // house and the row is the customer.
                            if (tradeType != 1 && tradeType != 2) {
                                intent.putExtra("housedetail", (Serializable) houseList.get(position));
                                intent.putExtra("customdetail", houseInfo);
                            } else {
                                intent.putExtra("housedetail", houseInfo);
                                intent.putExtra("customdetail", (Serializable) houseList.get(position));
                            }
                            // Request code 217 is the one onActivityResult matches to reload the
                            // matches.
                            startActivityForResult(intent, 217);
                            break;
                    }
                } else if (id == R.id.iv_chat) {
                    // Stores the row broker's chat id, picture, name and broker id through
                    // ChaterDao.updateAndSave, then opens the chat screen for that chat id with
                    // chat source 2.
                    String name = houseList.get(position).getBrokerName();
                    String picUrl = houseList.get(position).getPicUrl();
                    Chater chater = new Chater();
                    chater.setHxId(houseList.get(position).getHXUserName());
                    chater.setPic(picUrl);
                    chater.setName(name);
                    chater.setKid("" + houseList.get(position).getClubBrokerId());
                    ChaterDao.updateAndSave(chater);
                    Intent intent = new Intent(getActivity(),
                            AChatBaseLogicAct.class);
                    intent.putExtra("userId", houseList.get(position).getHXUserName());
                    intent.putExtra("chatSource", 2);
                    ActivityNavigator.getInstance().startActivity(getActivity(), intent);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {

        return R.layout.fragment_house_item_detail;
    }

    @Override
    public void initView(View view) {
        // These three views are looked up in the host activity, so they only exist once the
        // fragment is attached to an activity that has them.
        rightButtonTwo = (TextView) getActivity().findViewById(R.id.tbRightBtnTwo);
        rightButton = (TextView) getActivity().findViewById(R.id.tbRightBtn);
        followButton = (RadioButton) getActivity().findViewById(R.id.btn_follow);

        imagePager = (ViewPager) view.findViewById(R.id.viewPager_image);
        defaultPicImage = (ImageView) view.findViewById(R.id.iv_pic_default);
        imageIdText = (TextView) view.findViewById(R.id.tv_image_id);
        statusText = (TextView) view.findViewById(R.id.tv_house_status);
        photosLayout = (RelativeLayout) view.findViewById(R.id.rv_house_info_photos);
        priceNameText = (TextView) view.findViewById(R.id.tv_house_price_name);
        priceTypeText = (TextView) view.findViewById(R.id.tv_house_price_type);
        hasKeyText = (TextView) view.findViewById(R.id.tv_house_haskey);
        pricePreText = (TextView) view.findViewById(R.id.tv_price_pre);
        priceText = (TextView) view.findViewById(R.id.tv_price);
        priceUnitText = (TextView) view.findViewById(R.id.tv_price_unit);
        brokerageText = (TextView) view.findViewById(R.id.tv_price_brokerage);
        percentText = (TextView) view.findViewById(R.id.tv_price_percent);
        priceLayout = (LinearLayout) view.findViewById(R.id.ll_house_price);
        intentBrokerageText = (TextView) view.findViewById(R.id.tv_intent_brokerage);
        intentPercentText = (TextView) view.findViewById(R.id.tv_intent_percent);
        intentRoomTitle = (TextView) view.findViewById(R.id.tv_intent_room_title);
        intentRoomText = (TextView) view.findViewById(R.id.tv_intent_room);
        intentRoomLayout = (RelativeLayout) view.findViewById(R.id.rl_intent_room);
        intentPriceTitle = (TextView) view.findViewById(R.id.tv_intent_price_title);
        intentPriceText = (TextView) view.findViewById(R.id.tv_intent_price);
        intentPriceLayout = (RelativeLayout) view.findViewById(R.id.rl_intent_price);
        intentAreaTitle = (TextView) view.findViewById(R.id.tv_intent_area_title);
        intentAreaText = (TextView) view.findViewById(R.id.tv_intent_area);
        intentAreaLayout = (RelativeLayout) view.findViewById(R.id.rl_intent_area);
        usageTitle = (TextView) view.findViewById(R.id.tv_usage_title);
        usageText = (TextView) view.findViewById(R.id.tv_usage);
        usageLayout = (RelativeLayout) view.findViewById(R.id.rl_usage);
        intentLayout = (LinearLayout) view.findViewById(R.id.ll_intent);
        buildingTitle = (TextView) view.findViewById(R.id.tv_info_building_title);
        buildingText = (TextView) view.findViewById(R.id.tv_info_building);
        roomTitle = (TextView) view.findViewById(R.id.tv_info_room_title);
        roomNoText = (TextView) view.findViewById(R.id.tv_info_room_no);
        typeTitle = (TextView) view.findViewById(R.id.tv_info_type_title);
        typeText = (TextView) view.findViewById(R.id.tv_info_type);
        payTypeTitle = (TextView) view.findViewById(R.id.tv_pay_type_title);
        payTypeText = (TextView) view.findViewById(R.id.tv_pay_type);
        houseAgeText = (TextView) view.findViewById(R.id.tv_house_age);
        payTypeLayout = (RelativeLayout) view.findViewById(R.id.rl_pay_type);
        infoDescText = (TextView) view.findViewById(R.id.tv_info_desc);
        houseInfoLayout = (LinearLayout) view.findViewById(R.id.ll_house_info);
        signTitle = (TextView) view.findViewById(R.id.tv_sign_title);
        signText = (TextView) view.findViewById(R.id.tv_sign);
        signLayout = (RelativeLayout) view.findViewById(R.id.rl_sign);
        ownershipText = (TextView) view.findViewById(R.id.tv_ownership);
        ownershipLayout = (LinearLayout) view.findViewById(R.id.ll_house_ownership);
        tagText = (TextView) view.findViewById(R.id.tv_tag);
        tagLayout = (LinearLayout) view.findViewById(R.id.ll_house_tag);
        addressText = (TextView) view.findViewById(R.id.tv_address);
        addressTitle = (TextView) view.findViewById(R.id.tv_address_title);
        mapImage = (ImageView) view.findViewById(R.id.mapViewImg);
        // This list id comes from the com.kakao.finance resources, not from this app's R.
        listView = (MultiListView) view.findViewById(com.kakao.finance.R.id.listview);
        scrollView = (ScrollView) view.findViewById(R.id.detail_scrollview);
        intentTypeLayout = (RelativeLayout) view.findViewById(R.id.rl_intent_type);
        intentTypeText = (TextView) view.findViewById(R.id.tv_intent_type_content);
        areaText = (TextView) view.findViewById(R.id.tv_info_area);
        floorText = (TextView) view.findViewById(R.id.tv_info_floor);
        hostInfoText = (TextView) view.findViewById(R.id.tv_host_info);
        markText = (TextView) view.findViewById(R.id.tv_mark);
        hostInfoDescText = (TextView) view.findViewById(R.id.tv_host_info_desc);
        topStatusText = (TextView) view.findViewById(R.id.tv_house_status_top);
        remarkLayout = (LinearLayout) view.findViewById(R.id.ll_remark);
        bottomInfoLayout = (LinearLayout) view.findViewById(R.id.ll_bottom_info);
        hostInfoLayout = (LinearLayout) view.findViewById(R.id.ll_content_host_info);
        houseTypeText = (TextView) view.findViewById(R.id.tv_house_type);
        topPhoneText = (TextView) view.findViewById(R.id.tv_top_phone);
        hasKeyTitle = (TextView) view.findViewById(R.id.tv_has_key_title);
        topLabelLayout = (LinearLayout) view.findViewById(R.id.ll_top_label);
    }

    @Override
    public void initListener() {
        // Updates the photo counter when a page is selected. The position is 0-based, so the third
        // of five photos passes 3 and 5 to the format. Nothing changes while houseInfo is null.
        imagePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (houseInfo != null) {
                    imageIdText.setText(
                            String.format(getResources().getString(R.string.house_image_number), position + 1, houseInfo.getPicList().size()));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Only the map image uses this fragment as its click listener, so onClick only has to
        // handle that view.
        mapImage.setOnClickListener(this);
    }

    @Override
    public void onResponse(BaseResponse response) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Responses that arrive after the host activity is gone or finishing are dropped, so no
        // view is touched.
        if (getActivity() == null || getActivity().isFinishing()) {
            return false;
        }

        // Every message is read as a KResponseResult, and result code 2 stops all handling before
        // msg.what is checked.
        KResponseResult resp = (KResponseResult) msg.obj;
        if (resp.getCode() == 2)
            return false;
        // Each of the four detail ids stores the data as houseInfo and binds it; rent-out and sale
        // use the house binder, rent-in and buy use the intent binder. Any code other than 0
        // leaves the screen unchanged.
        if (msg.what == R.id.get_detail_rent_out) {
            KResponseResult<AddHouseInfo> result = (KResponseResult<AddHouseInfo>) msg.obj;
            if (result != null && result.getCode() == 0) {
                houseInfo = result.getData();
                if (houseInfo != null) {
                    bindHouseDetail(houseInfo);
                    refreshActionButtons();
                    // Matches are only requested when the signed-in user's kid equals the record's
                    // broker id and the status is 1, the same test refreshActionButtons uses to
                    // show rightButtonTwo.
                    if (AccountManager.getInstance().getUser().getKid() == houseInfo.getBrokerId() && houseInfo.getHouseStatus() == 1
                            ) {
                        loadTopMatches(false);
                    }
                }
            }
        } else if (msg.what == R.id.get_detail_rent_in) {
            KResponseResult<AddHouseInfo> result = (KResponseResult<AddHouseInfo>) msg.obj;
            if (result != null && result.getCode() == 0) {
                houseInfo = result.getData();
                if (houseInfo != null) {
                    bindIntentDetail(houseInfo);
                    refreshActionButtons();
                    if (AccountManager.getInstance().getUser().getKid() == houseInfo.getBrokerId() && houseInfo.getHouseStatus() == 1
                            ) {
                        loadTopMatches(false);
                    }
                }
            }
        } else if (msg.what == R.id.get_detail_buy) {
            KResponseResult<AddHouseInfo> result = (KResponseResult<AddHouseInfo>) msg.obj;
            if (result != null && result.getCode() == 0) {
                houseInfo = result.getData();
                if (houseInfo != null) {
                    bindIntentDetail(houseInfo);
                    refreshActionButtons();
                    if (AccountManager.getInstance().getUser().getKid() == houseInfo.getBrokerId() && houseInfo.getHouseStatus() == 1
                            ) {
                        loadTopMatches(false);
                    }
                }
            }
        } else if (msg.what == R.id.get_detail_sale) {
            KResponseResult<AddHouseInfo> result = (KResponseResult<AddHouseInfo>) msg.obj;
            if (result != null && result.getCode() == 0) {
                houseInfo = result.getData();
                if (houseInfo != null) {
                    bindHouseDetail(houseInfo);
                    refreshActionButtons();
                    if (AccountManager.getInstance().getUser().getKid() == houseInfo.getBrokerId() && houseInfo.getHouseStatus() == 1
                            ) {
                        loadTopMatches(false);
                    }
                }
            }
        } else if (msg.what == R.id.get_salehouse_topmatchlist
                || msg.what == R.id.get_renthouse_topmatchlist
                || msg.what == R.id.get_buy_topmatchlist
                || msg.what == R.id.get_rent_topmatchlist) {
            // All four match-list ids are handled alike. Null data shows a toast. Otherwise the
            // items replace houseList and go to the adapter, and the list and its header text are
            // shown only when the list is not empty.
            KResponseResult<HouseItemOut> respList = (KResponseResult<HouseItemOut>) msg.obj;
            if (respList != null && respList.getCode() == 0) {
                HouseItemOut itemOut = respList.getData();
                if (itemOut == null) {
                    ToastUtil.show(getActivity(), "无数据返回", Toast.LENGTH_LONG);
                } else {
                    houseList = itemOut.getItems();
                    houseAdapter.setItems(houseList);
                    if (StringUtil.isNotEmpty(houseList)) {
                        rootView.findViewById(R.id.tv_pattern_txt).setVisibility(View.VISIBLE);
                        listView.setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.tv_pattern_txt).setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                    }
                }
            }
        } else if (msg.what == R.id.get_trade_cooperate) {

            // Stores the returned order id on the row at cooperateIndex and sets its trade state:
            // 2 for types 3 and 4, 1 for types 1 and 2. notifyDataSetChanged then redraws the row.
            KResponseResult<String> respon = (KResponseResult<String>) msg.obj;
            if (respon != null && respon.getCode() == 0) {
                houseList.get(cooperateIndex).setOrderId(respon.getData());
                if (tradeType != 1 && tradeType != 2) {
                    houseList.get(cooperateIndex).setTradeState(2);
                } else {
                    houseList.get(cooperateIndex).setTradeState(1);
                }
                houseAdapter.notifyDataSetChanged();
            }

        } else if (msg.what == R.id.set_update_order_status) {
            // Applies the same trade-state change as the cooperate response, but without storing
            // an order id.
            KResponseResult resp1 = (KResponseResult) msg.obj;
            if (resp1 != null && resp1.getCode() == 0) {
                if (tradeType != 1 && tradeType != 2) {
                    houseList.get(cooperateIndex).setTradeState(2);
                } else {
                    houseList.get(cooperateIndex).setTradeState(1);
                }
                houseAdapter.notifyDataSetChanged();
            }
        }
        return false;
    }

    /**
     * 根据房源状态刷新标题栏按钮
     */
    public boolean refreshActionButtons() {
        // Returns true when a button was made visible. The owner of a status-1 record sees
        // rightButtonTwo. A status-4 record whose deal broker is not the signed-in user shows
        // rightButton. Neither of these branches touches the other button. With no record only
        // rightButtonTwo is hidden, and every other case hides both buttons.
        boolean isVisibilityBtn = false;
        AddHouseInfo houseInfo = getHouseInfo();
        if (houseInfo == null) {
            rightButtonTwo.setVisibility(View.GONE);
        } else if (houseInfo.getBrokerId() == AccountManager.getInstance().getUser().getKid()
                && houseInfo.getHouseStatus() == 1) {

            rightButtonTwo.setVisibility(View.VISIBLE);
            isVisibilityBtn = true;
        } else if (houseInfo.getHouseStatus() == 4
                && houseInfo.getDealBrokerId() != AccountManager.getInstance().getUser().getKid()) {
            rightButton.setVisibility(View.VISIBLE);
            isVisibilityBtn = true;
        } else {
            rightButtonTwo.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
        }

        return isVisibilityBtn;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to the VdsAgent instrumentation before it is handled.
        VdsAgent.onClick(this,v);
        // The map screen opens only for types 1 and 2. Before the detail has loaded, a toast is
        // shown and nothing opens.
        if (v.getId() == R.id.mapViewImg && tradeType != 3 && tradeType != 4) {
            Intent intent = new Intent(getActivity(), MapOnlyLookActivity.class);
            AddHouseInfo h = getHouseInfo();
            if (h == null) {
                ToastUtil.show(context, "数据请求中...", Toast.LENGTH_LONG);
                return;
            }
            intent.putExtra("Lat", h.getLat());
            intent.putExtra("Lng", h.getLng());
            context.startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 217, the cooperation screen, reloads the matches, whatever the result
        // code.
        switch (requestCode) {
            case 217:
                loadTopMatches(false);
                break;
        }
    }

    /**
     * 获取top3的匹配房源数据
     */
    private void loadTopMatches(boolean isShowProgress) {
        // When the host is HouseDetailActivity with a tradeSource above 0, no matches are
        // requested, so the list stays as it is.
        if (getActivity() instanceof HouseDetailActivity && ((HouseDetailActivity) getActivity()).tradeSource > 0)
            return;
        // The request asks for the three best matches of this record; the key here is lower-case
        // "id", while the detail requests send "Id".
        Map<String, String> map = new HashMap<>();
        map.put("id", houseId);
        map.put("topCount", "3");
        ApiRequest request = null;
        // Each type posts to its own match URL with its own message id. handleMessage treats all
        // four ids the same way.
        switch (tradeType) {
            case 1:
                request = new ApiRequest(context, map, HttpRequest.HttpMethod.POST, ApiConfig.getInstance().saleTopMatchUrl,
                        R.id.get_salehouse_topmatchlist, handler,
                        new TypeToken<KResponseResult<HouseItemOut>>() {
                        }.getType());
                break;
            case 2:
                request = new ApiRequest(context, map, HttpRequest.HttpMethod.POST, ApiConfig.getInstance().rentOutTopMatchUrl,
                        R.id.get_renthouse_topmatchlist, handler,
                        new TypeToken<KResponseResult<HouseItemOut>>() {
                        }.getType());
                break;
            case 3:
                request = new ApiRequest(context, map, HttpRequest.HttpMethod.POST, ApiConfig.getInstance().buyTopMatchUrl,
                        R.id.get_buy_topmatchlist, handler,
                        new TypeToken<KResponseResult<HouseItemOut>>() {
                        }.getType());
                break;
            case 4:
                request = new ApiRequest(context, map, HttpRequest.HttpMethod.POST, ApiConfig.getInstance().rentInTopMatchUrl,
                        R.id.get_rent_topmatchlist, handler,
                        new TypeToken<KResponseResult<HouseItemOut>>() {
                        }.getType());
                break;
        }
        request.setShowProgress(isShowProgress);
        // Match requests run through HouseRequestTask, while the detail requests below use
        // RequestExecutor; the result is posted to handler under the given message id either way.
        new HouseRequestTask(request, map, context).execute();
    }

    /**
     * Sends the record id as "Id". With a null houseId, the concatenation sends the text "null".
     * The parsed KResponseResult of AddHouseInfo arrives in handleMessage as get_detail_rent_out.
     */
    private void loadRentOutDetail(boolean isShowProgress) {
        Map<String, String> map = new HashMap<>();
        map.put("Id", "" + houseId);
        ApiRequest request = new ApiRequest(context, map, HttpRequest.HttpMethod.POST, ApiConfig.getInstance().rentOutDetailUrl,
                R.id.get_detail_rent_out, handler,
                new TypeToken<KResponseResult<AddHouseInfo>>() {
                }.getType());
        request.setShowProgress(isShowProgress);
        new RequestExecutor(request, map, context).execute();
    }

    /**
     * Same request shape as loadRentOutDetail, sent to the rent-in detail URL and answered as
     * get_detail_rent_in.
     */
    private void loadRentInDetail(boolean isShowProgress) {
        Map<String, String> map = new HashMap<>();
        map.put("Id", "" + houseId);
        ApiRequest request = new ApiRequest(context, map, HttpRequest.HttpMethod.POST, ApiConfig.getInstance().rentInDetailUrl,
                R.id.get_detail_rent_in, handler,
                new TypeToken<KResponseResult<AddHouseInfo>>() {
                }.getType());
        request.setShowProgress(isShowProgress);
        new RequestExecutor(request, map, context).execute();
    }

    /**
     * Same request shape, sent to the buy detail URL and answered as get_detail_buy.
     */
    private void loadBuyDetail(boolean isShowProgress) {
        Map<String, String> map = new HashMap<>();
        map.put("Id", "" + houseId);
        ApiRequest request = new ApiRequest(context, map, HttpRequest.HttpMethod.POST, ApiConfig.getInstance().buyDetailUrl,
                R.id.get_detail_buy, handler,
                new TypeToken<KResponseResult<AddHouseInfo>>() {
                }.getType());
        request.setShowProgress(isShowProgress);
        new RequestExecutor(request, map, context).execute();
    }

    /**
     * Same request shape, sent to the sale detail URL and answered as get_detail_sale.
     */
    private void loadSaleDetail(boolean isShowProgress) {
        Map<String, String> map = new HashMap<>();
        map.put("Id", "" + houseId);
        ApiRequest request = new ApiRequest(context, map, HttpRequest.HttpMethod.POST, ApiConfig.getInstance().saleDetailUrl,
                R.id.get_detail_sale, handler,
                new TypeToken<KResponseResult<AddHouseInfo>>() {
                }.getType());
        request.setShowProgress(isShowProgress);
        new RequestExecutor(request, map, context).execute();
    }

    private void bindHouseDetail(AddHouseInfo houseInfo) {
        String defaultString = getString(R.string.no_input);
        // The account's broker id is parsed as an int, so a non-numeric value throws
        // NumberFormatException before anything is bound.
        int brokerId = Integer.parseInt(AccountManager.getInstance().getBrokerId());
        // 判断是否是自己发布的出售或出租记录
        if (houseInfo.getBrokerId() != brokerId) {// 他人发布的房源
            followButton.setVisibility(View.GONE);
        }

        // The bottom info block is shown for listed houses; bindIntentDetail hides it.
        bottomInfoLayout.setVisibility(View.VISIBLE);

        // Only the publishing broker sees the building's full name, the owner's name and phone,
        // and the note. Anyone else sees a hidden-text string, asterisks for the building, no note
        // and no description.
        if (houseInfo.getBrokerId() == Integer.parseInt(AccountManager.getInstance().getBrokerId())) {
            infoDescText.setVisibility(View.VISIBLE);
            buildingText.setText(houseInfo.getRoomFullName());
            // Name and phone are joined with a full-width colon, which is removed when either part
            // is empty: name "A" with an empty phone gives "A", and both empty give "", which
            // shows the no-input text.
            String hostInfo = houseInfo.getOwnerName() + "：" + houseInfo.getOwnerPhone();
            if (houseInfo.getOwnerName().isEmpty() || houseInfo.getOwnerPhone().isEmpty()) {
                hostInfo = hostInfo.replace("：", "");
            }
            if (hostInfo.isEmpty()) {
                hostInfoText.setText(defaultString);
            } else {
                hostInfoText.setText(hostInfo);
            }

            markText.setVisibility(View.VISIBLE);
            String remark = houseInfo.getNote();
            if (remark == null || remark.isEmpty()) {
                markText.setText(defaultString);
            } else {
                markText.setText(houseInfo.getNote());
            }

        } else {
            markText.setVisibility(View.GONE);
            hostInfoText.setText(getString(R.string.house_detail_hide));
            infoDescText.setVisibility(View.GONE);
            buildingText.setText("********");
        }

        List<AddHouseInfo.PicListEntity> picList = houseInfo.getPicList();
        // With no pictures, the default image replaces the pager, and the counter, URLs and tags
        // keep their previous values.
        if (picList == null || picList.size() == 0) {
            defaultPicImage.setVisibility(View.VISIBLE);
            imagePager.setVisibility(View.GONE);
        } else {
            imageIdText.setText(
                    String.format(getResources().getString(R.string.house_image_number), 1, houseInfo.getPicList().size()));
            defaultPicImage.setVisibility(View.GONE);
            imagePager.setVisibility(View.VISIBLE);
            photoAdapter.setPicList(picList);
            photoAdapter.notifyDataSetChanged();

            // Both collections are cleared before refilling, so a later detail response does not
            // add to the photos of an earlier one.
            imageUrls.clear();
            picTagMap.clear();
            int index = 0;
            for (AddHouseInfo.PicListEntity entity : picList) {
                imageUrls.add(entity.getBigPicUrl());
                List<String> lables = new ArrayList<>();
                // Tags are split on "|" and empty pieces are dropped: "a||b" gives [a, b]. index
                // counts every photo, so a key stays equal to its photo's position even when
                // earlier photos had no tags.
                for (String lable : entity.getLables().split("\\|")) {
                    if (!"".equals(lable))
                        lables.add(lable);
                }
                if (lables.size() > 0)
                    picTagMap.put(index, lables);
                index++;
            }
        }
        if (houseInfo.isHasKey())
            hasKeyText.setVisibility(View.VISIBLE);
        else
            hasKeyText.setVisibility(View.GONE);
        // Type 1 shows the sale amount and area as using area over covered area. The top status
        // line, with the deal broker's name, is only shown when that name is not empty; it is
        // never hidden here.
        if (tradeType == 1) {

            priceText.setText(AmountFormatter.format(houseInfo.getSaleAmount()) + "");
            areaText.setText(AmountFormatter.format(houseInfo.getUsingArea()) + "/"
                    + AmountFormatter.format(houseInfo.getCoveredArea())
                    + getString(R.string.club_cell_area));
            if (!(houseInfo.getDealBrokerName() == null || houseInfo.getDealBrokerName().isEmpty())) {
                topStatusText.setVisibility(View.VISIBLE);
                topStatusText.setText(
                        String.format(getString(R.string.house_detail_isdeal), houseInfo.getDealBrokerName()));
            }
        } else if (tradeType == 2) {
            topStatusText.setVisibility(View.GONE);
            priceText.setText(AmountFormatter.format(houseInfo.getRentAmount()) + "");

            payTypeTitle.setText(getString(R.string.club_action_pay_method));
            if (StringUtil.isEmpty(houseInfo.getPayType())) {
                payTypeText.setText(defaultString);
            } else {
                payTypeText.setText(houseInfo.getPayType());
            }

            areaText.setText(AmountFormatter.format(houseInfo.getCoveredArea())
                    + getString(R.string.club_cell_area));

            String signatory = houseInfo.getContractor();    //签约人
            if (signatory == null || signatory.isEmpty()) {
                signText.setText(defaultString);
            } else {
                signText.setText(signatory);
            }
        }

        // A house age of 0 shows the no-input text; any other value is followed by the year unit.
        if (houseInfo.getHouseAge() == 0) {
            houseAgeText.setText(defaultString);
        } else {
            houseAgeText.setText(houseInfo.getHouseAge() + getString(R.string.order_year));
        }

        floorText.setText(houseInfo.getFloorInfo());
        priceTypeText.setText(houseInfo.getPropertyTypeName());
        priceNameText.setText(houseInfo.getVillageName());

        percentText.setText(
                String.format(getString(R.string.house_detail_CommissionPerc), houseInfo.getCommissionPerc()));
        roomNoText.setText(houseInfo.getSTCWY());
        typeText.setText(houseInfo.getHouseType());
        String ownerships = houseInfo.getOwnerships();    //产权
        if (ownerships == null || ownerships.isEmpty()) {
            ownershipText.setText(defaultString);
        } else {
            ownershipText.setText(ownerships);
        }

        String houseLabels = houseInfo.getHouseLabels();
        if (houseLabels == null || houseLabels.isEmpty()) {
            tagText.setText(defaultString);
        } else {
            tagText.setText(houseLabels);
        }

        addressText.setText(
                String.format(getString(R.string.house_detail_address), houseInfo.getAddress()));

        String houseStatus = "";
        // Statuses 0 to 4 each map to a label; any other value leaves the status text empty.
        switch (houseInfo.getHouseStatus()) {

            case 0:
                houseStatus = getString(R.string.house_detail_status_all);
                break;
            case 1:
                houseStatus = getString(R.string.house_detail_status_valid);
                break;
            case 2:
                houseStatus = getString(R.string.house_detail_status_mybusiness);
                break;
            case 3:
                houseStatus = getString(R.string.house_detail_status_otherbusiness);
                break;
            case 4:
                houseStatus = getString(R.string.house_detail_status_invalid);
                break;

        }
        statusText.setText(houseStatus);

        // The static-map URL format gets longitude and latitude twice, and the image is loaded
        // into mapImage, which also opens the map screen on click.
        String resultUrl = String.format(context.getString(R.string.baidu_static_map_url), houseInfo.getLng(),
                houseInfo.getLat(), houseInfo.getLng(), houseInfo.getLat());
        ImageLoader.displayImage(resultUrl, mapImage);

    }

    private void bindIntentDetail(AddHouseInfo houseInfo) {
        String defaultString = getString(R.string.no_input);

        int brokerId = Integer.parseInt(AccountManager.getInstance().getBrokerId());
        // 判断是否是自己发布的出售或出租记录
        if (houseInfo.getBrokerId() != brokerId) {// 他人发布的房源
            followButton.setVisibility(View.GONE);
        }

        // The bottom info block shown by bindHouseDetail is hidden for these records.
        bottomInfoLayout.setVisibility(View.GONE);

        // An end value of -1 means no upper bound; the price and area sections below test for it.
        float endQuote = houseInfo.getEndQuote();
        float maxArea = houseInfo.getEndArea();

        intentTypeText.setText(houseInfo.getHouseType());
        // For type 3, an end quote of -1 shows the start amount with a fixed suffix and hides the
        // unit. Otherwise the format gets both the start and end amounts.
        if (tradeType == 3) {
            intentTypeLayout.setVisibility(View.VISIBLE);
            if (endQuote == -1) {
                priceUnitText.setVisibility(View.GONE);
                priceText.setText(AmountFormatter.format(houseInfo.getStartQuote()) + "万以上");
            } else {
                priceText.setText(String.format(getString(R.string.house_detail_intent_money_infinite),
                        AmountFormatter.format(houseInfo.getStartQuote()), AmountFormatter.format(houseInfo.getEndQuote())));
            }
        } else if (tradeType == 4) {
            intentTypeLayout.setVisibility(View.VISIBLE);
            priceUnitText.setVisibility(View.GONE);
            priceText.setText(AmountFormatter.formatRange(context, houseInfo.getStartQuote(),
                    houseInfo.getEndQuote(), getString(R.string.house_detail_unit_yuan_month)));

            signText.setText(R.string.club_action_signatory);
            String signatory = houseInfo.getContractor();    //签约人
            if (signatory == null || signatory.isEmpty()) {
                signText.setText(defaultString);
            } else {
                signText.setText(signatory);
            }
        }

        // An end area of -1 shows the start area with an open-ended suffix; otherwise both bounds
        // go into the range format.
        if (maxArea == -1) {
            intentAreaText.setText(AmountFormatter.format(houseInfo.getStartArea())
                    + String.format(getString(R.string.house_detail_area_up)));
        } else {
            intentAreaText.setText(String.format(getString(R.string.house_detail_intent_area_content),
                    AmountFormatter.format(houseInfo.getStartArea()), AmountFormatter.format(houseInfo.getEndArea())));
        }

        // The key line is the key title followed by either the has-key or the no-key text.
        if (houseInfo.isHasKey()) {
            hasKeyTitle.setText(getString(R.string.has_key_title) + getString(R.string.has_key));
        } else {
            hasKeyTitle.setText(getString(R.string.has_key_title) + getString(R.string.hasnot_key));
        }

        usageText.setText(houseInfo.getPropertyTypeName());
        addressTitle.setText(R.string.club_detail_house_range);

        intentBrokerageText.setText(
                String.format(getString(R.string.house_detail_CommissionTotalPerc), houseInfo.getCommissionTotalPerc() + ""));

        intentPercentText.setText(
                String.format(getString(R.string.house_detail_CommissionPerc), houseInfo.getCommissionPerc()));
        intentRoomText.setText(houseInfo.getSTCWY());

        topPhoneText.setText(houseInfo.getOwnerPhone());
        priceNameText.setText(houseInfo.getOwnerName() + houseInfo.getOwnerSexName());

        String houseLabels = houseInfo.getHouseLabels();
        if (houseLabels == null || houseLabels.isEmpty()) {
            tagText.setText(defaultString);
        } else {
            tagText.setText(houseLabels);
        }
        String remark = houseInfo.getNote();    //备注
        if (remark == null || remark.isEmpty()) {
            markText.setText(defaultString);
        } else {
            markText.setText(houseInfo.getNote());
        }

        String ownerships = houseInfo.getOwnerships();    //产权
        if (ownerships == null || ownerships.isEmpty()) {
            ownershipText.setText(defaultString);
        } else {
            ownershipText.setText(ownerships);
        }

        // The first picture's large URL is shown in mapImage only when the picture list is not
        // empty and that URL is not empty; otherwise mapImage keeps its current content.
        if ((tradeType == 3 || tradeType == 4)
                && StringUtil.isNotEmpty(houseInfo.getPicList())
                && !StringUtil.isEmpty(houseInfo.getPicList().get(0).getBigPicUrl())) {
            ImageLoader.displayImage(houseInfo.getPicList().get(0).getBigPicUrl(), mapImage);
        }
    }

    @Override
    public void onDestroy() {
        // The flag is cleared before the base class's onDestroy runs.
        isActive = false;

        super.onDestroy();
    }
}
