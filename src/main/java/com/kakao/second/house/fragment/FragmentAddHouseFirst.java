/*
 * Collects the first page of a second-hand house listing, for sale or for rent, and copies it into
 * an AddHouseBean. newInstance puts the house type into the arguments and onCreate reads it back.
 * bindViews finds the option rows, sets input filters and shapes the price row for the type.
 * setListener opens pickers and a village search screen, whose results come back through
 * onActivityResult. isInputValid checks the rows' text, while fillHouseBean reads the chosen
 * village and the room tag directly, so it needs a village result and a room pick to have arrived
 * first.
 */
package com.kakao.second.house.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.common.component.optionview.OptionsView;
import com.common.control.fragment.CBaseFragment;
import com.common.support.utils.AbPickerUtils;
import com.common.support.utils.AbTypeUtils;
import com.kakao.second.bean.AddHouseBean;
import com.kakao.second.bean.VillageBean;
import com.kakao.second.cooperation.utils.CooperationUtils;
import com.kakao.second.house.ActivitySearchVillage;
import com.kakao.second.util.AbPictureUtils;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.wordfilter.PriceFormatLimitFilter;
import com.dorvono.dorvono.component.wordfilter.WordCountLimitFilter;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbToast;


/**
 * 二手房发布
 *
 */

public class FragmentAddHouseFirst extends CBaseFragment {


    /**
     * Created in bindViews, so getPictureUtils returns null before the views are bound; initData,
     * onActivityResult and isInputValid all use this instance.
     */
    private AbPictureUtils pictureUtils;

    /**
     * Shared by the house-type and room pickers; onPicked is empty, so the fragment does nothing
     * extra when either pick is made.
     */
    private AbPickerUtils.PickCallback pickCallback = new AbPickerUtils.PickCallback() {
        @Override
        public void onPicked(TextView viewById) {
        }
    };

    private OptionsView houseTypeView;
    private OptionsView roomView;
    private OptionsView areaView;
    private OptionsView villageView;
    private OptionsView decorateView;
    private OptionsView priceView;
    private EditText remarkEditText;
    private RecyclerView picRecyclerView;
    /**
     * Set only by a request 201 result in onActivityResult and null until then; fillHouseBean
     * reads all location fields from it.
     */
    private VillageBean village;
    /**
     * Stays -1 when there are no arguments; if arguments exist without the key, Bundle.getInt
     * yields 0, the rent case. Only 1 and 0 change the price row in bindViews.
     */
    private int houseType = -1;

    public static FragmentAddHouseFirst newInstance(int houseType) {
        Bundle args = new Bundle();
        FragmentAddHouseFirst fragment = new FragmentAddHouseFirst();
        args.putInt("house_type", houseType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            houseType = arguments.getInt("house_type");
        }
    }

    public AbPictureUtils getPictureUtils() {
        return pictureUtils;
    }

