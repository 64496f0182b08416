/*
 * A form for entering a rental request. The community comes back from a map screen under request
 * code 201, house-type and description labels under 202 and 204, the commission under 205, and the
 * room layout from a five-column wheel popup. After each of these inputs the fragment recounts a
 * score from 0 to 3 and lights that many stars. Save runs doCheckEmpty, copies the picked
 * community into addHouseInfo, and posts the form through HttpProxy. handleMessage receives the
 * reply under R.id.get_rent_add; on success it broadcasts command 503 and opens the detail screen,
 * and onReceive closes the host activity when it gets 503.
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
import com.kakao.broplatform.enums.HttpResponseStatus;
import com.kakao.broplatform.enums.KHttpResponseStatus;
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

/**
 *租房录入页面
 */
public class FragmentFirstApplyRentHome extends BaseFragment implements View.OnClickListener{

    /**
     * A wheel popup whose confirm callback reads the five wheels by index 0 to 4 and maps each
     * position into the matching list of layoutStrs.
     */
    private PopuWheelClubLayout myPopuWheelLayout;//意向居室属性选择器
    /**
     * Holds five lists in a fixed order: room, hall, kitchen, toilet, balcony. The outer index
     * must match both the wheel index and the order of roomlayoutInts.
     */
    List<List<String>> layoutStrs = new ArrayList<List<String>>();//户型字符串

    TextView tv_intentional_room;//意向居室
    TextView tv_region;
    Button tbRightBtnTwo;
    TextView tv_buliding_area;//户型标签
    TextView tv_commission;//佣金说明
    TextView tv_house_description_labels;//房源描述标签

    ImageView iv_star1;
    ImageView iv_star2;
    ImageView iv_star3;

    EditText editText_intentional_area_first;//意向面积
    EditText editText_intentional_area_second;//第二个意向面积
    EditText editText_price_range_first;//价格区间
    EditText editText_price_range_second;//后一个价格区间


    /**
     * Created in initData, filled by the picker callbacks and onClick, and read by doAddRent to
     * build the request.
     */
    AddHouseInfo addHouseInfo;//服务器对象
    /**
     * Set only in the 201 result branch; save reads its key, address and coordinates.
     */
    SuggestionData suggestionData;//选中的小区
    /**
     * Fixed to 1 in initData and written into addHouseInfo again on save.
     */
    int PropertyType;//物业类型
    String PropertyTypeName;//物业类型字符串
    private HttpHandler<String> httpHandler;
    /** * 户型int 数据 */
    private int[] roomlayoutInts={R.string.club_house_room, R.string.room_layout_hall, R.string.room_layout_kitchen,
    R.string.room_layout_toilet, R.string.room_layout_balcony};

    /** * 户型String 数据 */
    List<String> roomStrs = new ArrayList<String>();
    List<String> hallStrs = new ArrayList<String>();
    List<String> kitchenStrs = new ArrayList<String>();
    List<String> toiletStrs = new ArrayList<String>();
    List<String> balconyStrs = new ArrayList<String>();

    /**
     * *星星 Imgae 集合
     */
    List<ImageView> startList = new ArrayList<ImageView>();

    /**
     * Supplies the layout whose view ids initView looks up.
     */
    @Override
    public int loadView() {
        return R.layout.fragment_first_buy_home;
    }

