/*
 * Provides a share panel that inflates a grid of six share targets with a cancel button. Tapping a
 * target either hands it to a registered callback alone, or opens a OnekeyShare dialog for that
 * platform and then notifies the callback. Title, text, image and link are held in fields set
 * through setShareParams or the single setters, and are read only when showShare builds the
 * dialog. The open flag drives toggle, which swaps between GONE and VISIBLE with a slide
 * animation. The cancel button, taps on pop_view and every grid tap call toggle.
 */
package com.telnono.main.baseplatform.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.telnono.main.baseplatform.R;
import com.telnono.main.baseplatform.adapter.ShareAdapter;
import com.telnono.main.baseplatform.enums.SharePlatform;
import com.telnono.main.baseplatform.enums.ShareType;
import com.telnono.main.baseplatform.util.BFileUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.vo.Platform;

import java.util.ArrayList;
import java.util.List;

public class MyShareGridLayout extends RelativeLayout implements View.OnClickListener {

    private GridView gridView;
    private TextView tvCancel;
    /**
     * MATCH_PARENT fallback that loadAttrs uses when the listviewWidth attribute is absent.
     */
    public int default_width = LayoutParams.MATCH_PARENT;
    public int listview_width = default_width;
    public LayoutInflater layoutInflater;
    public Context context;
    /**
     * toggle reads this to pick its branch, so calling setOpen without changing visibility decides
     * which way the next toggle goes.
     */
    public boolean open = false;
    private LayoutAnimationController slideDownAnimation;
    private LayoutAnimationController slideUpAnimation;
    public static int CLICK_CANCEL = 1;
    private ClickCallBack clickCallBack;
    private RelativeLayout popView;
    private String mTitle;
    private String mContent;
    private String mImageUrl;
    private String mUrl;
    /**
     * -1 means no origin was set; the item click handler compares it with
     * ShareType.ShareFrom.BuildingDetail's value to send taps straight to the callback.
     */
    private int mTypeFrom = -1;


    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public MyShareGridLayout(Context context) {
        super(context);
        init(context);
    }

