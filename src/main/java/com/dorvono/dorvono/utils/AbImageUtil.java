/*
 * Loads, scales, centre-crops and rotates Android bitmaps. decodeSampledBitmap and fitBitmap both
 * size their output with computeTargetSize, which caps each side at 2048. They then use
 * computeScale, which picks the larger of the two axis ratios so the result covers the target box.
 * scaleBitmap resizes, and fitBitmap trims any overflow with cropCenter. scaleBitmap and
 * cropCenter recycle their input whenever they return a different bitmap, so callers must keep
 * only the returned one. getExifRotation reads a file's orientation tag as degrees that can be
 * passed to rotateBitmap.
 */
package com.dorvono.dorvono.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;

public class AbImageUtil {

    /**
     * 将指定的图片缩放到指定尺寸
     *
     * @param src       原图位置
     * @param maxWidth  指定宽度
     * @param maxHeight 指定高度
     * @return 缩放后的Bitmap
     */
    public static Bitmap decodeSampledBitmap(File src, int maxWidth, int maxHeight) {
        Bitmap dst = null;
        // This first of two decoder passes only fills outWidth and outHeight and allocates no
        // pixels, so the size can be planned before the real decode.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src.getPath(), options);

        final int srcWidth = options.outWidth;
        final int srcHeight = options.outHeight;

        // Example: a 4000x3000 file with a 1000x1000 box gives a 1000x1000 target and scale
        // max(0.25, 0.333) = 0.333, so dstSize becomes 1333x1000.
        int[] dstSize = computeTargetSize(srcWidth, srcHeight, maxWidth, maxHeight);
        final float scale = computeScale(srcWidth, srcHeight, dstSize[0], dstSize[1]);
        if (scale != 0) {
            dstSize[0] = (int) (srcWidth * scale);
            dstSize[1] = (int) (srcHeight * scale);
        } else {
            dstSize[0] = srcWidth;
            dstSize[1] = srcHeight;
        }

        // RGB_565 stores two bytes per pixel and no alpha, half the memory of ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // Coarse subsampling comes first: the decoder shrinks each side by inSampleSize, so a
        // scale of 0.1 decodes at a quarter size and the later scaleBitmap only needs 0.1 * 4 =
        // 0.4 to reach the final size.
        if (scale < 0.125) {
            options.inSampleSize = 4;
        } else if (scale < 0.25) {
            options.inSampleSize = 2;
        } else {
            options.inSampleSize = 1;
        }
        options.outWidth = dstSize[0];
        options.outHeight = dstSize[1];

        options.inJustDecodeBounds = false;
        options.inDither = false;
        dst = BitmapFactory.decodeFile(src.getPath(), options);
        // Multiplying by inSampleSize makes up for the size already removed by subsampling; a
        // failed decode gives null here, which scaleBitmap passes on as null.
        dst = scaleBitmap(dst, scale * options.inSampleSize);

        return dst;
    }

    /**
     * 以指定的宽高来缩放或截取Bitmap
     */
    public static Bitmap fitBitmap(Bitmap src, int maxWidth, int maxHeight) {
        if (!isValidBitmap(src)) {
            return null;
        }
        // 原图的大小
        final int srcWidth = src.getWidth();
        final int srcHeight = src.getHeight();

        // 计算缩放后的大小
        final int[] dstSize = computeTargetSize(srcWidth, srcHeight, maxWidth, maxHeight);
        final int dstWidth = dstSize[0];
        final int dstHeight = dstSize[1];

        // 缩放到指定大小
        final float scale = computeScale(srcWidth, srcHeight, dstWidth, dstHeight);
        // scaleBitmap recycles src when it produces a new bitmap, so src must not be used after
        // this call.
        Bitmap dst = scaleBitmap(src, scale);

        // 缩放完还是不符合要求的话，截取中间一块
        if (dst.getWidth() > dstWidth || dst.getHeight() > dstHeight) {
            dst = cropCenter(dst, dstWidth, dstHeight);
        }

        return dst;
    }

