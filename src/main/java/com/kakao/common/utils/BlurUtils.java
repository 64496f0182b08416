/*
 * Returns a blurred copy of a bitmap using the RenderScript intrinsic blur, and recycles the
 * input. The bitmap is copied to a mutable ARGB_8888 bitmap and wrapped as the input allocation.
 * It is blurred into a second allocation of the same type, and the result is copied back into the
 * copy.
 */
package com.kakao.common.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * 模糊背景工具类
 */

public class BlurUtils {
    /**
     * Callers must not use the passed bitmap afterwards, because it is recycled. The intrinsic
     * blur accepts a radius above 0 and up to 25, and throws for values outside that range.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {
        // 初始化RenderScript
        RenderScript renderScript = RenderScript.create(context);
        // 复制bitmap
        Bitmap blurBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // 从bitmap中创建一个Allocation基本类型，它提供了通向RenderScript的数据内存管理入口
        Allocation inAllocation = Allocation.createFromBitmap(renderScript, blurBitmap,
                Allocation.MipmapControl.MIPMAP_FULL, Allocation.USAGE_SHARED);
        // 创建输出的Allocation
        Allocation outAllocation = Allocation.createTyped(renderScript, inAllocation.getType());
        // 创建blur Script，设置输入
        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript,
                Element.U8_4(renderScript));
        // Element U8_4 matches the four 8-bit channels of ARGB_8888, which is why the copy uses
        // that config.
        scriptIntrinsicBlur.setInput(inAllocation);
        // 设置blur半径
        scriptIntrinsicBlur.setRadius(radius);
        // 将Script应用到in内存，并传递给out
        scriptIntrinsicBlur.forEach(outAllocation);
        // 从out中复制数据到bitmap
        outAllocation.copyTo(blurBitmap);
        // Frees the native RenderScript resources. The blurred pixels are already in blurBitmap.
        inAllocation.destroy();
        outAllocation.destroy();
        scriptIntrinsicBlur.destroy();
        renderScript.destroy();
        // 最后回收原bitmap
        bitmap.recycle();
        return blurBitmap;
    }
}