    public MyShareGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        loadAttrs(attrs);
    }

    public MyShareGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
        loadAttrs(attrs);
    }

    public void init(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        // Inflates share_grid with this view as root, so the findViewById calls below find the
        // inflated children; they must come after this line.
        layoutInflater.inflate(R.layout.share_grid, this);
        gridView = (GridView) findViewById(R.id.gridview);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        popView = (RelativeLayout) findViewById(R.id.pop_view);
        tvCancel.setOnClickListener(this);
        slideDownAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_bottom_down);
        slideUpAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_bottom_up);
        // Tapping pop_view flips the panel the same way the cancel button does.
        findViewById(R.id.pop_view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });

        // The platforms field is already an empty list here, because field initializers run right
        // after super() and before the constructor body calls init. The order of these adds is the
        // order of the grid.
        platforms.add(new Platform(SharePlatform.WEBCHAT_FRIENDS.getValue(), R.drawable.share_wechat, "微信好友", ShareType.SharePlatform.WXFriends.getValue()));
        platforms.add(new Platform(SharePlatform.WEBCHAT.getValue(), R.drawable.share_friends, "朋友圈", ShareType.SharePlatform.WXCircle.getValue()));
        platforms.add(new Platform(SharePlatform.SINA_WEIBO.getValue(), R.drawable.share_sina, "新浪微博", ShareType.SharePlatform.SinaWB.getValue()));
        platforms.add(new Platform(SharePlatform.QQ_FRIENDS.getValue(), R.drawable.share_qq, "QQ好友",ShareType.SharePlatform.QQFriends.getValue()));
        platforms.add(new Platform(SharePlatform.QQ_ZONE.getValue(), R.drawable.share_qqzone, "QQ空间", ShareType.SharePlatform.QZone.getValue()));
        platforms.add(new Platform(SharePlatform.XIAOGUAN_FRIENDS.getValue(), R.drawable.share_topbroker, "销冠好友",ShareType.SharePlatform.XGFriends.getValue()));

        ShareAdapter shareAdapter = new ShareAdapter(context, new Handler());
        gridView.setAdapter(shareAdapter);
        // clearTo is given the filled list after setAdapter; the click handler later reads items
        // back from this adapter by position.
        shareAdapter.clearTo(platforms);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Platform platform = (Platform) gridView.getAdapter().getItem(position);
                String name = platform.getName();

                if (clickCallBack != null) {
                    // Entries whose name equals either XIAOGUAN value, and any tap when the origin
                    // is BuildingDetail, skip the share dialog and go to the callback alone.
                    if(name.equals(SharePlatform.XIAOGUAN_FRIENDS.getValue())||name.equals(SharePlatform.XIAOGUAN_CLUB.getValue())||mTypeFrom == ShareType.ShareFrom.BuildingDetail.getValue()){
                        // handled by the callback only, without the share dialog
                        clickCallBack.onMyClick(platform);
                    }else{
                        // Opens the dialog for the tapped platform's name before the callback
                        // runs, with silent passed as false.
                        showShare(false, platform.getName());
                        clickCallBack.onMyClick(platform);
                    }

                }

                // Runs whether or not a callback is set, so with no callback a tap only flips the
                // panel and nothing is shared.
                toggle();
            }
        });
    }

    private List<Platform> platforms = new ArrayList<>();


    public void setPopViewBackground(int color) {
        popView.setBackgroundColor(color);
    }

    public void loadAttrs(AttributeSet attrs) {
        // Uses the context stored by init, so init must run before this; the resolved width, or
        // MATCH_PARENT when unset, goes into listview_width before recycle.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MySlideLayout);
        listview_width = typedArray.getLayoutDimension(R.styleable.MySlideLayout_listviewWidth, default_width);

        typedArray.recycle();

    }

    public GridView getGridView() {
        return gridView == null ? null : gridView;
    }

    /**
     * Hiding uses the bottom-down animation and showing uses the bottom-up one;
     * startLayoutAnimation plays whichever one was just set.
     */
    public void toggle() {
        if (open) {
            setLayoutAnimation(slideDownAnimation);
            setVisibility(View.GONE);
            open = false;
        } else {
            setLayoutAnimation(slideUpAnimation);
            setVisibility(View.VISIBLE);
            open = true;
        }
        startLayoutAnimation();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            toggle();
        }
    }

    public interface ClickCallBack {
        void onMyClick(Platform platform);
    }

    public void setClickCallBack(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }


    /**
     * Builds a new OnekeyShare on each call from the current m-fields, so the share params must be
     * set before a tap. A null or empty mImageUrl falls back to BFileUtil.iconUrl.
     */
    public void showShare(boolean silent, String platform) {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(mTitle);
        oks.setSiteUrl(mUrl);
        oks.setUrl(mUrl);
        oks.setSite(context.getString(R.string.app_name));
        oks.setText(mContent);
        if (StringUtil.isNullOrEmpty(mImageUrl)){
            oks.setImageUrl(BFileUtil.iconUrl);
        }else{
            oks.setImageUrl(mImageUrl);
        }

        oks.setDialogMode();
        oks.disableSSOWhenAuthorize();
        // A null platform leaves the dialog's platform unset.
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.show(context);
    }


    public void setTypeFrom(int type){
        this.mTypeFrom = type;
    }

    public String getmUrl() {
        return mUrl;
    }

    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public String getmImageUrl() {
        return mImageUrl;
    }

    public void setmImageUrl(String mImageUrl) {
        this.mImageUrl = mImageUrl;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmContent() {
        return mContent;
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
    }

    /**
     * Replaces all four share fields at once and stores nulls as given; only the image gets a
     * fallback, in showShare.
     */
    public void setShareParams(String title,String content,String imageurl,String url){
        mTitle = title;
        mContent = content;
        mImageUrl = imageurl;
        mUrl = url;
    }
}
