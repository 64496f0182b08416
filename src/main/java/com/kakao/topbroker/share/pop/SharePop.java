/*
 * Pop-up window that shows share platforms in a grid and dispatches the tapped one. A constructor
 * stores the platform list and the ShareEntity, then initGridView binds a ShareAdapter and a click
 * handler to the grid that onCreateView located. The ShareCallback and OnItemClickListener are
 * read at click time, so they can be set after construction. A click notifies the listener, shares
 * through ShareManager only when ShareSDK knows the platform name, and then closes the window.
 */
package com.kakao.topbroker.share.pop;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.share.R;
import com.kakao.topbroker.share.adapter.ShareAdapter;
import com.kakao.topbroker.share.bean.ShareEntity;
import com.kakao.topbroker.share.bean.SharePlatform;
import com.kakao.topbroker.share.callback.OnItemClickListener;
import com.kakao.topbroker.share.callback.ShareCallback;
import com.kakao.topbroker.share.utils.LogUtils;
import com.kakao.topbroker.share.utils.ShareDataUtils;
import com.kakao.topbroker.share.utils.ShareManager;

import java.util.ArrayList;
import java.util.List;

public class SharePop extends BasePopWindow {
    private View rootView; //pop window的布局文件
    private GridView gridView; //分享列表
    private TextView cancelText; //取消按钮
    private RelativeLayout popView; //pop window的背景层
    private List<SharePlatform> platforms = new ArrayList<>(); //数据源
    private ShareEntity shareEntity; //分享的消息实体
    private ShareCallback shareCallback; //分享的回调，主要监听
    private ShareAdapter adapter; //列表的适配器
    private OnItemClickListener itemClickListener; //item点击监听
    public Context context;

    /**
     * 创建分享的pop window
     *
     * @param context  上下文
     * @param entity   分享的数据模型
     * @param platform 分享的平台
     */
    public SharePop(Context context, ShareEntity entity, String platform) {
        super(context);
        shareEntity = entity;
        // The platform string goes to ShareDataUtils.sortPlatforms, which orders the full platform
        // list this pop offers.
        platforms = ShareDataUtils.sortPlatforms(platform, ShareDataUtils.getAllPlatforms());
        initGridView();
    }

    /**
     * 创建分享的pop window
     */
    public SharePop(Context context, List<SharePlatform> platforms, ShareEntity shareData) {
        super(context);
        // The list is kept by reference and shared with the adapter, so later edits to the
        // caller's list reach the grid.
        this.platforms = platforms;
        shareEntity = shareData;
        initGridView();
    }

    /**
     * 设置分享的回调
     *
     * @param callback 回调
     */
    public void setShareCallback(ShareCallback callback) {
        shareCallback = callback;
    }

    /**
     * 设置item点击的监听
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        itemClickListener = listener;
    }

    @Override
    protected View onCreateView(Context context) {
        rootView = LayoutInflater.from(context)
                .inflate(R.layout.share_recycler, null);
        // Stored for initGridView, which builds the adapter from it and casts it to Activity when
        // sharing.
        this.context = context;
        initViews(rootView);
        // Taps on the background layer popView still close the window through the listener set in
        // initViews.
        setOutsideDismiss(false);
        return rootView;
    }

    public void initViews(View view) {
        gridView = (GridView) view.findViewById(R.id.recycler_share);
        cancelText = (TextView) view.findViewById(R.id.tv_cancel);
        popView = (RelativeLayout) view.findViewById(R.id.pop_view);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

    /**
     * 初始化GridView
     */
    public void initGridView() {
        // Needs onCreateView to have run first, because gridView and context are set only there,
        // and a null gridView would throw here.
        adapter = new ShareAdapter(context, platforms);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                SharePlatform item = adapter.getPlatform(position);
                // A missing item does nothing, and the window stays open.
                if (item == null) return;
                // The listener hears every tap, including custom platforms, before any sharing
                // starts.
                if (itemClickListener != null) {
                    itemClickListener.onPlatformClick(item, position);
                }
                // A null from ShareSDK means it has no handler for that name. Such platforms are
                // only logged and left to the listener.
                if (ShareSDK.getPlatform(item.getPlatformName()) != null) {
                    // The cast requires the stored context to be an Activity; otherwise a
                    // ClassCastException is thrown.
                    ShareManager.share((Activity) context, item, shareEntity, shareCallback);
                } else {
                    LogUtils.logError("this is custom platform");
                }
                dismiss();
            }
        });
    }
}