    @Override
    public void initView(View view) {
        myPopuWheelLayout = (PopuWheelClubLayout) view.findViewById(R.id.myPopuWheelLayout);
        tv_intentional_room = (TextView) view.findViewById(R.id.tv_intentional_room);
        tv_region = (TextView) view.findViewById(R.id.tv_region);
        // Looked up in the host activity's views, not the fragment's, so that id must exist in the
        // activity layout.
        tbRightBtnTwo = (Button) getActivity().findViewById(R.id.tbRightBtnTwo);
        tv_buliding_area = (TextView) view.findViewById(R.id.tv_buliding_area);
        tv_commission = (TextView) view.findViewById(R.id.tv_commission);
        tv_house_description_labels = (TextView) view.findViewById(R.id.tv_house_description_labels);

        iv_star1 = (ImageView) view.findViewById(R.id.iv_star1);
        iv_star2 = (ImageView) view.findViewById(R.id.iv_star2);
        iv_star3 = (ImageView) view.findViewById(R.id.iv_star3);
        // The order of this list decides which stars light first in doStartImg.
        startList.add(iv_star1);
        startList.add(iv_star2);
        startList.add(iv_star3);
        editText_intentional_area_first = (EditText) view.findViewById(R.id.editText_intentional_area_first);
        editText_intentional_area_second = (EditText) view.findViewById(R.id.editText_intentional_area_second);
        editText_price_range_first = (EditText) view.findViewById(R.id.editText_price_range_first);
        editText_price_range_second = (EditText) view.findViewById(R.id.editText_price_range_second);
        // All four inputs share one static listener, which stores each field's hint in that view's
        // tag while it has focus.
        editText_intentional_area_first.setOnFocusChangeListener(onFocusAutoClearHintListener);
        editText_intentional_area_second.setOnFocusChangeListener(onFocusAutoClearHintListener);
        editText_price_range_first.setOnFocusChangeListener(onFocusAutoClearHintListener);
        editText_price_range_second.setOnFocusChangeListener(onFocusAutoClearHintListener);


    }

    @Override
    public void initData() {
        // Uses tbRightBtnTwo and myPopuWheelLayout, so it depends on initView having bound them
        // first.
        tbRightBtnTwo.setText(context.getString(R.string.club_action_second_save));
        addHouseInfo = new AddHouseInfo();
        // Trade type 1 is later passed to both label pickers as tradeType.
        addHouseInfo.setTradeType(1);
        PropertyType=1;//租房物业类型
        addHouseInfo.setPropertyType(PropertyType);
        PropertyTypeName = context.getString(R.string.club_action_house);

        myPopuWheelLayout.setClickCallBack(new PopuWheelClubLayout.ClickCallBack() {
            @Override
            public void onMyClick(int clickType, List<WheelView> wlist) {
                // Only a confirm with at least five wheels is handled; a cancel or a shorter list
                // leaves the form unchanged.
                if(clickType==MyPopuWheelLayout.CLICK_CONFIRM&&StringUtil.isListNoNull(wlist)&&wlist.size()>=5){
                    int pos0 = wlist.get(0).getCurrentItem();
                    int pos1 = wlist.get(1).getCurrentItem();
                    int pos2 = wlist.get(2).getCurrentItem();
                    int pos3 = wlist.get(3).getCurrentItem();
                    int pos4 = wlist.get(4).getCurrentItem();
                    // Joins the five picks with dashes. With lists starting at "0" and wheel
                    // positions 3,1,1,1,0, the label reads "3-1-1-1-0".
                    tv_intentional_room.setText(layoutStrs.get(0).get(pos0)+"-"+layoutStrs.get(1).get(pos1)+"-"
                            +layoutStrs.get(2).get(pos2)+"-"+layoutStrs.get(3).get(pos3)+"-"+layoutStrs.get(4).get(pos4));

                    addHouseInfo.setS(layoutStrs.get(0).get(pos0));
                    addHouseInfo.setT(layoutStrs.get(1).get(pos1));
                    addHouseInfo.setC(layoutStrs.get(2).get(pos2));
                    addHouseInfo.setW(layoutStrs.get(3).get(pos3));
                    addHouseInfo.setY(layoutStrs.get(4).get(pos4));
                    // Stores the same joined text that is shown, so the submitted STCWY matches
                    // the label.
                    addHouseInfo.setSTCWY(tv_intentional_room.getText().toString());
                    // The room label is part of the third star's condition, so the score is
                    // recounted.
                    doStartImg();
                }
            }
        });
        // Fills layoutStrs; the popup has no choices until this runs.
        initLayoutLists();
    }

