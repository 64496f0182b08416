/*
 * Runs a form that adds or updates a sale listing and posts it to the add or update endpoint. The
 * form starts empty, from a passed AddHouseInfo (a draft or an edit), or from a detail fetched for
 * a chat demand. The user fills it through wheels, pickers and sub-activities. Server replies
 * reach handleMessage keyed by request id, and sub-activity results reach onActivityResult keyed
 * by request code. Photos live in index-aligned structures: picList (plus an empty-named add tile
 * when below the limit), picUrls and picTagMap. New photos are compressed to cache files by
 * PicUploadTask, and picking, viewing and submitting wait until every task finishes.
 */
package com.kakao.second.fragment;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.imui.control.singlechat.activity.AChatBaseLogicAct;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.util.AmountFormatter;
import com.kakao.club.util.AppConfig;
import com.kakao.club.util.ApiConfig;
import com.kakao.club.util.CachePaths;
import com.kakao.club.util.ImageCache;
import com.kakao.club.util.KeyboardUtil;
import com.kakao.second.activity.ActivityBigPicWithTag;
import com.kakao.second.activity.AddHouseFirstActivity;
import com.kakao.second.activity.AddVillagSelfActivity;
import com.kakao.second.activity.HomeHelperActivity;
import com.kakao.second.activity.HouseDetailActivity;
import com.kakao.second.activity.MarkAddAndSelectActivity;
import com.kakao.second.activity.SearchVillageInfoActivity;
import com.kakao.second.adapter.PicGridAdapter;
import com.kakao.second.db.DraftManager;
import com.kakao.second.task.HouseRequestTask;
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
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.CountryCodeAdapter;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.MD5Util;
import com.telnono.main.baseplatform.account.AccountManager;
import com.telnono.main.baseplatform.adapter.AdapterListeners;
import com.telnono.main.baseplatform.event.bus.ResponseBus;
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
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * desc  : 二手房添加物业页面
 */
