/*
 * Gives picture-picking screens a shared flow for choosing one image from the camera or the album
 * and turning it into a file. A bottom popup offers the sources. Each choice asks for the
 * permissions it needs, and the picker opens only once they are granted. onActivityResult sends a
 * camera shot through the clip screen, collects the final path into photoFile, and then calls
 * either onClipResult or the subclass's uploadPhoto. Subclasses read photoFile inside those hooks.
 */
package com.kakao.topbroker.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import com.kakao.topbroker.R;
import com.kakao.topbroker.support.utils.AbPermission;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.adapter.DialogListAdapter;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.pop.IMActionPopupItem;
import com.telnono.main.baseplatform.view.pop.IMBottomPopup;
import com.xg.photoselectlibrary.ClipImageActivity;
import com.xg.photoselectlibrary.PhotoSingleSelectActivity;

import java.io.File;

/**
 * 使用公共的调用相机、相册选图的Activity
 */
public abstract class UpImgActivity extends BaseNewActivity {

    /**
     * Set from the last successful pick in onActivityResult and read by subclasses in uploadPhoto
     * or onClipResult; it keeps its old value when a result carries no path.
     */
    public File photoFile;
    public DialogListAdapter dialogListAdapter;
    private IMBottomPopup photoPopup;
    /**
     * When true, a finished pick calls onClipResult instead of uploadPhoto.
     */
    public boolean needsClip = false;
    /**
     * Item values 1 and 2 are the values given to the popup actions in showPhotoPopup and
     * showAlbumPopup; any other value is ignored.
     */
    IMBottomPopup.OnPopupItemOnClickListener popupItemClickListener = new IMBottomPopup.OnPopupItemOnClickListener() {

        @Override
        public void onPopupItemClick(IMActionPopupItem item, int positon) {
            int value = item.mItemValue;
            switch (value) {
                case 1://拍照
                    // The camera needs camera and both storage permissions, and the photo is taken
                    // only after all are granted.
                    AbPermission.requestPermissions(UpImgActivity.this, new AbPermission.CallBack() {
                        @Override
                        public void onGranted() {
                            PhotoUtil.takePhoto(UpImgActivity.this);
                        }
                    }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

                    break;
                case 2://相册
                    // The album needs only the storage permissions.
                    AbPermission.requestPermissions(UpImgActivity.this, new AbPermission.CallBack() {
                        @Override
                        public void onGranted() {
                            PhotoSingleSelectActivity.start(UpImgActivity.this, 1, true);
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

                    break;
            }

        }
    };
    private int maxImageSize = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is built in onCreate, so it is null before that point.
        dialogListAdapter = new DialogListAdapter(activityContext, handler);
    }

    /**
     * 显示拍照和相册的弹窗
     *
     * @param v 弹窗依附的控件
     */
    protected void showPhotoPopup(View v) {
        // The popup is created once and reused; later calls clear its old actions first so items
        // do not pile up on each show.
        if (null == photoPopup) {
            photoPopup = new IMBottomPopup(this, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, popupItemClickListener);
        } else {
            photoPopup.cleanAction();
        }
        // Value 1 selects the camera branch of the popup listener.
        photoPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>" + BaseLibConfig.getString(R.string.sys_photograph) + "</font>"), false,
                1, false));

        // Value 2 selects the album branch.
        photoPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>" + BaseLibConfig.getString(R.string.sys_photo_album) + "</font>"), false,
                2, false));


        photoPopup.setCancleBtn(Html.fromHtml("<font color =#333333>" + BaseLibConfig.getString(R.string.sys_cancel)
                + "</font>"));
        photoPopup.showPop(v);
    }

    /**
     * 显示只有相册的弹窗
     *
     * @param v 弹窗依附的控件
     */
    protected void showAlbumPopup(View v) {
        // Same reuse rule as showPhotoPopup, but only the album action (value 2) is added.
        if (null == photoPopup) {
            photoPopup = new IMBottomPopup(this, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, popupItemClickListener);
        } else {
            photoPopup.cleanAction();
        }

        photoPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>" + BaseLibConfig.getString(R.string.sys_photo_album) + "</font>"), false,
                2, false));


        photoPopup.setCancleBtn(Html.fromHtml("<font color =#333333>" + BaseLibConfig.getString(R.string.sys_cancel)
                + "</font>"));
        photoPopup.showPop(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PhotoUtil.REQUEST_CAMERA) {//拍照

                // The camera result carries no path in its intent, so the path is read from
                // PhotoUtil. A present path is sent to the clip screen under request code 100, and
                // the clipped file comes back through the branch below.
                String photoPath = PhotoUtil.cameraPhotoPath;
                if (photoPath != null) {
                    Intent intent = new Intent(this, ClipImageActivity.class);
                    intent.putExtra("photoPath", photoPath);
                    startActivityForResult(intent, 100);
                } else {
                    ToastUtils.showMessage(this, getString(R.string.sys_photograph_failed));
                }

            } else if (requestCode == 3 || requestCode == 1 || requestCode == 100) {
                if (data != null) {
                    String photoPath = data.getStringExtra("photoPath");

                    if (photoPath == null) {
                        photoPath = data.getStringExtra("clip_result");
                    }

                    if (photoPath != null) {
                        photoFile = new File(photoPath);
                    }
                }
                if (needsClip) {
                    onClipResult();
                } else {
                    uploadPhoto();
                }

            }

        }
    }

    /**
     * 需要剪切时选图完成的回调
     */
    public void onClipResult() {

    }

    /**
     * 上传图片的方法
     */
    public abstract void uploadPhoto();
}
