/*
 * A home banner page that keeps natural-size loading from its parent but sets the image height
 * from the width it gets after layout. It overrides createView so that the size follows the
 * measured width instead of a fixed one.
 */
package com.kakao.topbroker.support.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.kakao.topbroker.R;
import com.dorvono.dorvono.utils.AbViewUtil;

public class HomeAdvImageHolderView extends GeneralLocalImageHolderView {


    public HomeAdvImageHolderView() {
        // Passing true selects natural-size loading in the inherited updateView.
        super(true);
    }

    @Override
    public View createView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.adv_image_new, null);
        imageView = (ImageView) AbViewUtil.findView(view, R.id.icon);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取控件的宽
                int viewWidth = imageView.getWidth();
                if(viewWidth>0){
                    // For example, a width of 1080 gives 402, since 1080 * 0.37313432 = 402.985 is
                    // truncated. The listener is removed only after a nonzero width, so it keeps
                    // running until layout gives one.
                    imageView.getLayoutParams().height = (int) (viewWidth * 0.37313432F);
                    imageView.requestLayout();
                    //移除监听
                    imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        return view;
    }

}
