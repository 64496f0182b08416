/*
 * Shows one broker's profile page and the actions a viewer can take on it: follow, unfollow,
 * shield, unshield, report, edit a remark name and open a chat. The static launchers pass a broker
 * id or a user id. On Lollipop and above they also share the source avatar, name and badge views
 * and send those views' starting text and stroke styles. initData copies the extras into fields
 * and writes to views, so it needs bindViews to have run. loadBrokerData fetches a BrokerInfo and
 * showBrokerInfo renders it. Later actions update that same brokerInfo, the follow button, the
 * action window and the ban icon, and post an EventBus update when the follow state or the remark
 * changes.
 */
package com.kakao.club.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.common.support.httpconfigue.baseapimanage.hostlist.AppProfile;
import com.common.support.utils.UserCache;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.util.ClubApi;
import com.kakao.club.util.PublicUtils;
import com.kakao.club.util.StringUtil;
import com.kakao.club.util.UrlPath;
import com.kakao.club.view.BrokerActionWindow;
import com.kakao.club.vo.broker.BrokerInfo;
import com.kakao.club.vo.broker.BrokerVO;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.widget.MySimpleDialog;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.control.kkbase.activity.BaseKkActivity;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.util.UrlSecurityUtil;
import com.telnono.main.baseplatform.view.ClubCommonTransition;
import com.telnono.main.baseplatform.view.RoundStrokeImageView;
import com.obratro.im.TIUserInfoHelper;
import com.obratro.im.activity.IMActivity;
import com.obratro.im.db.HxToNimDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 经纪人详情
 */
public class BrokerDetailActivity extends BaseNewActivity {

    /**
     * starImage and kberImage fill the same badge role, and the code shows at most one of them.
     * When both flags are set, kberImage is the one shown.
     */
    ImageView starImage;
    ImageView kberImage;
    private RoundStrokeImageView headImage;
    private TextView nameText;
    private TextView companyText;
    TextView realNameText;
    private TextView descriptionText;
    private TextView areaText;
    private ImageView levelImage;
    ImageView photoFirstImage;
    ImageView photoSecondImage;
    ImageView photoThirdImage;
    RelativeLayout vipBrokerLayout;
    TextView prizeNameText;
    private ImageView publishButton;
    private ImageView backButton;
    private ImageView titleBgImage;
    private TextView attentionText;

    /**
     * Holds the follow state from the first successful load only. onDestroy compares it with the
     * final state to decide whether to notify watchers.
     */
    private boolean initiallyFollowed;
    /**
     * Cleared by the first showBrokerInfo, so a later reload cannot overwrite initiallyFollowed.
     */
    private boolean firstLoad = true;
    private RelativeLayout nicknameLayout;
    private RelativeLayout groupLayout;
    private TextView groupCountText;
    private RelativeLayout collectionLayout;

    /**
     * Filled from the intent unless whichFrom is 1, and replaced by the server id on every
     * showBrokerInfo. The follow, shield, report and remark requests all use it as their target.
     */
    String brokerId;
    /**
     * Receives the intent id only when whichFrom is 1. fetchBrokerByClubId uses it as the fallback
     * when brokerId is empty.
     */
    String brokerIdFromList;
    /**
     * When this is non-empty, loadBrokerData fetches by user id instead of by broker id.
     */
    private String userId;
    private String brokerName;
    /**
     * Stays null until a fetch returns data. The handlers that read it expect a loaded profile.
     */
    BrokerInfo brokerInfo;
    /**
     * Set by a follow, an unfollow or a remark edit. When it is set, the back button returns
     * result code 10.
     */
    boolean dataChanged;//数据有变化

    /**
     * Badge flags from the intent. Before any data arrives they pick the visible badge and the
     * ChangeBounds targets; after loading, showBrokerInfo uses the server's flags instead.
     */
    private boolean isStar;
    private boolean isKber;
    /**
     * Starting style of the source page's name and avatar ring, which the enter callback and
     * ClubCommonTransition start from. Without the extras the defaults are 16dp, name_blue_color,
     * half a density pixel and a fixed colour integer.
     */
    private float startNameSize;
    private int startNameColor;
    private float startStrokeWidth;
    private int startStrokeColor;
    /**
     * When true, the badge that showBrokerInfo makes visible plays a one-second scale animation.
     */
    private boolean animateStar;

    /**
     * 从哪里跳转过来
     */
    int fromSource;
    /**
     * Popup menu opened by the publish button. Its clicks go to actionClickListener, and its
     * follow and shield state is kept in step with brokerInfo.
     */
    BrokerActionWindow actionWindow;

    /**
     * Plain launch by broker id with no shared elements. The transition launchers also fall back
     * to this below Lollipop, which drops their badge, name and avatar extras.
     */
    public static void launch(Activity activity, String brokerId) {
        Intent intent = new Intent(activity, BrokerDetailActivity.class);
        intent.putExtra("brokerId", brokerId);
        ActivityManagerUtils.getInstance().startActivity(activity, intent);
    }

    /**
     * Opens the page by user id. Because userId is then non-empty, loadBrokerData uses the user id
     * lookup.
     */
    public static void launchByUserId(Activity activity, String userId) {
        Intent intent = new Intent(activity, BrokerDetailActivity.class);
        intent.putExtra("userId", userId);
        ActivityManagerUtils.getInstance().startActivity(activity, intent);
    }