    /**
     * 按比例缩放图片
     *
     * @param origin 原图
     * @param ratio  比例
     * @return 新的bitmap
     */
    public static Bitmap scaleBitmap(Bitmap origin, float ratio) {
        if (!isValidBitmap(origin)) {
            return null;
        }
        Bitmap newBM = null;
        // A ratio of exactly 1 returns the same object without recycling it.
        if (ratio == 1) {
            return origin;
        }
        try {
            int width = origin.getWidth();
            int height = origin.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(ratio, ratio);
            // filter=true smooths the resampled pixels; createBitmap may hand back origin itself,
            // which the early return and the finally check keep alive.
            newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
            if (newBM == origin) {
                return newBM;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 原图仍被返回时不回收
            if (origin != null && newBM != origin) {
                origin.recycle();
            }
        }
        // On an exception newBM stays null, so origin is still recycled and null is returned.
        return newBM;
    }

    /**
     * 根据给定的宽和高从Bitmap中心裁剪
     *
     * @param src       源图片
     * @param maxWidth  请求的宽度
     * @param maxHeight 请求的高度
     */
    public static Bitmap cropCenter(Bitmap src, int maxWidth, int maxHeight) {
        if (!isValidBitmap(src)) {
            return null;
        }
        if (!isValidSize(maxWidth, maxHeight)) {
            return null;
        }
        Bitmap dst = null;

        try {
            final int srcWidth = src.getWidth();
            final int srcHeight = src.getHeight();

            // Each side is clamped to the source, so a request larger than the bitmap keeps that
            // side whole; x and y split the surplus in half to centre the window.
            final int dstWidth = srcWidth > maxWidth ? maxWidth : srcWidth;
            final int dstHeight = srcHeight > maxHeight ? maxHeight : srcHeight;

            int x = 0, y = 0;
            if (srcWidth > dstWidth) {
                x = (srcWidth - dstWidth) / 2;
            }
            if (srcHeight > dstHeight) {
                y = (srcHeight - dstHeight) / 2;
            }
            dst = Bitmap.createBitmap(src, x, y, dstWidth, dstHeight);
            if (dst == src) {
                return dst;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 原图仍被返回时不回收
            if (src != null && dst != src) {
                src.recycle();
            }
        }
        return dst;
    }

    /**
     * 计算目标图片的合适尺寸
     *
     * @param srcWidth  原始宽度
     * @param srcHeight 原始高度
     * @param maxWidth  指定最大宽度
     * @param maxHeight 指定最大高度
     * @return [width, height]
     */
    private static int[] computeTargetSize(int srcWidth, int srcHeight, int maxWidth, int maxHeight) {
        // A non-positive maximum means no limit on that side, so the source dimension is used.
        int dstWidth = maxWidth > 0 ? maxWidth : srcWidth;
        int dstHeight = maxHeight > 0 ? maxHeight : srcHeight;

        final int LIMIT = 2048;

        // Example with no maxima and a 4096x3072 source: the width branch sets height 3072 * (2048
        // / 4096) = 1536 and width 2048, and the height branch is skipped, giving 2048x1536.
        if (dstWidth > LIMIT) {
            dstHeight = (int) (dstHeight * (LIMIT / (float) srcWidth));
            dstWidth = LIMIT;
        }
        if (dstHeight > LIMIT) {
            dstWidth = (int) (dstWidth * (LIMIT / (float) dstHeight));
            dstHeight = LIMIT;
        }

        return new int[]{dstWidth, dstHeight};
    }

    /**
     * 验证Bitmap是否有效
     */
    private static boolean isValidBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            AbKJLoger.debug(AbImageUtil.class.getName(), "原图Bitmap为空了");
            return false;
        }
        if (bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            AbKJLoger.debug(AbImageUtil.class.getName(), "原图Bitmap大小为0");
            return false;
        }

        return true;
    }

    /**
     * 验证参数合法性
     */
    private static boolean isValidSize(int width, int height) {
        if (width <= 0 || height <= 0) {
            AbKJLoger.debug(AbImageUtil.class.getName(), "请求Bitmap的宽高参数必须大于0");
            return false;
        }
        return true;
    }

    /**
     * 计算缩放量
     */
    private static float computeScale(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        final float xScale = (float) dstWidth / srcWidth;
        final float yScale = (float) dstHeight / srcHeight;

        // Taking the larger ratio makes both scaled sides at least the target, so the image covers
        // the box rather than fitting inside it.
        return xScale > yScale ? xScale : yScale;
    }

    /**
     * This bounds-only decode reads the header size without allocating pixels; getImageHeight does
     * the same for the height.
     */
    public static int getImageWidth(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        return width;
    }

    public static int getImageHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(path, options);
        int height = options.outHeight;
        return height;
    }

    /**
     * 旋转 Bitmap（顺时针旋转）
     *
     * @param bitmap 要旋转的Bitmap
     * @param angle  旋转角度[0,360]
     * @return 旋转后的Bitmap
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float angle) {
        Bitmap targetBitmap = null;
        try {
            Matrix matrix = new Matrix();
            // angle % 360 folds larger angles back, so 450 becomes 90; filter=false keeps
            // nearest-neighbour sampling, and the source is not recycled, unlike in scaleBitmap.
            matrix.setRotate(angle % 360);
            // A null bitmap throws inside the try and is caught, so the method returns null.
            targetBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return targetBitmap;
    }

    /**
     * @param filepath 图像文件路径
     * @return 获取图像文件的旋转角度
     */
    public static int getExifRotation(String filepath) {
        int rotate = 0;
        ExifInterface exif;
        try {
            exif = new ExifInterface(filepath);
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Mirrored or transposed orientations fall to the default and report 0; an unreadable
            // file also leaves 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                default:
                    rotate = 0;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotate;
    }
}
