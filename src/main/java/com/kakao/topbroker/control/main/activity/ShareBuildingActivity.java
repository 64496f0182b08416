/*
 * Builds a shareable picture of a building news item and hands it to the share popup. The intent
 * gives a building id, a dynamic id and a theme. The share data is fetched once, stamped with that
 * theme and rendered into the ShareView using the selected layout. Every render ends in a snapshot
 * that is shown as the preview. Tapping share writes the snapshot to a PNG on a worker thread when
 * needed, then opens the popup; editing the text on another screen re-renders through
 * onActivityResult.
 */
package com.kakao.topbroker.control.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.common.control.activity.CBaseActivity;
import com.common.rightmanage.PageName;
import com.common.rightmanage.parsexml.SAXOperateXmlRight;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityLogin;
import com.kakao.topbroker.bean.app.ThemeItem;
import com.kakao.topbroker.bean.version6.NewsLiveShare;
import com.kakao.topbroker.control.main.adapter.ThemeBuildingAdapter;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.kakao.topbroker.share.bean.ShareEntity;
import com.kakao.topbroker.share.bean.ShareName;
import com.kakao.topbroker.share.bean.SharePlatform;
import com.kakao.topbroker.share.callback.OnItemClickListener;
import com.kakao.topbroker.share.pop.SharePop;
import com.kakao.topbroker.support.utils.SDCardCache;
import com.kakao.topbroker.support.view.ShareView;
import com.dorvono.dorvono.component.callbackl.ACallBack;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.utils.AbLazyLogger;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;

/**
 * 微楼书立即分享界面
 */

public class ShareBuildingActivity extends CBaseActivity {
    RecyclerView recyclerView;
    Button shareButton;
    ShareView shareView;
    ImageView previewImage;

    ThemeBuildingAdapter themeAdapter;
    /**
     * Starts as a standalone item for layout position 1, flagged as selected. Each tap in the
     * theme grid replaces it, and it is the layout used whenever the view is re-rendered.
     */
    ThemeItem selectedTheme;

    int buildingId;
    int dynamicId;
    String theme;
    /**
     * Path of the last saved PNG, null until the first save. Together with themeChanged it decides
     * whether a share tap writes a new file or reuses this one.
     */
    private String sharePicPath;
    private NewsLiveShare newsLiveShare;
    /**
     * Latest snapshot made by generatePreview; this is the bitmap the save thread writes.
     */
    private Bitmap previewBitmap;
    /**
     * Set when another theme is tapped or an edit result arrives. It is cleared only after a save
     * completes, so the next share reuses the file until something changes again.
     */
    private boolean themeChanged = false;


