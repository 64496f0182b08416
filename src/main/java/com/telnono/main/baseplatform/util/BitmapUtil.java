/*
 * Works on bitmaps in memory: JPEG compression to a size budget, memory-saving decoding from a
 * file, proportional and square scaling, a cheap two-pass box blur, and QR code creation with
 * zxing. The QR path has two steps: encode builds a BitMatrix and createBitmap paints it, while
 * the content-only helpers chain both at the default 400 pixel size with margin 1. The scaling,
 * blur and QR helpers return null, or the bitmap unchanged, for null input.
 */
package com.telnono.main.baseplatform.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.ByteArrayOutputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * 图片处理：压缩、缩放、模糊，以及二维码的生成（zxing）
 */
public class BitmapUtil {

    /** 默认二维码边长 */
    private static final int QR_SIZE = 400;

    private BitmapUtil() {
    }

    /**
     * 压缩为 JPEG 数据，超过 200K 时逐步降低质量
     */
    public static byte[] compressImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Size is measured in whole kilobytes, so 200.9K still passes. Quality drops in steps of
        // 10 and stops at 10, so the loop runs at most nine times and the result may stay above
        // 200K.
        while (out.toByteArray().length / 1024 > 200 && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    /**
     * 按最长边不超过 maxSide 读入
     */
    public static Bitmap decodeScaledBitmap(String path, int maxSide) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions without allocating pixels; zero dimensions mean
        // the file could not be read as an image.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int side = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // Picks the largest power-of-two sample that keeps the longest side at or above maxSide:
        // 4000 px with maxSide 1000 gives 4 (1000 px), and 3000 px gives 2 (1500 px).
        while (side / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Sampling only roughly reaches the limit, so an exact scale finishes the job: 1500 px
        // with maxSide 1000 is scaled by 0.667 to 1000.
        if (max > maxSide) {
            float scale = maxSide / (float) max;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
            // The original is recycled only when a new bitmap was made, so the bitmap being
            // returned is never recycled.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            return scaled;
        }
        return bitmap;
    }

    /**
     * 高度超过 maxHeight 时按比例缩小
     */
    public static Bitmap small(Bitmap bitmap, int maxHeight) {
        if (bitmap == null || bitmap.getHeight() <= maxHeight || maxHeight <= 0) {
            return bitmap;
        }
        float scale = maxHeight / (float) bitmap.getHeight();
        // Width keeps the aspect ratio, so 800x1200 with maxHeight 600 becomes 400x600. The source
        // bitmap is not recycled and stays the caller's.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)), maxHeight, true);
    }

    /**
     * 缩放为 size x size
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int size) {
        if (bitmap == null || size <= 0) {
            return bitmap;
        }
        // Ignores aspect ratio, so non-square images are stretched.
        return Bitmap.createScaledBitmap(bitmap, size, size, true);
    }

    /**
     * 模糊（缩小后做盒式模糊），radius 为模糊半径
     */
    public static Bitmap doBlur(Context context, Bitmap source, int radius) {
        if (source == null) {
            return null;
        }
        // Blurring a quarter-size copy cuts the pixel work by about 16 times and makes the blur
        // reach four times wider when the result is shown at full size.
        int w = Math.max(1, source.getWidth() / 4);
        int h = Math.max(1, source.getHeight() / 4);
        // The copy gives a mutable ARGB_8888 bitmap so setPixels can write back into it.
        Bitmap bitmap = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            // A radius below 1 returns the shrunk copy without blurring.
            return bitmap;
        }
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        // A horizontal pass into out followed by a vertical pass back into pixels gives a square
        // box blur; the second pass must read the first pass's output.
        blurPass(pixels, out, w, h, radius, true);
        blurPass(out, pixels, w, h, radius, false);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void blurPass(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges and n counts only the pixels actually summed,
                // so edge pixels average fewer samples: i=0 with r=2 averages 3 pixels instead of
                // 5.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    // The unsigned shift keeps alpha in 0..255, even though ARGB ints with high
                    // alpha are negative.
                    a += (p >>> 24);
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                int idx = horizontal ? line * w + i : i * w + line;
                // Integer division truncates each channel's average.
                out[idx] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }

    // ---------------- 二维码 ----------------

    /**
     * 编码二维码，失败返回 null
     */
    public static BitMatrix encode(String content) {
        return encode(content, QR_SIZE, QR_SIZE, 1);
    }

    public static BitMatrix encodeQrCode(String content) {
        return encode(content);
    }

    public static BitMatrix encode(String content, int width, int height, int margin) {
        if (content == null) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        // UTF-8 lets non-ASCII text such as Chinese be encoded, and level M lets about 15 percent
        // of the code be damaged and still read.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        hints.put(EncodeHintType.MARGIN, margin);
        try {
            return new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 二维码矩阵画成 size x size 的黑白图
     */
    public static Bitmap createBitmap(BitMatrix matrix, int size) {
        if (matrix == null) {
            return null;
        }
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        // Rescales only when a positive size differs from the matrix, without filtering so module
        // edges stay sharp black and white; size 0 keeps the matrix size.
        if (size > 0 && (size != w || size != h)) {
            return Bitmap.createScaledBitmap(bitmap, size, size, false);
        }
        return bitmap;
    }

    public static Bitmap createQrBitmap(BitMatrix matrix, int size) {
        return createBitmap(matrix, size);
    }

    public static Bitmap createQrCodeBitmap(String content, int width, int height, int margin) {
        // Size 0 keeps the bitmap at the matrix's own dimensions.
        return createBitmap(encode(content, width, height, margin), 0);
    }

    public static Bitmap createImage(String content) {
        return createBitmap(encode(content), 0);
    }

    public static Bitmap createQRCode(String content) {
        return createImage(content);
    }
}
