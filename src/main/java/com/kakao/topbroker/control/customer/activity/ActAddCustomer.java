/*
 * Lets a broker create a new customer or edit an existing one, chosen by the launching intent. In
 * add mode the screen also builds a demand sub-form (buy-style or sell-style view holder), loads
 * district regions and dictionary lists that feed those forms through extDataGetter, and posts
 * customer plus demand together. In edit mode only the basic profile is shown, existing phones are
 * locked, and the profile is posted on its own. The name, up to three country-coded phones,
 * gender, level and an uploaded head picture are gathered by submit(), which validates, merges
 * phones and sends the request. Popups for photo, level and demand share one listener keyed by
 * item value.
 */
package com.kakao.topbroker.control.customer.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.component.optionview.OptionsView;
import com.common.control.activity.CBaseActivity;
import com.common.rightmanage.PageName;
import com.common.rightmanage.parsexml.SAXOperateXmlRight;
import com.common.support.commonhttp.UploadUtils;
import com.common.support.utils.AbPickerUtils;
import com.common.support.utils.AbUserCenter;
import com.common.support.utils.KKBeanTagMeasUtils;
import com.common.support.utils.KKGlideImageLoader;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.IdStringBean;
import com.kakao.topbroker.bean.get.BrokerDictionaryBean;
import com.kakao.topbroker.bean.get.CustomerAddResultDTO;
import com.kakao.topbroker.bean.get.CustomerListItemBean;
import com.kakao.topbroker.bean.get.PhonesBean;
import com.kakao.topbroker.bean.get.RegionNameAndId;
import com.kakao.topbroker.bean.post.addcustomer.BrokerCustomerAppFormVO;
import com.kakao.topbroker.bean.post.addcustomer.BrokerCustomerFormVOBean;
import com.kakao.topbroker.bean.post.addcustomer.CustomerDemandFormVOBean;
import com.kakao.topbroker.control.customer.CustomerUtils;
import com.kakao.topbroker.control.main.fragment.NewTopBrokerFragment;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.kakao.topbroker.support.utils.AbCheckLogin;
import com.kakao.topbroker.support.utils.AbPermission;
import com.kakao.topbroker.support.utils.PhoneTextWatcher;
import com.kakao.topbroker.support.viewholder.CustomerBuyHouseDemand;
import com.kakao.topbroker.support.viewholder.CustomerSellHouseDemand;
import com.kakao.topbroker.support.viewholder.impl.ExtDataGetImpl;
import com.dorvono.dorvono.component.callbackl.ACallBack;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.wordfilter.ChineseAndEnglishLimitFilter;
import com.dorvono.dorvono.component.wordfilter.EmojiWordLimitFilter;
import com.dorvono.dorvono.component.wordfilter.WordCountLimitFilter;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.util.PhoneUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.view.pop.IMActionPopupItem;
import com.telnono.main.baseplatform.view.pop.IMBottomPopup;
import com.xg.photoselectlibrary.ClipImageActivity;
import com.xg.photoselectlibrary.PhotoSingleSelectActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fields hold the screen's form state; gender, level and demandType start at 1, 2 and 2 and are
 * what submit() sends, regardless of what the view widgets show.
 */
public class ActAddCustomer extends CBaseActivity {

    /**
     * 来源标识
     */
    private static String fromTypeKey = "from_type";
    /**
     * Created only in add mode in initData, so code that touches these holders must run only when
     * isEditMode() is false or check for null first.
     */
    private CustomerBuyHouseDemand buyHouseDemand;
    private CustomerSellHouseDemand sellHouseDemand;
    private IMBottomPopup photoPopup, levelPopup, demandPopup;
    private KKGlideImageLoader imageLoader;
    private List<RegionNameAndId> regionList;
    /**
     * Remote URL returned by the last successful head-picture upload; submit() copies it into the
     * form only when it is non-empty, so an edit keeps the stored picUrl when no new picture was
     * uploaded.
     */
    private String uploadedPicUrl;
    /**
     * Stays 0 unless the from-type extra is present; addCustomer returns the new customer to the
     * caller and finishes only when it equals 1.
     */
    private int fromType;
    /**
     * Dictionary entries keyed by type number (10, 12, 13 as requested in loadDictionaries); null
     * until that request succeeds.
     */
    private Map<Integer, List<BrokerDictionaryBean>> dictionaryMap;
    /**
     * Local file of the picked or cropped head picture; once set it takes priority over the server
     * picture in changeGender.
     */
    public File photoFile;// 修改后的照片路径

    private OptionsView addCustomerOption;
    private OptionsView rankOption;
    private OptionsView demandOption;
    private RadioGroup genderGroup;
    private ImageView headPortraitView;
    private TextView phone1Label, phone2Label, phone3Label;
    private EditText phone1Edit, phone2Edit, phone3Edit;
    private ImageView deletePhone1View;
    private ImageView deletePhone2View;
    /**
     * Each watcher is handed the row's delete icon plus the next row's layout and edit text,
     * chaining row 1 to row 2 and row 2 to row 3.
     */
    private PhoneTextWatcher phone1Watcher, phone2Watcher;
    private RelativeLayout phone1Layout, phone2Layout, phone3Layout;
    private EditText nameEdit;
    private LinearLayout demandFormLayout;
    private LinearLayout demandAllFormLayout;
    private TextView submitView;
    /**
     * Indexed by level minus one, so levels 1 to 4 map to entries 0 to 3; changeLevel relies on
     * that range.
     */
    private String[] levelNames = {BaseLibConfig.getString(R.string.custom_level_1), BaseLibConfig.getString(R.string.custom_level_2),
            BaseLibConfig.getString(R.string.custom_level_3), BaseLibConfig.getString(R.string.custom_level_4)};
    /**
     * Order matches the demand popup items 7 to 10, which select demand types 2, 1, 3 and 6
     * respectively.
     */
    private String[] demandNames = {BaseLibConfig.getString(R.string.custom_buy_house_demand), BaseLibConfig.getString(R.string.custom_sell_house_demand),
            BaseLibConfig.getString(R.string.custom_rent_demand), BaseLibConfig.getString(R.string.custom_rent_house_demand)};
    /**
     * Demand type 2 is the default form shown in add mode; types 2 and 3 use the buy-style holder,
     * 1 and 6 the sell-style one.
     */
    private int demandType = 2;

