/*
 * Drives a rental-listing form that creates a new listing, reopens a saved draft or edits an
 * existing one, as chosen by the arguments newInstance packs. initView binds the views. initData
 * fills the form from the loaded listing, wires the wheel, building-list and photo pickers, and
 * asks the server for house-type labels. Server replies return through handleMessage, keyed by
 * request id, and choices made on other screens return through onActivityResult; both copy values
 * into the views and into the shared addHouseInfo. Saving runs doCheckEmpty, then setHouseInfo,
 * then doOrEditAddHouse, and photos, tmplist and tagMap must stay index-aligned throughout.
 */
package com.kakao.broplatform.fragment;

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
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kakao.broplatform.R;
import com.kakao.broplatform.activity.ActivityBigPicWithTag;
import com.kakao.broplatform.activity.AddVillagSelfActivity;
import com.kakao.broplatform.activity.HomeHelperActivity;
import com.kakao.broplatform.activity.HouseDetailActivity;
import com.kakao.broplatform.activity.MarkAddAndSelectActivity;
import com.kakao.broplatform.activity.SearchVillageInfoActivity;
import com.kakao.broplatform.adapter.AddHousePicAdapter;
import com.kakao.broplatform.adapter.CountryCodeAdapter;
import com.kakao.broplatform.dao.DraftsDao;
import com.kakao.broplatform.dao.MarkDean;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.AddPublicHouseUtils;
import com.kakao.broplatform.util.BaseNumberUtils;
import com.kakao.broplatform.util.BitmapCompressUtils;
import com.kakao.broplatform.util.ConfigMe;
import com.kakao.broplatform.util.ConstantPlat;
import com.kakao.broplatform.util.PublicMethod;
import com.kakao.broplatform.util.PublicUtils;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.util.record.PhoneUtil;
import com.kakao.broplatform.view.HouseAddPhotosActionWindow;
import com.kakao.second.view.PhotoDialog;
import com.kakao.broplatform.view.PopuLinkListViewLayout;
import com.kakao.broplatform.view.wheelview.PopuWheelClubLayout;
import com.kakao.broplatform.vo.AddHouseInfo;
import com.kakao.second.vo.AddResult;
import com.kakao.broplatform.vo.ClubHouseCellTag;
import com.kakao.second.vo.PhotoTag;
import com.kakao.broplatform.vo.SuggestionData;
import com.kakao.second.vo.VillageInfo;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.MD5Util;
import com.telnono.main.baseplatform.activity.SelectImagesActivity;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.common.infra.TViewWatcher;
import com.telnono.main.baseplatform.fragment.BaseFragment;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.LogUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.TimeUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.MultiGridView;
import com.telnono.main.baseplatform.view.wheel.MyPopuWheelLayout;
import com.telnono.main.baseplatform.view.wheel.WheelView;
import com.telnono.main.baseplatform.vo.KResponseResult;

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

