package com.kakao.club.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.common.support.view.DragGrid;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.kakao.club.view.dragGrid.MyDragAdapter;
import com.kakao.club.vo.Channel;
import com.kakao.topbroker.R;

import java.util.ArrayList;

/**
 * 频道管理：全屏弹出，长按频道可拖动排序（锁定的频道不能动），点一个频道就跳到它。
 * 排序直接改传入的那份频道列表；关闭时若顺序变过，发出 515，由俱乐部首页重建选项卡并保存顺序；
 * 点中的频道以 518（数据为 columnId）发出。
 */
public class ChannelManagerDialog extends Dialog {

    private ImageView blurImage;
    private MyDragAdapter adapter;

    public ChannelManagerDialog(Activity activity, ArrayList<Channel> channels) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        setContentView(R.layout.dialog_channel_manager);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        blurImage = (ImageView) findViewById(R.id.iv_blur_bg);
        DragGrid dragGrid = (DragGrid) findViewById(R.id.drag_grid);
        adapter = new MyDragAdapter(activity, channels);
        dragGrid.setAdapter(adapter);
        dragGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Channel channel = adapter.getChannel(position);
                dismiss();
                if (channel != null) {
                    BaseResponse response = new BaseResponse();
                    response.setWhat(518);
                    response.setData(channel.columnId);
                    TViewWatcher.getInstance().post(response);
                }
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (adapter.isMoved()) {
                    BaseResponse response = new BaseResponse();
                    response.setWhat(515);
                    TViewWatcher.getInstance().post(response);
                }
            }
        });
    }

    /**
     * 用给定窗口（一般是 Activity 的 decorView）当前画面的模糊图做背景：先缩成 1/8 再放大，再蒙一层白
     */
    public void setBlurBackground(View decorView) {
        int width = decorView.getWidth();
        int height = decorView.getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        Bitmap shot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decorView.draw(new Canvas(shot));
        Bitmap small = Bitmap.createScaledBitmap(shot, Math.max(1, width / 8), Math.max(1, height / 8), true);
        shot.recycle();
        Bitmap blurred = Bitmap.createScaledBitmap(small, width, height, true);
        small.recycle();
        new Canvas(blurred).drawColor(Color.argb(200, 255, 255, 255));
        blurImage.setScaleType(ImageView.ScaleType.FIT_XY);
        blurImage.setImageBitmap(blurred);
    }
}
