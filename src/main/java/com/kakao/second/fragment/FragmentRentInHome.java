/*
 * Runs a form for recording a client's rent-in request: the owner's name, phone and country code,
 * sex, a search area picked on a map, area and price ranges, room layout, house type, contractor,
 * key flag, labels and a note. The fragment arguments decide whether the form starts blank, is
 * filled from an existing record for editing, or is restored from a draft. initViews binds the
 * widgets, initData prepares the shared houseInfo record and installs watchers and the wheel
 * callback, and initListeners sends clicks to onClick. Saving runs validateInput, then
 * fillHouseInfo copies the widgets into houseInfo, and submitHouse uploads it as query parameters
 * with an optional map image. handleMessage acts on the server reply, and onActivityResult writes
 * picker results into houseInfo and the matching views.
 */
package com.kakao.second.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.kakao.club.util.AmountFormatter;
import com.kakao.club.util.ApiConfig;
import com.kakao.club.util.AppConfig;
import com.kakao.club.util.CachePaths;
import com.kakao.club.util.KeyboardUtil;
import com.kakao.second.activity.HomeHelperActivity;
import com.kakao.second.activity.HouseDetailActivity;
import com.kakao.second.activity.MapHouseChooseActivity;
import com.kakao.second.activity.MarkAddAndSelectActivity;
import com.kakao.second.db.DraftManager;
import com.kakao.second.request.HouseRequestTask;
import com.kakao.second.util.RequestHelper;
import com.kakao.second.util.record.ContactPhoneUtil;
import com.kakao.second.view.wheelview.PopuWheelClubLayout;
import com.kakao.second.vo.AddHouseInfo;
import com.kakao.second.vo.SuggestionData;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.CountryCodeAdapter;
import com.lidroid.xutils.http.RequestParams;
import com.telnono.main.baseplatform.event.bus.ResponseBus;
import com.telnono.main.baseplatform.fragment.BaseFragment;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ApiRequest;
import com.telnono.main.baseplatform.util.CacheUtil;
import com.telnono.main.baseplatform.util.DateUtil;
import com.telnono.main.baseplatform.util.ImageLoader;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtil;
import com.telnono.main.baseplatform.view.wheel.MyPopuWheelLayout;
import com.telnono.main.baseplatform.view.wheel.WheelView;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for every row and button registered in initListeners, and as the
 * RequestHelper listener that requestHelper is given in initData.
 */
public class FragmentRentInHome extends BaseFragment implements View.OnClickListener, RequestHelper.RequestHelperListener {
    private PopuWheelClubLayout houseWheelLayout;
    private RequestHelper requestHelper;
    /**
     * The one record that every handler reads and writes. It comes from the arguments or is
     * created in initData, so it is non-null once initData has run.
     */
    AddHouseInfo houseInfo;

    /**
     * When true, the form is filled from houseInfo, the phone field and contact picker are locked,
     * and submitHouse sends an update with the record's ids instead of an add.
     */
    private boolean editMode;
    /**
     * Set to 1 in initData and written into houseInfo again by fillHouseInfo, so the screen always
     * submits this one property type.
     */
    int propertyType;
    String propertyTypeName;

    //name and phone
    EditText nameEdit;
    EditText phoneEdit;
    RadioButton manRadio;
    RadioButton womanRadio;
    private TextView phoneText;
    ImageView removeNameIcon;
    LinearLayout addPhoneLayout;
    LinearLayout cleanPhoneLayout;
    /**
     * Created only when not in edit mode, because the phone field can only be typed in then.
     */
    ContactPhoneUtil.PhoneNumberWatcher phoneWatcher;
    private LinearLayout innerPhoneLayout;

    /**
     * Set only by the map picker result (request 201). When non-null, fillHouseInfo copies its
     * location fields into houseInfo and submitHouse uploads its map image file.
     */
    SuggestionData suggestionData;
    ImageView mapImage;
    EditText startAreaEdit;
    EditText endAreaEdit;
    EditText startQuoteEdit;
    EditText endQuoteEdit;
    TextView roomLayoutText;
    TextView houseTypeText;
    TextView contractorText;
    CheckBox hasKeyCheck;
    TextView labelsText;
    EditText noteEdit;

    Button saveButton;
    /**
     * Set to 2 just before the room wheel opens. The wheel callback acts only in mode 2.
     */
    int wheelMode;
    /**
     * Last chosen position in each of the five room wheels, in room, hall, kitchen, toilet,
     * balcony order. Reopening the wheel starts from these positions.
     */
    int[] wheelIndexes = new int[5];
    /**
     * Five lists of number strings built by initWheelData. Their order must match wheelIndexes and
     * roomLabelResIds, because all three are read by the same index.
     */
    List<List<String>> wheelLists = new ArrayList<>();
    List<String> roomNumbers = new ArrayList<>();
    List<String> hallNumbers = new ArrayList<>();
    List<String> kitchenNumbers = new ArrayList<>();
    List<String> toiletNumbers = new ArrayList<>();
    List<String> balconyNumbers = new ArrayList<>();
    /**
     * Label appended after each chosen number when the layout text is built. For example, choices
     * "3" and "2" on the first two wheels give "3" + room label + "2" + hall label, followed by
     * the other three pairs.
     */
    private int[] roomLabelResIds = {R.string.club_house_room, R.string.room_layout_hall,
            R.string.room_layout_kitchen, R.string.room_layout_toilet, R.string.room_layout_balcony};

    /**
     * True when an existing draft is being completed. It makes initData fill the form and lets
     * saveDraft update that draft after a successful add.
     */
    private boolean draftMode = false;//add from drafts

