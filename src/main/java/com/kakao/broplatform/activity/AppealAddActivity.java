/*
 * Lets a broker appeal a house deal that a broker marked as closed. initData reads the
 * AddHouseInfo passed in the starting Intent and shows its estate, room, closing broker and time.
 * Tapping submit opens a confirmation dialog, and confirming calls doAddAppeal. That method posts
 * the appeal through HttpProxy, tagged with R.id.get_complaint_add and this activity's handler.
 * handleMessage then shows a success toast and closes the screen once that request's result passes
 * handleResult.
 */
package com.kakao.broplatform.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.kakao.broplatform.R;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.view.HeadBar;
import com.kakao.broplatform.vo.AddHouseInfo;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.HashMap;
import java.util.Map;

public class AppealAddActivity extends BaseNewActivity {
    HeadBar headBar;
    EditText edtText_result;
    TextView tv_villageName;
    TextView tv_roomFullName;
    TextView tv_whobusiness;
    private HttpHandler<String> httpHandler;

    AddHouseInfo needHouseInfo;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_appeal_add);
    }

    @Override
    protected void initView() {
        headBar = (HeadBar) findViewById(R.id.title_head);
        edtText_result = (EditText) findViewById(R.id.edtText_result);
        tv_villageName = (TextView) findViewById(R.id.tv_villageName);
        tv_roomFullName = (TextView) findViewById(R.id.tv_roomFullName);
        tv_whobusiness = (TextView) findViewById(R.id.tv_whobusiness);
    }

    @Override
    protected void initData() {
        headBar.setTitleTvString("申诉");
        // The Intent must carry this extra; if it is missing, the getVillageName call below throws
        // a NullPointerException.
        needHouseInfo = (AddHouseInfo) getIntent().getSerializableExtra("needHouseInfo");
        tv_villageName.setText("小区：" + needHouseInfo.getVillageName());
        tv_roomFullName.setText("楼幢：" + needHouseInfo.getRoomFullName());
        tv_whobusiness.setText("经纪人" + needHouseInfo.getDealBrokerName() + "标注为成交，时间：" + needHouseInfo.getUpdateTime());

    }

    @Override
    protected void setListener() {
        findViewById(R.id.rvBack).setOnClickListener(this);
        findViewById(R.id.btnAddAppeal).setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The cast runs before msg.what is checked, so every message delivered here must carry a
        // KResponseResult in obj. When handleResult returns false, the screen stays open so the
        // user can try again.
        KResponseResult resultLogin = (KResponseResult) msg.obj;
        if (handleResult(resultLogin) && msg.what == R.id.get_complaint_add) {
            ToastUtils.showMessage(context, "申诉成功", Toast.LENGTH_LONG);
            finish();
        }

        return false;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.rvBack) {
            finish();
        } else if (viewId == R.id.btnAddAppeal) {
            // Only the positive button sends the appeal; the negative button just dismisses, so
            // nothing is posted without confirmation.
            Dialog dialog = new AlertDialog.Builder(context).setIcon(android.R.drawable.btn_star).setMessage("确定申诉吗？").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();
                }
            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();
                    doAddAppeal();

                }
            }).create();
            dialog.show();
        }
    }

    private void doAddAppeal() {
        // 请求参数
        Map<String, String> params = new HashMap<String, String>();
        // tradeType comes from the starting Intent and is sent as -1 when absent.
        params.put("type", getIntent().getIntExtra("tradeType", -1) + "");
        params.put("objectId", needHouseInfo.getId() + "");
        params.put("title", "");
        // Content is the trimmed text of the input box; its length is not checked before sending.
        params.put("content", edtText_result.getText().toString().trim());

        // The request id R.id.get_complaint_add together with this.handler routes the parsed
        // KResponseResult<String> back to handleMessage, where the id is matched.
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_COMPLAINT_ADD, R.id.get_complaint_add, this.handler, new TypeToken<KResponseResult<String>>() {
        }.getType());

        httpPostUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

}
