/*
 * Builds QR code bitmaps by delegating to BitmapUtil. The sized variant requests a square image of
 * the given size.
 */
package com.telnono.main.baseplatform.util;

import android.graphics.Bitmap;

/**
 * 生成二维码图片，见 {@link BitmapUtil}
 */
public class QrCodeUtil {

    private QrCodeUtil() {
    }

    public static Bitmap createQrCode(String content) {
        return BitmapUtil.createImage(content);
    }

    public static Bitmap createQrCode(String content, int size) {
        return BitmapUtil.createQrCodeBitmap(content, size, size, 1);
    }
}
