/*
 * Builds a shareable credit card image and hands it to a share popup. loadData fills the card from
 * the BrokerCreditSimpleDTO extra and, once layout is done, snapshots the card into shareBitmap
 * through the view's drawing cache and shows it as a preview. Picking another theme in the
 * three-column grid changes the card's background and takes a new snapshot. The header's right
 * action either shares the last saved file or first writes shareBitmap to a PNG on a worker thread
 * that then calls share() on the main thread. bitmapUnsaved connects these steps: each new
 * snapshot sets it and each finished save clears it.
 */
package com.kakao.topbroker.control.credit.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.rightmanage.PageName;
import com.common.rightmanage.parsexml.SAXOperateXmlRight;
import com.common.support.utils.AbUserCenter;
import com.common.support.view.RoundImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActivityPublish;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityLogin;
import com.kakao.topbroker.bean.app.ThemeItem;
import com.kakao.topbroker.bean.get.BrokerCreditSimpleDTO;
import com.kakao.topbroker.control.credit.adapter.CreditThemeSelectAdapter;
import com.kakao.topbroker.control.credit.data.CreditGrade;
import com.kakao.topbroker.control.main.activity.ShareClientActivity;
import com.kakao.topbroker.control.main.activity.ShareFriendActivity;
import com.kakao.topbroker.share.bean.ShareEntity;
import com.kakao.topbroker.share.bean.ShareName;
import com.kakao.topbroker.share.bean.SharePlatform;
import com.kakao.topbroker.share.callback.OnItemClickListener;
import com.kakao.topbroker.share.pop.SharePop;
import com.kakao.topbroker.support.utils.SDCardCache;
import com.kakao.topbroker.support.view.CreditShareView;
import com.kakao.topbroker.widget.RoundProgressBar;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.LocaleUtils;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.xg.photoselectlibrary.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class CreditShareActivity extends CBaseActivity
{
    private RecyclerView themeRecycler;
    private CreditThemeSelectAdapter themeAdapter;

    private CreditShareView shareView;
    private ImageView prePicView;
    private RoundProgressBar creditProgress;
    private TextView creditScoreText;
    private TextView gradeStatusText;
    private RoundImageView headImage;
    private TextView nameText;
    private TextView gradeText;
    private TextView gradeDesText;
    private TextView evaluateTimeText;
    private RelativeLayout gradeLayout;

    private BrokerCreditSimpleDTO creditDetail;
    private Handler handler;
    private Bitmap shareBitmap;
    /**
     * True while shareBitmap holds a snapshot that has not yet been written to sharePicPath; the
     * header action reads it to decide whether to save before sharing.
     */
    private boolean bitmapUnsaved;
    /**
     * Path returned by SDCardCache.saveBitmap. It stays null until the first save finishes, and
     * share() returns without showing the popup while it is empty.
     */
    private String sharePicPath;
    private ImageUtil imageUtil;

    /**
     * The extra is added only when detail is non-null, so loadData can read null and
     * fillCreditInfo then leaves the card's views untouched.
     */
    public static void start(Context context, BrokerCreditSimpleDTO detail)
    {
        Intent intent = new Intent(context, CreditShareActivity.class);
        if (detail != null)
            intent.putExtra("credit_detail", detail);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout()
    {
        setContentView(R.layout.activity_credit_share);
    }

    @Override
    protected void initViews()
    {
        shareView = (CreditShareView) findView(R.id.view_share);
        prePicView = (ImageView) findView(R.id.img_pre_pic);
        themeRecycler = (RecyclerView) findView(R.id.rv_theme);

        creditProgress = (RoundProgressBar) shareView.findViewById(R.id.pb_credit);
        creditScoreText = (TextView) shareView.findViewById(R.id.tv_credit_score);
        gradeStatusText = (TextView) shareView.findViewById(R.id.tv_grade_status);
        headImage = (RoundImageView) shareView.findViewById(R.id.img_head);
        nameText = (TextView) shareView.findViewById(R.id.tv_name);
        gradeText = (TextView) shareView.findViewById(R.id.tv_grade);
        gradeDesText = (TextView) shareView.findViewById(R.id.tv_grade_des);
        evaluateTimeText = (TextView) shareView.findViewById(R.id.tv_evaluate_time);
        gradeLayout = (RelativeLayout) shareView.findViewById(R.id.rl_grade);
    }

    @Override
    protected void loadData()
    {
        // Created on the main thread, so runnables that SaveBitmapToLocal posts through it run on
        // the UI thread.
        handler = new Handler();
        imageUtil = new ImageUtil(this);
        // Posting delays the snapshot until after the views are laid out, so the card has a size
        // when its cache is built and prePicView.getHeight() returns the measured height instead
        // of 0.
        prePicView.post(new Runnable() {

            @Override
            public void run()
            {
                // A new snapshot exists that no file holds yet, so the first tap on share will
                // save it.
                bitmapUnsaved = true;
                // 生成缓存
                shareView.setBackgroundResource(R.drawable.credit_share_t1);
                shareView.setDrawingCacheEnabled(true);
                shareView.buildDrawingCache();
                shareBitmap = shareView.getDrawingCache();
                // 生成预览图
                prePicView.setImageBitmap(shareBitmap);
                ViewGroup.LayoutParams lp = prePicView.getLayoutParams();
                // Gives the preview a 720:1280 portrait ratio from its laid-out height; for
                // example a height of 1000 px gives 1000*720/1280 = 562 px of width (integer
                // division).
                lp.width = prePicView.getHeight() * 720 / 1280;
                prePicView.setLayoutParams(lp);
            }
        });

        themeAdapter = new CreditThemeSelectAdapter(this);
        // Three columns with a 10 dp gap converted to pixels for the current screen.
        new RecyclerBuild(themeRecycler).bindAdapter(themeAdapter, false).setGridSpanCount(3).setItemSpace(ScreenUtil.dip2px(10.0F));

        // Read after imageUtil is created because fillCreditInfo loads the avatar through it.
        creditDetail = (BrokerCreditSimpleDTO) getIntent().getSerializableExtra("credit_detail");
        fillCreditInfo();

        // Posts two events on the TViewWatcher bus, with command codes 502 and 3002, to whatever
        // listens for them; nothing is read back here.
        BaseResponse response = new BaseResponse();
        response.setCmd(502);
        TViewWatcher.getInstance().postEvent(response);
        BaseResponse responseShare = new BaseResponse();
        responseShare.setCmd(3002);
        TViewWatcher.getInstance().postEvent(responseShare);
    }

    @Override
    protected void initListeners()
    {
        themeAdapter.setOnItemClickListener(new MultiItemTypeRecyclerAdapter.OnItemClickListener() {
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position)
            {
                return false;
            }
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position)
            {
                // Tapping the theme that is already selected does nothing. The cache is not
                // rebuilt and bitmapUnsaved is left as it is.
                ThemeItem item = (ThemeItem) themeAdapter.getItem(position);
                if (item.select)
                    return;
                // Clears every item first so that only the tapped theme is marked selected after
                // this loop.
                for (ThemeItem bg : (List<ThemeItem>) themeAdapter.getDatas())
                    bg.select = false;
                item.select = true;
                themeAdapter.notifyDataSetChanged();
                // 生成缓存
                shareView.setBackgroundResource(item.imgId);
                shareView.setDrawingCacheEnabled(true);
                shareView.buildDrawingCache();
                shareBitmap = shareView.getDrawingCache();
                // 生成预览图
                prePicView.setImageBitmap(shareBitmap);
                bitmapUnsaved = true;
            }
        });
    }

    @Override
    public void initHeaderBar()
    {
        headerBar = new HeaderBar(this);
        headerBar.setTitleRes(R.string.credit_share).setRightText(R.string.menu_share).setRightClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v)
            {
                VdsAgent.onClick(this, v);
                // 有新调整时先重新保存图片再分享
                if (bitmapUnsaved)
                    new SaveBitmapToLocal(shareBitmap).start();
                else
                    share();
            }
        });
    }

    /**
     * 异步保存分享Bitmap
     */
    class SaveBitmapToLocal extends Thread
    {
        /**
         * Holds the bitmap passed when the thread was created; this is the snapshot that gets
         * written, even if the theme changes during the save.
         */
        Bitmap bitmap;

        public SaveBitmapToLocal(Bitmap bitmap)
        {
            this.bitmap = bitmap;
            // The constructor runs on the thread that creates the object, here the click handler
            // on the UI thread, so the loading dialog is shown before the worker starts.
            netWorkLoading.showLoading(getString(R.string.make_credit_share_pic));
        }

        @Override
        public void run()
        {
            // The file name comes from the current time in milliseconds, so each new save normally
            // writes a new file rather than overwriting the last one.
            sharePicPath = SDCardCache.saveBitmap(mContext, System.currentTimeMillis() + ".png", bitmap);
            // Dismissing the dialog and opening the share popup touch views, so they are posted
            // back to the main thread instead of running on this worker.
            handler.post(new Runnable() {
                @Override
                public void run()
                {
                    netWorkLoading.dismissLoading();
                    share();
                }
            });
            bitmapUnsaved = false;
        }
    }

    private void fillCreditInfo()
    {
        // Happens when start was given no detail; the card then keeps the values from its layout.
        if (creditDetail == null)
            return;
        // Appending "" turns the numeric score into text, because TextView.setText(int) would
        // treat the number as a string resource id.
        creditScoreText.setText(creditDetail.getTotalScore() + "");
        gradeStatusText.setText(creditDetail.getCreditScoreEvaluate());
        imageUtil.loadImage(creditDetail.getAvatarPicUrl(), headImage);
        // The localized label, a full-width colon and the evaluation date formatted as
        // year-month-day.
        evaluateTimeText.setText(getString(R.string.evaluate_date) + "：" +
                LocaleUtils.formatDate(creditDetail.getEvaluateDate(), "yyyy-MM-dd"));
        nameText.setText(creditDetail.getBrokerName());
        gradeText.setText(creditDetail.getBrokerTitle());
        gradeDesText.setText(String.format(getString(R.string.credit_grade_des), creditDetail.getBrokerTitle()));
        // The ring is scaled to the full score, so for example 80 out of 100 fills 80% of it.
        creditProgress.setMax(creditDetail.getFullScore());
        creditProgress.setProgress(creditDetail.getTotalScore());

        // The grade type selects the grade area's background and the icon beside the title. The
        // switch then picks one text colour for the name, title and description, and any grade not
        // listed keeps its current colours.
        CreditGrade creditGrade = CreditGrade.getCreditGradeById(creditDetail.getCreditGradeType());
        gradeLayout.setBackgroundResource(creditGrade.bgId);
        gradeText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(creditGrade.signId), null, null, null);
        switch (creditGrade)
        {
            case AUDIT_BROKER:
            case BRONZE_BROKER:
            case GOLD_BROKER:
                nameText.setTextColor(Color.parseColor("#9c6e3d"));
                gradeText.setTextColor(Color.parseColor("#9c6e3d"));
                gradeDesText.setTextColor(Color.parseColor("#9c6e3d"));
                break;
            case SILVER_BROKER:
                nameText.setTextColor(Color.parseColor("#666666"));
                gradeText.setTextColor(Color.parseColor("#666666"));
                gradeDesText.setTextColor(Color.parseColor("#666666"));
                break;
            case DIAMOND_BROKER:
            case CROWN_BROKER:
                nameText.setTextColor(getResources().getColor(R.color.white));
                gradeText.setTextColor(getResources().getColor(R.color.white));
                gradeDesText.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    /**
     * 分享已保存的图片
     */
    private void share()
    {
        //未登录
        if(!AbUserCenter.isLoggedIn())
        {
            KJActivityManager.getInstance().startActivity(this, new Intent(this, ActivityLogin.class));
            return;
        }
        if (StringUtil.isEmpty(sharePicPath))
            return;
        // Title, text and link are left empty; the popup shares only the saved image path.
        final ShareEntity shareEntity = new ShareEntity("", "", "", "");
        shareEntity.setImagePath(sharePicPath);
        // The platform list string is passed to SharePop unchanged.
        SharePop sharePop = new SharePop(mContext, shareEntity, "1-2-3-4-9");
        sharePop.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onPlatformClick(SharePlatform data, int pos)
            {
                // Only the three in-app targets are handled in this listener; for any other
                // platform the callback does nothing.
                if (ShareName.XIAOGUAN_FRIENDS.getValue().equals(data.getName()))
                {
                    // If the page-right check fails, the method returns and no screen is opened.
                    if(!SAXOperateXmlRight.checkPageRight(CreditShareActivity.this, PageName.SHARE_FRIENDS.getValue()))
                    {
                        return;
                    }
                    ShareFriendActivity.startWithImage(CreditShareActivity.this, shareEntity.getImagePath());
                }
                else if (ShareName.KBER_FRIENDS.getValue().equals(data.getName()))
                {
                    if(!SAXOperateXmlRight.checkPageRight(CreditShareActivity.this, PageName.SHARE_IM.getValue()))
                    {
                        return;
                    }
                    ShareClientActivity.startWithImage(CreditShareActivity.this, shareEntity.getImagePath());
                }
                else if (ShareName.XIAOGUAN_CLUB.getValue().equals(data.getName()))
                {
                    // Sends the single image path as "list" with type 3 to the publish screen.
                    ArrayList<String> imageList = new ArrayList<>();
                    imageList.add(shareEntity.getImagePath());
                    Intent intent = new Intent(BaseLibConfig.appContext, ActivityPublish.class);
                    intent.putExtra("type", 3);
                    intent.putStringArrayListExtra("list", imageList);
                    startActivity(intent);
                }
            }
        });
        // Creates the popup with this activity as its host; it is not created until a saved path
        // exists.
        sharePop.onCreateView(this);
    }
}
