/*
 * A full-screen popup for a red packet that shows the building name, the grant time and a picture,
 * with a close button and an open button. getConView inflates the layout into contentView and
 * initViews binds it, so getConView must have run before the constructor calls initViews. The open
 * button notifies the OpenListener and then closes the popup. showPopWin places the popup over the
 * activity's whole window and scales the background card in.
 */
package com.kakao.topbroker.control.main.activity;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.support.view.RoundImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.RedPacketDetails;
import com.dorvono.rxlibui.component.pop.BasePopWindow;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;

public class RedPacketOpenPopupWindow extends BasePopWindow implements View.OnClickListener {

    private Context context;
    private RedPacketDetails details;
    private String picUrl;

    private View contentView;

    private LinearLayout rootLayout;
    private ImageView closeButton;
    private RelativeLayout bgLayout;
    private RoundImageView pictureView;
    private TextView buildingNameView;
    private TextView descView;
    private TextView timeView;
    private ImageView openButton;

    /**
     * Optional; when it is null, the open button only closes the popup.
     */
    private OpenListener listener;


    /**
     * picUrl is loaded as the picture.
     */
    public RedPacketOpenPopupWindow(Context context, RedPacketDetails details, String picUrl, OpenListener listener) {
        super(context);
        this.context = context;
        this.details = details;
        this.listener = listener;
        this.picUrl = picUrl;
        // The popup plays its own scale animation from showPopWin.
        setAnimationEable(false);
        initViews();
    }


    /**
     * Reads views from contentView, which is only set in getConView.
     */
    protected void initViews() {
        rootLayout = (LinearLayout) contentView.findViewById(R.id.activity_tourism_estate);
        bgLayout = (RelativeLayout) contentView.findViewById(R.id.rl_bg);
        closeButton = (ImageView) contentView.findViewById(R.id.img_close);
        pictureView = (RoundImageView) contentView.findViewById(R.id.img_pic);
        buildingNameView = (TextView) contentView.findViewById(R.id.tv_building_name);
        descView = (TextView) contentView.findViewById(R.id.tv_dec);
        timeView = (TextView) contentView.findViewById(R.id.tv_time);
        openButton = (ImageView) contentView.findViewById(R.id.img_open);

        closeButton.setOnClickListener(this);
        openButton.setOnClickListener(this);

        // With null details the name and time stay unset, but the picture is still loaded.
        if (details != null) {
            buildingNameView.setText(details.getBuildingName());
            // formatGrantTime returns an empty string when the time is missing or can't be parsed.
            timeView.setText(String.format(context.getResources().getString(R.string.tb_building_red_packet_time), RedPacketQRActivity.formatGrantTime(details.getGrantTime())));
        }

        // The placeholder is shown until picUrl loads.
        ImageLoaderUtils.loadImageWithPlaceholder(picUrl, pictureView, R.drawable.pic_moren);
    }



    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Buttons are matched by reference to the stored views.
        if (view == closeButton) {
            this.dismiss();
        } else if (view == openButton) {
            if (listener != null) {
                listener.onOpen();
            }
            this.dismiss();
        }
    }


    @Override
    public void showPopWin(Activity parent) {
        // Anchored on the decor view with Gravity.FILL and zero offsets so it covers the
        // activity's window.
        super.showAtLocation(parent.getWindow().getDecorView(), Gravity.FILL, 0, 0);
        startOpenAnimation();
    }

    @Override
    protected View getConView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.activity_open_red_packet, null);
        return contentView;
    }


    private void startOpenAnimation() {
        // Grows from 20% to full size around the card's centre over 300 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.2f, 1.0f, 0.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        bgLayout.startAnimation(scaleAnimation);
        bgLayout.setVisibility(View.VISIBLE);
    }



    public interface OpenListener {
        void onOpen();
    }
}
