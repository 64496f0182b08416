/*
 * Collects a tourism-visit request: customer details from a RecommendAddCustomerView, room-type
 * and region tags, a price range and a remark. It then posts an EstateConsultBean and opens
 * EstateAddVisitSuccess with the reply. initData reads the EstateCityBean extra, sets up both tag
 * adapters with position 0 selected, and requests the city's regions, which fill regionList and
 * regionNames in the same order. The selected-index lists are shared by the tag listeners and the
 * submit getters. The price TextViews serve both as display and as the source of the submitted
 * bounds.
 */
package com.kakao.topbroker.control.main.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.commonhttp.UploadUtils;
import com.common.support.utils.AbImageDisplay;
import com.common.support.utils.AbUserCenter;
import com.kakao.club.activity.ActivityBigPic;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.CustomerListItemBean;
import com.kakao.topbroker.bean.get.EstateCityBean;
import com.kakao.topbroker.bean.get.EstateConsultBean;
import com.kakao.topbroker.bean.get.PhonesBean;
import com.kakao.topbroker.bean.get.RegionNameAndId;
import com.kakao.topbroker.bean.post.AddCustomerAndRecommendBean;
import com.kakao.topbroker.control.main.adapter.EstateReferTagAdapter;
import com.kakao.topbroker.control.recommend.activity.ChooseCustomerActivity;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.kakao.topbroker.support.help.KeyboardChangeListener;
import com.kakao.topbroker.support.viewholder.RecommendAddCustomerView;
import com.dorvono.dorvono.component.callbackl.ACallBack;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.flowlayout.FlowTagLayout;
import com.dorvono.dorvono.component.flowlayout.OnTagSelectListener;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.wordfilter.WordCountLimitFilter;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.dorvono.utils.AbTypeChange;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.rankbar.RangeBar;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.xg.photoselectlibrary.ClipImageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the keyboard listener in initListener, so onKeyboardChange can keep the
 * remark box in view.
 */
public class EstateVisitActivity extends CBaseActivity implements KeyboardChangeListener.KeyBoardListener {