    /**
     * Opens the screen in add mode; the extra isAddCustomer=true makes isEditMode() return false
     * no matter what else is passed.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ActAddCustomer.class);
        intent.putExtra("isAddCustomer", true);
        KJActivityManager.getInstance().startActivity(activity, intent);
    }

    /**
     * Same as start() but delivers a result to the caller under reqCode; fromType stays 0, so the
     * success path opens the success screen.
     */
    public static void startForResult(Activity activity, int reqCode) {
        Intent intent = new Intent(activity, ActAddCustomer.class);
        intent.putExtra("isAddCustomer", true);
        KJActivityManager.getInstance().startActivityForResult(activity, intent, reqCode);
    }

    /**
     * Add mode with a caller-chosen from-type; launched directly under request code 236, and a
     * from-type of 1 makes addCustomer return a CustomerListItemBean and finish instead of opening
     * the success screen.
     */
    public static void startWithFromType(Activity activity, int fromType) {
        Intent intent = new Intent(activity, ActAddCustomer.class);
        intent.putExtra("isAddCustomer", true);
        intent.putExtra(fromTypeKey, fromType);
        activity.startActivityForResult(intent, 236);
    }

    /**
     * Edit mode: isAddCustomer=false plus the serializable form under the key
     * getEditCustomerForm() reads; if detail is null the screen falls back to add mode.
     */
    public static void startEdit(Activity activity, BrokerCustomerFormVOBean detail) {
        Intent intent = new Intent(activity, ActAddCustomer.class);
        intent.putExtra("isAddCustomer", false);
        intent.putExtra("BrokerCustomerFormDTOBean", detail);
        KJActivityManager.getInstance().startActivity(activity, intent);
    }

