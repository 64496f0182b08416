/*
 * Counts the faces in an image file and maps the count to one of the status codes below. The file
 * bytes are decoded to a bitmap, and a detector is initialized, run once and released before the
 * result is classified.
 */
package com.kakao.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talvolio.api.FaceDetecter;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;

public class FaceDetectUtils {

    public static final int FACE_CAN_USE = 1;

    public static final int FACE_MORE_THAN_ONE = 2;

    public static final int FACE_NO = 3;

    public static final int ERROR_SYS = 10;
    /**
     * 图片包含面部的个数
     *
     * @param url
     * @return 检测结果
     */
    public static int detectFaceCount(Context context, String url) {
        byte[] imgBytes = PhotoUtil.readBytes(url);
        Bitmap bm = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);
        // Bytes that cannot be decoded give a null bitmap, which is reported as ERROR_SYS.
        if (bm == null) {
            return ERROR_SYS;
        }

        FaceDetecter faceDetecter = new FaceDetecter();
        faceDetecter.initialize(context, "YOUR_FACEPP_API_KEY");
        FaceDetecter.Face[] faceArray = faceDetecter.detectFaces(bm);
        faceDetecter.release(context);
        // A null array maps to FACE_NO, exactly one face to FACE_CAN_USE and several faces to
        // FACE_MORE_THAN_ONE. An empty array falls through to ERROR_SYS.
        if (null != faceArray) {
            if (1 == faceArray.length) {
                return FACE_CAN_USE;
            } else if (1 < faceArray.length) {
                return FACE_MORE_THAN_ONE;
            } else {
                return ERROR_SYS;
            }
        } else {
            return FACE_NO;
        }
    }
}
