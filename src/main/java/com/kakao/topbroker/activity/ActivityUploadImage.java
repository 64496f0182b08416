/*
 * Lets the user view, add and remove pictures for one attachment, identified by a type code and
 * series number, and then compress and upload them. initData asks the server for the attachment
 * detail, and handleMessage fills in the title, description and existing pictures from the reply.
 * Two lists run side by side: selectedPics holds the real paths or URLs, and displayPics holds the
 * same entries plus a trailing empty string, which the grid draws as the add button while fewer
 * than maxPicCount are shown. Submitting runs preparePicsForUpload on a worker thread, which posts
 * message 2003 back so that uploadPics sends the files. A successful reply closes the page with
 * RESULT_OK.
 */
package com.kakao.topbroker.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.support.utils.AbUserCenter;
import com.google.gson.reflect.TypeToken;
import com.kakao.club.activity.ActivityBigPic;
import com.kakao.club.util.ConfigMe;
import com.kakao.club.util.PublicUtils;
import com.kakao.club.util.StringUtil;
import com.kakao.club.view.PhotoDialog;
import com.kakao.topbroker.R;
import com.kakao.topbroker.support.utils.AbPermission;
import com.kakao.topbroker.utils.MediaUtil;
import com.kakao.topbroker.vo.SfdTypeCodeInfo;
import com.kakao.topbroker.widget.HeadTitle;
import com.kakao.topbroker.widget.MySimpleDialog;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.proxy.HttpProxy;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.CustomDialog;
import com.telnono.main.baseplatform.view.MultiGridView;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.xg.photoselectlibrary.PhotoMultiSelectActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传图片页面
 *
 */
public class ActivityUploadImage extends BaseNewActivity implements View.OnClickListener {
    /**
     * Keys for the three string extras that startForResult writes and initData reads back.
     */
    public static String typeCodeKey = "TypeCode";
    public static String seriesNumberKey = "SeriesNumber";
    public static String isUploadKey = "IsUpload";
    /**
     * These fields are static, so the values that initData writes stay visible to any other
     * instance or class until the next start of this page overwrites them.
     */
    public static String typeCode = "";
    public static String seriesNumber = "";
    /**
     * Set in initData to true only when the isUpload extra equals "0". When false, the apply
     * layout is hidden and leaving skips the confirm dialog.
     */
    public static boolean canEdit = true; //true 表示可编辑
    /**
     * Filled in from the attachment detail reply and appended to the example page URL in onClick.
     */
    public static int moduleCode = 0; //模块code

    private HeadTitle headTitle;
    private ImageView backButton;
    /**
     * Closes the photo dialog first, then requests permissions. The picture comes back later
     * through onActivityResult: the camera result under request code 2, or the multi-selector
     * result under request code 123.
     */
    private View.OnClickListener dialogClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            photoDialog.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    AbPermission.requestPermissions(ActivityUploadImage.this, new AbPermission.CallBack() {
                        @Override
                        public void onGranted() {
                            PhotoUtil.takePhoto(ActivityUploadImage.this);
                        }
                    }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    break;
                case R.id.btn_pick_photo:
                    AbPermission.requestPermissions(ActivityUploadImage.this, new AbPermission.CallBack() {
                        @Override
                        public void onGranted() {
                            // The +1 offsets the trailing empty placeholder in displayPics. With 3
                            // pictures plus the placeholder, the size is 4, so the selector is
                            // offered maxPicNum - 3 more pictures.
                            PhotoMultiSelectActivity.start(ActivityUploadImage.this, 123, 0, ConfigMe.maxPicNum - displayPics.size() + 1);
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    break;
            }
        }
    };
    private TextView titleView;
    private TextView descView;
    private TextView remainCountView;
    private Button submitButton;
    AddPicAdapter picAdapter; //图片列表适配器
    MultiGridView picGridView; //图片列表
    PhotoDialog photoDialog;
    private LinearLayout applyLayout;
    /**
     * Upper bound on displayPics, including the placeholder slot. refreshPicGrid and the delete
     * handler compare against it.
     */
    private static int maxPicCount = 9;//最多能添加的图片数量
    /**
     * The entries sent on submit: local file paths or remote URLs. Index i here matches index i in
     * displayPics, because the empty placeholder only ever sits at the end of displayPics.
     */
    private ArrayList<String> selectedPics = new ArrayList<>();
    /**
     * What the grid shows: the selectedPics entries plus one trailing "" for the add button while
     * there is room for more.
     */
    private ArrayList<String> displayPics = new ArrayList<>(); //展示图片列表
    private int addedCount = 0;//已选择的照片数
    private CustomDialog.Builder loadingDialogBuilder;
    private TextView exampleView;

    /**
     * isUpload "0" makes the page editable, and any other value makes it read-only. code is the
     * caller's request code, so the caller sees RESULT_OK after a successful upload.
     */
    public static void startForResult(Activity context, String typeCode, String seriesNumber, String isUpload, int code) {
        Intent intent = new Intent(context, ActivityUploadImage.class);
        intent.putExtra(typeCodeKey, typeCode);
        intent.putExtra(seriesNumberKey, seriesNumber);
        intent.putExtra(isUploadKey, isUpload);
        context.startActivityForResult(intent, code);
    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_sfd_image_upload);
    }

