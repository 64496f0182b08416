/*
 * Builds a personal share poster from an image at the url extra, plus the broker's avatar and
 * WeChat QR code. It snapshots the on-screen card holding avatar, name, phone and QR code, then
 * draws that snapshot onto the poster's lower-right corner. Each of the three Glide success
 * callbacks calls tryComposePoster, which counts calls and composes only on the third. The result
 * is then shown, saved through SDCardCache and offered in a SharePop, which can also save the
 * image or pass it to ShareFriendActivity. A failed load dismisses the progress dialog, but the
 * third call never comes, so no poster is built.
 */
package com.kakao.topbroker.control.main.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.BrokerDetailBean;
import com.kakao.topbroker.share.bean.ShareEntity;
import com.kakao.topbroker.share.bean.ShareName;
import com.kakao.topbroker.share.bean.SharePlatform;
import com.kakao.topbroker.share.callback.OnItemClickListener;
import com.kakao.topbroker.share.callback.ShareCallback;
import com.kakao.topbroker.share.pop.SharePop;
import com.kakao.topbroker.share.utils.ShareDataUtils;
import com.kakao.topbroker.support.utils.SDCardCache;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbFileUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.telnono.main.baseplatform.util.storage.StorageUtil;

import java.util.ArrayList;
import java.util.List;

public class SharePosterActivity extends CBaseActivity {
    private RelativeLayout shareLayout;
    private ImageView posterImage;
    private ImageView headImage;
    private TextView phoneText;
    private TextView nameText;
    private ImageView qrCodeImage;
    private ImageView closeImage;

    private String posterUrl;
    private BrokerDetailBean brokerDetail;
    /**
     * A mutable copy of the downloaded poster; it is recycled in onDestroy.
     */
    private Bitmap posterBitmap;
    /**
     * The poster with the card drawn on; it is shown in posterImage, saved to file, and recycled
     * in onDestroy.
     */
    private Bitmap composedBitmap;
    /**
     * Counts tryComposePoster calls; composition happens when it reaches 3, one call for each of
     * the three image loads.
     */
    private int loadCount = 0;
    /**
     * Set once the composed poster is saved; the poster click and the share popup need it to be
     * non-empty.
     */
    private String posterPath;

    @Override
    protected void initLayout() {
        setContentView(R.layout.act_share_poster);
    }

    @Override
    protected void initViews() {
        posterImage = (ImageView) findViewById(R.id.img_all);
        shareLayout = (RelativeLayout) findViewById(R.id.rl_share);
        headImage = (ImageView) findViewById(R.id.img_head);
        qrCodeImage = (ImageView) findViewById(R.id.img_qr_code);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        nameText = (TextView) findViewById(R.id.tv_name);
        closeImage = (ImageView) findViewById(R.id.img_close);

        // Name and phone are set here, so they are already inside shareLayout when the card is
        // snapshotted.
        brokerDetail = AbUserCenter.getBrokerDetail();
        if (brokerDetail != null) {
            nameText.setText(brokerDetail.getBrokerName());
            phoneText.setText(brokerDetail.getPhone());
        }
    }