public class FragmentFirstSaleHouseHome extends BaseFragment implements
        View.OnClickListener, RequestHelper.RequestHelperListener {

    // 获得焦点时隐藏提示文字，失去焦点时恢复
    public static View.OnFocusChangeListener hintFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // The view must be an EditText with a hint. On focus the hint text is parked in the
            // view's tag and the hint is cleared. On blur it is read back from that tag, so blur
            // relies on an earlier focus having set it.
            EditText text = (EditText) view;
            if (hasFocus) {
                text.setTag(text.getHint().toString());
                text.setHint("");
            } else {
                text.setHint(text.getTag().toString());
            }
        }
    };

    // 拍照或相册 弹窗
    PhotoSourcePopup photoSourceDialog;

    EditText customerNameEdit;
    EditText customerPhoneEdit;
    RadioButton manRadio, womanRadio;
    CheckBox hasKeyCheckBox;
    TextView labelsText;
    MultiGridView picGridView;
    Button submitButton;
    PicGridAdapter picAdapter;
    PicActionPopup picActionPopup;

    /**
     * Photo entries shown in the grid. Server photos come first and are counted by netPicCount,
     * then local ones. While fewer than AppConfig.maxPicCount entries exist, a last entry with an
     * empty file name acts as the add tile. Handlers strip that tile before changing the list and
     * re-add it afterwards.
     */
    protected List<AddHouseInfo.PicListEntity> picList = new ArrayList<>();

    // 拍照或者 相册 回调监听
    private View.OnClickListener photoSourceListener = new View.OnClickListener() {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            photoSourceDialog.dismiss();
            // A new pick is refused while any PicUploadTask is still running, because those tasks
            // write into fixed positions of picList.
            if (allPicsUploaded()) {
                int id = v.getId();
                // 拍照
                if (id == com.kakao.finance.R.id.btn_take_photo) {
                    CameraHelper.openCamera(getActivity());
                // 从相册选择
                } else if (id == com.kakao.finance.R.id.btn_pick_photo) {
                    // Request code 123 routes the chosen paths to case 123 of onActivityResult.
                    // The allowed count subtracts picList.size(), which includes the add tile when
                    // present. For example, if maxPickCount were 9, three photos plus the tile
                    // would allow 5 more.
                    PhotoMultiSelectActivity.start(getActivity(), 123, 0,
                            AppConfig.maxPickCount - picList.size());
                }
            }
        }
    };
    private View.OnClickListener picActionListener = new View.OnClickListener() {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            picActionPopup.dismiss();
            // 删除照片操作
            if (v.getId() == R.id.btn_delete_photo) {
                // Server photos go through deletePicture, and the list changes only when the
                // get_common_deletefile reply reaches handleMessage. Local photos are dropped at
                // once.
                if (picList.get(selectedPicIndex).isNetFile()) {
                    deletePicture(picList.get(selectedPicIndex).getPicId(), picList.get(selectedPicIndex).getFileName());
                    return;
                } else {
                    // offset picture add
                    if (StringUtil.isEmpty(picList.get(picList.size() - 1)
                            .getFileName()))
                        picList.remove(picList.size() - 1);
                    picList.remove(selectedPicIndex);
                    picAdapter.setData(picList);
                    picAdapter.notifyDataSetChanged();
                    refreshPicGrid();
                }
                // Reached only for local photos, because the server branch returns early;
                // handleMessage does the same shift after a successful delete. The shift keeps
                // picUrls and picTagMap aligned with the shortened picList.
                shiftPicTags(selectedPicIndex);
            }
        }
    };
    /**
     * One wheel popup is reused for the house type, layout and age pickers; selectorMode records
     * which one is open so the confirm callback knows where to write.
     */
    private PopuWheelClubLayout roomPickerLayout;
    private PopuLinkListViewLayout linkListLayout;
    private MyPopuWheelLayout countryCodePopup;
    private WheelView countryCodeWheel;

    TextView neighborhoodText;
    TextView houseCellText;
    EditText roomNumberEdit;
    RelativeLayout houseCellRow;
    RelativeLayout houseCellEditRow;
    EditText houseEdit;
    EditText cellEdit;

    EditText floorEdit;
    EditText totalFloorEdit;
    EditText useAreaEdit;
    EditText buildingAreaEdit;
    EditText priceEdit;
    TextView houseTypeText;
    TextView roomText;
    TextView houseAgeText;
    TextView ownershipText;
    EditText noteEdit;

    private RequestHelper uploadHelper;
    ImageView removeNameIcon;

    private TextView phone1Text;

    private LinearLayout phoneAddLayout;
    private LinearLayout phoneCleanLayout;
    private LinearLayout phoneInnerLayout;

    /**
     * The selected dial code of this form. fillFormFields, the contact picker and the country
     * wheel all overwrite it.
     */
    private String countryCode = "+86";

    private boolean isFromSelf;
    /**
     * Above -1 when the host activity was opened for a chat demand. It triggers loadHouseDetail in
     * initData and makes submitForm treat the save as an update.
     */
    private int demandId;
    private String chatUserId;
    private String kberId;
    private String kberPhone;
    /**
     * Collects every form value before submit. It is replaced by the server detail in
     * handleMessage and by the case 211 result in onActivityResult.
     */
    AddHouseInfo houseInfo;
    int tradeType;
    String propertyTypeName;
    /**
     * Set only by the village search result (case 201). When non-null, fillHouseInfo copies its
     * name, code, address, coordinates, district and business area into houseInfo, and
     * validateInput requires it for system houses.
     */
    SuggestionData suggestionData;
    VillageInfo villageInfo;

    // 手机号内容监听类
    ContactPhoneUtil.PhoneNumberWatcher phoneWatcher;


    /**
     * Grid position of the photo last acted on. It is set before the action popup or photo source
     * dialog opens and is read by both delete paths.
     */
    int selectedPicIndex;

    /**
     * True when updating an existing listing. It comes from the arguments, is switched by the
     * detail reply, and is forced on by submitForm when demandId is above -1. It locks the
     * village, building and phone fields and selects the update endpoint.
     */
    private boolean isEdit;

    // 是否为首次获取楼栋列表
    private boolean firstCellLoad = true;
    /**
     * 拉起轮子的状态值 1 房型
     * 2 户型
     * 3 房龄
     */
    int selectorMode;

    //房型选项相关
    private int[] houseTypeDefaults = new int[0];
    /**
     * One-element position array for the house type wheel, so reopening the picker starts on the
     * last confirmed item.
     */
    int[] houseTypeIndex = new int[1];
    int[] placeholderIndex = new int[1];
    /**
     * A single wheel column filled from the label query reply. It is empty until that reply
     * arrives, so the house type picker has no items before then.
     */
    List<List<String>> houseTypeOptions = new ArrayList<>();
    List<String> houseTypeSelected = new ArrayList<>();
    //户型选项相关
    private int[] roomLayoutLabelIds = {R.string.club_house_room, R.string.room_layout_hall,
            R.string.room_layout_kitchen, R.string.room_layout_toilet, R.string.room_layout_balcony};
    /**
     * Last confirmed positions of the five layout wheels, in the order of roomLayoutLabelIds.
     */
    int[] roomLayoutIndexes = new int[5];
    int[] roomLayoutIndexCopy = new int[5];
    /**
     * Five columns built by initRoomOptions, one per label in roomLayoutLabelIds, in the same
     * order as the wheels.
     */
    List<List<String>> roomLayoutOptions = new ArrayList<>();
    List<String> roomOptions = new ArrayList<>();
    List<String> hallOptions = new ArrayList<>();
    List<String> kitchenOptions = new ArrayList<>();
    List<String> toiletOptions = new ArrayList<>();
    List<String> balconyOptions = new ArrayList<>();
    //房龄选项相关
    private int[] ageDefaults = new int[0];
    /**
     * Last confirmed position in the year wheel, used to reopen the age picker on it.
     */
    int[] ageIndexes = new int[1];
    int[] ageIndexCopy = new int[1];
    List<List<String>> ageOptions = new ArrayList<>();
    List<String> yearOptions = new ArrayList<>();

    //房源的楼栋和具体的单元信息
    List<ClubHouseCellTag> houseCellTags = new ArrayList<>();

    int spareCount = 0;
    /**
     * Number of leading picList entries that came from the server. In case 222, tag keys below it
     * map to server picture ids, and keys at or above it are renumbered from zero among the new
     * local photos.
     */
    int netPicCount = 0;

    /**
     * Tags per photo, keyed by grid position; the TreeMap keeps keys in order. Keys must match
     * positions in picList and picUrls, so deletions go through shiftPicTags.
     */
    Map<Integer, List<String>> picTagMap = new TreeMap<>();
    /**
     * Viewer URLs, one per photo in picList order; the add tile has no URL here.
     */
    ArrayList<String> picUrls = new ArrayList<>();
    /**
     * Photos from the camera or album that wait for the viewer result (case 222) before they join
     * the grid.
     */
    ArrayList<String> newPicUrls = new ArrayList<>();
    private Gson gson = new Gson();

    /**
     * Compression tasks of the latest batch. The list is replaced on each case 222, and
     * allPicsUploaded checks the status of its tasks.
     */
    List<PicUploadTask> uploadPicPairs = new ArrayList<>();

    /**
     * Allows one retry of the label query when the first reply holds no labels.
     */
    boolean labelNeedsReload = true;

    /**
     * The arguments are read back in onCreate under the same keys. A null houseInfo makes initData
     * start an empty form.
     */
    public static FragmentFirstSaleHouseHome newInstance(AddHouseInfo houseInfo, boolean isFromDrafts, boolean isEdit) {
        Bundle args = new Bundle();
        FragmentFirstSaleHouseHome fragment = new FragmentFirstSaleHouseHome();
        args.putSerializable("addHouseInfo", houseInfo);
        args.putBoolean("isFromDrafts", isFromDrafts);
        args.putBoolean("isEdit", isEdit);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * When true, a passed listing is drawn into the form, and saveDraft writes the listing back to
     * drafts after a successful add.
     */
    private boolean isFromDrafts = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            houseInfo = (AddHouseInfo) arguments.getSerializable("addHouseInfo");
            isFromDrafts = arguments.getBoolean("isFromDrafts");
            isEdit = arguments.getBoolean("isEdit");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_first_salehouse_home_second;
    }

    @Override
    public void initViews(View view) {
        // Only looks up views and wires the country code wheel here; the form is filled later, in
        // initData.
        roomPickerLayout = (PopuWheelClubLayout) view.findViewById(R.id.myPopuWheelLayout);
        countryCodePopup = (MyPopuWheelLayout) view.findViewById(R.id.rl_country_code_popup);
        countryCodeWheel = countryCodePopup.getWheelView();
        countryCodeWheel.setSelectBackGround(R.drawable.wheel);

        neighborhoodText = (TextView) view.findViewById(R.id.tv_neighborhood);
        houseCellText = (TextView) view.findViewById(R.id.tv_house_cell);
        linkListLayout = (PopuLinkListViewLayout) view.findViewById(R.id.popuLinkLayout);
        roomNumberEdit = (EditText) view.findViewById(R.id.editTextRoomNumber);
        houseCellRow = (RelativeLayout) view.findViewById(R.id.rv_house_cell);
        houseCellEditRow = (RelativeLayout) view.findViewById(R.id.rvHouseCellEdit);
        houseEdit = (EditText) view.findViewById(R.id.editTextHouse);
        cellEdit = (EditText) view.findViewById(R.id.editTextCell);
        floorEdit = (EditText) view.findViewById(R.id.editTextWhichBuliding);
        totalFloorEdit = (EditText) view.findViewById(R.id.editTextAllBuliding);
        useAreaEdit = (EditText) view.findViewById(R.id.editText_use_area);
        buildingAreaEdit = (EditText) view.findViewById(R.id.editText_buliding_area);
        priceEdit = (EditText) view.findViewById(R.id.editText_price);
        houseTypeText = (TextView) view.findViewById(R.id.tv_house_type);
        roomText = (TextView) view.findViewById(R.id.tv_house);
        houseAgeText = (TextView) view.findViewById(R.id.tv_house_age);
        ownershipText = (TextView) view.findViewById(R.id.tv_belong);
        noteEdit = (EditText) view.findViewById(R.id.editText_comment);

        customerNameEdit = (EditText) view.findViewById(R.id.edtText_customer_name);
        customerPhoneEdit = (EditText) view.findViewById(R.id.edtText_customer_phone);
        manRadio = (RadioButton) view.findViewById(R.id.btn_man);
        womanRadio = (RadioButton) view.findViewById(R.id.btn_woman);
        hasKeyCheckBox = (CheckBox) view.findViewById(R.id.checkBox_key);
        labelsText = (TextView) view.findViewById(R.id.tv_house_description_labels);
        picGridView = (MultiGridView) view.findViewById(R.id.addPicGridView);
        submitButton = (Button) view.findViewById(R.id.btnAddSave);

        int itemWidth = DensityUtil.dpToPx(getActivity(), 10) / 4;
        picAdapter = new PicGridAdapter(getActivity(), handler, itemWidth);

        removeNameIcon = (ImageView) view.findViewById(R.id.iv_remove_name);
        phoneInnerLayout = (LinearLayout) view.findViewById(R.id.ll_inner_phone);
        phoneAddLayout = (LinearLayout) view.findViewById(R.id.ll_phone_add);
        phoneCleanLayout = (LinearLayout) view.findViewById(R.id.ll_phone_clean);
        phone1Text = (TextView) view.findViewById(R.id.phone1_tv);
        countryCodePopup.setClickCallBack(new MyPopuWheelLayout.ClickCallBack() {
            @Override
            public void onMyClick(int whichAction, WheelView wheelView) {
                // On confirm, the second space-separated token of the selected item becomes
                // countryCode, e.g. an item "A +44" gives "+44". The phone field is cleared
                // because its number was typed for the old code. A text with no second token
                // throws inside the try, and nothing changes.
                if (whichAction == MyPopuWheelLayout.CLICK_CONFIRM) {
                    try {
                        countryCode = wheelView.getTextItem(wheelView.getCurrentItem()).split(" ")[1];
                        phone1Text.setText(countryCode);
                        customerPhoneEdit.setText("");
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // getActivity() must be an AddHouseFirstActivity, or these casts throw. A demandId above -1
        // marks a house being added from the chat page.
        demandId = ((AddHouseFirstActivity) getActivity()).getDemandId();
        chatUserId = ((AddHouseFirstActivity) getActivity()).getUserHxName();
        kberId = ((AddHouseFirstActivity) getActivity()).getKberId();
        kberPhone = ((AddHouseFirstActivity) getActivity()).getKberPhone();
        isFromSelf = ((AddHouseFirstActivity) getActivity()).isKberIm();

        // Registers this fragment as the helper's listener, which is how onConfirmSubmit is
        // reached. The helper's first flag is also sent with each submit.
        uploadHelper = new RequestHelper(context);
        uploadHelper.setListener(this);
        // There are three start states. A fresh form may be loaded from the server for a chat
        // demand. An edit draws in the listing with its photos and locks the village and building.
        // A passed listing for a new add is drawn into the form only when it came from drafts.
        if (houseInfo == null) {
            houseInfo = new AddHouseInfo();
            houseInfo.setOwnerSex(1); // 默认性别为男
            if (demandId > -1) {// 沟通页添加物业，获取房源详情
                loadHouseDetail(true);
            }
        } else if (isEdit) {//编辑房源
            fillPicData(houseInfo);
            //编辑房源时楼栋和小区不可重新编辑
            rootView.findViewById(R.id.iv_location_arrow).setVisibility(View.GONE);
            rootView.findViewById(R.id.iv_building_arrow).setVisibility(View.GONE);
            // The room number stays editable only for system houses.
            if (!houseInfo.isSystem()) {
                roomNumberEdit.setFocusable(false);
                roomNumberEdit.setEnabled(false);
            }
        } else {
            fillEditState(houseInfo, isFromDrafts);
            rootView.findViewById(R.id.iv_location_arrow).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.iv_building_arrow).setVisibility(View.VISIBLE);
        }

        // Trade and property type are set to 1 for this form whatever the loaded listing held.
        // loadLabelOptions reads the property type below, so these must be set first.
        houseInfo.setTradeType(1);
        tradeType = 1;
        propertyTypeName = context.getString(R.string.club_action_house);
        houseInfo.setPropertyType(tradeType);
        houseInfo.setPropertyTypeName(propertyTypeName);

        // refreshPicGrid appends the add tile to whatever picList holds, including server photos
        // loaded by fillPicData.
        picGridView.setAdapter(picAdapter);
        refreshPicGrid();
        picAdapter.setItemActionListener(new AdapterListeners.ItemActionListener() {
            @Override
            public void onItemAction(int position, int viewId) {
                // Taps are ignored while compression tasks run, so the tag viewer never sees
                // half-filled positions.
                if (allPicsUploaded()) {
                    if (viewId == com.kakao.finance.R.id.add_pic_iv) {
                        KeyboardUtil.hideKeyboard(getActivity());
                        // An entry with a file name is a photo and opens the tag viewer at its
                        // position with every URL and the current tags. The empty-named add tile
                        // opens the camera or album chooser instead.
                        if (picList == null ||
                                !StringUtil.isEmpty(picList.get(position).getFileName())) {
                            Intent intent = new Intent(context, ActivityBigPicWithTag.class);
                            if (picTagMap.size() > 0) {
                                intent.putExtra("picTagStr", gson.toJson(picTagMap));
                            }
                            intent.putExtra("isEdit", true);
                            intent.putExtra("whichPhoto", position);
                            intent.putStringArrayListExtra("imgsUrl", picUrls);
                            // Started on the activity with code 222, so the edited tags return
                            // through case 222 and replace picTagMap.
                            getActivity().startActivityForResult(intent, 222);

                        } else {// offset picture add
                            selectedPicIndex = position;
                            KeyboardUtil.hideKeyboard(getActivity());
                            photoSourceDialog.show();
                        }
                    } else if (viewId == R.id.rv_pic_content && (picList == null ||
                            !StringUtil.isEmpty(picList.get(position).getFileName()))) {
                        // A tap on the content area of a real photo opens the delete popup; the
                        // add tile is excluded by the same file name check.
                        selectedPicIndex = position;
                        // The action popup sits at the bottom centre.
                        PicActionPopup popup = picActionPopup;
                        View parent = rootView.findViewById(com.kakao.finance.R.id.main);
                        // When the popup is a PopupWindow it is shown through
                        // VdsAgent.showAtLocation, otherwise directly; both anchor it to the main
                        // view at bottom centre.
                        if (!(popup instanceof PopupWindow)) {
                            popup.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        } else {
                            VdsAgent.showAtLocation((PopupWindow) popup, parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }
                }

            }
        });

        // These popups are created after the adapter listener is set, which works because that
        // listener only uses them on later taps.
        photoSourceDialog = new PhotoSourcePopup(getActivity(),
                photoSourceListener);
        picActionPopup = new PicActionPopup(getActivity(), picActionListener);

        roomPickerLayout.setClickCallBack(new PopuWheelClubLayout.WheelChooseListener() {
            @Override
            public void onChoose(int whichAction, List<WheelView> wheelViews) {
                // Only the confirm action writes back. Each case checks the wheel count before
                // reading, so a popup with fewer wheels than expected is ignored.
                if (whichAction == PopuWheelClubLayout.actionConfirm) {
                    switch (selectorMode) {
                        case 1:
                            if (StringUtil.isNotEmpty(wheelViews) && wheelViews.size() >= 1) {
                                int houseTypeIndexTmp = wheelViews.get(0).getCurrentItem();
                                houseTypeIndex[0] = houseTypeIndexTmp;
                                houseTypeText.setText(houseTypeOptions.get(0).get(houseTypeIndexTmp));
                                houseInfo.setHouseType(houseTypeOptions.get(0).get(houseTypeIndexTmp));
                            }
                            break;
                        case 2:
                            if (StringUtil.isNotEmpty(wheelViews) && wheelViews.size() >= 5) {
                                int roomIndexTmp = wheelViews.get(0).getCurrentItem();
                                int hallIndexTmp = wheelViews.get(1).getCurrentItem();
                                int kitchenIndexTmp = wheelViews.get(2).getCurrentItem();
                                int toiletIndexTmp = wheelViews.get(3).getCurrentItem();
                                int balconyIndexTmp = wheelViews.get(4).getCurrentItem();
                                roomLayoutIndexes[0] = roomIndexTmp;
                                roomLayoutIndexes[1] = hallIndexTmp;
                                roomLayoutIndexes[2] = kitchenIndexTmp;
                                roomLayoutIndexes[3] = toiletIndexTmp;
                                roomLayoutIndexes[4] = balconyIndexTmp;
                                // The display text pairs each chosen value with its label resource
                                // in wheel order. For example, values 3,2,1,1,1 give 3 and label
                                // 0, then 2 and label 1, and so on. The same text is stored as the
                                // combined layout string.
                                roomText.setText(roomLayoutOptions.get(0).get(roomIndexTmp) + context.getString(roomLayoutLabelIds[0])
                                        + roomLayoutOptions.get(1).get(hallIndexTmp) + context.getString(roomLayoutLabelIds[1])
                                        + roomLayoutOptions.get(2).get(kitchenIndexTmp) + context.getString(roomLayoutLabelIds[2])
                                        + roomLayoutOptions.get(3).get(toiletIndexTmp) + context.getString(roomLayoutLabelIds[3])
                                        + roomLayoutOptions.get(4).get(balconyIndexTmp) + context.getString(roomLayoutLabelIds[4]));

                                // The five chosen values are also stored one by one through setS,
                                // setT, setC, setW and setY, in wheel order.
                                houseInfo.setS(roomLayoutOptions.get(0).get(roomIndexTmp));
                                houseInfo.setT(roomLayoutOptions.get(1).get(hallIndexTmp));
                                houseInfo.setC(roomLayoutOptions.get(2).get(kitchenIndexTmp));
                                houseInfo.setW(roomLayoutOptions.get(3).get(toiletIndexTmp));
                                houseInfo.setY(roomLayoutOptions.get(4).get(balconyIndexTmp));
                                houseInfo.setSTCWY(roomText.getText().toString());
                            }
                            break;
                        case 3:
                            if (StringUtil.isNotEmpty(wheelViews) && wheelViews.size() >= 1) {
                                int houseAgeIndexTmp = wheelViews.get(0).getCurrentItem();
                                ageIndexes[0] = houseAgeIndexTmp;
                                houseAgeText.setText(ageOptions.get(0).get(houseAgeIndexTmp));
                                // The wheel lists years, so the value stored as house age is the
                                // chosen year number parsed from its text.
                                houseInfo.setHouseAge(Integer.valueOf(ageOptions.get(0).get(houseAgeIndexTmp)));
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
            public void onLinkSelected(int leftTag, int rightTag) {
                // leftTag picks the building entry, and rightTag indexes its comma-separated unit
                // names; e.g. unit names "1,2,3" with rightTag 1 give "2". An out-of-range
                // rightTag keeps the previous unit.
                houseInfo.setBuilding(houseCellTags.get(leftTag).getDongName());
                String[] unitNumbers = houseCellTags.get(leftTag).getUnitName().split(",");
                if (unitNumbers != null && unitNumbers.length > rightTag) {
                    houseInfo.setUnit(unitNumbers[rightTag]);
                }
                houseCellText.setText(houseInfo.getBuilding() + houseInfo.getUnit());
            }
        });

        hasKeyCheckBox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    @Instrumented
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                        houseInfo.setHasKey(isChecked);
                    }
                });

        // The layout and year columns are built locally, while the house type column comes from
        // the asynchronous label query.
        initRoomOptions();
        initYearOptions();
        loadLabelOptions();
        customerNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear-name icon only while the name field holds text.
                if (s.length() > 0) {
                    removeNameIcon.setVisibility(View.VISIBLE);
                } else {
                    removeNameIcon.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 非编辑状态下监听手机号输入
        if (!isEdit) {
            // The watcher is attached only for new listings; in edit mode fillFormFields makes the
            // phone field unfocusable.
            phoneWatcher = new ContactPhoneUtil.PhoneNumberWatcher(customerPhoneEdit, phoneCleanLayout);
            customerPhoneEdit.addTextChangedListener(phoneWatcher);
        }
    }

    @Override
    public void bindListeners() {
        // The building picker's left button is wired in handleMessage once building data arrives,
        // not here.
        houseCellRow.setOnClickListener(this);
        rootView.findViewById(R.id.rv_select_home).setOnClickListener(this);
        rootView.findViewById(R.id.rv_select_neighborhood).setOnClickListener(this);
        rootView.findViewById(R.id.lv_house_type).setOnClickListener(this);
        rootView.findViewById(R.id.lv_house_age).setOnClickListener(this);
        rootView.findViewById(R.id.rv_belong).setOnClickListener(this);
        rootView.findViewById(R.id.rv_house_labels).setOnClickListener(this);
        submitButton.setOnClickListener(this);
        manRadio.setOnClickListener(this);
        womanRadio.setOnClickListener(this);
        removeNameIcon.setOnClickListener(this);
        phoneAddLayout.setOnClickListener(this);
        phoneInnerLayout.setOnClickListener(this);
        phoneCleanLayout.setOnClickListener(this);
    }

    @Override
    public void onResponse(BaseResponse response) {
        // This fragment itself posts type 503 after a successful add, so any instance listening
        // then closes its activity.
        switch (response.getType()) {
            case 503:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // msg.obj must be a KResponseResult, and msg.what is the request id each ApiRequest was
        // built with.
        KResponseResult result = (KResponseResult) msg.obj;
        // Of the failing replies, only the special code set on the add request is shown, as a
        // dialog from uploadHelper; other errors end here silently.
        if (result.getCode() != 0) {
            if (result.getCode() == -20161022) {
                String message = result.getMessage();
                uploadHelper.showDialog(message);
            }
        } else if (msg.what == R.id.get_salehouse_add) {
            // saveDraft writes the listing back only when it came from drafts with a non-zero
            // MKId.
            saveDraft();
            BaseResponse response = new BaseResponse();
            AddResult addResult = (AddResult) result.getData();
            // A missing result falls back to an empty AddResult, so the count check and the detail
            // launch still run.
            if (addResult == null) {
                addResult = new AddResult();
            }
            if (addResult.getCount() > 0)
                ToastUtil.showToast(context, "\u6709" + addResult.getCount() + "\u4eba\u6dfb\u52a0\u4e86\u6b64\u623f\u6e90", Toast.LENGTH_LONG);
            response.setCode(200);
            response.setType(503);
            ResponseBus.getDefault().post(response);
            Intent intent = new Intent(getActivity(), HouseDetailActivity.class);
            intent.putExtra("houseDetailId", "" + addResult.getId());
            intent.putExtra("tradeType", 1);
            startActivity(intent);
            getActivity().finish();

        } else if (msg.what == R.id.get_common_getbuildinginfolist) {// 获取幢号中间件
            // A non-empty list shows the building and unit picker; an empty one shows the
            // free-text building and unit fields.
            houseCellTags = (List<ClubHouseCellTag>) result.getData();
            if (StringUtil.isNotEmpty(houseCellTags)) {
                houseCellRow.setVisibility(View.VISIBLE);
                houseCellEditRow.setVisibility(View.GONE);
                linkListLayout.setLinkViews(context, houseCellTags);
                linkListLayout.setLeftButton("\u6dfb\u52a0");
                linkListLayout.setLeftButtonListener(this);
            } else {
                houseCellRow.setVisibility(View.GONE);
                houseCellEditRow.setVisibility(View.VISIBLE);
            }

            // 首次获取楼栋列表
            if (firstCellLoad) {
                firstCellLoad = false;
                if (houseCellRow.getVisibility() == View.GONE) {
                    if (houseEdit.getText().toString().trim().endsWith(context.getString(R.string.house_cell_buliding))) {
                        houseEdit.setText(houseEdit.getText().toString().trim());
                    } else {
                        houseInfo.setBuilding(houseEdit.getText().toString().trim() +
                                context.getString(R.string.house_cell_buliding));
                    }
                    if (cellEdit.getText().toString().trim().endsWith(context.getString(R.string.house_cell_cell))) {
                        cellEdit.setText(cellEdit.getText().toString().trim());
                    } else {
                        houseInfo.setUnit(cellEdit.getText().toString().trim() +
                                context.getString(R.string.house_cell_cell));
                    }
                }
            } else {
                houseCellText.setText("");
                houseEdit.setText("");
                cellEdit.setText("");
                houseInfo.setBuilding("");
                houseInfo.setUnit("");
            }

        } else if (msg.what == R.id.get_labelhouse_query) {// 获取标签信息
            List<MarkDean> markDeans = (List<MarkDean>) result.getData();
            houseTypeOptions.clear();
            houseTypeSelected.clear();
            // An empty first reply triggers one more query. A second empty reply leaves a single
            // empty column.
            if (!StringUtil.isNotEmpty(markDeans) && labelNeedsReload) {
                labelNeedsReload = false;
                loadLabelOptions();
            } else {
                for (MarkDean markDean : markDeans != null ? markDeans : new ArrayList<MarkDean>()) {
                    houseTypeSelected.add(markDean.getLabelName());
                }
                houseTypeOptions.add(houseTypeSelected);
            }
        } else if (msg.what == R.id.get_salehouse_update) {// 编辑房源成功
            // Only a house opened from a chat (demandId above 0 with a chat user) posts 10089 and
            // returns to the chat. Any other update reports RESULT_OK and closes.
            if (demandId > 0 && !StringUtil.isEmpty(chatUserId)) {
                BaseResponse baseResponse = new BaseResponse();
                baseResponse.setCode(10089);
                baseResponse.setType(10089);
                ResponseBus.getDefault().post(baseResponse);
                startChat();
            } else {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        } else if (msg.what == R.id.get_common_deletefile) {
            // Same list update as the local delete in picActionListener. netPicCount also drops
            // because the removed photo came from the server.
            if (StringUtil.isEmpty(picList.get(picList.size() - 1).getFileName()))
                picList.remove(picList.size() - 1);

            netPicCount--;
            picList.remove(selectedPicIndex);
            shiftPicTags(selectedPicIndex);
            picAdapter.setData(picList);
            picAdapter.notifyDataSetChanged();
            refreshPicGrid();

        } else if (msg.what == R.id.get_detail_sale) {
            // The server copy replaces houseInfo. A null result leaves the form untouched but sets
            // houseInfo to null.
            houseInfo = (AddHouseInfo) result.getData();
            if (houseInfo != null) {
                this.fillPicData(houseInfo);
                // A value of 1 is handled like an edit and locks the village, building and phone.
                // Any other value is a new add, which fetches the building list for the listing's
                // village.
                if (houseInfo.isDemandSaved() == 1) {//编辑房源
                    isEdit = true;
                    //编辑房源时楼栋和小区不可重新编辑
                    rootView.findViewById(R.id.iv_location_arrow).setVisibility(View.GONE);
                    rootView.findViewById(R.id.iv_building_arrow).setVisibility(View.GONE);
                    if (!houseInfo.isSystem()) {
                        roomNumberEdit.setFocusable(false);
                        roomNumberEdit.setEnabled(false);
                    }

                    //电话也不可编辑了
                    customerPhoneEdit.setFocusable(false);
                    phoneAddLayout.setVisibility(View.GONE);
                    phoneInnerLayout.setEnabled(false);
                    phoneCleanLayout.setVisibility(View.GONE);
                } else { //添加房源
                    isEdit = false;
                    loadBuildingList(houseInfo.getVillageCode());
                }
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers and viewers leave the form unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 拍照
                case 2:
                    // Camera result: the single new path waits in newPicUrls, and the viewer opens
                    // at index picUrls.size(). For example, with 3 existing photos it opens the
                    // new one at index 3.
                    String path = CameraHelper.photoPath;
                    if (path != null) {
                        Intent intent = new Intent(context, ActivityBigPicWithTag.class);
                        ArrayList<String> imgsUrl = new ArrayList<String>();
                        newPicUrls.clear();
                        imgsUrl.addAll(picUrls);

                        newPicUrls.add(path);
                        intent.putExtra("whichPhoto", picUrls.size());
                        imgsUrl.addAll(newPicUrls);

                        if (picTagMap.size() > 0) {
                            intent.putExtra("picTagStr", gson.toJson(picTagMap));
                        }
                        intent.putExtra("isEdit", true);
                        intent.putStringArrayListExtra("imgsUrl", imgsUrl);
                        getActivity().startActivityForResult(intent, 222);
                    } else {
                        ToastUtil.showError(getActivity(), "\u62cd\u7167\u5931\u8d25\uff01");
                    }
                    break;
                // 相册选取
                case 123:
                    Intent intentPick = new Intent(context, ActivityBigPicWithTag.class);
                    ArrayList<String> imgsUrlPick = new ArrayList<String>();
                    // The album picker's list replaces newPicUrls, so data must carry a picUrls
                    // extra.
                    newPicUrls = data.getStringArrayListExtra("picUrls");
                    intentPick.putExtra("whichPhoto", picUrls.size());

                    imgsUrlPick.addAll(picUrls);
                    imgsUrlPick.addAll(newPicUrls);

                    if (picTagMap.size() > 0) {
                        intentPick.putExtra("picTagStr", gson.toJson(picTagMap));
                    }
                    intentPick.putExtra("isEdit", true);
                    intentPick.putStringArrayListExtra("imgsUrl", imgsUrlPick);
                    getActivity().startActivityForResult(intentPick, 222);
                    break;
                // 选择小区
                case 201:
                    // A new village invalidates the building and unit, so both are cleared after
                    // the building list for the new code is requested.
                    suggestionData = (SuggestionData) data
                            .getSerializableExtra("suggestionData");
                    neighborhoodText.setText(suggestionData.getKey());
                    loadBuildingList(suggestionData.getCode());

                    houseInfo.setBuilding("");
                    houseInfo.setUnit("");
                    houseCellText.setText("");

                    houseEdit.setText("");
                    cellEdit.setText("");
                    break;
                // 添加房源-房屋户型
                case 202:
                    houseTypeText.setText(data.getStringExtra("markStr"));
                    houseInfo.setHouseType(houseTypeText.getText().toString());
                    break;
                // 添加房源-权属标签
                case 203:
                    ownershipText.setText(data.getStringExtra("markStr"));
                    houseInfo.setOwnerships(ownershipText.getText().toString());
                    break;
                // 添加房源-房屋描述标签
                case 204:
                    labelsText.setText(data.getStringExtra("markStr"));
                    houseInfo.setHouseLabels(labelsText.getText().toString());
                    break;
                case 211:
                    // Replaces the whole model with the returned one; the form fields are not
                    // redrawn here.
                    houseInfo = (AddHouseInfo) data
                            .getSerializableExtra("addHouseInfo");
                    break;
                // 大图标签的回调
                case 222:
                    // The viewer returns the full tag map as JSON, which replaces picTagMap rather
                    // than merging into it.
                    picTagMap = gson.fromJson(data.getStringExtra("picTagStr"),
                            new TypeToken<Map<Integer, List<String>>>() {
                            }.getType());

                    List<PhotoTag> lsPhotoDes = new ArrayList<>();
                    // Example with netPicCount 2: key 1 takes the server picture id of entry 1,
                    // while key 3 gets picId 0 and num 1, its index among the new local photos.
                    for (Integer key : picTagMap.keySet()) {
                        PhotoTag photoDes = new PhotoTag();
                        if (key < netPicCount) {
                            photoDes.setPicId(Integer.parseInt(houseInfo.getPicList().get(key).getPicId()));
                        } else {
                            photoDes.setPicId(0);
                            photoDes.setNum(key - netPicCount);
                        }
                        photoDes.setLabels(picTagMap.get(key));
                        lsPhotoDes.add(photoDes);
                    }
                    houseInfo.setLsPhotoDes(lsPhotoDes);

                    // Entries named placeHold take the new photos' grid slots, and the add tile is
                    // re-appended if room remains. Each PicUploadTask later swaps its placeholder
                    // for the compressed file.
                    if (StringUtil.isEmpty(picList.get(picList.size() - 1).getFileName()))
                        picList.remove(picList.size() - 1);
                    uploadPicPairs = new LinkedList<>();
                    for (int i = 0; i < newPicUrls.size(); i++) {
                        AddHouseInfo.PicListEntity placeHolder = new AddHouseInfo.PicListEntity();
                        placeHolder.setIsNetFile(false);
                        placeHolder.setFileName("placeHold");
                        picList.add(placeHolder);
                    }
                    if (picList.size() < AppConfig.maxPicCount) {
                        AddHouseInfo.PicListEntity offsetPicture = new AddHouseInfo.PicListEntity();
                        offsetPicture.setFileName("");
                        picList.add(offsetPicture);
                    }
                    picAdapter.setData(picList);
                    for (int i = 0; i < newPicUrls.size(); i++) {
                        AddHouseInfo.PicListEntity picEntity = new AddHouseInfo.PicListEntity();
                        picEntity.setIsNetFile(false);
                        picEntity.setLocalPath(newPicUrls.get(i));
                        // pos is computed before picUrls grows. For example, 2 existing photos and
                        // 2 new ones give positions 2 and 3, matching the placeholders added
                        // above.
                        picEntity.setPos(picUrls.size() + i);
                        PicUploadTask task = new PicUploadTask(picEntity);
                        uploadPicPairs.add(task);
                    }
                    picUrls.addAll(newPicUrls);
                    newPicUrls.clear();
                    // Tasks run in parallel on the shared pool. allPicsUploaded blocks picking,
                    // viewing and submitting until each one reports FINISHED.
                    for (PicUploadTask task : uploadPicPairs) {
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                    }
                    break;
                // 选择联系人
                case 223:
                    // loadContact fills static fields of ContactPhoneUtil that are read right
                    // after, and the dial code is derived from the full number.
                    ContactPhoneUtil.loadContact(getActivity(), data.getData());
                    customerPhoneEdit.setText(ContactPhoneUtil.displayPhone);
                    customerPhoneEdit.setSelection(ContactPhoneUtil.displayPhone.length());
                    customerNameEdit.setText(ContactPhoneUtil.contactName);
                    customerNameEdit.setSelection(ContactPhoneUtil.contactName.length());
                    countryCode = ContactPhoneUtil.getCountryCode(ContactPhoneUtil.phoneNumber);
                    phone1Text.setText(countryCode);
                    break;

                case 224:
                    // A self-entered village switches the form to free-text building and unit and
                    // fills them and the room number from the result.
                    villageInfo = (VillageInfo) data.getSerializableExtra("villageinfo");
                    houseCellRow.setVisibility(View.GONE);
                    houseCellEditRow.setVisibility(View.VISIBLE);
                    linkListLayout.toggle();
                    houseEdit.setText(villageInfo.getBuilding());
                    cellEdit.setText(villageInfo.getUnit());
                    roomNumberEdit.setText(villageInfo.getRoom());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * For a draft-based listing with a non-zero MKId, marks HomeHelperActivity for refresh and
     * stores the listing in drafts; otherwise it does nothing and returns false.
     */
    private boolean saveDraft() {
        boolean isSuccess = false;
        if (houseInfo != null && isFromDrafts && houseInfo.getMKId() != 0) {
            HomeHelperActivity.needRefresh = true;
            isSuccess = DraftManager.getInstance(context)
                    .save(houseInfo);
        }
        return isSuccess;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        // 提交按钮
        if (id == R.id.btnAddSave) {
            // Submission needs valid input and finished compression. fillHouseInfo must run before
            // submitForm, which only reads houseInfo and picList.
            if (validateInput() && allPicsUploaded()) {
                submitButton.setClickable(false);
                fillHouseInfo();
                submitForm();
                // 1秒后恢复提交按钮，防止重复提交
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                            // Re-enabling goes through post so the button is touched on the UI
                            // thread; the button stays unclickable for about one second.
                            submitButton.post(new Runnable() {
                                @Override
                                public void run() {
                                    submitButton.setClickable(true);
                                }
                            });
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

            }
        } else if (id == R.id.rv_house_cell) {
            // Building selection is open for new listings and for system houses in edit. It also
            // needs the building list, which arrives after a village is chosen.
            if (!isEdit || houseInfo.isSystem()) {
                if (!StringUtil.isNotEmpty(houseCellTags)) {
                    ToastUtil.showToast(context, "\u8bf7\u5148\u9009\u62e9\u5c0f\u533a", Toast.LENGTH_LONG);
                } else {
                    KeyboardUtil.hideKeyboard(getActivity());
                    linkListLayout.setTitle(context.getString(R.string.club_action_house_cell_hint));
                    linkListLayout.toggle();
                }
            }
        } else if (id == R.id.rv_select_home) {
            KeyboardUtil.hideKeyboard(getActivity());
            roomPickerLayout.setWheelItems(context, roomLayoutLabelIds, roomLayoutOptions);
            roomPickerLayout.setWheelTitle(context.getString(R.string.club_action_house_select_hint));
            // Without a confirmed layout the wheels start at positions 2,2,1,1,1 of their option
            // lists, which are indexes, not values.
            if (StringUtil.isEmpty(roomText.getText().toString().trim())) {
                roomPickerLayout.setCurrentNumbers(new int[]{2, 2, 1, 1, 1});
            } else {
                roomPickerLayout.setCurrentNumbers(roomLayoutIndexes);
            }
            selectorMode = 2;
            roomPickerLayout.toggle();
        } else if (id == R.id.lv_house_type) {
            KeyboardUtil.hideKeyboard(getActivity());
            roomPickerLayout.setWheelItems(context, houseTypeDefaults, houseTypeOptions);
            roomPickerLayout.setWheelTitle(context.getString(R.string.club_action_housetype_select_hint));
            roomPickerLayout.setCurrentNumbers(houseTypeIndex);
            selectorMode = 1;
            roomPickerLayout.toggle();
        } else if (id == R.id.lv_house_age) {
            KeyboardUtil.hideKeyboard(getActivity());
            roomPickerLayout.setWheelItems(context, ageDefaults, ageOptions);
            roomPickerLayout.setWheelTitle(context.getString(R.string.club_action_houseage_select_hint));
            roomPickerLayout.setCurrentNumbers(ageIndexes);
            selectorMode = 3;
            roomPickerLayout.toggle();
        } else if (id == R.id.rv_select_neighborhood) {
            // Same edit rule as the building row. Only system houses pass the current village text
            // as the search query.
            if (!isEdit || houseInfo.isSystem()) {
                Intent intent = new Intent(getActivity(),
                        SearchVillageInfoActivity.class);
                if (houseInfo.isSystem() && neighborhoodText.getText().length() > 0)//非系统登记小区不带入搜索
                    intent.putExtra("queryString", neighborhoodText.getText().toString());
                getActivity().startActivityForResult(intent, 201);
            }
        // 性别
        } else if (id == R.id.btn_man) {
            // 1 matches the default set in initData for a fresh form; the other button stores 0.
            houseInfo.setOwnerSex(1);
        } else if (id == R.id.btn_woman) {
            houseInfo.setOwnerSex(0);
        // 添加房源-权属标签
        } else if (id == R.id.rv_belong) {
            Intent intentBelong = new Intent(getActivity(),
                    MarkAddAndSelectActivity.class);
            intentBelong.putExtra("title", "\u6743\u5c5e\u6807\u7b7e");
            intentBelong.putExtra("isSingle", false);
            // This branch sends labelType 3 with the current selection for preselection; the
            // result returns through case 203.
            intentBelong.putExtra("labelType", 3);
            intentBelong.putExtra("tradeType", 1);
            intentBelong.putExtra("propertyType", houseInfo.getPropertyType());
            intentBelong.putExtra("selectedStr", houseInfo.getOwnerships());
            getActivity().startActivityForResult(intentBelong, 203);

        // 房屋描述标签
        } else if (id == R.id.rv_house_labels) {
            Intent intentLabels = new Intent(getActivity(),
                    MarkAddAndSelectActivity.class);
            intentLabels.putExtra("title", "\u623f\u6e90\u63cf\u8ff0\u6807\u7b7e");
            intentLabels.putExtra("isSingle", false);
            // Sends labelType 7 with the current description labels; the result returns through
            // case 204.
            intentLabels.putExtra("labelType", 7);
            intentLabels.putExtra("tradeType", 1);
            intentLabels.putExtra("propertyType", houseInfo.getPropertyType());
            intentLabels.putExtra("selectedStr", houseInfo.getHouseLabels());
            getActivity().startActivityForResult(intentLabels, 204);
        } else if (id == R.id.iv_remove_name) {
            customerNameEdit.setText("");
        } else if (id == R.id.ll_phone_add) {
            // Opens the system contacts list; the chosen contact comes back through case 223.
            Intent intentPhone = new Intent(Intent.ACTION_PICK,
                    ContactsContract.Contacts.CONTENT_URI);
            getActivity().startActivityForResult(intentPhone, 223);
        } else if (id == R.id.tv_leftButton) {
            // Opens manual village entry, prefilled with the searched village or, if none was
            // searched, the loaded one; its result is case 224.
            Intent intentNoLoupan = new Intent();
            intentNoLoupan.setClass(context, AddVillagSelfActivity.class);
            intentNoLoupan.putExtra("showMore", true);
            intentNoLoupan.putExtra("villageName", suggestionData != null ? suggestionData.getKey() : houseInfo.getVillageName());
            intentNoLoupan.putExtra("address", suggestionData != null ? suggestionData.getAddress() : houseInfo.getAddress());
            getActivity().startActivityForResult(intentNoLoupan, 224);
        } else if (id == R.id.ll_inner_phone) {
            KeyboardUtil.hideKeyboard(getActivity());
            countryCodePopup.setVisibility(View.VISIBLE);
            // A new CountryCodeAdapter is set each time the wheel opens, and the wheel does not
            // wrap around.
            countryCodeWheel.setAdapter(new CountryCodeAdapter());
            countryCodeWheel.setCyclic(false);
            countryCodePopup.toggle();
        } else if (id == R.id.ll_phone_clean) {
            customerPhoneEdit.setText("");
        }

    }

    /**
     * 验证输入
     *
     * @return
     */
    public boolean validateInput() {
        // Checks run in order, and the first failing one shows its toast and skips the rest, so
        // one message appears per attempt.
        boolean validate = true;
        if (StringUtil.isEmpty(neighborhoodText.getText().toString())) {
            ToastUtil.showToast(context, "\u5c0f\u533a\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_LONG);
            validate = false;
        } else if (houseCellRow.getVisibility() == View.VISIBLE &&
                StringUtil.isEmpty(houseCellText.getText().toString())) {
            ToastUtil.showToast(context, "\u697c\u5e62\u548c\u5355\u5143\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_LONG);
            validate = false;
        } else if (houseCellRow.getVisibility() == View.GONE &&
                (StringUtil.isEmpty(houseEdit.getText().toString().trim()) ||
                        StringUtil.isEmpty(cellEdit.getText().toString().trim()))) {
            ToastUtil.showToast(context, "\u697c\u5e62\u548c\u5355\u5143\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_LONG);
            validate = false;
        } else if (StringUtil.isEmpty(roomNumberEdit.getText().toString().trim())) {
            ToastUtil.showToast(context, "\u623f\u53f7\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_LONG);
            validate = false;
        } else if (StringUtil.isEmpty(floorEdit.getText().toString())) {
            ToastUtil.showToast(context, "\u5c42\u6570\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_LONG);
            validate = false;
        } else if (StringUtil.isEmpty(totalFloorEdit.getText().toString())) {
            ToastUtil.showToast(context, "\u603b\u697c\u5c42\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_LONG);
            validate = false;
        } else if (StringUtil.isEmpty(buildingAreaEdit.getText().toString())) {
            ToastUtil.showToast(context, "\u5efa\u7b51\u9762\u79ef\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_LONG);
            validate = false;
        } else if (StringUtil.isEmpty(priceEdit.getText().toString())) {
            ToastUtil.showToast(context, "\u4ef7\u683c\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_LONG);
            validate = false;
        } else if (StringUtil.isEmpty(houseTypeText.getText().toString())) {
            ToastUtil.showToast(context, "\u6237\u578b\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_LONG);
            validate = false;
        } else if (StringUtil.isEmpty(roomText.getText().toString())) {
            ToastUtil.showToast(context, "\u5c45\u5ba4\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_LONG);
            validate = false;
        } else if (StringUtil.isEmpty(customerNameEdit.getText().toString())) {
            ToastUtil.showToast(context, "\u5ba2\u6237\u59d3\u540d\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_LONG);
            validate = false;
        } else if (houseInfo.isSystem() && suggestionData == null) {
            ToastUtil.showToast(context, "\u8bf7\u91cd\u65b0\u9009\u62e9\u5c0f\u533a", Toast.LENGTH_LONG);
            validate = false;
        } else if (StringUtil.isEmpty(customerPhoneEdit.getText().toString().trim())) {
            ToastUtil.showToast(context, "\u5ba2\u6237\u7535\u8bdd\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_LONG);
            validate = false;
        } else if ((AmountFormatter.parseAmount(floorEdit.getText().toString().trim()) >
                AmountFormatter.parseAmount(totalFloorEdit.getText().toString().trim()))) {
            ToastUtil.showToast(context, "\u6240\u5728\u697c\u5c42\u5e94\u5c0f\u4e8e\u603b\u697c\u5c42", Toast.LENGTH_LONG);
            validate = false;
        } else if (!customerPhoneEdit.getText().toString().trim().contains("****")) {
            // Results other than 1 and 2 store ContactPhoneUtil.phoneNumber as the owner phone.
            // fillHouseInfo, run next on submit, replaces that with countryCode prefixed when
            // checkPhone returns 0.
            int result = ContactPhoneUtil.checkPhone(customerPhoneEdit, countryCode);
            if (result == 1) {
                ToastUtil.showToast(context, "\u5ba2\u6237\u7535\u8bdd\u683c\u5f0f\u9519\u8bef", Toast.LENGTH_LONG);
                validate = false;
            } else if (result == 2) {
                ToastUtil.showToast(context, "\u5ba2\u6237\u7535\u8bdd\u53f7\u7801\u524d\u8bf7\u52a00", Toast.LENGTH_LONG);
                validate = false;
            } else {
                houseInfo.setOwnerPhone(ContactPhoneUtil.phoneNumber);
            }
        }
        return validate;
    }

    /**
     * 刷新房源GridView界面
     */
    private void refreshPicGrid() {
        // Appends the add tile without looking for an existing one, so callers strip the trailing
        // tile before calling.
        if (picList.size() < AppConfig.maxPicCount) {
            AddHouseInfo.PicListEntity offsetPicture = new AddHouseInfo.PicListEntity();
            offsetPicture.setFileName("");
            picList.add(offsetPicture);
        }
        picAdapter.setData(picList);
        picAdapter.notifyDataSetChanged();
    }

    /**
     * Example: tags at 0, 2 and 3 with index 2 removed leave keys 0 and 2, where the old key 3 has
     * moved down. picUrls loses the same position through the positional remove.
     */
    private void shiftPicTags(int index) {
        // 删除url 方便查看大图
        picUrls.remove(index);
        // 标签序号前移
        Map<Integer, List<String>> tmpMap = new TreeMap<>();
        picTagMap.remove(index);
        for (Integer key : picTagMap.keySet()) {
            if (key > index) {
                tmpMap.put(key - 1, picTagMap.get(key));
            } else {
                tmpMap.put(key, picTagMap.get(key));
            }
        }
        picTagMap = tmpMap;
    }

    private void initRoomOptions() {
        // Lists are cleared first so repeated calls do not duplicate items. Each column then lists
        // the integers from the AppConfig minimum to maximum as strings.
        roomLayoutOptions.clear();
        roomOptions.clear();
        hallOptions.clear();
        kitchenOptions.clear();
        toiletOptions.clear();
        balconyOptions.clear();

        for (int i = AppConfig.roomMin; i <= AppConfig.roomMax; i++) {
            roomOptions.add("" + i);
        }
        for (int i = AppConfig.hallMin; i <= AppConfig.hallMax; i++) {
            hallOptions.add("" + i);
        }
        for (int i = AppConfig.kitchenMin; i <= AppConfig.kitchenMax; i++) {
            kitchenOptions.add("" + i);
        }
        for (int i = AppConfig.toiletMin; i <= AppConfig.toiletMax; i++) {
            toiletOptions.add("" + i);
        }
        for (int i = AppConfig.balconyMin; i <= AppConfig.balconyMax; i++) {
            balconyOptions.add("" + i);
        }

        roomLayoutOptions.add(roomOptions);
        roomLayoutOptions.add(hallOptions);
        roomLayoutOptions.add(kitchenOptions);
        roomLayoutOptions.add(toiletOptions);
        roomLayoutOptions.add(balconyOptions);
    }

    private void initYearOptions() {
        ageOptions.clear();
        yearOptions.clear();
        // Years run from the current year down to AppConfig.minYear, so position 0 is this year.
        int thisYear = Integer.valueOf(new SimpleDateFormat("yyyy").format(new Date()));
        for (int i = thisYear; i >= AppConfig.minYear; i--) {
            yearOptions.add("" + i);
        }

        ageOptions.add(yearOptions);
    }


    /**
     * 构建房源信息
     */
    public AddHouseInfo buildHouseInfo() {
        // Returns null when no village is shown or there is no model. Otherwise it copies the form
        // into houseInfo, stamps the draft time and returns the same object.
        if (StringUtil.isEmpty(neighborhoodText.getText().toString()) || houseInfo == null) {
            return null;
        }
        this.fillHouseInfo();

        houseInfo.setDraftsTime(DateUtil.format(DateUtil.DATE_TIME_PATTERN));

        return houseInfo;
    }

    /**
     * 填充地点和户型信息
     */

    public void fillHouseInfo() {
        // Village fields are copied only after a search in this session; otherwise houseInfo keeps
        // the values it was loaded with.
        if (suggestionData != null) {
            houseInfo.setVillageName(suggestionData.getKey());
            houseInfo.setVillageCode(suggestionData.getCode());
            houseInfo.setAddress(suggestionData.getAddress());
            houseInfo.setLat("" + suggestionData.getLatitude());
            houseInfo.setLng("" + suggestionData.getLongitude());
            houseInfo.setDistrict(suggestionData.getDistrict());
            houseInfo.setAdminName(suggestionData.getCirlceBusiness());
        }

        houseInfo.setUsingArea(AmountFormatter.parseAmount(useAreaEdit
                .getText().toString().trim()));
        houseInfo.setCoveredArea(AmountFormatter.parseAmount(buildingAreaEdit
                .getText().toString().trim()));
        houseInfo.setSaleAmount(AmountFormatter.parseAmount(priceEdit
                .getText().toString().trim()));
        houseInfo.setOwnerName(customerNameEdit.getText().toString()
                .trim());
        // The phone is stored with the country code prefix only when it parses; a masked or
        // failing number keeps the previous value.
        if (customerPhoneEdit.length() > 0 &&
                ContactPhoneUtil.checkPhone(customerPhoneEdit, countryCode) == 0) {
            houseInfo.setOwnerPhone(countryCode + ContactPhoneUtil.phoneNumber);
        }
        houseInfo.setCurrentfloor(floorEdit.getText().toString().trim());
        houseInfo.setFloor(floorEdit.getText().toString().trim());

        // Free-text building and unit get their suffix resources appended when missing, e.g. "5"
        // becomes "5" plus the building suffix; text already ending in the suffix is kept.
        if (houseCellRow.getVisibility() == View.GONE) {
            if (houseEdit.getText().toString().trim().endsWith(context.getString(R.string.house_cell_buliding))) {
                houseInfo.setBuilding(houseEdit.getText().toString().trim());
            } else {
                houseInfo.setBuilding(houseEdit.getText().toString().trim() +
                        context.getString(R.string.house_cell_buliding));
            }
            if (cellEdit.getText().toString().trim().endsWith(context.getString(R.string.house_cell_cell))) {
                houseInfo.setUnit(cellEdit.getText().toString().trim());
            } else {
                houseInfo.setUnit(cellEdit.getText().toString().trim() +
                        context.getString(R.string.house_cell_cell));
            }
        }
        houseInfo.setRoom(roomNumberEdit.getText().toString().trim());
        houseInfo.setTotalFloor(totalFloorEdit.getText().toString().trim());
        // The full room name joins building, unit, floor, floor label, room number and room label
        // in that order.
        houseInfo.setRoomFullName(houseInfo.getBuilding() + houseInfo.getUnit() + houseInfo.getFloor()
                + context.getResources().getString(R.string.club_house_floor) +
                roomNumberEdit.getText().toString().trim() + context.getString(R.string.club_house_room));
        // A blank or non-numeric age is stored as 0, and submitForm sends 0 for it.
        if (StringUtil.isEmpty(houseAgeText.getText().toString().trim())) {
            houseInfo.setHouseAge(0);
        } else {
            try {
                houseInfo.setHouseAge(Integer.valueOf(houseAgeText.getText().toString().trim()));
            } catch (Exception e) {
                houseInfo.setHouseAge(0);
            }
        }
    }

    /**
     * Only draft listings are copied into the form here; other passed listings leave it empty.
     */
    private void fillEditState(AddHouseInfo info, boolean isFromDrafts) {
        if (isFromDrafts) {
            fillFormFields(info);
        }
    }

    private void fillPicData(AddHouseInfo info) {
        // Reads the photos from houseInfo. Each one adds to netPicCount, puts its big URL in
        // picUrls, and files its non-empty labels, split on "|", under its position; e.g. "a||b"
        // gives [a, b].
        if (houseInfo.getPicList() != null && houseInfo.getPicList().size() > 0) {
            picList = houseInfo.getPicList();

            int picPos = 0;
            for (AddHouseInfo.PicListEntity entity : picList) {
                netPicCount++;
                picUrls.add(entity.getBigPicUrl());
                List<String> labels = new ArrayList<>();
                for (String label : entity.getLables().split("\\|")) {
                    if (!"".equals(label))
                        labels.add(label);
                }
                if (labels.size() > 0)
                    picTagMap.put(picPos, labels);

                picPos++;
            }
            // Marking the loaded photos as network files routes their later deletion through the
            // server.
            for (int i = 0; i < picList.size(); i++) {
                picList.get(i).setIsNetFile(true);
            }
        }
        fillFormFields(info);
    }

    /**
     * Zero house age shows as blank. Areas and price are shown through formatAmount with 0 as its
     * second argument.
     */
    private void fillFormFields(AddHouseInfo info) {
        neighborhoodText.setText(info.getVillageName());
        houseCellText.setText(info.getBuilding() + info.getUnit());
        houseEdit.setText(info.getBuilding());
        cellEdit.setText(info.getUnit());
        roomNumberEdit.setText(info.getRoom());
        floorEdit.setText(info.getCurrentfloor());
        totalFloorEdit.setText(info.getTotalFloor());
        useAreaEdit.setText("" + AmountFormatter.formatAmount(info.getUsingArea(), 0));
        buildingAreaEdit.setText("" + AmountFormatter.formatAmount(info
                .getCoveredArea(), 0));
        priceEdit.setText("" + AmountFormatter.formatAmount(info.getSaleAmount(), 0));
        houseTypeText.setText(info.getHouseType());
        roomText.setText(info.getSTCWY());
        if (info.getHouseAge() == 0) {
            houseAgeText.setText("");
        } else {
            houseAgeText.setText("" + info.getHouseAge());
        }
        ownershipText.setText(info.getOwnerships());
        customerNameEdit.setText(info.getOwnerName());
        customerNameEdit.setSelection(customerNameEdit.length());
        // Any sex value other than 1 checks the woman button.
        if (info.getOwnerSex() == 1) {
            manRadio.setChecked(true);
        } else {
            womanRadio.setChecked(true);
        }
        if (info.getOwnerPhone() != null) {
            // A leading "+86" is stripped before parsing the display number. Other prefixes are
            // passed through unchanged, and getCountryCode derives the dial code from the full
            // number.
            if (info.getOwnerPhone().startsWith("+86")) {
                ContactPhoneUtil.parsePhone(info.getOwnerPhone().substring("+86".length()));
            } else {
                ContactPhoneUtil.parsePhone(info.getOwnerPhone());
            }
            if (ContactPhoneUtil.displayPhone.length() > 0) {
                customerPhoneEdit.setText(ContactPhoneUtil.displayPhone);
                customerPhoneEdit.setSelection(ContactPhoneUtil.displayPhone.length());
            }
            countryCode = ContactPhoneUtil.getCountryCode(info.getOwnerPhone());
            phone1Text.setText(countryCode);
        }
        hasKeyCheckBox.setChecked(info.isHasKey());
        labelsText.setText(info.getHouseLabels());
        hasKeyCheckBox.setChecked(info.isHasKey());
        labelsText.setText(info.getHouseLabels());
        noteEdit.setText(houseInfo.getNote());


        // In edit mode the phone is read-only, and the contact and country pickers are turned off.
        if (isEdit) {
            customerPhoneEdit.setFocusable(false);
            phoneAddLayout.setVisibility(View.GONE);
            phoneInnerLayout.setEnabled(false);
        }
    }


    /**
     * 生成待上传图片的本地缓存文件
     */
    public class PicUploadTask extends AsyncTask<String, String, String> {


        /**
         * Entry to fill. Its localPath and pos are set before execution, and pos is its slot in
         * picList and the adapter data.
         */
        private AddHouseInfo.PicListEntity picEntity;

        public PicUploadTask(AddHouseInfo.PicListEntity picEntity) {
            this.picEntity = picEntity;
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the UI thread; the empty params array passed by the executor is not used by
            // compressPic.
            return compressPic(params);
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread, so the list and adapter can be changed there.
            onPicSaved(result);
        }

        /**
         * 取已缓存的图片，没有则生成
         *
         * @param params
         * @return
         */
        protected String compressPic(String... params) {
            String pic = "";
            // The cache name is the MD5 of the local path plus ".jpg", so the same photo reuses
            // its cached file. An entry without a local path yields an empty string.
            if (picEntity.getLocalPath() != null) {
                String cachedPath = CachePaths.picCacheDir + File.separator + MD5Util.stringToMD5(picEntity.getLocalPath()) + ".jpg";
                File cachedFile = new File(cachedPath);
                if (cachedFile.exists()) {
                    return cachedPath;
                } else {
                    pic = ImageCache.cacheImage(picEntity.getLocalPath(), "gen");
                }
            }

            return pic;
        }

        protected void onPicSaved(String result) {
            // Results of one character or less are ignored, leaving the placeHold entry. Otherwise
            // the slot at pos is replaced in picList and in the adapter data, and picList is set
            // on the model.
            if (result.length() > 1) {
                picEntity.setFileName(result);
                picList.set(picEntity.getPos(), picEntity);
                houseInfo.setPicList(picList);
                picAdapter.getData().set(picEntity.getPos(), picEntity);
                picAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * 提交房源
     */
    @Override
    public void onConfirmSubmit() {
        // Called back by uploadHelper; it resubmits from houseInfo without validating or refilling
        // the form.
        submitForm();
    }

    private void loadLabelOptions() {
        // Needs a logged-in user with a broker club id, which is sent through toString. The reply
        // is handled in the get_labelhouse_query branch of handleMessage.
        Map<String, String> params = new HashMap<String, String>();
        params.put("labelType", "4");
        params.put("tradeType", "1");
        params.put("propertyType", "" + houseInfo.getPropertyType());
        params.put("brokerId", AccountManager.getInstance().getUser().getBrokerClubId().toString());
        Type type = new TypeToken<KResponseResult<List<MarkDean>>>() {
        }.getType();
        ApiRequest labelRequest = new ApiRequest(context, params,
                HttpRequest.HttpMethod.POST,
                ApiConfig.getInstance().labelQueryUrl,
                R.id.get_labelhouse_query, handler,
                type);
        labelRequest.setShowProgress(true);
        HouseRequestTask labelQueryTask = new HouseRequestTask(labelRequest,
                params, context);
        labelQueryTask.start();
    }

    private void loadBuildingList(String villageCode) {
        // The reply reaches the get_common_getbuildinginfolist branch of handleMessage, which
        // picks the picker or the free-text rows.
        Map<String, String> params = new HashMap<String, String>();
        params.put("villageCode", villageCode);
        Type type = new TypeToken<KResponseResult<List<ClubHouseCellTag>>>() {
        }.getType();
        ApiRequest request = new ApiRequest(context, params,
                HttpRequest.HttpMethod.POST,
                ApiConfig.getInstance().buildingListUrl,
                R.id.get_common_getbuildinginfolist, handler,
                type);
        request.setShowProgress(true);
        HouseRequestTask requestTask = new HouseRequestTask(request,
                params, context);
        requestTask.start();
    }

    /**
     * 删除图片
     */
    private void deletePicture(String picId, String fileName) {
        // The server delete is keyed by file id, file name and the listing's package id. The list
        // update waits for the get_common_deletefile reply.
        Map<String, String> params = new HashMap<String, String>();
        params.put("fileId", picId);
        params.put("fileName", fileName);
        params.put("filePackageId", "" + houseInfo.getPackageId());
        Type type = new TypeToken<KResponseResult<String>>() {
        }.getType();
        ApiRequest request = new ApiRequest(context, params,
                HttpRequest.HttpMethod.POST,
                ApiConfig.getInstance().deleteFileUrl,
                R.id.get_common_deletefile, handler,
                type);
        request.setShowProgress(true);
        HouseRequestTask requestTask = new HouseRequestTask(request,
                params, context);
        requestTask.start();
    }

    /**
     * 提交表单
     */
    public void submitForm() {
        RequestParams params = new RequestParams();
        LinkedHashMap<String, File> files = new LinkedHashMap<>();

        // A chat demand is treated as an update, and this sets isEdit for the rest of the
        // fragment's life.
        if (demandId > -1) { //沟通页添加物业属于修改情形处理
            isEdit = true;
        }
        if (isEdit) {
            // Updates identify the record by id, package, source and demand state; new adds send
            // the village code instead.
            params.addQueryStringParameter("id", "" + houseInfo.getId());
            params.addQueryStringParameter("PackageId", "" + houseInfo.getPackageId());
            params.addQueryStringParameter("Source", "" + houseInfo.getSource());
            params.addQueryStringParameter("IsDemandSaved", "" + houseInfo.isDemandSaved());
        } else {
            params.addQueryStringParameter("VillageCode", houseInfo.getVillageCode());
        }
        params.addQueryStringParameter("PropertyType", "" + houseInfo.getPropertyType());
        params.addQueryStringParameter("PropertyTypeName", houseInfo.getPropertyTypeName());
        params.addQueryStringParameter("Address", houseInfo.getAddress());
        params.addQueryStringParameter("VillageName", houseInfo.getVillageName());
        params.addQueryStringParameter("Lat", "" + houseInfo.getLat());
        params.addQueryStringParameter("Lng", "" + houseInfo.getLng());
        // Optional text fields are sent as empty strings rather than left out when blank.
        if (StringUtil.isEmpty(houseInfo.getDistrict())) {
            params.addQueryStringParameter("District", "");
        } else {
            params.addQueryStringParameter("District", houseInfo.getDistrict());
        }
        if (StringUtil.isEmpty(houseInfo.getAdminName())) {
            params.addQueryStringParameter("AdminName", "");
        } else {
            params.addQueryStringParameter("AdminName", houseInfo.getAdminName());
        }
        params.addQueryStringParameter("Building", houseInfo.getBuilding());
        params.addQueryStringParameter("Unit", houseInfo.getUnit());
        params.addQueryStringParameter("Floor", houseInfo.getFloor());
        params.addQueryStringParameter("Room", houseInfo.getRoom());
        params.addQueryStringParameter("RoomFullName", houseInfo.getRoomFullName());
        params.addQueryStringParameter("Currentfloor", houseInfo.getFloor());
        params.addQueryStringParameter("TotalFloor", houseInfo.getTotalFloor());
        params.addQueryStringParameter("UsingArea", "" + houseInfo.getUsingArea());
        params.addQueryStringParameter("CoveredArea", "" + houseInfo.getCoveredArea());
        params.addQueryStringParameter("SaleAmount", "" + houseInfo.getSaleAmount());
        params.addQueryStringParameter("S", "" + houseInfo.getS());
        params.addQueryStringParameter("T", "" + houseInfo.getT());
        params.addQueryStringParameter("C", "" + houseInfo.getC());
        params.addQueryStringParameter("W", "" + houseInfo.getW());
        params.addQueryStringParameter("Y", "" + houseInfo.getY());
        if (houseInfo.getHouseAge() == 0) {
            params.addQueryStringParameter("HouseAge", "0");
        } else {
            params.addQueryStringParameter("HouseAge", "" + houseInfo.getHouseAge());
        }
        if (StringUtil.isEmpty(houseInfo.getHouseType())) {
            params.addQueryStringParameter("HouseType", "");
        } else {
            params.addQueryStringParameter("HouseType", houseInfo.getHouseType());
        }
        if (StringUtil.isEmpty(houseInfo.getHouseLabels())) {
            params.addQueryStringParameter("HouseLabels", "");
        } else {
            params.addQueryStringParameter("HouseLabels", houseInfo.getHouseLabels());
        }
        params.addQueryStringParameter("HasKey", "" + houseInfo.isHasKey());

        if (StringUtil.isEmpty(houseInfo.getOwnerships())) {
            params.addQueryStringParameter("Ownerships", "");
        } else {
            params.addQueryStringParameter("Ownerships", houseInfo.getOwnerships());
        }
        if (StringUtil.isEmpty(houseInfo.getOwnerName())) {
            params.addQueryStringParameter("OwnerName", "");
        } else {
            params.addQueryStringParameter("OwnerName", houseInfo.getOwnerName());
        }
        if (StringUtil.isEmpty(houseInfo.getOwnerPhone())) {
            params.addQueryStringParameter("OwnerPhone", "");
        } else {
            params.addQueryStringParameter("OwnerPhone", houseInfo.getOwnerPhone());
        }
        params.addQueryStringParameter("OwnerSex", "" + houseInfo.getOwnerSex());
        if (StringUtil.isEmpty(noteEdit.getText().toString())) {
            params.addQueryStringParameter("Note", "");
        } else {
            params.addQueryStringParameter("Note", noteEdit.getText().toString());
        }
        //佣金比例信息
        params.addQueryStringParameter("CommissionPerc", "" + 0);
        params.addQueryStringParameter("CommissionTotalPerc", "" + 0);

        // Sends the helper's first flag with every submit.
        params.addQueryStringParameter("isfirst", "" + uploadHelper.getFirstFlag());
        // 遍历图片
        for (int i = picList.size() - 1; i > -1; i--) {
            if (!StringUtil.isEmpty(picList.get(i).getFileName()) && !picList.get(i).isNetFile()) {
                File cachedFile = new File(picList.get(i).getFileName());
                if (cachedFile.exists()) {
                    files.put("" + i, cachedFile);
                } else {
                    LogUtil.debug("tester", "miss pic path == " + picList.get(i).getLocalPath());
                    ImageCache.cacheImage(picList.get(i).getLocalPath(), "gen");
                    files.put("" + i, new File(picList.get(i).getFileName()));
                }
            }
        }

        // The photo tags built in case 222 are sent as JSON only when present.
        if (houseInfo.getLsPhotoDes() != null && houseInfo.getLsPhotoDes().size() > 0) {
            params.addQueryStringParameter("LsPhotoDes", "" + gson.toJson(houseInfo.getLsPhotoDes()));
        }

        ApiRequest saleRequest;
        // Updates expect a plain string reply. Adds expect an AddResult and carry the special code
        // that handleMessage turns into a dialog.
        if (isEdit) { //edit
            params.addQueryStringParameter("CId", houseInfo.getCId());
            params.addQueryStringParameter("IsSystem", "" + houseInfo.isSystem());
            Type type = new TypeToken<KResponseResult<String>>() {
            }.getType();
            saleRequest = new ApiRequest(context, null,
                    ApiConfig.getInstance().updateHouseUrl,
                    R.id.get_salehouse_update, handler,
                    type);
        } else { //add publish
            Type type = new TypeToken<KResponseResult<AddResult>>() {
            }.getType();
            saleRequest = new ApiRequest(context, null,
                    ApiConfig.getInstance().addHouseUrl,
                    R.id.get_salehouse_add, handler,
                    type);
            saleRequest.setSpecialCode(-20161022);
        }
        saleRequest.setShowProgress(true);
        HouseRequestTask saleAddTask = new HouseRequestTask(saleRequest, params, context);
        saleAddTask.start(params, files);
    }


    public boolean allPicsUploaded() {
        // True when there are no tasks or every task reports FINISHED; a pending or running task
        // returns false.
        if (uploadPicPairs == null || uploadPicPairs.size() <= 0) {
            return true;
        }
        for (PicUploadTask task : uploadPicPairs) {
            if (task.getStatus() != AsyncTask.Status.FINISHED) {
                return false;
            }
        }

        return true;
    }

    private void loadHouseDetail(boolean shouldShowProgress) {
        Map<String, String> params = new HashMap<String, String>();
        // The reply reaches the get_detail_sale branch of handleMessage, which fills the form and
        // decides between edit and add.
        params.put("Id", "" + demandId);
        Type type = new TypeToken<KResponseResult<AddHouseInfo>>() {
        }.getType();
        ApiRequest request = new ApiRequest(context, params,
                HttpRequest.HttpMethod.POST,
                ApiConfig.getInstance().detailSaleUrl,
                R.id.get_detail_sale, handler,
                type);
        request.setShowProgress(shouldShowProgress);
        HouseRequestTask requestTask = new HouseRequestTask(request,
                params, context);
        requestTask.start();
    }

    private void startChat() {
        if (!StringUtil.isEmpty(chatUserId)) {
            // kberId must parse as an int. When the chat started from this side, no new chat
            // is opened and the activity just closes.
            if (!isFromSelf)
                AChatBaseLogicAct.startChatWithKberUser(getActivity(), chatUserId, Integer.parseInt(kberId), kberPhone);

            getActivity().finish();
        } else {
            // Without a chat user id, a toast is shown and the activity stays open.
            ToastUtil.showToast(context, "\u73af\u4fe1\u4fe1\u606f\u4e0d\u5339\u914d\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d",
                    Toast.LENGTH_LONG);
        }
    }

}
