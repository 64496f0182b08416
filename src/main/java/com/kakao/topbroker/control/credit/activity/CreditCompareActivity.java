/*
 * Shows the credit comparison ranking: a scrolling list of brokers, with a header card for the
 * current user's own entry and cover image, and a footer link to the friends list. loadCompareList
 * fetches one result object, which fills both the header card (bindCompareData) and the adapter.
 * Likes and unlikes from the adapter go to the server, and only on a success code does the item
 * change locally and the list redraw. Tapping the cover opens a camera/album picker, and the
 * chosen image is uploaded and then saved as the user's theme. The header's right button asks for
 * confirmation, and the screen leaves the comparison and closes only when the server accepts.
 */
package com.kakao.topbroker.control.credit.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.commonhttp.UploadUtils;
import com.common.support.utils.AbUserCenter;
import com.common.support.view.RoundImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.MyFriendActivity;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.BrokerCreditCompareListBean;
import com.kakao.topbroker.bean.get.BrokerCreditCompareResultDTO;
import com.kakao.topbroker.bean.post.UploadCreditPersonTheme;
import com.kakao.topbroker.control.credit.adapter.CreditCompareAdapter;
import com.kakao.topbroker.http.apiInterface.CreditApi;
import com.kakao.topbroker.support.utils.AbPermission;
import com.dorvono.dorvono.component.callbackl.ACallBack;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.view.pop.IMActionPopupItem;
import com.telnono.main.baseplatform.view.pop.IMBottomPopup;
import com.xg.photoselectlibrary.ClipImageActivity;
import com.xg.photoselectlibrary.ImageUtil;
import com.xg.photoselectlibrary.PhotoSingleSelectActivity;

import java.io.File;

/**
 * 信用PK 列表
 */

