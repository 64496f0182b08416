/*
 * Shows a full-screen dialog that holds a draggable grid of tab items over a blurred copy of
 * another view. The constructor builds the whole window at once, so the dialog is ready before it
 * is shown. showBlurred points the blur at the caller's view and fades it in before showing.
 * Tapping the finish text reports the adapter's items to the callback only when the adapter says
 * they changed, and then closes the dialog.
 */
package com.kakao.topbroker.support.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.common.support.view.DragGrid;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.view.BlurringView;
import com.kakao.topbroker.R;

import java.util.ArrayList;
import java.util.List;

public class TabManagerDialog extends Dialog {

    private DragGrid gridView;//拖动的GridView
    private BlurringView blurringView;
    private TextView finishView;
    private TextView titleView;
    private String title;
    /**
     * The list goes to the adapter as given, and changes made by dragging are read back through
     * adapter.getItems().
     */
    private ArrayList<TabManagerItem> items;
    private TabManagerAdapter adapter;
    private CallBack callBack;

    public TabManagerDialog(Context context, ArrayList<TabManagerItem> items, @Nullable String title, @Nullable CallBack callBack) {
        super(context, R.style.CustomDialog);
        this.items = items;
        this.title = title;
        this.callBack = callBack;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        View rootView = mInflater.inflate(R.layout.dialog_tab_manager, null);

        gridView = (DragGrid) rootView.findViewById(R.id.gridview);
        blurringView = (BlurringView) rootView.findViewById(R.id.blurring_view);
        finishView = (TextView) rootView.findViewById(R.id.tv_finish);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        // A null title keeps whatever text the layout gives the title view.
        if (null != title) {
            titleView.setText(title);
        }
        adapter = new TabManagerAdapter(context, items);
        gridView.setAdapter(adapter);
        finishView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // With no change or no callback, nothing is reported, but the dialog still closes.
                if (adapter.isChanged() && callBack != null) {
                    callBack.onFinish(adapter.getItems());
                }
                TabManagerDialog.this.dismiss();
            }
        });
        this.setContentView(rootView);
        // The panel type, full-screen flag and match-parent layout make the dialog cover the whole
        // screen, and it uses the AnimBottom window animations.
        if (null != getWindow()) {
            getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            getWindow().setWindowAnimations(R.style.AnimBottom);
        }
    }

    public interface CallBack {
        void onFinish(List<TabManagerItem> items);
    }

    /**
     * Call this instead of show() to get the blur, because the blur source is set before the
     * window appears.
     */
    public void showBlurred(View transView) {
        applyBlur(transView);
        super.show();
        VdsAgent.showDialog(this);
    }

    public void applyBlur(View transView) {
        blurringView.setBlurredView(transView);
        blurringView.setClipHeight(10);
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(500);
        // fillAfter keeps the view at full opacity after the 500 ms fade instead of returning it
        // to the starting alpha of 0.
        alpha.setFillAfter(true);
        blurringView.startAnimation(alpha);
        blurringView.setAnimation(alpha);
        // Forces a redraw so the blurred copy of transView is drawn right away.
        blurringView.invalidate();
    }
}
