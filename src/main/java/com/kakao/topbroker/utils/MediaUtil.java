/*
 * Decodes image files at reduced size, fits them inside a square bound, corrects EXIF rotation,
 * can raise contrast, and writes the result out compressed. Both pipelines work in the same order:
 * they read the orientation, decode a subsampled bitmap using getOptionsWithInSampleSize, apply
 * one Matrix for the exact scale and rotation, and compress to the destination. Each step recycles
 * the bitmap it replaced. scaleImageWithFilter reports success as a Boolean, while
 * scaleImageWithFilter2 returns the written File or null. isNeedScaleImage and getBitmapWithPath
 * are standalone helpers built on the same decoding options.
 */
package com.kakao.topbroker.utils;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;

import com.telnono.main.baseplatform.util.FileUtil;
import com.telnono.main.baseplatform.util.ScreenUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MediaUtil {

    public static final String TAG = "MediaUtil";

    /**
     * Compared against a file length in bytes by isNeedScaleImage, not against pixel dimensions.
     */
    public static final int MAX_SIZE_IMAGE = 720;
    public static final int MAX_HEIGHT_WIDTH_IMAGE = 720;

    public static final String O_TEMP_PIC_NAME = "O_temp.jpg";
    public static final String I_TEMP_PIC_NAME = "I_temp.jpg";

    /**
     * Uses contrast off, sharpening off and rotation on, in the format given at quality 85.
     * Returns false when decoding or writing fails.
     */
    public static Boolean scaleImageWithFilter(File src, File dst, int maxWH, CompressFormat format) {
        return scaleImageWithFilter(src, dst, maxWH, false, false, true, isNeedScaleImage(src.getPath()), format);
    }

    //图片压缩 返回文件类型
    public static File scaleImageWithFilter2(File src, int maxWH) {

        // Output goes to the base dir's temp folder, which is created on demand, so the caller
        // need not prepare it.
        String dir = FileUtil.getBaseDir();
        dir += File.separator + "temp";
        File sd1 = new File(dir);
        if (!sd1.exists()) {
            sd1.mkdirs();
        }

        // The name is the current time in milliseconds, so two calls in the same millisecond share
        // one file and the later write replaces the earlier one.
        dir += File.separator + System.currentTimeMillis() + ".jpg";
        File dst = new File(dir);
        if (!dst.exists()) {
            // A failure to pre-create the file is only logged; the FileOutputStream in the
            // pipeline tries to create it again.
            try {
                dst.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        // The output is always JPEG at quality 80. Returns null if the image cannot be decoded or
        // written.
        return scaleImageWithFilter2(src, dst, maxWH, false, false, true, isNeedScaleImage(src.getPath()), CompressFormat.JPEG);

    }

    /**
     * Returns true only after the compressed image has been flushed and closed. Any exception
     * along the way, such as a missing source or unreadable EXIF, is printed and yields false.
     */
    public static Boolean scaleImageWithFilter(File src, File dst, int maxWH, Boolean bContrast, Boolean bSharp, Boolean bRotate, Boolean bScale, CompressFormat format) {
        Boolean bRet = false;
        try {
            float nRotate = 90;
            if (bRotate) {
                ExifInterface exif = new ExifInterface(src.getAbsolutePath());
                // Files without an orientation tag read as ORIENTATION_NORMAL, which
                // getImageRotate maps to 0 degrees.
                int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                nRotate = getImageRotate(rotation);
            }

            // The stream is closed in finally, so a decode exception does not leave the file
            // handle open.
            InputStream inputSteam = new FileInputStream(src);
            BitmapFactory.Options opt;
            Bitmap srcBitmap;
            try {
                // getOptionsWithInSampleSize opens the file on its own to read the bounds, so this
                // stream is consumed only by the real decode.
                opt = getOptionsWithInSampleSize(src.getPath(), maxWH);
                srcBitmap = BitmapFactory.decodeStream(inputSteam, null, opt);
            } finally {
                inputSteam.close();
            }
            // decodeStream returns null for data it cannot decode. That case skips writing and
            // leaves bRet false.
            if (srcBitmap != null) {
                int width = srcBitmap.getWidth();
                int height = srcBitmap.getHeight();

                Bitmap dstBitmap;
                float sc = 1;
                // Fits inside maxWH × maxWH while keeping the aspect ratio, by taking the smaller
                // ratio. For example, a decoded 1080×1920 with maxWH 720 gives w 0.667 and h
                // 0.375, so sc is 0.375 and the output is 405×720. Images already within the bound
                // keep sc 1 and are never enlarged.
                if (width > maxWH || height > maxWH) {
                    float w = (float) maxWH / width;
                    float h = (float) maxWH / height;
                    if (w > h) {
                        sc = h;
                    } else {
                        sc = w;
                    }
                }
                if ((sc != 1 || nRotate != 0)) {
                    Matrix matrix = new Matrix();

                    // Scaling comes before rotation, so width and height refer to the unrotated
                    // bitmap; createBitmap sizes its result from the transformed bounds.
                    matrix.postScale(sc, sc);
                    if (bRotate) {
                        matrix.postRotate(nRotate);
                    }
                    // Filtering smooths the downscale. The source is recycled right after, because
                    // only dstBitmap is used from here on.
                    dstBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, width, height, matrix, true);
                    if (srcBitmap != null && !srcBitmap.isRecycled()) {
                        srcBitmap.recycle();
                    }
                } else {
                    dstBitmap = srcBitmap;
                }
                if (bContrast) {
                    // The contrast pass draws into a fresh ARGB_8888 bitmap through a color
                    // filter, then recycles the bitmap it drew from.
                    Bitmap bm = Bitmap.createBitmap(dstBitmap.getWidth(), dstBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bm);
                    ColorMatrix cm = new ColorMatrix();
                    // A contrast of 1/6 gives a channel gain of about 1.167 in setContrast.
                    float contrast = 1.0f / 6.0f;
                    setContrast(cm, contrast);
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setColorFilter(new ColorMatrixColorFilter(cm));
                    canvas.drawBitmap(dstBitmap, 0, 0, paint);
                    if (dstBitmap != null && !dstBitmap.isRecycled()) {
                        dstBitmap.recycle();
                    }
                    dstBitmap = bm;
                }

                if (bSharp) {
                }

                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(dst));
                // The quality value matters only for lossy formats; PNG ignores it. Recycling
                // before flush and close is harmless, because compress has already pushed every
                // byte into the buffer.
                dstBitmap.compress(format, 85, bos);
                if (dstBitmap != null && !dstBitmap.isRecycled()) {
                    dstBitmap.recycle();
                }
                bos.flush();
                bos.close();

                bRet = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bRet;

    }

    /**
     * Runs the same pipeline as the Boolean variant but returns dst on success and null on any
     * failure.
     */
    public static File scaleImageWithFilter2(File src, File dst, int maxWH, Boolean bContrast, Boolean bSharp, Boolean bRotate, Boolean bScale, CompressFormat format) {
        File f = null;
        try {
            float nRotate = 90;
            if (bRotate) {
                ExifInterface exif = new ExifInterface(src.getAbsolutePath());
                int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                nRotate = getImageRotate(rotation);
            }

            InputStream inputSteam = new FileInputStream(src);
            BitmapFactory.Options opt;
            Bitmap srcBitmap;
            try {
                opt = getOptionsWithInSampleSize(src.getPath(), maxWH);
                srcBitmap = BitmapFactory.decodeStream(inputSteam, null, opt);
            } finally {
                inputSteam.close();
            }
            if (srcBitmap != null) {
                int width = srcBitmap.getWidth();
                int height = srcBitmap.getHeight();

                Bitmap dstBitmap;
                float sc = 1;
                if (width > maxWH || height > maxWH) {
                    float w = (float) maxWH / width;
                    float h = (float) maxWH / height;
                    if (w > h) {
                        sc = h;
                    } else {
                        sc = w;
                    }
                }
                if ((sc != 1 || nRotate != 0)) {
                    Matrix matrix = new Matrix();

                    matrix.postScale(sc, sc);
                    if (bRotate) {
                        matrix.postRotate(nRotate);
                    }
                    dstBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, width, height, matrix, true);
                    if (srcBitmap != null && !srcBitmap.isRecycled()) {
                        srcBitmap.recycle();
                    }
                } else {
                    dstBitmap = srcBitmap;
                }
                if (bContrast) {
                    Bitmap bm = Bitmap.createBitmap(dstBitmap.getWidth(), dstBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bm);
                    ColorMatrix cm = new ColorMatrix();
                    float contrast = 1.0f / 6.0f;
                    setContrast(cm, contrast);
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setColorFilter(new ColorMatrixColorFilter(cm));
                    canvas.drawBitmap(dstBitmap, 0, 0, paint);
                    if (dstBitmap != null && !dstBitmap.isRecycled()) {
                        dstBitmap.recycle();
                    }
                    dstBitmap = bm;
                }

                if (bSharp) {
                }

                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(dst));
                // Quality 80 here versus 85 in the Boolean variant, so the two entry points give
                // different file sizes for the same input.
                dstBitmap.compress(format, 80, bos);
                if (dstBitmap != null && !dstBitmap.isRecycled()) {
                    dstBitmap.recycle();
                }
                bos.flush();
                bos.close();

                f = dst;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return f;

    }


    /**
     * The first pass decodes only the bounds, which allocates no pixels, to learn outWidth. The
     * sample size depends on width alone, so a tall narrow image is not subsampled for its height.
     * assumeSize must be at least 10, or the divisor below becomes zero and the division throws.
     */
    public static BitmapFactory.Options getOptionsWithInSampleSize(String srcFilePath, int assumeSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcFilePath, options);
        options.inJustDecodeBounds = false;

        // Ceiling of outWidth / assumeSize, computed in tenths
        int assum = options.outWidth / (assumeSize / 10);
        // Worked example with assumeSize 720: a width of 3000 gives 3000/72 = 41, the remainder 1
        // bumps it to 51, and scale is 5. A width of 1440 gives exactly 20, so scale is 2.
        if (assum % 10 != 0) {
            assum += 10;
        }
        int scale = assum / 10;
        // An unreadable file (outWidth -1) or a width under a tenth of assumeSize gives 0 here,
        // which is raised to 1, meaning no subsampling.
        if (scale <= 0) {
            scale = 1;
        }

        // The options come back with inJustDecodeBounds already reset, so they can go straight
        // into a real decode.
        options.inSampleSize = scale;

        return options;
    }

    /**
     * Returns true when the file exceeds MAX_SIZE_IMAGE bytes or when either side exceeds
     * ScreenUtil.screenMin pixels. A missing or undecodable file returns false. Because the byte
     * check runs first, the bounds are never read for any file over 720 bytes.
     */
    public static Boolean isNeedScaleImage(String src) {
        File srcFile = new File(src);
        if (!srcFile.exists()) {
            return false;
        }
        if (srcFile.length() > MAX_SIZE_IMAGE) {
            return true;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(src, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return false;
        }
        if (options.outWidth > ScreenUtil.screenMin || options.outHeight > ScreenUtil.screenMin) {
            return true;
        }
        return false;
    }

    /**
     * Applies the same rule as the path overload, for callers that already know the byte size and
     * dimensions.
     */
    public static Boolean isNeedScaleImage(long bitSize, long bitwidth, long bitHeight) {
        if (bitSize > MAX_SIZE_IMAGE) {
            return true;
        }
        if (bitwidth > ScreenUtil.screenMin || bitHeight > ScreenUtil.screenMin) {
            return true;
        }
        return false;
    }

    /**
     * Maps the three pure-rotation EXIF orientations to degrees. Every other value, including the
     * mirrored orientations, yields 0.
     */
    private static float getImageRotate(int rotation) {
        float nRotate = 0;

        if (rotation == ExifInterface.ORIENTATION_ROTATE_90) {
            nRotate = 90;
        } else if (rotation == ExifInterface.ORIENTATION_ROTATE_180) {
            nRotate = 180;
        } else if (rotation == ExifInterface.ORIENTATION_ROTATE_270) {
            nRotate = 270;
        }

        return nRotate;

    }

    /**
     * Builds a 4×5 color matrix that multiplies R, G and B by 1 + contrast, then shifts them so
     * mid-gray 127.5 stays fixed; alpha passes through unchanged. With contrast 1/6, scale is
     * about 1.167 and translate about -21.25, so 127.5 stays at 127.5 while 200 becomes about 212.
     */
    private static void setContrast(ColorMatrix cm, float contrast) {
        float scale = contrast + 1.f;
        float translate = (-.5f * scale + .5f) * 255.f;

        cm.set(new float[]{scale, 0, 0, 0, translate, 0, scale, 0, 0, translate, 0, 0, scale, 0, translate, 0, 0, 0, 1, 0});
    }


    /**
     * Decodes at the subsampled size only, with no exact fit, rotation or filtering, so the size
     * depends on inSampleSize alone. Returns null for a missing file, an undecodable image or any
     * exception.
     */
    public static Bitmap getBitmapWithPath(String path, int maxWH) {

        Bitmap dstBitmap = null;

        File srcFile = new File(path);
        if (!srcFile.exists()) {
            return null;
        }
        try {
            InputStream inputSteam = new FileInputStream(srcFile);
            BitmapFactory.Options opt = getOptionsWithInSampleSize(srcFile.getPath(), maxWH);

            Bitmap srcBitmap = BitmapFactory.decodeStream(inputSteam, null, opt);
            if (srcBitmap != null) {
                dstBitmap = srcBitmap;
            }
            inputSteam.close();


        } catch (Exception e) {
            return null;
        }
        return dstBitmap;
    }

}
