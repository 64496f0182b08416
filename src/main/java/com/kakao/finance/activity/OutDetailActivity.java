/*
 * Shows the detail of one withdrawal: amount, time, serial number, bank and receiver, plus a
 * step-by-step progress display. initData reads transferOutID from the intent and, only when it is
 * present, posts it to the transfer flow endpoint. The reply returns through handleMessage under
 * R.id.get_transfer_flow. There the first flow-history entry fills step one. Step two comes from
 * the first entry when the history has a single item; otherwise it comes from the second entry,
 * styled by the transfer status code.
 */
package com.kakao.finance.activity;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kakao.finance.R;
import com.kakao.finance.util.FActivityManager;
import com.kakao.finance.util.StrUtil;
import com.kakao.finance.util.UrlPath;
import com.kakao.finance.view.HeadBar;
import com.kakao.finance.vo.TransferOutDetail;
import com.kakao.finance.vo.TransferOutFlow;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.proxy.HttpProxy;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.HashMap;

/**
 * 提现详情
 * */
public class OutDetailActivity extends BaseNewActivity {


    private TextView withdraw_no_tv;
    private TextView withdraw_sum_tv;
    private TextView withdraw_time_tv;
    /**
     * Sent as SeriesNumber; when the intent lacks it, no request is made and the views keep their
     * layout defaults.
     */
    private String transferOutID;
    private TextView step1_time_tv;
    private TextView step2_time_tv;
    private TextView step3_time_tv;
    private TextView bankinfo_tv;
    private TextView account_tv;
    private TextView step2_title_tv;
    private TextView step2_desc_tv;
    private TextView step3_title_tv;
    private TextView step3_desc_tv;
    private ImageView step2_iv;
    private ImageView step3_iv;
    private ImageView step2_line_iv;