    @Override
    public void setListener() {
        rootView.findViewById(R.id.rv_intentional_room).setOnClickListener(this);//意向居室属性
        rootView.findViewById(R.id.rv_buliding_area).setOnClickListener(this);//户型标签
        rootView.findViewById(R.id.rv_select_neighborhood).setOnClickListener(this);//小区选择
        tv_commission.setOnClickListener(this);//佣金说明
        tv_house_description_labels.setOnClickListener(this);//房源描述标签
        tbRightBtnTwo.setOnClickListener(this);//保存
    }

    @Override
    public void onReceive(BaseResponse message) {
        switch (message.getCmd()) {
            // 503 is the command handleMessage broadcasts after a successful add; receiving it
            // closes the host activity.
            case 503:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {

        // A null result is treated as a failed request and only shows a generic toast.
        KResponseResult result = (KResponseResult) msg.obj;
        // 请求错误时
        if (result == null) {
            ToastUtils.show(context, R.string.data_error);
        } else if (result.getCode() != KHttpResponseStatus.OK) {
            // 需要后台提示的消息
            if (result.getCode() == HttpResponseStatus.CODE_NEED_SHOW) {//  需要设置后台的提示框
                    // Of the non-zero codes, only CODE_NEED_SHOW (2) shows the server's message;
                    // any other code shows nothing.
                    ToastUtils.show(context, result.getMessage());
            }
        } else {


              // Reacts only to the add-rent request, which is tagged with this id in doAddRent.
              if (msg.what == R.id.get_rent_add ) {
                if (result.getCode() == KHttpResponseStatus.OK) {//加入房源成功
                    /**
                     * 通知关闭录入页面并打开房源详情
                     */
                    BaseResponse response = new BaseResponse();
                    // The command is 503 and the what value is 200; onReceive reacts to 503.
                    response.setWhat(200);
                    response.setCmd(503);
                    // The broadcast goes out before the detail screen starts, so listeners close
                    // the entry screens first.
                    TViewWatcher.newInstance().notifyAll(response);//通知关闭房源录入页面


                        Intent intent = new Intent(getActivity(), HomeItemDetailActivity.class);
                        // The response data is the new record's id, typed as String by the
                        // TypeToken in doAddRent.
                        intent.putExtra("houseDetailId", (String) result.getData());
                        startActivity(intent);
                        getActivity().finish();



                }

            }}
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK is handled, so a cancelled picker changes nothing. The request codes
        // match those used in onClick.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 201:
                    // Keeps the whole picked object, because save later needs its address and
                    // coordinates as well as the key shown here.
                    suggestionData = (SuggestionData)data.getSerializableExtra("suggestionData");
                    tv_region.setText(suggestionData.getKey());
                    doStartImg();
                    break;
                case 202:
                    // The label text is stored as shown, so what is saved always matches what is
                    // displayed.
                    tv_buliding_area.setText(data.getStringExtra("markStr"));
                    addHouseInfo.setHouseType(tv_buliding_area.getText().toString());
                    doStartImg();
                    break;
                case 204:
                    tv_house_description_labels.setText(data.getStringExtra("markStr"));
                    addHouseInfo.setHouseLabels(tv_house_description_labels.getText().toString());
                    doStartImg();
                    break;
                case 205:
                    String totalCommission = data.getStringExtra("totalCommission");
                    String commissionToOther = data.getStringExtra("commissionToOther");//分成
                    // With totalCommission "2" and commissionToOther "30", the label reads
                    // 佣金不低于总价2%；30分成.
                    tv_commission.setText("佣金不低于总价"+totalCommission+"%；"+commissionToOther+"分成");
                    // Raw strings are stored here; doAddRent sends "0" for either one when it is
                    // empty.
                    addHouseInfo.setCommissionTotalPerc(totalCommission);
                    addHouseInfo.setCommissionPerc(commissionToOther);
                    doStartImg();
                    break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tbRightBtnTwo) {// 保存
            // Validation comes first. suggestionData is read only after doCheckEmpty has required
            // tv_region, which the 201 branch fills from that object.
            if(doCheckEmpty()){
                addHouseInfo.setPropertyType(PropertyType);
                addHouseInfo.setPropertyTypeName(PropertyTypeName);
                addHouseInfo.setVillageName(suggestionData.getKey());
                addHouseInfo.setAddress(suggestionData.getAddress());
                // Coordinates are turned into strings by concatenation before they go into the
                // request.
                addHouseInfo.setLat(""+suggestionData.getLatitude());
                addHouseInfo.setLng(""+suggestionData.getLongitude());
                doAddRent();//执行提交方法
            }

        } else if (id == R.id.rv_intentional_room) {//意向居室
            //选择居室

            myPopuWheelLayout.showSheelViews(context,roomlayoutInts, layoutStrs);
            // The title is set after showSheelViews and before toggle shows the popup.
            myPopuWheelLayout.setWheelTitle(context.getString(R.string.club_action_intentional_room_select_hint));//设置标题
            myPopuWheelLayout.toggle();

        } else if (id == R.id.rv_select_neighborhood) {//小区选择
            Intent intent = new Intent(getActivity(), ActivityHomeMapClub.class);
            // Map type 1002 is passed to the map screen, and its pick returns under request code
            // 201.
            intent.putExtra("MapType", 1002);
            // Started through the activity, so the result reaches the activity first; this
            // fragment's onActivityResult runs only if the host forwards it.
            getActivity().startActivityForResult(intent, 201);

        } else if (id == R.id.rv_buliding_area) {//户型标签
            // 标签处理
            Intent intent = new Intent(getActivity(), MarkAddAndSelectActivity.class);
            intent.putExtra("title", "户型标签");
            // true asks for a single choice; the description-label picker passes false.
            intent.putExtra("isSingle", true);
            // Label type 4 here and 7 for description labels select which label set the picker
            // offers.
            intent.putExtra("labelType", 4);
            intent.putExtra("tradeType", addHouseInfo.getTradeType());//租售
            intent.putExtra("propertyType", addHouseInfo.getPropertyType());//物业类型
            getActivity().startActivityForResult(intent, 202);


        } else if (id == R.id.tv_house_description_labels) {//房源描述标签
            // 标签处理
            Intent intent = new Intent(getActivity(), MarkAddAndSelectActivity.class);
            intent.putExtra("title", "房源描述标签");
            intent.putExtra("isSingle", false);
            intent.putExtra("labelType", 7);
            intent.putExtra("tradeType", addHouseInfo.getTradeType());//租售
            intent.putExtra("propertyType", addHouseInfo.getPropertyType());//物业类型
            getActivity().startActivityForResult(intent, 204);

        } else if (id == R.id.tv_commission) {//佣金说明
            Intent intent = new Intent(getActivity(), CommissionSelectActivity.class);
            getActivity().startActivityForResult(intent, 205);
        }
    }

    /**
     * 更新星星数量
     */
    private void doStartImg(){
        // Each satisfied group adds one point: the community; all three of house type, labels and
        // commission; all four numeric inputs plus the room.
        int number = 0;
        if(!StringUtil.isNull(tv_region.getText().toString()))
            number++;
        if(!StringUtil.isNull(tv_buliding_area.getText().toString())
                &&!StringUtil.isNull(tv_house_description_labels.getText().toString())
                &&!StringUtil.isNull(tv_commission.getText().toString())){
            number++;
        }
        // The edit texts have no text watcher, so typing alone doesn't change the stars; they
        // update only on the next picker result.
        if(!StringUtil.isNull(editText_intentional_area_first.getText().toString())
                &&!StringUtil.isNull(editText_intentional_area_second.getText().toString())
                &&!StringUtil.isNull(editText_price_range_first.getText().toString())
                &&!StringUtil.isNull(editText_price_range_second.getText().toString())
                &&!StringUtil.isNull(tv_intentional_room.getText().toString())){
            number++;
        }
        // For example, a score of 2 lights stars 1 and 2 and sets star 3 back to the plain icon.
        for (int i = 0; i < startList.size(); i++) {
            if(i<number){
                startList.get(i).setBackgroundResource(R.drawable.zs_ico_star_light);
            }else{
                startList.get(i).setBackgroundResource(R.drawable.zs_ico_star);
            }
        }
    }

    /**
     * 验证空
     */
    public boolean doCheckEmpty(){
        // Checks fields in a fixed order and toasts only the first one missing. Labels and
        // commission are not checked, because doAddRent sends defaults for them.
        if(StringUtil.isNull(tv_region.getText().toString())){
            ToastUtils.showMessage(context, "小区不能为空", Toast.LENGTH_LONG);
        }else if(StringUtil.isNull(editText_intentional_area_first.getText().toString())||
                StringUtil.isNull( editText_intentional_area_second.getText().toString())){
            ToastUtils.showMessage(context, "意向面积不能为空", Toast.LENGTH_LONG);
        }else if(StringUtil.isNull(editText_price_range_first.getText().toString())||
                StringUtil.isNull(editText_price_range_second.getText().toString())){
            ToastUtils.showMessage(context, "价格区间不能为空", Toast.LENGTH_LONG);
        }else if(StringUtil.isNull(tv_intentional_room.getText().toString())){
            ToastUtils.showMessage(context, "意向居室不能为空", Toast.LENGTH_LONG);
        }else{
            return true;
        }
        return false;
    }

    /**
     * 焦点转变事件，获得焦点时清空提示文字，失去焦点时还原
     */
    public static View.OnFocusChangeListener onFocusAutoClearHintListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The cast requires every view using this listener to be an EditText.
            final EditText textView = (EditText) v;
            String hint;
            if (hasFocus) {
                // The hint is parked in the tag so it can be put back when focus is lost.
                hint = textView.getHint().toString();
                textView.setTag(hint);
                textView.setHint("");
            } else {

                // Relies on an earlier focus gain having stored the hint in this view's tag.
                hint = textView.getTag().toString();
                textView.setHint(hint);
            }
        }
    };
    /**
     * 加入求租
     */
    private void doAddRent(){

        //面积和租金区间
        addHouseInfo.setStartArea(BaseNumberUtils.StringToFloat(editText_intentional_area_first.getText().toString().trim()));
        // Values are parsed from the trimmed text (bad text gives 0). No start-before-end ordering
        // is done here.
        addHouseInfo.setEndArea(BaseNumberUtils.StringToFloat(editText_intentional_area_second.getText().toString().trim()));
        // Quotes are parsed the same way as the areas.
        addHouseInfo.setStartQuote(BaseNumberUtils.StringToFloat(editText_price_range_first.getText().toString().trim()));
        addHouseInfo.setEndQuote(BaseNumberUtils.StringToFloat(editText_price_range_second.getText().toString().trim()));

        // Every value sent is copied from addHouseInfo, so it holds whatever the pickers and save
        // last wrote.
        Map<String, String> params = new HashMap<String, String>();
        params.put("PropertyType",addHouseInfo.getPropertyType()+"");
        params.put("PropertyTypeName",addHouseInfo.getPropertyTypeName());
        params.put("Address", addHouseInfo.getAddress());
        params.put("Lat", addHouseInfo.getLat()+"");
        params.put("Lng", addHouseInfo.getLng()+"");
        params.put("VillageName", addHouseInfo.getVillageName());
        // S through Y carry the single wheel picks, alongside the joined STCWY.
        params.put("S", addHouseInfo.getS()+"");
        params.put("T", addHouseInfo.getT()+"");
        params.put("C",addHouseInfo.getC()+"");
        params.put("W", addHouseInfo.getW()+"");
        params.put("Y", addHouseInfo.getY()+"");
        params.put("STCWY",addHouseInfo.getSTCWY()+"");

        // Empty optional fields are sent as "" for text fields and "0" for the two commission
        // percentages.
        if(StringUtil.isNull(addHouseInfo.getHouseType())){
            params.put("HouseType","");
        }else{
            params.put("HouseType",addHouseInfo.getHouseType());
        }
        if(StringUtil.isNull(addHouseInfo.getCommissionPerc())){
            params.put("CommissionPerc","0");
        }else{
            params.put("CommissionPerc", addHouseInfo.getCommissionPerc());
        }
        if(StringUtil.isNull(addHouseInfo.getCommissionTotalPerc())){
            params.put("CommissionTotalPerc", "0");
        }else{
            params.put("CommissionTotalPerc", addHouseInfo.getCommissionTotalPerc());
        }
        if(StringUtil.isNull(addHouseInfo.getHouseLabels())){
            params.put("HouseLabels","");
        }else{
            params.put("HouseLabels", addHouseInfo.getHouseLabels());
        }

        // A float concatenated to a string keeps its decimal, so 80 is sent as "80.0".
        params.put("StartArea",addHouseInfo.getStartArea()+"");
        params.put("EndArea",addHouseInfo.getEndArea()+"");
        params.put("StartQuote",addHouseInfo.getStartQuote()+"");
        params.put("EndQuote",addHouseInfo.getEndQuote()+"");
        // Passing handler with R.id.get_rent_add routes the reply to handleMessage's id check; the
        // TypeToken makes the data a String.
        HttpNewUtils httpPostUtils = new HttpNewUtils(context,params,HttpRequest.HttpMethod.POST,
                UrlPath.getInstance().HTTP_RENT_ADD,R.id.get_rent_add,handler,new TypeToken<KResponseResult<String>>(){}.getType());
        // Turns on the loading indicator for this POST.
        httpPostUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils,params,context);
        // The request goes out through HttpProxy, which is given the same params map.
        httpProxy.httpRequest();
    }

    /**
     * 初始化户型集合
     */
    private void initLayoutLists(){
        // Clears every list first, so a repeated call rebuilds them and does not append
        // duplicates.
        layoutStrs.clear();
        roomStrs.clear();
        hallStrs.clear();
        kitchenStrs.clear();
        toiletStrs.clear();
        balconyStrs.clear();
        // Ranges are inclusive: min 1 and max 5 give "1" through "5". A min above the max leaves
        // that list empty.
        for(int i=ConfigMe.homeMinRooms;i<=ConfigMe.homeMaxRooms;i++)
        {
            roomStrs.add(i+"");
        }
        for(int i=ConfigMe.homeMinHalls;i<=ConfigMe.homeMaxHalls;i++)
        {
            hallStrs.add(i+"");
        }
        for(int i=ConfigMe.homeMinKitchens;i<=ConfigMe.homeMaxKitchens;i++)
        {
            kitchenStrs.add(i+"");
        }
        for(int i=ConfigMe.homeMinToilets;i<=ConfigMe.homeMaxToilets;i++)
        {
            toiletStrs.add(i+"");
        }
        for(int i=ConfigMe.homeMinBalconys;i<=ConfigMe.homeMaxBalconys;i++)
        {
            balconyStrs.add(i+"");
        }
        // This add order must match roomlayoutInts and the wheel indexes read in the confirm
        // callback.
        layoutStrs.add(roomStrs);
        layoutStrs.add(hallStrs);
        layoutStrs.add(kitchenStrs);
        layoutStrs.add(toiletStrs);
        layoutStrs.add(balconyStrs);
    }
}
