/*
 * Fetches an advertisement for a type and the current city, and decides from stored preferences
 * whether to show it. It shows the ad at most until the user taps it or closes it. The ad image is
 * loaded with Glide, and the dialog is built only once the bitmap is ready. Preference keys
 * combine a prefix, the type and the city id, so each type and city keeps its own record.
 */
package com.kakao.topbroker.control.main.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.Advertisement;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.StringUtil;

/**
 *类描述：广告弹窗
 *
 */
public class DialogADCommon {

    /**
     * This prefix marks that the user already tapped or closed the ad with the stored id.
     */
    private static String SHOW_ONE_TIME_KEY = "show_one_time_key";              // 是否已经显示过
    /**
     * This prefix stores the id of the last advertisement received, as a string.
     */
    private static String AD_ID_KEY = "ad_id_key";                              // 上次的ID

    /**
     * The context that every dialog of this instance is built with.
     */
    private Context context;

    /**
     * Every DialogAD is built with this context.
     */
    public DialogADCommon(Context context) {
        this.context = context;
    }

    /**
     * If the stored id equals the new one, the dialog shows only while the shown flag is false. A
     * different id resets the flag and shows the dialog. For example, with "12" stored and the
     * flag true, ad 12 shows nothing, while ad 15 is shown and "15" is saved.
     */
    public void loadAdvertisement(final String type) {
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
                .getAdvertisement(type, AbUserCenter.getCityId())
                .compose(Transform.<Advertisement>applyCommonTransform())
                .subscribe(new NetSubscriber<Advertisement>() {
                    @Override
                    public void onSuccess(KKHttpResult<Advertisement> result) {
                        if (result == null || result.getData() == null) {
                            return;
                        }
                        String adId = AbSharedUtil.getString(buildPrefKey(AD_ID_KEY, type), "");
                        // The id is turned into a string so it can be compared with the stored
                        // text.
                        if (adId.equals("" + result.getData().getAdvertisementId())) {
                            boolean isShow = AbSharedUtil.getBoolean(buildPrefKey(SHOW_ONE_TIME_KEY, type), false);
                            if (!isShow) {
                                showAdDialog(result.getData(), type);
                            }
                        } else {
                            AbSharedUtil.putBoolean(buildPrefKey(SHOW_ONE_TIME_KEY, type), false);
                            showAdDialog(result.getData(), type);
                        }
                        // The id is saved whether or not the dialog was shown.
                        AbSharedUtil.putString(buildPrefKey(AD_ID_KEY, type), result.getData().getAdvertisementId() + "");
                    }
                });
    }

    private void showAdDialog(final Advertisement data, final String type) {
        // The image loads with the global context from BaseLibConfig, while the dialog itself uses
        // this instance's context.
        Glide.with(BaseLibConfig.context)
                .load(data.getPicUrl())
                .asBitmap()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (resource != null) {
                            DialogAD dialogAD = new DialogAD(context, data, type, resource);
                            dialogAD.show();
                            VdsAgent.showDialog(dialogAD);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // On a failed load no dialog is shown, and the id has already been saved.
                        super.onLoadFailed(e, errorDrawable);
                    }
                });
    }

    private String buildPrefKey(String key, String type) {
        // For example, the key ad_id_key with type A and city 5 gives ad_id_keyA5, so changing
        // city starts a separate record.
        return key + type + AbUserCenter.getCityId();
    }

    /**
     * A full-screen dialog holds the ad image and a close button. Tapping either one sets the
     * shown flag for its type.
     */
    public class DialogAD extends Dialog {

        private Advertisement advertisement;
        private String adKey;

        public DialogAD(@NonNull final Context context, Advertisement advertisement, final String type, Bitmap resource) {
            super(context, R.style.translucent_bg_3);
            this.advertisement = advertisement;
            this.adKey = type;
            setContentView(R.layout.dialog_ad_common);
            if (getWindow() != null) {
                getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
                // Fullscreen flags and a match-parent layout make the translucent dialog cover the
                // whole screen.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // Outside touches are ignored, but the back key cancels. Cancelling that way skips
            // both click handlers, so the shown flag stays unset and the ad can appear again on
            // the next load.
            setCanceledOnTouchOutside(false);
            setCancelable(true);
            final ImageView imgAd = (ImageView) findViewById(R.id.img_ad);
            ImageView imgClose = (ImageView) findViewById(R.id.img_close);
            imgAd.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The flag is set before navigating, so the same ad id is not offered again.
                    AbSharedUtil.putBoolean(buildPrefKey(SHOW_ONE_TIME_KEY, type), true);
                    dismiss();
                    // Null name and URL values are turned into empty strings before being passed
                    // to the landing-page navigation.
                    LandingPageUtils.navigateByType(context,
                            StringUtil.nullToEmpty(DialogAD.this.advertisement.getAdvertisementName()),
                            StringUtil.nullToEmpty(DialogAD.this.advertisement.getJumpUrl()),
                            DialogAD.this.advertisement.getJumpType());
                }
            });
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    AbSharedUtil.putBoolean(DialogADCommon.this.buildPrefKey(SHOW_ONE_TIME_KEY, type), true);
                    dismiss();
                }
            });

            // Returning on a missing or zero-width bitmap keeps the division below from hitting
            // zero.
            if (resource == null || resource.getWidth() <= 0) return;
            imgAd.setImageBitmap(resource);
            int margin = AbScreenUtil.dip2px(80f);
            int w = AbScreenUtil.getScreenWidth() - margin;
            // The width is the screen width minus 80dp, and the height keeps the image's aspect
            // ratio. For example, a 1080px screen at density 3 gives w = 840, and a 600x800 image
            // gives h = 840*800/600 = 1120. Multiplying before dividing keeps integer precision.
            int h = w * resource.getHeight() / resource.getWidth();
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imgAd.getLayoutParams();
            lp.width = w;
            lp.height = h;
            imgAd.setLayoutParams(lp);
            imgAd.setImageBitmap(resource);
        }
    }
}
