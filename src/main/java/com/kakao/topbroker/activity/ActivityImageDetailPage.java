/*
 * Full-screen image viewer that takes a serialized list of images and a starting index from the
 * launching intent, shows them in a ViewPager, and keeps the shown page index in position.
 * dispatchTouchEvent watches every touch and treats a short tap with no movement (below y 300) as
 * a request to open a save/cancel dialog for the current page. Choosing save downloads that
 * image's URL into /sdcard/kakao under a timestamped .jpg name, then broadcasts a media-scan
 * intent for the new file.
 */
package com.kakao.topbroker.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.ImagePagerDetailAdapter;
import com.kakao.topbroker.vo.ImageList;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.adapter.DialogListAdapter;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.CustomDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ActivityImageDetailPage extends BaseNewActivity implements ImagePagerDetailAdapter.OnClickPagerDetailCallBack {
    private ViewPager viewPager;
    private ImagePagerDetailAdapter adapter;
    private List<ImageList> images;
    /**
     * id is the starting index from the intent (default 0); position follows the selected page and
     * is the index the save dialog uses.
     */
    private int id, position;
    String  filename = "";
    private HttpUtils https;
    /**
     * startTime, downX and downY are set on ACTION_DOWN and read on the matching ACTION_UP to
     * recognise a tap.
     */
    private long startTime = 0;
    private int downX;
    private int downY;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_image_page);
    }

    @Override
    protected void initView() {
        // The "detail" extra must hold a List<ImageList>; the unchecked cast fails only when
        // elements are used.
        images = (List<ImageList>) getIntent().getSerializableExtra("detail");
        id = getIntent().getIntExtra("id", 0);
        // setCurrentItem runs before the page listener is attached, so the initial page never
        // reaches onPageSelected; seeding position here keeps a tap on the first shown image
        // pointing at the right entry.
        position = id;
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.image_page);
        relativeLayout.setVisibility(View.VISIBLE);
        ImageView back = (ImageView) findViewById(R.id.back_img);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityImageDetailPage.this.finish();
            }
        });
        https = new HttpUtils();
        viewPager = (ViewPager) findViewById(R.id.building_detail_image);
        adapter = new ImagePagerDetailAdapter(this, this);
        adapter.setList(images);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(id);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {


                // The parameter shadows the field, so the outer instance is named explicitly.
                ActivityImageDetailPage.this.position = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse bgwResponse) {

    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * imageId indexes adapter.getList(), so it must be a valid page index or the save path throws.
     */
    private void dialogShow(final int imageId) {

        DialogListAdapter dialogListAdapter = new DialogListAdapter(context, handler);
        LinearLayout rl = null;
        rl = (LinearLayout) inflater.inflate(R.layout.view_popup_list, null);
        ListView lv_pop = (ListView) rl.findViewById(R.id.lv_popup);

        lv_pop.setAdapter(dialogListAdapter);
        List<String> popList = new ArrayList<>();
        popList.add("保存");
        popList.add("取消");
        dialogListAdapter.clearTo(popList);
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("请选择操作");
        builder.setContentView(rl);
        final CustomDialog dialog = builder.createListDialog();
        dialog.show();
        lv_pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is "保存" (save) by the order popList was filled; any other row only closes
                // the dialog.
                if (position == 0) {
                    File file = new File("/sdcard/kakao");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    String downLoadUrl = adapter.getList().get(imageId).getF_FileUrl();
                    long time = System.currentTimeMillis();
                    // The name is the current millis followed by the URL's last path segment, e.g.
                    // time 123 and ".../img/photo.png" give "/sdcard/kakao/123photo.png".
                    final String imgSavePath = "/sdcard/kakao/" + time
                            + downLoadUrl.substring(
                            downLoadUrl.lastIndexOf("/") + 1);

                    // The directory part contains no dot, so this finds only a dot in the file
                    // name: "123photo.png" becomes "123photo.jpg", while "123photo" becomes
                    // "123photo.jpg" by appending; the bytes are not converted.
                    final int dot = imgSavePath.lastIndexOf(".");
                    final String imgSavePathTwo = ((dot < 0 ? imgSavePath : imgSavePath.substring(0,
                            dot)) + ".jpg");
                    https.download(downLoadUrl, imgSavePathTwo, true, true,
                            new RequestCallBack<File>() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onLoading(long total, long current,
                                                      boolean isUploading) {
                                }

                                @Override
                                public void onFailure(HttpException error, String msg) {
                                    ToastUtils.showMessage(getApplicationContext(),
                                            "保存失败");
                                }

                                @Override
                                public void onSuccess(ResponseInfo<File> responseInfo) {

                                    // The broadcast uses the same renamed path the download wrote
                                    // to, so the scanner indexes the saved file.
                                    Intent intent = new Intent(
                                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    Uri uri = Uri.fromFile(new File(imgSavePathTwo));
                                    intent.setData(uri);
                                    sendBroadcast(intent); // 发送广播通知系统图库刷新数据


                                    ToastUtils.showMessage(getApplicationContext(), "图片保存在SD卡的kakao文件夹");
                                }

                            });
                }
                // The dialog closes right after the download starts; its result arrives later
                // through the toast callbacks.
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onClickCallBack(int position) {

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // ACTION_DOWN records time and position, ACTION_UP compares against them; other actions go
        // straight to the superclass.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startTime = System.currentTimeMillis();
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                long endTime = System.currentTimeMillis();

                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();

                // A mostly horizontal release is a swipe, so the tap check is skipped and the
                // pager gets the event.
                if (Math.abs(moveX - downX) > Math.abs(moveY - downY)) {
                    return super.dispatchTouchEvent(ev);
                }
                // The coordinates are ints, so "< 0.1" means no movement at all; with under 400 ms
                // and downY over 300 pixels this counts as a tap, so touches in the top 300 pixels
                // never open the dialog.
                if (endTime - startTime < 400 && Math.abs(moveX - downX) < 0.1 && Math.abs(moveY - downY) < 0.1 && downY > 300) {
                    dialogShow(position);
                }
                break;
        }
        // Every event is still passed on, so the pager and back button keep working even after a
        // tap opens the dialog.
        return super.dispatchTouchEvent(ev);


    }
}
