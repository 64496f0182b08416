/*
 * Adds an album button to the chat that sends a picked photo as an image message. Storage
 * permissions are requested first, and the single photo picker opens only once they are granted.
 * When the picker's result arrives, the returned path is checked and the file is sent to the
 * current conversation.
 */
package com.obratro.im.custom.action;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.kakao.topbroker.R;
import com.kakao.topbroker.support.utils.AbPermission;
import com.obratro.im.TIMsgBuilder;
import com.obratro.uikit.session.actions.BaseAction;
import com.xg.photoselectlibrary.PhotoSingleSelectActivity;

import java.io.File;

/**
 * @desc 相册
 */
public class AlbumAction extends BaseAction {

    public AlbumAction() {
        // Default icon and title for the album entry.
        this(R.drawable.im_album, R.string.im_album_action);
    }

    public AlbumAction(int iconId, int titleId) {
        super(iconId, titleId);
    }

    @Override
    public void onAction() {
        // The picker opens only from onGranted, so a denied permission leaves nothing to do.
        AbPermission.requestPermissions(getContainer().activity, new AbPermission.CallBack() {
            @Override
            public void onGranted() {
                // 16 为相册请求码
                PhotoSingleSelectActivity.start(getContainer().activity, makeRequestCode(16), false);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 16 && resultCode == Activity.RESULT_OK) {
            // Assumes data is not null whenever the result is RESULT_OK.
            String picture = data.getStringExtra("photoPath");//path是选择返回的图片路径
            // The path must be non-empty and the file must exist on disk; otherwise nothing is
            // sent.
            if (!TextUtils.isEmpty(picture)) {
                File file = new File(picture);
                if (file.exists())
                    sendMessage(TIMsgBuilder.buildImageMessage(getAccount(), getSessionType(), file, false, null));
            }
        }
    }
}
