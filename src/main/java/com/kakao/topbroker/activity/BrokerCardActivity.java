/*
 * Shows the signed-in broker's business card and lets the user save it as an image. onCreate reads
 * the broker from the stored user-info JSON and fills the name, company and introduction views. It
 * then starts loading the broker's photo with Glide. Whether that load succeeds or fails, the
 * photo (or nothing) is embedded in a QR code image written to a per-broker file. That file is
 * then loaded into the QR ImageView. The save button renders the card container to an image on a
 * worker thread and toasts the resulting path.
 */
package com.kakao.topbroker.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.common.support.utils.AbUserCenter;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.BrokerDetailBean;
import com.kakao.topbroker.utils.QRCodeUtil;
import com.kakao.topbroker.utils.ScreenshotUtil;
import com.kakao.topbroker.vo.QRCodeInfo;
import com.kakao.topbroker.widget.HeadTitle;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.telnono.main.baseplatform.util.JsonParseUtils;
import com.telnono.main.baseplatform.util.ScreenUtil;

/**
 * @Description: (经纪人名片Activity)
 */
public class BrokerCardActivity extends AppCompatActivity{

    /**
     * Parsed once in onCreate from the stored user-info JSON; every later method reads it, so none
     * of them may run before that parse.
     */
    BrokerDetailBean brokerDetail;
    HeadTitle headTitle;
    /**
     * This container is the view rendered to an image on save, so it holds everything that should
     * appear on the saved card.
     */
    FrameLayout frameLayoutCard;        // 用于保存照片的控件

    /**
     * The path depends only on the broker id; for example, id 42 gives "<filesDir>/42.png". The
     * same broker therefore always reuses the same file in app-private storage.
     */
    public static String getCardImagePath(Context context, int brokerId) {
        String brokerFileId = "" + brokerId;
        return context.getFilesDir().getPath() + "/" + brokerFileId + ".png";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broker_card);

        frameLayoutCard = (FrameLayout)findViewById(R.id.fl_broker_card);

        // Must come before the text setup below, which dereferences brokerDetail; nullToEmpty then
        // guards each field that may be absent.
        brokerDetail = (BrokerDetailBean)AbJsonParseUtils.fromJson(AbUserCenter.getUserInfo(), new TypeToken<BrokerDetailBean>() {}.getType());

        headTitle = (HeadTitle)findViewById(R.id.head_title_c);
        TextView tvBrokerName = (TextView)findViewById(R.id.tv_broker_name);
        TextView tvBrokerCompany = (TextView)findViewById(R.id.tv_broker_company);
        TextView tvBrokerInfo = (TextView)findViewById(R.id.tv_broker_info);
        ImageView tvBrokerQrCode = (ImageView)findViewById(R.id.tv_broker_qr_code);
        Button btnSave = (Button)findViewById(R.id.btn_save);

        headTitle.setTitleTvString(getResources().getString(R.string.tb_my_card));
        tvBrokerName.setText(AbStringUtils.nullToEmpty(brokerDetail.getBrokerName()));
        tvBrokerCompany.setText(AbStringUtils.nullToEmpty(brokerDetail.getOutletName()));
        // A null or empty introduction falls back to the default card text; otherwise the
        // introduction is shown as is.
        tvBrokerInfo.setText(AbStringUtils.nullToEmpty(brokerDetail.getIntroduction()).equals("") ? getString(R.string.broker_card_info) : AbStringUtils.nullToEmpty(brokerDetail.getIntroduction()));

        // Asynchronous: the QR image appears only after Glide's callback has built it.
        loadBrokerPhoto(tvBrokerQrCode);

        btnSave.setOnClickListener(new View.OnClickListener(){
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                saveCardImage();
            }
        });
    }

    /**
     * 保存照片
     */
    private void saveCardImage() {
        // The view capture and file write run off the UI thread, so the screen does not stall
        // while the image is saved.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String imagePath = ScreenshotUtil.saveViewImage(BrokerCardActivity.this, frameLayoutCard);
                // The toast is posted back to the UI thread because it cannot be shown from the
                // worker thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AbToast.show(String.format(getResources().getString(R.string.tb_save_image_success), imagePath));
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 制成用于扫描的QR图片
     */
    private String createQrCodeImage(Bitmap portrait) {
        // The QR image for this broker is handed this path, and the same path is returned so the
        // caller can load the image from it.
        String filePath = getCardImagePath(this, brokerDetail.getBrokerId());

        // The payload is the JSON of a QRCodeInfo built from the broker id, Base64-encoded with
        // NO_WRAP so the string has no line breaks inside the code.
        String str = Base64.encodeToString(JsonParseUtils.toJson(new QRCodeInfo(brokerDetail.getBrokerId(), 0, 1)).getBytes(), Base64.NO_WRAP);
        // Both sides are 150dp converted to pixels, so the code stays square on every density; the
        // portrait may be null.
        QRCodeUtil.createQRImage(str, ScreenUtil.dip2px(150.0F), ScreenUtil.dip2px(150.0F), portrait, filePath);

        return filePath;
    }

    /**
     * 装载经济人头像
     */
    private void loadBrokerPhoto(final ImageView imageView) {
        Glide.with(this)
                .load(brokerDetail.getPicUrl())
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        // Any exception from conversion or QR creation is caught here, in which
                        // case nothing is loaded into the image view.
                        try {
                            Bitmap portrait = drawableToBitmap(glideDrawable);
                            loadImageInto(createQrCodeImage(portrait), imageView);
                        } catch (Exception ex) {}
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // When the photo cannot be fetched, the QR code is still generated, just
                        // without a portrait.
                        loadImageInto(createQrCodeImage(null), imageView);
                    }
                });
    }

    private void loadImageInto(String filePath, ImageView imageView) {
        // Loads the generated file as a bitmap, showing the default image while loading or if the
        // file cannot be read.
        Glide.with(this).load(filePath)
                .asBitmap()
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Gives a BitmapDrawable's own bitmap back directly; any other drawable is painted into a new
     * ARGB_8888 bitmap.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable == null) {
            // A null input becomes a transparent ColorDrawable, so the rest of the method never
            // has to handle null.
            drawable = new ColorDrawable(0);
        }
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        // Drawables without an intrinsic size report -1 (a ColorDrawable does, for example), which
        // would be invalid for createBitmap, so a 1x1 bitmap is used instead.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);// 单色
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

        }
        Canvas canvas = new Canvas(bitmap);
        // The bounds are stretched to the whole bitmap so the drawable fills it rather than
        // drawing at its default bounds.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