public class CreditCompareActivity extends CBaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, CreditCompareActivity.class);
        context.startActivity(intent);
    }

    private RecyclerView recyclerView;

    private CreditCompareAdapter adapter;
    private View headerView;
    private ImageView themeImage;

    private TextView orderText;
    private TextView nameText;
    private TextView likeNumText;
    private ImageView likeImage;
    private TextView scoreText;
    private RoundImageView avatarImage;

    private TextView moreButton;

    /**
     * Set when the camera is launched, and read when request code 1 returns, so the clip step
     * knows which file to crop.
     */
    private File photoFile;

    private ImageUtil imageUtil;

    /**
     * Stays null until the list request succeeds with data.
     */
    private BrokerCreditCompareResultDTO compareResult;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_credit_compare);
    }

    @Override
    protected void initView() {
        recyclerView = findView(R.id.rv_data);

        // Inflated with no parent because the list helper adds it as a header view later.
        headerView = LayoutInflater.from(this).inflate(R.layout.credit_compare_header, null);
        themeImage = (ImageView) headerView.findViewById(R.id.img_my_theme);
        orderText = (TextView) headerView.findViewById(R.id.tv_my_order);
        orderText.setVisibility(View.VISIBLE);
        nameText = (TextView) headerView.findViewById(R.id.tv_name);
        likeNumText = (TextView) headerView.findViewById(R.id.tv_like_num);
        likeImage = (ImageView) headerView.findViewById(R.id.img_like);
        scoreText = (TextView) headerView.findViewById(R.id.tv_credit_score);
        avatarImage = (RoundImageView) headerView.findViewById(R.id.img_head);

        // The footer button is built in code, full width and 55dp tall, since it has no layout
        // file.
        moreButton = new TextView(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(55f));
        moreButton.setGravity(Gravity.CENTER);
        moreButton.setLayoutParams(layoutParams);
        moreButton.setBackgroundResource(R.color.white);
        moreButton.setText(R.string.attention_more_people);
        moreButton.setTextSize(16f);
        moreButton.setTextColor(Color.parseColor("#0091e8"));
    }

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this);
        headerBar.setTitle(R.string.credit_compare)
                .setRightText(R.string.sys_exit) //文字
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        showQuitDialog();
                    }
                });
        headerBar.getRightTextView().setTextColor(Color.parseColor("#666666"));
    }

    @Override
    protected void initData() {
        imageUtil = new ImageUtil(this);

        // Posted so the change runs after layout. It sets the cover to screen width at a 750:425
        // ratio, so a 1080px wide screen gives 1080 * 425 / 750 = 612px height.
        themeImage.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = themeImage.getLayoutParams();
                layoutParams.width = ScreenUtil.getScreenWidth();
                layoutParams.height = (layoutParams.width * 425 / 750);
                themeImage.setLayoutParams(layoutParams);
            }
        });

        // The adapter's upvote hooks go to this activity's network calls, so list rows never talk
        // to the server themselves.
        adapter = new CreditCompareAdapter(this) {
            @Override
            protected void onUpvote(BrokerCreditCompareListBean item) {
                likeBroker(item);
            }

            @Override
            protected void onCancelUpvote(BrokerCreditCompareListBean item) {
                cancelLikeBroker(item);
            }
        };
        // The header and footer sit inside the RecyclerView, so they scroll together with the
        // rows.
        new RecyclerBuild(recyclerView)
                .bindAdapter(adapter, true)
                .setLinearLayout(true)
                .addHeadView(headerView)
                .addFootView(moreButton);

        // Runs after the adapter is bound, so a fast response always has a target.
        loadCompareList();
    }

    @Override
    protected void initListener() {
        addClickListener(themeImage, this);
        addClickListener(moreButton, this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // A running sum of vertical scroll, held by this one listener for the activity's
            // lifetime.
            private int scrolledDistance = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Skips frames before the cover has been measured, which keeps the division below
                // from dividing by zero.
                if (themeImage.getHeight() == 0)
                    return;
                scrolledDistance += dy;

                // fade the theme image out while the header scrolls away
                if (scrolledDistance / themeImage.getHeight() >= 1) {
                    themeImage.setAlpha(0);
                } else {
                    themeImage.setAlpha(255 - scrolledDistance * 255 / themeImage.getHeight());
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        // Receives the clicks registered in initListener through addClickListener.
        if(v == moreButton){
            MyFriendActivity.startWithType(this, 0);

        } else if (v == themeImage) {
            showPhotoPopup(v);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 1 is the camera, 2 is the album picker and 3 is the crop screen. A camera
        // photo goes on to cropping, while the album and crop results are uploaded directly.
        switch (requestCode) {
            case 1:
                // Goes to cropping only when a photo file was created and the camera reported
                // success; the crop screen answers with code 3.
                if (photoFile != null && resultCode == RESULT_OK) {
                    ClipImageActivity.start(CreditCompareActivity.this, photoFile.getAbsolutePath(), 3);
                }
                break;
            case 2:
                // Only checks that data is present; the album picker returns the chosen file under
                // "photoPath".
                if (data != null) {
                    uploadImage(data.getStringExtra("photoPath"));
                }
                break;
            case 3:
                if (data != null) {
                    // The crop screen returns the cropped file path under "clip_result".
                    uploadImage(data.getStringExtra("clip_result"));
                }
                break;
        }
    }

    private void uploadImage(final String path) {
        // A null or empty path is ignored without any message.
        if (path != null && !"".equals(path)) {
            UploadUtils.getInstance().upload(netWorkLoading, path, new ACallBack() {
                @Override
                public void onSuccess() {
                    // The callback's data holds the uploaded image URL. The cover shows the local
                    // file right away, and the URL is what gets saved as the theme.
                    String imgUrl = (String) getData();
                    imageUtil.displayImage(path, themeImage);
                    // 上传主页个人主页信息
                    uploadTheme(imgUrl);
                }

                @Override
                public void onFail(String fail) {
                    AbToast.show(R.string.upload_failed);
                }
            });
        }

    }

    /**
     * PK数据
     */
    private void loadCompareList(){
        AbRxJavaUtils.toSubscribe(CreditApi.getInstance().getCompareList(AbUserCenter.getBrokerId()),
                bindLifecycle(), new NetSubscriber<BrokerCreditCompareResultDTO>(netWorkLoading){
                    @Override
                    public void onSuccess(KKHttpResult<BrokerCreditCompareResultDTO> result) {
                        // A null data object leaves the header and list as they were inflated.
                        compareResult = result.getData();
                        if(compareResult != null){
                            bindCompareData();
                            // The same result object feeds the header card and the list rows.
                            adapter.setResult(compareResult);
                        }
                    }
                });
    }

    /**
     * 点赞
     */
    private void likeBroker(final BrokerCreditCompareListBean item){
        if(item == null){
            return;
        }
        AbRxJavaUtils.toSubscribe(CreditApi.getInstance().likeFriend(item.getBrokerId()),
                bindLifecycle(), new NetSubscriber<Object>(){
                    @Override
                    public void onSuccess(KKHttpResult result) {
                        // The server is not asked again. The like flag and count change only on
                        // the item in memory, and only after a success code.
                        if(result.getCode() == result.getSuccessCode()){
                            item.setIsUpvotedByMe(1);
                            item.setUpvotedCount(item.getUpvotedCount() + 1);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * 取消点赞
     */
    private void cancelLikeBroker(final BrokerCreditCompareListBean item){
        if(item == null){
            return;
        }
        AbRxJavaUtils.toSubscribe(CreditApi.getInstance().cancelLikeFriend(item.getBrokerId()),
                bindLifecycle(), new NetSubscriber<Object>(){
                    @Override
                    public void onSuccess(KKHttpResult result) {
                        if(result.getCode() == result.getSuccessCode()){
                            item.setIsUpvotedByMe(0);
                            // Lowers the local count by one to match the unlike.
                            item.setUpvotedCount(item.getUpvotedCount() - 1);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * 退出PK
     */
    private void exitCompare(){
        // Status 0 takes the user out of the comparison; the screen closes only when the server
        // returns its success code.
        AbRxJavaUtils.toSubscribe(CreditApi.getInstance().changeCreditCompareStatus(0),
                bindLifecycle(), new NetSubscriber<Object>(netWorkLoading){
                    @Override
                    public void onSuccess(KKHttpResult result) {
                        if(result.getCode() == result.getSuccessCode()){
                            finish();
                        }
                    }
                });
    }

    /**
     * 上传我的主题
     */
    private void uploadTheme(String coverUrl) {
        // Only the cover URL is set on the request body.
        UploadCreditPersonTheme creditPerson = new UploadCreditPersonTheme();
        creditPerson.setCoverBackgroundPicUrl(coverUrl);

        AbRxJavaUtils.toSubscribe(CreditApi.getInstance().uploadPersonalTheme(creditPerson),
                bindLifecycle(), new NetSubscriber<Object>(netWorkLoading) {
                    @Override
                    public void onSuccess(KKHttpResult result) {
                        if(result.getCode() == result.getSuccessCode()){
                            AbToast.show(R.string.upload_theme_sucess);
                        }
                    }
                });
    }

    /**
     * 绑定PK页面数据
     */
    private void bindCompareData(){
        // The header card shows the user's own ranking entry, taken from the same result as the
        // list.
        BrokerCreditCompareListBean item = compareResult.getMyBrokerCreditCompare();
        // An empty cover URL falls back to the bundled default theme image.
        if(!StringUtil.isNullOrEmpty(compareResult.getCoverBackgroundUrl())){
            imageUtil.displayImage(compareResult.getCoverBackgroundUrl(), themeImage);
        }else{
            themeImage.setImageResource(R.drawable.credit_theme);
        }

        nameText.setText(item.getBrokerName());

        if(!StringUtil.isNullOrEmpty(item.getAvatarUrl())){
            imageUtil.displayImage(item.getAvatarUrl(), avatarImage);
        }
        // Rank comes from the result object, not from the user's own entry.
        orderText.setText(String.format(getString(R.string.grade_order), compareResult.getMyRanking()));
        scoreText.setText(item.getTotalScore()+"");
        // Strictly greater than the threshold turns the score orange. With a threshold of 600, a
        // score of 601 is orange and exactly 600 stays blue.
        if(item.getTotalScore() > compareResult.getThresholdScore()){
            scoreText.setTextColor(Color.parseColor("#ff801a"));
        }else{
            scoreText.setTextColor(Color.parseColor("#0091e8"));
        }
        likeNumText.setText(item.getUpvotedCount()+"");
        // Value 1 means the user has already liked this entry, and the heart is red; any other
        // value shows a grey heart.
        if(item.getIsUpvotedByMe() == 1){
            likeImage.setImageResource(R.drawable.credit_red_heart);
        }else{
            likeImage.setImageResource(R.drawable.credit_grey_heart);
        }
    }

    /**
     * 显示图片选择框
     */
    private void showPhotoPopup(View view) {
        IMBottomPopup bottomPopup = new IMBottomPopup(this, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, new IMBottomPopup.OnPopupItemOnClickListener() {

            @Override
            public void onPopupItemClick(IMActionPopupItem item, int position) {
                // Item values 1 (camera) and 2 (album) match the third argument passed to
                // addAction below.
                switch (item.mItemValue) {
                    case 1:
                        AbPermission.requestPermissions(CreditCompareActivity.this, new AbPermission.CallBack() {
                            @Override
                            public void onGranted() {
                                // The returned file is kept so that onActivityResult can hand its
                                // path to the crop screen.
                                photoFile = PhotoUtil.takePhoto(CreditCompareActivity.this, 1);
                            }
                        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                        break;
                    case 2:
                        AbPermission.requestPermissions(CreditCompareActivity.this, new AbPermission.CallBack() {
                            @Override
                            public void onGranted() {
                                // Album picks come back as request code 2.
                                PhotoSingleSelectActivity.start(CreditCompareActivity.this, 2, true);
                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                        break;
                }
            }
        });

        // Value 1 makes the camera action; the text is wrapped in a font tag to colour it.
        bottomPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>" + getResources().getString(R.string.sys_photograph) + "</font>"), false, 1, false));// 拍照
        bottomPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>" + getResources().getString(R.string.sys_photo_album) + "</font>"), false, 2, false));// 相册
        bottomPopup.setCancleBtn(Html.fromHtml("<font color =#333333>" + getString(R.string.sys_cancel) + "</font>"));
        bottomPopup.showPop(view);
    }

    private void showQuitDialog(){
        final MaterialDialog dialog = new MaterialDialog(mContext);
        dialog.setMessageResId(R.string.quit_credit_compare)
                .setNegativeButton(R.string.sys_cancel, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.sure_quit, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        // The dialog closes at once, while the screen itself closes only if
                        // exitCompare succeeds.
                        VdsAgent.onClick(this, view);
                        exitCompare();
                        dialog.dismiss();
                    }
                })
                .setCancelable(true)
                .show();
    }
}
