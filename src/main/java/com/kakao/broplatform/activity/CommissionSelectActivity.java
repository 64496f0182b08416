/*
 * Lets the user enter a commission ratio and choose how the commission is shared, then returns
 * both to the calling screen. initData picks the hint wording from the tradeType extra and
 * attaches a watcher that keeps the typed value to one decimal place. The seek bar rewrites
 * selectStr as a whole-number ratio, and the save button checks that the entry is a number before
 * finishing with totalCommission and commissionToOther in the result intent.
 */
package com.kakao.broplatform.activity;

import android.content.Intent;
import android.widget.Toast;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.kakao.broplatform.R;
import com.kakao.broplatform.fragment.FragmentBuyHome;
import com.kakao.broplatform.view.HeadBar;
import com.lidroid.xutils.http.HttpHandler;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtils;

public class CommissionSelectActivity extends BaseNewActivity implements SeekBar.OnSeekBarChangeListener {
    HeadBar headBar;
    TextView tv_select_data;
    TextView tv_commission_hit;
    EditText editText_commission;
    private HttpHandler<String> httpHandler;
    int cell_dip;
    private SeekBar seek_slide;
    //佣金分配默认比例
    String selectStr = "5:5";
    int tradeType;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_get_commission);
    }

    @Override
    protected void initView() {
        headBar = (HeadBar) findViewById(R.id.title_head);
        tv_select_data = (TextView) findViewById(R.id.tv_select_data);
        editText_commission = (EditText) findViewById(R.id.editText_commission);
        tv_commission_hit = (TextView) findViewById(R.id.tv_commission_hit);
        cell_dip = getResources().getDimensionPixelSize(R.dimen.cell_dip);
        seek_slide = (SeekBar) findViewById(R.id.seek_slide);
    }

    @Override
    protected void initData() {
        headBar.setTitleTvString(getString(R.string.get_commission_title));
        headBar.setRightBtnTwo(true);
        headBar.setRightBtnTwoString(context.getResources().getString(R.string.club_action_second_save));
        // A missing tradeType reads as -1 and, like every value other than 1 and 3, selects the
        // rent wording.
        tradeType = getIntent().getIntExtra("tradeType", -1);
        switch (tradeType) {
            case 1:
            case 3:
                tv_commission_hit.setText("佣金不低于总价的");
                break;
            default:
                tv_commission_hit.setText("佣金不低于租金的");
                break;
        }
        editText_commission.setOnFocusChangeListener(FragmentBuyHome.onFocusAutoClearHintListener);
        editText_commission.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                String temp = s.toString();

                // Without a dot the text is left alone; each delete below re-enters this method
                // with the shortened text.
                int posDot = temp.indexOf(".");

                if (posDot < 0) {
                    return;
                }

                // 只保留一位小数，且不允许以小数点开头
                if (temp.length() - posDot - 1 > 1) {
                    // Example: typing 3.25 gives posDot 1 and two decimal digits, so the character
                    // at index 3 is removed and 3.2 remains.
                    s.delete(posDot + 2, posDot + 3);
                    return;
                }else if(posDot == 0){
                    // Example: .5 becomes 5.
                    s.delete(posDot, posDot+1);
                    return;
                }

            }
        });
    }

    @Override
    protected void setListener() {
        findViewById(R.id.rvBack).setOnClickListener(this);
        headBar.setBtnTwoAction(this);
        seek_slide.setOnSeekBarChangeListener(this);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tbRightBtnTwo) {
            // An empty or blank entry is rejected before the number check.
            if (StringUtil.isNull(editText_commission.getText().toString().trim())) {
                ToastUtils.showMessage(context, "请输入佣金比例", Toast.LENGTH_LONG);
            } else {
                try {
                    // The parsed value is discarded; the call only confirms the trimmed text is a
                    // number, and that text is what gets returned.
                    Double.valueOf(editText_commission.getText().toString().trim());
                } catch (Exception e) {
                    ToastUtils.showMessage(context, "请输入数字", Toast.LENGTH_LONG);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("totalCommission", editText_commission.getText().toString().trim());
                intent.putExtra("commissionToOther", selectStr);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (viewId == R.id.rvBack) {
            finish();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        if (seekBar.getId() == R.id.seek_slide) {
            // Integer division keeps only the tens of the progress: 37 gives 3:7, 0 gives 0:10,
            // and any value from 50 to 59 gives 5:5.
            selectStr = (progress / 10) + ":" + (10 - (progress / 10));
            tv_select_data.setText(String.format(getString(R.string.get_commission_select_current), selectStr));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