    /** Starts the page with its shared elements; a host of the kk base blocks touches while they move. */
    private static void startWithTransit(Activity activity, Intent intent, Bundle options) {
        // Any activity that is not a BaseKkActivity starts the page with the same options bundle
        // through the framework call.
        if (activity instanceof BaseKkActivity) {
            ((BaseKkActivity) activity).startActivityWithTransit(intent, options);
        } else {
            activity.startActivity(intent, options);
        }
    }

    /**
     * Shares the avatar and the name, plus the star when isStar is set and starImg is non-null.
     * The transition names avatar, name and star match the names setupSharedElementTransition
     * gives the destination views. The name's size and colour and the ring's stroke go along as
     * extras, so the destination starts from the source look.
     */
    public static void launchWithNameTransition(Activity activity, String brokerId, boolean isStar, String avatarUrl, String brokerName, RoundStrokeImageView headImg, TextView nameView, ImageView starImg) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent(activity, BrokerDetailActivity.class);
            intent.putExtra("brokerId", brokerId);
            intent.putExtra("isStar", isStar);
            intent.putExtra("avatarUrl", avatarUrl);
            intent.putExtra("brokerName", brokerName);
            // getTextSize returns pixels, which matches the COMPLEX_UNIT_PX size that the enter
            // callback applies.
            intent.putExtra("startBrokeNameSize", nameView.getTextSize());
            intent.putExtra("startBrokeNameColor", nameView.getCurrentTextColor());
            intent.putExtra("startStrokeWidth", headImg.getStrokeWidth());
            intent.putExtra("startStrokeColor", headImg.getStrokeColor());
            // The framework pairs source and destination views by these names, so they must match
            // the names set on this page's views.
            headImg.setTransitionName("avatar");
            nameView.setTransitionName("name");
            Pair p1 = Pair.create(headImg, "avatar");
            Pair p3 = Pair.create(nameView, "name");
            ActivityOptionsCompat options;
            if (isStar && starImg != null) {
                starImg.setTransitionName("star");
                Pair p2 = Pair.create(starImg, "star");
                options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, p1, p3, p2);
            } else {
                options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, p1, p3);
            }
            startWithTransit(activity, intent, options.toBundle());
        } else {
            launch(activity, brokerId);
        }
    }

    /**
     * Shares the avatar and one badge, with isKber taking precedence over isStar. The same starImg
     * view is tagged kber or star depending on which flag is set. No brokerName is sent, so
     * nameText starts empty and showBrokerInfo fills it. Because avatarUrl is sent, showBrokerInfo
     * does not reload the avatar.
     */
    public static void launchWithAvatarTransition(Activity activity, String brokerId, boolean isStar, boolean isKber, String avatarUrl, RoundStrokeImageView headImg, ImageView starImg) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent(activity, BrokerDetailActivity.class);
            intent.putExtra("brokerId", brokerId);
            intent.putExtra("isStar", isStar);
            intent.putExtra("isKber", isKber);
            intent.putExtra("avatarUrl", avatarUrl);
            intent.putExtra("startStrokeWidth", headImg.getStrokeWidth());
            intent.putExtra("startStrokeColor", headImg.getStrokeColor());
            headImg.setTransitionName("avatar");
            Pair p1 = Pair.create(headImg, "avatar");
            ActivityOptionsCompat options;
            if (isKber) {
                starImg.setTransitionName("kber");
                Pair p2 = Pair.create(starImg, "kber");
                options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, p1, p2);
            } else if (isStar) {
                starImg.setTransitionName("star");
                Pair p2 = Pair.create(starImg, "star");
                options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, p1, p2);
            } else {
                options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, p1);
            }
            startWithTransit(activity, intent, options.toBundle());
        } else {
            launch(activity, brokerId);
        }
    }

    /**
     * Shares the avatar and the name every time, plus starImg as kber or star when it is non-null,
     * with kber first. Example: isKber true and isStar true produce the pairs avatar, name and
     * kber.
     */
    public static void launchWithNameAndBadgeTransition(Activity activity, String brokerId, boolean isStar, boolean isKber, String avatarUrl, String brokerName, RoundStrokeImageView headImg, TextView nameView, ImageView starImg) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent(activity, BrokerDetailActivity.class);
            intent.putExtra("brokerId", brokerId);
            intent.putExtra("isStar", isStar);
            intent.putExtra("isKber", isKber);
            intent.putExtra("avatarUrl", avatarUrl);
            intent.putExtra("brokerName", brokerName);
            intent.putExtra("startBrokeNameSize", nameView.getTextSize());
            intent.putExtra("startBrokeNameColor", nameView.getCurrentTextColor());
            intent.putExtra("startStrokeWidth", headImg.getStrokeWidth());
            intent.putExtra("startStrokeColor", headImg.getStrokeColor());
            headImg.setTransitionName("avatar");
            nameView.setTransitionName("name");
            Pair p1 = Pair.create(headImg, "avatar");
            Pair p3 = Pair.create(nameView, "name");
            ActivityOptionsCompat options;
            if (isKber && starImg != null) {
                starImg.setTransitionName("kber");
                Pair p2 = Pair.create(starImg, "kber");
                options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, p1, p3, p2);
            } else if (isStar && starImg != null) {
                starImg.setTransitionName("star");
                Pair p2 = Pair.create(starImg, "star");
                options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, p1, p3, p2);
            } else {
                options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, p1, p3);
            }
            startWithTransit(activity, intent, options.toBundle());
        } else {
            launch(activity, brokerId);
        }
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_broker_detail);
    }

    /**
     * Only looks up views. initData and showBrokerInfo write to these fields, so this must run
     * before them.
     */
    @Override
    protected void bindViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        publishButton = (ImageView) findViewById(R.id.iv_publish);
        attentionText = (TextView) findViewById(R.id.tvAttention);
        areaText = (TextView) findViewById(R.id.tvArea);
        realNameText = (TextView) findViewById(R.id.tvRealName);
        levelImage = (ImageView) findViewById(R.id.ivLevel);
        descriptionText = (TextView) findViewById(R.id.tvDescription);

        headImage = (RoundStrokeImageView) findViewById(R.id.ivHead);
        starImage = (ImageView) findViewById(R.id.ivStar);
        kberImage = (ImageView) findViewById(R.id.ivKber);
        nameText = (TextView) findViewById(R.id.tvName);
        companyText = (TextView) findViewById(R.id.tvCommpany);

        photoFirstImage = (ImageView) findViewById(R.id.ivPhotoFirst);
        photoSecondImage = (ImageView) findViewById(R.id.ivPhotoSecond);
        photoThirdImage = (ImageView) findViewById(R.id.ivPhotoThird);
        vipBrokerLayout = (RelativeLayout) findViewById(R.id.rvVipBroker);
        prizeNameText = (TextView) findViewById(R.id.tv_prize_name);

        titleBgImage = (ImageView) findViewById(R.id.iv_title_bg);
        nicknameLayout = (RelativeLayout) findViewById(R.id.rl_nickname);

        groupLayout = (RelativeLayout) findViewById(R.id.rl_group);
        groupCountText = (TextView) findViewById(R.id.tvGroupCount);

        // Made visible only on the current user's own profile, by showBrokerInfo.
        collectionLayout = (RelativeLayout) findViewById(R.id.rl_colleciton);

    }

    /**
     * Copies the launch extras into fields and sets the badge and name from them. This makes the
     * page look right during the enter transition, before any data loads.
     */
    @Override
    protected void initData() {
        fromSource = getIntent().getIntExtra("whichFrom", 0);
        animateStar = getIntent().getBooleanExtra("animateStar", false);

        // With whichFrom 1 the id goes to brokerIdFromList, and brokerId stays null until
        // showBrokerInfo sets it from the response.
        if (fromSource != 1) {
            brokerId = getIntent().getStringExtra("brokerId");
        } else {
            brokerIdFromList = getIntent().getStringExtra("brokerId");
        }
        userId = getIntent().getStringExtra("userId");
        brokerName = getIntent().getStringExtra("brokerName");

        isStar = getIntent().getBooleanExtra("isStar", false);
        isKber = getIntent().getBooleanExtra("isKber", false);
        // The defaults cover launches without a transition. In that case the start values only
        // feed the transition set up below.
        startNameSize = getIntent().getFloatExtra("startBrokeNameSize", ScreenUtil.dpToPx(16));
        startNameColor = getIntent().getIntExtra("startBrokeNameColor", getResources().getColor(R.color.name_blue_color));
        startStrokeWidth = getIntent().getFloatExtra("startStrokeWidth", ScreenUtil.density * 0.5F);
        startStrokeColor=getIntent().getIntExtra("startStrokeColor",-657931);
        // brokerName is null unless a name-transition launcher passed it. showBrokerInfo replaces
        // this text only when that extra is absent.
        nameText.setText(brokerName);

        // The kber badge wins. When neither flag is set, starImage keeps its layout visibility and
        // the title background stays as the layout has it.
        if (isKber) {
            kberImage.setVisibility(View.VISIBLE);
            starImage.setVisibility(View.GONE);
        } else {
            kberImage.setVisibility(View.GONE);
            if (isStar) {
                starImage.setVisibility(View.VISIBLE);
                titleBgImage.setImageResource(R.drawable.bg_info_star);//明星和kber的背景图都统一
            }
        }
        publishButton.setImageResource(R.drawable.ico_more_white);
        // Created here, before any click can happen. showBrokerInfo and the request callbacks only
        // update its follow and shield state.
        actionWindow = new BrokerActionWindow(this, actionClickListener);
        // The shared-element window APIs exist only from Lollipop on, which matches the launchers'
        // version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setupSharedElementTransition();
        }
    }

    /**
     * Installs the enter and exit transitions and a callback that restyles the name at both ends.
     * It also postpones the enter transition until the avatar request finishes, so the shared
     * avatar does not fly in as an empty view.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setupSharedElementTransition() {
        getWindow().setSharedElementEnterTransition(createSharedElementTransition(startStrokeWidth, startStrokeColor));
        getWindow().setSharedElementExitTransition(createSharedElementTransition(startStrokeWidth, startStrokeColor));
        setEnterSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onSharedElementStart(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
                // At the start, the destination name takes the source's pixel size and colour, so
                // it morphs from the same look instead of jumping.
                for(View view : sharedElements){
                    if(view instanceof TextView && view.getTransitionName().equals("name")){
                        TextView textView=(TextView)view;
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, startNameSize);
                        textView.setTextColor(startNameColor);
                    }
                }

            }

            @Override
            public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
                for(View view : sharedElements){
                    if(view instanceof TextView && view.getTransitionName().equals("name")){
                        //不能在修改它原来的大小后测量
                        final TextView textView=(TextView)view;
                        int width=textView.getMeasuredWidth();
                        int height=textView.getMeasuredHeight();

                        // The final style is 20dp and cl_333333. The view is then measured with no
                        // constraints to get its natural size in that style.
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dpToPx(20));
                        textView.setTextColor(BrokerDetailActivity.this.getResources().getColor(R.color.cl_333333));

                        textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        int newWidth=textView.getMeasuredWidth();
                        int newHeight=textView.getMeasuredHeight();
                        int left=textView.getLeft();
                        // Each side grows by half the size change, so the text stays centred.
                        // Example: a width of 100px becoming 140px gives an offset of 20, so left
                        // moves 20px out and right moves 20px out.
                        int widthOffset=(newWidth-width)/2;
                        int top=textView.getTop();
                        int heightOffset=(newHeight-height)/2;
                        // Setting the bounds directly keeps the new size at the old centre without
                        // waiting for a layout pass.
                        textView.layout(left-widthOffset,
                                top-heightOffset,
                                textView.getRight()+widthOffset,
                                textView.getBottom()+heightOffset);
                    }
                }


            }
        });

        // Held back until the avatar request ends, whether it succeeds or fails, or released at
        // once when there is no URL. Every path therefore resumes the transition.
        postponeEnterTransition();

        String avatarUrl = getIntent().getStringExtra("avatarUrl");
        if (!StringUtil.isBlank(avatarUrl)) {
            // Loads through the app context and the shared stream loader. SOURCE disk caching
            // keeps the original download.
            Glide.with(AppProfile.getAppContext())
                    .using(ImageLoaderUtils.streamLoader)
                    .load(avatarUrl)
                    .asBitmap().placeholder(R.drawable.avatar_default_big)
                    .error(R.drawable.avatar_default_big)
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            startTransitionWhenReady();
                            // Returning false leaves Glide to put the error drawable on headImage
                            // as it normally would.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            BrokerDetailActivity.this.startTransitionWhenReady();
                            // Returning false lets Glide set the bitmap on headImage itself. The
                            // pre-draw wait then starts the transition once that image is drawn.
                            return false;
                        }
                    })
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(headImage);
        } else {
            headImage.setImageResource(R.drawable.avatar_default_big);
            startTransitionWhenReady();
        }
        // These names match the launchers' names. All four are set even when only some of the
        // views were shared.
        headImage.setTransitionName("avatar");
        starImage.setTransitionName("star");
        kberImage.setTransitionName("kber");
        nameText.setTransitionName("name");
    }

    /**
     * Runs ChangeBounds on the name and on the badge chosen by the intent flags, at the same time
     * as a ClubCommonTransition. ClubCommonTransition receives the start stroke width,
     * ScreenUtil.density, the start colour and white. Everything runs for 500 ms. The avatar is
     * not a ChangeBounds target here.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private Transition createSharedElementTransition(float startStrokeWidth, int startStrokeColor) {
        TransitionSet transitions = new TransitionSet();
        transitions.setOrdering(TransitionSet.ORDERING_TOGETHER);
        Transition changeImageTransform = new ChangeBounds();
        changeImageTransform.addTarget(R.id.tvName);
        // Only one badge is added, kber first, which matches the badge initData makes visible.
        if (isKber) {
            changeImageTransform.addTarget(R.id.ivKber);
        } else if (isStar) {
            changeImageTransform.addTarget(R.id.ivStar);
        }
        transitions.addTransition(changeImageTransform);
        transitions.addTransition(new ClubCommonTransition(startStrokeWidth,ScreenUtil.density,startStrokeColor,Color.WHITE));
        transitions.setDuration(500);
        return transitions;
    }

    /**
     * Resumes the postponed transition on headImage's next pre-draw, after the new image is in
     * place. The listener removes itself, so it fires only once.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void startTransitionWhenReady() {
        headImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                headImage.getViewTreeObserver().removeOnPreDrawListener(this);;
                startPostponedEnterTransition();
                // Returning true lets this frame draw.
                return true;
            }
        });
    }

    /**
     * rvPhotos, headImage, tvAttention and btnSendMSg get this listener only in showBrokerInfo, so
     * they do nothing until data loads.
     */
    @Override
    protected void bindClickListeners() {
        backButton.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        vipBrokerLayout.setOnClickListener(this);
        collectionLayout.setOnClickListener(this);
        groupLayout.setOnClickListener(this);
    }

    /**
     * A non-empty userId wins. Otherwise the club id lookup runs with brokerId, or with
     * brokerIdFromList when brokerId is empty.
     */
    @Override
    protected void loadBrokerData() {
        if (TextUtils.isEmpty(userId)) {
            fetchBrokerByClubId();
        } else {
            fetchBrokerByUserId();
        }
    }

    /**
     * The XOR is true only when the follow state differs from the first load. A follow followed by
     * an unfollow therefore sends nothing, while a net change sends one event of type 509 to
     * TViewWatcher.
     */
    @Override
    protected void onDestroy() {
        if (brokerInfo != null) {
            if (initiallyFollowed ^ brokerInfo.isFollowed()) {
                BaseResponse baseResponse = new BaseResponse();
                baseResponse.setEventType(509);
                TViewWatcher.getInstance().notifyWatchers(baseResponse);
            }
        }
        super.onDestroy();
    }

    /**
     * Result code 21 carries an edited remark in broker_remark. An empty remark, or one equal to
     * the real name, clears the alias and shows the real name. Any other remark becomes the alias
     * and shows the nickname row. Example: real name A with remark A clears the alias. In every
     * case dataChanged is set and an update event is posted.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 21) {
            String remark = data.getStringExtra("broker_remark");
            if (remark != null) {
                if (remark.length() == 0 || remark.equals(brokerInfo.getName())) {
                    brokerInfo.setAliasName("");
                    nameText.setText(brokerInfo.getName());
                    nicknameLayout.setVisibility(View.GONE);
                } else {
                    brokerInfo.setAliasName(remark);
                    nameText.setText(remark);
                    nicknameLayout.setVisibility(View.VISIBLE);
                }
            }
            dataChanged = true;
            postBrokerUpdateEvent();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Mirrors brokerInfo.isShielded on the ivForbidden icon. On the user's own profile,
     * showBrokerInfo hides the icon again.
     */
    private void updateForbiddenView() {
        if (brokerInfo.isShielded()) {
            findViewById(R.id.ivForbidden).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ivForbidden).setVisibility(View.GONE);
        }
    }

    /**
     * One handler serves all of the page's own views, dispatched by view id. The menu items go
     * through actionClickListener instead.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int i = v.getId();
        // Opens the broker's post list with the name currently on screen, which may be the alias.
        if (i == R.id.rvPhotos) {
            Intent intent = new Intent(this, ActivityBrokerPost.class);
            intent.putExtra("brokerName", nameText.getText().toString());
            intent.putExtra("brokerId", brokerId);

            ActivityManagerUtils.getInstance().startActivityForDefaultResult(this, intent);

        } else if (i == R.id.iv_publish) {
            // The menu's follow and shield state was already set by showBrokerInfo and the request
            // callbacks.
            BrokerActionWindow window = actionWindow;
            window.show();
            VdsAgent.showDialog((Dialog) window);
        } else if (i == R.id.tvAttention) {
            // Disabled before the request so repeated taps cannot send more than one follow. A
            // failed follow or an unfollow success sets it clickable again.
            attentionText.setClickable(false);
            followBroker();

        } else if (i == R.id.btnSendMSg) {

            // checkImAvailable returns true after a toast when the broker has no NIM uid, and the
            // chat is then skipped. Otherwise the id mapping is saved again before the chat opens
            // by NIM uid.
            if (checkImAvailable()) {
                return;
            }
            HxToNimDao.saveAndUpdate(brokerInfo.getNimUid(), brokerInfo.getImUid(),
                    brokerInfo.isActiveNimBroker());
            IMActivity.startChat(this, brokerInfo.getNimUid());

        } else if (i == R.id.ivHead) {
            // Opens the big-picture viewer on a one-item list that holds the avatar URL, starting
            // at index 0.
            Intent intent = new Intent(this, ActivityBigPic.class);
            ArrayList<String> imgsUrl = new ArrayList<>();
            imgsUrl.add(brokerInfo.getImage());
            intent.putExtra("isAvatar", true);
            intent.putStringArrayListExtra("imgsUrl", imgsUrl);
            intent.putExtra("whichPhoto", 0);
            startActivity(intent);

        } else if (i == R.id.rvVipBroker) {
            // Kber brokers and star brokers each get their own apply page, and both append the
            // current user's kid as BrokerKid. The built URL passes through getSafeAkUrl again
            // before it is opened.
            String url;
            String title;
            if (brokerInfo.isKber()) {
                url = UrlSecurityUtil.getSafeAkUrl(UrlPath.getInstance().housekeeperUrl) + "&BrokerKid=" + UserCache.getInstance().getCurrentUser().getKid();
                title = getString(R.string.kber_broker_apply);
            } else {
                url = UrlSecurityUtil.getSafeAkUrl(UrlPath.getInstance().brokerIntroUrl) + "&BrokerKid=" + UserCache.getInstance().getCurrentUser().getKid();
                title = getString(R.string.star_broker_apply);
            }
            ActivityWebView.open(this, UrlSecurityUtil.getSafeAkUrl(url), title);

        } else if (i == R.id.iv_back) {
            // Result 10 tells the caller that the follow state or the remark changed. On Lollipop,
            // finishAfterTransition plays the shared elements back to the source page.
            if (dataChanged)
                setResult(10);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAfterTransition();
            } else {
                finish();
            }

        } else if(i==R.id.rl_colleciton){
            // The collection entry is visible only on the user's own profile.
            startActivity(new Intent(context, ActivityMyCollection.class));
        }
    }

    /**
     * Returns true, after a long toast, when the broker has no NIM uid. It returns false when chat
     * can go ahead. Callers stop on true.
     */
    public boolean checkImAvailable() {
        if (StringUtil.isNullText(brokerInfo.getNimUid())) {
            ToastUtils.show(context, getString(R.string.tb_im_error), Toast.LENGTH_LONG);
            return true;
        }
        return false;
    }

    /**
     * Adds the NIM id to the local IM blacklist first, then asks the server. The ban icon and the
     * menu change only when the server call succeeds.
     */
    public void shieldBroker(Context context, String nimId) {
        TIUserInfoHelper.addToBlacklist(nimId);
        requestShield();
    }

    /**
     * Does nothing unless the id is in the local blacklist. Otherwise it sends the server request
     * and removes the id locally without waiting for the response.
     */
    public void unshieldBroker(Context context, String nimId) {
        if(!TIUserInfoHelper.isInBlacklist(nimId))
            return;
        requestUnshield();
        TIUserInfoHelper.removeFromBlacklist(nimId);
    }

    /**
     * Renders brokerInfo into every section and attaches the listeners that need data. It runs
     * after each fetch. A null response shows a no-data toast and leaves the page as initData set
     * it.
     */
    private void showBrokerInfo() {
        if (brokerInfo == null) {
            ToastUtils.show(this, getString(R.string.no_data_returned), Toast.LENGTH_LONG);
            return;
        }
        // The server's id replaces brokerId, so later requests have a target even when the page
        // was opened by user id.
        brokerId = brokerInfo.getBrokerId();
        HxToNimDao.saveAndUpdate(brokerInfo.getNimUid(), brokerInfo.getImUid(), brokerInfo.isActiveNimBroker());
        brokerId = brokerInfo.getBrokerId();
        // On the user's own profile, the chat button and the menu are hidden and the collection
        // entry is shown.
        if (brokerId.equals(UserCache.getInstance().getCurrentUser().getBrokerClubId())) {
            findViewById(R.id.btnSendMSg).setVisibility(View.GONE);
            publishButton.setVisibility(View.GONE);
            collectionLayout.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.btnSendMSg).setVisibility(View.VISIBLE);
            publishButton.setVisibility(View.VISIBLE);
        }
        // A count of zero or less shows the not-joined text. Any positive count is formatted into
        // joined_group_count.
        if (brokerInfo.getJoinedGroupCount() <= 0) {
            groupCountText.setText(context.getString(R.string.not_join_any_group));
        } else {
            groupCountText.setText(context.getString(R.string.joined_group_count, brokerInfo.getJoinedGroupCount()));
        }
        // The server's flags pick the badge here: kber first, then starStatus 1, otherwise plain
        // styling with the VIP row hidden. Kber and star share bg_info_star and the cl_ff801a
        // company colour.
        if (brokerInfo.isKber()) {
            kberImage.setVisibility(View.VISIBLE);
            starImage.setVisibility(View.GONE);
            if (animateStar) {
                // Scales from 1x to 2x around the centre over one second. No fillAfter is set, so
                // the badge returns to its normal size afterwards.
                ScaleAnimation animation = new ScaleAnimation(1, 2, 1, 2, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(1000);
                kberImage.startAnimation(animation);
            }
            vipBrokerLayout.setVisibility(View.VISIBLE);
            prizeNameText.setText(R.string.tb_kber_broker);
            titleBgImage.setImageResource(R.drawable.bg_info_star);
            companyText.setTextColor(getResources().getColor(R.color.cl_ff801a));
        } else if (brokerInfo.getStarStatus() == 1) {
            starImage.setVisibility(View.VISIBLE);
            if (animateStar) {
                ScaleAnimation animation = new ScaleAnimation(1, 2, 1, 2, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(1000);
                starImage.startAnimation(animation);
            }
            vipBrokerLayout.setVisibility(View.VISIBLE);
            titleBgImage.setImageResource(R.drawable.bg_info_star);
            companyText.setTextColor(getResources().getColor(R.color.cl_ff801a));
        } else {
            starImage.setVisibility(View.GONE);
            vipBrokerLayout.setVisibility(View.GONE);
            titleBgImage.setImageResource(R.drawable.bg_info);
            companyText.setTextColor(getResources().getColor(R.color.cl_999999));
        }

        // Skipped when the launcher passed a name, so the name that came through the transition is
        // not replaced. Otherwise, a non-empty alias that differs from the real name is shown
        // together with the nickname row.
        if (!getIntent().hasExtra("brokerName")) {
            if (!StringUtil.isNullText(brokerInfo.getAliasName())
                    && !brokerInfo.getAliasName().equals(brokerInfo.getName())) {
                nameText.setText(brokerInfo.getAliasName());
                nicknameLayout.setVisibility(View.VISIBLE);
            } else {
                nameText.setText(brokerInfo.getName());
            }
        }

        // Likewise, the avatar loads here only when the launcher did not pass a URL, since
        // setupSharedElementTransition has already loaded that URL.
        if (!getIntent().hasExtra("avatarUrl")) {
            ImageLoaderUtils.loadAvatar(brokerInfo.getImage(), headImage);
        }

        areaText.setText(brokerInfo.getCityName());
        PublicUtils.setLevelTag(brokerInfo.getLevelShow(), levelImage);
        descriptionText.setText(brokerInfo.getProfile());
        // realNameText always shows the real name, while nameText may show the alias.
        realNameText.setText(brokerInfo.getName());
        companyText.setText(brokerInfo.getStoreName());

        findViewById(R.id.rvPhotos).setOnClickListener(this);
        headImage.setOnClickListener(this);
        List<BrokerInfo.LastPostImagesBean> lastPostImages = brokerInfo.getLastPostImages();
        // Slots are filled in order for one to three images, and slots beyond the image count are
        // left untouched. With no images, all three slots are hidden.
        if (lastPostImages != null && lastPostImages.size() > 0) {
            switch (lastPostImages.size()) {
                case 3:
                    ImageLoaderUtils.loadImage(lastPostImages.get(0).getSmallUrlPath(), photoFirstImage);
                    ImageLoaderUtils.loadImage(lastPostImages.get(1).getSmallUrlPath(), photoSecondImage);
                    ImageLoaderUtils.loadImage(lastPostImages.get(2).getSmallUrlPath(), photoThirdImage);
                    break;
                case 2:
                    ImageLoaderUtils.loadImage(lastPostImages.get(0).getSmallUrlPath(), photoFirstImage);
                    ImageLoaderUtils.loadImage(lastPostImages.get(1).getSmallUrlPath(), photoSecondImage);
                    break;
                case 1:
                    ImageLoaderUtils.loadImage(lastPostImages.get(0).getSmallUrlPath(), photoFirstImage);
                    break;
            }
        } else {
            photoFirstImage.setVisibility(View.GONE);
            photoSecondImage.setVisibility(View.GONE);
            photoThirdImage.setVisibility(View.GONE);
        }
        // The ban icon and the menu's shield state are both taken from the same flag.
        updateForbiddenView();
        actionWindow.setShielded(brokerInfo.isShielded());

        // The user's own profile hides the follow button and the ban icon, which overrides
        // updateForbiddenView.
        if (brokerId.equals(UserCache.getInstance().getCurrentUser().getBrokerClubId())) {
            attentionText.setVisibility(View.GONE);
            findViewById(R.id.ivForbidden).setVisibility(View.GONE);
        } else {
            attentionText.setVisibility(View.VISIBLE);
        }
        attentionText.setOnClickListener(this);

        // Only the first load records the baseline that onDestroy compares against.
        if (firstLoad) {
            initiallyFollowed = brokerInfo.isFollowed();
            firstLoad = false;
        }

        // Order matters here. setOnClickListener just above makes the view clickable, so the
        // followed branch must disable it afterwards. Unfollowing goes through the menu instead.
        if (brokerInfo.isFollowed()) {
            attentionText.setClickable(false);
            attentionText.setBackgroundResource(R.drawable.gray_cirle_round);
            attentionText.setText(getString(R.string.club_broker_detail_already_attention));
            attentionText.setTextColor(getResources().getColor(R.color.cl_999999));
        } else {
            attentionText.setBackgroundResource(R.drawable.blue_round_solid);
            attentionText.setText(getString(R.string.club_follow));
            attentionText.setTextColor(getResources().getColor(android.R.color.white));
        }

        actionWindow.setFollowed(brokerInfo.isFollowed());
        findViewById(R.id.btnSendMSg).setOnClickListener(this);
    }

    /**
     * No messages are handled, and returning false leaves them unconsumed.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }


    /**
     * 通过clubId的api，获取经纪人信息
     */
    private void fetchBrokerByClubId() {
        // Sends the current user's club id and the target id. The lifecycle transformer ties the
        // request to this activity. Success stores the data and renders it; errors get
        // NetSubscriber's default handling.
        AbRxJavaUtils.subscribeWithTransformer(
                ClubApi.getInstance().getBrokerInfo(UserCache.getInstance().getCurrentUser()
                        .getBrokerClubId(), TextUtils.isEmpty(brokerId) ? brokerIdFromList : brokerId), getLifecycleTransformer(), new NetSubscriber<BrokerInfo>() {
                    @Override
                    public void onSuccess(KKHttpResult<BrokerInfo> ob) {
                        brokerInfo = ob.getData();
                        showBrokerInfo();
                    }
                });
    }


    /**
     * 通过userId的api，获取经纪人信息
     */
    private void fetchBrokerByUserId() {
        // Same flow as the club id lookup, keyed only by userId.
        AbRxJavaUtils.subscribeWithTransformer(
                ClubApi.getInstance().getBrokerInfoByUserId(userId), getLifecycleTransformer(), new NetSubscriber<BrokerInfo>() {
                    @Override
                    public void onSuccess(KKHttpResult<BrokerInfo> ob) {
                        brokerInfo = ob.getData();
                        showBrokerInfo();
                    }
                });
    }

    /**
     * 功能描述:关注
     */
    private void followBroker() {
        // Posts both club ids as JSON. Success marks the broker followed, greys and disables the
        // button, updates the menu, sets dataChanged and posts an update. Failure re-enables the
        // button after the base error handling.
        Map<String, String> map = new HashMap<>();
        map.put("brokerId", UserCache.getInstance().getCurrentUser().getBrokerClubId());
        map.put("targetBrokerId", brokerId);

        AbRxJavaUtils.subscribeWithTransformer(
                ClubApi.getInstance().addFollow(AbJsonParseUtils.toJson(map)), getLifecycleTransformer(), new NetSubscriber<String>(netWorkLoading) {
                    @Override
                    public void onSuccess(KKHttpResult<String> ob) {
                        brokerInfo.setFollowed(true);
                        attentionText.setBackgroundResource(R.drawable.gray_cirle_round);
                        attentionText.setText(getString(R.string.club_broker_detail_already_attention));
                        attentionText.setTextColor(getResources().getColor(R.color.cl_999999));
                        attentionText.setClickable(false);
                        actionWindow.setFollowed(brokerInfo.isFollowed());
                        dataChanged = true;
                        postBrokerUpdateEvent();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        attentionText.setClickable(true);
                    }
                });

    }

    /**
     * 功能描述:取消关注
     */
    private void unfollowBroker() {
        // The reverse of followBroker. On success the button goes back to the follow style and
        // becomes clickable. No error override exists, so a failed unfollow leaves the page as it
        // was.
        Map<String, String> map = new HashMap<>();
        map.put("brokerId", UserCache.getInstance().getCurrentUser().getBrokerClubId());
        map.put("targetBrokerId", brokerId);

        AbRxJavaUtils.subscribeWithTransformer(
                ClubApi.getInstance().cancelFollow(AbJsonParseUtils.toJson(map)), getLifecycleTransformer(), new NetSubscriber<String>(netWorkLoading) {
                    @Override
                    public void onSuccess(KKHttpResult<String> ob) {
                        brokerInfo.setFollowed(false);
                        attentionText.setBackgroundResource(R.drawable.blue_round_solid);
                        attentionText.setText(getString(R.string.club_follow));
                        attentionText.setTextColor(getResources().getColor(android.R.color.white));
                        attentionText.setClickable(true);
                        actionWindow.setFollowed(brokerInfo.isFollowed());
                        dataChanged = true;
                        postBrokerUpdateEvent();
                    }
                });
    }

    /**
     * Handles the menu items. The window is dismissed before any action runs.
     */
    private View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            actionWindow.dismiss();

            int i = v.getId();
            if (i == R.id.btn_focus) {
                // btn_focus triggers an unfollow. Following is done from the page's own button.
                unfollowBroker();

            } else if (i == R.id.rv_screen) {
                // Both shield paths act on the IM blacklist by NIM uid, so a missing uid stops
                // them after the toast.
                if (checkImAvailable())
                    return;
                if (brokerInfo.isShielded())
                    unshieldBroker(context, brokerInfo.getNimUid());
                else {
                    // Shielding asks for confirmation first. Only the OK button shields, and any
                    // button closes the dialog.
                    final MySimpleDialog dialog = new MySimpleDialog(BrokerDetailActivity.this, R.style.myDialogTheme_transparent, new MySimpleDialog.MySimpleDialogListener() {
                        @Override
                        public void onClick(MySimpleDialog dialog, View view) {
                            if (view.getId() == R.id.dialog_button_ok) {
                                shieldBroker(context, brokerInfo.getNimUid());
                            }
                            dialog.dismiss();
                        }
                    });
                    dialog.setText(getString(R.string.shield_tips));
                    dialog.setCancelText(getString(R.string.sys_cancel));
                    dialog.setComfirmText(getString(R.string.shield));
                    dialog.show();
                    VdsAgent.showDialog((Dialog) dialog);

                }
            } else if (i == R.id.btn_report) {
                // Report and remark edit both start for a result. onActivityResult handles result
                // code 21 when it carries a broker_remark extra.
                Intent i1 = new Intent(context, ReportBrokerActivity.class);
                i1.putExtra("targetbrokerId", brokerId);
                ActivityManagerUtils.getInstance().startActivityForDefaultResult((Activity) context,
                        i1);

            } else if (i == R.id.btn_update_remark) {
                Intent i2 = new Intent(context, ActivityEditAlias.class);
                i2.putExtra("targetBrokerId", brokerId);
                i2.putExtra("targetBrokerName",
                        StringUtil.isBlank(brokerInfo.getAliasName()) ? brokerInfo.getName()
                                : brokerInfo.getAliasName());//若没有别名，则传名字过去
                ActivityManagerUtils.getInstance().startActivityForDefaultResult((Activity) context, i2);

            }

        }
    };


    /**
     * 将该经纪人加入屏蔽列表
     */
    private void requestShield() {
        // Uses the same body keys as the follow requests. On success the local flag, the ban icon
        // and the menu update together.
        Map<String, String> map = new HashMap<>();
        map.put("targetBrokerId", brokerId);
        map.put("brokerId", UserCache.getInstance().getCurrentUser().getBrokerClubId());
        AbRxJavaUtils.subscribeWithTransformer(ClubApi.getInstance().addShield(AbJsonParseUtils.toJson(map)), getLifecycleTransformer(), new NetSubscriber<Boolean>(netWorkLoading) {
            @Override
            public void onSuccess(KKHttpResult<Boolean> ob) {
                brokerInfo.setShielded(true);
                updateForbiddenView();
                actionWindow.setShielded(brokerInfo.isShielded());
            }
        });
    }

    /**
     * 解除屏蔽经纪人
     */
    private void requestUnshield() {
        // Mirrors requestShield with removeShield, and clears the flag on success.
        Map<String, String> map = new HashMap<>();
        map.put("targetBrokerId", brokerId);
        map.put("brokerId", UserCache.getInstance().getCurrentUser().getBrokerClubId());
        AbRxJavaUtils.subscribeWithTransformer(ClubApi.getInstance().removeShield(AbJsonParseUtils.toJson(map)), getLifecycleTransformer(), new NetSubscriber<Boolean>(netWorkLoading) {
            @Override
            public void onSuccess(KKHttpResult<Boolean> ob) {
                brokerInfo.setShielded(false);
                updateForbiddenView();
                actionWindow.setShielded(brokerInfo.isShielded());
            }
        });
    }


    /**
     * Only delegates to the base finish.
     */
    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 事件分发
     */
    private void postBrokerUpdateEvent() {
        // Does nothing before data loads. Otherwise it posts a BaseResponse with what 30001 and a
        // BrokerVO holding the follow state, the alias and the numeric broker id on the default
        // EventBus. Long.parseLong throws if the server id is not numeric.
        if (brokerInfo == null) return;
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setWhat(30001);
        BrokerVO brokerVO = new BrokerVO();
        brokerVO.setFollowed(brokerInfo.isFollowed());
        brokerVO.setAliasName(brokerInfo.getAliasName());
        brokerVO.setBrokerId(Long.parseLong(brokerInfo.getBrokerId()));
        baseResponse.setData(brokerVO);
        EventBus.getDefault().post(baseResponse);
    }

    /**
     * Empty: this page takes no action on broker events it receives.
     */
    @Override
    public void onBrokerEvent(BaseResponse baseResponse) {

    }
}
