/*
 * Lets the user pick one of five complaint reasons for a cooperation, type optional extra text,
 * confirm in a dialog and post the complaint. On a zero result code it opens
 * ComplaintFinishActivity and closes itself. selectedIndex is the shared state. Row taps set it
 * and redraw the check icons, the submit button checks it before the dialog, and submitComplaint
 * uses it to pick the type code and the reason title.
 */
package com.kakao.second.cooperation;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.kakao.second.http.SecondApiManager;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.widget.MySimpleDialog;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.HashMap;
import java.util.Map;

public class ComplaintAddActivity extends CBaseActivity {

    /**
     * Read from the "id" extra in initData. It is 0 when the activity was started without that
     * extra, and that 0 is then sent as cooperationId.
     */
    private long cooperationId;

    public static void launch(Context context, long cooperationId){
        Intent intent = new Intent(context,ComplaintAddActivity.class);
        intent.putExtra("id",cooperationId);
        context.startActivity(intent);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this)
                .setTitle(getString(R.string.complaint_add_title_club))
                .setBackVisibility(View.VISIBLE);
    }

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_complaint_add);
    }

    @Override
    protected void initView() {
        // The five rows, five check icons, optionViews slots, complaintTypes and reasonTitleIds
        // all line up by index 0 to 4, and onClick maps each row id to that same index.
        optionRow0 = (RelativeLayout)findViewById(R.id.rv_content0);
        optionRow1 = (RelativeLayout)findViewById(R.id.rv_content1);
        optionRow2 = (RelativeLayout)findViewById(R.id.rv_content2);
        optionRow3 = (RelativeLayout)findViewById(R.id.rv_content3);
        optionRow4 = (RelativeLayout)findViewById(R.id.rv_content4);
        otherReasonInput = (EditText)findViewById(R.id.edtText_other_result);
        submitButton = (Button)findViewById(R.id.btnAddComplaint);
        hintView = (TextView)findViewById(R.id.tv_complaint_hint);
        ImageView selectIcon0 = (ImageView)findViewById(R.id.tvSelect0);
        ImageView selectIcon1 = (ImageView)findViewById(R.id.tvSelect1);
        ImageView selectIcon2 = (ImageView)findViewById(R.id.tvSelect2);
        ImageView selectIcon3 = (ImageView)findViewById(R.id.tvSelect3);
        ImageView selectIcon4 = (ImageView)findViewById(R.id.tvSelect4);
        // optionViews must be filled before any row click, because refreshOptionVisibility calls
        // setVisibility on every slot.
        optionViews[0] = selectIcon0;
        optionViews[1] = selectIcon1;
        optionViews[2] = selectIcon2;
        optionViews[3] = selectIcon3;
        optionViews[4] = selectIcon4;
    }

    @Override
    protected void initData() {
        cooperationId = getIntent().getLongExtra("id",0);
    }

    @Override
    protected void initListener() {
        // These calls dereference the fields set in initView, so initView has to run first. Each
        // listener is this activity, whose onClick tells the views apart by id.
        optionRow0.setOnClickListener(this);
        optionRow1.setOnClickListener(this);
        optionRow2.setOnClickListener(this);
        optionRow3.setOnClickListener(this);
        optionRow4.setOnClickListener(this);
        hintView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void handleEvent(BaseResponse response) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private RelativeLayout optionRow0;
    private RelativeLayout optionRow1;
    private RelativeLayout optionRow2;
    private RelativeLayout optionRow3;
    private RelativeLayout optionRow4;
    private EditText otherReasonInput;
    private Button submitButton;
    private TextView hintView;
    private View[] optionViews = new View[5];
    /**
     * Type code sent for each index, so index 0 sends 1 and index 4 sends 5.
     */
    private int[] complaintTypes = {1, 2, 3, 4, 5};
    private int[] reasonTitleIds = {R.string.assistant_complain_reason_1,R.string.assistant_complain_reason_2,
            R.string.assistant_complain_reason_3,R.string.assistant_complain_reason_4,R.string.tb_other};
    /**
     * -1 means nothing has been picked yet. Both the submit branch and submitComplaint reject any
     * value outside the array bounds.
     */
    private int selectedIndex = -1;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rvBack) {
            finish();
        }else if(id == R.id.rv_content0){
            selectedIndex = 0;
            refreshOptionVisibility();
        } else if(id == R.id.rv_content1){
            selectedIndex = 1;
            refreshOptionVisibility();
        } else if(id == R.id.rv_content2){
            selectedIndex = 2;
            refreshOptionVisibility();
        } else if(id == R.id.rv_content3){
            selectedIndex = 3;
            refreshOptionVisibility();
        } else if(id == R.id.rv_content4){
            selectedIndex = 4;
            refreshOptionVisibility();
        }else if(id == R.id.tv_complaint_hint){
            ActivityWebView.open(this,getString(R.string.helper_add_complaint_url),"");
        }else if(id == R.id.btnAddComplaint){
            // A missing choice shows a toast instead of the dialog. Tapping row 2 and then submit
            // passes with index 2.
            if(selectedIndex >= 0 && selectedIndex < complaintTypes.length){
                MySimpleDialog mySimpleDialog = new MySimpleDialog(this, R.style.myDialogTheme_transparent, new MySimpleDialog.MySimpleDialogListener() {
                    @Override
                    public void onClick(MySimpleDialog dialog, View v) {
                        // Any dialog button dismisses it, but only dialog_button_ok submits.
                        // Cancel leaves the selection and the text in place for another try.
                        if(v.getId() == R.id.dialog_button_ok){
                            submitComplaint();
                        }
                        dialog.dismiss();
                    }
                });
                mySimpleDialog.setText(getString(R.string.assistant_complaint_dialog_title));
                mySimpleDialog.setCancelText(getString(R.string.sys_cancel));
                mySimpleDialog.setComfirmText(getString(R.string.sys_affirm));
                mySimpleDialog.show();
            }else{
                AbToast.show(getString(R.string.sys_please_choose));
            }
        }
    }

    /**
     * Shows only the icon whose index equals selectedIndex. With -1 every icon is hidden.
     */
    public void refreshOptionVisibility(){
        for (int i=0;i<optionViews.length;i++){
            if(i == selectedIndex){
                optionViews[i].setVisibility(View.VISIBLE);
            }else{
                optionViews[i].setVisibility(View.GONE);
            }
        }
    }

    private void submitComplaint(){
        if(selectedIndex < 0 || selectedIndex >= complaintTypes.length){
            return;
        }
        // With index 2 chosen, the body holds cooperationId, type 3 and the typed text. The text
        // is sent even when it is empty.
        Map<String,Object> map = new HashMap<>();
        map.put("cooperationId",cooperationId);
        map.put("type",complaintTypes[selectedIndex]);
        map.put("content",otherReasonInput.getText().toString());
        AbRxJavaUtils.subscribeOnMain(SecondApiManager.getInstance().addComplain(map),getLifecycleBinder(),new NetSubscriber<Object>(netWorkLoading){
            public void onSuccess(KKHttpResult<Object> res){
                if(res != null){
                    // Only result code 0 moves on. Any other code or a null result leaves the form
                    // open.
                    switch (res.getCode()) {
                        case 0:
                            // selectedIndex and the text field are read again when the response
                            // arrives. Index 2 passes the assistant_complain_reason_3 title.
                            ComplaintFinishActivity.launch(ComplaintAddActivity.this,
                                    getString(reasonTitleIds[selectedIndex]),otherReasonInput.getText().toString());
                            finish();
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }
}
