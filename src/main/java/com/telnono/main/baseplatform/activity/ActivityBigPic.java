/*
 * Full-screen zoomable viewer that pages through images, either local file paths or remote URLs
 * depending on the intent extras. initData fills the list and a bitmap slot array of the same
 * size, then MyAdapter builds one PhotoView page per entry. Local files are decoded directly,
 * while remote ones load through BitmapUtils with a callback that keeps the loaded bitmap in its
 * slot. A long press records the page in pos and opens a PhotoSaveWindow, whose button writes that
 * slot's bitmap to external storage.
 */
package com.telnono.main.baseplatform.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.telnono.main.baseplatform.R;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.BitmapUtil;
import com.telnono.main.baseplatform.util.FileUtil;
import com.telnono.main.baseplatform.util.LogUtil;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.PhotoSaveWindow;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class ActivityBigPic extends BaseNewActivity {

    private ViewPager vp;
    int whichPhoto;
    boolean isFileLocal;
    private ArrayList<String> list = new ArrayList<String>();
    BitmapUtils bitmapUtils;

    private BitmapRegionDecoder mDecoder;
    PhotoSaveWindow menuWindow;
    /**
     * Replaced in initData by an array sized to the list, so indices match pager positions; only
     * the remote-load callback fills entries, so a slot stays null until its image has loaded.
     */
    Bitmap[] bitList=new Bitmap[9];

    /**
     * 为弹出窗口实现监听类
     */
    public View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // The window is dismissed for any button; only btn_pick_photo does more, and only when
            // the long-pressed page (pos) has a stored bitmap.
            menuWindow.dismiss();
            int id = v.getId();
            if (id == R.id.btn_pick_photo) {
                if (bitList[pos]!=null){
                    byte[] bitmapdata=BitmapUtil.compressImage(bitList[pos]);
                    // The compressed bytes are written under a brokerPlat folder with a name built
                    // from PhotoUtil.callTime(), and the returned path is shown to the user.
                    String path=FileUtil.SaveFileToSDCard("brokerPlat", PhotoUtil.callTime() + ".jpg",bitmapdata);
                    ToastUtils.show(ActivityBigPic.this, "图片已保存至" + path);

                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void loadViewLayout() {

        setContentView(R.layout.activity_big_pic);
        vp = (ViewPager) findViewById(R.id.viewPager);
        bitmapUtils = new BitmapUtils(context);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

        // Two intent shapes are accepted: photos plus index means local file paths, otherwise
        // imgsUrl with whichPhoto (default 0) means remote URLs.
        if (getIntent().hasExtra("photos") && getIntent().hasExtra("index")) {
            isFileLocal = true;
            list = (ArrayList<String>) getIntent().getSerializableExtra("photos");
            // Drops the last entry when StringUtil.isNull reports it, so three paths ending in
            // such an entry show two pages; only that single trailing entry is checked.
            if (StringUtil.isNull(list.get(list.size() - 1))){
                list.remove(list.size() - 1);
            }
            whichPhoto = getIntent().getExtras().getInt("index");
        } else {

            isFileLocal = false;
            list = (ArrayList<String>) getIntent().getSerializableExtra("imgsUrl");
            whichPhoto = getIntent().getIntExtra("whichPhoto", 0);
        }
        // Must follow the list assignment and precede the adapter so that saving by page index
        // reads the matching slot.
        bitList = new Bitmap[list.size()];

        // 申明自定义的adapter
        vp.setAdapter(new MyAdapter());
        // 跳转到第N张图片
        vp.setCurrentItem(whichPhoto);

        menuWindow = new PhotoSaveWindow(ActivityBigPic.this, itemsOnClick);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // An IllegalArgumentException during dispatch is logged rather than propagated, and the
        // method reports false whether or not a view handled the event.
        try {
            super.dispatchTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            LogUtil.e("exception", "IllegalArgumentException +" + e.getMessage());
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 放大缩小图片
     */
    public class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself, so the key object and the view are
            // compared by identity.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Object instantiateItem(View container, final int position) {
            // Holds this page's views for the callbacks below and is attached as the page view's
            // tag.
            final ViewHuImgae viewHuImgae = new ViewHuImgae();
            final String url = list.get(position);
            View itemView = LayoutInflater.from(getApplicationContext()).inflate(
                    R.layout.item_index_body_big_pic, null);
            viewHuImgae.louimg = (PhotoView) itemView.findViewById(R.id.louimg);
            viewHuImgae.progress = (RelativeLayout) itemView.findViewById(R.id.progress);
            viewHuImgae.louimg.setAdjustViewBounds(true);
            itemView.setTag(viewHuImgae);

            if (isFileLocal) {
                File file = new File(url);
                if (file.exists()) {
                    Bitmap bm = BitmapFactory.decodeFile(url);
                    // Bitmaps taller than twice the display height are passed to BitmapUtil.small
                    // with that limit; on a 1920-pixel display, a 4000-pixel-tall image exceeds
                    // 3840 and is handed to small.
                    if (bm != null && bm.getHeight() > ScreenUtil.getDisplayHeight() * 2) {
                        bm = BitmapUtil.small(bm, ScreenUtil.getDisplayHeight() * 2);
                    }
                    viewHuImgae.louimg.setImageBitmap(bm);

                    if (bm != null && bm.isRecycled()) {
                        bm.recycle();
                        System.gc();
                    }
                }

            } else {
                // The progress view stays visible until a callback hides it; when
                // StringUtil.isNull reports the URL, no load starts and nothing hides it.
                viewHuImgae.progress.setVisibility(View.VISIBLE);

                if (!StringUtil.isNull(url)) {
                    bitmapUtils.display(viewHuImgae.louimg, url,
                            new BitmapLoadCallBack<PhotoView>() {

                                @Override
                                public void onLoadCompleted(PhotoView container, String uri,
                                                            Bitmap bitmap,
                                                            BitmapDisplayConfig config, BitmapLoadFrom from) {
                                    // Uses the same height limit as for local files, and the
                                    // resulting bitmap is kept in bitList so the save button can
                                    // write it.
                                    if (bitmap.getHeight() > ScreenUtil.getDisplayHeight() * 2) {
                                        bitmap = BitmapUtil.small(bitmap, ScreenUtil.getDisplayHeight() * 2);
                                    }
                                    viewHuImgae.louimg.setImageBitmap(bitmap);
                                    viewHuImgae.progress.setVisibility(View.GONE);
                                    bitList[position]=bitmap;
                                }

                                @Override
                                public void onLoadFailed(PhotoView container, String uri,
                                                         Drawable drawable) {
                                    // On failure the slot stays null, so saving this page does
                                    // nothing.
                                    viewHuImgae.progress.setVisibility(View.GONE);
                                    ToastUtils.show(ActivityBigPic.this, "图片未加载成功");
                                }
                            }
                    );
                }
            }

            viewHuImgae.louimg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Records which page was pressed for itemsOnClick; returning false leaves the
                    // event unconsumed.
                    pos = position;
                    menuWindow.showAtLocation((View) ActivityBigPic.this.findViewById(R.id.main), Gravity.BOTTOM
                            | Gravity.CENTER_HORIZONTAL, 0, 0);
                    return false;
                }
            });
            ((ViewPager) container).addView(itemView);
            return itemView;
        }
    }

    /**
     * 记录放缩图片中的控件
     */
    class ViewHuImgae {
        /** 进度条 */
        RelativeLayout progress;
        /** 图片控件 */
        PhotoView louimg;
    }

    /**
     * Page index of the last long press, read by itemsOnClick when saving.
     */
    int pos;

    @Override
    public void onReceive(BaseResponse message) {

    }
}
