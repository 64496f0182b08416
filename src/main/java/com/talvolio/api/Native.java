package com.talvolio.api;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * JNI bindings of the offline face detection libraries (libfaceppapi, libofflineapi) that
 * FaceDetecter loads. The libraries are not part of this tree, so every call fails with
 * UnsatisfiedLinkError here.
 */
class Native {

    /**
     * @return 0 when the license is accepted
     */
    static native int init(Context context, String license);

    static native int createDTHandle();

    static native int createDTResult();

    static native void release(Context context, int detectHandle, int resultHandle);

    /**
     * @return five floats per face: left, top, right, bottom, face id
     */
    static native float[] detectFaceFromBitmap(int detectHandle, int resultHandle, Bitmap image);
}
