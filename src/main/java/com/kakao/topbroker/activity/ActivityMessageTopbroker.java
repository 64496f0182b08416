/*
 * Runs a three-page message screen: a ViewPager holding three fragments, with three header tabs
 * that mirror whichever page is showing. initData first checks the permission for the first page.
 * If that check fails, it shows a tip dialog and stops, so the pager never gets an adapter. Tab
 * taps and page changes both end in checkMessageBtn, which restyles the tabs. The notice page adds
 * a title-bar action that sends a GET request. Its reply reaches handleMessage, which broadcasts a
 * command through TViewWatcher, while onReceive toggles the notice badge when commands 208 or 211
 * arrive.
 */
package com.kakao.topbroker.Activity;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kakao.topbroker.R;
import com.kakao.topbroker.RightManagement.PageName;
import com.kakao.topbroker.RightManagement.RightDao;
import com.kakao.topbroker.RightManagement.Rights;
import com.kakao.topbroker.adapter.MessagePagerAdapter;
import com.kakao.topbroker.fragment.FragmentMessageActivity;
import com.kakao.topbroker.fragment.FragmentMessageApply;
import com.kakao.topbroker.fragment.FragmentMessageNotice;
import com.kakao.topbroker.proxy.HttpProxy;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.utils.ToastUtil;
import com.kakao.topbroker.widget.HeadTitle;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.common.infra.TViewWatcher;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityMessageTopbroker extends BaseNewActivity implements ViewPager.OnPageChangeListener {
    private List<Fragment> fragmentList;
    private FragmentManager fragmentManager;
    private FragmentMessageActivity fragmentMessageActivity;
    private FragmentMessageNotice fragmentMessageNotice;
    private HeadTitle headTitle;
    ImageView img_point_apply;
    ImageView img_point_notication;
    private MessagePagerAdapter messagePagerAdapter;
    private ViewPager myViewPager;
    private RelativeLayout rl_activity;
    RelativeLayout rl_apply;
    RelativeLayout rl_notication;
    private TextView txt_activity;
    private TextView txt_apply;
    private TextView txt_notication;
    /**
     * Holds the result of the latest permission lookup; initData and onPageSelected overwrite it
     * for pages 0 and 1 only.
     */
    private Rights rights = null;

    protected void loadViewLayout() {
        setContentView(R.layout.activity_message_topbroker);
    }

    protected void initView() {
        MobclickAgent.onEvent(this.context, "A_XG_XXZX");
        this.headTitle = (HeadTitle) findViewById(R.id.common_title_head);
        this.myViewPager = (ViewPager) findViewById(R.id.my_view_pager);
        this.myViewPager.setCurrentItem(0);
        this.txt_apply = (TextView) findViewById(R.id.txt_apply);
        this.txt_notication = (TextView) findViewById(R.id.txt_notication);
        this.img_point_apply = (ImageView) findViewById(R.id.img_point_apply);
        this.img_point_notication = (ImageView) findViewById(R.id.img_point_notication);
        this.rl_apply = (RelativeLayout) findViewById(R.id.rl_apply);
        this.rl_notication = (RelativeLayout) findViewById(R.id.rl_notication);
        this.rl_activity = (RelativeLayout) findViewById(R.id.rl_activity);
        this.txt_activity = (TextView) findViewById(R.id.txt_activity);
    }

    @Override
    public void initData() {
        // This check gates the whole screen setup: on failure the early return skips the title,
        // the adapter and the page-change listener.
        this.rights = RightDao.getRights(PageName.MESSAGE_APPLY);
        if (!this.rights.isPass()) {
            ToastUtil.freeBrokerTipDialog(this.context, this.rights.getMessage());
            return;
        }
        this.headTitle.setTitleTvString(getResources().getString(R.string.kk_message));
        this.fragmentManager = getSupportFragmentManager();
        // Insertion order fixes the page indexes: 0 is apply, 1 is notice, 2 is activity, matching
        // the indexes used in onClick and onPageSelected.
        this.fragmentList = new ArrayList();
        this.fragmentList.add(new FragmentMessageApply(this.context));
        this.fragmentMessageNotice = new FragmentMessageNotice(this.context);
        this.fragmentList.add(this.fragmentMessageNotice);
        this.fragmentMessageActivity = new FragmentMessageActivity(this.context);
        this.fragmentList.add(this.fragmentMessageActivity);
        this.messagePagerAdapter = new MessagePagerAdapter(this.fragmentManager, this.fragmentList);
        this.myViewPager.setAdapter(this.messagePagerAdapter);
        // ViewPager reports onPageSelected whenever its current item changes, so a tab tap in
        // onClick can also reach onPageSelected.
        this.myViewPager.setOnPageChangeListener(this);
    }

    @Override
    public void setListener() {
        // All three tabs share the single onClick below.
        this.rl_apply.setOnClickListener(this);
        this.rl_notication.setOnClickListener(this);
        this.rl_activity.setOnClickListener(this);
    }

    protected void processLogic() {
    }

    /**
     * Badge toggling driven by broadcast commands: 208 shows the notice dot and 211 hides it.
     * Every other command is ignored, and the apply dot is never touched here.
     */
    public void onReceive(BaseResponse baseResponse) {
        switch (baseResponse.getCmd()) {
            case 208:
                this.img_point_notication.setVisibility(View.VISIBLE);
                return;
            case 211:
                this.img_point_notication.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        KResponseResult kResponseResult;
        // Acts only on the reply tagged with the tb_onekey_readall id that getOneKeyReadAll passes
        // to the request, with a non-null result and code 0. Failed or empty replies are dropped
        // silently, and the method returns false in every case.
        if (R.id.tb_onekey_readall == message.what && (kResponseResult = (KResponseResult) message.obj) != null && kResponseResult.getCode() == 0) {
            // On success, a BaseResponse with what 200 and cmd 205 is sent to every TViewWatcher
            // observer so that other parts of the program can react.
            BaseResponse baseResponse = new BaseResponse();
            baseResponse.setWhat(200);
            baseResponse.setCmd(205);
            TViewWatcher.newInstance().notifyAll(baseResponse);
        }
        return false;
    }

    public void onClick(View view) {
        // Each tap moves the pager to the tab's index (apply 0, notice 1, activity 2) and restyles
        // the tabs directly, even when the pager was already on that page.
        if (view.getId() == R.id.rl_apply) {
            this.myViewPager.setCurrentItem(0);
            checkMessageBtn(R.id.rl_apply);
        } else if (view.getId() == R.id.rl_notication) {
            this.myViewPager.setCurrentItem(1);
            checkMessageBtn(R.id.rl_notication);
        } else if (view.getId() == R.id.rl_activity) {
            this.myViewPager.setCurrentItem(2);
            checkMessageBtn(R.id.rl_activity);
        }
    }

    /**
     * Styles the chosen tab with white text and its selected background, and gives the other two
     * the blue text colour. The outer tabs use pic_ drawables and the middle tab uses notice_shape
     * ones; for example, rl_notication gives pic_3, notice_shape2, pic_2. An unknown id changes
     * nothing.
     */
    void checkMessageBtn(int viewId) {
        if (viewId == R.id.rl_apply) {
            this.rl_apply.setBackgroundResource(R.drawable.pic_1);
            this.rl_notication.setBackgroundResource(R.drawable.notice_shape1);
            this.rl_activity.setBackgroundResource(R.drawable.pic_2);
            this.txt_apply.setTextColor(getResources().getColor(R.color.white));
            this.txt_notication.setTextColor(getResources().getColor(R.color.main_color_0091e8));
            this.txt_activity.setTextColor(getResources().getColor(R.color.main_color_0091e8));
        } else if (viewId == R.id.rl_notication) {
            this.rl_apply.setBackgroundResource(R.drawable.pic_3);
            this.rl_notication.setBackgroundResource(R.drawable.notice_shape2);
            this.rl_activity.setBackgroundResource(R.drawable.pic_2);
            this.txt_apply.setTextColor(getResources().getColor(R.color.main_color_0091e8));
            this.txt_notication.setTextColor(getResources().getColor(R.color.white));
            this.txt_activity.setTextColor(getResources().getColor(R.color.main_color_0091e8));
        } else if (viewId == R.id.rl_activity) {
            this.rl_apply.setBackgroundResource(R.drawable.pic_3);
            this.rl_notication.setBackgroundResource(R.drawable.notice_shape1);
            this.rl_activity.setBackgroundResource(R.drawable.pic_4);
            this.txt_apply.setTextColor(getResources().getColor(R.color.main_color_0091e8));
            this.txt_notication.setTextColor(getResources().getColor(R.color.main_color_0091e8));
            this.txt_activity.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Sends a GET with an empty parameter map to the getSetAllMessageRead address while showing
     * the loading text. The reply is parsed as KResponseResult<String> and posted to this.handler
     * under what tb_onekey_readall, where handleMessage picks it up.
     */
    private void getOneKeyReadAll() {
        HashMap hashMap = new HashMap();
        HttpNewUtils httpNewUtils = new HttpNewUtils(this.context, hashMap, HttpRequest.HttpMethod.GET, ConfigMe.getInstance().getSetAllMessageRead, R.id.tb_onekey_readall, this.handler, new TypeToken<KResponseResult<String>>() {
        }.getType());
        httpNewUtils.setLoadingStr("加载中");
        new HttpProxy(httpNewUtils, hashMap, this.context).httpRequest();
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Pages 0 and 1 recheck permissions each time they are selected. On denial the dialog shows
     * and the method returns before the tabs are restyled, so the highlighted tab can differ from
     * the visible page. Page 2 has no check.
     */
    public void onPageSelected(int i) {
        if (i == 0) {
            this.rights = RightDao.getRights(PageName.MESSAGE_APPLY);
            if (!this.rights.isPass()) {
                ToastUtil.freeBrokerTipDialog(this.context, this.rights.getMessage());
                return;
            }
            // An empty string clears the title-bar action installed for the notice page.
            this.headTitle.setTitleRightString("");
            this.myViewPager.setCurrentItem(0);
            checkMessageBtn(R.id.rl_apply);
        } else if (i == 1) {
            this.rights = RightDao.getRights(PageName.MESSAGE_NOTICE);
            if (!this.rights.isPass()) {
                ToastUtil.freeBrokerTipDialog(this.context, this.rights.getMessage());
                return;
            }
            // Only the notice page gets the "read all" action; tapping it starts getOneKeyReadAll.
            this.headTitle.setTitleRightString(getResources().getString(R.string.kk_message_onekey_readall), getResources().getColor(R.color.main_color_0091e8), new View.OnClickListener() {
                public void onClick(View view) {
                    ActivityMessageTopbroker.this.getOneKeyReadAll();
                }
            });
            // The pager is already on this index here, so this call keeps the current page rather
            // than moving it.
            this.myViewPager.setCurrentItem(1);
            checkMessageBtn(R.id.rl_notication);
        } else if (i == 2) {
            this.headTitle.setTitleRightString("");
            this.myViewPager.setCurrentItem(2);
            checkMessageBtn(R.id.rl_activity);
        }
    }
}