    @Override
    protected void initView() {
        headTitle = (HeadTitle) findViewById(R.id.header);
        headTitle.setTitleTvString(getString(R.string.sfd_upload_pic_title));
        descView = (TextView) findViewById(R.id.tv_desc);
        titleView = (TextView) findViewById(R.id.tv_title);
        remainCountView = (TextView) findViewById(R.id.post_pic_remain);
        exampleView = (TextView) findViewById(R.id.tv_example);
        backButton = headTitle.getBtnBack();
        submitButton = (Button) findViewById(R.id.btn_submit);
        remainCountView.setText("0/" + maxPicCount);
        applyLayout = (LinearLayout) findViewById(R.id.ll_apply);

    }

    @Override
    protected void initData() {
        // Starts the grid with only the add-button placeholder until the detail reply adds
        // existing pictures.
        if (displayPics.size() < maxPicCount) {
            displayPics.add("");
        }
        remainCountView.setText(selectedPics.size() + "/" + maxPicCount);
        typeCode = getIntent().getStringExtra(typeCodeKey);
        seriesNumber = getIntent().getStringExtra(seriesNumberKey);
        canEdit = "0".equals(getIntent().getStringExtra(isUploadKey)) ? true : false;
        // Asynchronous. The reply arrives in handleMessage under R.id.sfd_get_attachment_detail,
        // after the rest of initData has created the adapter and photoDialog that loadExistingPics
        // and clicks rely on.
        loadAttachmentDetail();
        loadingDialogBuilder = new CustomDialog.Builder(context);
        if (canEdit) {
            applyLayout.setVisibility(View.VISIBLE);
        } else {
            applyLayout.setVisibility(View.GONE);
        }
        //初始化发布图片列表
        picGridView = (MultiGridView) findViewById(R.id.addPicGridView);
        // Each cell edge is a quarter of the width that getScreenWidthMinus returns. For example,
        // 1080 gives 270, and the adapter then subtracts a further 11.25dp.
        int w = ScreenUtil.getScreenWidthMinus(this, 10) / 4;
        picAdapter = new AddPicAdapter(this, handler, w);
        picAdapter.setList(displayPics);
        picGridView.setAdapter(picAdapter);

        picAdapter.setOnClickCallBack(new AbstractAdapter.OnClickCallBack() {

            @Override
            public void onClickCallBack(int position, int which) {
                if (which == R.id.delete_pic_iv) {//删除图片
                    // When the grid is full with 9 real pictures and no placeholder, a "" is
                    // appended before the removal. Removing one then leaves 8 pictures plus the
                    // add button, and the list size stays at 9.
                    if ((displayPics.size() == maxPicCount) && !StringUtil.isNullText(displayPics.get(maxPicCount - 1))) {
                        displayPics.add("");
                    }
                    // The same index is removed from both lists, which relies on both lists
                    // holding the real entries in the same order.
                    selectedPics.remove(position);
                    displayPics.remove(position);
                    picAdapter.setList(displayPics);
                    picAdapter.notifyDataSetChanged();
                } else if (which == R.id.add_pic_iv) {
                    PublicUtils.hideSoftInputFromFocus(ActivityUploadImage.this);
                    // Tapping a real picture opens ActivityBigPic with the whole displayPics list
                    // and the tapped index. Tapping the empty placeholder opens the camera/album
                    // dialog instead.
                    if (displayPics != null && position < displayPics.size() && !StringUtil.isNullText(displayPics.get(position))) {
                        Intent intent = new Intent(context, ActivityBigPic.class);
                        intent.putExtra("index", position);
                        intent.putExtra("photos", displayPics);
                        ActivityManagerUtils.getInstance().startActivityForDefaultResult(ActivityUploadImage.this, intent);
                    } else {
                        photoDialog.show();
                    }
                }
                // The counter is refreshed after either click kind, so it always shows
                // selectedPics.size() over the cap.
                remainCountView.setText(selectedPics.size() + "/" + maxPicCount);

            }
        });
        photoDialog = new PhotoDialog(this, dialogClickListener);
    }

