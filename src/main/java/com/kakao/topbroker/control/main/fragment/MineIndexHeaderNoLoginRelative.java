/*
 * Header view for the "mine" page when no user is logged in: it inflates its own layout into
 * itself, looks up its child views, gives the login button a transparent background with a white
 * stroke of width 2, and opens the login screen on tap. It works only when constructed with an
 * Activity context.
 */
package com.kakao.topbroker.control.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityLogin;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.telnono.main.baseplatform.view.RoundImageView;

/**
 * 我的页面顶部头部未登录布局,自定义布局
 */
public class MineIndexHeaderNoLoginRelative extends RelativeLayout {

    private Context context;
    private RelativeLayout titleBar; //标题部分
    private TextView loginButton; //登录按钮
    private RoundImageView headImage; //头像框ImageView
    private LinearLayout headerLayout; //头像框底部布局
    
    private View rootView;
    
    public MineIndexHeaderNoLoginRelative(Context context) {
        super(context);
        // The context is kept for the click handler, which casts it to Activity; any other context
        // type throws ClassCastException on tap.
        this.context = context;
        initView(context);
    }

    public void initView(Context context){
        // Inflating with this view as parent but attachToRoot false lets the root's layout
        // parameters come from this RelativeLayout before addView attaches it.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_mine_header_notlogin, this, false);
        addView(rootView);
        headerLayout = findView(rootView, R.id.ll_header);
        loginButton = findView(rootView, R.id.tv_login);
        headImage = findView(rootView, R.id.img_head);
        titleBar = findView(rootView, R.id.rl_title_bar);
        
        GradientDrawable drawable = new AbDrawableUtil(this.context)
                .setShape(GradientDrawable.RECTANGLE)
                .setColorRes(R.color.transparent)
                .setStroke(2, R.color.sys_white)
                .getDrawable();
        loginButton.setBackgroundDrawable(drawable);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KJActivityManager.getInstance().startActivityByClass((Activity) MineIndexHeaderNoLoginRelative.this.context, ActivityLogin.class);
            }
        });
    }

    /**
     * The cast is unchecked, so asking for the wrong view type fails only at the caller's
     * assignment with ClassCastException.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(@NonNull View parent, @IdRes int id) {
        return (T) parent.findViewById(id);
    }
    
}
