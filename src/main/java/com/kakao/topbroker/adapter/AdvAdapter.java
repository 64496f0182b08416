/*
 * Pages advertisement banners in a ViewPager. Each page inflates a layout whose image is sized to
 * viewHeight and loaded from the item's image URL. A tap opens a target chosen by the item's jump
 * type, with the jump value serving as building id, web URL, group id, comment id or topic type.
 * Types 3, 4, 5, 6 and 8 act only when the login flag is set. After a tap that is not cut short,
 * the optional AdvInterface receives the item's kid. Data comes from setList before the adapter is
 * attached, or from clearTo for other hosts.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.kakao.broplatform.activity.CommentListActivity;
import com.kakao.broplatform.activity.LongTalkDetailActivity;
import com.kakao.broplatform.activity.MainTopicActivity;
import com.kakao.topbroker.Activity.ActivityBuildingDetail;
import com.kakao.topbroker.activity.ActivityCreditMark;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.vo.AdvItemNew;
import com.lidroid.xutils.HttpUtils;
import com.telnono.main.baseplatform.common.infra.TViewWatcher;
import com.telnono.main.baseplatform.config.PreferencesUtil;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * viewPager的广告适配器
 */
public class AdvAdapter extends PagerAdapter {
    /**
     * Null until a list is set; getCount then reports 0.
     */
    private List<AdvItemNew> list;
    private HttpUtils httpUtils = new HttpUtils();
    private Context context;
    private AdvInterface advInterface;
    private LayoutInflater mInflater;
    /**
     * Image height in pixels: 75dp converted at field initialisation, unless the second
     * constructor supplies its own pixel value.
     */
    private  int viewHeight = ScreenUtil.dip2px(75);

    public AdvAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }
    public AdvAdapter(Context context,int viewHeight) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.viewHeight = viewHeight;
    }

    public List<AdvItemNew> getList() {
        return list;
    }

    /** 用于viewPage中
     * @param list
     */
    public void setList(List<AdvItemNew> list) {

        // Keeps the caller's list reference and does not notify, so later changes made by the
        // caller are seen directly.
        this.list = list;

    }

    /**不能用于viewPage中
     * @param list
     */
    public void clearTo(List<AdvItemNew> list) {
        // A null argument is ignored; otherwise the items are copied into this adapter's own list,
        // which is created on first use.
        if(list!=null){
            if(this.list==null){
                this.list = new ArrayList<>();
            }
            this.list.clear();
            // The first notify reports the emptied list, the second reports the refilled contents.
            notifyDataSetChanged();
            this.list.addAll(list);
            notifyDataSetChanged();
        }


    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }


    @Override
    public View instantiateItem(ViewGroup container, int position) {
        // The position comes from the pager, which stays within getCount.
        final  AdvItemNew info = list.get(position);
        final int type = info.getToUrlType();
        final String kid = info.getKid();
        final String paramValue = StringUtil.nullOrString(info.getToUrlValue());
        View view = mInflater.inflate(R.layout.viewpager_adv, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.adv_image);
        // Width fills the parent and height is the fixed viewHeight, so every banner has the same
        // height whatever the image size.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, viewHeight);
        imageView.setLayoutParams(layoutParams);
        ImageLoaderUtil.loadImageDefault(info.getF_ImageUrl(),imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // NEW_TASK is needed because context may not be an Activity, and Android requires
                // it to start an activity from a non-Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                switch (type) {
                    case 1: // 跳转楼盘详情;value为楼盘的kid
                        intent.setClass(context, ActivityBuildingDetail.class);
                        // The jump value must parse as an integer; a non-numeric value throws
                        // NumberFormatException inside the click handler.
                        intent.putExtra("buildkid",Integer.parseInt(paramValue));
                        intent.putExtra("title", ""+info.getF_Name());
                        context.startActivity(intent);
                        break;
                    case 2: // 跳转广告URL;value需要传的是广告的URL
                        intent.setClass(context, ActivityWebView.class);
                        intent.putExtra("url",paramValue);
                        intent.putExtra("title",StringUtil.nullOrString(info.getF_Name()));
                        context.startActivity(intent);
                        break;
                    // When the login flag is unset, this and the later login-gated cases return at
                    // once, so the AdvInterface callback is skipped too.
                    case 3:
                        if(PreferencesUtil.getInstance(context).getLoginTag()) {
                            MobclickAgent.onEvent(context, "A_XG_JFSC");
                            intent.putExtra("firstEnter", "firstEnter");
                            intent.putExtra("tag", ActivityCreditMark.TYPE_CREDIT);
                            intent.setClass(context, ActivityCreditMark.class);
                            context.startActivity(intent);
                        }
                        else {
                            return;
                        }
                        break;
                    case 4:
                        if(PreferencesUtil.getInstance(context).getLoginTag()) {
                            BaseResponse response = new BaseResponse();
                            response.setWhat(200);
                            // Instead of starting an activity, type 4 posts a response with what
                            // 200 and cmd 502 to TViewWatcher observers.
                            response.setCmd(502);
                            TViewWatcher.newInstance().notifyAll(response);
                        }
                        else {
                            return;
                        }

                        break;

                    case 5:
                        if(PreferencesUtil.getInstance(context).getLoginTag()){
                            // Builds its own intent with its own NEW_TASK flag; the shared intent
                            // above is unused on this path.
                            Intent intent5 =new Intent(context, LongTalkDetailActivity.class);
                            intent5.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent5.putExtra("group_id",paramValue);
                            context.startActivity(intent5);
                        }else {
                            return;
                        }
                        break;
                    case 6:
                        if(PreferencesUtil.getInstance(context).getLoginTag()){
                            Intent intent6 =new Intent(context, CommentListActivity.class);
                            intent6.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent6.putExtra("id",paramValue);
                            context.startActivity(intent6);
                        }else {
                            return;
                        }
                        break;
                    case 8:
                        if(PreferencesUtil.getInstance(context).getLoginTag()){
                            Intent intent8 =new Intent(context, MainTopicActivity.class);
                            intent8.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent8.putExtra("isTopic",true);
                            intent8.putExtra("talkType",paramValue);
                            intent8.putExtra("title","");
                            context.startActivity(intent8);
                        }else {
                            return;
                        }
                        break;
                    // Unknown types, 7 among them, start nothing but still reach the callback
                    // below.
                    default:
                        break;
                }
                // Reached after every case that did not return early; the listener receives the
                // tapped banner's kid.
                if (advInterface != null) {
                    advInterface.advCallBack(kid);
                }
            }
        });
        // PagerAdapter expects the page to be added to the container before it is returned.
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so it can be cast and removed
        // directly.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the view itself, which is what instantiateItem returns.
        return view == object;
    }

    public void setAdvInterface(AdvInterface advInterfaceP) {
        this.advInterface = advInterfaceP;
    }

    /**
     * Receives the kid of a tapped banner; register it with setAdvInterface.
     */
    public interface AdvInterface {
        public abstract void advCallBack(String kid);
    }

}