    private RelativeLayout step1_rl;
    private RelativeLayout step2_rl;
    private RelativeLayout step3_rl;
    private LinearLayout wrap_layout;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_out_detail);
    }

    @Override
    protected void initView() {

        headBar = (HeadBar)findViewById(R.id.title_head);
        headBar.setTitleTvString("提现详情");

        wrap_layout =(LinearLayout)findViewById(R.id.wrap_layout);

        withdraw_sum_tv =(TextView)findViewById(R.id.withdraw_sum_tv);//提现金额
        withdraw_time_tv =(TextView)findViewById(R.id.withdraw_time_tv);//提现时间
        withdraw_no_tv =(TextView)findViewById(R.id.withdraw_no_tv);//提现流水号
        step1_time_tv = (TextView)findViewById(R.id.step1_time_tv);//第一步时间

        step2_title_tv = (TextView)findViewById(R.id.step2_title_tv);//第二步标题
        step2_desc_tv = (TextView)findViewById(R.id.step2_desc_tv);//第二步描述
        step2_time_tv = (TextView)findViewById(R.id.step2_time_tv);//第二步时间

        step3_title_tv = (TextView)findViewById(R.id.step3_title_tv);//第三步标题
        step3_desc_tv = (TextView)findViewById(R.id.step3_desc_tv);//第三步描述
        step3_time_tv = (TextView)findViewById(R.id.step3_time_tv);//第三步时间

        bankinfo_tv =(TextView)findViewById(R.id.bankinfo_tv);//银行信息
        account_tv =(TextView)findViewById(R.id.account_tv);//收款人

        step2_iv = (ImageView)findViewById(R.id.step2_iv);
        step3_iv = (ImageView)findViewById(R.id.step3_iv);
        step2_line_iv = (ImageView)findViewById(R.id.step2_line_iv);

        step1_rl = (RelativeLayout)findViewById(R.id.step1_rl);
        step2_rl = (RelativeLayout)findViewById(R.id.step2_rl);
        step3_rl = (RelativeLayout)findViewById(R.id.step3_rl);

    }

    @Override
    protected void initData() {


        // Without the extra, nothing is requested and handleMessage never fires for this screen.
        if(getIntent().hasExtra("transferOutID")){
            transferOutID = getIntent().getStringExtra("transferOutID");
            getFinaceLogInfo();
        }

        // Registered with the activity manager; onDestroy removes it.
        FActivityManager.getManager().addActivity(this);

    }

    /**
     * 获取转出流水的详情
     */
    public void getFinaceLogInfo(){

        // Asks for page 1 with up to 10 rows for this serial number, but the reply is parsed as a
        // single TransferOutDetail. setLoading(true) shows a loading indicator while the request
        // runs.
        HashMap<String,String> params = new HashMap<String,String>();
        params.put("SeriesNumber", transferOutID);
        params.put("pageIndex", "1");
        params.put("pageSize", "10");
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST
                , UrlPath.getInstance().HTTP_TRANSFER_FLOW_LIST, R.id.get_transfer_flow, handler,
                new TypeToken<KResponseResult<TransferOutDetail>>() {}.getType());
        httpPostUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest(params);
    }

    @Override
    protected void setListener() {

    }


    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == R.id.get_transfer_flow) {
            KResponseResult<TransferOutDetail> transferOutDetailKResponseResult = (KResponseResult<TransferOutDetail>)msg.obj;
            // Only code 0 fills the views; any other code leaves them untouched.
            if (transferOutDetailKResponseResult.getCode() == 0){
                TransferOutDetail transferOutFlowDetail = transferOutDetailKResponseResult.getData();

                // The formatted amount is prefixed with a minus sign to show money going out.
                withdraw_sum_tv.setText("-"+ StrUtil.formatMoney(transferOutFlowDetail.getAmount()));
                // Concatenating with an empty string turns a null value into the text null instead
                // of throwing.
                withdraw_time_tv.setText(transferOutFlowDetail.getCreatedTime()+"");
                withdraw_no_tv.setText(transferOutFlowDetail.getSeriesNumber()+"");

                String bank = transferOutFlowDetail.getBankName();
                String bankCard = transferOutFlowDetail.getBankCardNumber();

                // Needs at least one history entry; an empty list makes get(0) throw before any
                // bank or step text is set.
                TransferOutFlow transferOutFlow = transferOutFlowDetail.getTransferOutFlowHistorys().get(0);
                step1_time_tv.setText(transferOutFlow.getFlowTime());
                //银行信息
                account_tv.setText(transferOutFlowDetail.getReceiveName());
                // A bank named B with card text 1234 is shown as B, then the withdraw_card_last
                // string and 1234, wrapped in parentheses.
                bankinfo_tv.setText(bank +"("+getString(R.string.withdraw_card_last)+bankCard+")");
                int size = transferOutFlowDetail.getTransferOutFlowHistorys().size();
                int status = transferOutFlowDetail.getTransferStatus();
                // With a single entry, step two takes the in-progress look and the first entry's
                // time, whatever the status is.
                if (size == 1){
                    //只有一个流水节点
                    step2_time_tv.setText(transferOutFlow.getFlowTime());
                    step2_title_tv.setText(getString(R.string.withdraw_counting));
                    step2_title_tv.setTextColor(getResources().getColor(R.color.out_detail_success));
                    step2_iv.setBackgroundResource(R.drawable.ico_wait_green);
                    step2_desc_tv.setText(getString(R.string.withdraw_count_suc_desc));

                }else{
                    TransferOutFlow transferOutFlow1 = transferOutFlowDetail.getTransferOutFlowHistorys().get(1);
                    // For a status outside all three branches below, only this time changes and
                    // step two keeps its layout styling.
                    step2_time_tv.setText(transferOutFlow1.getFlowTime());
                    if (status == 7){
                        //提现成功
                        step2_desc_tv.setVisibility(View.GONE);
                        step2_title_tv.setTextColor(getResources().getColor(R.color.out_detail_success));
                        step2_title_tv.setText(getString(R.string.withdraw_count_suc));
                        step2_desc_tv.setTextColor(getResources().getColor(R.color.out_detail_success));
                        step2_time_tv.setTextColor(getResources().getColor(R.color.out_detail_success));
                        step2_iv.setBackgroundResource(R.drawable.ico_accomplish_green);
                    }else if (status == 3 || status == 5 || status == 8 ){
                        //提现失败
                        step2_desc_tv.setVisibility(View.VISIBLE);
                        step2_title_tv.setTextColor(getResources().getColor(R.color.out_detail_fail));
                        step2_title_tv.setText(getString(R.string.withdraw_count_fail));
                        step2_desc_tv.setTextColor(getResources().getColor(R.color.out_detail_fail));
                        step2_time_tv.setTextColor(getResources().getColor(R.color.out_detail_fail));
                        // A non-empty comment takes precedence; otherwise the failure reason is
                        // shown, which may be null.
                        String comment = transferOutFlow1.getComment();
                        if (comment != null && !comment.isEmpty()){
                            step2_desc_tv.setText(comment);
                        }else{
                        step2_desc_tv.setText(transferOutFlow1.getFailureReason());

                        }
                        step2_iv.setBackgroundResource(R.drawable.ico_warning);
                    }else if (status == 1 || status == 2 || status == 4|| status == 6){
                        //提现中
                        step2_time_tv.setText(transferOutFlow.getFlowTime());
                        step2_title_tv.setText(getString(R.string.withdraw_counting));
                        step2_title_tv.setTextColor(getResources().getColor(R.color.out_detail_success));
                        step2_iv.setBackgroundResource(R.drawable.ico_wait_green);
                        step2_desc_tv.setText(getString(R.string.withdraw_count_suc_desc));
                    }

                }

            }
        }
        // Returns false whether or not the message was handled.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FActivityManager.getManager().removeActivity(this);
    }

    @Override
    public void onClick(View view) {

    }
}