    @Override
    public void onBusResponse(BaseResponse baseResponse) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == R.id.sfd_get_attachment_detail) {
            KResponseResult<SfdTypeCodeInfo> response = (KResponseResult<SfdTypeCodeInfo>) msg.obj;
            if (response == null) {
                return false;
            }
            // Only code 0 is acted on. Any other code leaves the page showing its initial empty
            // state.
            if (response.getCode() == 0) {
                SfdTypeCodeInfo sfdTypeCodeInfo = response.getData();
                titleView.setText(sfdTypeCodeInfo.getName());
                descView.setText(sfdTypeCodeInfo.getDescription());
                moduleCode = sfdTypeCodeInfo.getModuleCode();
                // The server returns the already uploaded pictures as one comma-separated string
                // of URLs.
                loadExistingPics(sfdTypeCodeInfo.getAttachmentURL());
            }
        } else if (msg.what == R.id.sfd_upload) {
            KResponseResult<Boolean> response = (KResponseResult<Boolean>) msg.obj;
            // The loading dialog is dismissed before the null check, so a null reply does not
            // leave it on screen. For a non-zero code, the page stays open so the user can retry.
            if (loadingDialogBuilder != null) {
                loadingDialogBuilder.dismiss();
            }
            if (response == null) {
                return false;
            }
            if (response.getCode() == 0) {
                AbToast.show(R.string.tb_upload_image_success);
                setResult(RESULT_OK);
                this.finish();
            }
        } else if (msg.what == 2003) {
            //压缩完成后开始准备上传
            List<String> urls = (List<String>) msg.obj;
            // Message 2003 is sent by preparePicsForUpload once every picture has a local file, so
            // the upload starts on the handler's thread.
            uploadPics(urls);
        }
        return false;
    }

    /**
     * 加载发布图片详情，包括已发布图片.请求第一步
     */
    private void loadAttachmentDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("seriesnumber", seriesNumber);
        map.put("typecode", typeCode);
        HttpNewUtils utils = new HttpNewUtils(
                context,
                map,
                HttpRequest.HttpMethod.GET,
                com.kakao.topbroker.utils.ConfigMe.getInstance().GetAttachmentDetail,
                R.id.sfd_get_attachment_detail,
                handler,
                new TypeToken<KResponseResult<SfdTypeCodeInfo>>() {
                }.getType()
        );
        final HttpProxy httpProxy = new HttpProxy(utils, map, context);
        // Issues the GET request with the series number and type code as parameters.
        httpProxy.requestGet(false);
    }

    /**
     * 上传图片，第二步
     */
    private void uploadPics(List<String> urls) {
        Map<String, String> map = new HashMap<>();
        Map<String, File> fileMap = new HashMap<>();
        int index = 0;
        for (String url : urls) {
            File file = new File(url);
            // Each file gets its own multipart key in list order. For example, two pictures become
            // File-0 and File-1.
            fileMap.put("File-" + index, file);
            index++;
        }
        map.put("seriesnumber", seriesNumber);
        map.put("typecode", typeCode);
        HttpNewUtils utils = new HttpNewUtils(
                context,
                map,
                HttpRequest.HttpMethod.POST,
                com.kakao.topbroker.utils.ConfigMe.getInstance().UploadAsync,
                R.id.sfd_upload,
                handler,
                new TypeToken<KResponseResult<Boolean>>() {
                }.getType()
        );
        // The proxy's own loading view is turned off because onClick already shows a loading
        // dialog for the whole compress-and-upload sequence.
        utils.setShowLoading(false);
        final HttpProxy httpProxy = new HttpProxy(utils, map, context);
        httpProxy.requestUpload(map, fileMap);
    }

    @Override
    protected void initListener() {
        submitButton.setOnClickListener(this);
        exampleView.setOnClickListener(this);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Asks before leaving only when there are pictures in the list. With none, the
                // page closes straight away.
                if (selectedPics.size() > 0) {
                    showExitConfirm();
                } else {
                    ActivityUploadImage.this.finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Uses the same rule as the header back button, so the system back key and the header
        // button behave alike.
        if (selectedPics.size() > 0) {
            showExitConfirm();
        } else {
            ActivityUploadImage.this.finish();
        }
    }

    private void showExitConfirm() {
        // On a read-only page there is nothing to lose, so the page closes without asking.
        if (canEdit) {
            MySimpleDialog dialog = new MySimpleDialog(this, R.style.myDialogTheme_transparent, new MySimpleDialog.MySimpleDialogListener() {

                @Override
                public void onClick(MySimpleDialog dialog, View view) {
                    // Only the OK button closes the page. Every button dismisses the dialog.
                    if (view.getId() == R.id.dialog_button_ok) {
                        dialog.cancel();
                        ActivityUploadImage.this.finish();
                    }
                    dialog.dismiss();
                }
            });
            dialog.setText(context.getString(R.string.exit_editor));
            dialog.setCancelText(context.getString(R.string.sys_cancel));
            dialog.setComfirmText(context.getString(R.string.sys_exit));
            dialog.show();
        } else {
            ActivityUploadImage.this.finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // An empty list stops the submit with a toast before any dialog or thread is
                // started.
                if (selectedPics.isEmpty()) {
                    ToastUtils.showMessage(this, context.getString(R.string.sfd_upload_pic_notice_no_pic));
                    return;
                }
                // This dialog stays up until handleMessage receives the upload reply and dismisses
                // it through loadingDialogBuilder.
                CustomDialog dialog = loadingDialogBuilder.createLoadingDialog2(null);
                dialog.show();
                preparePicsForUpload();
                break;
            case R.id.tv_example:
                Intent intent = new Intent(this, ActivityWebView.class);
                intent.putExtra("title", context.getString(R.string.sfd_upload_example_pic));
                // The query parameters are appended directly after WebviewEgPic, with the access
                // token from AbUserCenter and the moduleCode from the detail reply.
                intent.putExtra("url", com.kakao.topbroker.utils.ConfigMe.getInstance().WebviewEgPic + "seriesnumber=" + seriesNumber + "&typecode=" + typeCode + "&ak=" + AbUserCenter.getAccessToken() + "&moduleCode=" + moduleCode);
                startActivityForResult(intent, 2001);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is treated as a camera capture, with the file path read from
        // PhotoUtil.photoPath.
        if (resultCode == Activity.RESULT_OK &&
                requestCode == 2) {
            String fileSrc = PhotoUtil.photoPath;
            if (fileSrc != null) {
                // The trailing placeholder is dropped first so the new picture lands before it.
                // refreshPicGrid re-adds the placeholder if there is still room.
                if (StringUtil.isNullText(displayPics.get(displayPics.size() - 1))) {
                    displayPics.remove(displayPics.size() - 1);
                }
                addedCount++;
                selectedPics.add(fileSrc);
                displayPics.add(fileSrc);
                refreshPicGrid();
            } else {
                ToastUtils.showMessage(this, getString(R.string.sys_photograph_failed));
            }
        }

        if (resultCode == Activity.RESULT_OK &&
                requestCode == 123) {
            // The multi-selector returns its chosen paths under "picUrls". Each path is appended
            // to both lists in the order returned.
            List<String> picList = data
                    .getStringArrayListExtra("picUrls");
            if (StringUtil.isNullText(displayPics.get(displayPics.size() - 1))) {
                displayPics.remove(displayPics.size() - 1);
            }
            for (int i = 0; i < picList.size(); i++) {
                addedCount++;
                selectedPics.add(picList.get(i));
                displayPics.add(picList.get(i));
            }
            refreshPicGrid();
        }
    }

    /**
     * 刷新图片列表
     */
    private void refreshPicGrid() {
        // A placeholder is appended only while there is room. With 9 entries, no add button
        // appears.
        if (displayPics.size() < maxPicCount) {
            displayPics.add("");
        }
        picAdapter.setList(displayPics);
        picAdapter.notifyDataSetChanged();
        remainCountView.setText(selectedPics.size() + "/" + maxPicCount);
    }


    /**
     * Binds displayPics entries to square grid cells. A non-empty entry shows the picture with a
     * delete badge, and an empty entry shows the add button. Clicks go back through the base
     * adapter's onClickCallBack.
     */
    public class AddPicAdapter extends AbstractAdapter<String> {
        private int itemSize;

        public AddPicAdapter(Context context, Handler handler, int w) {
            super(context, handler);
            // The cell edge is the width passed in, minus 11.25dp converted to pixels.
            itemSize = w - AbScreenUtil.dip2px((float) 11.25);
        }

        @Override
        protected View getItemView(int position, View contentView,
                                   ViewGroup parent) {
            ViewHolder holder = null;
            // Recycled views reuse the ViewHolder stored in their tag, so findViewById runs only
            // once per inflated cell.
            if (contentView == null) {
                contentView = LayoutInflater.from(mContext).inflate(
                        R.layout.publish_talk_addpic_item, null);
                holder = new ViewHolder(contentView);
                contentView.setTag(holder);
            } else {
                holder = (ViewHolder) contentView.getTag();
            }
            String url = getItem(position);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.picView.getLayoutParams();
            //重置参数
            params.width = itemSize;
            params.height = itemSize;
            holder.picView.setLayoutParams(params);
            if (!StringUtil.isNullText(url)) {
                holder.deleteView.setVisibility(View.VISIBLE);
                // Any entry containing "http" is loaded as a URL. Anything else is loaded as a
                // local file path.
                if (url.contains("http")) {
                    Glide.with(mContext).load(url).asBitmap().override(itemSize, itemSize).dontAnimate().placeholder(R.drawable.de_pic).into(holder.picView);
                } else {
                    Glide.with(mContext).load(new File(url)).asBitmap().override(itemSize, itemSize).dontAnimate().placeholder(R.drawable.de_pic).into(holder.picView);
                }
            } else {
                holder.deleteView.setVisibility(View.GONE);
                holder.picView.setImageResource(R.drawable.btn_addpic_post);
            }
            // New listeners are attached on every bind, so a recycled cell reports its current
            // position, not the one it was first built for.
            holder.picView.setOnClickListener(new LvButtonListener(holder, position, url));
            holder.deleteView.setOnClickListener(new LvButtonListener(holder, position, url));
            return contentView;
        }

        /**
         * ViewHolder
         */
        private class ViewHolder {
            ImageView picView, deleteView;

            public ViewHolder(View view) {
                picView = (ImageView) view.findViewById(R.id.add_pic_iv);
                deleteView = (ImageView) view
                        .findViewById(R.id.delete_pic_iv);

            }
        }

        /**
         * 自定义按钮监听器
         */
        class LvButtonListener implements View.OnClickListener {
            private ViewHolder holder;
            private int position;
            private String item;

            /**
             * 按钮监听器的构造函数，需要传入响应事件的位置参数
             *
             * @param pos 位置
             */
            LvButtonListener(ViewHolder holder, int pos, String item) {
                this.holder = holder;
                this.position = pos;
                this.item = item;
            }

            @Override
            public void onClick(View v) {
                // Passes the tapped view's id with the bound position to onClickCallBack, or does
                // nothing when no callback is set.
                int vId = v.getId();
                if (vId == R.id.delete_pic_iv) {
                    if (!(onClickCallBack == null)) {
                        onClickCallBack.onClickCallBack(position, R.id.delete_pic_iv);
                    }
                } else if (vId == R.id.add_pic_iv) {//添加图片
                    if (!(onClickCallBack == null)) {
                        onClickCallBack.onClickCallBack(position, R.id.add_pic_iv);
                    }
                }
            }
        }
    }

    /**
     * 准备上传图片
     */
    private void preparePicsForUpload() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread because downloading and scaling images can take a long
                // time.
                List<String> newFileName = new ArrayList<>();
                for (int i = 0; i < selectedPics.size(); i++) {
                    String filePath = selectedPics.get(i);
                    if (!TextUtils.isEmpty(filePath)) {
                        // Remote pictures are downloaded to a local file through ImageLoaderUtils.
                        // Local ones are rescaled with MediaUtil, which is passed 1200, and the
                        // resulting file's path is used. Empty entries are skipped.
                        if (filePath.contains("http:") || filePath.contains("https:")) {//下载网络图片
                            newFileName.add(ImageLoaderUtils.downloadImage(context, filePath));
                        } else {
                            newFileName.add(MediaUtil.scaleImageWithFilter2(new File(filePath), 1200).getAbsolutePath());
                        }
                    }
                }

                // The resulting path list is handed to handleMessage as message 2003.
                Message message = handler.obtainMessage();
                message.what = 2003;
                message.obj = newFileName;
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 加载已有的图片
     */
    private void loadExistingPics(String attachmentUrl) {
        // A blank string leaves the lists untouched. Otherwise the placeholder is cleared, every
        // URL is added to both lists, and refreshPicGrid puts the placeholder back.
        if (!StringUtil.isBlank(attachmentUrl)) {
            String[] urls = attachmentUrl.split(",");
            if (urls.length > 0) {
                displayPics.clear();
            }
            for (int i = 0; i < urls.length; i++) {
                displayPics.add(urls[i]);
                selectedPics.add(urls[i]);
            }
            refreshPicGrid();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the loading dialog if the page is destroyed while an upload is still pending.
        if (loadingDialogBuilder != null) {
            loadingDialogBuilder.dismiss();
        }
    }
}
