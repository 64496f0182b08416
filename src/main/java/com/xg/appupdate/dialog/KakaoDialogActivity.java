/*
 * An activity shown as a dialog for a DialogRequestBean. start puts the bean into the "params"
 * extra; onCreate inflates the layout, sizes the frame in initViews, and fills the title, content
 * and buttons in populateViews. Each button calls the matching method of the bean's
 * DialogResultListener with the application context and the bean's data, then finishes. A back
 * press calls the negative method and closes the dialog only when it is cancelable.
 */
package com.xg.appupdate.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.xg.appupdate.R;
import com.xg.appupdate.util.AppUtils;
import com.xg.appupdate.bean.DialogRequestBean;
import com.xg.appupdate.callback.DialogResultListener;

public class KakaoDialogActivity extends Activity {

    private DialogRequestBean request;
    private FrameLayout dialogFrame;
    private LinearLayout titleLayout;
    private TextView titleView;
    private RelativeLayout contentLayout;
    private AlignTextView contentView;
    private TextView leftButton;
    private TextView rightButton;
    private View cancelLine;

    public static void start(Context mContext, DialogRequestBean request) {
        Intent intent = new Intent(mContext, KakaoDialogActivity.class);
        // Callers pass a service or application context, and starting an activity from outside an
        // activity requires FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("params", request);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, or Android throws.
        super.onCreate(savedInstanceState);
        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_kakao_dialog);
        // initViews must come first, because populateViews fills the views it finds and also sets
        // request, which onBackPressed reads.
        initViews();
        populateViews();
    }

    @Override
    public void onBackPressed() {
        // The negative method runs even when the dialog stays open, so on the install dialog with
        // status 9 a back press opens the forced-upgrade prompt.
        if (request.callback != null) {
            ((DialogResultListener) request.callback).onNegativeClick(this.getApplicationContext(), request.data);
        }
        if (request.isCancelable) {
            super.onBackPressed();
        }
    }

    private void initViews() {
        dialogFrame = (FrameLayout) findViewById(R.id.frame_dialog);
        titleLayout = (LinearLayout) findViewById(R.id.linear_title);
        titleView = (TextView) findViewById(R.id.tv_title);
        contentLayout = (RelativeLayout) findViewById(R.id.relative_content);
        contentView = (AlignTextView) findViewById(R.id.tv_content);
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        rightButton = (TextView) findViewById(R.id.tv_right);
        leftButton = (TextView) findViewById(R.id.tv_left);
        cancelLine = findViewById(R.id.view_cancel_line);
        // The dialog is four-fifths of the screen width, for example 864 pixels on a
        // 1080-pixel-wide screen, with its height set by the content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getScreenWidth(this) * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogFrame.setLayoutParams(params);
    }

    private static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    private void populateViews() {
        // 设置数据
        request = (DialogRequestBean) getIntent().getSerializableExtra("params");
        // 设置是否可以外部点击取消显示
        this.setFinishOnTouchOutside(request.isCancelOutside);
        // With no title, the title bar is removed and the content is centred in its area.
        if (AppUtils.isEmpty(request.title)) {
            titleLayout.setVisibility(View.GONE);
            contentLayout.setGravity(Gravity.CENTER);
        }
        // 设置标题
        titleView.setText(request.title);
        // 设置内容
        contentView.setText(request.content);
        // 设置右边按钮（升级）
        rightButton.setText(request.rightBtnTxt);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The callback is stored as Serializable and cast here, so it must implement
                // DialogResultListener. It is given the application context so that any broadcast
                // or new activity it starts does not depend on this finishing activity.
                if (request.callback != null) {
                    ((DialogResultListener) request.callback).onPositiveClick(KakaoDialogActivity.this.getApplicationContext(), request.data);
                }
                KakaoDialogActivity.this.finish();
            }
        });
        // 设置左边按钮
        if (AppUtils.isEmpty(request.leftBtnTxt)) {
            leftButton.setVisibility(View.GONE);
            cancelLine.setVisibility(View.GONE);
        }
        leftButton.setText(request.leftBtnTxt);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (request.callback != null) {
                    ((DialogResultListener) request.callback).onNegativeClick(KakaoDialogActivity.this.getApplicationContext(), request.data);
                }
                KakaoDialogActivity.this.finish();
            }
        });
    }

}