    /**
     * The draft flag is stored as a boxed Boolean through putSerializable. getBoolean in onCreate
     * still reads it back, because the stored object is a Boolean.
     */
    public static FragmentRentInHome newInstance(AddHouseInfo addHouseInfo, boolean isEditMode, boolean isEditFromDrafts) {
        Bundle args = new Bundle();
        FragmentRentInHome fragment = new FragmentRentInHome();
        args.putBoolean("isEdit", isEditMode);
        args.putSerializable("needHouseInfo", addHouseInfo);
        args.putSerializable("isFromDrafts", isEditFromDrafts);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, houseInfo stays null and both flags stay false, so initData starts a
        // fresh record.
        Bundle bundle = getArguments();
        if (bundle != null) {
            houseInfo = (AddHouseInfo) bundle.getSerializable("needHouseInfo");
            editMode = bundle.getBoolean("isEdit");
            draftMode = bundle.getBoolean("isFromDrafts");
        }
    }

    /**
     * Copies houseInfo into the bound widgets. initData calls it in edit mode, and restoreFromInfo
     * calls it for a draft, so the views from initViews must already be bound.
     */
    private void fillFormFromInfo() {
        nameEdit.setText(houseInfo.getOwnerName());
        nameEdit.setSelection(nameEdit.length());
        if (!StringUtil.isEmpty(houseInfo.getOwnerName())) {
            removeNameIcon.setVisibility(View.VISIBLE);
        }
        // splitPhone leaves its result in the static ContactPhoneUtil.phoneNumber, which is read
        // right after. A stored number starting with "+86" loses those three characters first,
        // while any other number is passed whole.
        if (houseInfo.getOwnerPhone() != null) {
            //选择号码后，将号码分离区号，成功
            if (houseInfo.getOwnerPhone().startsWith("+86")) {
                ContactPhoneUtil.splitPhone(houseInfo.getOwnerPhone().substring(3));
            } else ContactPhoneUtil.splitPhone(houseInfo.getOwnerPhone());
            //显示的地方需要去掉区号
            if (ContactPhoneUtil.phoneNumber.length() > 0) {
                phoneEdit.setText(ContactPhoneUtil.phoneNumber);
                phoneEdit.setSelection(ContactPhoneUtil.phoneNumber.length());
            }
            // The code shown beside the field comes from the full stored number, not the shortened
            // one, and becomes the phoneCode later prefixed on submit.
            phoneCode = ContactPhoneUtil.getPhoneCode(houseInfo.getOwnerPhone());
            phoneText.setText(phoneCode);
        }
        // Sex 1 checks the man button. Any other value checks the woman button, matching the 1 and
        // 0 that onClick stores.
        if (houseInfo.getOwnerSex() == 1) {
            manRadio.setChecked(true);
        } else womanRadio.setChecked(true);

        //如果图片不为空
        if (StringUtil.isNotEmpty(houseInfo.getPicList()) && !StringUtil.isEmpty(houseInfo.getPicList().get(0).getBigPicUrl())) {
            //设置图片url
            ImageLoader.display(houseInfo.getPicList().get(0).getBigPicUrl(), mapImage);
            // The map preview row is shown only when the first picture has a non-empty big URL;
            // otherwise it is hidden.
            rootView.findViewById(R.id.rv_intentional_map).setVisibility(View.VISIBLE);
        } else {//否则不显示
            rootView.findViewById(R.id.rv_intentional_map).setVisibility(View.GONE);
        }
        // Areas and prices are shown with no decimals. An end value of -1 means unlimited and
        // leaves the field empty with the unlimited hint, the same -1 that fillHouseInfo writes
        // for an empty end field.
        startAreaEdit.setText("" + AmountFormatter.format(houseInfo.getStartArea(), 0));
        startAreaEdit.setOnFocusChangeListener(focusHintListener);
        //如果结束范围为-1
        if (houseInfo.getEndArea() == -1) {
            //设置为不限
            endAreaEdit.setHint(R.string.club_cell_unlimit);
        } else if (houseInfo.getEndArea() == 0) {//如果为0
            //设置范围为空
            endQuoteEdit.setText("");
        } else {//否则
            //设置结束面积
            endAreaEdit.setText("" + AmountFormatter.format(houseInfo.getEndArea(), 0));
        }
        //设置开始价格
        startQuoteEdit.setText("" + AmountFormatter.format(houseInfo.getStartQuote(), 0));
        //如何价格结束范围为-1
        if (houseInfo.getEndQuote() == -1) {
            //设置价格范围为不限
            endQuoteEdit.setHint(R.string.club_cell_unlimit);
        } else if (houseInfo.getEndQuote() == 0) {//否则为0
            //设置结束价格范围为空
            endQuoteEdit.setText("");
        } else {//否则
            //设置结束价格
            endQuoteEdit.setText("" + AmountFormatter.format(houseInfo.getEndQuote(), 0));
        }
        // The layout text is shown as stored. The matching wheel positions are recovered
        // separately at the end of initData from the S, T, C, W and Y values.
        roomLayoutText.setText(houseInfo.getSTCWY());
        houseTypeText.setText(houseInfo.getHouseType());
        contractorText.setText(houseInfo.getContractor());
        hasKeyCheck.setChecked(houseInfo.isHasKey());
        labelsText.setText(houseInfo.getHouseLabels());
        noteEdit.setText(houseInfo.getNote());
        // In edit mode the phone number cannot be typed or replaced from contacts, and the country
        // code row is disabled.
        if (editMode) {
            phoneEdit.setFocusable(false);
            addPhoneLayout.setVisibility(View.GONE);
            innerPhoneLayout.setEnabled(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_first_rentin_home_second;
    }

    /**
     * fillFormFromInfo and the watchers and callbacks in initData use these fields, so the views
     * must be bound here before that code runs.
     */
    @Override
    public void initViews(View contentView) {
        houseWheelLayout = (PopuWheelClubLayout) contentView.findViewById(R.id.myPopuWheelLayout);
        phoneCodeWheelLayout = (MyPopuWheelLayout) contentView.findViewById(R.id.rl_country_code_popup);
        phoneCodeWheel = phoneCodeWheelLayout.getWheelView();
        phoneCodeWheel.setSelectBackGround(R.drawable.wheel);
        noteEdit = (EditText) contentView.findViewById(R.id.editText_comment);
        roomLayoutText = (TextView) contentView.findViewById(R.id.tv_house);
        mapImage = (ImageView) contentView.findViewById(R.id.img_map);
        nameEdit = (EditText) contentView.findViewById(R.id.edtText_customer_name);
        phoneEdit = (EditText) contentView.findViewById(R.id.edtText_customer_phone);
        manRadio = (RadioButton) contentView.findViewById(R.id.btn_man);
        womanRadio = (RadioButton) contentView.findViewById(R.id.btn_woman);
        houseTypeText = (TextView) contentView.findViewById(R.id.tv_house_type);
        contractorText = (TextView) contentView.findViewById(R.id.tv_signatory);
        hasKeyCheck = (CheckBox) contentView.findViewById(R.id.checkBox_key);
        labelsText = (TextView) contentView.findViewById(R.id.tv_house_description_labels);
        saveButton = (Button) contentView.findViewById(R.id.btnAddSave);
        startAreaEdit = (EditText) contentView.findViewById(R.id.editText_intentional_area_first);
        endAreaEdit = (EditText) contentView.findViewById(R.id.editText_intentional_area_second);
        startQuoteEdit = (EditText) contentView.findViewById(R.id.editText_price_range_first);
        endQuoteEdit = (EditText) contentView.findViewById(R.id.editText_price_range_second);
        // The four range fields share focusHintListener, which hides a field's hint while it has
        // focus and puts it back on blur.
        startAreaEdit.setOnFocusChangeListener(focusHintListener);
        endAreaEdit.setOnFocusChangeListener(focusHintListener);
        startQuoteEdit.setOnFocusChangeListener(focusHintListener);
        endQuoteEdit.setOnFocusChangeListener(focusHintListener);

        removeNameIcon = (ImageView) contentView.findViewById(R.id.iv_remove_name);
        innerPhoneLayout=(LinearLayout) contentView.findViewById(R.id.ll_inner_phone);
        addPhoneLayout = (LinearLayout) contentView.findViewById(R.id.ll_phone_add);
        cleanPhoneLayout = (LinearLayout) contentView.findViewById(R.id.ll_phone_clean);
        phoneText = (TextView) contentView.findViewById(R.id.phone1_tv);
        // On confirm, the chosen item text is split on spaces and its second token becomes the
        // phone code. For example, an item "A +1" gives "+1". The phone field is then emptied. If
        // the text has no space, the index error is caught and the previous code stays.
        phoneCodeWheelLayout.setClickCallBack(new MyPopuWheelLayout.ClickCallBack() {
            @Override
            public void onMyClick(int type, WheelView wheelView) {
                if (type == MyPopuWheelLayout.CLICK_CONFIRM) {
                    try {
                        int currentNumber = wheelView.getCurrentItem();
                        String str = wheelView.getTextItem(currentNumber);
                        //选中区号后，将电话框置空
                        phoneCode = str.split(" ")[1];
                        phoneText.setText(phoneCode);
                        phoneEdit.setText("");
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Order matters here. The request helper is set up first, then houseInfo is filled or created,
     * trade and property type are forced, listeners are attached, and finally the wheel lists and
     * their start positions are built.
     */
    @Override
    public void initData() {
        requestHelper = new RequestHelper(context);
        requestHelper.setListener(this);

        if (editMode) {
            fillFormFromInfo();
        } else {
            // A new record starts with sex 1, the value that onClick uses for the man button.
            if (houseInfo == null) {
                houseInfo = new AddHouseInfo();
                houseInfo.setOwnerSex(1);
            } else {
                // When a record is passed in but this is neither an edit nor a draft, the record
                // is kept while the form stays blank.
                restoreFromInfo(houseInfo, draftMode);
            }
        }

        // Trade type 4 and property type 1 overwrite whatever the record held, even in edit mode.
        // The same trade type goes to the label pickers and to the detail screen.
        houseInfo.setTradeType(4);
        propertyType = 1;
        propertyTypeName = context.getString(R.string.club_action_house);
        houseInfo.setPropertyType(propertyType);
        houseInfo.setPropertyTypeName(propertyTypeName);

        houseWheelLayout.setClickCallBack(new PopuWheelClubLayout.WheelChooseListener() {
            @Override
            public void onChoose(int clickType, List<WheelView> wheelList) {
                switch (wheelMode) {
                    case 2://room layout
                        // Needs at least five wheels. Each current position is saved in
                        // wheelIndexes so the next opening starts there, and each position picks a
                        // number string from wheelLists.
                        if (StringUtil.isNotEmpty(wheelList) && wheelList.size() >= 5) {
                            int roomIndexTmp = wheelList.get(0).getCurrentItem();
                            int hallIndexTmp = wheelList.get(1).getCurrentItem();
                            int kitchenIndexTmp = wheelList.get(2).getCurrentItem();
                            int toiletIndexTmp = wheelList.get(3).getCurrentItem();
                            int balconyIndexTmp = wheelList.get(4).getCurrentItem();
                            wheelIndexes[0] = roomIndexTmp;
                            wheelIndexes[1] = hallIndexTmp;
                            wheelIndexes[2] = kitchenIndexTmp;
                            wheelIndexes[3] = toiletIndexTmp;
                            wheelIndexes[4] = balconyIndexTmp;
                            // The text is built in the same order as roomLabelResIds, pairing each
                            // chosen number with its label.
                            String roomLayout = wheelLists.get(0).get(roomIndexTmp) + context.getString(roomLabelResIds[0]) + wheelLists.get(1).get(hallIndexTmp)
                                    + context.getString(roomLabelResIds[1]) + wheelLists.get(2).get(kitchenIndexTmp) + context.getString(roomLabelResIds[2]) + wheelLists.get(3).get(toiletIndexTmp)
                                    + context.getString(roomLabelResIds[3]) + wheelLists.get(4).get(balconyIndexTmp) + context.getString(roomLabelResIds[4]);
                            roomLayoutText.setText(roomLayout);
                            // The five counts are stored as separate strings, and the displayed
                            // combined text goes to STCWY, which fillFormFromInfo shows again
                            // later.
                            houseInfo.setS(wheelLists.get(0).get(roomIndexTmp));
                            houseInfo.setT(wheelLists.get(1).get(hallIndexTmp));
                            houseInfo.setC(wheelLists.get(2).get(kitchenIndexTmp));
                            houseInfo.setW(wheelLists.get(3).get(toiletIndexTmp));
                            houseInfo.setY(wheelLists.get(4).get(balconyIndexTmp));
                            houseInfo.setSTCWY(roomLayoutText.getText().toString());
                        }
                        break;
                }
            }
        });

        // The key flag is written to houseInfo as soon as the box changes, since fillHouseInfo
        // does not read the checkbox.
        hasKeyCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                houseInfo.setHasKey(isChecked);
            }
        });


        // Shows the clear icon only while the name field has text.
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    removeNameIcon.setVisibility(View.VISIBLE);
                } else removeNameIcon.setVisibility(View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The watcher is attached after fillFormFromInfo has set the phone text, so that initial
        // text does not pass through it.
        if (!editMode) {
            phoneWatcher = new ContactPhoneUtil.PhoneNumberWatcher(phoneEdit, cleanPhoneLayout);
            phoneEdit.addTextChangedListener(phoneWatcher);
        }

        // Switches the end field's hint between the "above" hint when a start value exists and the
        // insert hint when it is empty. It is added after fillFormFromInfo, so an unlimited hint
        // set there stays until the user edits the start field.
        startAreaEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    endAreaEdit.setHint(getString(R.string.club_action_above_hint));
                } else endAreaEdit.setHint(getString(R.string.club_action_insert_hint));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same hint rule as the area pair, applied to the end price field.
        startQuoteEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    endQuoteEdit.setHint(getString(R.string.club_action_above_hint));
                } else endQuoteEdit.setHint(getString(R.string.club_action_insert_hint));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Maps the stored counts back to wheel positions. If S is "3" and roomNumbers is
        // ["1","2","3",...], position 2 is chosen. A value not in the list gives -1, which
        // Math.max lifts to 0.
        initWheelData();
        String[] storedLayout = { "" + houseInfo.getS(), "" + houseInfo.getT(), "" + houseInfo.getC(), "" + houseInfo.getW(), "" + houseInfo.getY() };
        for (int i = 0; i < storedLayout.length; i++) {
            wheelIndexes[i] = Math.max(0, wheelLists.get(i).indexOf(storedLayout[i]));
        }
    }

    /**
     * Every clickable row and button on the form goes through onClick, which tells them apart by
     * view id.
     */
    @Override
    public void initListeners() {
        rootView.findViewById(R.id.rv_select_home).setOnClickListener(this);
        rootView.findViewById(R.id.rv_select_neighborhood).setOnClickListener(this);
        rootView.findViewById(R.id.rv_house_type).setOnClickListener(this);
        rootView.findViewById(R.id.rv_signatory).setOnClickListener(this);
        rootView.findViewById(R.id.rv_house_labels).setOnClickListener(this);
        saveButton.setOnClickListener(this);
        manRadio.setOnClickListener(this);
        womanRadio.setOnClickListener(this);
        removeNameIcon.setOnClickListener(this);
        addPhoneLayout.setOnClickListener(this);
        innerPhoneLayout.setOnClickListener(this);
        cleanPhoneLayout.setOnClickListener(this);
    }

    /**
     * Left empty; request results arrive through handleMessage instead.
     */
    @Override
    public void onResponse(BaseResponse response) {
    }

    /**
     * msg.obj is expected to be a KResponseResult. Code 0 clears the house cache and then branches
     * on the request id. Code -20161022 is registered as handled only for adds, and its message
     * text is passed to requestHelper as a request id. Always returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        KResponseResult responseResult = (KResponseResult) msg.obj;
        if (responseResult.getCode() == 0) {
            CacheUtil.clear(CachePaths.HOUSE_CACHE);
            if (msg.what == R.id.get_rent_add) {
                if (responseResult.getCode() == 0) {
                    // After a successful add, any matching draft is updated and an event with what
                    // 200 and cmd 503 is posted on the bus. The detail screen then opens with the
                    // returned id and trade type 4, and the host activity finishes.
                    this.saveDraft();
                    BaseResponse event = new BaseResponse();
                    event.setWhat(200);
                    event.setCmd(503);
                    ResponseBus.getInstance().post(event);
                    Intent intent = new Intent(getActivity(), HouseDetailActivity.class);
                    intent.putExtra("houseDetailId", "" + responseResult.getData());
                    intent.putExtra("tradeType", 4);
                    startActivity(intent);
                    getActivity().finish();
                }
            } else if (msg.what == R.id.get_rent_update) {
                if (responseResult.getCode() == 0) {
                    // A successful update returns RESULT_OK to the caller and closes this
                    // screen.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }
        } else if (responseResult.getCode() == -20161022) {
            // The message of this reply is treated as a request id and handed to requestHelper.
            String requestId = responseResult.getMessage();
            requestHelper.handleResultMessage(requestId);
        }
        return false;
    }

    /**
     * Only RESULT_OK is handled. The pickers are started through
     * getActivity().startActivityForResult, so their results reach this method only if the host
     * activity passes them on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Map result. The location fields go into houseInfo, and suggestionData is kept
                // for the image upload and for fillHouseInfo. data is read without a null check,
                // so a picker returning RESULT_OK must supply it.
                case 201: //map choose
                    suggestionData = (SuggestionData) data.getSerializableExtra("suggestionData");
                    houseInfo.setVillageName(suggestionData.getKey());
                    houseInfo.setAddress(suggestionData.getAddress());
                    houseInfo.setLat("" + suggestionData.getLatitude());
                    houseInfo.setLng("" + suggestionData.getLongitude());
                    houseInfo.setRadius((int) suggestionData.getDistance());
                    houseInfo.setDistrict(suggestionData.getDistrict());
                    houseInfo.setPoints(suggestionData.getPoints());
                    // The preview is decoded from the local image only if the file exists.
                    // Otherwise the current preview and row visibility stay as they were.
                    File file = new File(suggestionData.getMapImgPath());
                    if (file.exists()) {
                        rootView.findViewById(R.id.rv_intentional_map).setVisibility(View.VISIBLE);
                        Bitmap mapBitmap = BitmapFactory.decodeFile(suggestionData.getMapImgPath());
                        mapImage.setImageBitmap(mapBitmap);
                    }
                    break;
                // For the three label pickers (202, 207 and 204), the returned "markStr" is shown
                // and then read back from the view. A missing extra therefore becomes "" in
                // houseInfo rather than null.
                case 202://Label type
                    String labelStirng = data.getStringExtra("markStr");
                    houseTypeText.setText(labelStirng);
                    houseInfo.setHouseType(houseTypeText.getText().toString());
                    break;
                case 207://Label type
                    labelStirng = data.getStringExtra("markStr");
                    contractorText.setText(labelStirng);
                    houseInfo.setContractor(contractorText.getText().toString());
                    break;
                case 204://Label type
                    labelStirng = data.getStringExtra("markStr");
                    labelsText.setText(labelStirng);
                    houseInfo.setHouseLabels(labelsText.getText().toString());
                    break;
                // readContact fills the static phoneNumber, contactName and rawPhone fields read
                // below, and the country code is worked out from the raw number.
                case REQUEST_CODE://choose owner from phone book
                    ContactPhoneUtil.readContact(getActivity(), data.getData());// 获取联系人电话和好友名称
                    phoneEdit.setText(ContactPhoneUtil.phoneNumber);
                    phoneEdit.setSelection(ContactPhoneUtil.phoneNumber.length());
                    nameEdit.setText(ContactPhoneUtil.contactName);
                    nameEdit.setSelection(ContactPhoneUtil.contactName.length());
                    //选择号码后，将号码分离区号，成功
                    phoneCode = ContactPhoneUtil.getPhoneCode(ContactPhoneUtil.rawPhone);
                    phoneText.setText(phoneCode);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btnAddSave) {
            // Validation runs first. The button is then made unclickable to block a second tap,
            // fillHouseInfo copies the form, and submitHouse re-enables the button after two
            // seconds.
            if (validateInput()) {
                saveButton.setClickable(false);
                fillHouseInfo();
                submitHouse();
            }
        } else if (i == R.id.rv_select_home) {
            KeyboardUtil.hideSoftInput(getActivity());
            houseWheelLayout.setWheelItems(context, roomLabelResIds, wheelLists);
            houseWheelLayout.setWheelTitle(context.getString(R.string.club_action_intentional_room_select_hint));
            // With no layout chosen yet, the wheels open at positions 2, 2, 1, 1, 1; otherwise
            // they open at the last choice. wheelMode 2 tells the callback to handle the result.
            if (StringUtil.isEmpty(roomLayoutText.getText().toString().trim())) {
                houseWheelLayout.setCurrentNumbers(new int[]{2, 2, 1, 1, 1});
            } else houseWheelLayout.setCurrentNumbers(wheelIndexes);
            wheelMode = 2;
            houseWheelLayout.toggle();
            return;
        } else if (i == R.id.rv_house_type) {
            // House type picker: request 202, multi-select, label type 4, with the current
            // selection passed in so it can be preselected.
            Intent intent = new Intent(getActivity(), MarkAddAndSelectActivity.class);
            intent.putExtra("title", context.getString(R.string.club_action_housetype_select_hint));
            intent.putExtra("isSingle", false);
            intent.putExtra("labelType", 4);
            intent.putExtra("tradeType", houseInfo.getTradeType());
            intent.putExtra("propertyType", houseInfo.getPropertyType());
            intent.putExtra("selectedStr", houseInfo.getHouseType());
            getActivity().startActivityForResult(intent, 202);
        } else if (i == R.id.rv_signatory) {
            // Contractor picker: request 207, single select, label type 2.
            Intent intent = new Intent(getActivity(), MarkAddAndSelectActivity.class);
            intent.putExtra("title", "可签约人标签");
            intent.putExtra("isSingle", true);
            intent.putExtra("labelType", 2);
            intent.putExtra("tradeType", houseInfo.getTradeType());
            intent.putExtra("propertyType", houseInfo.getPropertyType());
            intent.putExtra("selectedStr", houseInfo.getContractor());
            getActivity().startActivityForResult(intent, 207);
        } else if (i == R.id.rv_select_neighborhood) {
            // Map picker: request 201 with map type 1002. Its result supplies the search area that
            // validateInput requires.
            Intent intent = new Intent(getActivity(), MapHouseChooseActivity.class);
            intent.putExtra("MapType", 1002);
            getActivity().startActivityForResult(intent, 201);
        } else if (i == R.id.rv_house_labels) {
            // Description label picker: request 204, multi-select, label type 7.
            Intent intent = new Intent(getActivity(), MarkAddAndSelectActivity.class);
            intent.putExtra("title", "房源描述标签");
            intent.putExtra("isSingle", false);
            intent.putExtra("labelType", 7);
            intent.putExtra("tradeType", houseInfo.getTradeType());
            intent.putExtra("propertyType", houseInfo.getPropertyType());
            intent.putExtra("selectedStr", houseInfo.getHouseLabels());
            getActivity().startActivityForResult(intent, 204);
        } else if (i == R.id.btn_man) {
            // Sex is stored as soon as a button is tapped: 1 for man, 0 for woman.
            houseInfo.setOwnerSex(1);
        } else if (i == R.id.btn_woman) {
            houseInfo.setOwnerSex(0);
        } else if (i == R.id.iv_remove_name) {
            nameEdit.setText("");
        } else if (i == R.id.ll_phone_add) {
            // Opens the system contact picker. Its result returns under REQUEST_CODE.
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            getActivity().startActivityForResult(intent, REQUEST_CODE);
        } else if (i == R.id.ll_inner_phone) {
            // The keyboard is hidden, and the wheel gets a fresh country code adapter each time
            // and does not wrap around.
            KeyboardUtil.hideSoftInput(getActivity());
            phoneCodeWheelLayout.setVisibility(View.VISIBLE);
            phoneCodeWheel.setAdapter(new CountryCodeAdapter());
            phoneCodeWheel.setCyclic(false);
            phoneCodeWheelLayout.toggle();
            return;
        } else if (i == R.id.ll_phone_clean) {
            phoneEdit.setText("");
        }
    }

    /**
     * Checks the fields in a fixed order and shows the message of the first one that fails. It
     * also has a side effect: once the phone passes, houseInfo's owner phone is set to the raw
     * number, before the range checks run.
     */
    public boolean validateInput() {
        if (StringUtil.isEmpty(nameEdit.getText().toString().trim())) {
            ToastUtil.show(context, "客户姓名不能为空", Toast.LENGTH_LONG);
            return false;
        }
        // The search area comes from houseInfo rather than a view, so it is set only by the map
        // picker or by a loaded record.
        if (StringUtil.isEmpty(houseInfo.getPoints())) {
            ToastUtil.show(context, "找房区域不能为空", Toast.LENGTH_LONG);
            return false;
        }
        if (StringUtil.isEmpty(startAreaEdit.getText().toString())) {
            ToastUtil.show(context, "意向面积不能为空", Toast.LENGTH_LONG);
            return false;
        }
        if (StringUtil.isEmpty(startQuoteEdit.getText().toString())) {
            ToastUtil.show(context, "价格预算不能为空", Toast.LENGTH_LONG);
            return false;
        }

        if (StringUtil.isEmpty(roomLayoutText.getText().toString())) {
            ToastUtil.show(context, "意向居室不能为空", Toast.LENGTH_LONG);
            return false;
        }
        if (StringUtil.isEmpty(houseTypeText.getText().toString())) {
            ToastUtil.show(context, "意向户型不能为空", Toast.LENGTH_LONG);
            return false;
        }
        if (StringUtil.isEmpty(phoneEdit.getText().toString().trim())) {
            ToastUtil.show(context, "客户电话不能为空", Toast.LENGTH_LONG);
            return false;
        }
        // Judging by the messages, 1 means a bad format and 2 means a leading 0 is missing.
        // fillHouseInfo treats 0 as valid.
        int ret = ContactPhoneUtil.checkPhone(phoneEdit, phoneCode);
        if (ret == 1) {
            ToastUtil.show(context, "客户电话格式错误", Toast.LENGTH_LONG);
            return false;
        }
        if (ret == 2) {
        	ToastUtil.show(context, "客户电话号码前请加0", Toast.LENGTH_LONG);
    		return false;
        }
        // The number is stored without its code here. fillHouseInfo later prefixes phoneCode when
        // the check returns 0.
        houseInfo.setOwnerPhone(ContactPhoneUtil.rawPhone);
        // Ranges are compared only when an end value is given. For example, start 100 with end 80
        // is rejected. Any parse failure returns false without a message.
        try {
            /** 面积与价格区间判定 **/
            if (!StringUtil.isEmpty(endAreaEdit.getText().toString().trim())) {
                float start = AmountFormatter.parse(startAreaEdit.getText().toString().trim());
                float end = AmountFormatter.parse(endAreaEdit.getText().toString().trim());
                if (end < start) {
                    ToastUtil.show(context, "终止面积不可小于起始面积", Toast.LENGTH_LONG);
                    return false;
                }
            }
            if (!StringUtil.isEmpty(endQuoteEdit.getText().toString().trim())) {
                float start = AmountFormatter.parse(startQuoteEdit.getText().toString().trim());
                float end = AmountFormatter.parse(endQuoteEdit.getText().toString().trim());
                if (end < start) {
                    ToastUtil.show(context, "终止价格不可小于起始价格", Toast.LENGTH_LONG);
                    return false;
                }
            }
        } catch (Exception e) {
            return false;
        }

        // An end of "0" or "0.0" parses to 0 and is rejected. Text that Double.valueOf cannot read
        // also falls back to 0 and gets the same message.
        double endArea = 0;
        try {
            endArea = Double.valueOf(endAreaEdit.getText().toString().trim());
        } catch (Exception e) {
            endArea = 0;
        }
        if (endArea == 0 && !StringUtil.isEmpty(endAreaEdit.getText().toString().trim())) {
            ToastUtil.show(context, "意向面积范围最大值不能为0", Toast.LENGTH_LONG);
            return false;
        }

        double endQuote = 0;
        try {
            endQuote = Double.valueOf(endQuoteEdit.getText().toString().trim());
        } catch (Exception e) {
            endQuote = 0;
        }
        if (endQuote == 0 && !StringUtil.isEmpty(endQuoteEdit.getText().toString().trim())) {
            ToastUtil.show(context, "意向价格范围最大值不能为0", Toast.LENGTH_LONG);
            return false;
        }
        return true;
    }

    /**
     * Sends houseInfo as query parameters, with null or empty strings sent as "". The save path
     * runs fillHouseInfo first, while submitForm calls this directly with houseInfo as it was last
     * filled.
     */
    private void submitHouse() {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("PropertyType", houseInfo.getPropertyType() + "");
        params.addQueryStringParameter("PropertyTypeName", houseInfo.getPropertyTypeName());
        if (StringUtil.isEmpty(houseInfo.getOwnerName())) {
            params.addQueryStringParameter("OwnerName", "");
        } else
            params.addQueryStringParameter("OwnerName", houseInfo.getOwnerName());
        if (StringUtil.isEmpty(houseInfo.getOwnerPhone())) {
            params.addQueryStringParameter("OwnerPhone", "");
        } else
            params.addQueryStringParameter("OwnerPhone", houseInfo.getOwnerPhone());
        params.addQueryStringParameter("OwnerSex", houseInfo.getOwnerSex() + "");
        params.addQueryStringParameter("Points", houseInfo.getPoints());
        params.addQueryStringParameter("StartArea", houseInfo.getStartArea() + "");
        params.addQueryStringParameter("EndArea", houseInfo.getEndArea() + "");
        params.addQueryStringParameter("StartQuote", houseInfo.getStartQuote() + "");
        params.addQueryStringParameter("EndQuote", houseInfo.getEndQuote() + "");
        params.addQueryStringParameter("S", houseInfo.getS() + "");
        params.addQueryStringParameter("T", houseInfo.getT() + "");
        params.addQueryStringParameter("C", houseInfo.getC() + "");
        params.addQueryStringParameter("W", houseInfo.getW() + "");
        params.addQueryStringParameter("Y", houseInfo.getY() + "");

        if (StringUtil.isEmpty(houseInfo.getHouseType())) {
            params.addQueryStringParameter("HouseType", "");
        } else
            params.addQueryStringParameter("HouseType", houseInfo.getHouseType());

        if (StringUtil.isEmpty(houseInfo.getContractor())) {
            params.addQueryStringParameter("Contractor", "");
        } else
            params.addQueryStringParameter("Contractor", houseInfo.getContractor());
        params.addQueryStringParameter("HasKey", houseInfo.isHasKey() + "");
        if (StringUtil.isEmpty(houseInfo.getHouseLabels())) {
            params.addQueryStringParameter("HouseLabels", "");
        } else
            params.addQueryStringParameter("HouseLabels", houseInfo.getHouseLabels());
        if (StringUtil.isEmpty(noteEdit.getText().toString())) {
            params.addQueryStringParameter("Note", "");
        } else
            params.addQueryStringParameter("Note", noteEdit.getText().toString());
        // A newly picked map image goes up as "File-0". In edit mode it is sent with PackageId 0.
        // Without a new image, the stored PackageId is sent and no file is attached.
        Map<String, File> files = new HashMap<String, File>();
        if (suggestionData != null && !StringUtil.isEmpty(suggestionData.getMapImgPath())) {
            if (editMode) {
                params.addQueryStringParameter("PackageId", "0");
            }
            files.put("File-0", new File(suggestionData.getMapImgPath()));
        } else {
            params.addQueryStringParameter("PackageId", houseInfo.getPackageId() + "");
        }
        // Address, village, coordinates and district are always sent empty and both commissions as
        // 0, whatever houseInfo holds; the area is carried by Points.
        params.addQueryStringParameter("Address", "");
        params.addQueryStringParameter("VillageName", "");
        params.addQueryStringParameter("Lat", "");
        params.addQueryStringParameter("Lng", "");
        params.addQueryStringParameter("District", "");
        params.addQueryStringParameter("CommissionPerc", "0");
        params.addQueryStringParameter("CommissionTotalPerc", "0");
        params.addQueryStringParameter("isfirst", requestHelper.isFirst() + "");

        ApiRequest apiRequest;
        // Edit sends the record's ids to the update URL, with replies under get_rent_update. Add
        // uses the add URL and registers -20161022 so that handleMessage receives that code.
        if (editMode) {
            params.addQueryStringParameter("IsSystem", houseInfo.isSystem() + "");
            params.addQueryStringParameter("id", houseInfo.getId() + "");
            params.addQueryStringParameter("CId", houseInfo.getCId());
            apiRequest = new ApiRequest(context, null, ApiConfig.getInstance().rentUpdateUrl, R.id.get_rent_update, handler,
                    new TypeToken<KResponseResult<String>>(){}.getType());
        } else {
            apiRequest = new ApiRequest(context, null, ApiConfig.getInstance().rentAddUrl, R.id.get_rent_add, handler,
                    new TypeToken<KResponseResult<String>>(){}.getType());
            apiRequest.addHandledCode(-20161022);
        }
        apiRequest.setShowLoading(true);
        new HouseRequestTask(apiRequest, params, context).upload(params, files);
        // After two seconds this thread posts to the UI thread to make the save button clickable
        // again, whether or not a reply has arrived. If the sleep is interrupted, the trace is
        // printed and the button stays unclickable.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    saveButton.post(new Runnable() {
                        @Override
                        public void run() {
                            saveButton.setClickable(true);
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Rebuilds the five lists from the inclusive AppConfig ranges. For example, MIN 0 and MAX 3
     * give "0" to "3". Clearing first keeps repeated calls from adding duplicates, and the order
     * of adds must match roomLabelResIds.
     */
    private void initWheelData() {
        wheelLists.clear();
        roomNumbers.clear();
        hallNumbers.clear();
        kitchenNumbers.clear();
        toiletNumbers.clear();
        balconyNumbers.clear();
        for (int i = AppConfig.ROOM_MIN; i <= AppConfig.ROOM_MAX; i++) roomNumbers.add("" + i);
        for (int i = AppConfig.HALL_MIN; i <= AppConfig.HALL_MAX; i++) hallNumbers.add("" + i);
        for (int i = AppConfig.KITCHEN_MIN; i <= AppConfig.KITCHEN_MAX; i++) kitchenNumbers.add("" + i);
        for (int i = AppConfig.TOILET_MIN; i <= AppConfig.TOILET_MAX; i++) toiletNumbers.add("" + i);
        for (int i = AppConfig.BALCONY_MIN; i <= AppConfig.BALCONY_MAX; i++) balconyNumbers.add("" + i);

        wheelLists.add(roomNumbers);
        wheelLists.add(hallNumbers);
        wheelLists.add(kitchenNumbers);
        wheelLists.add(toiletNumbers);
        wheelLists.add(balconyNumbers);
    }

    /**
     * Fills the form from the houseInfo field only when fromDrafts is true.
     */
    private void restoreFromInfo(AddHouseInfo mFillinfo, boolean fromDrafts) {
        if (fromDrafts) {
            fillFormFromInfo();
        }
    }

    /**
     * Copies the form into houseInfo before a submit and when a draft is built. The phone is
     * replaced only when the field is non-empty and checkPhone returns 0, and is stored as
     * phoneCode + rawPhone.
     */
    public void fillHouseInfo() {
        houseInfo.setPropertyType(propertyType);
        houseInfo.setPropertyTypeName(propertyTypeName);
        houseInfo.setOwnerName(nameEdit.getText().toString().trim());
        houseInfo.setNote(noteEdit.getText().toString());
        if (phoneEdit.length() > 0 && ContactPhoneUtil.checkPhone(phoneEdit, phoneCode) == 0)
            houseInfo.setOwnerPhone(phoneCode + ContactPhoneUtil.rawPhone);
        houseInfo.setStartArea(AmountFormatter.parse(startAreaEdit.getText().toString().trim()));
        // An empty end field is stored as -1 for unlimited, the value that fillFormFromInfo shows
        // as the unlimited hint.
        if (StringUtil.isEmpty(endAreaEdit.getText().toString().trim())) {
            houseInfo.setEndArea(-1);
        } else {
            houseInfo.setEndArea(AmountFormatter.parse(endAreaEdit.getText().toString().trim()));
        }
        houseInfo.setStartQuote(AmountFormatter.parse(startQuoteEdit.getText().toString().trim()));
        if (StringUtil.isEmpty(endQuoteEdit.getText().toString().trim())) {
            houseInfo.setEndQuote(-1);
        } else {
            houseInfo.setEndQuote(AmountFormatter.parse(endQuoteEdit.getText().toString().trim()));
        }
        // Location fields are overwritten only when the map was picked during this visit;
        // otherwise the record keeps its loaded values.
        if (suggestionData != null) {
            houseInfo.setVillageName(suggestionData.getKey());
            houseInfo.setAddress(suggestionData.getAddress());
            houseInfo.setLat("" + suggestionData.getLatitude());
            houseInfo.setLng("" + suggestionData.getLongitude());
            houseInfo.setRadius((int) suggestionData.getDistance());
            houseInfo.setDistrict(suggestionData.getDistrict());
            houseInfo.setPoints(suggestionData.getPoints());
        }
    }

    /**
     * Returns null until a search area exists. Otherwise it fills houseInfo from the form, stamps
     * the draft time and returns that same object.
     */
    public AddHouseInfo buildDraftInfo() {
        AddHouseInfo needInfo = null;
        if (!StringUtil.isEmpty(houseInfo.getPoints()) && houseInfo != null) {
            fillHouseInfo();
            houseInfo.setDraftsTime(DateUtil.getCurrentTime(DateUtil.DEFAULT_PATTERN));
            needInfo = houseInfo;
        }
        return needInfo;
    }

    /**
     * Resubmits houseInfo as it stands, without running validateInput or fillHouseInfo.
     */
    @Override
    public void submitForm() {
        submitHouse();
    }

    /**
     * Called after a successful add. It updates the stored draft only in draft mode and only when
     * the record has a non-zero MKId, and it flags HomeHelperActivity for a refresh. It returns
     * false when nothing is saved.
     */
    private boolean saveDraft() {
        boolean isSaved = false;
        if (this.houseInfo != null && draftMode) {
            if (this.houseInfo.getMKId() != 0) {
                HomeHelperActivity.needRefresh = true;
                isSaved = DraftManager.getInstance(context).updateDraft(houseInfo);
            }
        }
        return isSaved;
    }

    /**
     * Request code for the contact picker. It is kept apart from the 201, 202, 204 and 207 codes
     * so that onActivityResult can tell the results apart.
     */
    private static final int REQUEST_CODE = 223;
    /**
     * Starts as "+86" and is changed by the code wheel, a contact pick or a loaded record. It is
     * prefixed to the raw number in fillHouseInfo and passed to checkPhone.
     */
    private String phoneCode = "+86";
    private MyPopuWheelLayout phoneCodeWheelLayout;
    private WheelView phoneCodeWheel;
    // 获得焦点时暂存并清空提示文字，失去焦点时恢复
    public static View.OnFocusChangeListener focusHintListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Shared by every range field. On focus the hint text is kept in the view's tag and
            // cleared; on blur it is read back from the tag. Each field therefore needs a hint
            // when it gains focus, and that tag is overwritten.
            EditText panelEdit = (EditText) v;
            if (hasFocus) {
                panelEdit.setTag(panelEdit.getHint().toString());
                panelEdit.setHint("");
            } else {
                panelEdit.setHint(panelEdit.getTag().toString());
            }

        }
    };
}
