/*
 * Builds a bottom-anchored action-sheet dialog for a broker, with remark, follow, block and report
 * entries. Clicks on all four go to one listener supplied by the caller, and only Cancel is
 * handled here, by dismissing. The constructor inflates the layout and looks up every view, so
 * setMsgCancel and setAttention only work after construction; they just toggle labels and
 * visibility. On every change to the window's attributes, the override re-pins the window to the
 * bottom at full width.
 */
package com.kakao.broplatform.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.broplatform.R;

public class BrokerActionWindow extends Dialog {

    private View mMenuView;
    private Button btnCancel, btn_focus, btn_update_remark;
    private Button btn_report;
    RelativeLayout rv_screen;
    ImageView img_focus_line;
    private TextView tvScreen, tvScreenTwo;
    private boolean isAttention, isMsgCancel;

    /**
     * True switches the block row to its unblock wording and hides the second text line. False
     * restores the block wording and shows that line. Only the flag changes: taps on the row still
     * go to the shared listener, which must tell the two states apart itself.
     */
    public void setMsgCancel(boolean msgCancel) {
        isMsgCancel = msgCancel;
        if (isMsgCancel) {
            tvScreen.setText("取消屏蔽");
            tvScreenTwo.setVisibility(View.GONE);
        } else {
            tvScreen.setText("屏蔽此人");
            tvScreenTwo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows or hides the follow button and its divider line together, so the divider never appears
     * without the button.
     */
    public void setAttention(boolean attention) {
        isAttention = attention;
        if (isAttention) {
            btn_focus.setVisibility(View.VISIBLE);
            img_focus_line.setVisibility(View.VISIBLE);
        } else {
            btn_focus.setVisibility(View.GONE);
            img_focus_line.setVisibility(View.GONE);
        }
    }

    /**
     * The shared listener receives the tapped view, so it must branch on the view id to tell the
     * remark, follow, block-row and report entries apart.
     */
    public BrokerActionWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context, R.style.CustomDialog);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        getWindow().setWindowAnimations(R.style.AnimBottom);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        // Inflated with a null parent because setContentView attaches it at the end of the
        // constructor.
        mMenuView = inflater.inflate(R.layout.dialog_broker_action, null);
        btn_update_remark = (Button) mMenuView.findViewById(R.id.btn_update_remark);

        btn_focus = (Button) mMenuView.findViewById(R.id.btn_focus);
        img_focus_line = (ImageView) mMenuView.findViewById(R.id.img_focus_line);
        tvScreen = (TextView) mMenuView.findViewById(R.id.tvScreen);
        tvScreenTwo = (TextView) mMenuView.findViewById(R.id.tvScreenTwo);
        btn_report = (Button) mMenuView.findViewById(R.id.btn_report);
        btnCancel = (Button) mMenuView.findViewById(R.id.btnCancel);
        rv_screen = (RelativeLayout) mMenuView.findViewById(R.id.rv_screen);
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btn_update_remark.setOnClickListener(itemsOnClick);

        btn_focus.setOnClickListener(itemsOnClick);
        // The whole block row is the click target, not the text views inside it.
        rv_screen.setOnClickListener(itemsOnClick);
        btn_report.setOnClickListener(itemsOnClick);
        setContentView(mMenuView);
    }

    // Pins the dialog to the bottom of the screen at full width
    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {

        // Reads the window's current attributes rather than the passed params, so every attribute
        // change ends with bottom gravity, full width and wrapped height, whatever the caller set.
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        lp.gravity = Gravity.BOTTOM;

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        super.onWindowAttributesChanged(lp);
    }
}