    /**
     * The three extra keys must match the ones initData reads back.
     */
    public static void start(Context context, int buildingId, int dynamicId, String theme) {
        Intent intent = new Intent(context, ShareBuildingActivity.class);
        intent.putExtra("buildingId", buildingId);
        intent.putExtra("dynamicId", dynamicId);
        intent.putExtra("theme", theme);
        context.startActivity(intent);
    }

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this).setTitle(R.string.choose_module).setRightText(R.string.share_edit).setRightTextVisible(true).setRightClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The edit screen is opened with request code 1 only after the share data has
                // loaded. This is what lets onActivityResult write into newsLiveShare without a
                // null check.
                if (newsLiveShare != null) {
                    ActivityEditShareBuilding.start(ShareBuildingActivity.this, newsLiveShare, 1);
                }

            }
        });
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_show_building);
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findView(R.id.rv_background);
        shareButton = (Button) findView(R.id.btn_share);
        shareView = (ShareView) findView(R.id.share_view);
        previewImage = (ImageView) findView(R.id.iv_preview_pic);
    }

    @Override
    protected void initData() {
        themeAdapter = new ThemeBuildingAdapter(this);
        // Theme thumbnails are laid out in a 4-column grid.
        new RecyclerBuild(recyclerView).bindAdapter(themeAdapter, false).setGridLayout(4);
        // A missing extra leaves buildingId or dynamicId at 0 and theme at null, and those values
        // are still sent and applied.
        if (getIntent().hasExtra("buildingId")) {
            buildingId = getIntent().getIntExtra("buildingId", 0);
        }
        if (getIntent().hasExtra("dynamicId")) {
            dynamicId = getIntent().getIntExtra("dynamicId", 0);
        }
        if (getIntent().hasExtra("theme")) {
            theme = getIntent().getStringExtra("theme");
        }
        requestShareNews(dynamicId);
        selectedTheme = new ThemeItem(R.drawable.style01, true, 1);
    }

    /**
     * 请求楼盘分享信息
     */
    public void requestShareNews(int dynamicId) {
        // The request sends the dynamicId parameter together with the buildingId field, and the
        // loading dialog is handed to NetSubscriber.
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class).shareNewsLive(dynamicId, buildingId).compose(Transform.applyCommonTransform()).compose(bindToLifecycle()).subscribe(new NetSubscriber<NewsLiveShare>(netWorkLoading) {
            @Override
            public void onSuccess(KKHttpResult<NewsLiveShare> kkHttpResult) {
                if (null != kkHttpResult.getData()) {
                    newsLiveShare = kkHttpResult.getData();
                    // The theme received from the server is overwritten with the one passed in the
                    // intent.
                    newsLiveShare.setTheme(theme);
                    // A detail longer than 100 characters is cut to its first 100; for example,
                    // 150 characters become characters 0 to 99. Null, empty or shorter text is
                    // left unchanged.
                    if (!TextUtils.isEmpty(newsLiveShare.getDetail()) && newsLiveShare.getDetail().length() > 100) {
                        newsLiveShare.setDetail(newsLiveShare.getDetail().substring(0, 100));
                    }
                    updateShareView(selectedTheme);
                }
            }
        });

    }

    @Override
    protected void initListener() {
        themeAdapter.setOnItemClickListener(new MultiItemTypeRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                ThemeItem data = themeAdapter.getItem(position);
                // This is a reference comparison, so it flags a change for any item that is a
                // different object from the current selection.
                if (data != selectedTheme) {
                    themeChanged = true;
                }
                selectedTheme = data;
                // Tapping the item that is already selected stops here, so no re-render happens.
                if (data.select)
                    return;
                // All flags are cleared first so that only the tapped item stays selected after
                // the grid refreshes.
                for (ThemeItem themeItem : themeAdapter.getDatas())
                    themeItem.select = false;
                data.select = true;
                themeAdapter.notifyDataSetChanged();
                updateShareView(data);
            }

            @Override
            public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The share button is routed to this activity's onClick.
        shareButton.setOnClickListener(this);
    }

    /**
     * The layout is switched by themeItem.pos before any data is filled. Data is filled only once
     * the share info exists, and both fill callbacks regenerate the preview, so a failed fill
     * still refreshes it.
     */
    public void updateShareView(ThemeItem themeItem) {
        shareView.showLayout(themeItem.pos);
        if (newsLiveShare != null) {
            shareView.fillData(newsLiveShare, new ACallBack() {
                @Override
                public void onSuccess() {
                    generatePreview();
                }

                @Override
                public void onFailure(String s) {
                    generatePreview();
                }
            });
        }


    }

    public void generatePreview() {
        // Posting defers the capture until the view has handled its pending layout, so the
        // snapshot matches the new content and size.
        shareView.post(new Runnable() {
            @Override
            public void run() {
                shareView.setDrawingCacheEnabled(true);
                shareView.buildDrawingCache();
                previewBitmap = captureView(shareView);
                previewImage.setImageBitmap(previewBitmap);
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        super.onClick(view);
        if (view == shareButton) {
            // A new file is written when the theme changed or nothing has been saved yet;
            // otherwise the existing path is shared directly.
            if (themeChanged || sharePicPath == null) {
                new SaveBitmapToLocal(previewBitmap).start();
            } else {
                showSharePop();
            }
        }
    }

    /**
     * Allocates an ARGB_8888 bitmap the size of the view and draws the view into it. A view with
     * zero width or height makes createBitmap throw.
     */
    public static Bitmap captureView(View view) {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }

    /**
     * The constructor runs on the calling UI thread, which is why it can show the loading dialog
     * there. run() writes the file off that thread and then switches back to it for the popup.
     */
    private class SaveBitmapToLocal extends Thread {
        Bitmap bitmap;
        private SaveBitmapToLocal(Bitmap bitmap) {
            this.bitmap = bitmap;
            netWorkLoading.show(getString(R.string.make_credit_share_pic));
        }

        @Override
        public void run() {
            // Naming the file by a millisecond timestamp gives each save a new file rather than
            // overwriting the previous one.
            sharePicPath = SDCardCache.saveBitmap(mContext, System.currentTimeMillis() + ".png", bitmap);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    netWorkLoading.dismiss();
                    showSharePop();
                    // The flag is reset on the UI thread after the popup opens, marking the saved
                    // file as current.
                    themeChanged = false;
                }
            });
        }
    }

    /**
     * A user who is not logged in is sent to the login screen instead. With no saved image nothing
     * happens; otherwise a popup is built around the saved image path.
     */
    public void showSharePop() {
        if (!AbUserCenter.isLoggedIn()) {
            Intent intent = new Intent(this, ActivityLogin.class);
            KJActivityManager.getInstance().startActivity(ShareBuildingActivity.this, intent);
            return;
        }

        if (sharePicPath == null) return;
        // Only the image path is filled in; the other four strings stay empty.
        final ShareEntity entity = new ShareEntity("", "", "", "");
        entity.setImagePath(sharePicPath);
        SharePop sharePop = new SharePop(mContext, entity, "3-4");
        sharePop.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onPlatformClick(SharePlatform platform, int position) {
                // Only two platform names are handled here. Each one checks the page right first
                // and does nothing if that check fails, then opens the matching screen with the
                // image path.
                if (ShareName.XIAOGUAN_FRIENDS.getValue().equals(platform.getName())) {
                    if (!SAXOperateXmlRight.checkPageRight(ShareBuildingActivity.this, PageName.SHARE_FRIENDS.getValue())) {
                        return;
                    }
                    ShareFriendActivity.startWithImage(ShareBuildingActivity.this, entity.getImagePath());
                } else if (ShareName.KBER_FRIENDS.getValue().equals(platform.getName())) {
                    if (!SAXOperateXmlRight.checkPageRight(ShareBuildingActivity.this, PageName.SHARE_IM.getValue())) {
                        return;
                    }
                    ShareClientActivity.startWithImage(ShareBuildingActivity.this, entity.getImagePath());
                }
            }
        });
        sharePop.onCreateView(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. Content and theme are always overwritten, even
        // with null.
        if (resultCode == RESULT_OK) {
            String theme = data.getStringExtra("theme");
            String content = data.getStringExtra("content");
            String logo = data.getStringExtra("logo");
            newsLiveShare.setDetail(content);
            newsLiveShare.setTheme(theme);
            // The logo is replaced only when the returned value is non-empty.
            if (!TextUtils.isEmpty(logo)) {
                newsLiveShare.setLogo(logo);
            }
            // Forces the next share to write a new file that shows the edited text.
            themeChanged = true;
            if (selectedTheme != null)
                updateShareView(selectedTheme);
            AbLazyLogger.log("theme = %s and content = %s", theme, content);
        }

    }
}
