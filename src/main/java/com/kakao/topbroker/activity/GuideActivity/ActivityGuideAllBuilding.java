/*
 * Shows a full-screen guide picture that closes only when the picture is tapped. The base class's
 * hooks build it: loadViewLayout sets the layout from guideLayout and stretches the window,
 * initView finds iv_guide, and setListener attaches the click. setListener needs iv_guide, so
 * initView must have run first. Subclasses change only guideLayout, and their layout must also
 * contain R.id.iv_guide.
 */
package com.kakao.topbroker.Activity.GuideActivity;

import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;

/**
 * 全部楼盘页的首次引导：盖在页面上的一张说明图，点一下或按返回关闭。
 */
public class ActivityGuideAllBuilding extends BaseNewActivity {
    private ImageView iv_guide;

    @Override
    protected void loadViewLayout() {
        // Touches outside the window do not finish it; only the tap on iv_guide does.
        setFinishOnTouchOutside(false);
        setContentView(guideLayout());
        Window win = this.getWindow();
        // The overlay covers the whole screen.
        win.getDecorView().setPadding(0, 0, 0, 0);
        // Width and height are set to MATCH_PARENT so the window fills the screen whatever size
        // the theme gives it.
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
    }

    /** The layout of the guide's picture; ActivityGuideMap shows its own. */
    protected int guideLayout() {
        return R.layout.activity_guide_all_building;
    }

    @Override
    protected void initView() {
        iv_guide = (ImageView) findViewById(R.id.iv_guide);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        iv_guide.setOnClickListener(this);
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
        // Ids are compared because the activity is the click listener and may receive other views'
        // clicks.
        if (v.getId() == iv_guide.getId()) {
            finish();
        }
    }
}
