/*
 * Shows a swipeable full-screen gallery of the pictures passed in the Intent and can return them
 * to the caller. initData copies each given path to a temporary file through PhotoUtil, keeps the
 * returned paths in list, and opens the pager at the passed index. MyAdapter builds one zoomable
 * PhotoView page per path, decoding the file and shrinking very tall bitmaps. Tapping a picture
 * slides the header in or out, and the confirm button finishes the screen with a result.
 */
package com.kakao.broplatform.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.kakao.broplatform.R;
import com.kakao.broplatform.util.BitmapUtil;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ScreenUtil;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class ActivityLookPictrue extends BaseNewActivity {

    private ViewPager vp;
    private Button btnSure;
    /**
     * Paths of the temporary copies made in initData, in the order of the "photos" extra; both the
     * pages and the returned "list" use it.
     */
    private ArrayList<String> list = new ArrayList<String>();
    private RelativeLayout rvBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_look_picture);
    }

    @Override
    protected void initView() {
        vp = (ViewPager) findViewById(R.id.viewPager);// 图片滑动
        btnSure = (Button) findViewById(R.id.btnSure);

        rvBack = (RelativeLayout) findViewById(R.id.rvBack);//头部返回按钮
        rvHead = (RelativeLayout) findViewById(R.id.rvHead);//头部

    }

    @Override
    protected void initData() {
        ArrayList<String> strlist = (ArrayList<String>) getIntent().getSerializableExtra("photos");
        btnSureTxt = getIntent().getStringExtra("btnSureTxt");
        btnSure.setText(btnSureTxt);

        // 转换成bitmap并存入临时文件夹中

        for(int i=0;i<strlist.size();i++){

            // Copy names differ by index (tempLook0.jpg, tempLook1.jpg and so on), so each picture
            // gets its own file name.
            String fileName = PhotoUtil.creatTempFile(this,strlist.get(i), "tempLook"+i+".jpg");

            list.add(fileName);
        }

        // Index of the page shown first, read from the "index" extra.
        whichPhoto = getIntent().getExtras().getInt("index");
        vp.setAdapter(new MyAdapter());
        vp.setCurrentItem(whichPhoto);

        rvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) { // dianji
                finish();
            }
        });

        // Returns the temporary paths under "list" with result code 123, but only while the button
        // is fully opaque and the list has entries.
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) { // dianji
                if (btnSure.getAlpha() == 1f) {
                    if (list != null && list.size() > 0) {
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("list", list);
                        setResult(123, intent);
                        finish();
                    } else {
                        Toast.makeText(ActivityLookPictrue.this, "请选择图片文件", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        initAnim();
    }

    @Override
    protected void setListener() {
        // A view keeps only its last click listener, so whichever of this call and the one in
        // initData runs later decides what the confirm button does; this one returns code 10 with
        // no data.
        btnSure.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnSure) {
            setResult(10);
            finish();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    private Animation slideDownAn;
    private Animation slideUp;
    int whichPhoto;
    /**
     * True while the header counts as hidden, so the next tap slides it in.
     */
    boolean isDown = true;
    RelativeLayout rvHead;
    String btnSureTxt;

    public class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        /**
         * Removes the page view that instantiateItem added and returned as its key.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Object instantiateItem(View container, final int position) {
            final int pos = position;
            final ViewHuImgae viewHuImgae = new ViewHuImgae();
            String url = list.get(pos);
            final View itemView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_index_body_big_pic, null);
            viewHuImgae.louimg = (PhotoView) itemView.findViewById(R.id.louimg);
            itemView.setTag(viewHuImgae);

            File file = new File(url);
            // A missing or undecodable file still produces a page, with an empty PhotoView that
            // toggles the header.
            Bitmap imageBmp = file.exists() ? BitmapFactory.decodeFile(url) : null;
            if (imageBmp != null) {

                // Bitmaps taller than twice the display height are shrunk with BitmapUtil.small to
                // the screen width and twice the display height.
                if(imageBmp.getHeight() >ScreenUtil.getDisplayHeight()*2){
                    imageBmp = BitmapUtil.small(imageBmp, ScreenUtil.screenWidth, ScreenUtil.getDisplayHeight() * 2);
                }
                viewHuImgae.louimg.setImageBitmap(imageBmp);
                // Integer division, so only pictures at least four times as tall as wide are
                // cropped: height 1000 and width 250 give 4, while width 300 gives 3 and is left
                // as is.
                if (imageBmp.getHeight() / imageBmp.getWidth() > 3) {
                    viewHuImgae.louimg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHuImgae.louimg.setScale(viewHuImgae.louimg.getScale(), viewHuImgae.louimg.getScaleX() + 1, viewHuImgae.louimg.getScaleY() + 1, true);
                }
                viewHuImgae.louimg.setImageBitmap(imageBmp);

                if (imageBmp.isRecycled()) {
                    imageBmp.recycle();
                    System.gc();
                }

            }

            viewHuImgae.louimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toogleMenu();
                }
            });
            ((ViewPager) container).addView(itemView);
            return itemView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Slides the header in on one tap and out on the next, 500 ms each, and sets its visibility to
     * match the end state.
     */
    private void toogleMenu() {
        if (isDown) {
            slideDownAn.setDuration(500);
            rvHead.startAnimation(slideDownAn);
            isDown = false;
            rvHead.setVisibility(View.VISIBLE);
        } else {
            slideUp.setDuration(500);
            rvHead.startAnimation(slideUp);
            isDown = true;
            rvHead.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the slide-in and slide-out animations that toogleMenu plays.
     */
    private void initAnim() {
        slideDownAn = AnimationUtils.loadAnimation(this, R.anim.layout_down_);
        slideUp = AnimationUtils.loadAnimation(this, R.anim.layout_up_);
    }

    private long startTime = 0;
    /**
     * Holder stored as the page view's tag, pointing at its PhotoView.
     */
    class ViewHuImgae{
        PhotoView louimg;
    }
    private int downX;
    private int downY;
}