    @Override
    protected void bindViews(View view) {
        remarkEditText = (EditText) findView(view, R.id.editText_comment);
        picRecyclerView = (RecyclerView) findView(view, R.id.mPicRecyclerView);
        areaView = (OptionsView) findView(view, R.id.ov_house_area);
        roomView = (OptionsView) findView(view, R.id.ov_room);
        houseTypeView = (OptionsView) findView(view, R.id.ov_house_type);
        villageView = (OptionsView) findView(view, R.id.ov_village);
        decorateView = (OptionsView) findView(view, R.id.ov_decorate);
        priceView = (OptionsView) findView(view, R.id.ov_sell_price);

        // Remarks are limited by WordCountLimitFilter(500), and the area field gets the same
        // PriceFormatLimitFilter(5, 2) as the sale price.
        remarkEditText.setFilters(new InputFilter[]{new WordCountLimitFilter(500)});
        areaView.getRightTv().setFilters(new InputFilter[]{new PriceFormatLimitFilter(5, 2)});

        pictureUtils = new AbPictureUtils(getActivity(), picRecyclerView);

        // Type 1 sets the sale labels and allows decimal input, and type 0 sets the rent labels
        // with whole numbers only; any other type keeps the price row as the layout defines it.
        if (houseType == 1) {
            priceView.getLeftTopTv().setText(getString(R.string.club_action_price_hint));
            priceView.getRightMostTv().setText(getString(R.string.sec_price_unit_wy));
            priceView.getRightTv().setHint(getString(R.string.sale_hint));
            priceView.getRightTv().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            priceView.getRightTv().setFilters(new InputFilter[]{new PriceFormatLimitFilter(5, 2)});
        } else if (houseType == 0) {
            priceView.getLeftTopTv().setText(getString(R.string.assistant_rent_house_price));
            priceView.getRightMostTv().setText(getString(R.string.sec_price_rental));
            priceView.getRightTv().setHint(getString(R.string.club_action_insert_price_rent_house_hint));
            priceView.getRightTv().setInputType(InputType.TYPE_CLASS_NUMBER);
            priceView.getRightTv().setFilters(new InputFilter[]{new PriceFormatLimitFilter(5, 0)});
        }
    }

    @Override
    protected void initData() {
        pictureUtils.loadExistingPics(null);
    }

