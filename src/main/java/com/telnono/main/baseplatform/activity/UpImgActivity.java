/*
 * Base activity for picking one image. createDialog() shows a lazily built bottom popup with
 * camera and album items. The chosen item starts the matching request, and onActivityResult()
 * turns the result into a file path. PhotoUtil.creatTempFile() makes a temp copy, which is stored
 * in sdcardTempFile before doDelay() or doUpLoad() is called, so subclasses can read the field in
 * those hooks.
 */
package com.telnono.main.baseplatform.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Html;
import android.view.ViewGroup;

import com.telnono.main.baseplatform.R;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.pop.IMActionPopupItem;
import com.telnono.main.baseplatform.view.pop.IMBottomPopup;

import java.io.File;

/**
 * 选取一张图片（拍照或相册）的界面基类：createDialog() 弹出选择，
 * 选好后图片（已压缩）存为 sdcardTempFile，然后 delay 为 true 时调用 doDelay()，否则调用 doUpLoad()。
 * 请求码 2（拍照）与 3（相册）为本类所用。
 */
public abstract class UpImgActivity extends BaseNewActivity {

    /** 拍照的请求码（同 PhotoUtil） */
    protected static final int REQUEST_CAMERA = PhotoUtil.REQUEST_CAMERA;
    /** 相册选图的请求码 */
    protected static final int REQUEST_ALBUM = 3;

    /**
     * Popup item values that tell the two actions apart. They are separate from the request codes.
     */
    private static final int ITEM_CAMERA = 1;
    private static final int ITEM_ALBUM = 2;

    /**
     * 选好的图片
     */
    public File sdcardTempFile;

    /**
     * 为 true 时选好图片后调用 doDelay（只显示），否则调用 doUpLoad
     */
    public boolean delay = false;

    /**
     * Built on the first createDialog() call and reused afterwards, so the actions are added only
     * once.
     */
    private IMBottomPopup photoPopup;

    /**
     * 弹出拍照 / 相册的选择
     */
    protected void createDialog() {
        if (photoPopup == null) {
            photoPopup = new IMBottomPopup(this, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, new IMBottomPopup.OnPopupItemOnClickListener() {
                @Override
                public void onPopupItemClick(IMActionPopupItem item, int position) {
                    // The clicked item is matched by the mItemValue it was created with below.
                    if (item.mItemValue == ITEM_CAMERA) {
                        PhotoUtil.takePhoto(UpImgActivity.this, REQUEST_CAMERA);
                    } else if (item.mItemValue == ITEM_ALBUM) {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("image/*");
                        try {
                            // On a device with no app that handles ACTION_PICK for images, a toast
                            // is shown instead of a crash.
                            startActivityForResult(intent, REQUEST_ALBUM);
                        } catch (android.content.ActivityNotFoundException e) {
                            ToastUtils.show(UpImgActivity.this, getString(R.string.sys_no_album));
                        }
                    }
                }
            });
            photoPopup.addAction(new IMActionPopupItem(Html.fromHtml(getString(R.string.sys_photograph)), false,
                    ITEM_CAMERA, false));
            photoPopup.addAction(new IMActionPopupItem(Html.fromHtml(getString(R.string.sys_photo_album)), false,
                    ITEM_ALBUM, false));
            photoPopup.setCancleBtn(getString(R.string.sys_cancel));
        }
        // Anchored on the window's decor view.
        photoPopup.showPop(getWindow().getDecorView());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first for every request code, so subclasses and fragments still see their own
        // results.
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped silently.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String path = null;
        if (requestCode == REQUEST_CAMERA) {
            // The camera returns no path in the intent. The path comes from PhotoUtil.photoPath
            // and is used only if that file actually exists.
            path = PhotoUtil.photoPath;
            if (path == null || !new File(path).exists()) {
                ToastUtils.show(this, getString(R.string.sys_photograph_failed));
                return;
            }
        } else if (requestCode == REQUEST_ALBUM) {
            // A null intent or a URI that cannot be resolved gives a null path, which shows the
            // same failure toast as the camera case.
            path = data == null ? null : getPath(data.getData());
            if (path == null) {
                ToastUtils.show(this, getString(R.string.sys_photograph_failed));
                return;
            }
        } else {
            // Request codes other than 2 and 3 stop here without touching sdcardTempFile.
            return;
        }
        // The temp file name uses the current time in milliseconds, as upload_<millis>.jpg, so
        // successive picks get different names.
        String compressed = PhotoUtil.creatTempFile(this, path, "upload_" + System.currentTimeMillis() + ".jpg");
        sdcardTempFile = new File(compressed);
        // Only one of the two hooks runs per pick.
        if (delay) {
            doDelay();
        } else {
            doUpLoad();
        }
    }

    /**
     * 相册返回的地址转为文件路径
     */
    private String getPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            // Only the first row is read. An empty or null cursor gives null.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            return null;
        } finally {
            // The finally block closes the cursor even when the try block returns the path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * delay 为 true 时选好图片后调用
     */
    public void doDelay() {
    }

    /**
     * 选好图片后调用（delay 为 false 时）
     */
    public abstract void doUpLoad();
}