    /**
     * Title starts as the add title; fillEditData switches it to the edit title when isEditMode()
     * holds.
     */
    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this);
        headerBar.setTitle(R.string.tb_add_customer).setBackVisible(true);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.act_addcustomer);
    }

    /**
     * Binds the views and sets up input limits; the three phone rows start with length filters
     * chosen from whatever country code their label text holds at inflation.
     */
    @Override
    protected void findViews() {
        addCustomerOption = (OptionsView) findView(R.id.optv_addcustom);
        rankOption = (OptionsView) findView(R.id.optv_rank);
        demandOption = (OptionsView) findView(R.id.optv_demand);
        genderGroup = (RadioGroup) findView(R.id.rg_sex);
        headPortraitView = (ImageView) findView(R.id.img_head_portrait);
        phone1Label = (TextView) findView(R.id.phone1_tv);
        phone2Label = (TextView) findView(R.id.phone2_tv);
        phone3Label = (TextView) findView(R.id.phone3_tv);
        nameEdit = (EditText) findView(R.id.edt_name);
        // Name input blocks emoji, accepts only the character set the Chinese/English filter
        // allows, and is capped by a word-count filter of 20; fillEditData has to lift these
        // filters to load a stored name they would reject.
        nameEdit.setFilters(new InputFilter[]{new EmojiWordLimitFilter(), new ChineseAndEnglishLimitFilter(), new WordCountLimitFilter(20)});
        phone1Edit = (EditText) findView(R.id.tv_phone1);
        phone2Edit = (EditText) findView(R.id.tv_phone2);
        phone3Edit = (EditText) findView(R.id.tv_phone3);
        deletePhone1View = (ImageView) findView(R.id.img_delete_phone1);
        deletePhone2View = (ImageView) findView(R.id.img_delete_phone2);
        phone1Layout = (RelativeLayout) findView(R.id.rl_phone1);
        phone2Layout = (RelativeLayout) findView(R.id.rl_phone2);
        phone3Layout = (RelativeLayout) findView(R.id.rl_phone3);
        submitView = (TextView) findView(R.id.tv_submit);
        demandFormLayout = (LinearLayout) findView(R.id.ll_demand_form);
        demandAllFormLayout = (LinearLayout) findView(R.id.ll_demand_all_form);
        // Row-chaining watchers; setText on a phone edit fires its watcher as well, so the
        // shifting done in widgetClick also runs through them.
        phone1Watcher = new PhoneTextWatcher(deletePhone1View, phone2Layout, phone2Edit);
        phone2Watcher = new PhoneTextWatcher(deletePhone2View, phone3Layout, phone3Edit);
        phone1Edit.addTextChangedListener(phone1Watcher);
        phone2Edit.addTextChangedListener(phone2Watcher);
        // setFilters replaces any earlier filters, so a later country-code change swaps the length
        // limit rather than adding another.
        limitPhoneLength(phone1Label.getText().toString(), phone1Edit);
        limitPhoneLength(phone2Label.getText().toString(), phone2Edit);
        limitPhoneLength(phone3Label.getText().toString(), phone3Edit);
    }

    @Override
    protected void initData() {
        imageLoader = new KKGlideImageLoader(this);
        // Default level 2 is set first so fillEditData can overwrite it with the stored level in
        // edit mode.
        changeLevel(2);
        // Runs before fromType and the demand forms are set up; it only touches profile views, so
        // that order is safe.
        fillEditData();
        if (getIntent().hasExtra(fromTypeKey)) {
            fromType = getIntent().getIntExtra(fromTypeKey, 0);
        }
        // The demand holders are built and the default demand form shown only for new customers;
        // editing carries no demand, so the whole demand area is hidden.
        if (!isEditMode()) {
            demandAllFormLayout.setVisibility(View.VISIBLE);
            buyHouseDemand = new CustomerBuyHouseDemand();
            buyHouseDemand.setExtData(extDataGetter);
            buyHouseDemand.createView(this);
            sellHouseDemand = new CustomerSellHouseDemand();
            sellHouseDemand.inflateView(this);
            // First call with a null layout tag, so the buy-style view is added and tagged with 2.
            showDemandForm(2);
            // Regions feed the extra-items list of the buy form; the city id comes from the
            // signed-in user.
            loadRegions(AbUserCenter.getCityId());
        } else {
            demandAllFormLayout.setVisibility(View.GONE);
        }
        // Requested in both modes; the success handler skips the form refresh when the holders
        // were never created.
        loadDictionaries();
    }

    /**
     * The three option rows register their right-side text parents with this activity, which
     * widgetClick compares by identity before falling into the id switch.
     */
    @Override
    protected void initListeners() {
        addCustomerOption.setRightTextLis(this);
        rankOption.setRightTextLis(this);
        demandOption.setRightTextLis(this);
        setClickListener(findViewById(R.id.ll_phone1), this);
        setClickListener(findViewById(R.id.ll_phone2), this);
        setClickListener(findViewById(R.id.ll_phone3), this);
        setClickListener(findViewById(R.id.img_delete_phone1), this);
        setClickListener(findViewById(R.id.img_delete_phone2), this);
        setClickListener(findViewById(R.id.img_delete_phone3), this);
        setClickListener(headPortraitView, this);
        setClickListener(submitView, this);
        // Radio changes update the gender field and refresh the avatar placeholder; any id other
        // than the two buttons is ignored.
        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Forwards the event to the instrumentation agent before the app handles it.
                VdsAgent.onCheckedChanged(this, group, checkedId);
                switch (checkedId) {
                    case R.id.btn_man:// 男
                        changeGender(1);
                        break;
                    case R.id.btn_woman:// 女
                        changeGender(2);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Option rows are matched by view identity and return early; remaining clicks are dispatched
     * on view id.
     */
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // Result comes back in onActivityResult as request code 305 with result code 101.
        if (v == addCustomerOption.getRightTvParent()) {// 选择联系人
            startActivityForResult(new Intent(this, ActivityFromContact.class), 305);
            return;
        }
        if (v == rankOption.getRightTvParent()) {// 客户等级
            showLevelPopup(v);
            return;
        }
        if (v == demandOption.getRightTvParent()) {// 客户需求
            showDemandPopup(v);
            return;
        }
        // Deleting a row shifts later rows up, moving both the country code and the number and
        // re-applying the length limit for the moved code.
        switch (v.getId()) {
            // Example: rows hold A, B, C with row 3 visible. Row 1 takes B and row 2's code, row 2
            // takes C, row 3 is cleared and hidden, then shown again empty because rows 1 and 2
            // are both filled. With only two rows, row 1 takes B and row 2 is cleared and hidden.
            case R.id.img_delete_phone1:// 删除1
                phone1Label.setText(phone2Label.getText().toString().trim());
                limitPhoneLength(phone1Label.getText().toString(), phone1Edit);
                phone1Edit.setText(phone2Edit.getText().toString().trim());
                // Row 3 being visible is taken to mean rows 2 and 3 both exist and must move up
                // one step.
                if (phone3Layout.getVisibility() == View.VISIBLE) {
                    phone2Label.setText(phone3Label.getText().toString().trim());
                    limitPhoneLength(phone2Label.getText().toString(), phone2Edit);
                    phone2Edit.setText(phone3Edit.getText().toString().trim());
                    phone3Edit.setText("");
                    phone3Layout.setVisibility(View.GONE);
                } else {
                    phone2Edit.setText("");
                    phone3Edit.setText("");
                    phone2Layout.setVisibility(View.GONE);
                }
                // Keeps an empty third row on offer whenever the first two rows still hold numbers
                // after the shift.
                if (phone1Edit.getText().toString().trim().length() > 0
                        && phone2Edit.getText().toString().trim().length() > 0) {
                    phone3Layout.setVisibility(View.VISIBLE);
                }
                break;
            // Same shift one level down: row 2 takes row 3's code and number, row 3 is cleared and
            // hidden, and re-shown empty only if rows 1 and 2 are both non-empty.
            case R.id.img_delete_phone2:// 删除2
                phone2Label.setText(phone3Label.getText().toString().trim());
                limitPhoneLength(phone2Label.getText().toString(), phone2Edit);
                phone2Edit.setText(phone3Edit.getText().toString().trim());
                phone3Edit.setText("");
                phone3Layout.setVisibility(View.GONE);
                if (phone1Edit.getText().toString().trim().length() > 0
                        && phone2Edit.getText().toString().trim().length() > 0) {
                    phone3Layout.setVisibility(View.VISIBLE);
                }
                break;
            // The last row has nothing below it, so deleting only clears its text and leaves the
            // row visible.
            case R.id.img_delete_phone3:
                phone3Edit.setText("");
                break;
            case R.id.img_head_portrait:// 修改头像
                showPhotoPopup(v);
                break;
            case R.id.ll_phone1:// 选择国家地区1
                // The picker writes the chosen code into the label, and the callback re-applies
                // the length limit for that code to the matching edit.
                AbPickerUtils.showCountryCodePicker(this, phone1Label, false, new AbPickerUtils.PickCallback() {
                    @Override
                    public void onPicked(TextView tv) {
                        limitPhoneLength(tv.getText().toString(), phone1Edit);
                    }
                });
                break;
            case R.id.ll_phone2:// 选择国家地区2
                AbPickerUtils.showCountryCodePicker(this, phone2Label, false, new AbPickerUtils.PickCallback() {
                    @Override
                    public void onPicked(TextView tv) {
                        limitPhoneLength(tv.getText().toString(), phone2Edit);
                    }
                });
                break;
            case R.id.ll_phone3:// 选择国家地区3
                AbPickerUtils.showCountryCodePicker(this, phone3Label, false, new AbPickerUtils.PickCallback() {
                    @Override
                    public void onPicked(TextView tv) {
                        limitPhoneLength(tv.getText().toString(), phone3Edit);
                    }
                });
                break;
            // The page-right check runs first and silently stops the submit when it fails;
            // otherwise submit() validates and sends.
            case R.id.tv_submit:// 提交
                if (!SAXOperateXmlRight.checkPageRight((Activity) mContext, PageName.MY_CUSTOMER.getValue())) {
                    return;
                }
                submit();
                break;
            default:
                break;
        }
    }

    // 填入编辑数据
    private void fillEditData() {
        // Man is the default choice; in edit mode the stored gender replaces it and changeGender
        // refreshes the avatar to match.
        genderGroup.check(R.id.btn_man);
        if (isEditMode()) {
            headerBar.setTitle(R.string.tb_edit_customer);
            addCustomerOption.setVisibility(View.GONE);
            BrokerCustomerFormVOBean detail = getEditCustomerForm();
            // Stored level must lie in 1 to 4 because changeLevel indexes levelNames with level
            // minus one.
            changeLevel(detail.getLevel());
            genderGroup.check(detail.getGender() == 2 ?
                    R.id.btn_woman : R.id.btn_man);
            changeGender(detail.getGender());

            // 先去掉过滤器再填入名称
            if (AbStringUtils.containsRestrictedChars(detail.getCustomerName())) {
                // InputFilters also apply to setText, so a stored name with restricted characters
                // would be cut; filters are removed, the name is set, and the same three filters
                // are restored for later typing.
                nameEdit.setFilters(new InputFilter[0]);
                nameEdit.setText(detail.getCustomerName());
                nameEdit.setFilters(new InputFilter[]{new EmojiWordLimitFilter(), new ChineseAndEnglishLimitFilter(), new WordCountLimitFilter(20)});
            } else {
                nameEdit.setText(detail.getCustomerName());
            }
            // Server phones fill the rows in order and each filled row is locked: the edit and its
            // country-code picker are disabled and its delete icon hidden, so the stored numbers
            // keep their positions for the merge in submit().
            if (AbPreconditions.isNotEmpty(detail.getBrokerCustomerPhone())) {
                fillPhone(phone1Edit, phone1Label, detail.getBrokerCustomerPhone().get(0));
                // Row 1 is locked even when fillPhone skipped it because realPhone was empty.
                phone1Edit.setEnabled(false);
                findViewById(R.id.ll_phone1).setEnabled(false);
                deletePhone1View.setVisibility(View.GONE);
                if (detail.getBrokerCustomerPhone().size() > 1) {
                    fillPhone(phone2Edit, phone2Label, detail.getBrokerCustomerPhone().get(1));
                    phone2Edit.setEnabled(false);
                    findViewById(R.id.ll_phone2).setEnabled(false);
                    deletePhone2View.setVisibility(View.GONE);
                }
                if (detail.getBrokerCustomerPhone().size() > 2) {
                    fillPhone(phone3Edit, phone3Label, detail.getBrokerCustomerPhone().get(2));
                    phone3Edit.setEnabled(false);
                    findViewById(R.id.ll_phone3).setEnabled(false);
                    findViewById(R.id.img_delete_phone3).setVisibility(View.GONE);
                }

                // When the first stored phone contains an asterisk, rows 2 and 3 are hidden
                // entirely, so no further numbers can be added in that case.
                if (!StringUtil.isNullOrEmpty(detail.getBrokerCustomerPhone().get(0).getPhone()) &&
                        detail.getBrokerCustomerPhone().get(0).getPhone().contains("*")) {
                    phone2Layout.setVisibility(View.GONE);
                    phone3Layout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Chooses a maximum digit count from the country code, e.g. "+852" gives 8, "+1" gives 10,
     * "+886" gives 9; "+86" and any unlisted code give 11. A null or empty code returns early and
     * leaves the current filters unchanged.
     */
    private void limitPhoneLength(String phoneSubfix, EditText phoneEdit) {
        //根据区号限制输入框输入数字的长度
        if (AbStringUtils.nullToEmpty(phoneSubfix).equals("")) return;
        switch (phoneSubfix) {
            case "+86":
                phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                break;
            case "+886":
                phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
                break;
            case "+852":
            case "+853":
            case "+65":
                phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                break;
            case "+82":
            case "+81":
            case "+1":
                phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                break;
            default:
                phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                break;
        }
    }

    /**
     * Writes a stored phone into a row only when its realPhone is non-empty; the label becomes "+"
     * plus the phone's subfix and the length limit follows that code.
     */
    private void fillPhone(EditText phoneEdit, TextView codeTv, PhonesBean phonesBean) {
        if (!TextUtils.isEmpty(phonesBean.getRealPhone())) {
            phoneEdit.setText(phonesBean.getRealPhone());
            codeTv.setText("+" + phonesBean.getSubfixOfPhone());
            limitPhoneLength(codeTv.getText().toString(), phoneEdit);
        }
    }

    /**
     * Records the type, updates the option text, and swaps the sub-form only when the type differs
     * from the one stored in the layout's tag.
     */
    private void showDemandForm(int demandType) {
        ActAddCustomer.this.demandType = demandType;
        // The label index comes from getDemandIndex minus one, and the generic demand word is
        // stripped so the row shows a shorter name.
        demandOption.getRightTv().setText(demandNames[KKBeanTagMeasUtils.getInstance()
                .getDemandIndex(ActAddCustomer.this.demandType) - 1].replace(BaseLibConfig.getString(R.string.custom_demand), ""));
        // A non-null tag means a form is already attached; choosing the same type again keeps the
        // existing view and its entered values untouched.
        if (AbPreconditions.isNotNull(demandFormLayout.getTag())) {
            // Example: switching from 2 to 3 removes the buy view, adds it back, tags 3 and calls
            // applyDemand(3, null); both types reuse the same holder view.
            if (demandType != (Integer) demandFormLayout.getTag()) {
                demandFormLayout.removeAllViews();
                if (demandType == 3
                        || demandType == 2) {
                    //买房或租房
                    demandFormLayout.addView(buyHouseDemand.getView());
                    demandFormLayout.setTag(demandType);
                    buyHouseDemand.applyDemand(demandType, null);
                } else {
                    //卖房或租给别人
                    demandFormLayout.addView(sellHouseDemand.getView());
                    demandFormLayout.setTag(demandType);
                    sellHouseDemand.fillDemand(demandType, null);
                }
            }
        } else {
            // First call only: nothing attached yet, so the matching view is added directly and
            // the tag is set for later comparisons.
            if (demandType == 3
                    || demandType == 2) {
                //买房或租房
                demandFormLayout.addView(buyHouseDemand.getView());
                demandFormLayout.setTag(demandType);
                buyHouseDemand.applyDemand(demandType, null);
            } else {
                //卖房或租给别人
                demandFormLayout.addView(sellHouseDemand.getView());
                demandFormLayout.setTag(demandType);
                sellHouseDemand.fillDemand(demandType, null);
            }
        }
    }

    // 选择照片弹出框
    protected void showPhotoPopup(View v) {
        // Popups are created once and reused; cleanAction empties the previous items so re-opening
        // does not list them twice.
        if (photoPopup == null) {
            photoPopup = new IMBottomPopup(this, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, popupItemClickListener);
        } else {
            photoPopup.cleanAction();
        }
        // Item values 1 and 2 identify camera and album in the shared listener; the HTML font tag
        // sets the item text colour.
        photoPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>"
                + BaseLibConfig.getString(R.string.sys_photograph) + "</font>"), false, 1, false));
        photoPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>"
                + BaseLibConfig.getString(R.string.sys_photo_album) + "</font>"), false, 2, false));
        photoPopup.setCancleBtn(Html.fromHtml("<font color =#333333>"
                + getString(R.string.sys_cancel) + "</font>"));
        photoPopup.showPop(v);
    }

    /**
     * 客户等级
     */
    protected void showLevelPopup(View v) {
        // Item values 3 to 6 map to levels 1 to 4 in the shared listener, keeping them apart from
        // the photo and demand values.
        if (levelPopup == null) {
            levelPopup = new IMBottomPopup(this, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, popupItemClickListener);
        } else {
            levelPopup.cleanAction();
        }
        levelPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>"
                + levelNames[0] + "</font>"), false, 3, false));
        levelPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>"
                + levelNames[1] + "</font>"), false, 4, false));
        levelPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>"
                + levelNames[2] + "</font>"), false, 5, false));
        levelPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>"
                + levelNames[3] + "</font>"), false, 6, false));
        levelPopup.setCancleBtn(Html.fromHtml("<font color =#333333>"
                + getString(R.string.sys_cancel) + "</font>"));
        levelPopup.showPop(v);
    }

    /**
     * 客户需求
     */
    protected void showDemandPopup(View v) {
        // Item values 7 to 10 follow demandNames order and map to demand types 2, 1, 3 and 6 in
        // the shared listener.
        if (demandPopup == null) {
            demandPopup = new IMBottomPopup(this, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, popupItemClickListener);
        } else {
            demandPopup.cleanAction();
        }
        demandPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>"
                + demandNames[0] + "</font>"), false, 7, false));
        demandPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>"
                + demandNames[1] + "</font>"), false, 8, false));
        demandPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>"
                + demandNames[2] + "</font>"), false, 9, false));
        demandPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>"
                + demandNames[3] + "</font>"), false, 10, false));
        demandPopup.setCancleBtn(Html.fromHtml("<font color =#333333>"
                + getString(R.string.sys_cancel) + "</font>"));
        demandPopup.showPop(v);
    }

    /****************************** 弹出框点击监听**************************************/
    IMBottomPopup.OnPopupItemOnClickListener popupItemClickListener = new IMBottomPopup.OnPopupItemOnClickListener() {

        // One listener serves all three popups; since their item values never overlap, the value
        // alone decides the action.
        @Override
        public void onPopupItemClick(IMActionPopupItem item, int itemPosition) {
            switch (item.mItemValue) {
                case 1:// 拍照
                    // The camera path asks for camera and storage permissions and starts the
                    // capture only once they are granted; the photo comes back as request code 2.
                    AbPermission.requestPermissions(ActAddCustomer.this, new AbPermission.CallBack() {
                        @Override
                        public void onGranted() {
                            PhotoUtil.takePhoto(ActAddCustomer.this);
                        }
                    }, android.Manifest.permission.CAMERA,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE);
                    break;
                case 2:// 本地上传
                    AbPermission.requestPermissions(ActAddCustomer.this, new AbPermission.CallBack() {
                        @Override
                        public void onGranted() {
                            PhotoSingleSelectActivity.start(ActAddCustomer.this, 1, true);
                        }
                    }, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE);
                    break;
                // Values 3 to 6 subtract 2 to give the level, e.g. item 5 calls changeLevel(3),
                // showing levelNames[2].
                case 3:
                    changeLevel(1);
                    break;
                case 4:
                    changeLevel(2);
                    break;
                case 5:
                    changeLevel(3);
                    break;
                case 6:
                    changeLevel(4);
                    break;
                // Demand items deliberately don't map in order: 7→2, 8→1, 9→3, 10→6, matching the
                // type numbers showDemandForm and submit() check.
                case 7:
                    showDemandForm(2);
                    break;
                case 8:
                    showDemandForm(1);
                    break;
                case 9:
                    showDemandForm(3);
                    break;
                case 10:
                    showDemandForm(6);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Value sent as the customer's gender; 2 is the woman button, and any other value shows the
     * placeholder used for men.
     */
    private int gender = 1;

    /**
     * 改变显示性别、头像
     */
    private void changeGender(int newGender) {
        // The avatar source is chosen in priority order: a local photoFile, then in edit mode the
        // stored picUrl, otherwise an empty path, so the loader shows the gender placeholder.
        this.gender = newGender;
        if (isEditMode()) {
            imageLoader.displayImageWithGender(photoFile != null ? photoFile : TextUtils.isEmpty(getEditCustomerForm().getPicUrl()) ? "" : getEditCustomerForm().getPicUrl(), newGender == 2, headPortraitView);
        } else {
            imageLoader.displayImageWithGender(photoFile != null ? photoFile : "", newGender == 2, headPortraitView);
        }
    }

    /**
     * Sent in submit(); valid range is 1 to 4 because changeLevel indexes levelNames with it.
     */
    private int level = 2;

    private void changeLevel(int level) {
        this.level = level;
        // A level outside 1 to 4 throws ArrayIndexOutOfBoundsException here.
        rankOption.getRightTv().setText(levelNames[level - 1]);

    }

    /**
     * Every result is passed to the sell-style holder first so its own pickers can handle their
     * codes, then this screen checks the contact, camera, album and crop codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (AbPreconditions.isNotNull(sellHouseDemand)) {
            sellHouseDemand.onActivityResult(requestCode, resultCode, data);
        }
        if (305 == requestCode && 101 == resultCode) {
            // Keeps only digits from the contact's number, e.g. " 138-0000 1111" becomes
            // "13800001111", and puts it in row 1 with the cursor at the end.
            String tel = data.getStringExtra("phone").trim().replaceAll("[^0-9]+", "");
            StringBuffer phoneNum = new StringBuffer(tel);
            String name = data.getStringExtra("name");
            phone1Edit.setText(phoneNum.toString());
            phone1Edit.setSelection(phone1Edit.getText().toString().trim().length());
            nameEdit.setText(name);

        } else if (resultCode == RESULT_OK) {
            // Camera results are not used directly: the captured path is sent to the crop screen
            // under request code 100, whose result is handled below.
            if (requestCode == 2) {// 拍照返回
                String photoPath = PhotoUtil.cameraPhotoPath;
                if (photoPath != null) {
                    Intent intent = new Intent(this, ClipImageActivity.class);
                    intent.putExtra("photoPath", photoPath);
                    startActivityForResult(intent, 100);
                } else {
                    AbToast.showText(getString(R.string.sys_photograph_failed));
                }
            } else if (requestCode == 3 || requestCode == 1 || requestCode == 100) {// 本地或裁剪返回
                // Album and crop results carry the path under either "photoPath" or "clip_result";
                // the first non-null one is used.
                if (data != null) {
                    String picPath = data.getStringExtra("photoPath");
                    if (picPath == null) {
                        picPath = data.getStringExtra("clip_result");
                    }
                    if (picPath != null) {
                        photoFile = new File(picPath);
                        // The preview shows the new file with the current gender's placeholder
                        // styling, and the upload starts right away so uploadedPicUrl is ready
                        // before submit.
                        imageLoader.displayImageWithGender(photoFile == null ? "" : photoFile, gender
                                == 2, headPortraitView);
                        uploadPhoto();
                    }
                }
            }
        }

    }


    /**
     * Only defers to the base class; no extra teardown happens here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /************************ 数据部分 ***********************************************/
    private boolean isEditMode() {
        // Edit mode needs both isAddCustomer=false and a non-null form extra; a missing extra
        // defaults to add mode.
        if (getIntent().getBooleanExtra("isAddCustomer", true)) {
            return false;
        }
        if (!AbPreconditions.isNotNull(getEditCustomerForm())) {
            return false;
        }
        return true;
    }

    /**
     * Read from the intent on each call; submit() deep-copies it before changing fields, so the
     * intent's object stays unchanged.
     */
    private BrokerCustomerFormVOBean getEditCustomerForm() {
        return (BrokerCustomerFormVOBean) getIntent().getSerializableExtra("BrokerCustomerFormDTOBean");
    }

    /**
     * 提交数据
     */
    private void submit() {
        // Checks run in order and stop at the first failure with a toast: name present,
        // all-English names at least 3 characters, name at most 20 characters, first phone
        // present, then the shared phone check and the per-row check.
        String name = nameEdit.getText().toString().trim();
        String phone1 = phone1Edit.getText().toString().trim();
        String phone2 = phone2Edit.getText().toString().trim();
        String phone3 = phone3Edit.getText().toString().trim();
        if (AbStringUtils.isEmpty(name)) {
            AbToast.show(R.string.tb_my_profile_input_hint_1);
            return;
        }
        // Example: "Al" is all English with length 2 and is rejected, while a two-character
        // Chinese name passes this check.
        if (AbStringUtils.isAllEnglish(name) && name.length() < 3) {
            AbToast.show(R.string.tb_customer_add_hint_1);
            return;
        }
        if (name.length() > 20) {
            AbToast.show(R.string.tb_customer_add_hint_2);
            return;
        }
        if (AbStringUtils.isEmpty(phone1)) {
            AbToast.show(R.string.tb_customer_add_hint_3);
            return;
        }
        // All three numbers are checked together first; on failure it returns with no toast of its
        // own here.
        if (PhoneUtils.hasInvalidPhones(ActAddCustomer.this, phone1, phone2, phone3)) {
            return;
        }
        // Each non-empty row becomes "code number", e.g. "+852" and "12345678" give "+852
        // 12345678"; checkPhone reports the failing row number.
        List<PhonesBean> selectPhones = new ArrayList<>();
        if (!TextUtils.isEmpty(phone1)) {
            if (!checkPhone(phone1, 1))
                return;
            selectPhones.add(new PhonesBean(phone1Label.getText().toString().trim() + " " + phone1, 1));
        }
        if (!TextUtils.isEmpty(phone2)) {
            if (!checkPhone(phone2, 2))
                return;
            selectPhones.add(new PhonesBean(phone2Label.getText().toString().trim() + " " + phone2, 2));
        }
        if (!TextUtils.isEmpty(phone3)) {
            if (!checkPhone(phone3, 3))
                return;
            selectPhones.add(new PhonesBean(phone3Label.getText().toString().trim() + " " + phone3, 2));
        }
        // Stops if no phone was collected, though phone1 was already required above.
        if (!AbPreconditions.isNotEmpty(selectPhones)) return;
        // 提交前处理
        List<PhonesBean> selectedPhones = new ArrayList<>();
        // In edit mode the stored phones are kept as they are and only rows past their count are
        // appended. Example: one stored phone and rows 2 and 3 filled gives stored[0], then the
        // new entries at indexes 1 and 2.
        if (isEditMode() && AbPreconditions.isNotEmpty(getEditCustomerForm().getBrokerCustomerPhone())) {
            selectedPhones.addAll(getEditCustomerForm().getBrokerCustomerPhone());
        }
        // When fewer rows are filled than stored phones exist, the stored list is sent unchanged.
        if (selectedPhones.size() < selectPhones.size()) {
            for (int i = selectedPhones.size(); i < selectPhones.size(); i++) {
                selectedPhones.add(selectPhones.get(i));
            }
        }

        BrokerCustomerFormVOBean postFormBean = null;
        if (isEditMode()) {
            // A JSON round trip makes a separate copy of the edit form so the setters below don't
            // change the intent's object; a null parse falls back to an empty form.
            postFormBean = AbJsonParseUtils.fromJson(AbJsonParseUtils.toJson(getEditCustomerForm()), BrokerCustomerFormVOBean.class);
            if (!AbPreconditions.isNotNull(postFormBean)) postFormBean = new BrokerCustomerFormVOBean();
        } else {
            postFormBean = new BrokerCustomerFormVOBean();
        }
        // Source type is set to "10" in both add and edit mode.
        postFormBean.setSourceType("10");
        postFormBean.setCustomerName(name);
        postFormBean.setGender(gender);
        postFormBean.setLevel(level);
        // A fresh upload replaces picUrl; without one, edit mode keeps the copied stored URL and
        // add mode leaves it unset.
        if (!TextUtils.isEmpty(uploadedPicUrl)) {
            postFormBean.setPicUrl(uploadedPicUrl);
        }
        // Carries the merged list built above, not the raw row list.
        postFormBean.setBrokerCustomerPhone(selectedPhones);

        /** addCustomer */
        if (!isEditMode()) {
            // The demand is built from whichever holder matches demandType; a type not handled
            // below leaves demandBean null, and nothing is sent.
            CustomerDemandFormVOBean demandBean = null;
            if (demandType == 2 || demandType == 3) {
                // 买房或租房需求
                demandBean = buyHouseDemand.buildDemandForm();
                // Buy-style input is built before it is validated; an invalid form stops submit
                // after the holder shows its own feedback.
                boolean check = buyHouseDemand.validateInput();
                if (!check) return;
                demandBean.setDemandType(demandType);
            } else if (demandType == 1 || demandType == 6) {
                // 卖房或出租需求
                demandBean = sellHouseDemand.buildDemandFormVO();
                // The sell-style holder returns null when its input is incomplete, which stops the
                // submit here.
                if (!AbPreconditions.isNotNull(demandBean)) return;
                demandBean.setDemandType(demandType);
            }
            // Profile and demand go out in one wrapper whose top-level demandType repeats the
            // demand's own type.
            if (AbPreconditions.isNotNull(demandBean)) {// 客户需求有值时
                BrokerCustomerAppFormVO addCustomerFormBean = new BrokerCustomerAppFormVO();
                addCustomerFormBean.setBrokerCustomerFormVO(postFormBean);
                addCustomerFormBean.setCustomerDemandFormVO(demandBean);
                addCustomerFormBean.setDemandType(demandBean.getDemandType());
                addCustomer(addCustomerFormBean);
            }
        } else {
            // 修改客客户无客户需求
            updateCustomer(postFormBean);
        }
    }

    /**
     * Adapts dictionary and region data into key/value lists for the demand holders. Each
     * dictionary getter returns null before dictionaries load, and an empty list when its type is
     * missing from the loaded map.
     */
    ExtDataGetImpl extDataGetter = new ExtDataGetImpl() {
        @Override
        public List<IdStringBean> getPrimaryItems() {
            if (dictionaryMap != null) {
                // Dictionary type 10, one of the three requested in loadDictionaries; keys are
                // dictionary keys turned into strings.
                List<BrokerDictionaryBean> configInfos = dictionaryMap.get(10);
                List<IdStringBean> valueNameList = new ArrayList<>();
                if (configInfos != null) {
                    for (BrokerDictionaryBean configInfoBean : configInfos) {
                        IdStringBean beanx = new IdStringBean();
                        beanx.setKey(configInfoBean.getDictionaryKey() + "");
                        beanx.setValue(configInfoBean.getDictionaryValue());
                        valueNameList.add(beanx);
                    }
                }
                return valueNameList;
            }
            return null;
        }

        @Override
        public List<IdStringBean> getSecondaryItems() {
            if (dictionaryMap != null) {
                // Dictionary type 12, converted the same way as the primary list.
                List<BrokerDictionaryBean> configInfos = dictionaryMap.get(12);
                List<IdStringBean> valueNameList = new ArrayList<>();
                if (configInfos != null) {
                    for (BrokerDictionaryBean configInfoBean : configInfos) {
                        IdStringBean beanx = new IdStringBean();
                        beanx.setKey(configInfoBean.getDictionaryKey() + "");
                        beanx.setValue(configInfoBean.getDictionaryValue());
                        valueNameList.add(beanx);
                    }
                }
                return valueNameList;
            }
            return null;
        }

        @Override
        public List<IdStringBean> getTertiaryItems() {
            if (dictionaryMap != null) {
                // Dictionary type 13, converted the same way as the primary list.
                List<BrokerDictionaryBean> configInfos = dictionaryMap.get(13);
                List<IdStringBean> valueNameList = new ArrayList<>();
                if (configInfos != null) {
                    for (BrokerDictionaryBean configInfoBean : configInfos) {
                        IdStringBean beanx = new IdStringBean();
                        beanx.setKey(configInfoBean.getDictionaryKey() + "");
                        beanx.setValue(configInfoBean.getDictionaryValue());
                        valueNameList.add(beanx);
                    }
                }
                return valueNameList;
            }
            return null;
        }

        // Always begins with the whole-city entry under key "-1", followed by each loaded region
        // keyed by its region id; before regions load the list holds just that first entry.
        @Override
        public List<IdStringBean> getExtraItems() {
            List<IdStringBean> valueNameList = new ArrayList<>();
            IdStringBean citywhole = new IdStringBean();
            citywhole.setKey("-1");
            citywhole.setValue(BaseLibConfig.getString(R.string.tb_city_whole));
            valueNameList.add(citywhole);
            if (AbPreconditions.isNotEmpty(regionList)) {
                for (int i = 0; i < regionList.size(); i++) {
                    IdStringBean beanx = new IdStringBean();
                    beanx.setKey(regionList.get(i).getRegionId() + "");
                    beanx.setValue(regionList.get(i).getRegionName());
                    valueNameList.add(beanx);
                }
            }
            return valueNameList;
        }

    };

    /**
     * Returns false and toasts a hint formatted with the row number, e.g. 2 for the second phone,
     * when AbCheckLogin rejects the number.
     */
    private boolean checkPhone(String phoneStr, int curOperFormIndex) {
        if (!AbCheckLogin.checkPhone("", phoneStr)) {
            AbToast.showText(String.format(BaseLibConfig.getString(R.string.tb_customer_phone_check_hint), curOperFormIndex));
            return false;
        }
        return true;
    }

    /**
     * 请求区域信息
     */
    private void loadRegions(String cityId) {
        // The request is bound to the activity lifecycle and delivered on the main thread, so the
        // holder can be refreshed from the callback.
        AbRxJavaUtils.subscribeOnMain(
                TestApi.getInstance().getRegionList(AbStringUtils.toInt(cityId)),
                bindToLifecycle(), new NetSubscriber<List<RegionNameAndId>>() {
                    @Override
                    public void onSuccess(KKHttpResult<List<RegionNameAndId>> result) {
                        //请求成功
                        regionList = result.getData();
                        // Only called in add mode, so buyHouseDemand exists here; an empty result
                        // keeps the whole-city-only list.
                        if (AbPreconditions.isNotEmpty(regionList)) {
                            buyHouseDemand.refreshData();
                        }
                    }
                });
    }

    /**
     * 获取配置信息
     */
    private void loadDictionaries() {
        // Asks for the three dictionary types read by extDataGetter's primary, secondary and
        // tertiary getters.
        List<Integer> typeNumbers = new ArrayList<>();
        typeNumbers.add(10);
        typeNumbers.add(12);
        typeNumbers.add(13);
        AbRxJavaUtils.subscribeOnMain(
                TestApi.getInstance().getConfigInfo(typeNumbers),
                bindToLifecycle(), new NetSubscriber<Map<Integer, List<BrokerDictionaryBean>>>() {
                    @Override
                    public void onSuccess(KKHttpResult<Map<Integer, List<BrokerDictionaryBean>>> result) {
                        dictionaryMap = result.getData();
                        // The null check on buyHouseDemand skips the refresh in edit mode;
                        // sellHouseDemand is created alongside it, so it is non-null here as well.
                        if (dictionaryMap != null && buyHouseDemand != null) {
                            buyHouseDemand.fillAdapters();// 获取数据字典
                            sellHouseDemand.addBeans(extDataGetter);// 获取数据字典
                        }
                    }
                });
    }

    /**
     * 添加客户
     */
    private void addCustomer(BrokerCustomerAppFormVO brokerCustomerAppFormVO) {
        // Submit is disabled to block repeated posts and re-enabled in dismissLoading unless the
        // activity is finishing.
        submitView.setEnabled(false);
        AbRxJavaUtils.subscribeOnMain(
                TestApi.getInstance().addCustomer(AbJsonParseUtils.toJson(brokerCustomerAppFormVO)),
                bindToLifecycle(), new NetSubscriber<CustomerAddResultDTO>(netWorkLoading) {
                    @Override
                    public void onSuccess(KKHttpResult<CustomerAddResultDTO> result) {
                        if (AbPreconditions.isNotNull(result)) {
                            // For a caller that asked with from-type 1, a list item for the new
                            // customer is returned and the screen closes instead of opening the
                            // success page.
                            if (fromType == 1) {
                                Intent data = new Intent();
                                CustomerListItemBean bean = new CustomerListItemBean();
                                bean.setCustomerId(result.getData().getCustomerId());
                                bean.setCustomerName(nameEdit.getText().toString());
                                // Reuses the radio button id variable to hold the gender value:
                                // man gives 1, anything else 2.
                                int checkedRadioButtonId = genderGroup.getCheckedRadioButtonId();
                                if (checkedRadioButtonId == R.id.btn_man) {
                                    checkedRadioButtonId = 1;
                                } else {
                                    checkedRadioButtonId = 2;
                                }
                                bean.setGender(checkedRadioButtonId);
                                List<PhonesBean> phones = new ArrayList<>();
                                // Only the first phone is returned, with "+" removed from the
                                // code, e.g. "+852" and "12345678" give "852 12345678".
                                PhonesBean pb = new PhonesBean(phone1Label.getText().toString().trim().replace("+", "") + " " +
                                        phone1Edit.getText().toString(), 1);
                                phones.add(pb);
                                bean.setBrokerCustomerPhone(phones);
                                data.putExtra("customerInfo", bean);
                                setResult(RESULT_OK, data);
                                finish();
                            } else {
                                // Other callers get the broadcast code and a list refresh; the new
                                // id is written into the posted form before it is passed to the
                                // success screen.
                                NewTopBrokerFragment.sendResponseCode(5005);
                                CustomerUtils.getInstance().postCustomerRefresh();
                                brokerCustomerAppFormVO.getBrokerCustomerFormVO().setCustomerId(result.getData().getCustomerId());// 补充客户id
                                AddCustomerSuccess.start(ActAddCustomer.this,
                                        AbPreconditions.isNotNull(result.getData()) ?
                                                result.getData() : null,
                                        brokerCustomerAppFormVO);
                            }
                        }
                    }

                    @Override
                    public void dismissLoading(Throwable throwable) {
                        // Runs when loading ends, on success or failure, so the button becomes
                        // usable again after an error.
                        super.dismissLoading(throwable);
                        if (!isFinishing()) {
                            submitView.setEnabled(true);
                        }
                    }
                });
    }

    /**
     * Sends the copied edit form as Gson JSON; submit stays disabled until loading ends.
     */
    private void updateCustomer(BrokerCustomerFormVOBean brokerCustomerFormVOBean) {
        submitView.setEnabled(false);
        final Gson gson = new Gson();
        AbRxJavaUtils.subscribeOnMain(
                TestApi.getInstance().updataCustomer(gson.toJson(brokerCustomerFormVOBean)),
                bindToLifecycle(), new NetSubscriber<Boolean>(netWorkLoading) {
                    @Override
                    public void onSuccess(KKHttpResult<Boolean> result) {
                        // A true result closes the screen after telling the detail page to reload
                        // this customer's id; false shows the server message, or a generic failure
                        // text when the message is empty.
                        if (result.getData()) {
                            AbToast.show(R.string.modify_success);
                            ActivityCustomerDetail.postRefreshEvent(brokerCustomerFormVOBean.getCustomerId());
                            finish();
                        } else {
                            AbToast.showText(!TextUtils.isEmpty(result.getMessage()) ? result.getMessage() :
                                    BaseLibConfig.getString(R.string.modify_failed));
                        }
                    }

                    @Override
                    public void dismissLoading(Throwable throwable) {
                        super.dismissLoading(throwable);
                        if (!isFinishing()) {
                            submitView.setEnabled(true);
                        }
                    }
                });
    }

    /**
     * Uploads only an existing local file; the returned URL is stored for submit(), which picks it
     * up only if the upload has finished before the submit runs.
     */
    private void uploadPhoto() {
        if (AbPreconditions.isNotNull(photoFile) && photoFile.exists()) {
            UploadUtils.getInstance().uploadFile(netWorkLoading, photoFile.getAbsolutePath(), new ACallBack() {
                @Override
                public void onSuccess() {
                    uploadedPicUrl = (String) getData();
                    AbToast.show(R.string.tb_upload_header_success);
                }

                @Override
                public void onFailure(String errorInfo) {
                    AbToast.showText(errorInfo);
                }
            });
        }
    }

    /**
     * The screen may only be opened by a signed-in user.
     */
    @Override
    public boolean isLoginRequired() {
        return true;
    }
}