public class FragmentRentHouseHome extends BaseFragment implements View.OnClickListener,
        AddPublicHouseUtils.OnNetErrorCallBack {

    /**
     * Bundle keys shared by newInstance and onCreate. The listing travels as a Serializable and
     * the two flags as booleans, so a bundle without these keys leaves null, false and false.
     */
    private static final String AddHouseInfoStr = "addHouseInfo";
    private static final String IsFromDraftsStr = "isFromDrafts";
    private static final String isEditStr = "isEdit";
    /**
     * Country-code prefix for the owner phone of this form. The country wheel, a picked contact
     * and a loaded listing all overwrite it. checkPhone reads it, and setHouseInfo puts it in
     * front of the stored phone.
     */
    private String tag = "+86";
    /**
     * One wheel popup serves three pickers: house type, room layout and house age. whichChoose
     * records which one opened it, so the confirm callback in initData knows where the result
     * belongs.
     */
    private PopuWheelClubLayout myPopuWheelLayout;
    /**
     * Separate wheel popup for the phone country code; its confirm callback, set in initView,
     * writes the chosen prefix into tag.
     */
    private MyPopuWheelLayout rlCountryCodePopup;
    TextView tv_neighborhood;
    TextView tv_house_cell;
    private PopuLinkListViewLayout popuLinkLayout;
    EditText editTextRoomNumber;
    RelativeLayout rv_house_cell;
    RelativeLayout rvHouseCellEdit;
    EditText editTextHouse;
    EditText editTextCell;
    EditText editTextWhichBuliding;
    EditText editTextAllBuliding;
    EditText editText_use_area;
    EditText editText_buliding_area;
    EditText editText_price;
    TextView tv_house_type;
    TextView tv_house;

    TextView tv_house_age;
    TextView tv_signatory;
    TextView tv_pay_method;
    EditText editText_comment;
    EditText edtText_customer_name;
    EditText edtText_customer_phone;
    RadioButton btn_man;
    RadioButton btn_woman;
    CheckBox checkBox_key;
    TextView tv_house_description_labels;
    MultiGridView addPicGridView;
    Button btnAddSave;
    ImageView iv_remove_name;
    private LinearLayout ll_inner_phone;
    LinearLayout ll_phone_add;
    LinearLayout ll_phone_clean;
    private TextView phone1_tv;
    /**
     * PhoneUtil formatter for the phone field, which also drives the clear button ll_phone_clean.
     */
    PhoneUtil.PhoneTextWatcher watcher;
    /**
     * Registered in initData with this fragment as its network-error callback. doOrEditAddHouse
     * also reads its isfirst flag, and handleMessage asks it to show the server's confirm dialog.
     */
    private AddPublicHouseUtils addPublicHouseUtils;
    private HttpHandler<String> httpHandler;
    PhotoDialog menuWindow;
    HouseAddPhotosActionWindow houseAddPhotosActionWindow;
    VillageInfo villageInfo = null;
    /**
     * Fixed to 1 in initData, with the matching name taken from a string resource, for every
     * listing this form sends.
     */
    int PropertyType;
    String PropertyTypeName;
    SuggestionData suggestionData;
    /**
     * True when the listing was opened from the drafts list; handleDrafts then deletes that draft
     * after a successful add.
     */
    private boolean isFromDrafts = false;
    /**
     * Edit mode treats photos as server files, locks the phone and uses the update endpoint. For
     * listings whose isSystem is false, it also blocks changes to the neighborhood, building and
     * room.
     */
    private boolean isEdit = false;
    /**
     * 用于处理选择小区成功之后，获取楼栋单元库信息时的状态
     */
    private boolean isFirstStart = true;
    /**
     * Building and unit catalogue for the chosen neighborhood, filled by the building-list reply.
     * Each entry's unit names are one comma-separated string, and the right column of the link
     * popup indexes into it.
     */
    List<ClubHouseCellTag> bulidingCellList = new ArrayList<>();
    private WheelView countryCodeWheelView;

    /**
     * 户型的variables
     */
    int[] houseTypeSelect = new int[1];
    int[] typeWheelNums = new int[1];
    /**
     * Options for the house-type wheel, a single column filled from the label-query reply.
     * houseTypeSelect holds the chosen index so the wheel reopens on it.
     */
    List<List<String>> houseTypeAllStrs = new ArrayList<>();
    /**
     * Passed as the column title resources for the house-type wheel; it holds no entries.
     */
    private int[] houseTypeInts = new int[0];
    List<String> houseTypeItems = new ArrayList<>();

    /**
     * 户型布局的variables
     */
    int[] roomSelect = new int[5];
    int[] roomWheelNums = new int[5];
    /**
     * Five columns for the room, hall, kitchen, toilet and balcony counts. initLayoutLists builds
     * them in the same order as roomlayoutInts, so column k pairs with caption k when the label is
     * built.
     */
    List<List<String>> layoutStrs = new ArrayList<>();
    private int[] roomlayoutInts = new int[]{R.string.club_house_room,
            R.string.room_layout_hall, R.string.room_layout_kitchen, R.string.room_layout_toilet,
            R.string.room_layout_balcony};
    List<String> roomStrs = new ArrayList<>();
    List<String> hallStrs = new ArrayList<>();
    List<String> kitchenStrs = new ArrayList<>();
    List<String> toiletStrs = new ArrayList<>();
    List<String> balconyStrs = new ArrayList<>();
    /**
     * 房龄的variables
     */
    int[] houseAgeSelect = new int[1];
    int[] ageWheelNums = new int[1];
    /**
     * One column of year labels from initHouseAgess; houseAgeSelect keeps the chosen index.
     */
    List<List<String>> houseAgeStrs = new ArrayList<>();
    private int[] houseAgeInts = new int[0];
    List<String> ageStrs = new ArrayList<>();


    /**
     * 选择了按钮是那个选项
     */
    int whichChoose;
    /**
     * Index in photos of the grid cell last tapped. The photo dialog, the delete action and the
     * delete reply all read it later, so it must still point at that cell when they run.
     */
    int whichPostion;


    /**
     * Compression tasks from the latest batch of added photos. Each batch replaces this list
     * rather than appending to it, and ifPhotoLoaded checks only these tasks. Grid taps, the photo
     * dialog and saving all wait on it, which keeps the indexes the tasks write to from shifting
     * under them.
     */
    List<PhotoCompressTask> taskList = new ArrayList<>();

    AddHousePicAdapter addHousePicAdapter;


    AddHouseInfo addHouseInfo;


    int tempnum = 0;
    /**
     * Count of photos that came from the server in edit mode. Tag indexes below it map to server
     * picture ids, and those at or above it map to new uploads. A confirmed server delete lowers
     * it by one.
     */
    int beforePicNum = 0;
    private Gson gson = new Gson();
    /**
     * Tags per photo, keyed by index in tmplist. It is sent to and read back from the tag screen
     * as JSON, and removePhotoTags re-keys it into a new TreeMap when a photo is removed.
     */
    Map<Integer, List<String>> tagMap = new TreeMap<>();
    /**
     * Image paths or URLs handed to the tag screen, one per real photo, in the same order as
     * photos without its trailing add slot. In edit mode server URLs come first, followed by local
     * paths as they are added.
     */
    ArrayList<String> tmplist = new ArrayList<>();
    /**
     * Paths chosen in the current add step, from the gallery or the camera. The tag-screen result
     * turns them into placeholders and compression tasks, then moves them into tmplist and clears
     * this list.
     */
    ArrayList<String> strlist = new ArrayList<>();
    /**
     * Grid entries: the real photos, followed by one entry with an empty file name that acts as
     * the add button while the count is under ConfigMe.houseAddMaxPhoto. Code that appends or
     * removes photos drops that slot first, and checkEmptyPhoto restores it.
     */
    protected List<AddHouseInfo.PicListEntity> photos = new ArrayList<>();
    /**
     * Lets an empty house-type reply trigger only one retry.
     */
    boolean isFirst = true;

    /**
     * Packs the listing and both mode flags into the arguments bundle so they survive re-creation
     * of the fragment; onCreate reads them back.
     */
    public static FragmentRentHouseHome newInstance(AddHouseInfo addHouseInfo, boolean isFromDrafts, boolean isEdit) {
        Bundle bundle = new Bundle();
        FragmentRentHouseHome fragment = new FragmentRentHouseHome();
        bundle.putSerializable(AddHouseInfoStr, addHouseInfo);
        bundle.putBoolean(IsFromDraftsStr, isFromDrafts);
        bundle.putBoolean(isEditStr, isEdit);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fragment keeps a null listing and both flags false, and initData
        // then starts a blank listing.
        Bundle bundle = getArguments();
        if (bundle != null) {
            addHouseInfo = (AddHouseInfo) bundle.getSerializable(AddHouseInfoStr);
            isFromDrafts = bundle.getBoolean(IsFromDraftsStr);
            isEdit = bundle.getBoolean(isEditStr);
        }
    }

    @Override
    public int loadView() {
        return R.layout.fragment_first_renthouse_home;
    }

    @Override
    public void initView(View view) {
        myPopuWheelLayout = (PopuWheelClubLayout) view.findViewById(R.id.myPopuWheelLayout);
        rlCountryCodePopup = (MyPopuWheelLayout) view.findViewById(R.id.rl_country_code_popup);
        // The country wheel is fetched once here; its adapter is set later, each time the code row
        // is tapped.
        countryCodeWheelView = rlCountryCodePopup.getWheelView();
        countryCodeWheelView.setSelectBackGround(R.drawable.wheel);

        tv_neighborhood = (TextView) view.findViewById(R.id.tv_neighborhood);
        tv_house_cell = (TextView) view.findViewById(R.id.tv_house_cell);
        popuLinkLayout = (PopuLinkListViewLayout) view.findViewById(R.id.popuLinkLayout);
        editTextRoomNumber = (EditText) view.findViewById(R.id.editTextRoomNumber);
        rv_house_cell = (RelativeLayout) view.findViewById(R.id.rv_house_cell);
        rvHouseCellEdit = (RelativeLayout) view.findViewById(R.id.rvHouseCellEdit);
        editTextHouse = (EditText) view.findViewById(R.id.editTextHouse);
        editTextCell = (EditText) view.findViewById(R.id.editTextCell);
        editTextWhichBuliding = (EditText) view.findViewById(R.id.editTextWhichBuliding);
        editTextAllBuliding = (EditText) view.findViewById(R.id.editTextAllBuliding);
        editText_use_area = (EditText) view.findViewById(R.id.editText_use_area);
        editText_buliding_area = (EditText) view.findViewById(R.id.editText_buliding_area);
        editText_price = (EditText) view.findViewById(R.id.editText_price);
        tv_house_type = (TextView) view.findViewById(R.id.tv_house_type);
        tv_house = (TextView) view.findViewById(R.id.tv_house);

        tv_house_age = (TextView) view.findViewById(R.id.tv_house_age);
        tv_signatory = (TextView) view.findViewById(R.id.tv_signatory);
        tv_pay_method = (TextView) view.findViewById(R.id.tv_pay_method);
        editText_comment = (EditText) view.findViewById(R.id.editText_comment);
        edtText_customer_name = (EditText) view.findViewById(R.id.edtText_customer_name);
        edtText_customer_phone = (EditText) view.findViewById(R.id.edtText_customer_phone);
        btn_man = (RadioButton) view.findViewById(R.id.btn_man);
        btn_woman = (RadioButton) view.findViewById(R.id.btn_woman);
        checkBox_key = (CheckBox) view.findViewById(R.id.checkBox_key);
        tv_house_description_labels = (TextView) view
                .findViewById(R.id.tv_house_description_labels);
        addPicGridView = (MultiGridView) view.findViewById(R.id.addPicGridView);
        btnAddSave = (Button) view.findViewById(R.id.btnAddSave);
        // Grid cell width is the width figure from PublicMethod split across four columns. The
        // adapter also receives the fragment's handler.
        int itemWidth = PublicMethod.getWidthPixels(getActivity(), 10) / 4;
        addHousePicAdapter = new AddHousePicAdapter(getActivity(), handler, itemWidth);
        iv_remove_name = (ImageView) view.findViewById(R.id.iv_remove_name);
        ll_inner_phone = (LinearLayout) view.findViewById(R.id.ll_inner_phone);
        ll_phone_add = (LinearLayout) view.findViewById(R.id.ll_phone_add);
        ll_phone_clean = (LinearLayout) view.findViewById(R.id.ll_phone_clean);
        phone1_tv = (TextView) view.findViewById(R.id.phone1_tv);
        rlCountryCodePopup.setClickCallBack(new MyPopuWheelLayout.ClickCallBack() {
            @Override
            public void onMyClick(int clickType, WheelView wheelView) {

                // Takes the second space-separated token of the chosen item as the prefix and
                // clears the phone so it is typed again for that prefix. An item without a second
                // token throws, the empty catch swallows the error, and tag and its label stay
                // unchanged.
                if (clickType == MyPopuWheelLayout.CLICK_CONFIRM) {//确定
                    try {
                        int pos = wheelView.getCurrentItem();
                        tag = wheelView.getTextItem(pos).split(" ")[1];
                        phone1_tv.setText(tag);
                        edtText_customer_phone.setText("");
                    } catch (Exception e) {

                    }
                }

            }
        });
    }

    @Override
    public void initData() {
        // Runs after initView, so all views exist. A missing listing starts a blank one with owner
        // sex 1, which matches the male button. A given listing fills the form either as an edit
        // or as a draft.
        addPublicHouseUtils = new AddPublicHouseUtils(context);
        addPublicHouseUtils.setOnNetErrorCallBack(this);
        if (addHouseInfo == null) {
            addHouseInfo = new AddHouseInfo();
            addHouseInfo.setOwnerSex(1);
        } else {
            // Edit mode hides the arrows on the neighborhood and building rows. When isSystem is
            // false it also locks the room number, matching the early returns in onClick.
            if (isEdit) {
                handleEditDispaly(addHouseInfo);
                rootView.findViewById(R.id.iv_location_arrow).setVisibility(View.GONE);
                rootView.findViewById(R.id.iv_building_arrow).setVisibility(View.GONE);
                if(!addHouseInfo.isSystem()){
                    editTextRoomNumber.setFocusable(false);
                    editTextRoomNumber.setEnabled(false);
                }
            } else {
                // A listing that is neither being edited nor from drafts shows nothing here,
                // because handleDraftsDispaly fills views only when isFromDrafts is set.
                handleDraftsDispaly(addHouseInfo, isFromDrafts);
                rootView.findViewById(R.id.iv_location_arrow).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.iv_building_arrow).setVisibility(View.VISIBLE);
            }
        }
        // Trade type 2 and property type 1 are forced after loading and overwrite any loaded
        // values. getHouseTypeList further down sends these two values, so they must be set before
        // it runs.
        addHouseInfo.setTradeType(2);
        PropertyType = 1;
        PropertyTypeName = context.getString(R.string.club_action_house);
        addHouseInfo.setPropertyType(PropertyType);
        addHouseInfo.setPropertyTypeName(PropertyTypeName);


        myPopuWheelLayout.setClickCallBack(new PopuWheelClubLayout.ClickCallBack() {
            @Override
            public void onMyClick(int clickType, List<WheelView> wlist) {
                // whichChoose says which picker was open: 1 is house type, 2 is room layout, 3 is
                // house age. Each case copies the wheel positions back into its selection array so
                // the wheel reopens on them.
                if (clickType == PopuWheelClubLayout.CLICK_CONFIRM) {
                    switch (whichChoose) {
                        case 1:
                            if (StringUtil.isListNoNull(wlist)) {
                                if (wlist.size() >= 1) {
                                    int pos0 = wlist.get(0).getCurrentItem();
                                    houseTypeSelect[0] = pos0;
                                    tv_house_type.setText(houseTypeAllStrs.get(0).get(pos0));
                                    addHouseInfo.setHouseType(houseTypeAllStrs.get(0).get(pos0));
                                }
                            }

                            break;
                        case 2:
                            if (StringUtil.isListNoNull(wlist)) {
                                // Room layout needs all five wheels. The label joins each chosen
                                // count with its caption; positions that pick 2,1,1,1,0 give 2
                                // plus the room caption, then 1 plus the hall caption, and so on.
                                // The full text is stored as STCWY, and each count goes to S, T,
                                // C, W and Y.
                                if (wlist.size() >= 5) {
                                    int pos0 = wlist.get(0).getCurrentItem();
                                    int pos1 = wlist.get(1).getCurrentItem();
                                    int pos2 = wlist.get(2).getCurrentItem();
                                    int pos3 = wlist.get(3).getCurrentItem();
                                    int pos4 = wlist.get(4).getCurrentItem();
                                    roomSelect[0] = pos0;
                                    roomSelect[1] = pos1;
                                    roomSelect[2] = pos2;
                                    roomSelect[3] = pos3;
                                    roomSelect[4] = pos4;
                                    tv_house.setText(layoutStrs.get(0).get(pos0)
                                            + context.getString(roomlayoutInts[0])
                                            + layoutStrs.get(1).get(pos1)
                                            + context.getString(roomlayoutInts[1])
                                            + layoutStrs.get(2).get(pos2)
                                            + context.getString(roomlayoutInts[2])
                                            + layoutStrs.get(3).get(pos3)
                                            + context.getString(roomlayoutInts[3])
                                            + layoutStrs.get(4).get(pos4)
                                            + context.getString(roomlayoutInts[4]));
                                    addHouseInfo.setS(layoutStrs.get(0).get(pos0));
                                    addHouseInfo.setT(layoutStrs.get(1).get(pos1));
                                    addHouseInfo.setC(layoutStrs.get(2).get(pos2));
                                    addHouseInfo.setW(layoutStrs.get(3).get(pos3));
                                    addHouseInfo.setY(layoutStrs.get(4).get(pos4));
                                    addHouseInfo.setSTCWY(tv_house.getText().toString());
                                }
                            }
                            break;
                        case 3:
                            if (StringUtil.isListNoNull(wlist)) {
                                if (wlist.size() >= 1) {
                                    int pos0 = wlist.get(0).getCurrentItem();
                                    houseAgeSelect[0] = pos0;
                                    tv_house_age.setText(houseAgeStrs.get(0).get(pos0));
                                    // The age column holds year labels, so the chosen label is
                                    // parsed to an int and stored as the house age unchanged.
                                    addHouseInfo.setHouseAge(Integer.valueOf(houseAgeStrs.get(0).get(pos0)));
                                }

                            }
                            break;
                    }
                }
            }
        });
        popuLinkLayout.setClickCallBack(new PopuLinkListViewLayout.ClickCallBack() {
            @Override
            public void onMyClick(int leftPosition, int rightPosition) {
                // The left index picks the building, and the right index picks the unit from that
                // building's comma-separated unit names. An index past the end of the split leaves
                // the previous unit in place. The label then shows the building followed by the
                // unit.
                addHouseInfo.setBuilding(bulidingCellList.get(leftPosition).getDongName());
                String[] strs = bulidingCellList.get(leftPosition).getUnitName().split(",");
                if (strs != null && strs.length > rightPosition) {
                    addHouseInfo.setUnit(strs[rightPosition]);
                }
                tv_house_cell.setText(
                        addHouseInfo.getBuilding() + addHouseInfo.getUnit());
            }
        });
        checkBox_key.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Key possession is written into addHouseInfo on every toggle; it is not read back
                // from the checkbox at save time.
                addHouseInfo.setHasKey(isChecked);
            }
        });
        // The add slot is appended before the adapter is bound. A new listing's grid therefore
        // starts with only the add button, and an edited one shows its server photos followed by
        // the slot.
        checkEmptyPhoto();
        addHousePicAdapter.clearTo(photos);
        addPicGridView.setAdapter(addHousePicAdapter);
        addHousePicAdapter.setOnClickCallBack(new AbstractAdapter.OnClickCallBack() {
            @Override
            public void onClickCallBack(int positionNew, int id) {
                //判定是否在加载photo
                if (!ifPhotoLoaded()) {
                    return;
                }
                // Tapping the add cell opens the camera/gallery dialog and remembers its index.
                // Tapping a real photo opens the tag screen on that photo, with all paths and
                // current tags, as request 222.
                if (id == R.id.add_pic_iv) {
                    PublicUtils.KeyBoardHiddent(getActivity());
                    if (photos != null
                            && StringUtil.isNull(photos.get(positionNew).getFileName())) {
                        whichPostion = positionNew;
                        PublicUtils.KeyBoardHiddent(getActivity());
                        menuWindow.show();
                    } else {
                        Intent intent = new Intent(context, ActivityBigPicWithTag.class);
                        if (tagMap.size() > 0) {
                            intent.putExtra("picTagStr", gson.toJson(tagMap));
                        }
                        intent.putExtra("isEdit", true);
                        intent.putExtra("whichPhoto", positionNew);
                        intent.putStringArrayListExtra("imgsUrl", tmplist);
                        startActivityForResult(intent, 222);
                    }
                } else if (id == R.id.rv_pic_content) {
                    // The content area of a cell acts only on real photos, where it opens the
                    // delete window at the bottom of the screen; on the add slot it does nothing.
                    if (photos != null
                            && StringUtil.isNull(photos.get(positionNew).getFileName())) {

                    } else {
                        whichPostion = positionNew;
                        houseAddPhotosActionWindow.showAtLocation((View) rootView.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                                0, 0);
                    }
                }
            }
        });
        // Photo dialog for the add slot and delete window for real photos, both shown from the
        // grid callback above.
        menuWindow = new PhotoDialog(getActivity(), itemsOnClick);
        houseAddPhotosActionWindow = new HouseAddPhotosActionWindow(getActivity(),
                houseAddPhotosItemsOnClick);
        // Layout and age wheel data are built locally. House types come from the server and are
        // read back in handleMessage.
        initLayoutLists();
        initHouseAgess();
        getHouseTypeList();
        edtText_customer_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear-name icon is visible only while the name field has text.
                if (s.length() > 0) {
                    iv_remove_name.setVisibility(View.VISIBLE);
                } else {
                    iv_remove_name.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // In edit mode the phone cannot be changed, so no formatting watcher is attached.
        if(!isEdit){
            watcher = new PhoneUtil.PhoneTextWatcher(edtText_customer_phone, ll_phone_clean);
            edtText_customer_phone.addTextChangedListener(watcher);
        }
    }

    @Override
    public void setListener() {
        // Routes every tappable row and button to onClick, which dispatches by view id.
        // handleMessage also routes the building popup's left button there.
        rv_house_cell.setOnClickListener(this);
        rootView.findViewById(R.id.rv_select_home).setOnClickListener(this);
        rootView.findViewById(R.id.rv_select_neighborhood).setOnClickListener(this);
        rootView.findViewById(R.id.lv_house_type).setOnClickListener(this);
        rootView.findViewById(R.id.lv_house_age).setOnClickListener(this);
        rootView.findViewById(R.id.rv_signatory).setOnClickListener(this);
        rootView.findViewById(R.id.rv_pay_method).setOnClickListener(this);
        rootView.findViewById(R.id.rv_house_labels).setOnClickListener(this);

        btnAddSave.setOnClickListener(this);
        btn_man.setOnClickListener(this);
        btn_woman.setOnClickListener(this);
        iv_remove_name.setOnClickListener(this);

        ll_phone_add.setOnClickListener(this);
        ll_inner_phone.setOnClickListener(this);
        ll_phone_clean.setOnClickListener(this);
    }

    @Override
    public void onReceive(BaseResponse message) {
        // Command 503 is what a successful add broadcasts through TViewWatcher, so receiving it
        // closes the host activity.
        switch (message.getCmd()) {
            case 503:
                getActivity().finish();
                break;
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        // Replies from HttpNewUtils arrive here, told apart by the request id in message.what.
        // Only code 0 is handled as success. The add-only code -20161022 shows the server's
        // message in a confirm dialog, and any other code does nothing here.
        KResponseResult result = (KResponseResult) message.obj;
        if (result.getCode() == 0) {
            if (message.what == R.id.get_renthouse_add) {
                // After a successful add, the code deletes the source draft, reports how many
                // others added the same listing, broadcasts command 503, then opens the new
                // listing's detail and closes. A null result falls back to an empty AddResult so
                // its id and count can still be read.
                handleDrafts();
                AddResult addResult = (AddResult) result.getData();
                if (addResult == null) {
                    addResult = new AddResult();
                }
                if (addResult.getCount() > 0) {
                    ToastUtils.showMessage(context, "有" + addResult.getCount() + "人添加了此房源", Toast.LENGTH_LONG);
                }
                BaseResponse response = new BaseResponse();
                response.setWhat(200);
                response.setCmd(503);
                TViewWatcher.newInstance().notifyAll(response);

                Intent intent = new Intent(getActivity(), HouseDetailActivity.class);
                intent.putExtra("houseDetailId", "" + addResult.getId());
                intent.putExtra("tradeType", 2);
                startActivity(intent);
                getActivity().finish();
            } else if (message.what == R.id.get_common_getbuildinginfolist) {
                // A non-empty building list shows the picker row, with an add button on the left
                // that leads to request 224. An empty list shows the manual building and unit
                // fields instead.
                bulidingCellList = (List<ClubHouseCellTag>) result.getData();
                if (StringUtil.isListNoNull(bulidingCellList)) {
                    rv_house_cell.setVisibility(View.VISIBLE);
                    rvHouseCellEdit.setVisibility(View.GONE);
                    popuLinkLayout.setLinkViews(context, bulidingCellList);
                    popuLinkLayout.setLeftButton("添加");
                    popuLinkLayout.setLeftButtonListener(this);

                } else {
                    rv_house_cell.setVisibility(View.GONE);
                    rvHouseCellEdit.setVisibility(View.VISIBLE);
                }

                // isFirstStart separates the first reply from later ones. On the first reply, with
                // the manual fields shown, building and unit get their caption suffix when it is
                // missing; building text 5 becomes 5 plus the building caption. Later replies,
                // which come from picking another neighborhood, clear any building and unit
                // already set.
                if (isFirstStart) {
                    isFirstStart = false;
                    if (rv_house_cell.getVisibility() == View.GONE) {
                        if (editTextHouse.getText().toString().trim()
                                .endsWith(context.getString(R.string.house_cell_buliding))) {
                            editTextHouse.setText(editTextHouse.getText().toString().trim());
                        } else {
                            addHouseInfo.setBuilding(editTextHouse.getText().toString().trim()
                                    + context.getString(R.string.house_cell_buliding));
                        }
                        if (editTextCell.getText().toString().trim()
                                .endsWith(context.getString(R.string.house_cell_cell))) {
                            editTextCell.setText(editTextCell.getText().toString().trim());
                        } else {
                            addHouseInfo.setUnit(editTextCell.getText().toString().trim()
                                    + context.getString(R.string.house_cell_cell));
                        }
                    }
                } else {
                    tv_house_cell.setText("");
                    editTextHouse.setText("");
                    editTextCell.setText("");
                    addHouseInfo.setBuilding("");
                    addHouseInfo.setUnit("");
                }
            } else if (message.what == R.id.get_labelhouse_query) {
                // The house-type column is rebuilt from scratch. An empty reply is requested again
                // once, guarded by isFirst, and leaves the wheel with no column until data
                // arrives.
                List<MarkDean> tempList = (List<MarkDean>) result.getData();
                houseTypeAllStrs.clear();
                houseTypeItems.clear();
                if (!StringUtil.isListNoNull(tempList)) {
                    if (isFirst) {
                        getHouseTypeList();
                    }
                    isFirst = false;
                } else {
                    for (MarkDean dean : tempList) {
                        houseTypeItems.add(dean.getLabelName());
                    }
                    houseTypeAllStrs.add(houseTypeItems);
                }
            } else if (message.what == R.id.get_renthouse_update) {
                // A successful update returns RESULT_OK to the caller and closes the screen.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            } else if (message.what == R.id.get_common_deletefile) {
                // The trailing add slot is dropped first so that whichPostion still points at the
                // deleted photo. checkEmptyPhoto puts the slot back. tmplist and tagMap shift with
                // photos here.
                if (StringUtil.isNull(photos.get(photos.size() - 1).getFileName())) {
                    photos.remove(photos.size() - 1);
                }
                // Only server photos reach this reply, so the server-photo count drops by one.
                beforePicNum = beforePicNum - 1;
                photos.remove(whichPostion);
                removePhotoTags(whichPostion);
                addHousePicAdapter.clearTo(photos);
                addHousePicAdapter.notifyDataSetChanged();
                checkEmptyPhoto();
            }
        } else if (result.getCode() == -20161022) {
            // Only the add request lets this code through (setIgnoreCode in doOrEditAddHouse), so
            // only a failed add reaches this branch.
            String errorStr = result.getMessage();
            addPublicHouseUtils.showConfirmDialog(errorStr);
        }
        return false;
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // The gallery and the tag screen answer with result codes 123 and 222, so this first
        // switch is on resultCode. The later switches use the request code together with
        // RESULT_OK.
        switch (resultCode) {
            case 123:
                // New picks go straight to the tag screen. Its list is the existing paths plus the
                // new ones, opened at the first new index: 3 existing and 2 picked opens at index
                // 3 of 5.
                Intent intent = new Intent(context, ActivityBigPicWithTag.class);
                ArrayList<String> tmp = new ArrayList<>();
                strlist = data.getStringArrayListExtra("list");
                intent.putExtra("whichPhoto", tmplist.size());
                tmp.addAll(tmplist);
                tmp.addAll(strlist);
                if (tagMap.size() > 0) {
                    intent.putExtra("picTagStr", gson.toJson(tagMap));
                }
                intent.putExtra("isEdit", true);
                intent.putStringArrayListExtra("imgsUrl", tmp);
                startActivityForResult(intent, 222);
                break;
            case 222:
                // The tag screen returns the whole tag map, which replaces tagMap. Each key
                // becomes a PhotoTag. Below beforePicNum it carries that server picture's id;
                // otherwise it gets id 0 and a num that counts new photos from zero. With
                // beforePicNum 2, key 3 gives num 1.
                tagMap = gson.fromJson(data.getStringExtra("picTagStr"),
                        new TypeToken<Map<Integer, List<String>>>() {
                        }.getType());
                List<PhotoTag> lsPhotoDes = new ArrayList<>();
                for (int i : tagMap.keySet()) {
                    PhotoTag photoTag = new PhotoTag();
                    if (i < beforePicNum) {
                        photoTag.setPicId(Integer.parseInt(addHouseInfo.getPicList().get(i).getPicId()));
                    } else {
                        photoTag.setPicId(0);
                        photoTag.setNum(i - beforePicNum);
                    }
                    photoTag.setLabels(tagMap.get(i));
                    lsPhotoDes.add(photoTag);
                }
                addHouseInfo.setLsPhotoDes(lsPhotoDes);
                // The add slot is dropped. One placeHold entry is appended per new path, so those
                // cells count as real photos while they compress, and the slot comes back if room
                // remains.
                if (StringUtil.isNull(photos.get(photos.size() - 1).getFileName())) {
                    photos.remove(photos.size() - 1);
                }
                // A fresh list replaces the previous batch's tasks.
                taskList = new LinkedList<>();
                for (int i = 0; i < strlist.size(); i++) {
                    AddHouseInfo.PicListEntity picListEntity = new AddHouseInfo.PicListEntity();
                    picListEntity.setIsNetFile(false);
                    picListEntity.setFileName("placeHold");
                    photos.add(picListEntity);
                }
                if (photos.size() < ConfigMe.houseAddMaxPhoto) {
                    AddHouseInfo.PicListEntity picListEntity = new AddHouseInfo.PicListEntity();
                    picListEntity.setFileName("");
                    photos.add(picListEntity);
                }
                addHousePicAdapter.clearTo(photos);
                // Each task targets the index its placeholder received. tmplist.size()+i equals
                // that index only because photos without the slot and tmplist have the same
                // length. With 2 photos and 3 picks, the tasks write to 2, 3 and 4.
                for (int i = 0; i < strlist.size(); i++) {
                    AddHouseInfo.PicListEntity p = new AddHouseInfo.PicListEntity();
                    p.setIsNetFile(false);
                    p.setLocalPath(strlist.get(i));
                    p.setPos(tmplist.size() + i);
                    PhotoCompressTask m = new PhotoCompressTask(p);
                    taskList.add(m);
                }
                // tmplist takes the new paths only after the positions are computed. strlist is
                // cleared, so a tag-only visit to the tag screen, which also returns 222, adds no
                // placeholders.
                tmplist.addAll(strlist);
                strlist.clear();
                for (PhotoCompressTask m : taskList) {
                    // Tasks run in parallel on the shared pool, and each replaces its placeholder
                    // on the main thread when it finishes.
                    m.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                break;
        }
        if (resultCode == getActivity().RESULT_OK) {
            switch (requestCode) {

                case 201:
                    // A new neighborhood invalidates the building and unit, so both are cleared
                    // and the building list for its code is fetched. That reply then goes through
                    // the isFirstStart branch.
                    suggestionData = (SuggestionData) data.getSerializableExtra("suggestionData");
                    tv_neighborhood.setText(suggestionData.getKey());
                    getBulidngCellsList(suggestionData.getCode());
                    addHouseInfo.setBuilding("");
                    addHouseInfo.setUnit("");
                    tv_house_cell.setText("");
                    editTextHouse.setText("");
                    editTextCell.setText("");
                    break;
                case 202:
                    // Label screens return their selection as markStr. The code copies it into the
                    // row's text and then from that text into the matching listing field.
                    tv_house_type.setText(data.getStringExtra("markStr"));
                    addHouseInfo.setHouseType(tv_house_type.getText().toString());
                    break;
                case 204:
                    tv_house_description_labels.setText(data.getStringExtra("markStr"));
                    addHouseInfo.setHouseLabels(tv_house_description_labels.getText().toString());
                    break;
                case 206:
                    tv_pay_method.setText(data.getStringExtra("markStr"));
                    addHouseInfo.setPayType(tv_pay_method.getText().toString());
                    break;
                case 207:
                    tv_signatory.setText(data.getStringExtra("markStr"));
                    addHouseInfo.setContractor(tv_signatory.getText().toString());
                    break;
                case 211:
                    // Replaces the whole listing object; the views are not refilled here.
                    addHouseInfo = (AddHouseInfo) data.getSerializableExtra("addHouseInfo");
                    break;
                case 223://选择联系人之后获得电话和姓名
                    // PhoneUtil.getPhone leaves its results in the static fields formatString,
                    // username and phoneString, which are read right after the call.
                    PhoneUtil.getPhone(getActivity(), data.getData());
                    edtText_customer_phone.setText(PhoneUtil.formatString);
                    edtText_customer_phone.setSelection(PhoneUtil.formatString.length());

                    edtText_customer_name.setText(PhoneUtil.username);
                    edtText_customer_name.setSelection(PhoneUtil.username.length());

                    tag = PhoneUtil.getPhoneTag(PhoneUtil.phoneString);
                    phone1_tv.setText(tag);
                    break;
                case 224:
                    // For a self-added building, the picker row is swapped for the manual fields
                    // and the link popup is toggled. Building, unit and room are then taken from
                    // the returned info.
                    villageInfo = (VillageInfo) data.getSerializableExtra("villageinfo");
                    rv_house_cell.setVisibility(View.GONE);
                    rvHouseCellEdit.setVisibility(View.VISIBLE);
                    popuLinkLayout.toggle();
                    editTextHouse.setText(villageInfo.getBuilding());
                    editTextCell.setText(villageInfo.getUnit());
                    editTextRoomNumber.setText(villageInfo.getRoom());
                    break;
            }
        }

        if (resultCode == getActivity().RESULT_OK) {
            switch (requestCode) {
                case 2:
                    // The camera's file path sits in PhotoUtil.fileName. strlist is reset to just
                    // that path and the tag screen opens on it, as for gallery picks. A null path
                    // is reported as a failed shot.
                    String cameraFilePath = PhotoUtil.fileName;
                    if (null != cameraFilePath) {
                        Intent intent1 = new Intent(context, ActivityBigPicWithTag.class);
                        ArrayList<String> tmp2 = new ArrayList<>();
                        strlist.clear();
                        tmp2.addAll(tmplist);
                        strlist.add(cameraFilePath);
                        intent1.putExtra("whichPhoto", tmplist.size());
                        tmp2.addAll(strlist);
                        if (tagMap.size() > 0) {
                            intent1.putExtra("picTagStr", gson.toJson(tagMap));
                        }
                        intent1.putExtra("isEdit", true);
                        intent1.putStringArrayListExtra("imgsUrl", tmp2);
                        startActivityForResult(intent1, 222);
                    } else {
                        Toast.makeText(getActivity(), "拍照失败！", Toast.LENGTH_SHORT)
                                .show();
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Save runs validation first, then waits for compression to finish. The button is disabled
        // for about a second and re-enabled on the UI thread through post, which absorbs double
        // taps; the request itself runs asynchronously.
        if (id == R.id.btnAddSave) {
            if (doCheckEmpty()) {
                if (!ifPhotoLoaded()) {
                    return;
                }
                btnAddSave.setClickable(false);
                setHouseInfo();
                doOrEditAddHouse();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                            btnAddSave.post(new Runnable() {
                                @Override
                                public void run() {
                                    btnAddSave.setClickable(true);
                                }
                            });
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        } else if (id == R.id.rv_house_cell) {
            // Edited listings whose isSystem is false keep their building. Otherwise a
            // neighborhood must have been chosen, so that the building list exists.
            if (isEdit && !addHouseInfo.isSystem()) {
                return;
            }
            if (!StringUtil.isListNoNull(bulidingCellList)) {
                ToastUtils.showMessage(context, "请先选择小区", Toast.LENGTH_LONG);
                return;
            }
            if (!StringUtil.isListNoNull(bulidingCellList)) {
                ToastUtils.showMessage(context, "请先选择小区", Toast.LENGTH_LONG);
                return;
            }
            PublicUtils.KeyBoardHiddent(getActivity());
            popuLinkLayout.setTitle(context.getString(R.string.club_action_house_cell_hint));
            popuLinkLayout.toggle();
        } else if (id == R.id.rv_select_home) {
            PublicUtils.KeyBoardHiddent(getActivity());
            myPopuWheelLayout.showSheelViews(context, roomlayoutInts,
                    layoutStrs);
            myPopuWheelLayout.setWheelTitle(context.getString(R.string.club_action_house_select_hint));
            if (StringUtil.isNull(tv_house.getText().toString().trim())) {
                // An empty layout opens the wheels at indexes 2,2,1,1,1 of each column. These are
                // positions, not counts, so the numbers shown depend on the minimums in ConfigMe.
                myPopuWheelLayout.setCurrentNumbers(new int[]{2, 2, 1, 1, 1});
            } else {
                myPopuWheelLayout.setCurrentNumbers(roomSelect);
            }
            whichChoose = 2;
            myPopuWheelLayout.toggle();
        } else if (id == R.id.lv_house_type) {
            PublicUtils.KeyBoardHiddent(getActivity());
            myPopuWheelLayout.showSheelViews(context, houseTypeInts,
                    houseTypeAllStrs);
            myPopuWheelLayout.setWheelTitle(context.getString(R.string.club_action_housetype_select_hint));
            myPopuWheelLayout.setCurrentNumbers(houseTypeSelect);
            whichChoose = 1;
            myPopuWheelLayout.toggle();
        } else if (id == R.id.lv_house_age) {
            PublicUtils.KeyBoardHiddent(getActivity());
            myPopuWheelLayout.showSheelViews(context, houseAgeInts,
                    houseAgeStrs);
            myPopuWheelLayout.setWheelTitle(context.getString(R.string.club_action_houseage_select_hint));
            myPopuWheelLayout.setCurrentNumbers(houseAgeSelect);
            whichChoose = 3;
            myPopuWheelLayout.toggle();
        } else if (id == R.id.rv_select_neighborhood) {
            // The neighborhood is fixed for edited listings whose isSystem is false. The search is
            // started as request 201 and, for system listings, is prefilled with the current name.
            if (isEdit && !addHouseInfo.isSystem()) {
                return;
            }
            Intent intent = new Intent(getActivity(), SearchVillageInfoActivity.class);
            if (addHouseInfo.isSystem() && tv_neighborhood.getText().length() > 0) {
                intent.putExtra("queryString", tv_neighborhood.getText().toString());
            }
            getActivity().startActivityForResult(intent, 201);
        } else if (id == R.id.btn_man) {
            // Sex is written on each tap, 1 for male and 0 for female, matching how
            // handleShowViewValues checks the buttons.
            addHouseInfo.setOwnerSex(1);
        } else if (id == R.id.btn_woman) {
            addHouseInfo.setOwnerSex(0);
        } else if (id == R.id.rv_signatory) {
            // Label screens receive a label type (2 signatory, 1 payment, 7 description), the
            // trade and property types, and the current selection; only the description screen
            // allows several labels.
            Intent intent = new Intent(getActivity(), MarkAddAndSelectActivity.class);
            intent.putExtra("title", "可签约人标签");
            intent.putExtra("isSingle", true);
            intent.putExtra("labelType", 2);
            intent.putExtra("tradeType", addHouseInfo.getTradeType());
            intent.putExtra("propertyType", addHouseInfo.getPropertyType());
            intent.putExtra("selectedStr", addHouseInfo.getContractor());
            getActivity().startActivityForResult(intent, 207);
        } else if (id == R.id.rv_pay_method) {
            Intent intent = new Intent(getActivity(), MarkAddAndSelectActivity.class);
            intent.putExtra("title", "付款方式标签");
            intent.putExtra("isSingle", true);
            intent.putExtra("labelType", 1);
            intent.putExtra("tradeType", addHouseInfo.getTradeType());
            intent.putExtra("propertyType", addHouseInfo.getPropertyType());
            intent.putExtra("selectedStr", addHouseInfo.getPayType());
            getActivity().startActivityForResult(intent, 206);
        } else if (id == R.id.rv_house_labels) {
            Intent intent = new Intent(getActivity(), MarkAddAndSelectActivity.class);
            intent.putExtra("title", "房源描述标签");
            intent.putExtra("isSingle", false);
            intent.putExtra("labelType", 7);
            intent.putExtra("tradeType", addHouseInfo.getTradeType());
            intent.putExtra("propertyType", addHouseInfo.getPropertyType());
            intent.putExtra("selectedStr", addHouseInfo.getHouseLabels());
            getActivity().startActivityForResult(intent, 204);
        } else if (id == R.id.iv_remove_name) {
            edtText_customer_name.setText("");
        } else if (id == R.id.ll_phone_add) {//通讯录
            Intent it = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            getActivity().startActivityForResult(it, 223);
        } else if (id == R.id.tv_leftButton) {
            Intent it = new Intent();
            it.setClass(context, AddVillagSelfActivity.class);
            it.putExtra("showMore", true);
            it.putExtra("villageName", suggestionData.getKey());
            it.putExtra("address", suggestionData.getAddress());
            getActivity().startActivityForResult(it, 224);
        } else if (id == R.id.ll_inner_phone) {
            PublicUtils.KeyBoardHiddent(getActivity());
            // The country-code wheel gets a fresh, non-cyclic adapter each time it opens. The
            // choice is applied in the callback set in initView.
            rlCountryCodePopup.setVisibility(View.VISIBLE);
            countryCodeWheelView.setAdapter(new CountryCodeAdapter());
            countryCodeWheelView.setCyclic(false);
            rlCountryCodePopup.toggle();
        } else if (id == R.id.ll_phone_clean) {
            edtText_customer_phone.setText("");
        }
    }

    /**
     * Actions of the add-photo dialog. Camera results return as request 2. Gallery picks use
     * request 1 and come back with result code 123.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            menuWindow.dismiss();
            if (!ifPhotoLoaded()) {
                return;
            }
            int id = v.getId();
            if (id == R.id.btn_take_photo) {
                PhotoUtil.camera(getActivity());
            } else if (id == R.id.btn_pick_photo) {
                Intent intent = new Intent(getActivity(), SelectImagesActivity.class);
                // The limit is the maximum minus the list size plus one for the add slot counted
                // in photos. A maximum of 9 with 3 photos plus the slot allows 6 more.
                intent.putExtra("maxPhoto", ConfigMe.maxAddHousePhotos - photos.size() + 1);//选择图片界面最多可选剩余张数
                startActivityForResult(intent, 1);
            }
        }
    };

    /**
     * Deletes the draft this listing came from, but only if it came from drafts and has a non-zero
     * draft id, and sets a flag so the drafts list refreshes. Returns what the delete reported.
     */
    private boolean handleDrafts() {
        boolean flag = false;
        if (addHouseInfo != null && isFromDrafts
                && addHouseInfo.getMKId() != 0) {

            HomeHelperActivity.isDraftsRefresh = true;
            flag = DraftsDao.getInstance(
                    context).deleteDrafts(addHouseInfo);
        }
        return flag;
    }

    /**
     * Checks the fields in a fixed order, toasts the first problem and returns false; it returns
     * true only when all checks and the phone check pass. Floors compare as floats, so floor 12
     * with 10 floors in total fails. System listings need suggestionData because setHouseInfo
     * takes village data only from it.
     */
    public boolean doCheckEmpty() {
        boolean flag = false;
        if (StringUtil.isNull(tv_neighborhood.getText().toString())) {
            ToastUtils.showMessage(context, "小区不能为空", Toast.LENGTH_LONG);
        } else if (rv_house_cell.getVisibility() == View.VISIBLE
                && StringUtil.isNull(tv_house_cell.getText().toString())) {//选择小区
            ToastUtils.showMessage(context, "楼幢和单元不能为空", Toast.LENGTH_LONG);
        } else if (rv_house_cell.getVisibility() == View.GONE
                && (StringUtil.isNull(editTextHouse.getText().toString().trim()) ||
                StringUtil.isNull(editTextCell.getText().toString().trim()))) {//添加小区
            ToastUtils.showMessage(context, "楼幢和单元不能为空", Toast.LENGTH_LONG);
        } else if (StringUtil.isNull(editTextRoomNumber.getText().toString().trim())) {
            ToastUtils.showMessage(context, "房号不能为空", Toast.LENGTH_LONG);
        } else if (StringUtil.isNull(editTextWhichBuliding.getText().toString())) {
            ToastUtils.showMessage(context, "层数不能为空", Toast.LENGTH_LONG);
        } else if (StringUtil.isNull(editTextAllBuliding.getText().toString())) {
            ToastUtils.showMessage(context, "总楼层不能为空", Toast.LENGTH_LONG);
        } else if (StringUtil.isNull(editText_buliding_area.getText().toString())) {
            ToastUtils.showMessage(context, "建筑面积不能为空", Toast.LENGTH_LONG);
        } else if (StringUtil.isNull(editText_price.getText().toString())) {
            ToastUtils.showMessage(context, "租金不能为空", Toast.LENGTH_LONG);
        } else if (StringUtil.isNull(tv_house_type.getText().toString())) {
            ToastUtils.showMessage(context, "户型不能为空", Toast.LENGTH_LONG);
        } else if (StringUtil.isNull(tv_house.getText().toString())) {
            ToastUtils.showMessage(context, "居室不能为空", Toast.LENGTH_LONG);
        } else if (StringUtil.isNull(edtText_customer_name.getText().toString())) {
            ToastUtils.showMessage(context, "客户姓名不能为空", Toast.LENGTH_LONG);
        } else if (addHouseInfo.isSystem() && suggestionData == null) {
            ToastUtils.showMessage(context, "请重新选择小区", Toast.LENGTH_LONG);
        } else if (StringUtil.isNull(edtText_customer_phone.getText().toString().trim())) {
            ToastUtils.showMessage(context, "客户电话不能为空", Toast.LENGTH_LONG);
        } else if (BaseNumberUtils.StringToFloat(editTextWhichBuliding.getText().toString().trim()) > BaseNumberUtils.StringToFloat(editTextAllBuliding.getText().toString().trim())) {
            ToastUtils.showMessage(context, "所在楼层应小于总楼层", Toast.LENGTH_LONG);
        } else {
            // checkPhone tests the number against the current prefix. A result of 1 means a bad
            // format and 2 a missing leading 0. Any other result passes, and the digits PhoneUtil
            // left in phoneString become the owner phone for now.
            int result = PhoneUtil.checkPhone(edtText_customer_phone, tag);
            if (result == 1) {
                ToastUtils.showMessage(context, "客户电话格式错误", Toast.LENGTH_LONG);
            } else if (result == 2) {
                ToastUtils.showMessage(context, "客户电话号码前请加0", Toast.LENGTH_LONG);
            } else {
                addHouseInfo.setOwnerPhone(PhoneUtil.phoneString);
                flag = true;
            }
        }
        return flag;
    }


    /**
     * Server photos are removed once the delete response arrives, local ones at once. tmplist and
     * tagMap change along with photos, with tag keys above the removed index moved down by one,
     * e.g. removing 1 turns keys {0,2,3} into {0,1,2}.
     */
    private View.OnClickListener houseAddPhotosItemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            houseAddPhotosActionWindow.dismiss();
            if (v.getId() == R.id.btn_delete_photo) {
                // Server photos are deleted by request and handled in the reply; local photos are
                // removed immediately. Dropping the slot first keeps whichPostion on the tapped
                // photo.
                if (photos.get(whichPostion).isNetFile()) {
                    doRemovePhoto(photos.get(whichPostion).getPicId(),
                            photos.get(whichPostion).getFileName());
                } else {
                    if (StringUtil.isNull(photos.get(photos.size() - 1).getFileName())) {
                        photos.remove(photos.size() - 1);
                    }
                    photos.remove(whichPostion);
                    addHousePicAdapter.clearTo(photos);
                    addHousePicAdapter.notifyDataSetChanged();
                    checkEmptyPhoto();
                    removePhotoTags(whichPostion);
                }
            }
        }
    };

    /**
     * Drops the path at position and moves tag keys above it down by one, so the keys keep
     * matching indexes. A new TreeMap is built rather than changing keys in place.
     */
    private void removePhotoTags(int position) {
        tmplist.remove(position);
        Map<Integer, List<String>> tmpMap = new TreeMap<>();
        tagMap.remove(position);
        for (int i : tagMap.keySet()) {
            if (i > position) {
                tmpMap.put(i - 1, tagMap.get(i));
            } else {
                tmpMap.put(i, tagMap.get(i));
            }
        }
        tagMap = tmpMap;
    }

    /**
     * 检测是否需要添加空View
     */
    private void checkEmptyPhoto() {
        // Appends the add slot when the list is under the limit. It does not look for an existing
        // slot, so callers drop any slot first.
        if (photos.size() < ConfigMe.houseAddMaxPhoto) {
            AddHouseInfo.PicListEntity picListEntity = new AddHouseInfo.PicListEntity();
            picListEntity.setFileName("");
            photos.add(picListEntity);
        }
        addHousePicAdapter.clearTo(photos);
        addHousePicAdapter.notifyDataSetChanged();
    }


    /**
     * 初始化 户型布局选择数据
     */
    private void initLayoutLists() {
        layoutStrs.clear();
        roomStrs.clear();
        hallStrs.clear();
        kitchenStrs.clear();
        toiletStrs.clear();
        balconyStrs.clear();
        // Each column lists every count from the ConfigMe minimum to the maximum, inclusive, as
        // strings.
        for (int i = ConfigMe.homeMinRooms; i <= ConfigMe.homeMaxRooms; i++) {
            roomStrs.add("" + i);
        }
        for (int i = ConfigMe.homeMinHalls; i <= ConfigMe.homeMaxHalls; i++) {
            hallStrs.add("" + i);
        }
        for (int i = ConfigMe.homeMinKitchens; i <= ConfigMe.homeMaxKitchens; i++) {
            kitchenStrs.add("" + i);
        }
        for (int i = ConfigMe.homeMinToilets; i <= ConfigMe.homeMaxToilets; i++) {
            toiletStrs.add("" + i);
        }
        for (int i = ConfigMe.homeMinBalconys; i <= ConfigMe.homeMaxBalconys; i++) {
            balconyStrs.add("" + i);
        }
        layoutStrs.add(roomStrs);
        layoutStrs.add(hallStrs);
        layoutStrs.add(kitchenStrs);
        layoutStrs.add(toiletStrs);
        layoutStrs.add(balconyStrs);
    }

    /**
     * 初始化 房龄布局选择数据
     */
    private void initHouseAgess() {
        houseAgeStrs.clear();
        ageStrs.clear();
        // Years run from the current year down to ConfigMe.homeAgeMinRooms inclusive, newest
        // first.
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        int maxYear = Integer.valueOf(format.format(new Date()));
        for (int i = maxYear; i >= ConfigMe.homeAgeMinRooms; i--) {
            ageStrs.add("" + i);
        }
        houseAgeStrs.add(ageStrs);
    }

    /**
     * Snapshot for saving as a draft. It returns null when no neighborhood is set; otherwise it
     * copies the view values in and stamps the draft time.
     */
    public AddHouseInfo getHouseInfo() {
        if (StringUtil.isNull(tv_neighborhood.getText().toString())
                || addHouseInfo == null) {
            return null;
        } else {
            setHouseInfo();
            addHouseInfo.setDraftsTime(TimeUtils
                    .getCurrentTime(TimeUtils.dateFormat));
            return addHouseInfo;
        }
    }

    /**
     * 把界面上填写的数据设置到房源信息中
     */
    public void setHouseInfo() {
        // Village data is copied only when a neighborhood was picked in this session; otherwise
        // the loaded listing's values stay.
        if (suggestionData != null) {
            addHouseInfo.setVillageName(suggestionData.getKey());
            addHouseInfo.setVillageCode(suggestionData.getCode());
            addHouseInfo.setAddress(suggestionData.getAddress());
            addHouseInfo.setLat(suggestionData.getLatitude() + "");
            addHouseInfo.setLng(suggestionData.getLongitude() + "");
            addHouseInfo.setDistrict(suggestionData.getDistrict());
            addHouseInfo.setAdminName(suggestionData.getCirlceBusiness());
        }
        // Numeric fields go through StringToFloat. The note is kept untrimmed.
        addHouseInfo.setUsingArea(BaseNumberUtils.StringToFloat(editText_use_area.getText().toString().trim()));
        addHouseInfo.setCoveredArea(BaseNumberUtils.StringToFloat(editText_buliding_area.getText().toString().trim()));
        addHouseInfo.setRentAmount(BaseNumberUtils.StringToFloat(editText_price.getText().toString().trim()));
        addHouseInfo.setOwnerName(edtText_customer_name.getText().toString().trim());
        addHouseInfo.setNote(editText_comment.getText().toString());
        // The prefix is joined to the phone only when the field is non-empty and passes
        // checkPhone; otherwise the earlier owner phone stays.
        if (edtText_customer_phone.length() > 0 && PhoneUtil.checkPhone(edtText_customer_phone, tag) == 0) {
            addHouseInfo.setOwnerPhone(tag + PhoneUtil.phoneString);
        }
        // Current floor and floor both come from the same field.
        addHouseInfo.setCurrentfloor(editTextWhichBuliding.getText().toString().trim());
        addHouseInfo.setFloor(editTextWhichBuliding.getText().toString().trim());

        // With the manual building fields shown, building and unit get their caption suffix unless
        // they already end with it. With the picker row shown, the link popup has already set
        // them.
        if (rv_house_cell.getVisibility() == View.GONE) {
            if (editTextHouse.getText().toString().trim()
                    .endsWith(context.getString(R.string.house_cell_buliding))) {
                addHouseInfo.setBuilding(editTextHouse.getText().toString().trim());
            } else {
                addHouseInfo.setBuilding(editTextHouse.getText().toString().trim()
                        + context.getString(R.string.house_cell_buliding));
            }
            if (editTextCell.getText().toString().trim()
                    .endsWith(context.getString(R.string.house_cell_cell))) {
                addHouseInfo.setUnit(editTextCell.getText().toString().trim());
            } else {
                addHouseInfo.setUnit(editTextCell.getText().toString().trim()
                        + context.getString(R.string.house_cell_cell));
            }
        }
        addHouseInfo.setRoom(editTextRoomNumber.getText().toString().trim());
        addHouseInfo.setTotalFloor(editTextAllBuliding.getText().toString().trim());
        // The full room name joins building, unit, floor with its caption, and room number with
        // its caption.
        addHouseInfo.setRoomFullName(addHouseInfo.getBuilding() + addHouseInfo.getUnit()
                + addHouseInfo.getFloor() + context.getResources()
                .getString(R.string.club_house_floor)
                + editTextRoomNumber.getText().toString().trim()
                + context.getString(R.string.club_house_room));


        // An empty or non-numeric age label stores 0, which handleShowViewValues and
        // doOrEditAddHouse treat as no age.
        if (StringUtil.isNull(tv_house_age.getText().toString().trim())) {
            addHouseInfo.setHouseAge(0);
        } else {
            try {
                addHouseInfo.setHouseAge(Integer.valueOf(tv_house_age.getText().toString().trim()));
            } catch (Exception e) {
                addHouseInfo.setHouseAge(0);
            }
        }
    }

    /**
     * 当从草稿过来的时候，显示其他的数据
     */
    private void handleDraftsDispaly(AddHouseInfo addHouseInfo, boolean isFromDrafts) {

        if (isFromDrafts) {
            handleShowViewValues(addHouseInfo);
        }
    }

    /**
     * 处理编辑房源时的数据展示
     */
    private void handleEditDispaly(AddHouseInfo addHouseInfo) {
        // Edit mode uses the server photo list as the grid list. Each photo adds its big URL to
        // tmplist. When splitting its labels on the pipe character leaves any non-empty parts, the
        // photo also gets a tagMap entry at its index; a||b gives [a, b]. Every photo is marked as
        // a server file and counted in beforePicNum.
        photos = addHouseInfo.getPicList();
        int i = 0;
        for (AddHouseInfo.PicListEntity p : photos) {
            beforePicNum = beforePicNum + 1;
            tmplist.add(p.getBigPicUrl());
            List<String> list = new ArrayList<>();
            for (String s : p.getLables().split("\\|")) {
                if (!"".equals(s)) {
                    list.add(s);
                }
            }
            if (list.size() > 0) {
                tagMap.put(i, list);
            }
            i = i + 1;
        }
        for (int j = 0; j < photos.size(); j++) {
            photos.get(j).setIsNetFile(true);
        }
        handleShowViewValues(addHouseInfo);
    }

    /**
     * 处理改变填入的数据展示的View
     */
    private void handleShowViewValues(AddHouseInfo addHouseInfo) {
        // Fills every view from the listing. Area and rent pass through bigDecimalZero with
        // argument 0 before display, and an age of 0 shows as empty.
        tv_neighborhood.setText(addHouseInfo.getVillageName());
        tv_house_cell.setText(addHouseInfo.getBuilding()
                + addHouseInfo.getUnit());
        editTextHouse.setText(addHouseInfo.getBuilding());
        editTextCell.setText(addHouseInfo.getUnit());
        editTextRoomNumber.setText(addHouseInfo.getRoom());
        editTextWhichBuliding.setText(addHouseInfo.getCurrentfloor());
        editTextAllBuliding.setText(addHouseInfo.getTotalFloor());
        editText_use_area.setText(BaseNumberUtils.bigDecimalZero(addHouseInfo.getUsingArea(), 0) + "");
        editText_buliding_area.setText(BaseNumberUtils.bigDecimalZero(addHouseInfo.getCoveredArea(), 0) + "");
        editText_price.setText(BaseNumberUtils.bigDecimalZero(addHouseInfo.getRentAmount(), 0) + "");
        tv_house_type.setText(addHouseInfo.getHouseType());
        tv_house.setText(addHouseInfo.getSTCWY());
        if (addHouseInfo.getHouseAge() == 0) {
            tv_house_age.setText("");
        } else {
            tv_house_age.setText(addHouseInfo.getHouseAge() + "");
        }

        tv_signatory.setText(addHouseInfo.getContractor());
        tv_pay_method.setText(addHouseInfo.getPayType());

        edtText_customer_name.setText(addHouseInfo.getOwnerName());
        edtText_customer_name.setSelection(edtText_customer_name.length());


        if (addHouseInfo.getOwnerSex() == 1) {
            btn_man.setChecked(true);
        } else {
            btn_woman.setChecked(true);
        }

        if(addHouseInfo.getOwnerPhone()!= null) {
            // A +86 prefix is cut off before formatting, while tag is derived from the full stored
            // number. The field is filled only when formatting produced text.
            if (addHouseInfo.getOwnerPhone().startsWith("+86")) {
                PhoneUtil.formatPhone(addHouseInfo.getOwnerPhone().substring(3));
            } else {
                PhoneUtil.formatPhone(addHouseInfo.getOwnerPhone());
            }
            if (PhoneUtil.formatString.length() > 0) {
                edtText_customer_phone.setText(PhoneUtil.formatString);
                edtText_customer_phone.setSelection(PhoneUtil.formatString.length());
            }
            tag = PhoneUtil.getPhoneTag(addHouseInfo.getOwnerPhone());
            phone1_tv.setText(tag);
        }

        checkBox_key.setChecked(addHouseInfo.isHasKey());
        tv_house_description_labels.setText(addHouseInfo.getHouseLabels());
        editText_comment.setText(this.addHouseInfo.getNote());

        // Edit mode locks the phone: the field is not focusable, the contact picker is hidden and
        // the country code cannot change.
        if (isEdit) {
            edtText_customer_phone.setFocusable(false);
            ll_phone_add.setVisibility(View.GONE);
            ll_inner_phone.setEnabled(false);
        }
    }

    /**
     * 请求获取户型列表
     */
    private void getHouseTypeList() {
        // Asks for label type 4 with the current trade and property types and the broker's club
        // id; the reply arrives as get_labelhouse_query.
        final Map<String, String> params = new HashMap<>();
        params.put("labelType", "4");
        params.put("tradeType", addHouseInfo.getTradeType() + "");
        params.put("propertyType", addHouseInfo.getPropertyType() + "");
        params.put("brokerId", UserCache.getInstance().getUser().getBrokerClubId());
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
                HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_LABELHOUSE_QUERY,
                R.id.get_labelhouse_query, handler,
                new TypeToken<KResponseResult<List<MarkDean>>>() {
                }.getType());
        httpPostUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    /**
     * 请求获取所有楼栋
     */
    private void getBulidngCellsList(String villageCode) {
        // Requests the building list for a neighborhood code; the reply arrives as
        // get_common_getbuildinginfolist.
        final Map<String, String> params = new HashMap<>();
        params.put("villageCode", villageCode);
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST,
                UrlPath.getInstance().HTTP_GET_COMMON_GETBUILDINFOLIST, R.id.get_common_getbuildinginfolist,
                handler, new TypeToken<KResponseResult<List<ClubHouseCellTag>>>() {
        }.getType());
        httpPostUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }


    /**
     * 移除图片
     */
    private void doRemovePhoto(String fileId, String fileName) {
        // Deletes one server photo from the listing's file package. photos changes only when the
        // get_common_deletefile reply succeeds, and that reply still uses whichPostion.
        final Map<String, String> params = new HashMap<>();
        params.put("fileId", fileId);
        params.put("fileName", fileName);
        params.put("filePackageId", addHouseInfo.getPackageId() + "");
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST,
                UrlPath.getInstance().HTTP_COMMON_DELETEFILE, R.id.get_common_deletefile,
                handler, new TypeToken<KResponseResult<String>>() {
        }.getType());
        httpPostUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    /**
     * 发布和修改房源
     */
    private void doOrEditAddHouse() {
        // Builds one multipart request from addHouseInfo, so setHouseInfo must run first. Edit
        // sends id, PackageId, IsSystem and CId to the update endpoint. Add sends VillageCode to
        // the add endpoint and lets code -20161022 through to handleMessage. Optional text fields
        // are sent as empty strings when blank.
        final RequestParams requestParams = new RequestParams();
        LinkedHashMap<String, File> fileMap = new LinkedHashMap<>();
        if (isEdit) {//修改
            requestParams.addQueryStringParameter("id", addHouseInfo.getId() + "");
            requestParams.addQueryStringParameter("PackageId", addHouseInfo.getPackageId() + "");
        } else {//添加
            requestParams.addQueryStringParameter("VillageCode", addHouseInfo.getVillageCode());
        }

        requestParams.addQueryStringParameter("PropertyType", addHouseInfo.getPropertyType() + "");
        requestParams.addQueryStringParameter("PropertyTypeName",
                addHouseInfo.getPropertyTypeName());
        requestParams.addQueryStringParameter("Address", addHouseInfo.getAddress());
        requestParams.addQueryStringParameter("VillageName", addHouseInfo.getVillageName());
        requestParams.addQueryStringParameter("Lat", addHouseInfo.getLat() + "");
        requestParams.addQueryStringParameter("Lng", addHouseInfo.getLng() + "");
        if (StringUtil.isNull(addHouseInfo.getDistrict())) {
            requestParams.addQueryStringParameter("District", "");
        } else {
            requestParams.addQueryStringParameter("District", addHouseInfo.getDistrict());
        }

        if (StringUtil.isNull(addHouseInfo.getAdminName())) {
            requestParams.addQueryStringParameter("AdminName", "");
        } else {
            requestParams.addQueryStringParameter("AdminName", addHouseInfo.getAdminName());
        }
        requestParams.addQueryStringParameter("Building", addHouseInfo.getBuilding());
        requestParams.addQueryStringParameter("Unit", addHouseInfo.getUnit());
        requestParams.addQueryStringParameter("Floor", addHouseInfo.getFloor());
        requestParams.addQueryStringParameter("Room", addHouseInfo.getRoom());
        requestParams.addQueryStringParameter("RoomFullName", addHouseInfo.getRoomFullName());
        // Currentfloor is sent from the floor value, which setHouseInfo took from the same field.
        requestParams.addQueryStringParameter("Currentfloor", addHouseInfo.getFloor());
        requestParams.addQueryStringParameter("TotalFloor", addHouseInfo.getTotalFloor());
        requestParams.addQueryStringParameter("UsingArea", addHouseInfo.getUsingArea() + "");
        requestParams.addQueryStringParameter("CoveredArea", addHouseInfo.getCoveredArea() + "");
        requestParams.addQueryStringParameter("RentAmount", addHouseInfo.getRentAmount() + "");
        requestParams.addQueryStringParameter("S", addHouseInfo.getS() + "");
        requestParams.addQueryStringParameter("T", addHouseInfo.getT() + "");
        requestParams.addQueryStringParameter("C", addHouseInfo.getC() + "");
        requestParams.addQueryStringParameter("W", addHouseInfo.getW() + "");
        requestParams.addQueryStringParameter("Y", addHouseInfo.getY() + "");
        if (addHouseInfo.getHouseAge() == 0) {
            requestParams.addQueryStringParameter("HouseAge", "0");
        } else {
            requestParams.addQueryStringParameter("HouseAge", addHouseInfo.getHouseAge() + "");
        }
        if (StringUtil.isNull(addHouseInfo.getHouseType())) {
            requestParams.addQueryStringParameter("HouseType", "");
        } else {
            requestParams.addQueryStringParameter("HouseType", addHouseInfo.getHouseType());
        }
        if (StringUtil.isNull(addHouseInfo.getHouseLabels())) {
            requestParams.addQueryStringParameter("HouseLabels", "");
        } else {
            requestParams.addQueryStringParameter("HouseLabels", addHouseInfo.getHouseLabels());
        }
        requestParams.addQueryStringParameter("HasKey", addHouseInfo.isHasKey() + "");
        if (StringUtil.isNull(addHouseInfo.getContractor())) {
            requestParams.addQueryStringParameter("Contractor", "");
        } else {
            requestParams.addQueryStringParameter("Contractor", addHouseInfo.getContractor());
        }

        if (StringUtil.isNull(addHouseInfo.getPayType())) {
            requestParams.addQueryStringParameter("PayType", "");
        } else {
            requestParams.addQueryStringParameter("PayType", addHouseInfo.getPayType());
        }

        if (StringUtil.isNull(addHouseInfo.getOwnerName())) {
            requestParams.addQueryStringParameter("OwnerName", "");
        } else {
            requestParams.addQueryStringParameter("OwnerName", addHouseInfo.getOwnerName());
        }
        if (StringUtil.isNull(addHouseInfo.getOwnerPhone())) {
            requestParams.addQueryStringParameter("OwnerPhone", "");
        } else {
            requestParams.addQueryStringParameter("OwnerPhone", addHouseInfo.getOwnerPhone());
        }
        requestParams.addQueryStringParameter("OwnerSex", addHouseInfo.getOwnerSex() + "");
        // The note is read directly from the view, not from addHouseInfo.
        if (StringUtil.isNull(editText_comment.getText().toString())) {
            requestParams.addQueryStringParameter("Note", "");
        } else {
            requestParams.addQueryStringParameter("Note", editText_comment.getText().toString());
        }

        // Commission values are always sent as 0; isfirst comes from AddPublicHouseUtils at each
        // call.
        requestParams.addQueryStringParameter("CommissionPerc", "0");
        requestParams.addQueryStringParameter("CommissionTotalPerc", "0");
        requestParams.addQueryStringParameter("isfirst", addPublicHouseUtils.getIsFirst() + "");
        // Only local photos with a file name are uploaded. Each is keyed by its grid index, and
        // they are inserted from last to first: with server photos at 0 and 1 and local ones at 2
        // and 3, the keys are 3 then 2. A missing compressed file is compressed again from its
        // local path, and the stored name is still added.
        for (int k = photos.size() - 1; k > -1; k--) {
            if (!StringUtil.isNull(photos.get(k).getFileName()) && !photos.get(k).isNetFile()) {
                File f = new File(photos.get(k).getFileName());
                if (f.exists()) {
                    fileMap.put("" + k, f);
                } else {
                    LogUtil.e("AddHouse", "miss pic path == " + photos.get(k).getLocalPath());
                    BitmapCompressUtils.SaveFileToSDCard(photos.get(k).getLocalPath(), "GEN");
                    fileMap.put("" + k, new File(photos.get(k).getFileName()));
                }
            }
        }
        // Tag data is sent as JSON only when the tag screen produced any.
        if (addHouseInfo.getLsPhotoDes() != null && addHouseInfo.getLsPhotoDes().size() > 0) {
            requestParams.addQueryStringParameter("LsPhotoDes", "" + gson
                    .toJson(addHouseInfo.getLsPhotoDes()));
        }

        HttpNewUtils httpPostUtils;
        // The request id chosen here decides which handleMessage branch receives the reply.
        if (isEdit) {
            requestParams.addQueryStringParameter("IsSystem", "" + addHouseInfo.isSystem());
            requestParams.addQueryStringParameter("CId", addHouseInfo.getCId());
            httpPostUtils = new HttpNewUtils(context, null,
                    UrlPath.getInstance().HTTP_RENTHOUSE_UPDATE, R.id.get_renthouse_update,
                    handler, new TypeToken<KResponseResult<String>>() {
            }.getType());
        } else {
            httpPostUtils = new HttpNewUtils(context, null,
                    UrlPath.getInstance().HTTP_RENTHOUSE_ADD, R.id.get_renthouse_add,
                    handler, new TypeToken<KResponseResult<AddResult>>() {
            }.getType());
            httpPostUtils.setIgnoreCode(-20161022);
        }
        httpPostUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, requestParams, context);
        httpProxy.httpRequestHasFile(requestParams, fileMap);

    }

    @Override
    public void onNetError() {
        // Resubmits from the current addHouseInfo without running setHouseInfo again.
        doOrEditAddHouse();
    }

    /**
     * Compresses one newly added photo in the background and puts the result into its placeholder
     * slot. entity.pos must be that placeholder's index in both photos and the adapter's list.
     */
    public class PhotoCompressTask extends AsyncTask<String, Void, String> {
        private AddHouseInfo.PicListEntity entity;

        public PhotoCompressTask(AddHouseInfo.PicListEntity entity) {
            this.entity = entity;
        }

        @Override
        protected String doInBackground(String... params) {
            String fileName = "";
            if (entity.getLocalPath() != null) {
                // The cache file name is the MD5 of the local path, so a picture compressed before
                // is reused instead of being compressed again.
                String tmp = ConstantPlat.TEMP_IMGDIR_HELPER + File.separator + MD5Util.stringToMD5(entity.getLocalPath()) + ".jpg";
                File f = new File(tmp);
                if (f.exists()) {
                    fileName = tmp;
                } else {
                    fileName = BitmapCompressUtils.SaveFileToSDCard(entity.getLocalPath(), "GEN");
                }
            }
            return fileName;
        }

        @Override
        protected void onPostExecute(String fileName) {
            // A name of length 0 or 1 leaves the placeholder as it is. Otherwise the entry
            // replaces its placeholder in photos and in the adapter's list, and photos becomes the
            // listing's picture list.
            if (fileName.length() > 1) {
                entity.setFileName(fileName);
                photos.set(entity.getPos(), entity);
                addHouseInfo.setPicList(photos);
                addHousePicAdapter.getList().set(entity.getPos(), entity);
                addHousePicAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * True when no tasks exist or every task has finished; any pending or running task makes it
     * false.
     */
    public boolean ifPhotoLoaded() {
        boolean flag = true;
        if (taskList != null && taskList.size() > 0) {
            for (PhotoCompressTask m : taskList) {
                if (!(m.getStatus() == AsyncTask.Status.FINISHED)) {
                    flag = false;
                    break;
                }
            }
        }
        return flag;
    }
}
