/*
 * A rental-listing form that gathers neighborhood, building and unit, room, floors, areas, rent,
 * layout, labels, owner contact and photos into one AddHouseInfo, then uploads it either as a new
 * listing or as an update. The arguments from newInstance pick the mode: a blank form, a restored
 * draft, or an edit whose server photos seed picList, netPicUrls and picTags. Wheel pickers and
 * child activities write each choice into both the visible view and houseInfo, and network replies
 * come back through handleMessage, keyed by request id. Saving runs validateInput, waits for photo
 * compression, copies the text fields with fillHouseInfo and sends a multipart request from
 * submitHouse. picList, netPicUrls and picTags share photo positions, so every add or delete must
 * shift all three together.
 */
package com.kakao.second.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kakao.club.util.AmountFormatter;
import com.kakao.club.util.ApiConfig;
import com.kakao.club.util.AppConfig;
import com.kakao.club.util.CachePaths;
import com.kakao.club.util.ImageCache;
import com.kakao.club.util.KeyboardUtil;
import com.kakao.second.activity.ActivityBigPicWithTag;
import com.kakao.second.activity.AddVillagSelfActivity;
import com.kakao.second.activity.HomeHelperActivity;
import com.kakao.second.activity.HouseDetailActivity;
import com.kakao.second.activity.MarkAddAndSelectActivity;
import com.kakao.second.activity.SearchVillageInfoActivity;
import com.kakao.second.adapter.PicGridAdapter;
import com.kakao.second.draft.DraftManager;
import com.kakao.second.http.HouseRequestTask;
import com.kakao.second.util.RequestHelper;
import com.kakao.second.util.record.ContactPhoneUtil;
import com.kakao.second.view.PhotoSourcePopup;
import com.kakao.second.view.PicActionPopup;
import com.kakao.second.view.PopuLinkListViewLayout;
import com.kakao.second.view.wheelview.PopuWheelClubLayout;
import com.kakao.second.vo.AddHouseInfo;
import com.kakao.second.vo.AddResult;
import com.kakao.second.vo.ClubHouseCellTag;
import com.kakao.second.vo.MarkDean;
import com.kakao.second.vo.PhotoTag;
import com.kakao.second.vo.SuggestionData;
import com.kakao.second.vo.VillageInfo;
import com.kakao.topbroker.adapter.CountryCodeAdapter;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.MD5Util;
import com.telnono.main.baseplatform.account.AccountManager;
import com.telnono.main.baseplatform.adapter.AdapterListeners;
import com.telnono.main.baseplatform.event.dispatch.EventDispatcher;
import com.telnono.main.baseplatform.fragment.BaseFragment;
import com.telnono.main.baseplatform.picture.camera.CameraHelper;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ApiRequest;
import com.telnono.main.baseplatform.util.DateUtil;
import com.telnono.main.baseplatform.util.DensityUtil;
import com.telnono.main.baseplatform.util.LogUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtil;
import com.telnono.main.baseplatform.view.MultiGridView;
import com.telnono.main.baseplatform.view.wheel.MyPopuWheelLayout;
import com.telnono.main.baseplatform.view.wheel.WheelView;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.xg.photoselectlibrary.PhotoMultiSelectActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FragmentRentHouseHome extends BaseFragment implements View.OnClickListener, RequestHelper.RequestHelperListener {

    /**
     * Created in initData with this fragment as its listener; it shows the confirm dialog for the
     * special add error and supplies the isfirst flag sent by submitHouse.
     */
    private RequestHelper presenter;

    EditText priceEdit, commentEdit;
    TextView houseTypeText, roomLayoutText, houseAgeText, signatoryText, payMethodText;
    CheckBox keyCheckBox;
    TextView labelsText;
    /**
     * Selects the open wheel picker (1 house type, 2 room layout, 3 house age). The shared confirm
     * callback set in initData switches on it, so it must be set before the wheel is toggled.
     */
    int pickerType;

    Button saveButton;
    MultiGridView picGridView;
    PicGridAdapter picAdapter;
    PhotoSourcePopup photoPopup;
    PicActionPopup deletePopup;
    /**
     * The prefix chosen in this form.
     */
    private String countryCode = "+86";
    /**
     * One popup serves all three wheel pickers. onClick replaces its items, title and starting
     * indexes every time before toggling it, so nothing from the last picker carries over.
     */
    private PopuWheelClubLayout wheelLayout;
    private LinearLayout phoneLayout;
    private TextView phoneCodeText;
    private PopuLinkListViewLayout linkListLayout;
    /**
     * Country-code wheel. On confirm, the second space-separated token of the chosen item becomes
     * countryCode, and the phone field is cleared because the number was checked against the old
     * prefix.
     */
    private MyPopuWheelLayout phoneCodePicker;
    private WheelView phoneCodeWheel;

    //房源基础信息
    AddHouseInfo houseInfo;
    /**
     * Always 1 after initData, with its name from a string resource; both go into houseInfo, the
     * label queries and the PropertyType parameter.
     */
    int propertyType;
    String propertyTypeName;

    //客户信息
    EditText customerNameEdit, customerPhoneEdit;
    RadioButton manRadio, womanRadio;
    ImageView clearNameIcon;
    LinearLayout addPhoneLayout, cleanPhoneLayout;
    /**
     * Attached only outside edit mode, because showHouseInfo makes the phone field unfocusable
     * when editing.
     */
    ContactPhoneUtil.PhoneNumberWatcher phoneTextWatcher;

    /**
     * Set only by the neighborhood search result (request 201) and null until then. fillHouseInfo
     * copies the village fields only when it is non-null, and validateInput rejects a system
     * listing without it.
     */
    SuggestionData suggestionData;
    VillageInfo villageInfo;
    TextView neighborhoodText, houseCellText;
    EditText roomEdit;
    RelativeLayout houseCellLayout;
    RelativeLayout houseCellEditLayout;
    EditText buildingEdit, unitEdit, floorEdit, totalFloorEdit, usingAreaEdit, coveredAreaEdit;
    protected List<AddHouseInfo.PicListEntity> picList = new ArrayList<AddHouseInfo.PicListEntity>();
    /**
     * Building list from the last building-info reply. linkListLayout reports a storey index into
     * this list and a position into that entry's comma-separated unit names.
     */
    List<ClubHouseCellTag> cellTags = new ArrayList<ClubHouseCellTag>();

    /**
     * A one-element array because setCurrentNumbers takes one index per wheel; it keeps the last
     * confirmed house type so the picker reopens there.
     */
    int[] houseTypeIndex = new int[1];
    int[] spareIndex = new int[1];
    /**
     * Holds at most one inner list, the label names from the label query; it stays empty until a
     * reply with labels arrives, so the house-type picker can open with no items.
     */
    List<List<String>> houseTypeOptions = new ArrayList<List<String>>();
    List<String> labelNames = new ArrayList<String>();

    /**
     * Last confirmed index of each of the five layout wheels, in the same order as
     * roomLayoutOptions and roomLayoutResIds.
     */
    int[] roomLayoutIndexes = new int[5];
    int[] spareIndexes = new int[5];
    List<List<String>> roomLayoutOptions = new ArrayList<List<String>>();
    List<String> roomOptions = new ArrayList<String>();
    List<String> hallOptions = new ArrayList<String>();
    List<String> kitchenOptions = new ArrayList<String>();
    List<String> toiletOptions = new ArrayList<String>();
    List<String> balconyOptions = new ArrayList<String>();

    /**
     * Last confirmed house-age index into ageOptions, whose index 0 is the current year.
     */
    int[] houseAgeIndex = new int[1];
    int[] houseAgeSpareIndex = new int[1];
    List<List<String>> houseAgeOptions = new ArrayList<List<String>>();
    List<String> ageOptions = new ArrayList<String>();

    /**
     * Compression tasks of the most recent photo batch. arePicTasksDone blocks grid actions, the
     * photo popup and saving until every one has finished, because each task writes its result
     * back into picList by position.
     */
    List<PicCompressTask> picTasks = new ArrayList<PicCompressTask>();

    int spareCount = 0;
    /**
     * Count of photos that already exist on the server. Grid positions below it are server photos
     * and the rest are local, which is how the tag result maps positions to picIds; a server
     * delete lowers it by one.
     */
    int netPicCount = 0;
    /**
     * Tag labels keyed by grid position. A TreeMap keeps the keys sorted; the map is sent as JSON
     * to the tag viewer and rebuilt from its reply.
     */
    Map<Integer, List<String>> picTags = new TreeMap<Integer, List<String>>();
    /**
     * One image address per grid photo, in grid order: server big-picture URLs from loadEditInfo,
     * followed by local paths that are appended once a tag result arrives. It is passed to the tag
     * viewer as imgsUrl.
     */
    ArrayList<String> netPicUrls = new ArrayList<>();
    /**
     * Paths just taken or picked that wait for the tag viewer's result; they are appended to
     * netPicUrls and cleared there, so the list is empty when the viewer was opened for an
     * existing photo.
     */
    ArrayList<String> localPicPaths = new ArrayList<>();
    /**
     * Lets the label query be retried once when a reply has no labels.
     */
    boolean labelsAvailable = true;

    /**
     * Grid position the user tapped, kept across the popup so the source and delete handlers know
     * which slot to act on.
     */
    int selectedPhotoIndex;
    private boolean fromDrafts = false;
    private boolean editMode = false;

    /**
     * Only the first building-list reply may keep the building and unit values; later replies
     * follow a new neighborhood choice and clear them.
     */
    private boolean firstCellLoad = true;
    /**
     * Per-wheel title resources for setWheelItems; the single-wheel pickers get an empty array,
     * while the layout picker gets one suffix per wheel.
     */
    private int[] houseTypeResIds = new int[]{};
    /**
     * Suffixes appended after each layout number when building roomLayoutText. Their order must
     * match roomLayoutOptions, because both are read with the same wheel index.
     */
    private int[] roomLayoutResIds = new int[]{
            com.kakao.topbroker.R.string.club_house_room, com.kakao.topbroker.R.string.room_layout_hall,
            com.kakao.topbroker.R.string.room_layout_kitchen, com.kakao.topbroker.R.string.room_layout_toilet,
            com.kakao.topbroker.R.string.room_layout_balcony};
    private int[] houseAgeResIds = new int[]{};
    /**
     * Serializes picTags for the tag viewer and the photo-description list for upload, and parses
     * the tag map the viewer returns.
     */
    private Gson gson = new Gson();

    /**
     * @description 装载房源基础信息，给租房用
     */
    public static FragmentRentHouseHome newInstance(AddHouseInfo anAddHouseInfo, boolean isFromDrafts, boolean isEdit) {
        // The keys written here are the ones onCreate reads back, so they must stay in step.
        Bundle args = new Bundle();
        FragmentRentHouseHome fragmentHouseBasic = new FragmentRentHouseHome();
        args.putSerializable("addHouseInfo", anAddHouseInfo);
        args.putBoolean("isFromDrafts", isFromDrafts);
        args.putBoolean("isEdit", isEdit);
        fragmentHouseBasic.setArguments(args);
        return fragmentHouseBasic;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the fields keep their defaults and initData builds a fresh
        // AddHouseInfo.
        Bundle arg = getArguments();
        if (arg != null) {
            houseInfo = (AddHouseInfo) arg.getSerializable("addHouseInfo");
            fromDrafts = arg.getBoolean("isFromDrafts");
            editMode = arg.getBoolean("isEdit");
        }
    }

    @Override
    public int getLayoutId() {
        return com.kakao.topbroker.R.layout.fragment_first_renthouse_home_second;
    }

    @Override
    public void initViews(View view) {

        wheelLayout = (PopuWheelClubLayout) view.findViewById(com.kakao.topbroker.R.id.myPopuWheelLayout);
        phoneCodePicker = (MyPopuWheelLayout) view.findViewById(com.kakao.topbroker.R.id.rl_country_code_popup);
        phoneCodeWheel = phoneCodePicker.getWheelView();
        phoneCodeWheel.setSelectBackGround(com.kakao.topbroker.R.drawable.wheel);
        neighborhoodText = (TextView) view.findViewById(com.kakao.topbroker.R.id.tv_neighborhood);
        houseCellText = (TextView) view.findViewById(com.kakao.topbroker.R.id.tv_house_cell);
        linkListLayout = (PopuLinkListViewLayout) view.findViewById(com.kakao.topbroker.R.id.popuLinkLayout);

        roomEdit = (EditText) view.findViewById(com.kakao.topbroker.R.id.editTextRoomNumber);

        houseCellLayout = (RelativeLayout) view.findViewById(com.kakao.topbroker.R.id.rv_house_cell);
        houseCellEditLayout = (RelativeLayout) view.findViewById(com.kakao.topbroker.R.id.rvHouseCellEdit);
        buildingEdit = (EditText) view.findViewById(com.kakao.topbroker.R.id.editTextHouse);
        unitEdit = (EditText) view.findViewById(com.kakao.topbroker.R.id.editTextCell);
        floorEdit = (EditText) view.findViewById(com.kakao.topbroker.R.id.editTextWhichBuliding);
        totalFloorEdit = (EditText) view.findViewById(com.kakao.topbroker.R.id.editTextAllBuliding);
        usingAreaEdit = (EditText) view.findViewById(com.kakao.topbroker.R.id.editText_use_area);
        coveredAreaEdit = (EditText) view.findViewById(com.kakao.topbroker.R.id.editText_buliding_area);
        priceEdit = (EditText) view.findViewById(com.kakao.topbroker.R.id.editText_price);
        houseTypeText = (TextView) view.findViewById(com.kakao.topbroker.R.id.tv_house_type);
        roomLayoutText = (TextView) view.findViewById(com.kakao.topbroker.R.id.tv_house);
        houseAgeText = (TextView) view.findViewById(com.kakao.topbroker.R.id.tv_house_age);
        signatoryText = (TextView) view.findViewById(com.kakao.topbroker.R.id.tv_signatory);
        payMethodText = (TextView) view.findViewById(com.kakao.topbroker.R.id.tv_pay_method);
        commentEdit = (EditText) view.findViewById(com.kakao.topbroker.R.id.editText_comment);
        customerNameEdit = (EditText) view.findViewById(com.kakao.topbroker.R.id.edtText_customer_name);

        customerPhoneEdit = (EditText) view.findViewById(com.kakao.topbroker.R.id.edtText_customer_phone);
        manRadio = (RadioButton) view.findViewById(com.kakao.topbroker.R.id.btn_man);
        womanRadio = (RadioButton) view.findViewById(com.kakao.topbroker.R.id.btn_woman);
        keyCheckBox = (CheckBox) view.findViewById(com.kakao.topbroker.R.id.checkBox_key);
        labelsText = (TextView) view.findViewById(com.kakao.topbroker.R.id.tv_house_description_labels);

        picGridView = (MultiGridView) view.findViewById(com.kakao.topbroker.R.id.addPicGridView);
        saveButton = (Button) view.findViewById(com.kakao.topbroker.R.id.btnAddSave);
        // Each thumbnail is a quarter of the width getWidthWithMargin returns for a margin of 10;
        // the adapter gets the handler and that width.
        int itemWidth = (DensityUtil.getWidthWithMargin(getActivity(), 10)) / 4;
        picAdapter = new PicGridAdapter(getActivity(), handler, itemWidth);
        this.clearNameIcon = (ImageView) view.findViewById(com.kakao.topbroker.R.id.iv_remove_name);
        phoneLayout = (LinearLayout) view.findViewById(com.kakao.topbroker.R.id.ll_inner_phone);
        addPhoneLayout = (LinearLayout) view.findViewById(com.kakao.topbroker.R.id.ll_phone_add);
        cleanPhoneLayout = (LinearLayout) view.findViewById(com.kakao.topbroker.R.id.ll_phone_clean);
        phoneCodeText = (TextView) view.findViewById(com.kakao.topbroker.R.id.phone1_tv);
        // Only a confirm click changes anything; a cancel leaves countryCode and the phone field
        // untouched.
        phoneCodePicker.setClickCallBack(new MyPopuWheelLayout.ClickCallBack() {
            @Override
            public void onMyClick(int which, WheelView wheelView) {
                if (which == MyPopuWheelLayout.CLICK_CONFIRM) {
                    try {
                        // An item whose text does not split into at least two tokens throws here;
                        // the empty catch keeps the previous code and the typed number.
                        countryCode = wheelView.getTextItem(wheelView.getCurrentItem()).split(" ")[1];
                        phoneCodeText.setText(countryCode);
                        customerPhoneEdit.setText("");
                    } catch (Exception ne) {
                    }

                }
            }
        });
    }

    @Override
    public void initData() {
        // The presenter must exist before any reply can reach handleMessage, which uses it for the
        // confirm dialog.
        presenter = new RequestHelper(context);
        presenter.setListener(this);
        // A new form starts with owner sex 1, the same value a tap on the man radio stores.
        if (houseInfo == null) {
            houseInfo = new AddHouseInfo();
            houseInfo.setOwnerSex(1);
        } else {
            // Edit mode seeds photos and fields from the listing and hides the location and
            // building arrows; onClick also ignores those rows unless the listing is a system one.
            if (editMode) {
                loadEditInfo(houseInfo);
                rootView.findViewById(com.kakao.topbroker.R.id.iv_location_arrow).setVisibility(View.GONE);
                rootView.findViewById(com.kakao.topbroker.R.id.iv_building_arrow).setVisibility(View.GONE);
                // For a listing that is not a system one, the room number cannot be changed.
                if (!houseInfo.isSystem()) {
                    roomEdit.setFocusable(false);
                    roomEdit.setEnabled(false);
                }
            } else {
                // Outside edit mode the fields are filled only when the form was opened from
                // drafts.
                loadHouseInfo(houseInfo, fromDrafts);
                rootView.findViewById(com.kakao.topbroker.R.id.iv_location_arrow).setVisibility(View.VISIBLE);
                rootView.findViewById(com.kakao.topbroker.R.id.iv_building_arrow).setVisibility(View.VISIBLE);
            }

        }
        // Trade type 2 and property type 1 are forced after every branch, and this must run before
        // loadLabelOptions, which reads both values into its query.
        houseInfo.setTradeType(2);
        propertyType = 1;
        propertyTypeName = context.getString(com.kakao.topbroker.R.string.club_action_house);
        houseInfo.setPropertyType(propertyType);
        houseInfo.setPropertyTypeName(propertyTypeName);
        wheelLayout.setClickCallBack(new PopuWheelClubLayout.WheelChooseListener() {

            @Override
            public void onChoose(int which, List<WheelView> wheelViewList) {
                // Each branch checks the wheel count before indexing, so a picker that built fewer
                // wheels than expected is ignored.
                if (which == PopuWheelClubLayout.actionConfirm) {
                    switch (pickerType) {
                        case 1://户型
                            if (StringUtil.isNotEmpty(wheelViewList) && wheelViewList.size() >= 1) {
                                int houseTypeIndexTmp = wheelViewList.get(0).getCurrentItem();
                                houseTypeIndex[0] = houseTypeIndexTmp;
                                // The same label string is shown and stored as the house type.
                                houseTypeText.setText(houseTypeOptions.get(0).get(houseTypeIndexTmp));
                                houseInfo.setHouseType(houseTypeOptions.get(0).get(houseTypeIndexTmp));
                            }
                            break;
                        case 2://居室
                            if (StringUtil.isNotEmpty(wheelViewList) && wheelViewList.size() >= 5) {
                                int roomIndexTmp = wheelViewList.get(0).getCurrentItem();
                                int hallIndexTmp = wheelViewList.get(1).getCurrentItem();
                                int kitchenIndexTmp = wheelViewList.get(2).getCurrentItem();
                                int toiletIndexTmp = wheelViewList.get(3).getCurrentItem();
                                int balconyIndexTmp = wheelViewList.get(4).getCurrentItem();

                                roomLayoutIndexes[0] = roomIndexTmp;
                                roomLayoutIndexes[1] = hallIndexTmp;
                                roomLayoutIndexes[2] = kitchenIndexTmp;
                                roomLayoutIndexes[3] = toiletIndexTmp;
                                roomLayoutIndexes[4] = balconyIndexTmp;
                                // Every number is followed by its suffix from roomLayoutResIds,
                                // and the whole text is also stored with setSTCWY so that
                                // showHouseInfo can restore it verbatim from a draft.
                                roomLayoutText.setText(roomLayoutOptions.get(0).get(roomIndexTmp) + context.getString(roomLayoutResIds[0]) + roomLayoutOptions.get(1).get(hallIndexTmp) + context.getString(roomLayoutResIds[1]) +
                                        roomLayoutOptions.get(2).get(kitchenIndexTmp) + context.getString(roomLayoutResIds[2]) + roomLayoutOptions.get(3).get(toiletIndexTmp) + context.getString(roomLayoutResIds[3])
                                        + roomLayoutOptions.get(4).get(balconyIndexTmp) + context.getString(roomLayoutResIds[4]));
                                // The five wheel values are stored through setS, setT, setC, setW
                                // and setY in wheel order.
                                houseInfo.setS(roomLayoutOptions.get(0).get(roomIndexTmp));
                                houseInfo.setT(roomLayoutOptions.get(1).get(hallIndexTmp));
                                houseInfo.setC(roomLayoutOptions.get(2).get(kitchenIndexTmp));
                                houseInfo.setW(roomLayoutOptions.get(3).get(toiletIndexTmp));
                                houseInfo.setY(roomLayoutOptions.get(4).get(balconyIndexTmp));
                                houseInfo.setSTCWY(roomLayoutText.getText().toString());
                            }
                            break;
                        case 3://房龄
                            if (StringUtil.isNotEmpty(wheelViewList) && wheelViewList.size() >= 1) {
                                int houseAgeIndexTmp = wheelViewList.get(0).getCurrentItem();
                                houseAgeIndex[0] = houseAgeIndexTmp;
                                houseAgeText.setText(houseAgeOptions.get(0).get(houseAgeIndexTmp));
                                // The age options are year strings, so the stored house age is the
                                // chosen year itself; picking "2010" stores 2010.
                                houseInfo.setHouseAge(Integer.valueOf(houseAgeOptions.get(0).get(houseAgeIndexTmp)));
                            }
                            break;
                        default:
                            break;
                    }

                }
            }
        });

        linkListLayout.setClickCallBack(new PopuLinkListViewLayout.OnLinkSelectListener() {
            @Override
            public void onLinkSelected(int storey, int position) {
                // The building name always comes from the chosen storey, but the unit changes only
                // when the position fits inside its comma-split names; otherwise the previous unit
                // stays and is shown.
                houseInfo.setBuilding(cellTags.get(storey).getDongName());
                String[] units = cellTags.get(storey).getUnitName().split(",");
                if (units != null && units.length > position) {
                    houseInfo.setUnit(units[position]);
                }
                houseCellText.setText(houseInfo.getBuilding() + houseInfo.getUnit());

            }
        });

        keyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The key flag is written straight into houseInfo with no later copy step.
                houseInfo.setHasKey(b);
            }
        });

        // Appends the empty add slot before the list is handed to the adapter; in edit mode it
        // lands after the server photos loaded by loadEditInfo.
        refreshPicGrid();
        picAdapter.setData(picList);
        picGridView.setAdapter(picAdapter);

        picAdapter.setOnItemActionListener(new AdapterListeners.ItemActionListener() {
            @Override
            public void onItemAction(int index, int actionId) {
                // Taps are ignored while compression runs, because a finishing task writes into
                // picList at a fixed position and any change to the list would misplace it.
                if (arePicTasksDone()) {
                    if (actionId == com.kakao.finance.R.id.add_pic_iv) {
                        KeyboardUtil.hideSoftInput(getActivity());
                        // A slot with a file name is a photo, so the tag viewer opens at that
                        // index; the empty add slot remembers the index and offers camera or
                        // gallery instead.
                        if (picList == null || !StringUtil.isEmpty(picList.get(index).getFileName())) {
                            Intent intent = new Intent(context, ActivityBigPicWithTag.class);
                            if (picTags.size() > 0) {
                                intent.putExtra("picTagStr", gson.toJson(picTags));
                            }
                            intent.putExtra("isEdit", true);
                            intent.putExtra("whichPhoto", index);
                            intent.putStringArrayListExtra("imgsUrl", netPicUrls);
                            // The viewer's result returns as request 222, which rebuilds picTags
                            // and adds any pending local photos.
                            getActivity().startActivityForResult(intent, 222);
                        } else {
                            selectedPhotoIndex = index;
                            KeyboardUtil.hideSoftInput(getActivity());
                            photoPopup.show();
                        }
                    } else if (actionId == com.kakao.topbroker.R.id.rv_pic_content) {
                        // Only real photos open the delete popup; the add slot has an empty file
                        // name and is skipped.
                        if (picList == null || !StringUtil.isEmpty(picList.get(index).getFileName())) {
                            selectedPhotoIndex = index;
                            // The popup rises from the bottom edge.
                            deletePopup.showAtLocation((View) rootView.findViewById(com.kakao.finance.R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }
                }
            }
        });

        photoPopup = new PhotoSourcePopup(getActivity(), photoPopupListener);
        deletePopup = new PicActionPopup(getActivity(), deletePhotoListener);

        // The layout and age options are built locally, while the label query is a network request
        // whose reply fills houseTypeOptions later.
        loadRoomLayoutOptions();
        initAgeOptions();
        loadLabelOptions();
        customerNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear-name icon is shown only while the name field has text.
                if (charSequence.length() > 0) {
                    clearNameIcon.setVisibility(View.VISIBLE);
                } else {
                    clearNameIcon.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        if (!editMode) {
            // The watcher also gets the clear-phone layout to manage as the number changes.
            phoneTextWatcher = new ContactPhoneUtil.PhoneNumberWatcher(customerPhoneEdit, cleanPhoneLayout);
            customerPhoneEdit.addTextChangedListener(phoneTextWatcher);
        }
    }


    @Override
    public void bindClickListeners() {
        // Every row routes to onClick; the building list's left button is routed there too, once
        // handleMessage registers it.
        houseCellLayout.setOnClickListener(this);
        rootView.findViewById(com.kakao.topbroker.R.id.rv_select_home).setOnClickListener(this);
        rootView.findViewById(com.kakao.topbroker.R.id.rv_select_neighborhood).setOnClickListener(this);
        rootView.findViewById(com.kakao.topbroker.R.id.lv_house_type).setOnClickListener(this);
        rootView.findViewById(com.kakao.topbroker.R.id.lv_house_age).setOnClickListener(this);
        rootView.findViewById(com.kakao.topbroker.R.id.rv_signatory).setOnClickListener(this);
        rootView.findViewById(com.kakao.topbroker.R.id.rv_pay_method).setOnClickListener(this);
        rootView.findViewById(com.kakao.topbroker.R.id.rv_house_labels).setOnClickListener(this);
        saveButton.setOnClickListener(this);
        manRadio.setOnClickListener(this);
        womanRadio.setOnClickListener(this);
        clearNameIcon.setOnClickListener(this);
        addPhoneLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        cleanPhoneLayout.setOnClickListener(this);
    }

    @Override
    public void onResponse(BaseResponse response) {
        // Event type 503 is the type handleMessage posts after a successful add; receiving it
        // closes the host activity.
        switch (response.getEventType()){
            case 503:
                getActivity().finish();
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every reply carries a KResponseResult in obj, and a nonzero code means failure. Only
        // -20161022, the special code submitHouse sets on the add request, shows the server
        // message in a confirm dialog; other failures are dropped here.
        KResponseResult result = (KResponseResult) msg.obj;
        if (result.getCode() != 0) {
            if (result.getCode() == -20161022) {
                String error = result.getMessage();
                presenter.showConfirmDialog(error);
            }
        } else if (msg.what == com.kakao.topbroker.R.id.get_renthouse_add) {
            // A successful add first updates the draft it came from, then shows how many others
            // added the same listing, broadcasts event 503, opens the detail screen with the new
            // id and closes this one.
            saveDraft();
            BaseResponse event = new BaseResponse();
            AddResult addResult = (AddResult) result.getData();
            // A reply without data falls back to an empty AddResult so the count and id reads
            // below still work.
            if (addResult == null) addResult = new AddResult();
            if (addResult.getCount() > 0)
                ToastUtil.show(context, "有" + addResult.getCount() + "人添加了此房源", Toast.LENGTH_LONG);
            event.setTaskType(200);
            event.setEventType(503);
            EventDispatcher.getInstance().post(event);
            Intent intent = new Intent(getActivity(), HouseDetailActivity.class);
            intent.putExtra("houseDetailId", addResult.getId() + "");
            intent.putExtra("tradeType", 2);
            startActivity(intent);
            getActivity().finish();
        } else if (msg.what == com.kakao.topbroker.R.id.get_common_getbuildinginfolist) {
            // A non-empty list shows the building picker with an "Add" left button wired to this
            // fragment; an empty list switches to the manual building and unit fields.
            cellTags = (List<ClubHouseCellTag>) result.getData();
            if (StringUtil.isNotEmpty(cellTags)) {
                houseCellLayout.setVisibility(View.VISIBLE);
                houseCellEditLayout.setVisibility(View.GONE);
                linkListLayout.setLinkViews(context, cellTags);
                linkListLayout.setLeftButton("添加");
                linkListLayout.setLeftButtonListener(this);
            } else {
                houseCellLayout.setVisibility(View.GONE);
                houseCellEditLayout.setVisibility(View.VISIBLE);
            }
            // Only the first reply takes this branch. When the manual fields are showing, text
            // already ending in the suffix is written back trimmed, and otherwise houseInfo gets
            // the text plus the suffix; later replies clear building and unit in the views and in
            // houseInfo.
            if (firstCellLoad) {
                firstCellLoad = false;
                if (houseCellLayout.getVisibility() == View.GONE) {
                    if (buildingEdit.getText().toString().trim().endsWith(
                            context.getString(com.kakao.topbroker.R.string.house_cell_buliding))) {
                        buildingEdit.setText(buildingEdit.getText().toString().trim());
                    } else {
                        houseInfo.setBuilding(buildingEdit.getText().toString().trim()
                                + context.getString(com.kakao.topbroker.R.string.house_cell_buliding));
                    }
                    if (unitEdit.getText().toString().trim().endsWith(
                            context.getString(com.kakao.topbroker.R.string.house_cell_cell))) {
                        unitEdit.setText(unitEdit.getText().toString().trim());
                    } else {
                        houseInfo.setUnit(unitEdit.getText().toString().trim()
                                + context.getString(com.kakao.topbroker.R.string.house_cell_cell));
                    }
                }
            } else {
                houseCellText.setText("");
                buildingEdit.setText("");
                unitEdit.setText("");
                houseInfo.setBuilding("");
                houseInfo.setUnit("");
            }

        } else if (msg.what == com.kakao.topbroker.R.id.get_labelhouse_query) {
            List<MarkDean> datas = (List<MarkDean>) result.getData();
            houseTypeOptions.clear();
            labelNames.clear();
            // With no labels the request is issued again once and labelsAvailable turns false.
            // houseTypeOptions stays empty until a reply has labels.
            if (!StringUtil.isNotEmpty(datas)) {
                if (labelsAvailable) {
                    loadLabelOptions();
                }
                labelsAvailable = false;

            } else {
                // Label names keep the server's order and become the single house-type wheel.
                for (MarkDean m : datas) {
                    labelNames.add(m.getLabelName());
                }
                houseTypeOptions.add(labelNames);
            }
        } else if (msg.what == com.kakao.topbroker.R.id.get_renthouse_update) {
            // RESULT_OK tells the caller the update went through before this screen closes.
            getActivity().setResult(getActivity().RESULT_OK);
            getActivity().finish();
        } else if (msg.what == com.kakao.topbroker.R.id.get_common_deletefile) {

            // Removing the trailing add slot first keeps selectedPhotoIndex pointing at the same
            // photo; refreshPicGrid adds the slot back afterwards.
            if (StringUtil.isEmpty(picList.get(picList.size() - 1).getFileName())) {
                picList.remove(picList.size() - 1);
            }
            // The deleted photo was a server photo, so the server/local boundary moves down by one
            // and the later tag mapping stays right.
            netPicCount--;
            picList.remove(selectedPhotoIndex);
            removePhotoTags(selectedPhotoIndex);
            picAdapter.setData(picList);
            picAdapter.notifyDataSetChanged();
            refreshPicGrid();
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed child activity changes nothing.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case 2:
                // 照相
                String imagPath = CameraHelper.photoPath;
                if (imagPath != null) {
                    Intent intent = new Intent(context, ActivityBigPicWithTag.class);
                    ArrayList<String> urls = new ArrayList<String>();
                    localPicPaths.clear();
                    urls.addAll(netPicUrls);
                    localPicPaths.add(imagPath);
                    intent.putExtra("whichPhoto", netPicUrls.size());
                    urls.addAll(localPicPaths);
                    if (picTags.size() > 0) {
                        intent.putExtra("picTagStr", gson.toJson(picTags));
                    }
                    intent.putExtra("isEdit", true);
                    intent.putStringArrayListExtra("imgsUrl", urls);
                    getActivity().startActivityForResult(intent, 222);
                } else {
                    ToastUtil.showShort(getActivity(), "拍照失败！");
                }
                break;
            // 相册
            case 123:
                Intent intent = new Intent(context, ActivityBigPicWithTag.class);
                ArrayList<String> picUrls = new ArrayList<String>();
                // The picked paths replace localPicPaths. With 3 grid photos and 2 picked, the
                // viewer receives 5 addresses and opens at index 3.
                localPicPaths = data.getStringArrayListExtra("picUrls");
                intent.putExtra("whichPhoto", netPicUrls.size());
                picUrls.addAll(netPicUrls);
                picUrls.addAll(localPicPaths);
                if (picTags.size() > 0) {
                    intent.putExtra("picTagStr", gson.toJson(picTags));
                }
                intent.putExtra("isEdit", true);
                intent.putStringArrayListExtra("imgsUrl", picUrls);
                getActivity().startActivityForResult(intent, 222);
                break;
            case 201:
                // Shows the chosen neighborhood, requests its buildings, and clears building and
                // unit everywhere because they belonged to the previous neighborhood.
                suggestionData = (SuggestionData) data.getSerializableExtra("suggestionData");
                neighborhoodText.setText(suggestionData.getKey());
                loadCellBuildings(suggestionData.getCode());
                houseInfo.setBuilding("");
                houseInfo.setUnit("");
                houseCellText.setText("");
                buildingEdit.setText("");
                unitEdit.setText("");
                break;
            case 202: // 户型
                // For each label screen the returned markStr is shown as-is and then read back
                // from the view, so houseInfo holds exactly the displayed text.
                String houseTypeLabels = data.getStringExtra("markStr");
                houseTypeText.setText(houseTypeLabels);
                houseInfo.setHouseType(houseTypeText.getText().toString());
                break;
            case 204: // 房源描述
                String houseLabels = data.getStringExtra("markStr");
                labelsText.setText(houseLabels);
                houseInfo.setHouseLabels(labelsText.getText().toString());
                break;
            case 206: // 付款方式
                String payLabels = data.getStringExtra("markStr");
                payMethodText.setText(payLabels);
                houseInfo.setPayType(payMethodText.getText().toString());
                break;
            case 207: // 可签约人标签
                String signatoryLabels = data.getStringExtra("markStr");
                signatoryText.setText(signatoryLabels);
                houseInfo.setContractor(signatoryText.getText().toString());
                break;
            case 211:
                // Replaces the whole houseInfo with the returned object; the views are not
                // refreshed here.
                houseInfo = (AddHouseInfo) data.getSerializableExtra("addHouseInfo");
                break;
            case 222: // 图片标签回调
                // Keys are grid positions. A key below netPicCount is a server photo and uses that
                // photo's picId, while a higher key gets picId 0 and a number counted among local
                // photos; with netPicCount 2, key 3 gives picId 0 and number 1.
                picTags = (Map<Integer, List<String>>) gson.fromJson(data.getStringExtra("picTagStr"),
                        new TypeToken<Map<Integer, List<String>>>() {
                        }.getType());
                List<PhotoTag> tags = new ArrayList<>();
                for (int whichPhoto : picTags.keySet()) {
                    PhotoTag tag = new PhotoTag();
                    if (whichPhoto < netPicCount) {
                        tag.setPicId(Integer.parseInt(houseInfo.getPicList().get(whichPhoto).getPicId()));
                    } else {
                        tag.setPicId(0);
                        tag.setNum(whichPhoto - netPicCount);
                    }
                    tag.setLabels(picTags.get(whichPhoto));
                    tags.add(tag);
                }
                houseInfo.setLsPhotoDes(tags);

                // The add slot is removed, one placeholder is added per new path so the grid
                // reserves its positions, and the slot returns if there is room. With 3 photos and
                // 2 new paths, the placeholders sit at 3 and 4, which match the task positions
                // netPicUrls.size()+i.
                if (StringUtil.isEmpty(picList.get(picList.size() - 1).getFileName())) {
                    picList.remove(picList.size() - 1);
                }
                picTasks = new LinkedList<>();
                for (int i = 0; i < localPicPaths.size(); i++) {
                    AddHouseInfo.PicListEntity entity = new AddHouseInfo.PicListEntity();
                    entity.setIsNetFile(false);
                    entity.setFileName("placeHold");
                    picList.add(entity);
                }
                if (picList.size() < AppConfig.MAX_PIC_GRID_SIZE) {
                    AddHouseInfo.PicListEntity e = new AddHouseInfo.PicListEntity();
                    e.setFileName("");
                    picList.add(e);
                }
                picAdapter.setData(picList);
                for (int i = 0; i < localPicPaths.size(); i++) {
                    AddHouseInfo.PicListEntity entity = new AddHouseInfo.PicListEntity();
                    entity.setIsNetFile(false);
                    entity.setLocalPath(localPicPaths.get(i));
                    entity.setPos(netPicUrls.size() + i);
                    PicCompressTask task = new PicCompressTask(entity);
                    picTasks.add(task);
                }
                // Only now do the new paths join netPicUrls, after their positions were computed
                // from its old size.
                netPicUrls.addAll(localPicPaths);
                localPicPaths.clear();
                for (PicCompressTask task : picTasks) {
                    // The thread-pool executor runs the compressions in parallel rather than one
                    // after another on the default serial executor.
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                break;
            case 223:
                Uri contactData = data.getData();
                // The contact's number, display number and name are then read from
                // ContactPhoneUtil's static fields, and the country code is derived from the
                // number.
                ContactPhoneUtil.readContact(getActivity(), contactData);
                customerPhoneEdit.setText(ContactPhoneUtil.displayNumber);
                customerPhoneEdit.setSelection(ContactPhoneUtil.displayNumber.length());
                customerNameEdit.setText(ContactPhoneUtil.contactName);
                customerNameEdit.setSelection(ContactPhoneUtil.contactName.length());
                countryCode = ContactPhoneUtil.getCountryCode(ContactPhoneUtil.number);
                phoneCodeText.setText(countryCode);
                break;
            case 224:
                villageInfo = (VillageInfo) data.getSerializableExtra("villageinfo");
                // A building added by hand switches the form to the manual fields, closes the
                // building list and fills building, unit and room from the result.
                houseCellLayout.setVisibility(View.GONE);
                houseCellEditLayout.setVisibility(View.VISIBLE);
                linkListLayout.toggle();
                buildingEdit.setText(villageInfo.getBuilding());
                unitEdit.setText(villageInfo.getUnit());
                roomEdit.setText(villageInfo.getRoom());
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.kakao.topbroker.R.id.btnAddSave) {
            //保存
            if (validateInput() && arePicTasksDone()) {
                // fillHouseInfo must run before submitHouse, which reads nearly everything from
                // houseInfo; the button stays unclickable for a second so a quick second tap does
                // not submit twice, and post re-enables it on the UI thread.
                saveButton.setClickable(false);
                fillHouseInfo();
                submitHouse();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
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

        } else if (id == com.kakao.topbroker.R.id.rv_house_cell) {
            // The building list opens only for a new or system listing, and only after a
            // building-info reply has filled cellTags.
            if (!editMode || houseInfo.isSystem()) {
                if (!StringUtil.isNotEmpty(cellTags)) {
                    ToastUtil.show(context, "请先选择小区", Toast.LENGTH_LONG);
                    return;
                }
                KeyboardUtil.hideSoftInput(getActivity());
                linkListLayout.setTitle(context.getString(com.kakao.topbroker.R.string.club_action_house_cell_hint));
                linkListLayout.toggle();
            }

        } else if (id == com.kakao.topbroker.R.id.rv_select_home) {
            KeyboardUtil.hideSoftInput(getActivity());

            // 弹出五个控件 室，厅，厨，卫，阳台
            wheelLayout.setWheelItems(context, roomLayoutResIds, roomLayoutOptions);
            wheelLayout.setWheelTitle(context.getString(com.kakao.topbroker.R.string.club_action_house_select_hint));

            if (StringUtil.isEmpty(roomLayoutText.getText().toString().trim())) {
                // With no layout chosen yet the wheels start at indexes {2, 2, 1, 1, 1}; otherwise
                // they reopen at the last confirmed indexes.
                wheelLayout.setCurrentNumbers(new int[]{2, 2, 1, 1, 1});
            } else {
                wheelLayout.setCurrentNumbers(roomLayoutIndexes);
            }
            pickerType = 2;
            wheelLayout.toggle();
        } else if (id == com.kakao.topbroker.R.id.lv_house_type) {
            KeyboardUtil.hideSoftInput(getActivity());

            // 弹出一个控件
            wheelLayout.setWheelItems(context, houseTypeResIds, houseTypeOptions);
            wheelLayout.setWheelTitle(context.getString(com.kakao.topbroker.R.string.club_action_housetype_select_hint));
            wheelLayout.setCurrentNumbers(houseTypeIndex);
            pickerType = 1;
            wheelLayout.toggle();
        } else if (id == com.kakao.topbroker.R.id.lv_house_age) {
            KeyboardUtil.hideSoftInput(getActivity());

            wheelLayout.setWheelItems(context, houseAgeResIds, houseAgeOptions);
            wheelLayout.setWheelTitle(context.getString(com.kakao.topbroker.R.string.club_action_houseage_select_hint));
            wheelLayout.setCurrentNumbers(houseAgeIndex);
            pickerType = 3;
            wheelLayout.toggle();
        } else if (id == com.kakao.topbroker.R.id.rv_select_neighborhood) {
            if (!editMode || houseInfo.isSystem()) {
                //小区
                Intent locactionIntent = new Intent(getActivity(), SearchVillageInfoActivity.class);
                // For a system listing the current neighborhood name seeds the search query.
                if (houseInfo.isSystem() && neighborhoodText.getText().length() > 0) {
                    locactionIntent.putExtra("queryString", neighborhoodText.getText().toString());
                }
                getActivity().startActivityForResult(locactionIntent, 201);
            }

        } else if (id == com.kakao.topbroker.R.id.btn_man) {
            // Sex is stored as 1 for the man radio and 0 for the woman radio, which showHouseInfo
            // reads back with its == 1 check.
            houseInfo.setOwnerSex(1);
        } else if (id == com.kakao.topbroker.R.id.btn_woman) {
            houseInfo.setOwnerSex(0);
        } else if (id == com.kakao.topbroker.R.id.rv_signatory) {
            // 可签约人标签
            Intent intent2 = new Intent(getActivity(), MarkAddAndSelectActivity.class);
            // Each label screen gets a labelType, a single-or-multi flag, the trade and property
            // types, and the current selection; its request code (207, 206 or 204) decides which
            // field onActivityResult fills.
            intent2.putExtra("title", "可签约人标签");
            intent2.putExtra("isSingle", true);
            intent2.putExtra("labelType", 2);
            intent2.putExtra("tradeType", houseInfo.getTradeType());
            intent2.putExtra("propertyType", houseInfo.getPropertyType());
            intent2.putExtra("selectedStr", houseInfo.getContractor());
            getActivity().startActivityForResult(intent2, 207);

        } else if (id == com.kakao.topbroker.R.id.rv_pay_method) {
            // 付款方式
            Intent intent2 = new Intent(getActivity(), MarkAddAndSelectActivity.class);
            intent2.putExtra("title", "付款方式标签");
            intent2.putExtra("isSingle", true);
            intent2.putExtra("labelType", 1);
            intent2.putExtra("tradeType", houseInfo.getTradeType());
            intent2.putExtra("propertyType", houseInfo.getPropertyType());
            intent2.putExtra("selectedStr", houseInfo.getPayType());
            getActivity().startActivityForResult(intent2, 206);

        } else if (id == com.kakao.topbroker.R.id.rv_house_labels) {
            //房源说明标签
            Intent intent2 = new Intent(getActivity(), MarkAddAndSelectActivity.class);
            intent2.putExtra("title", "房源描述标签");
            intent2.putExtra("isSingle", false);
            intent2.putExtra("labelType", 7);
            intent2.putExtra("tradeType", houseInfo.getTradeType());
            intent2.putExtra("propertyType", houseInfo.getPropertyType());
            intent2.putExtra("selectedStr", houseInfo.getHouseLabels());
            getActivity().startActivityForResult(intent2, 204);
        } else if (id == com.kakao.topbroker.R.id.iv_remove_name) {
            customerNameEdit.setText("");
        } else if (id == com.kakao.topbroker.R.id.ll_phone_add) {
            // A picked contact returns as request 223.
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            getActivity().startActivityForResult(intent, 223);
        } else if (id == com.kakao.topbroker.R.id.tv_leftButton) {
            // This left button appears only once a building list has loaded, which requires a
            // neighborhood pick, so suggestionData is set here.
            Intent intent0 = new Intent();
            intent0.setClass(context, AddVillagSelfActivity.class);
            intent0.putExtra("showMore", true);
            intent0.putExtra("villageName", suggestionData.getKey());
            intent0.putExtra("address", suggestionData.getAddress());
            getActivity().startActivityForResult(intent0, 224);
        } else if (id == com.kakao.topbroker.R.id.ll_inner_phone) {
            KeyboardUtil.hideSoftInput(getActivity());
            // The wheel gets a fresh country-code adapter, non-cyclic, on every open.
            phoneCodePicker.setVisibility(View.VISIBLE);
            phoneCodeWheel.setAdapter(new CountryCodeAdapter());
            phoneCodeWheel.setCyclic(false);
            phoneCodePicker.toggle();

        } else if (id == com.kakao.topbroker.R.id.ll_phone_clean) {
            customerPhoneEdit.setText("");
        }
    }

    /**
     * Only a form opened from drafts with a nonzero MKId updates its stored draft and sets
     * HomeHelperActivity.needRefresh; in every other case it returns false.
     */
    private boolean saveDraft() {
        boolean result = false;
        if (houseInfo != null && fromDrafts && houseInfo.getMKId() != 0){
            HomeHelperActivity.needRefresh = true;
            result = DraftManager.getInstance(context).updateDraft(houseInfo);
        }
        return result;
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns false. The
     * building and unit check depends on whether the picker row or the manual fields are visible.
     */
    public boolean validateInput() {
        //小区
        if (StringUtil.isEmpty(neighborhoodText.getText().toString())) {
            ToastUtil.show(context, "小区不能为空", Toast.LENGTH_LONG);
        } else if (houseCellLayout.getVisibility() == View.VISIBLE && StringUtil.isEmpty(houseCellText.getText().toString())) {
            ToastUtil.show(context, "楼幢和单元不能为空", Toast.LENGTH_LONG);
        } else if (houseCellLayout.getVisibility() == View.GONE
                && (StringUtil.isEmpty(buildingEdit.getText()
                .toString().trim()) || StringUtil.isEmpty(unitEdit.getText().toString().trim())
        )) {
            ToastUtil.show(context, "楼幢和单元不能为空", Toast.LENGTH_LONG);
        } else if (StringUtil.isEmpty(roomEdit.getText().toString().trim())) {
            ToastUtil.show(context, "房号不能为空", Toast.LENGTH_LONG);
        } else if (StringUtil.isEmpty(floorEdit.getText().toString())) {
            ToastUtil.show(context, "层数不能为空", Toast.LENGTH_LONG);
        } else if (StringUtil.isEmpty(totalFloorEdit.getText().toString())) {
            ToastUtil.show(context, "总楼层不能为空", Toast.LENGTH_LONG);
        } else if (StringUtil.isEmpty(coveredAreaEdit.getText().toString())) {
            ToastUtil.show(context, "建筑面积不能为空", Toast.LENGTH_LONG);
        } else if (StringUtil.isEmpty(priceEdit.getText().toString())) {
            ToastUtil.show(context, "租金不能为空", Toast.LENGTH_LONG);
        } else if (StringUtil.isEmpty(houseTypeText.getText().toString())) {
            ToastUtil.show(context, "户型不能为空", Toast.LENGTH_LONG);
        } else if (StringUtil.isEmpty(roomLayoutText.getText().toString())) {
            ToastUtil.show(context, "居室不能为空", Toast.LENGTH_LONG);
        } else if (StringUtil.isEmpty(customerNameEdit.getText().toString())) {
            ToastUtil.show(context, "客户姓名不能为空", Toast.LENGTH_LONG);
        } else if (houseInfo.isSystem() && suggestionData == null) {
            ToastUtil.show(context, "请重新选择小区", Toast.LENGTH_LONG);
        } else {
            if (StringUtil.isEmpty(customerPhoneEdit.getText().toString().trim())) {
                ToastUtil.show(context, "客户电话不能为空", Toast.LENGTH_LONG);
                return false;
            }
            // Floors are compared as parsed amounts, so floor 12 with a total of 10 is rejected.
            if (AmountFormatter.parse(floorEdit.getText().toString().trim()) > AmountFormatter.parse(
                    totalFloorEdit.getText().toString().trim())) {
                ToastUtil.show(context, "所在楼层应小于总楼层", Toast.LENGTH_LONG);
                return false;
            }
            // checkNumber result 1 is a format error and 2 asks for a leading 0; any other result
            // passes and stores ContactPhoneUtil.number without the country code, which
            // fillHouseInfo later replaces with the prefixed number.
            switch (ContactPhoneUtil.checkNumber(customerPhoneEdit, countryCode)) {
                default:
                    houseInfo.setOwnerPhone(ContactPhoneUtil.number);
                    return true;
                case 1:
                    ToastUtil.show(context, "客户电话格式错误", Toast.LENGTH_LONG);
                    return false;
                case 2:
                    ToastUtil.show(context, "客户电话号码前请加0", Toast.LENGTH_LONG);
                    return false;
            }
        }
        return false;
    }

    /**
     * Keeps at most one trailing add slot with an empty file name, and only while the grid is
     * below MAX_PIC_GRID_SIZE; callers remove an existing trailing slot first so it is never
     * doubled.
     */
    private void refreshPicGrid() {
        if (picList.size() < AppConfig.MAX_PIC_GRID_SIZE) {
            AddHouseInfo.PicListEntity entity = new AddHouseInfo.PicListEntity();
            entity.setFileName("");
            picList.add(entity);
        }
        picAdapter.setData(picList);
        picAdapter.notifyDataSetChanged();
    }

    /**
     * Each list holds decimal strings from its MIN to its BASE constant inclusive, added in the
     * order the wheels and roomLayoutResIds use.
     */
    private void loadRoomLayoutOptions() {
        //室、厅、厨、卫、阳台
        roomLayoutOptions.clear();
        roomOptions.clear();
        hallOptions.clear();
        kitchenOptions.clear();
        toiletOptions.clear();
        balconyOptions.clear();
        for (int m = AppConfig.ROOM_MIN; m <= AppConfig.ROOM_BASE; m++) {
            roomOptions.add(m + "");
        }
        //厅
        for (int m = AppConfig.HALL_MIN; m <= AppConfig.HALL_BASE; m++) {
            hallOptions.add(m + "");
        }
        //厨
        for (int m = AppConfig.KITCHEN_MIN; m <= AppConfig.KITCHEN_BASE; m++) {
            kitchenOptions.add(m + "");
        }
        //卫
        for (int m = AppConfig.TOILET_MIN; m <= AppConfig.TOILET_BASE; m++) {
            toiletOptions.add(m + "");
        }
        //阳台
        for (int m = AppConfig.BALCONY_MIN; m <= AppConfig.BALCONY_BASE; m++) {
            balconyOptions.add(m + "");
        }
        roomLayoutOptions.add(roomOptions);
        roomLayoutOptions.add(hallOptions);
        roomLayoutOptions.add(kitchenOptions);
        roomLayoutOptions.add(toiletOptions);
        roomLayoutOptions.add(balconyOptions);
    }

    /**
     * Years count down from the current year to AGE_BASE inclusive, so index 0 is this year.
     */
    private void initAgeOptions() {
        houseAgeOptions.clear();
        ageOptions.clear();
        Date now = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");
        int thisYear = Integer.valueOf(dateFormat.format(now));
        for (int i = thisYear; i >= AppConfig.AGE_BASE; i--) {
            ageOptions.add(i + "");
        }
        houseAgeOptions.add(ageOptions);
    }

    /**
     * Returns null unless a neighborhood is shown; otherwise it fills houseInfo from the form and
     * stamps the draft time.
     */
    public AddHouseInfo getDraftInfo() {
        if (!StringUtil.isEmpty(neighborhoodText.getText().toString()) && houseInfo != null) {
            fillHouseInfo();
            houseInfo.setDraftsTime(DateUtil.format(DateUtil.DATE_TIME_FORMAT));
            return houseInfo;
        } else {
            return null;
        }
    }

    /**
     * Village fields are copied only when a neighborhood was picked in this session. Areas and
     * rent go through AmountFormatter.parse, and the phone is stored only when it checks as valid,
     * prefixed with countryCode.
     */
    public void fillHouseInfo() {
        // 小区信息
        if (suggestionData != null) {
            houseInfo.setVillageName(suggestionData.getKey());
            houseInfo.setVillageCode(suggestionData.getCode());
            houseInfo.setAddress(suggestionData.getAddress());
            houseInfo.setLat(suggestionData.getLatitude() + "");
            houseInfo.setLng(suggestionData.getLongitude() + "");
            houseInfo.setDistrict(suggestionData.getDistrict());
            houseInfo.setAdminName(suggestionData.getCirlceBusiness());
        }
        houseInfo.setUsingArea(AmountFormatter.parse(usingAreaEdit.getText().toString().trim()));
        houseInfo.setCoveredArea(AmountFormatter.parse(coveredAreaEdit.getText().toString().trim()));
        houseInfo.setRentAmount(AmountFormatter.parse(priceEdit.getText().toString().trim()));
        houseInfo.setOwnerName(customerNameEdit.getText().toString().trim());
        houseInfo.setNote(commentEdit.getText().toString());
        if (customerPhoneEdit.length() > 0 && ContactPhoneUtil.checkNumber(customerPhoneEdit, countryCode) == 0) {
            houseInfo.setOwnerPhone(countryCode + ContactPhoneUtil.number);
        }
        houseInfo.setCurrentfloor(floorEdit.getText().toString().trim());
        // The floor text goes into both currentfloor and floor.
        houseInfo.setFloor(floorEdit.getText().toString().trim());
        // When the picker row is visible, onLinkSelected has already set building and unit; only
        // the manual fields are copied here, with the suffix added when it is missing.
        if (houseCellLayout.getVisibility() == View.GONE) {
            if (buildingEdit.getText().toString().trim().endsWith(
                    context.getString(com.kakao.topbroker.R.string.house_cell_buliding))) {
                houseInfo.setBuilding(buildingEdit.getText().toString().trim());
            } else {
                houseInfo.setBuilding(buildingEdit.getText().toString().trim()
                        + context.getString(com.kakao.topbroker.R.string.house_cell_buliding));
            }
            if (unitEdit.getText().toString().trim().endsWith(context.getString(com.kakao.topbroker.R.string.house_cell_cell))) {
                houseInfo.setUnit(unitEdit.getText().toString().trim());
            } else {
                houseInfo.setUnit(unitEdit.getText().toString().trim()
                        + context.getString(com.kakao.topbroker.R.string.house_cell_cell));
            }
        }
        houseInfo.setRoom(roomEdit.getText().toString().trim());
        houseInfo.setTotalFloor(totalFloorEdit.getText().toString().trim());
        // The full name is building + unit + floor + floor suffix + room + room suffix.
        houseInfo.setRoomFullName(houseInfo.getBuilding() + houseInfo.getUnit() + houseInfo.getFloor()
                + context.getResources().getString(com.kakao.topbroker.R.string.club_house_floor) + roomEdit.getText().toString().trim()
                + context.getString(com.kakao.topbroker.R.string.club_house_room));

        //房龄
        if (StringUtil.isEmpty(houseAgeText.getText().toString().trim())) {
            houseInfo.setHouseAge(0);
        } else {
            try {
                houseInfo.setHouseAge(Integer.valueOf(houseAgeText.getText().toString().trim()));
            } catch (Exception ne) {
                houseInfo.setHouseAge(0);
            }
        }
    }

    private void loadHouseInfo(AddHouseInfo info, boolean fromDraft) {
        if (fromDraft) { // 从草稿箱进来
            showHouseInfo(info);
        }
    }

    private void loadEditInfo(AddHouseInfo info) {
        // Every listed photo counts as a server photo, adds its big-picture URL, and gets its
        // "|"-separated labels with empty parts dropped; "a||b" gives [a, b], and a photo with no
        // labels gets no picTags entry.
        picList = houseInfo.getPicList();
        int which = 0;
        for (AddHouseInfo.PicListEntity pic : picList) {
            netPicCount++;
            netPicUrls.add(pic.getBigPicUrl());
            List<String> labels = new ArrayList<>();
            for (String label : pic.getLables().split("\\|")) {
                if (!"".equals(label)) {
                    labels.add(label);
                }
            }
            if (labels.size() > 0) {
                picTags.put(which, labels);
            }
            which++;

        }
        // Marking every photo as a network file keeps submitHouse from uploading it again and
        // sends deletes through the server.
        for (int i = 0; i < picList.size(); i++) {
            picList.get(i).setIsNetFile(true);
        }
        showHouseInfo(info);
    }

    private void showHouseInfo(AddHouseInfo info) {
        // 小区
        neighborhoodText.setText(info.getVillageName());
        houseCellText.setText(info.getBuilding() + info.getUnit());
        buildingEdit.setText(info.getBuilding());
        unitEdit.setText(info.getUnit());
        roomEdit.setText(info.getRoom());
        floorEdit.setText(info.getCurrentfloor());
        totalFloorEdit.setText(info.getTotalFloor());
        // 面积
        usingAreaEdit.setText(AmountFormatter.format(info.getUsingArea(), 0) + "");
        coveredAreaEdit.setText(AmountFormatter.format(info.getCoveredArea(), 0) + "");
        priceEdit.setText(AmountFormatter.format(info.getRentAmount(), 0) + "");
        houseTypeText.setText(info.getHouseType());
        roomLayoutText.setText(info.getSTCWY());
        // 房龄
        if (info.getHouseAge() == 0) {
            houseAgeText.setText("");
        } else {
            houseAgeText.setText(info.getHouseAge() + "");
        }
        // 可签约人标签
        signatoryText.setText(info.getContractor());
        //付款方式标签
        payMethodText.setText(info.getPayType());
        customerNameEdit.setText(info.getOwnerName());
        customerNameEdit.setSelection(customerNameEdit.length());
        if (info.getOwnerSex() == 1) {
            manRadio.setChecked(true);
        } else {
            womanRadio.setChecked(true);
        }
        if (info.getOwnerPhone() != null) {
            // A stored phone starting with "+86" is parsed without that prefix, while the country
            // code is still read from the full stored value.
            if (info.getOwnerPhone().startsWith("+86")) {
                ContactPhoneUtil.parseNumber(info.getOwnerPhone().substring(3));
            } else {
                ContactPhoneUtil.parseNumber(info.getOwnerPhone());
            }
            if (ContactPhoneUtil.displayNumber.length() > 0) {
                customerPhoneEdit.setText(ContactPhoneUtil.displayNumber);
                customerPhoneEdit.setSelection(ContactPhoneUtil.displayNumber.length());
            }
            countryCode = ContactPhoneUtil.getCountryCode(info.getOwnerPhone());
            phoneCodeText.setText(countryCode);

        }
        keyCheckBox.setChecked(info.isHasKey());
        labelsText.setText(info.getHouseLabels());
        commentEdit.setText(houseInfo.getNote());
        // When editing, the phone cannot be changed: the field loses focus, the contact button
        // hides and the country-code row is disabled.
        if (editMode) {
            customerPhoneEdit.setFocusable(false);
            addPhoneLayout.setVisibility(View.GONE);
            phoneLayout.setEnabled(false);
        }
    }

    private void loadLabelOptions() {
        // The query uses tradeType and propertyType from houseInfo, so it needs the values
        // initData sets first; its reply arrives as get_labelhouse_query.
        Map<String, String> params = new HashMap<String, String>();
        params.put("labelType", "4");
        params.put("tradeType", houseInfo.getTradeType() + "");
        params.put("propertyType", houseInfo.getPropertyType() + "");
        params.put("brokerId", AccountManager.getInstance().getUserInfo().getBrokerClubId().toString());
        ApiRequest labelRequest = new ApiRequest(context, params, HttpRequest.HttpMethod.POST, ApiConfig.getInstance().labelQueryUrl,
                com.kakao.topbroker.R.id.get_labelhouse_query, handler, new TypeToken<KResponseResult<List<MarkDean>>>() {
        }.getType());
        labelRequest.setShowLoading(true);
        HouseRequestTask requestTask = new HouseRequestTask(labelRequest, params, context);
        requestTask.start();
    }

    private void loadCellBuildings(String villageCode) {
        // The reply arrives as get_common_getbuildinginfolist and either fills the building picker
        // or switches to the manual fields.
        Map<String, String> map = new HashMap<String, String>();
        map.put("villageCode", villageCode);
        ApiRequest baseRequest = new ApiRequest(context, map, HttpRequest.HttpMethod.POST, ApiConfig.getInstance().buildingInfoListUrl,
                com.kakao.topbroker.R.id.get_common_getbuildinginfolist, handler,
                new TypeToken<KResponseResult<List<ClubHouseCellTag>>>() {
                }.getType());
        baseRequest.setShowLoading(true);
        HouseRequestTask bizRequestTask = new HouseRequestTask(baseRequest, map, context);
        bizRequestTask.start();
    }

    private void deletePic(String picId, String fileName) {
        // Nothing changes locally here; picList, netPicCount and the tags are updated when the
        // get_common_deletefile reply arrives.
        Map<String, String> map = new HashMap<String, String>();
        map.put("fileId", picId);
        map.put("fileName", fileName);
        map.put("filePackageId", houseInfo.getPackageId() + "");
        ApiRequest baseRequest = new ApiRequest(context, map, HttpRequest.HttpMethod.POST,
                ApiConfig.getInstance().deleteFileUrl, com.kakao.topbroker.R.id.get_common_deletefile,
                handler, new TypeToken<KResponseResult<String>>() {
        }.getType());
        baseRequest.setShowLoading(true);
        HouseRequestTask bizRequestTask = new HouseRequestTask(baseRequest, map, context);
        bizRequestTask.start();
    }

    private void submitHouse() {
        RequestParams params = new RequestParams();
        Map<String, File> files = new LinkedHashMap<String, File>();
        // An edit identifies the listing by id and PackageId, while a new listing sends its
        // VillageCode.
        if (editMode) {
            params.addQueryStringParameter("id", houseInfo.getId() + "");
            params.addQueryStringParameter("PackageId", houseInfo.getPackageId() + "");
        } else {
            params.addQueryStringParameter("VillageCode", houseInfo.getVillageCode());
        }
        // 基本信息
        //房产类型编码
        params.addQueryStringParameter("PropertyType", houseInfo.getPropertyType() + "");
        //房产类型名称
        params.addQueryStringParameter("PropertyTypeName", houseInfo.getPropertyTypeName());

        //地址
        params.addQueryStringParameter("Address", houseInfo.getAddress());
        //小区名称

        params.addQueryStringParameter("VillageName", houseInfo.getVillageName());
        //纬度
        params.addQueryStringParameter("Lat", houseInfo.getLat() + "");
        //经度
        params.addQueryStringParameter("Lng", houseInfo.getLng() + "");
        //行政区名称
        if (StringUtil.isEmpty(houseInfo.getDistrict())) {
            params.addQueryStringParameter("District", "");
        } else {
            params.addQueryStringParameter("District", houseInfo.getDistrict());
        }
        //商圈名称
        if (StringUtil.isEmpty(houseInfo.getAdminName())) {
            params.addQueryStringParameter("AdminName", "");
        } else {
            params.addQueryStringParameter("AdminName", houseInfo.getAdminName());

        }
        //楼幢
        params.addQueryStringParameter("Building", houseInfo.getBuilding());
        //单元
        params.addQueryStringParameter("Unit", houseInfo.getUnit());
        //所在楼层
        params.addQueryStringParameter("Floor", houseInfo.getFloor());
        //房号
        params.addQueryStringParameter("Room", houseInfo.getRoom());
        //房间全称：楼幢+单元+楼层+房号
        params.addQueryStringParameter("RoomFullName", houseInfo.getRoomFullName());
        //当前层
        params.addQueryStringParameter("Currentfloor", houseInfo.getFloor());
        //总楼层
        params.addQueryStringParameter("TotalFloor", houseInfo.getTotalFloor());
        //使用面积
        params.addQueryStringParameter("UsingArea", houseInfo.getUsingArea() + "");
        //建筑面积
        params.addQueryStringParameter("CoveredArea", houseInfo.getCoveredArea() + "");
        //租金
        params.addQueryStringParameter("RentAmount", houseInfo.getRentAmount() + "");

        // 房屋结构 室
        params.addQueryStringParameter("S", houseInfo.getS() + "");
        //厅
        params.addQueryStringParameter("T", houseInfo.getT() + "");
        //厨
        params.addQueryStringParameter("C", houseInfo.getC() + "");
        //卫
        params.addQueryStringParameter("W", houseInfo.getW() + "");
        //阳台
        params.addQueryStringParameter("Y", houseInfo.getY() + "");

        //房龄
        if (houseInfo.getHouseAge() == 0) {
            params.addQueryStringParameter("HouseAge", "0");
        } else {
            params.addQueryStringParameter("HouseAge", houseInfo.getHouseAge() + "");
        }
        //户型
        if (StringUtil.isEmpty(houseInfo.getHouseType())) {
            params.addQueryStringParameter("HouseType", "");
        } else {
            params.addQueryStringParameter("HouseType", houseInfo.getHouseType());
        }
        //描述标签列表
        if (StringUtil.isEmpty(houseInfo.getHouseLabels())) {
            params.addQueryStringParameter("HouseLabels", "");
        } else {
            params.addQueryStringParameter("HouseLabels", houseInfo.getHouseLabels());
        }
        //有无钥匙
        params.addQueryStringParameter("HasKey", houseInfo.isHasKey() + "");
        //可签约人
        if (StringUtil.isEmpty(houseInfo.getContractor())) {
            params.addQueryStringParameter("Contractor", "");
        } else {
            params.addQueryStringParameter("Contractor", houseInfo.getContractor());
        }
        //付款方式列表
        if (StringUtil.isEmpty(houseInfo.getPayType())) {
            params.addQueryStringParameter("PayType", "");
        } else {
            params.addQueryStringParameter("PayType", houseInfo.getPayType());
        }

        // 业主信息
        //业主姓名
        if (StringUtil.isEmpty(houseInfo.getOwnerName())) {
            params.addQueryStringParameter("OwnerName", "");
        } else {
            params.addQueryStringParameter("OwnerName", houseInfo.getOwnerName());
        }
        //业主电话
        if (StringUtil.isEmpty(houseInfo.getOwnerPhone())) {
            params.addQueryStringParameter("OwnerPhone", "");
        } else {
            params.addQueryStringParameter("OwnerPhone", houseInfo.getOwnerPhone());
        }
        //业主性别 0 女; 1 男
        params.addQueryStringParameter("OwnerSex", houseInfo.getOwnerSex() + "");

        // 其他信息
        //备注
        if (StringUtil.isEmpty(commentEdit.getText().toString())) {
            params.addQueryStringParameter("Note", "");
        } else {
            params.addQueryStringParameter("Note", commentEdit.getText().toString());
        }
        //出佣比
        params.addQueryStringParameter("CommissionPerc", "0");
        //出佣总额
        params.addQueryStringParameter("CommissionTotalPerc", "0");
        //是否第一次
        params.addQueryStringParameter("isfirst", "" + presenter.getIsFirst());

        // 图片
        for (int i = picList.size() - 1; i > -1; i--) {
            if (!StringUtil.isEmpty(picList.get(i).getFileName()) && !picList.get(i).isNetFile()) {
                File file = new File(picList.get(i).getFileName());
                if (file.exists()) {
                    files.put(i + "", file);
                } else {
                    //有文件丢失的现象，重新压缩
                    LogUtil.d("picdebug", "miss pic path == " + picList.get(i).getLocalPath());
                    ImageCache.compress(picList.get(i).getLocalPath(), "gen");
                    files.put(i + "", new File(picList.get(i).getFileName()));
                }
            }
        }
        // Photo tags are sent as JSON only when at least one exists.
        if (houseInfo.getLsPhotoDes() != null && houseInfo.getLsPhotoDes().size() > 0) {
            params.addQueryStringParameter("LsPhotoDes", gson.toJson(houseInfo.getLsPhotoDes()));
        }
        ApiRequest baseRequest;
        // An update adds IsSystem and CId and posts to the update URL. A new listing posts to the
        // add URL and registers -20161022 as a special code, which lets that failure reach the
        // dialog branch of handleMessage.
        if (editMode) {
            params.addQueryStringParameter("IsSystem", houseInfo.isSystem()+"");
            params.addQueryStringParameter("CId", houseInfo.getCId());
            baseRequest = new ApiRequest(context, null,
                    ApiConfig.getInstance().rentHouseUpdateUrl, com.kakao.topbroker.R.id.get_renthouse_update, handler,
                    new TypeToken<KResponseResult<String>>() {
                    }.getType());
        } else {
            baseRequest = new ApiRequest(context, null,
                    ApiConfig.getInstance().rentHouseAddUrl, com.kakao.topbroker.R.id.get_renthouse_add, handler,
                    new TypeToken<KResponseResult<AddResult>>() {
                    }.getType());
            baseRequest.setSpecialCode(-20161022);
        }

        baseRequest.setShowLoading(true);
        HouseRequestTask houseTask = new HouseRequestTask(baseRequest, params, context);
        // Query parameters and the position-keyed files go out together in one upload.
        houseTask.upload(params, files);
    }

    @Override
    public void onSubmit() {
        submitHouse();
    }

    /**
     * Returns true when there are no tasks or when every task reports FINISHED.
     */
    public boolean arePicTasksDone() {
        if (picTasks != null && picTasks.size() > 0) {
            for (PicCompressTask task : picTasks) {
                if (task.getStatus() != AsyncTask.Status.FINISHED) {
                    return false;
                }
            }
        }
        return true;
    }

    private View.OnClickListener photoPopupListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup closes on any tap, and nothing starts while compression is still running.
            photoPopup.dismiss();
            if (!arePicTasksDone()) {
                return;
            }
            int id = v.getId();
            if (id == com.kakao.finance.R.id.btn_take_photo) { // 拍照
                CameraHelper.takePhoto(getActivity());
            } else if (id == com.kakao.finance.R.id.btn_pick_photo) { // 相册
                // The limit does not count the add slot as a photo. Example: with a maximum of 9
                // and 3 photos plus the slot, up to 6 more may be picked.
                PhotoMultiSelectActivity.start(getActivity(), 123, 0,
                        AppConfig.MAX_PIC_COUNT - picList.size() + 1);
            }
        }
    };

    private View.OnClickListener deletePhotoListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            deletePopup.dismiss();
            if (v.getId() == com.kakao.topbroker.R.id.btn_delete_photo) {
                // Server photos are deleted through a request, and picList is updated when the
                // get_common_deletefile response arrives. Local photos are removed here at once.
                // In both cases netPicUrls and picTags shift together with picList.
                if (picList.get(selectedPhotoIndex).isNetFile()) {
                    deletePic(picList.get(selectedPhotoIndex).getPicId(), picList.get(selectedPhotoIndex).getFileName());
                } else {
                    // Removing the trailing add slot first keeps selectedPhotoIndex pointing at
                    // the chosen photo.
                    if (StringUtil.isEmpty(picList.get(picList.size() - 1).getFileName())) {
                        picList.remove(picList.size() - 1);
                    }
                    picList.remove(selectedPhotoIndex);
                    picAdapter.setData(picList);
                    picAdapter.notifyDataSetChanged();
                    refreshPicGrid();
                    removePhotoTags(selectedPhotoIndex);
                }
            }
        }
    };

    /**
     * Drops the address and tags at the given position and moves every higher tag key down by one;
     * tags at {0, 2, 3} with position 2 removed become {0, 2}, where the new 2 is the old 3.
     */
    private void removePhotoTags(int position) {
        netPicUrls.remove(position);
        Map<Integer, List<String>> shiftedTags = new TreeMap<Integer, List<String>>();
        picTags.remove(position);
        for (int index : picTags.keySet()) {
            if (index > position) {
                shiftedTags.put(index - 1, picTags.get(index));
            } else {
                shiftedTags.put(index, picTags.get(index));
            }
        }
        picTags = shiftedTags;
    }


    /**
     * Compresses one local photo off the UI thread and then puts the result into the grid slot
     * given by the entity's position.
     */
    public class PicCompressTask extends AsyncTask<String, Void, String> {
        private AddHouseInfo.PicListEntity entity;

        public PicCompressTask(AddHouseInfo.PicListEntity anEntity) {
            entity = anEntity;
        }

        @Override
        protected String doInBackground(String... params) {
            return compressPic(params);
        }

        protected String compressPic(String... params) {
            String compressedPath = "";
            if (entity.getLocalPath() != null) {
                // The result is cached under the MD5 of the local path, so the same photo is
                // compressed only once; an existing cached file is reused.
                compressedPath = CachePaths.IMAGE_CACHE_DIR + File.separator + MD5Util.stringToMD5(entity.getLocalPath()) + ".jpg";
                File file = new File(compressedPath);
                if (!file.exists()) {
                    compressedPath = ImageCache.compress(entity.getLocalPath(),
                            "gen");  //压缩图片
                }
            }
            // Without a local path the result is an empty string, which onPicCompressed ignores.
            return compressedPath;
        }

        @Override
        protected void onPostExecute(String result) {
            onPicCompressed(result);
        }

        protected void onPicCompressed(String path) {
            // Runs on the UI thread. Results no longer than one character are skipped; otherwise
            // the placeholder at the entity's position is replaced in picList and the adapter
            // data, and houseInfo points at picList.
            if (path.length() > 1) {
                entity.setFileName(path);
                picList.set(entity.getPos(), entity);
                houseInfo.setPicList(picList);
                picAdapter.getData().set(entity.getPos(), entity);
                picAdapter.notifyDataSetChanged();
            }
        }
    }
}
