/*
 * Builds a fixed-size share card from one of four layouts and fills it with a share item's text, a
 * QR code for its link, its logo and the current broker's name and phone. showLayout inflates the
 * chosen layout, binds its child views into fields and adds it. fillData writes into those fields,
 * so a showLayout or inflateLayout call must come first. onMeasure forces the card to two
 * dimension resources whatever the parent allows.
 */
package com.kakao.topbroker.support.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.support.utils.AbImageDisplay;
import com.common.support.utils.AbUserCenter;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.BrokerDetailBean;
import com.kakao.topbroker.bean.version6.NewsLiveShare;
import com.dorvono.dorvono.component.callbackl.ACallBack;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.telnono.main.baseplatform.util.BitmapUtil;
import com.xg.photoselectlibrary.ImageUtil;

import java.util.List;

public class ShareView extends RelativeLayout {
    /**
     * Used by inflateLayout; each constructor sets it.
     */
    private Context context;
    private TextView labelView;
    private TextView themeView;
    private TextView contentView;
    private ImageView qrcodeView;
    private TextView buildingView;
    private TextView priceView;
    private ImageView buildingImageView;
    private TextView customerView;

    public ShareView(Context pContext) {
        super(pContext);
        this.context = pContext;
    }

    /**
     * Only this constructor inflates a default layout and creates imageUtil. The three-argument
     * one only sets context, which inflateLayout needs.
     */
    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // These inflated views are attached but never bound, so the view fields stay null until
        // showLayout or inflateLayout runs.
        LayoutInflater.from(context).inflate(R.layout.layout_share1, this);
        imageUtil = new ImageUtil(context);
    }


    public ShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both specs are EXACTLY, so the parent's constraints are ignored and the card always
        // measures to the two dimension resources.
        super.onMeasure(MeasureSpec.makeMeasureSpec(getResources().getDimensionPixelSize(R.dimen.credit_share_pic_width1),
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getResources().getDimensionPixelSize(R.dimen.credit_share_pic_height1), MeasureSpec.EXACTLY));
    }

    /**
     * Replaces any previous content. The new layout fills this view through MATCH_PARENT.
     */
    public void showLayout(int i) {
        removeAllViews();
        addView(inflateLayout(i), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 1, 3 and 4 pick their own layouts; 2 and any other value fall to layout_share2, so 0 or 7
     * also give layout_share2.
     */
    public View inflateLayout(int i) {
        int resId;

        switch (i) {
            case 1:
                resId = R.layout.layout_share1;
                break;
            case 2:
            default:
                resId = R.layout.layout_share2;
                break;
            case 3:
                resId = R.layout.layout_share3;
                break;
            case 4:
                resId = R.layout.layout_share4;
                break;
        }

        // Inflated with a null root, so the XML root's layout params are not applied; showLayout
        // supplies MATCH_PARENT instead.
        View view = LayoutInflater.from(context).inflate(resId, null);
        bindViews(view);
        return view;
    }

    /**
     * The fields point into the view bound most recently; an id missing from that layout leaves
     * its field null.
     */
    public void bindViews(View view) {
        labelView = (TextView) view.findViewById(R.id.tv_label);
        themeView = (TextView) view.findViewById(R.id.tv_theme);
        contentView = (TextView) view.findViewById(R.id.tv_content);
        priceView = (TextView) view.findViewById(R.id.tv_price);
        customerView = (TextView) view.findViewById(R.id.tv_customer);
        buildingView = (TextView) view.findViewById(R.id.tv_building);
        qrcodeView = (ImageView) view.findViewById(R.id.iv_qrcode);
        buildingImageView = (ImageView) view.findViewById(R.id.iv_building);
        buildingImageView = (ImageView) view.findViewById(R.id.iv_building);
    }

    ImageUtil imageUtil;

    /**
     * Needs the fields set by bindViews. It writes the text directly, renders the share URL as a
     * 300 dp square QR bitmap scaled to 100 dp, and passes the logo URL, image view and aCallBack
     * to AbImageDisplay.
     */
    public void fillData(NewsLiveShare share, ACallBack aCallBack) {
        BrokerDetailBean brokerDetailBean = AbUserCenter.getBrokerDetail();
        labelView.setText(getFirstPropertyType(share.getPropertyTypes()));
        // A null or empty theme shows a fixed placeholder title.
        themeView.setText(TextUtils.isEmpty(share.getTheme()) ? "分享主题" : share.getTheme());
        contentView.setText(share.getDetail());
        // Name and phone are joined by one space; a null part prints as "null".
        customerView.setText(brokerDetailBean.getBrokerName() + " " + brokerDetailBean.getPhone());
        buildingView.setText(share.getName());
        Bitmap bitmap = BitmapUtil.createQrCodeBitmap(share.getShareUrl(), AbScreenUtil.dpToPx(300.0F), AbScreenUtil.dpToPx(300.0F), 1);
        // When no QR bitmap comes back, the QR view keeps whatever image it already had.
        if (bitmap != null) {
            qrcodeView.setImageBitmap(BitmapUtil.scaleBitmap(bitmap, AbScreenUtil.dpToPx(100.0F)));

        }
        AbImageDisplay.displayImageWithCallback(share.getLogo(), buildingImageView, aCallBack);
        // A null or empty average price clears the price text.
        if (TextUtils.isEmpty(share.getAvgPrice())) {
            priceView.setText("");
        } else {
            priceView.setText(share.getAvgPrice());
        }

    }

    /**
     * Returns the first entry, or an empty string for a null or empty list; ["A","B"] gives "A".
     */
    public String getFirstPropertyType(List<String> list) {
        if (list == null || list.size() <= 0) {
            return "";
        }
        return list.get(0);
    }
}
