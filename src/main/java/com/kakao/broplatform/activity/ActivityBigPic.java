/*
 * Shows a list of images full screen in a ViewPager, reading either local file paths or remote
 * URLs from the launching intent. initData picks the mode, sizes the bitmap cache to the list and
 * installs the adapter, which decodes or downloads each page and caches remote bitmaps by
 * position. A long press records the page in pos and opens a save window whose button writes that
 * cached bitmap to the gallery. When a postId is passed, the opening and each page-changing swipe
 * are counted, and the count is broadcast through TViewWatcher on destroy.
 */
package com.kakao.broplatform.activity;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.kakao.broplatform.R;
import com.kakao.broplatform.util.BitmapUtil;
import com.kakao.broplatform.util.StringUtil;
import com.kakao.second.view.PhotoSaveWindow;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.common.infra.TViewWatcher;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.LogUtil;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class ActivityBigPic extends BaseNewActivity {

    private ViewPager vp = null;
    /**
     * 添加图片集合
     */
    private ArrayList<String> list = new ArrayList<String>();
    /**
     * 点击的图片
     */
    int whichPhoto;

    BitmapUtils bitmapUtils;
    boolean isFileLocal;

    /**
     * Bitmaps indexed by page position; initData replaces this array with one sized to the list.
     * Only successful remote loads fill it, so entries stay null for local files and for failed or
     * unloaded pages.
     */
    Bitmap[] bitList = new Bitmap[9];
    /**
     * Page index of the most recent long press, read by the save button listener.
     */
    int pos;
    private BitmapRegionDecoder mDecoder;
    /**
     * Stays -1 until the first drag starts.
     */
    private int currentIndex = -1;
    private String postId;
    /**
     * Counts one for opening plus one per swipe that lands on a different page, and only while
     * postId is non-empty.
     */
    private int actionCount = 0;
    private boolean isAvatar = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_big_pic);
    }

    @Override
    protected void initView() {
        vp = (ViewPager) findViewById(R.id.viewPager);
        bitmapUtils = new
                BitmapUtils(context);
    }

    @Override
    protected void initData() {
        isAvatar = getIntent().getBooleanExtra("isAvatar",false);
        // Local mode needs both "photos" and "index"; otherwise the remote extras "imgsUrl" and
        // "whichPhoto" are read.
        if (getIntent().hasExtra("photos") && getIntent().hasExtra("index")) {
            isFileLocal = true;
            list = (ArrayList<String>) getIntent().getSerializableExtra("photos");
            // A null or empty last entry is dropped so no blank page is shown; an empty list would
            // make get(-1) throw here.
            if (StringUtil.isNull(list.get(list.size() - 1))) {
                list.remove(list.size() - 1);
            }
            whichPhoto = getIntent().getExtras().getInt("index");
        } else {
            isFileLocal = false;
            list = (ArrayList<String>) getIntent().getSerializableExtra("imgsUrl");
            whichPhoto = getIntent().getIntExtra("whichPhoto", 0);
        }
        // Sized after any trailing entry is removed, so cache slots line up with adapter
        // positions.
        bitList = new Bitmap[list.size()];
        vp.setAdapter(new MyAdapter());
        // The start page is set before the listener is added, so this jump is never counted as a
        // swipe.
        vp.setCurrentItem(whichPhoto);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {//开始滑动
                    // The page shown at the start of a drag is kept so the idle state can tell
                    // whether the swipe really changed pages.
                    currentIndex = vp.getCurrentItem();
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Example: a drag begun on page 2 that settles on page 3 adds one, while a
                    // drag that springs back to page 2 adds nothing.
                    if (!StringUtil.isNullOrEmpty(postId) && currentIndex != vp.getCurrentItem()) {
                        actionCount++;
                    }
                }
            }
        });

        // The window must exist before any page's long-press listener calls showAtLocation on it.
        menuWindow = new PhotoSaveWindow(ActivityBigPic.this, itemsOnClick);

        postId = getIntent().getStringExtra("postId");
        // Opening the viewer for a post counts as the first action.
        if (!StringUtil.isNullOrEmpty(postId)) {
            actionCount++;
        }

    }


    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {


    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }


    /**
     * 分发触摸事件时捕获 IllegalArgumentException
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 要执行父类的dispatchTouchEvent方法及事件的分发
        try {
            // An IllegalArgumentException raised while dispatching to child views is logged
            // instead of crashing the activity. The method returns false whether or not the event
            // was consumed.
            super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            LogUtil.e("exception", "IllegalArgumentException +" + ex.getMessage());

        }
        return false;
    }

    // 为弹出窗口实现监听类
    PhotoSaveWindow menuWindow;

    public View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // The window closes on any button, even ones that take no action.
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_pick_photo:
                    // Nothing is saved while the page's bitmap is still null, for example before
                    // its remote load completes.
                    if (bitList[pos] != null) {
                        String filePath = BitmapUtil.saveImageToGallery(context, bitList[pos]);
                        ToastUtils.show(ActivityBigPic.this, "图片已保存至" + filePath);
                    }

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Sends cmd 506 with postId as the message and the action count as the code. It is sent
        // before super.onDestroy so the activity is still alive while observers run.
        if (actionCount > 0) {
            BaseResponse<Integer> baseResponse = new BaseResponse<>();
            baseResponse.setCmd(506);
            baseResponse.setMessage(postId);
            baseResponse.setWhat(1);
            baseResponse.setCode(actionCount);
            TViewWatcher.newInstance().notifyAll(baseResponse);
        }
        super.onDestroy();

    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    public class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ViewPager pViewPager = ((ViewPager) container);
            pViewPager.removeView((View) object);
        }

        /**
         * Builds one page per position: it inflates the item layout, keeps its views in a holder
         * set as the tag, fills the image and adds the page to the pager.
         */
        @Override
        public Object instantiateItem(View container, final int position) {
            final ViewHuImgae viewHuImgae = new ViewHuImgae();
            String url = list.get(position);
            View view = LayoutInflater.from(getApplicationContext()).
                    inflate(R.layout.item_index_body_big_pic, null);

            viewHuImgae.louimg = (PhotoView) view.findViewById(R.id.louimg);

            viewHuImgae.progress = (RelativeLayout) view.findViewById(R.id.progress);

            viewHuImgae.louimg.setAdjustViewBounds(true);
            view.setTag(viewHuImgae);

            if (isFileLocal) {
                File orignalFile = new File(url);
                if (orignalFile.exists()) {
                    Bitmap bm = BitmapFactory.decodeFile(url);
                    // Images taller than twice the display height are shrunk by BitmapUtil.small.
                    // For example, with a 1920-pixel display the limit is 3840, so a
                    // 5000-pixel-tall image is reduced.
                    if (bm != null && bm.getHeight() > ScreenUtil.getDisplayHeight() * 2) {
                        bm = BitmapUtil.small(bm, ScreenUtil.screenWidth, ScreenUtil.getDisplayHeight() * 2);
                    }
                    viewHuImgae.louimg.setImageBitmap(bm);
                    if (bm != null && bm.isRecycled()) {
                        bm.recycle();
                        System.gc();
                    }
                }
            } else {
                // The spinner stays visible until the load callback or the empty-URL branch hides
                // it.
                viewHuImgae.progress.setVisibility(View.VISIBLE);
                if (!StringUtil.isNull(url)) {
                    bitmapUtils.display(viewHuImgae.louimg, url, new BitmapLoadCallBack<PhotoView>() {
                        @Override
                        public void onLoadCompleted(PhotoView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                            // Remote images get the same twice-display-height cap as local files.
                            if (bitmap.getHeight() > ScreenUtil.getDisplayHeight() * 2) {
                                bitmap = BitmapUtil.small(bitmap, ScreenUtil.screenWidth, ScreenUtil.getDisplayHeight() * 2);
                            }
                            viewHuImgae.louimg.setImageBitmap(bitmap);
                            // 只有图片高宽比大于3:1时，才采用裁剪显示。
                            if (bitmap.getHeight() / bitmap.getWidth() > 3) {
                                // The ratio uses integer division. A 900×300 image gives 3 and
                                // keeps the default scaling, while 1200×300 gives 4 and is cropped
                                // and re-scaled.
                                viewHuImgae.louimg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                viewHuImgae.louimg.setScale(viewHuImgae.louimg.getScale(),
                                        viewHuImgae.louimg.getScaleX() + 1, viewHuImgae.louimg.getScaleY() + 1, true);
                            }
                            viewHuImgae.progress.setVisibility(View.GONE);

                            // The cached copy is the reduced bitmap, so a gallery save stores the
                            // scaled image.
                            bitList[position] = bitmap;
                        }

                        @Override
                        public void onLoadFailed(PhotoView container, String uri, Drawable drawable) {
                            // On failure an avatar falls back to the default large avatar picture;
                            // any other image only shows a toast.
                            viewHuImgae.progress.setVisibility(View.GONE);
                            if (isAvatar) {
                                viewHuImgae.louimg.setImageResource(R.drawable.avatar_default_big);
                            } else {
                                ToastUtils.show(ActivityBigPic.this, "图片未加载成功");
                            }
                        }
                    });
                } else {
                    // An empty URL is handled like a failed load, without calling bitmapUtils.
                    viewHuImgae.progress.setVisibility(View.GONE);
                    if (isAvatar) {
                        viewHuImgae.louimg.setImageResource(R.drawable.avatar_default_big);
                    } else {
                        ToastUtils.show(ActivityBigPic.this, "图片未加载成功");
                    }
                }
            }
            viewHuImgae.louimg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // position is the final parameter captured by this page, so each page's
                    // listener records its own index.
                    pos = position;
                    menuWindow.showAtLocation((View) findViewById(R.id.main),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);


                    // Returning false leaves the long press unconsumed after the window is shown.
                    return false;
                }
            });
            ((ViewPager) container).addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            return view == object;
        }

    }

    /**
     * Per-page holder for the zoomable image and its loading spinner, stored as the page view's
     * tag.
     */
    class ViewHuImgae {
        PhotoView louimg;
        RelativeLayout progress;
    }

}
