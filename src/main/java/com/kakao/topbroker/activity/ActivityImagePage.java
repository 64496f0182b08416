/*
 * Full-screen pager over floor-plan entries (RoomTypesBean), with labels for the current entry's
 * type name, unit price, layout and area. The caller passes the list and a start index in the
 * intent. initView reads them, clamps the index and fills the adapter, and a page listener keeps
 * currentPage and the labels in step. dispatchTouchEvent spots a motionless press of more than 400
 * ms and opens a save dialog for currentPage. Saving downloads that entry's picture with HttpUtils
 * into /sdcard/kakao under a .jpg name and asks the media scanner to index it.
 */
package com.kakao.topbroker.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.ImagePagerAdapter;
import com.kakao.topbroker.bean.get.RoomTypesBean;
import com.kakao.topbroker.bean.get.RoomTypesBean2;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbToast;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.adapter.DialogListAdapter;
import com.telnono.main.baseplatform.view.CustomDialog;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 显示大图的Activity
 * </p>
 *
 */
public class ActivityImagePage extends BaseNewActivity implements ImagePagerAdapter.OnClickPagerAdapterCallBack
{

    private ViewPager imagePager;
    private ImagePagerAdapter imageAdapter;
    private List<RoomTypesBean> roomTypes;
    private int initialIndex;
    private TextView typeNameText;
    private TextView priceText;
    private TextView typeContentText;
    private TextView areaText;
    private int currentPage;
    private HttpUtils httpUtils;
    /**
     * Where the last ACTION_DOWN landed, compared on ACTION_UP to measure movement.
     */
    private int touchDownX;
    private int touchDownY;
    /**
     * Always prints two decimals, e.g. an area of 89.5 shows as "89.50".
     */
    private DecimalFormat areaFormat = new DecimalFormat("0.00");

