/*
 * Collects a home-purchase request in a form (neighborhood, area range, price range, room layout,
 * house-type and description labels, commission), lights up to three progress stars as it fills
 * in, and posts it to the server. The base class drives setup through initView, initData and
 * setListener. Clicks open picker screens on the host activity with request codes 201, 202, 204
 * and 205, and onActivityResult copies each result into both a view and the shared addHouseInfo.
 * The save button runs doCheckEmpty, fills the location fields from suggestionData, then doAddBuy
 * posts. On success, handleMessage broadcasts cmd 503 and opens the detail screen for the new id.
 */
package com.kakao.broplatform.fragment;

import android.app.Activity;
import android.widget.Toast;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kakao.broplatform.R;
import com.kakao.broplatform.activity.ActivityHomeMapClub;
import com.kakao.broplatform.activity.CommissionSelectActivity;
import com.kakao.broplatform.activity.HomeItemDetailActivity;
import com.kakao.broplatform.activity.MarkAddAndSelectActivity;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.BaseNumberUtils;
import com.kakao.broplatform.util.ConfigMe;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.view.wheelview.PopuWheelClubLayout;
import com.kakao.broplatform.vo.AddHouseInfo;
import com.kakao.broplatform.vo.SuggestionData;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.common.infra.TViewWatcher;
import com.telnono.main.baseplatform.fragment.BaseFragment;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.wheel.MyPopuWheelLayout;
import com.telnono.main.baseplatform.view.wheel.WheelView;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentFirstBuyHome extends BaseFragment implements View.OnClickListener {

    /**
     * Popup with five wheels; its confirm callback reads the wheels by index 0 to 4, which must
     * match the order of layoutStrs and roomlayoutInts.
     */
    private PopuWheelClubLayout myPopuWheelLayout;
    TextView tv_intentional_room;
    /**
     * These views show picker results; doStartImg and doCheckEmpty judge progress only by whether
     * their text is empty.
     */
    TextView tv_region, tv_buliding_area, tv_commission;
    TextView tv_house_description_labels;


    /**
     * Lives in the host activity's layout, not in this fragment's, so it is looked up through
     * getActivity().
     */
    Button tbRightBtnTwo;

    ImageView iv_star1;
    ImageView iv_star2;
    ImageView iv_star3;


    EditText editText_intentional_area_first;
    EditText editText_intentional_area_second;
    EditText editText_price_range_first;
    EditText editText_price_range_second;

    /**
     * 房厅布局
     */
    List<List<String>> layoutStrs = new ArrayList<>();
    /**
     * Wheel titles, in the same order as the lists in layoutStrs.
     */
    private int[] roomlayoutInts = {
            R.string.club_house_room, R.string.room_layout_hall,
            R.string.room_layout_kitchen, R.string.room_layout_toilet,
            R.string.room_layout_balcony};

    /**
     * Filled by initLayoutLists; layoutStrs holds these same list objects, so clearing one also
     * empties that wheel's data.
     */
    List<String> roomStrs = new ArrayList<>();
    List<String> hallStrs = new ArrayList<>();
    List<String> kitchenStrs = new ArrayList<>();
    List<String> toiletStrs = new ArrayList<>();
    List<String> balconyStrs = new ArrayList<>();

    private HttpHandler<String> httpHandler;
    /**
     * Accumulates the form values between picker results and the save; it is replaced with a fresh
     * object on each initData call.
     */
    AddHouseInfo addHouseInfo;
    /**
     * Written only by the 201 result. Save reads it after doCheckEmpty has confirmed tv_region has
     * text, and in this class only that same 201 result writes tv_region.
     */
    SuggestionData suggestionData;

    /**
     * Fixed to 1 in initData; it is sent to both label pickers and in the request.
     */
    int PropertyType;
    String PropertyTypeName;
    List<ImageView> startList = new ArrayList<>();


    @Override
    public int loadView() {
        return R.layout.fragment_first_buy_home;
    }

    @Override
    public void initView(View mRootView) {
        myPopuWheelLayout = (PopuWheelClubLayout) mRootView
                .findViewById(R.id.myPopuWheelLayout);
        tv_intentional_room = (TextView) mRootView.findViewById(R.id.tv_intentional_room);
        tv_region = (TextView) mRootView.findViewById(R.id.tv_region);
        // Taken from the activity's view tree, so the host activity must contain a view with id
        // tbRightBtnTwo.
        tbRightBtnTwo = (Button) getActivity().findViewById(R.id.tbRightBtnTwo);
        tv_buliding_area = (TextView) mRootView.findViewById(R.id.tv_buliding_area);
        tv_commission = (TextView) mRootView.findViewById(R.id.tv_commission);
        tv_house_description_labels = (TextView) mRootView.findViewById(R.id.tv_house_description_labels);
        iv_star1 = (ImageView) mRootView.findViewById(R.id.iv_star1);
        iv_star2 = (ImageView) mRootView.findViewById(R.id.iv_star2);
        iv_star3 = (ImageView) mRootView.findViewById(R.id.iv_star3);


        // The list order decides which star lights first: star1 for one completed group, star1 and
        // star2 for two.
        startList.add(iv_star1);
        startList.add(iv_star2);
        startList.add(iv_star3);

        editText_intentional_area_first = (EditText) mRootView.findViewById(R.id.editText_intentional_area_first);
        editText_intentional_area_second = (EditText) mRootView.findViewById(R.id.editText_intentional_area_second);
        editText_price_range_first = (EditText) mRootView.findViewById(R.id.editText_price_range_first);
        editText_price_range_second = (EditText) mRootView.findViewById(R.id.editText_price_range_second);


        // All four fields share one static listener, which moves the hint into the view's tag
        // while focused and back again on blur.
        editText_intentional_area_first.setOnFocusChangeListener(onFocusAutoClearHintListener);
        editText_intentional_area_second.setOnFocusChangeListener(onFocusAutoClearHintListener);
        editText_price_range_first.setOnFocusChangeListener(onFocusAutoClearHintListener);
        editText_price_range_second.setOnFocusChangeListener(onFocusAutoClearHintListener);


    }

    @Override
    public void initData() {
        tbRightBtnTwo.setText(context.getString(R.string.club_action_second_save));

        // Trade type 1 is read back by the label pickers through getTradeType().
        addHouseInfo = new AddHouseInfo();
        addHouseInfo.setTradeType(1);
        PropertyType = 1;
        PropertyTypeName = context.getString(R.string.club_action_house);


        myPopuWheelLayout.setClickCallBack(new PopuWheelClubLayout.ClickCallBack() {


            @Override
            public void onMyClick(int clickType, List<WheelView> wlist) {
                // Only confirm is handled; any other click type leaves the text and addHouseInfo
                // unchanged.
                if (clickType == MyPopuWheelLayout.CLICK_CONFIRM) {
                    // Requiring five wheels keeps get(0) to get(4) in range.
                    if (StringUtil.isListNoNull(wlist) && wlist.size() >= 5) {
                        int roomItem = wlist.get(0).getCurrentItem();
                        int hallItem = wlist.get(1).getCurrentItem();
                        int kitchenItem = wlist.get(2).getCurrentItem();
                        int toiletItem = wlist.get(3).getCurrentItem();
                        int balconyItem = wlist.get(4).getCurrentItem();
                        // Joins the chosen values with dashes; for example, wheel values
                        // "3","2","1","1","1" display as "3-2-1-1-1".
                        tv_intentional_room.setText(layoutStrs.get(0).get(roomItem)
                                + "-" + layoutStrs.get(1).get(hallItem)
                                + "-" + layoutStrs.get(2).get(kitchenItem)
                                + "-" + layoutStrs.get(3).get(toiletItem)
                                + "-" + layoutStrs.get(4).get(balconyItem));

                        addHouseInfo.setS(layoutStrs.get(0).get(roomItem));
                        addHouseInfo.setT(layoutStrs.get(1).get(hallItem));
                        addHouseInfo.setC(layoutStrs.get(2).get(kitchenItem));
                        addHouseInfo.setW(layoutStrs.get(3).get(toiletItem));
                        addHouseInfo.setY(layoutStrs.get(4).get(balconyItem));
                        // The joined text is also sent as STCWY, so the displayed string and the
                        // request value match.
                        addHouseInfo.setSTCWY(tv_intentional_room.getText().toString());
                        doStartImg();
                    }
                }
            }
        });
        // The wheel lists are built here, so the room wheel only has values once initData has run.
        initLayoutLists();
    }

    @Override
    public void setListener() {
        // These three are looked up on rootView; the save button was looked up on the activity in
        // initView.
        rootView.findViewById(R.id.rv_intentional_room)
                .setOnClickListener(this);
        rootView.findViewById(R.id.rv_buliding_area)
                .setOnClickListener(this);

        rootView.findViewById(R.id.rv_select_neighborhood)
                .setOnClickListener(this);

        tv_commission.setOnClickListener(this);
        tv_house_description_labels.setOnClickListener(this);
        tbRightBtnTwo.setOnClickListener(this);
    }

    @Override
    public void onReceive(BaseResponse message) {
        switch (message.getCmd()) {
            // Any view that receives cmd 503 closes its activity; handleMessage broadcasts this
            // cmd after a successful add.
            case 503:
                getActivity().finish();
                break;
            default:
                break;
        }

    }


    @Override
    public boolean handleMessage(Message msg) {


        // Every path returns false. A null result shows a generic data error. A non-zero code
        // shows the server message only for code 2 and is silent otherwise.
        KResponseResult result = (KResponseResult) msg.obj;
        if (result == null) {
            ToastUtils.show(context, R.string.data_error);
            return false;

        }
        if (result.getCode() != 0) {
            if (result.getCode() == 2) {
                ToastUtils.show(context, result.getMessage());
            }
            return false;

        }
        // Only the purchase-add response is acted on here.
        if (msg.what == R.id.get_buy_add) {//求购添加
            if (result.getCode() == 0) {
                // notify other views to close (cmd 503)
                BaseResponse response = new BaseResponse<>();
                // Broadcasts cmd 503 through TViewWatcher so that registered views, including this
                // one through onReceive, finish their activities.
                response.setWhat(200);
                response.setCmd(503);
                TViewWatcher.newInstance().notifyAll(response);

                Intent intent = new Intent(getActivity(), HomeItemDetailActivity.class);
                // The data is cast to String because the request parsed the body as
                // KResponseResult<String>; it is passed on as the new item's id.
                intent.putExtra("houseDetailId", (String) result.getData());
                startActivity(intent);
                getActivity().finish();

            }
        }
        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // resultCode == RESULT_OK 用户操作成功
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 201:
                    // Kept whole because save later needs its key, address, latitude and
                    // longitude.
                    suggestionData = (SuggestionData) data.getSerializableExtra("suggestionData");
                    tv_region.setText(suggestionData.getKey());
                    doStartImg();
                    break;
                case 202:
                    // The house-type picker was opened in single-select mode, so one label comes
                    // back.
                    tv_buliding_area.setText(data.getStringExtra("markStr"));
                    addHouseInfo.setHouseType(tv_buliding_area.getText().toString());

                    doStartImg();
                    break;

                case 204:
                    // The description picker allows several labels, returned together as one
                    // markStr.
                    tv_house_description_labels.setText(data.getStringExtra("markStr"));
                    addHouseInfo.setHouseLabels(tv_house_description_labels.getText().toString());
                    doStartImg();
                    break;

                case 205:
                    // For example, totalCommission "2" and commissionToOther "50" display as
                    // "佣金不低于总价2%；50分成", while the raw strings are stored for the request.
                    String totalCommission = data.getStringExtra("totalCommission");
                    String commissionToOther = data.getStringExtra("commissionToOther");
                    tv_commission.setText("佣金不低于总价" + totalCommission + "%；" + commissionToOther + "分成");
                    addHouseInfo.setCommissionTotalPerc(totalCommission);
                    addHouseInfo.setCommissionPerc(commissionToOther);

                    // Each result case refreshes the stars, because picker results change what
                    // counts as filled in.
                    doStartImg();
                    break;
            }

        }

    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tbRightBtnTwo) {//  发布
            // Nothing is sent unless all required fields pass; doCheckEmpty shows its own message
            // on failure.
            if (doCheckEmpty()) {
                addHouseInfo.setPropertyType(PropertyType);
                addHouseInfo.setPropertyTypeName(PropertyTypeName);

                addHouseInfo.setVillageName(suggestionData.getKey());
                addHouseInfo.setAddress(suggestionData.getAddress());
                // The coordinates are turned into text by string concatenation to suit the string
                // setters.
                addHouseInfo.setLat(""+suggestionData.getLatitude());
                addHouseInfo.setLng(""+suggestionData.getLongitude());

                doAddBuy();
            }

        } else if (id == R.id.rv_intentional_room) {//意向房厅
            // The same list objects are passed on each open, so the wheels show whatever
            // initLayoutLists last built.
            myPopuWheelLayout.showSheelViews(context,
                    roomlayoutInts, layoutStrs);
            myPopuWheelLayout
                    .setWheelTitle(context.getString(R.string.club_action_intentional_room_select_hint));
            myPopuWheelLayout.toggle();

        } else if (id == R.id.rv_select_neighborhood) {//选择小区
            Intent intent = new Intent(getActivity(), ActivityHomeMapClub.class);
            intent.putExtra("MapType", 1002);
            // Started on the host activity with code 201, which onActivityResult handles as the
            // neighborhood result.
            getActivity().startActivityForResult(intent, 201);
        } else if (id == R.id.rv_buliding_area) {//户型标签
            Intent intent = new Intent(getActivity(), MarkAddAndSelectActivity.class);
            intent.putExtra("title", "户型标签");
            intent.putExtra("isSingle", true);
            // Label type 4 with single select, compared with type 7 and multi-select for the
            // description labels below.
            intent.putExtra("labelType", 4);//户型标签
            intent.putExtra("tradeType", addHouseInfo.getTradeType());
            intent.putExtra("propertyType", PropertyType);
            getActivity().startActivityForResult(intent, 202);

        } else if (id == R.id.tv_house_description_labels) {//房源描述标签
            Intent intent = new Intent(getActivity(), MarkAddAndSelectActivity.class);
            intent.putExtra("title", "房源描述标签");
            intent.putExtra("isSingle", false);
            intent.putExtra("labelType", 7);//房源描述标签
            intent.putExtra("tradeType", addHouseInfo.getTradeType());
            intent.putExtra("propertyType", PropertyType);
            getActivity().startActivityForResult(intent, 204);

        } else if (id == R.id.tv_commission) {//跳转佣金分成
            Intent intent = new Intent(getActivity(), CommissionSelectActivity.class);
            // Code 205 pairs with the commission branch in onActivityResult.
            getActivity().startActivityForResult(intent, 205);

        }
    }

    /**
     * Counts three groups as a score from 0 to 3: neighborhood; house type plus labels plus
     * commission; and both area fields, both price fields and the room layout. For example, a
     * chosen neighborhood and a full third group but no commission give 2, lighting the first two
     * stars. Typing in the edit texts does not call this, so the stars only update after a picker
     * result or a wheel confirm.
     */
    private void doStartImg() {
        int starnum = 0;
        if (!StringUtil.isNull(tv_region.getText().toString())) {
            starnum++;
        }

        if (!StringUtil.isNull(tv_buliding_area.getText().toString())
                && !StringUtil.isNull(tv_house_description_labels.getText().toString())
                && !StringUtil.isNull(tv_commission.getText().toString())) {
            starnum++;
        }

        if (!StringUtil.isNull(editText_intentional_area_first.getText().toString())
                && !StringUtil.isNull(editText_intentional_area_second.getText().toString())

                && !StringUtil.isNull(editText_price_range_first.getText().toString())
                && !StringUtil.isNull(editText_price_range_second.getText().toString())


                && !StringUtil.isNull(tv_intentional_room.getText().toString())) {
            starnum++;
        }


        // Stars at positions below the count use the lit drawable, and the rest are reset, so the
        // count can also go down.
        for (int i = 0; i < startList.size(); i++) {
            if (i < starnum) {
                startList.get(i).setBackgroundResource(R.drawable.zs_ico_star_light);

            } else {
                startList.get(i).setBackgroundResource(R.drawable.zs_ico_star);
            }


        }
    }


    /**
     * 创建 监听
     */
    public static View.OnFocusChangeListener onFocusAutoClearHintListener =
            // 第一个参数是组件引用,第二个参数有无焦点标识,如果有焦点hasFocus返回 true,没有返回false
            new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The cast means this listener may only be attached to EditText views.
                    EditText textView = (EditText) v;
                    if (hasFocus) {
                        String hint = textView.getHint().toString();//临时记录tag
                        // The tag keeps the hint so it can be restored when focus leaves.
                        textView.setTag(hint);
                        textView.setHint("");
                    } else {
                        String hint = textView.getTag().toString();
                        textView.setHint(hint);
                    }
                }
            };


    /**
     * 是否必填项为空
     */
    public boolean doCheckEmpty() {

        if (StringUtil.isNull(tv_region.getText().toString())) {
            ToastUtils.showMessage(context, "小区不能为空", Toast.LENGTH_LONG);
            return false;
        }

        if (StringUtil.isNull(editText_intentional_area_first.getText().toString())
                || StringUtil.isNull(editText_intentional_area_second.getText().toString())) {
            ToastUtils.showMessage(context, "意向面积不能为空", Toast.LENGTH_LONG);
            return false;
        } else if (StringUtil.isNull(editText_price_range_first.getText().toString())
                || StringUtil.isNull(editText_price_range_second.getText().toString())) {
            ToastUtils.showMessage(context, "价格区间不能为空", Toast.LENGTH_LONG);
            return false;
        } else if (StringUtil.isNull(tv_intentional_room.getText().toString())) {
            ToastUtils.showMessage(context, "意向居室不能为空", Toast.LENGTH_LONG);
            return false;
        }

        return true;
    }

    /**
     * 采买首页添加
     */
    private void doAddBuy() {
        // The trimmed values are stored in addHouseInfo as numbers before the params are built from it.
        addHouseInfo.setStartArea(BaseNumberUtils.StringToFloat(editText_intentional_area_first.getText().toString().trim()));
        addHouseInfo.setEndArea(BaseNumberUtils.StringToFloat(editText_intentional_area_second.getText().toString().trim()));
        addHouseInfo.setStartQuote(BaseNumberUtils.StringToFloat(editText_price_range_first.getText().toString().trim()));
        addHouseInfo.setEndQuote(BaseNumberUtils.StringToFloat(editText_price_range_second.getText().toString().trim()));

        // All values go as strings, and optional fields get defaults instead of being left out.
        Map<String, String> params = new HashMap<String, String>();

        params.put("PropertyType", addHouseInfo.getPropertyType() + "");
        params.put("PropertyTypeName", addHouseInfo.getPropertyTypeName());
        params.put("Address", addHouseInfo.getAddress());
        params.put("VillageName", addHouseInfo.getVillageName());
        params.put("Lat", addHouseInfo.getLat() + "");
        params.put("Lng", addHouseInfo.getLng() + "");

        // The room values come from the wheel confirm, which doCheckEmpty effectively requires
        // through the room text.
        params.put("S", addHouseInfo.getS() + "");
        params.put("T", addHouseInfo.getT() + "");
        params.put("C", addHouseInfo.getC() + "");
        params.put("W", addHouseInfo.getW() + "");
        params.put("Y", addHouseInfo.getY() + "");
        params.put("STCWY", addHouseInfo.getSTCWY() + "");
        if (StringUtil.isNull(addHouseInfo.getHouseType())) {
            params.put("HouseType", "");
        } else {
            params.put("HouseType", addHouseInfo.getHouseType());
        }

        if (StringUtil.isNull(addHouseInfo.getCommissionPerc())) {
            // An unselected commission is sent as "0", while unselected labels and house type are
            // sent as empty strings.
            params.put("CommissionPerc", "0");
        } else {
            params.put("CommissionPerc", addHouseInfo.getCommissionPerc());
        }

        if (StringUtil.isNull(addHouseInfo.getCommissionTotalPerc())) {
            params.put("CommissionTotalPerc", "0");
        } else {
            params.put("CommissionTotalPerc", addHouseInfo.getCommissionTotalPerc());
        }

        if (StringUtil.isNull(addHouseInfo.getHouseLabels())) {
            params.put("HouseLabels", "");
        } else {
            params.put("HouseLabels", addHouseInfo.getHouseLabels());
        }
        // The floats are formatted by Java concatenation; for example, an input of "90" is sent as
        // "90.0".
        params.put("StartArea", addHouseInfo.getStartArea() + "");
        params.put("EndArea", addHouseInfo.getEndArea() + "");
        params.put("StartQuote", addHouseInfo.getStartQuote() + "");
        params.put("EndQuote", addHouseInfo.getEndQuote() + "");


        // The reply goes to handler with what set to R.id.get_buy_add and is parsed as
        // KResponseResult<String>, the shape handleMessage expects.
        HttpNewUtils httpPostUtils = new HttpNewUtils(
                context,
                params,
                HttpRequest.HttpMethod.POST,
                UrlPath.getInstance().HTTP_BUY_ADD,
                R.id.get_buy_add,
                handler,
                new TypeToken<KResponseResult<String>>() {

                }.getType()
        );
        httpPostUtils.setLoading(true);
        // The proxy receives the same params map and sends the request.
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    //户型
    private void initLayoutLists() {
        // Clearing first keeps repeated initData calls from adding duplicate wheel entries.
        layoutStrs.clear();
        roomStrs.clear();
        hallStrs.clear();
        kitchenStrs.clear();
        toiletStrs.clear();
        balconyStrs.clear();
        //房屋户型
        for (int i = ConfigMe.homeMinRooms; i <= ConfigMe.homeMaxRooms; i++) {
            roomStrs.add(i + "");
        }
        for (int i = ConfigMe.homeMinHalls; i <= ConfigMe.homeMaxHalls; i++) {
            hallStrs.add(i + "");
        }
        for (int i = ConfigMe.homeMinKitchens; i <= ConfigMe.homeMaxKitchens; i++) {
            kitchenStrs.add(i + "");
        }
        for (int i = ConfigMe.homeMinToilets; i <= ConfigMe.homeMaxToilets; i++) {
            toiletStrs.add(i + "");
        }
        for (int i = ConfigMe.homeMinBalconys; i <= ConfigMe.homeMaxBalconys; i++) {
            balconyStrs.add(i + "");
        }
        // The insertion order must match the wheel indices read in the confirm callback and the
        // titles in roomlayoutInts.
        layoutStrs.add(roomStrs);
        layoutStrs.add(hallStrs);
        layoutStrs.add(kitchenStrs);
        layoutStrs.add(toiletStrs);
        layoutStrs.add(balconyStrs);
    }


}