    @Override
    protected void setListener() {
        houseTypeView.getRightTvParent().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbPickerUtils.showDictionaryPicker(getActivity(), houseTypeView.getRightTv(), pickCallback);
            }
        });

        roomView.getRightTvParent().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbPickerUtils.showRoomPicker(getActivity(), roomView.getRightTv(), pickCallback);

            }
        });

        villageView.getRightTvParent().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 201 must match the village case in onActivityResult, or the chosen
                // village is never stored.
                ActivitySearchVillage.startForFragment(getActivity(), FragmentAddHouseFirst.this, 201);
            }
        });

        decorateView.getRightTvParent().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The decoration picker gets its own empty callback instead of the shared one.
                AbPickerUtils.showThirdDictionaryPicker(getActivity(), decorateView.getRightTv(), new AbPickerUtils.PickCallback() {
                    @Override
                    public void onPicked(TextView viewById) {
                    }
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are ignored, so a cancelled search keeps the earlier village and its
        // text.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Codes 123, 222 and 239 all go to the picture helper, which receives the request
                // code to tell them apart.
                case 123:
                case 222:
                case 239:
                    pictureUtils.onActivityResult(requestCode, data);
                    break;
                case 201: {
                    // The field is replaced before the check, so a result without the extra sets
                    // village to null while the row keeps its earlier text.
                    village = (VillageBean) data.getSerializableExtra("VillageInfo");
                    if (AbPreconditions.isNotNull(village) && !TextUtils.isEmpty(village.getProjectName())) {
                        // For name "A" and address "B" the text is "A\nB": the grey span covers
                        // index 0 to 1 (the name), and the size span, from
                        // AbScreenUtil.toPixel(11f), covers 1 to 3 (the newline and the address).
                        String villageAddress = village.getProjectName() + "\n" + village.getAddress();
                        SpannableStringBuilder builder = new SpannableStringBuilder(villageAddress);
                        ForegroundColorSpan projectSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.sys_grey));
                        builder.setSpan(projectSpan, 0, village.getProjectName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(AbScreenUtil.toPixel(11f));
                        builder.setSpan(sizeSpan, village.getProjectName().length(), villageAddress.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        villageView.getRightTv().setText(builder);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Checks run in row order and stop at the first failure, so only one toast shows per call;
     * area must parse to at least 1, so "0.5" fails.
     */
    public boolean isInputValid() {
        if (TextUtils.isEmpty(villageView.getRightText())) {
            AbToast.show(getString(R.string.club_action_neighborhood_hint));
            return false;
        }

        if (TextUtils.isEmpty(houseTypeView.getRightText())) {
            AbToast.show(getString(R.string.club_action_house_type_hint));
            return false;
        }

        if (TextUtils.isEmpty(roomView.getRightText())) {
            AbToast.show(getString(R.string.custom_add_select_room));
            return false;
        }

        if (TextUtils.isEmpty(decorateView.getRightText())) {
            AbToast.show(getString(R.string.hint_choose_decorate));
            return false;
        }

        if (AbStringUtils.toFloat(areaView.getRightText()) < 1) {
            AbToast.show(getString(R.string.house_edit_detail_right_area_hint));
            return false;
        }

        if (TextUtils.isEmpty(priceView.getRightText())) {
            AbToast.show(getString(R.string.hint_sell_price));
            return false;
        }

        if (pictureUtils.isEmpty()) {
            AbToast.show(getString(R.string.add_second_house_pic_toast));
            return false;
        }

        // An empty remark gets focus, and the keyboard is requested 200 ms later. The activity is
        // checked again inside the Runnable because the fragment may be detached by then.
        if (TextUtils.isEmpty(remarkEditText.getText())) {
            AbToast.show(getString(R.string.add_second_house_remark_toast));
            remarkEditText.requestFocus();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(remarkEditText, 0);
                    }
                }
            }, 200);
            return false;
        }

        return true;
    }

    /**
     * Always returns true. It reads village and the room tag without null checks, so calling it
     * before a village result or a room pick throws.
     */
    public boolean fillHouseBean(AddHouseBean bean) {
        bean.setProjectId(village.getProjectId());
        bean.setProjectName(village.getProjectName());

        bean.setCityId(village.getCityId());
        bean.setCityName(village.getCityName());

        bean.setDistrictId(village.getDistrictId());
        bean.setDistrictName(village.getDistrictName());

        bean.setBlockId(village.getBlockId());
        bean.setBlockName(village.getBlockName());

        bean.setAddress(village.getAddress());

        bean.setLatitude(village.getLatitude());
        bean.setLongitude(village.getLongitude());

        bean.setRoomStyle(AbStringUtils.valueOf(houseTypeView.getRightTv().getTag()));
        // The tag is a string of at least three digits: room, hall and toilet. Each digit indexes
        // its dictionary list, and a non-numeric digit falls back to index 0. For "321" the keys
        // come from index 3 of the room list, 2 of the hall list and 1 of the toilet list. A
        // shorter tag makes substring throw.
        String room = (String) roomView.getRightTv().getTag();
		/*
		 * 房间结构值构成：
		 * 1 室（1）厅（1）卫（1）
		 */
        bean.setRoom(AbTypeUtils.getInstance().getType50List().get(AbStringUtils.toInt(room.substring(0, 1), 0)).getDictionaryKey());
        bean.setHall(AbTypeUtils.getInstance().getType20List().get(AbStringUtils.toInt(room.substring(1, 2), 0)).getDictionaryKey());
        bean.setToilet(AbTypeUtils.getInstance().getType22List().get(AbStringUtils.toInt(room.substring(2, 3), 0)).getDictionaryKey());

        // The area is converted through parseThousandToLong rather than stored as the typed text.
        bean.setBuildArea(CooperationUtils.parseThousandToLong(areaView.getRightText()));
        bean.setRemark(remarkEditText.getText().toString());

        // Structure keeps the displayed room text, while room, hall and toilet above come from the
        // tag.
        bean.setStructure(roomView.getRightText());
        bean.setDecoration(AbStringUtils.valueOf(decorateView.getRightTv().getTag()));
        bean.setHouseType(houseType);

        // The price is parsed with houseType, so sale and rent text can convert differently.
        bean.setPrice(CooperationUtils.parsePriceToLong(houseType, priceView.getRightText()));
        return true;
    }

    /**
     * 获取售价
     */
    public String getPrice() {
        // Returns the raw text of the price row, unparsed, for either house type.
        return priceView.getRightText();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_house_step_first;
    }
}
