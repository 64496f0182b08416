/*
 * Edits one text field of the broker's profile, chosen by the dataType extra ("2", "8", "9" or
 * "10"), and returns the saved value to the caller. initData reads the extras and sets the length
 * limit, input type and layout for that type, and finishes at once for an empty or unknown type.
 * While the user types, a weighted counter caps the text and shows its length. The submit button
 * checks the rules for the type, sends the single field through UpdateBrokerUtils and, on success,
 * returns it in the "information" extra with RESULT_OK.
 */
package com.kakao.topbroker.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.support.commonhttp.UpdateBrokerUtils;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.put.UpdateBroker;
import com.kakao.topbroker.control.credit.activity.CreditAuditStepOneActivity;
import com.kakao.topbroker.control.credit.activity.RealNameAuditActivity;
import com.kakao.topbroker.support.utils.AbCheckLogin;
import com.dorvono.dorvono.component.callbackl.ACallBack;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.utils.AbNameUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.view.IntervalButton;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ActivityMyProfile extends BaseNewActivity {
  /**
   * Selects the field being edited along with its limits and checks; it is read from the intent in
   * initData.
   */
  private @DataType String dataType;
  /**
   * This limit is in counter units: the text may weigh up to twice this value by countChars, so 16
   * allows 16 wide characters or 32 ASCII ones.
   */
  private int maxLength;

  private TextView charCountView;
  private TextView totalCountView;
  private TextView certifyView;
  private EditText profileEdit;

  private String title;
  private String content;
  private IntervalButton submitButton;
  private RelativeLayout profileLayout;
  private String inputValue;
  /**
   * Read only for the name type, where 0 lets the name be typed on this page.
   */
  private int status;

  @Retention(RetentionPolicy.SOURCE)
  @interface DataType{}

  /**
   * Started for a result; the caller receives the new value under "information" when the save
   * succeeds.
   */
  public static void start(Activity from,String title,@DataType String dataType,int status,String content,int requestCode) {
    Intent intent = new Intent(from, ActivityMyProfile.class);
    intent.putExtra("title",title);
    intent.putExtra("dataType",dataType);
    intent.putExtra("status",status);
    intent.putExtra("content",content);
    from.startActivityForResult(intent, requestCode);
  }

  @Override
  public void initHeader() {
    headerBar = new HeaderBar(this).setTitle(title).showBack(true);
  }

  @Override
  protected void initLayout() {
    setContentView(R.layout.activity_my_profile);
  }

  @Override
  protected void initView() {
    profileEdit = findViewById(R.id.profile);
    charCountView = findViewById(R.id.characterNum);
    totalCountView = findViewById(R.id.totalCharacterNumTv);
    certifyView = findViewById(R.id.txt_go_to_certification);
    profileLayout = findViewById(R.id.rl_profile);
    submitButton =  findView(R.id.btn_submit);
  }

  @Override
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  protected void initData() {
    if (getIntent().getExtras() != null) {
      title = getIntent().getExtras().getString("title","");
      // With no extras every field stays null, and a null dataType makes the branch below finish
      // the page.
      dataType = getIntent().getExtras().getString("dataType","");
      content = getIntent().getExtras().getString("content", "");
      status = getIntent().getExtras().getInt("status",0);
    }

    headerBar.setTitle(title);
    if(StringUtil.isNullOrEmpty(dataType)){
      finish();
    }else if("2".equals(dataType)){
      maxLength=16;
      // 未实名认证时可直接填写姓名
      if (status==0){
        certifyView.setVisibility(View.VISIBLE);
        adjustLayoutHeight();
      } else {
        certifyView.setVisibility(View.GONE);
        RealNameAuditActivity.start(mActivity, 0);
        finish();
      }
    }else if("8".equals(dataType)){
      maxLength=50;
      adjustLayoutHeight();
    }else if("9".equals(dataType)){
      maxLength=15;
      // QQ numbers get a numeric keyboard.
      profileEdit.setInputType(InputType.TYPE_CLASS_NUMBER );
      adjustLayoutHeight();
    }else if("10".equals(dataType)){
      maxLength=50;
      adjustLayoutHeight();
    }else {
      finish();
    }
    // finish() only schedules the close, so these lines still run for a page that is finishing;
    // maxLength is then 0.
    totalCountView.setText(""+maxLength);

    if (!StringUtil.isNullOrEmpty(content)) {
      profileEdit.setText(content);
      profileEdit.setSelection(content.length());
      // The shown count is the weight halved by integer division, as in the watcher: "ab中" weighs
      // 4 and shows "2/".
      charCountView.setText(countChars(content) / 2 + "/");
    }

  }

  private void adjustLayoutHeight() {
    // Sets the height to 50 and the top margin to 15 of the rank_jin_cell dimension, the same for
    // each type that keeps the page open.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.rank_jin_cell) * 50);
    params.topMargin = getResources().getDimensionPixelSize(R.dimen.rank_jin_cell) * 15;
    profileLayout.setLayoutParams(params);
  }

  @Override
  protected void initListener() {
    profileEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before,
                                int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // 计算字数，用以提示已输入字数
        int length = countChars(s.toString());
        if (length > maxLength*2) {
          profileEdit.setText(truncate(s.toString(),maxLength*2));
          profileEdit.setSelection(profileEdit.getText().length());
          // The count comes from the cut text, which can end below the limit when a wide character
          // or a surrogate pair would not fit.
          length = countChars(profileEdit.getText().toString())/2;
          charCountView.setText(length + "/");
        } else {
          charCountView.setText(length / 2 + "/");
        }

      }
    });
    submitButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The value is trimmed before the checks, and this trimmed string is what gets sent and
        // returned.
        inputValue = profileEdit.getText().toString().trim();
        // Checks run in order, and the first failure shows its message and stops. The name must be
        // non-empty, weigh at most 20 and contain only Chinese or letters. The email must be at
        // least 9 characters and valid. QQ and WeChat only need to be non-empty.
        if (dataType.equals("2") && TextUtils.isEmpty(inputValue)) {
          AbToast.show(R.string.tb_my_profile_input_hint_1);
          return;
        }
        if (dataType.equals("2") && countChars(inputValue) > 20) {
          AbToast.show(R.string.tb_my_profile_input_hint_2);
          return ;
        }
        if (dataType.equals("2") && !AbNameUtils.getInstance().isChineseOrLetters(inputValue)) {
          AbToast.show(R.string.tb_my_profile_input_hint_3);
          return;
        }
        if (dataType.equals("8") && inputValue.length() < 9) {
          AbToast.show(R.string.tb_my_profile_input_hint_4);
          return;
        }
        if (dataType.equals("8") && !AbCheckLogin.isValidEmail(inputValue)) {
          AbToast.show(R.string.tb_my_profile_input_hint_5);
          return;
        }
        if (dataType.equals("9") && TextUtils.isEmpty(inputValue)) {
          AbToast.show(getString(R.string.credit_step_21) + getString(R.string.credit_step_22));
          return;
        }
        if (dataType.equals("10") && TextUtils.isEmpty(inputValue)) {
          AbToast.show(getString(R.string.credit_step_21) + getString(R.string.credit_step_20));
          return ;
        }
        submitProfile();

      }
    });

    certifyView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        CreditAuditStepOneActivity.start(mContext);
      }
    });
  }

  @Override
  public void onClick(View v) {
  }

  /**
   * Weighs text: characters 0–127 survive the byte cast unchanged and count 1; every other char,
   * including each surrogate half, counts 2.
   */
  private int countChars(String s) {
    if (TextUtils.isEmpty(s)) {
      return 0;
    }
    int count = 0;
    char[] c = s.toCharArray();
    for (int i = 0; i < c.length; i++) {
      if (c[i] == (char) (byte) c[i]) {
        count = count + 1;
      } else {
        count = count + 2;
      }
    }
    return count;
  }

  /**
   * Keeps the longest prefix whose weight stays within length. A surrogate pair weighs 2 for its
   * high half plus 2 more and is appended whole, so it is never split. For example, length 4 on
   * "ab中c" gives running weights 1, 2, 4, 5 and returns "ab中".
   */
  public String truncate(String s,int length) {
    if (TextUtils.isEmpty(s)) {
      return "";
    }
    char[] c = s.toCharArray();
    String result = "";
    int count = 0;
    for (int i = 0; i < c.length; i++) {
      if (c[i] == (char) (byte) c[i]) {
        count = count + 1;
      } else {
        count = count + 2;
      }
      boolean pair = Character.isHighSurrogate(c[i]) && i + 1 < c.length && Character.isLowSurrogate(c[i + 1]);
      if (pair) {
        count = count + 2;
      }
      // Breaking here drops the character that crossed the limit and everything after it.
      if (count > length) {
        break;
      }
      result += c[i];
      if (pair) {
        result += c[++i];
      }
    }
    return result;
  }

  @Override
  public void onEvent(BaseResponse baseResponse) {

  }

  private void submitProfile() {

    UpdateBrokerUtils.getInstance().update(netWorkLoading,new UpdateBrokerUtils.CallBackUpdateInfo(){

      @Override
      public void fillInfo(UpdateBroker info) {
        if (dataType.equals("2")) {
          info.setBrokerName(inputValue);
        } else if (dataType.equals("8")) {
          info.setEmail(inputValue);
        } else if (dataType.equals("9")) {
          info.setQq(inputValue);
        } else if (dataType.equals("10")) {
          info.setWechat(inputValue);
        }
      }
    },new ACallBack(){
      @Override
      public void onSuccess() {
        // The launching intent is reused as the result data, with the saved value added to it.
        Intent intent = getIntent();
        intent.putExtra("information", inputValue);
        setResult(RESULT_OK, intent);
        finish();
      }

      // A failed save leaves the page open with the typed text still in place.
      @Override
      public void onFailure(String errorMsg) {

      }
    });
  }

  @Override
  public boolean handleMessage(Message msg) {
    return false;
  }

  @Override
  protected void loadData() {
  }

}
