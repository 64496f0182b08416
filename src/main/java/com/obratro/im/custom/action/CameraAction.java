/*
 * Adds a camera button that takes a photo and sends it as an image message. onAction stops with a
 * toast when external storage is not mounted. Otherwise it creates a target file, requests the
 * permissions, and starts the system camera with that file as the output. onActivityResult then
 * sends the same file, so the two methods share the cameraFile field.
 */
package com.obratro.im.custom.action;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;

import com.kakao.topbroker.R;
import com.kakao.topbroker.support.utils.AbPermission;
import com.dorvono.dorvono.utils.AbFileUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.obratro.im.TIMsgBuilder;
import com.obratro.uikit.session.actions.BaseAction;

import java.io.File;

/**
 * @desc 照相
 */
public class CameraAction extends BaseAction {

    /**
     * Set in onAction and read in onActivityResult; each tap replaces it, so only the latest photo
     * can be sent.
     */
    private File cameraFile;

    public CameraAction() {
        this(R.drawable.im_photograph, R.string.im_photograph_action);
    }

    public CameraAction(int iconId, int titleId) {
        super(iconId, titleId);
    }

    @Override
    public void onAction() {

        String state = Environment.getExternalStorageState();
        // Without mounted external storage there is nowhere to write the photo, so the method
        // returns before creating a file or asking for permissions.
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            AbToast.show(R.string.sd_card_does_not_exist);
            return;
        }

        // The file name is the current time in milliseconds plus ".jpg", so a capture at 1234 ms
        // is written to "1234.jpg" inside the "XIAOGUANIM" external directory.
        cameraFile = new File(AbFileUtils.getExternalDirPath("XIAOGUANIM"), System.currentTimeMillis() + ".jpg");
        // Creates the parent directory so the camera app can write to the file.
        cameraFile.getParentFile().mkdirs();

        // The camera permission is requested along with the two storage permissions, and the
        // camera is launched only once all are granted.
        AbPermission.requestPermissions(getContainer().activity, new AbPermission.CallBack() {
            @Override
            public void onGranted() {
                // 17 为拍照请求码
                getActivity().startActivityForResult(
                        new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                                .putExtra(MediaStore.EXTRA_OUTPUT, AbFileUtils.getFileUri(getActivity(), cameraFile)),
                        makeRequestCode(17));
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 17 && resultCode == Activity.RESULT_OK) {
            // The file must exist, meaning the camera actually wrote it; cancelling or failing
            // leaves nothing to send.
            if (cameraFile != null && cameraFile.exists())
                sendMessage(TIMsgBuilder.buildImageMessage(getAccount(), getSessionType(), cameraFile, false, null));
        }
    }
}
