/*
 * A full-screen, two-step guide overlay. The first image advances from the first panel to the
 * second, and the second image closes the screen. Back follows the same flow: while only the first
 * panel shows, Back moves to the second panel, and otherwise it closes the screen.
 */
package com.kakao.topbroker.Activity.GuideActivity;

import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;

public class ActivityGuideHome extends BaseNewActivity{
    private ImageView iv_guide1,iv_guide2;
    private LinearLayout ll_guide1,ll_guide2;


    @Override
    protected void loadViewLayout() {
        // Touches outside the window do not finish the activity, so only the guide images or the
        // Back key can close it.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activtity_guide_home);
        Window win = this.getWindow();
        // Zero decor padding plus MATCH_PARENT width and height make the window fill the screen,
        // whatever window size the theme would otherwise give.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
    }

    @Override
    protected void initView() {
        iv_guide1= (ImageView) findViewById(R.id.iv_guide1);
        iv_guide2= (ImageView) findViewById(R.id.iv_guide2);
        ll_guide1= (LinearLayout) findViewById(R.id.ll_guide1);
        ll_guide2= (LinearLayout) findViewById(R.id.ll_guide2);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        iv_guide1.setOnClickListener(this);
        iv_guide2.setOnClickListener(this);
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
        // Ids are compared with the fields' own ids, so these branches match only the two guide
        // images that setListener registered.
        if (v.getId()==iv_guide1.getId()){
            ll_guide1.setVisibility(View.INVISIBLE);
            ll_guide2.setVisibility(View.VISIBLE);
        }else if (v.getId()==iv_guide2.getId()){
            ll_guide2.setVisibility(View.INVISIBLE);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On step one (first panel visible, second invisible), Back moves to step two instead
            // of closing. Any other state finishes the activity.
            if (ll_guide1.getVisibility()==View.VISIBLE&&ll_guide2.getVisibility()== View.INVISIBLE){
                ll_guide1.setVisibility(View.INVISIBLE);
                ll_guide2.setVisibility(View.VISIBLE);
            }else{
                finish();
                handled = true;
            }
        } else
            handled = super.onKeyDown(keyCode, event);

        return handled;
    }
}