    /**
     * @param initPosition 原选中图片位置
     */
    public static void start(Context context, int initPosition, List<RoomTypesBean> list)
    {
        android.content.Intent intent = new android.content.Intent();
        intent.setClass(context, ActivityImagePage.class);
        intent.putExtra("id", initPosition);
        // The list is cast to Serializable, so a list type that isn't serializable throws
        // ClassCastException here.
        intent.putExtra("detail", (Serializable) list);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView()
    {
        setContentView(R.layout.activity_image_page);
    }

    @Override
    protected void loadData()
    {

    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initView()
    {
        Intent intent = getIntent();
        // With no intent, nothing is set up and the screen stays empty.
        if (intent == null) {
            return;
        }

        if (intent.hasExtra("detail")) {
            roomTypes = (List<RoomTypesBean>) getIntent().getSerializableExtra("detail");
        }

        if (intent.hasExtra("id")) {
            initialIndex = getIntent().getIntExtra("id", 0);
        }
        // "index" is read after "id", so when both are present "index" wins.
        if (intent.hasExtra("index")) {
            initialIndex = getIntent().getIntExtra("index", 0);
        }

        // A non-empty photoJSON replaces any list taken from "detail". An empty one leaves that
        // list as it was.
        if (intent.hasExtra("photoJSON")) {
            String jsonStr = getIntent().getStringExtra("photoJSON");
            if (!TextUtils.isEmpty(jsonStr)) {
                roomTypes = RoomTypesBean2.getList(jsonStr);
            }

        }


        // With no entries, the method returns before any view lookup or adapter setup.
        if (roomTypes == null || roomTypes.size() == 0) {
            return;
        }

        // Out-of-range indexes fall back to the first page, e.g. 5 with 3 entries, or -1, becomes
        // 0.
        if (initialIndex < 0 || initialIndex >= roomTypes.size()) {
            initialIndex = 0;
        }

        typeNameText = (TextView) findViewById(R.id.house_type_name);
        priceText = (TextView) findViewById(R.id.house_type_money);
        typeContentText = (TextView) findViewById(R.id.house_type_content);
        areaText = (TextView) findViewById(R.id.house_type_area);

        ImageView backImage = (ImageView) findViewById(R.id.back_img);
        backImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @Instrumented
            public void onClick(View v)
            {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        httpUtils = new HttpUtils();
        imagePager = (ViewPager) findViewById(R.id.building_detail_image);
        // The activity is both the context and the click callback, and its onPagerClick does
        // nothing.
        imageAdapter = new ImagePagerAdapter(this, this);
        imageAdapter.setData(roomTypes);
        imagePager.setAdapter(imageAdapter);

        // The listener is attached only after setCurrentItem, so the first page's labels are
        // filled in by the explicit call below.
        imagePager.setCurrentItem(initialIndex);
        currentPage = initialIndex;
        updateRoomInfo(roomTypes.get(initialIndex));
        imagePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {

            @Override
            public void onPageSelected(int arg0)
            {
                currentPage = arg0;
                updateRoomInfo(roomTypes.get(arg0));
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2)
            {
            }

            @Override
            public void onPageScrollStateChanged(int arg0)
            {
            }
        });
    }

    /**
     * Fills the four labels from one entry. A null entry leaves them as they were.
     */
    private void updateRoomInfo(RoomTypesBean room)
    {
        if (room != null) {
            typeNameText.setText(room.getTypeName());
            // A positive price is cast to int, which truncates it, e.g. 12345.9 shows as 12345.
            // Zero or a negative price shows the "nothing" text.
            if (room.getPrice() > 0) {
                priceText.setText(String.format(BaseLibConfig.getString(R.string.tb_str_with_colon),
                        BaseLibConfig.getString(R.string.tb_unit_price),
                        String.format(BaseLibConfig.getString(R.string.sys_price_average_hk_y), "" + (int) room.getPrice())));
            } else {
                priceText.setText(String.format(BaseLibConfig.getString(R.string.tb_str_with_colon),
                        BaseLibConfig.getString(R.string.tb_unit_price), BaseLibConfig.getString(R.string.sys_nothing)));
            }
            typeContentText.setText(String.format(BaseLibConfig.getString(R.string.tb_str_with_colon),
                    BaseLibConfig.getString(R.string.club_action_house_type), room.getTypeStructure()));
            // The area uses the two-decimal format followed by the area unit string.
            areaText.setText(String.format(
                    BaseLibConfig.getString(R.string.tb_str_with_colon),
                    BaseLibConfig.getString(R.string.sys_area),
                    areaFormat.format(room.getArea()) + context.getString(R.string.sys_area_unit_hk)));
        }

    }


    @Override
    protected void initData()
    {

    }

    @Override
    protected void initListener()
    {

    }

    @Override
    @Instrumented
    public void onClick(View v)
    {
        VdsAgent.onClick(this, v);
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        return false;
    }

    @Override
    public void handleEvent(BaseResponse baseResponse)
    {

    }

    /**
     * 弹出提示框
     */
    private void showSaveDialog(final int position)
    {
        // Builds a two-item list dialog, save then cancel, in that order.
        DialogListAdapter saveAdapter = new DialogListAdapter(context, handler);
        LinearLayout mListViewpop = (LinearLayout) inflater.inflate(R.layout.view_popup_list, null);
        ListView lv_popup = (ListView) mListViewpop.findViewById(R.id.lv_popup);
        lv_popup.setAdapter(saveAdapter);
        List<String> saveList = new ArrayList<>();
        saveList.add(getResources().getString(R.string.sys_save));
        saveList.add(getResources().getString(R.string.sys_cancel));
        saveAdapter.setData(saveList);
        CustomDialog.Builder builderList = new CustomDialog.Builder(this);
        builderList.setTitle(R.string.tb_activity_image_page_dialog_title);
        builderList.setContentView(mListViewpop);
        final CustomDialog dialog = builderList.createListDialog();
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
        lv_popup.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position2, long id)
            {
                VdsAgent.onItemClick(this, parent, view, position2, id);
                // Only item 0 (save) starts a download, and any choice then dismisses the dialog.
                if (position2 == 0) {
                    final File baseFile = new File("/sdcard/kakao");
                    if (!baseFile.exists()) {
                        baseFile.mkdirs();
                    }
                    // position is the currentPage captured when the dialog opened, looked up in
                    // the adapter's data.
                    String imageUrl = imageAdapter.getData().get(position).getPicUrl();
                    // The file name is the current millis plus the URL's last path segment, e.g.
                    // ".../b.png" at 1000 gives "/sdcard/kakao/1000b.png".
                    final String picName = "/sdcard/kakao/" + System.currentTimeMillis()
                            + imageUrl.substring(imageUrl.lastIndexOf("/") + 1);

                    // The text after the last dot becomes .jpg, so "1000b.png" becomes
                    // "1000b.jpg". The folder path has no dot, so a segment without one just gets
                    // ".jpg" added.
                    final int dotIndex = picName.lastIndexOf(".");
                    final String jpgName = (dotIndex >= 0 ? picName.substring(0, dotIndex) : picName) + ".jpg";

                    httpUtils.download(imageUrl, jpgName, true, true, new RequestCallBack<File>()
                    {

                        @Override
                        public void onStart()
                        {

                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading)
                        {

                        }

                        @Override
                        public void onSuccess(ResponseInfo<File> responseInfo)
                        {
                            // Asks the media scanner to index the saved file at jpgName, the same
                            // path given to the download.
                            Intent it = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri uri = Uri.fromFile(new File(jpgName));
                            it.setData(uri);
                            sendBroadcast(it);
                            AbToast.show(R.string.tb_activity_image_page_save_success);
                        }

                        @Override
                        public void onFailure(HttpException e, String s)
                        {
                            AbToast.show(R.string.tb_activity_image_page_save_error);
                        }
                    });

                }

                dialog.dismiss();

            }
        });
    }

    /**
     * Time of the last ACTION_DOWN. It is reset to 0 after each ACTION_UP that reaches the press
     * check.
     */
    private long lastTouchTime = 0l;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchTime = System.currentTimeMillis();
                touchDownX = (int) ev.getX();
                touchDownY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                long currentTime = System.currentTimeMillis();
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                // When horizontal movement beats vertical, the event is passed on at once. That
                // skips the press check and the reset of lastTouchTime.
                if (Math.abs(x - touchDownX) > Math.abs(y - touchDownY)) {
                    return super.dispatchTouchEvent(ev);
                }
                // Coordinates are ints, so "< 0.1" means no movement at all. Down and up at
                // (100,200) 500 ms apart opens the dialog, while a 1 px move or a 300 ms press
                // does not.
                if (currentTime - lastTouchTime > 400) {
                    if (Math.abs(x - touchDownX) < 0.1 && Math.abs(y - touchDownY) < 0.1) {
                        showSaveDialog(currentPage);
                        // 是长按
                    }
                }
                lastTouchTime = 0l;
                break;
            default:
                break;
        }
        // Every event is still passed on, so the pager keeps handling swipes and taps.
        return super.dispatchTouchEvent(ev);

    }

    @Override
    public void onPagerClick(int position)
    {

    }
}