    @Override
    protected void loadData() {
        // Without broker details no image is loaded and no progress dialog is shown.
        if (brokerDetail == null)
            return;

        posterUrl = getIntent().getStringExtra("url");
        if (netWorkLoading != null)
            netWorkLoading.show("海报生成中...");
        // 海报
        Glide.with(this)
                .load(posterUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // copy() returns a new mutable ARGB_8888 bitmap, and this activity
                        // recycles it in onDestroy.
                        posterBitmap = resource.copy(Bitmap.Config.ARGB_8888, true);
                        tryComposePoster();
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // Dismissing stops the spinner, but loadCount then never reaches 3, so
                        // composition does not run.
                        AbToast.show("获取海报失败");
                        if (netWorkLoading != null)
                            netWorkLoading.dismiss();
                        super.onLoadFailed(e, errorDrawable);
                    }
                });
        // 头像
        Glide.with(this)
                .load(brokerDetail.getPicUrl())
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Composition snapshots shareLayout, so the avatar is put into its view
                        // first, and tryComposePoster runs only after the 100 ms delay.
                        headImage.setImageBitmap(resource);
                        // 延时100毫秒后尝试合成
                        headImage.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tryComposePoster();
                            }
                        }, 100);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        AbToast.show("获取头像失败");
                        if (netWorkLoading != null)
                            netWorkLoading.dismiss();
                        super.onLoadFailed(e, errorDrawable);
                    }
                });
        // 微信二维码
        Glide.with(this)
                .load(brokerDetail.getWechatQrcode())
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Same order as for the avatar: the QR code goes into the card before the
                        // delayed call to tryComposePoster.
                        qrCodeImage.setImageBitmap(resource);
                        // 延时100毫秒后尝试合成
                        qrCodeImage.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tryComposePoster();
                            }
                        }, 100);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        AbToast.show("获取微信二维码失败");
                        if (netWorkLoading != null)
                            netWorkLoading.dismiss();
                        super.onLoadFailed(e, errorDrawable);
                    }
                });
    }

    @Override
    protected void initListeners() {
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        posterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The poster click reopens the share popup only after a saved poster file exists.
                if (!TextUtils.isEmpty(posterPath)) {
                    showSharePop();
                }
            }
        });
    }

    /**
     * 画上水印并保存至新的图片
     */
    public Bitmap drawWatermark(Bitmap bitmap, Bitmap tag) {
        // Returns null and dismisses the progress dialog when either bitmap is null or recycled;
        // tryComposePoster then shows the failure toast.
        if (bitmap == null || bitmap.isRecycled()
                || tag == null || tag.isRecycled()) {
            if (netWorkLoading != null)
                netWorkLoading.dismiss();
            return null;
        }
        //复制一个可编辑的Bitmap
        Bitmap alteredBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        //以复制的Bitmap初始化画布
        Canvas canvas = new Canvas(alteredBitmap);

        // The card sits 35 px from the right edge and 60 px from the bottom: a 750×1334 poster
        // with a 300×200 card gives left 415 and top 1074; a card wider than the poster gives a
        // negative left, which is clamped to 0.
        int left = bitmap.getWidth() - tag.getWidth() - 35;
        int top = bitmap.getHeight() - tag.getHeight() - 60;

        // 水印的位置
        int paddingLeft = left > 0 ? left : 0;
        int paddingTop = top > 0 ? top : 0;
        //在计算出的位置绘制水印
        canvas.drawBitmap(tag, paddingLeft, paddingTop, null);

        // The input bitmap is left unchanged; only the new copy carries the card.
        return alteredBitmap;
    }

    /**
     * Reads the view's drawing cache, so the bitmap shows shareLayout as last drawn on screen.
     */
    private Bitmap getViewBitmap(View addViewContent) {
        addViewContent.setDrawingCacheEnabled(true);
        addViewContent.buildDrawingCache();
        return addViewContent.getDrawingCache();
    }

    /**
     * Each call adds one to loadCount; the first two return at once, and the third builds the
     * poster from posterBitmap and the card snapshot.
     */
    private synchronized void tryComposePoster() {
        loadCount++;
        if (loadCount < 3)
            return;

        composedBitmap = drawWatermark(posterBitmap, getViewBitmap(shareLayout));
        if (netWorkLoading != null)
            netWorkLoading.dismiss();

        if (composedBitmap != null) {
            posterImage.setImageBitmap(composedBitmap);

            // 保存至文件夹
            posterImage.post(new Runnable() {
                @Override
                public void run() {
                    posterPath = SDCardCache.saveBitmap(mContext, System.currentTimeMillis() + ".png", composedBitmap);
                    if (!TextUtils.isEmpty(posterPath))
                        showSharePop();
                }
            });
        } else {
            AbToast.show("生成海报失败！");
        }
    }

    private void showSharePop() {
        // The entity gets empty strings for its four constructor fields and carries only the saved
        // poster path.
        ShareEntity shareEntity = new ShareEntity("", "", "", "");
        shareEntity.setImagePath(posterPath);
        List<SharePlatform> platformList = new ArrayList<>();
        List<SharePlatform> allPlatforms = ShareDataUtils.getAllPlatforms();
        // Three platforms are looked up by name in the full list, then a local SaveImage entry is
        // appended; the popup gets them in this order.
        platformList.add(ShareDataUtils.findPlatformByName(ShareName.XIAOGUAN_FRIENDS.getValue(), allPlatforms));
        platformList.add(ShareDataUtils.findPlatformByName(ShareName.WEBCHAT_FRIENDS.getValue(), allPlatforms));
        platformList.add(ShareDataUtils.findPlatformByName(ShareName.WEBCHAT.getValue(), allPlatforms));
        platformList.add(new SharePlatform("SaveImage", R.drawable.ico_webview_save,
                BaseLibConfig.getString(R.string.tb_share_save_img), 10));

        SharePop sharePop = new SharePop(this, platformList, shareEntity);
        sharePop.setShareCallback(new ShareCallback() {
            @Override
            public void onComplete(SharePlatform platform) {
                // Toasts completion and finishes when the share is done.
                AbToast.show(R.string.share_completed);
                finish();
            }

            @Override
            public void onError(SharePlatform platform) {

            }

            @Override
            public void onCancel(SharePlatform platform) {

            }
        });

        sharePop.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onPlatformClick(SharePlatform platform, int position) {
                // SaveImage writes composedBitmap again into the picture directory under a new
                // timestamp name, and the toast shows either that path or a failure message.
                if (platform.getName().equals("SaveImage") && composedBitmap != null) {
                    String imagePath = StorageUtil.getPicDir() + System.currentTimeMillis() + ".png";
                    boolean result = AbFileUtils.saveBitmap(composedBitmap, imagePath);
                    if (result)
                        AbToast.show(BaseLibConfig.getString(R.string.club_pic_save_to) + imagePath);
                    else
                        AbToast.show(R.string.club_pic_save_failed);
                } else if (platform.getName().equals(ShareName.XIAOGUAN_FRIENDS.getValue())) {
                    // The in-app friends entry passes the saved poster file to ShareFriendActivity
                    // in image mode.
                    ShareFriendActivity.startWithImage(SharePosterActivity.this, posterPath);
                }
            }
        });

        // Called last, after the share callback and the item listener are set.
        sharePop.onCreateView(this);
    }

    @Override
    protected void onDestroy() {
        // Both bitmaps are recycled when the screen closes and nulled so that no later code reuses
        // them.
        if (posterBitmap != null && !posterBitmap.isRecycled()) {
            posterBitmap.recycle();
            posterBitmap = null;
        }
        if (composedBitmap != null && !composedBitmap.isRecycled()) {
            composedBitmap.recycle();
            composedBitmap = null;
        }

        super.onDestroy();
    }
}
