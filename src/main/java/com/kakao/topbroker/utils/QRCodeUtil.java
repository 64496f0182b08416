/*
 * Encodes text as a QR code with ZXing, paints it black on white into a bitmap, optionally stamps
 * a logo in the centre, and writes the result as a PNG file. Returns false instead of throwing on
 * bad input, an encoding failure or a file that cannot be opened.
 */
package com.kakao.topbroker.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片
 */
public class QRCodeUtil {

    /**
     * 生成 width*height 的二维码，logo 不为空时画在中间，存为 png 到 filePath
     *
     * @return 是否成功
     */
    public static boolean createQRImage(String content, int width, int height, Bitmap logo, String filePath) {
        // Empty content or a non-positive size is rejected before any encoding work.
        if (content == null || content.length() == 0 || width <= 0 || height <= 0) {
            return false;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // Highest error correction level, so the code still scans with its centre hidden under the
        // logo.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // Quiet zone of one module around the code instead of the larger default.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            return false;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major copy: for width 300, module (x=2, y=1) lands at index 302.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null) {
            // logo 占二维码宽度的五分之一
            int logoSize = width / 5;
            // Centres the logo: on a 300 by 300 code it is 60 px wide and spans 120 to 180 on both
            // axes.
            int left = (width - logoSize) / 2;
            int top = (height - logoSize) / 2;
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + logoSize, top + logoSize), null);
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(filePath);
            // compress reports its own failure through its return value, which becomes the result.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