    private ScrollView scrollView;
    private Button submitButton;
    private RelativeLayout customInfoLayout;
    private ImageView priceImage;
    private TextView startPriceText;
    private TextView endPriceText;
    private RangeBar rangeBar;
    private EditText remarkEdit;
    private FlowTagLayout roomFlowTagLayout;
    private EstateReferTagAdapter roomAdapter;
    private FlowTagLayout areaFlowTagLayout;
    private EstateReferTagAdapter areaAdapter;
    private TextView expandText;
    private KeyboardChangeListener keyboardListener;
    /**
     * Image path chosen or cropped in onActivityResult; uploadPhoto reads it and hands it to the
     * customer view after a successful upload.
     */
    public File photoFile;
    /**
     * Result of the last successful upload, also passed to addCustomerView.setData.
     */
    private String photoUrl;
    private RecommendAddCustomerView addCustomerView;
    /**
     * Read from the launching Intent's "EstateCityBean" extra and may be null; then no regions are
     * requested, no price image is loaded and tapping the image does nothing.
     */
    private EstateCityBean cityBean;
    //价格头部位置
    private int leftThumbIndex = 0;
    //价格尾部位置
    private int rightThumbIndex = 71;
    /**
     * Region entries in tag order: index 0 is the added -1 "unlimited" entry and the server's
     * regions follow; getIntentionalAreaIds looks tag positions up here.
     */
    private List<RegionNameAndId> regionList = new ArrayList<>();
    /**
     * Tag positions currently chosen, where position 0 is the "unlimited" tag kept exclusive by
     * the tag listener; getRoomTypes may also remove from this list.
     */
    private List<Integer> selectedRoomIndices = new ArrayList<>();
    private List<Integer> selectedAreaIndices = new ArrayList<>();
    /**
     * Names parallel to regionList, so one tag position indexes both lists.
     */
    private List<String> regionNames = new ArrayList<>();

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_estate_visit);
    }

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this).setTitle(R.string.estate_tourism_visit_header_title).setLineVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        scrollView = findView(R.id.mScrollView);
        submitButton = findView(R.id.btn_submit);
        customInfoLayout = findView(R.id.rl_custom_info);
        remarkEdit = findView(R.id.et_remark);
        roomFlowTagLayout = findView(R.id.mRoomFlowTagLayout);
        areaFlowTagLayout = findView(R.id.mAreaFlowTagLayout);
        startPriceText = findView(R.id.tv_startpraise);
        endPriceText = findView(R.id.tv_endprise);
        expandText = findView(R.id.tv_expand);
        rangeBar = findView(R.id.rangebar);
        priceImage = findView(R.id.iv_price);
        //客户添加
        addCustomerView = new RecommendAddCustomerView(this);
        // The customer view is built with its own remark hidden and hosted inside rl_custom_info;
        // remarkEdit is the remark that gets submitted.
        addCustomerView.setRemarkVisible(false);
        addCustomerView.createView(this);
        customInfoLayout.addView(addCustomerView.getView());
        // Remark input is limited through a WordCountLimitFilter set to 200; setFilters replaces
        // any filters declared in the layout.
        WordCountLimitFilter wordCountLimitFilter = new WordCountLimitFilter(200);
        remarkEdit.setFilters(new InputFilter[]{wordCountLimitFilter});
    }

    @Override
    protected void initData() {
        cityBean = (EstateCityBean) getIntent().getSerializableExtra("EstateCityBean");
        // Screen width less four 15dp gaps, split three ways; e.g. 1080px at density 3 gives (1080
        // - 4 × 45) / 3 = 300px per tag.
        int itemWidth = (AbScreenUtil.getScreenWidth() - 4 * AbScreenUtil.dip2px(15.0F)) / 3;
        //户型
        roomAdapter = new EstateReferTagAdapter(this, R.layout.estate_refer_tag_item, itemWidth);
        roomFlowTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_MULTI);
        roomFlowTagLayout.setAdapter(roomAdapter);
        // A fresh form starts with only position 0 chosen, so it passes the submit check without
        // any tap.
        selectedRoomIndices.add(0);
        roomAdapter.setSelectedPositions(selectedRoomIndices);
        roomFlowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {

            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                //如果已经选了显示全部，又选上其他选项的情况
                if (selectedRoomIndices.contains(0) && selectedList.contains(0) && selectedList.size() > 1) {
                    selectedRoomIndices.clear();
                    selectedRoomIndices.addAll(selectedList);
                    selectedRoomIndices.remove(0);
                } else if (!selectedRoomIndices.contains(0) && selectedList.contains(0)) {
                    //如果选中全部，就只剩全部
                    selectedRoomIndices.clear();
                    selectedRoomIndices.add(0);
                } else {
                    selectedRoomIndices.clear();
                    selectedRoomIndices.addAll(selectedList);
                }
                // The adapter gets the cleaned list and is redrawn, because in the first two
                // branches the kept selection differs from what the layout reported.
                roomAdapter.setSelectedPositions(selectedRoomIndices);
                roomAdapter.notifyDataSetChanged();
            }
        });
        //区域
        areaAdapter = new EstateReferTagAdapter(this, R.layout.estate_refer_tag_item, itemWidth);
        areaFlowTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_MULTI);
        areaFlowTagLayout.setAdapter(areaAdapter);
        selectedAreaIndices.add(0);
        areaAdapter.setSelectedPositions(selectedAreaIndices);
        areaFlowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {

            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                //如果已经选了显示全部，又选上其他选项的情况
                if (selectedAreaIndices.contains(0) && selectedList.contains(0) && selectedList.size() > 1) {
                    selectedAreaIndices.clear();
                    selectedAreaIndices.addAll(selectedList);
                    selectedAreaIndices.remove(0);
                } else if (!selectedAreaIndices.contains(0) && selectedList.contains(0)) {
                    //如果选中全部，就只剩全部
                    selectedAreaIndices.clear();
                    selectedAreaIndices.add(0);
                } else {
                    selectedAreaIndices.clear();
                    selectedAreaIndices.addAll(selectedList);
                }
                areaAdapter.setSelectedPositions(selectedAreaIndices);
                areaAdapter.notifyDataSetChanged();
            }
        });
        // Room tags by position 0 to 4; mapRoomType turns these positions into the submitted
        // codes.
        List<String> list = new ArrayList<>();
        list.add(BaseLibConfig.getString(R.string.sys_unlimited));
        list.add(BaseLibConfig.getString(R.string.tb_room_one));
        list.add(BaseLibConfig.getString(R.string.tb_room_two));
        list.add(BaseLibConfig.getString(R.string.tb_room_three));
        list.add(BaseLibConfig.getString(R.string.tb_room_unlimited));
        roomAdapter.replaceAll(list);
        // Without a city the area tags get no data and keep only position 0, which
        // getIntentionalAreaIds sends as -1.
        if (AbPreconditions.isNotNull(cityBean)) {
            //获取区域
            loadRegionList(cityBean.getCityId());
            // Loads the city's getMap() image into priceImage, scaled for the screen width less
            // 30dp.
            AbImageDisplay.displayScaled(priceImage, 690, 660, AbScreenUtil.getScreenWidth() - AbScreenUtil.dip2px(30.0F), cityBean.getMap());
        }
    }

    @Override
    protected void initListener() {
        keyboardListener = new KeyboardChangeListener(this);
        keyboardListener.setKeyBoardListener(this);
        rangeBar.setOnRangeBarChangeListener(new MyRangBarListener());
        rangeBar.setThumbIndices(leftThumbIndex, rightThumbIndex);
        setOnClick(submitButton, this);
        setOnClick(expandText, this);
        setOnClick(priceImage, this);
    }

    /**
     * Turns thumb indices into displayed prices with calcPrice(index, 2). Submit parses these
     * texts later, so they must stay plain integers or the unlimited string.
     */
    private class MyRangBarListener implements RangeBar.OnRangeBarChangeListener {

        @Override
        public void onIndexChange(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {
            System.out.println("leftThumbIndex = " + leftThumbIndex + " rightThumbIndex = " + rightThumbIndex);
            // A negative left index is clamped to 0; that displays 0, which submit later sends as
            // -1.
            if (leftThumbIndex < 0) {
                leftThumbIndex = 0;
            }
            startPriceText.setText("" + calcPrice(leftThumbIndex, 2));
            // Example: right index 60 shows 10 × 50 + 10 × 50 = 1000, while index 71 or above
            // shows the unlimited text, which submit also turns into -1.
            if (rightThumbIndex < EstateVisitActivity.this.rightThumbIndex) {
                endPriceText.setText("" + calcPrice(rightThumbIndex, 2));
            } else {
                endPriceText.setText(R.string.sys_unlimited);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /*从联系人选择返回*/
        if (231 == requestCode && 232 == resultCode) {
            addCustomerView.setCustomerData((CustomerListItemBean) data.getSerializableExtra(ChooseCustomerActivity.customerInfoKey));
        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    // Camera shot: the path kept in PhotoUtil.cameraPhotoPath goes to
                    // ClipImageActivity, whose result returns here as request 100.
                    String takenPath = PhotoUtil.cameraPhotoPath;
                    if (null != takenPath) {
                        Intent intent1 = new Intent(this, ClipImageActivity.class);
                        intent1.putExtra("photoPath", takenPath);
                        startActivityForResult(intent1, 100);
                    } else {
                        AbToast.show(getString(R.string.sys_photograph_failed));
                    }
                    break;
                // Requests 1, 3 and the crop (100) read the path from "photoPath", falling back to
                // "clip_result", and upload it; a null Intent or path is ignored.
                case 3:
                case 1:
                case 100:
                    if (null != data) {
                        String photoPath = data.getStringExtra("photoPath");
                        if (null == photoPath) {
                            photoPath = data.getStringExtra("clip_result");
                        }
                        if (null != photoPath) {
                            photoFile = new File(photoPath);
                            uploadPhoto();
                        }
                    }
                    break;
                // Request 240 returning OK closes this screen too.
                case 240:
                    finish();
                    break;
            }
        }
    }

    @Override
    public void receiveEvent(BaseResponse baseResponse) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // A null bean from buildCustomerBean ends the submit here, and this method shows
                // no toast for it.
                AddCustomerAndRecommendBean recommendBean = addCustomerView.buildCustomerBean();
                if (!AbPreconditions.isNotNull(recommendBean)) {
                    return;
                }
                // The tag lists can be empty when every tag is unchecked, because the listener
                // copies the reported list.
                if (!AbPreconditions.isNotEmpty(selectedRoomIndices)) {
                    AbToast.show(R.string.custom_add_select_room);
                    return;
                }
                if (!AbPreconditions.isNotEmpty(selectedAreaIndices)) {
                    AbToast.show(R.string.estate_visit_1);
                    return;
                }
                EstateConsultBean bean = new EstateConsultBean();
                bean.setCustomerName(recommendBean.getCustomerName());
                bean.setCustomerSex(recommendBean.getGender());
                // City comes from the logged-in broker's detail; otherwise the stored city id
                // string is converted to int.
                bean.setCityId(AbUserCenter.isLoggedIn() ? AbUserCenter.getBrokerDetail().getCityId() : AbTypeChange.stringToInt(AbUserCenter.getCityId()));
                // The customer id is attached only when a primary phone in the bean equals the
                // view's current primary phone, so a customer whose primary number was edited is
                // sent without the id.
                if (AbPreconditions.isNotEmpty(recommendBean.getBrokerCustomerPhone())) {
                    for (PhonesBean phone : recommendBean.getBrokerCustomerPhone()) {
                        if (1 == phone.getIsPrimary() && addCustomerView.getPrimaryPhone().equals(phone.getPhone())) {
                            bean.setCustomerId(recommendBean.getCustomerId());
                        }
                    }
                    bean.setBrokerCustomerPhones(recommendBean.getBrokerCustomerPhone());
                }
                // Bounds are read back from the price texts and multiplied by 10000, with 0 or the
                // unlimited text sent as -1; e.g. "1000" submits 10000000.
                String lowPrice = startPriceText.getText().toString();
                String highPrice = endPriceText.getText().toString();
                bean.setMinPrice("0".equals(lowPrice) ? -1 : Integer.parseInt(startPriceText.getText().toString()) * 10000);
                bean.setMaxPrice("0".equals(highPrice) || BaseLibConfig.getString(R.string.sys_unlimited).equals(highPrice) ? -1 : Integer.parseInt(endPriceText.getText().toString()) * 10000);
                // Both getters may also remove an entry from the shared selection lists when
                // "unlimited" sits among other positions.
                bean.setRoom(getRoomTypes());
                bean.setIntentionalAreaId(getIntentionalAreaIds());
                if (AbPreconditions.isNotNull(remarkEdit.getText())) {
                    bean.setRemark(remarkEdit.getText().toString());
                }
                submitConsult(true, bean);
                break;
            case R.id.tv_expand:
                // The toggle is keyed on the label text: "more" expands to every region name,
                // anything else collapses to the first six. subList needs at least six names;
                // loadRegionList shows this control only when there are more than six.
                if (BaseLibConfig.getString(R.string.sys_more).equals(expandText.getText())) {
                    expandText.setText(BaseLibConfig.getString(R.string.sys_collapse));
                    Drawable drawable = getResources().getDrawable(R.drawable.arrow_gray_up);
                    // 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    expandText.setCompoundDrawables(null, null, drawable, null);
                    areaAdapter.replaceAll(regionNames);
                } else {
                    expandText.setText(R.string.sys_more);
                    Drawable drawable = getResources().getDrawable(R.drawable.arrow_gray_down);
                    // 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    expandText.setCompoundDrawables(null, null, drawable, null);
                    areaAdapter.replaceAll(regionNames.subList(0, 6));
                }
                break;
            case R.id.iv_price:
                // Opens the city map full size in ActivityBigPic as a one-image list starting at
                // index 0; nothing happens without a city or map URL.
                if (AbPreconditions.isNotNull(cityBean) && !TextUtils.isEmpty(cityBean.getMap())) {
                    Intent intent = new Intent(this, ActivityBigPic.class);
                    ArrayList<String> imgsList = new ArrayList<>();
                    imgsList.add(cityBean.getMap());
                    intent.putStringArrayListExtra("imgsUrl", imgsList);
                    intent.putExtra("whichPhoto", 0);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Builds the comma-separated region ids for intentionalAreaId by looking each tag position up
     * in regionList. Example: positions [2, 3] give the ids of entries 2 and 3 joined by a comma,
     * and [0] alone gives "-1" from the added entry.
     */
    public String getIntentionalAreaIds() {
        StringBuilder areas = new StringBuilder();
        // Mutates the shared selection: when "unlimited" appears among other positions, the
        // element at list index 0 is removed before the ids are built.
        if (selectedAreaIndices.size() > 1 && selectedAreaIndices.contains(0)) {
            selectedAreaIndices.remove(0);
        }
        for (int i = 0; i < selectedAreaIndices.size(); i++) {
            int areaIndex = selectedAreaIndices.get(i);
            // Before the region list has loaded only the "unlimited" position exists; it is sent as -1.
            areas.append(areaIndex < regionList.size() ? regionList.get(areaIndex).getRegionId() : -1);
            if (i != selectedAreaIndices.size() - 1) {
                areas.append(",");
            }
        }
        return areas.toString();
    }

    /**
     * Comma-joined codes from mapRoomType; e.g. [1, 4] gives "1,400" and [0] gives "-1". Like the
     * area getter, it may remove the list's first element.
     */
    public String getRoomTypes() {
        StringBuilder rooms = new StringBuilder();
        if (selectedRoomIndices.size() > 1 && selectedRoomIndices.contains(0)) {
            selectedRoomIndices.remove(0);
        }
        for (int i = 0; i < selectedRoomIndices.size(); i++) {
            rooms.append(mapRoomType(selectedRoomIndices.get(i)));
            if (i != selectedRoomIndices.size() - 1) {
                rooms.append(",");
            }
        }
        return rooms.toString();
    }

    /**
     * 上传图片
     */
    private void uploadPhoto() {
        // Skips when there is no file or it no longer exists on disk; netWorkLoading is passed to
        // the upload.
        if (AbPreconditions.isNotNull(photoFile) && photoFile.exists()) {
            UploadUtils.getInstance().uploadImage(netWorkLoading, photoFile.getAbsolutePath(), new ACallBack() {

                @Override
                public void onSuccess() {
                    // The upload result is cast to String and kept, and the view receives both the
                    // local file and that value.
                    photoUrl = (String) getResult();
                    addCustomerView.setPicFile(photoFile);
                    addCustomerView.setData(photoUrl);
                    AbToast.show(R.string.tb_upload_header_success);
                }

                @Override
                public void onFailed(String data) {
                    AbToast.show(data);
                }

            });
        }
    }

    @Override
    public void onKeyboardChange(boolean isOpen, int i) {
        // Scrolls to the bottom only when the keyboard opens while the remark box has focus,
        // keeping the box visible above it.
        if (remarkEdit.isFocused() && isOpen) {
            scrollView.fullScroll(View.FOCUS_DOWN);
        }
    }

    /**
     * Position 0 becomes -1, 4 becomes 400, and 1 to 3 pass through unchanged.
     */
    private int mapRoomType(int index) {
        switch (index) {
            case 4:
                return 400;
            case 0:
                return -1;
            default:
                return index;
        }
    }

    /**
     * Two-slope scale: up to index 50 the price is index × small step; beyond that it is 50 ×
     * small step plus the excess × large step, capped at getPriceLimit. For type 2: index 30 gives
     * 300, index 70 gives 500 + 20 × 50 = 1500, and index 80 is capped at 1500.
     */
    private int calcPrice(int index, int demandType) {
        int priceLimit = getPriceLimit(demandType);
        if (50 >= index) {
            return getPriceStep(demandType, false) * index;
        }
        return Math.min(priceLimit, getPriceStep(demandType, false) * 50 + (index - 50) * getPriceStep(demandType, true));
    }

    /**
     * Cap of 1500 for type 2 and for any unlisted type, 15000 for type 3.
     */
    private int getPriceLimit(int demandType) {
        if (demandType == 2) {
            return 1500;
        } else if (demandType == 3) {
            return 15000;
        }
        return 1500;
    }

    /**
     * Type 2 steps 10 then 50, type 3 steps 100 then 500, and any other type uses 1000 on both
     * slopes.
     */
    private int getPriceStep(int demandType, boolean isGreaterThanFifty) {
        if (demandType == 2) {
            if (isGreaterThanFifty)
                return 50;
            return 10;
        } else if (demandType == 3) {
            if (isGreaterThanFifty)
                return 500;
            return 100;
        }
        return 1000;
    }

    /**
     * 提交
     */
    public void submitConsult(boolean isShowLoading, EstateConsultBean bean) {
        // The loading dialog is passed only when requested. On success a non-null reply opens
        // EstateAddVisitSuccess, and a null one does nothing.
        NetSubscriber<EstateConsultBean> netSubscriber = new NetSubscriber<EstateConsultBean>(isShowLoading ? netWorkLoading : null) {

            @Override
            public void onSuccess(KKHttpResult<EstateConsultBean> kkHttpResult) {

                if (AbPreconditions.isNotNull(kkHttpResult.getData())) {
                    EstateAddVisitSuccess.start(EstateVisitActivity.this, kkHttpResult.getData());
                }

            }
        };
        // The request is bound to this activity through getLifecycleTransformer().
        AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().postEstateConsult(bean), getLifecycleTransformer(), netSubscriber);
    }

    private void loadRegionList(int cityId) {
        // No loading indicator is passed for the region request.
        NetSubscriber<List<RegionNameAndId>> netSubscriber = new NetSubscriber<List<RegionNameAndId>>() {

            @Override
            public void onSuccess(KKHttpResult<List<RegionNameAndId>> kkHttpResult) {
                // Prepends a -1 "unlimited" region so regionList index 0 lines up with tag
                // position 0 and the server's regions start at 1.
                RegionNameAndId regionBean = new RegionNameAndId();
                regionBean.setRegionId(-1);
                regionBean.setRegionName(BaseLibConfig.getString(R.string.sys_unlimited));
                regionList.add(regionBean);
                regionList.addAll(kkHttpResult.getData());
                // Always non-empty after the prepend, so names and tags are filled on every
                // success.
                if (AbPreconditions.isNotEmpty(regionList)) {
                    for (RegionNameAndId region : regionList) {
                        regionNames.add(region.getRegionName());
                    }
                    // With more than six names only the first six are shown and the expand control
                    // appears; otherwise all names are shown and the control is hidden.
                    if (regionNames.size() > 6) {
                        expandText.setVisibility(View.VISIBLE);
                        areaAdapter.replaceAll(regionNames.subList(0, 6));
                    } else {
                        expandText.setVisibility(View.GONE);
                        areaAdapter.replaceAll(regionNames);
                    }
                }
            }
        };
        AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().getRegionList(cityId), getLifecycleTransformer(), netSubscriber);
    }

}
